/*
 * Runs as a pooled task that turns one parsed-resume message from the resume SDK into an applicant
 * record, plus education, work and project detail rows. execute hands the stored message to
 * parseResume. parseResume builds the main-table field map: getExperienceText and
 * getCommonBrowserKey resolve the work-experience dictionary option, and convertStreamToE9DocId
 * turns the original resume file into a document id. The main record goes through
 * CheckRepeatResume first, and the three detail lists are written only when that call returns a
 * mainId other than -1, each tied to that mainId and sourceId. SEC_CATEGORY is read once per class
 * load and shared by every instance.
 */
package com.engine.recruit.thread;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSON;
import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.conn.CheckRepeatResume;
import com.engine.recruit.conn.PositionCommonInfo;
import com.engine.recruit.conn.RecruitDataMap;
import com.engine.recruit.enums.ApplicationStatusEnum;
import com.engine.recruit.enums.CommonBrowserTypeEnum;
import com.engine.recruit.enums.HighestDegreeEnum;
import com.zalmevel.rpa.sdk.clients.application.resume.ERPAResumeSDKClient;
import com.zalmevel.rpa.sdk.clients.core.ERPASDKClients;
import com.zalmevel.util.threadPool.entity.LocalRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.erpa.apps.entity.application.resume.dto.ResumeInfoDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeInfoEducationExperienceDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeInfoProjectExperienceDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeInfoWorkExperienceDto;
import weaver.erpa.apps.entity.application.resume.dto.ResumeMqMessage;
import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.general.BaseBean;
import weaver.general.Util;
import weaver.hrm.User;

/**
 * 处理千里聆SDK传回的简历解析结果，并保存为应聘人员数据
 */
public class SdkResumeSavedThread extends LocalRunnable {

    /**
     * Message that execute parses; set by the constructor or the setter and read only when execute
     * runs.
     */
    private ResumeMqMessage resumeMqMessage;

    /**
     * Document category id taken from the recruit property APPLICANTS_RESUMES_CATEGORY; being
     * static final, it is read once when the class is initialized, so later property changes do
     * not reach a loaded class.
     */
    private static final int SEC_CATEGORY=Convert.toInt(RecruitModeUtil.getRecruitPropValue("APPLICANTS_RESUMES_CATEGORY"));

    public SdkResumeSavedThread(ResumeMqMessage resumeMqMessage) {
        this.resumeMqMessage = resumeMqMessage;
    }

    @Override
    public void execute() throws Exception {
        parseResume(resumeMqMessage);
    }

    /**
     * Field map, duplicate check and detail inserts run in this order, and the detail tables need
     * the mainId and sourceId that the main insert returns.
     */
    private void parseResume(ResumeMqMessage resumeMqMessage) throws Exception {
        BaseBean baseBean=new BaseBean();
        baseBean.writeLog("千里聆SDK简历开始解析------");
        baseBean.writeLog("resumeMqMessage==="+JSON.toJSONString(resumeMqMessage));
        String userId = resumeMqMessage.getUserId();
        User user=new User();

        // The user only carries a uid, later used when the resume document is created; a blank
        // userId falls back to uid 1.
        if(StringUtils.isNotBlank(userId)){
            user.setUid(Convert.toInt(userId));
        }else {
            user.setUid(1);
        }
        Long resumeId = resumeMqMessage.getResumeId();
        ResumeInfoDto resumeInfoDto = resumeMqMessage.getResumeInfoDto();
        Map<String, Object> params = new RecruitDataMap<>();
        params.put("xm", resumeInfoDto.getName());
        params.put("xb",resumeInfoDto.getSex());
        params.put("nl",resumeInfoDto.getAge());
        // Two-step lookup: the experience code becomes a label (code 2 gives 1-3年), then the label
        // becomes the id of the option with that text under the WORK_EXPERIENCE dictionary type,
        // or an empty string when none matches.
        params.put("gzjy",getCommonBrowserKey(getExperienceText(resumeInfoDto.getExperience()), CommonBrowserTypeEnum.WORK_EXPERIENCE.getDesc()));
        params.put("sjhm",resumeInfoDto.getPhone());
        params.put("dzyx",resumeInfoDto.getEmail());
        params.put("qwsqyxk",resumeInfoDto.getExpectSalaryStart());
        params.put("zgxl",HighestDegreeEnum.getDegreeId(resumeInfoDto.getHighestDegree()).getId());
        // The file is downloaded and the document created here, before the duplicate check, so
        // this happens even for a resume that later proves to be a duplicate.
        params.put("ysjl",convertStreamToE9DocId(resumeMqMessage.getResumeInfoDto().getResumeFileId(),user));
        // 使用千里聆返回值id作为简历id
        params.put("qlljl",resumeId);
        // Status starts as DISTRIBUTION and becomes CANDIDATE only when the job maps to a local
        // position whose recruit flow has an initial stage with both zpjd and jdlx set; only then
        // are the position, flow and stage fields written.
        String positionId=PositionCommonInfo.getPositionIdByQll(resumeInfoDto.getJobId());
        String zt=ApplicationStatusEnum.DISTRIBUTION.getValue();
        if(StringUtils.isNotBlank(positionId)){
            String flowId = PositionCommonInfo.getRecruitFlowId(positionId);
            Map<String, String> initialStage = ApplicantCommonInfo.getInitialStage(flowId);
            if(null!=initialStage){
                String zpjd=initialStage.get("zpjd");
                String dqypjd=initialStage.get("jdlx");
                if(StringUtils.isNotBlank(zpjd)&&StringUtils.isNotBlank(dqypjd)){
                    params.put("ypzw",positionId);
                    params.put("zplc",flowId);
                    params.put("zpjd",zpjd);
                    params.put("dqypjd",dqypjd);
                    zt=ApplicationStatusEnum.CANDIDATE.getValue();
                }
            }
        }
        // 申请人状态
        params.put("zt",zt);

        // 查询是否重复通过千里聆接口投递的简历，并保存
        CheckRepeatResume instance = CheckRepeatResume.getInstance();
        // Checks for a duplicate and inserts the main record in one call; the returned mainId and
        // sourceId link every detail row below to it.
        Map<String, Object> checkMap = instance.insertResumeAndReturn(params);
        String mainId = Util.null2String(checkMap.get("mainId"));
        String sourceId = Util.null2String(checkMap.get("sourceId"));
        // Pauses one second after the main insert, whether or not the resume was a duplicate.
        Thread.sleep(1000);
        // 返回-1，表示该简历已经存在于数据库中，直接结束方法
        if(("-1").equals(mainId)){
            return;
        }
        // 保存教育经历
        List<RecruitDataMap<Object>> jyjl = new ArrayList<>();
        List<ResumeInfoEducationExperienceDto> educationExperience = resumeInfoDto.getEducationExperience();
        // Each education entry becomes one row; its degree is mapped through HighestDegreeEnum,
        // and its dates go through DateUtil.getDate.
        for(ResumeInfoEducationExperienceDto educationExperienceDto : educationExperience){
            RecruitDataMap<Object> map = new RecruitDataMap<>();
            map.put("xxmc", educationExperienceDto.getSchoolName());
            map.put("xl",HighestDegreeEnum.getDegreeId(educationExperienceDto.getDegree()).getId());
            map.put("zy",educationExperienceDto.getMajor());
            map.put("kssj", DateUtil.getDate(educationExperienceDto.getBeginTime()));
            map.put("jssj",DateUtil.getDate(educationExperienceDto.getEndTime()));
            jyjl.add(map);
        }
        // Detail tables dt1, dt2 and dt3 take education, work and project rows respectively, all
        // under the same mainId and sourceId.
        instance.insertResumeDetailTable(jyjl,"uf_jcl_yppc_dt1",mainId,sourceId);

        // 保存工作经历
        List<RecruitDataMap<Object>> gzjl = new ArrayList<>();
        List<ResumeInfoWorkExperienceDto> workExperience = resumeInfoDto.getWorkExperience();
        for(ResumeInfoWorkExperienceDto workExperienceDto : workExperience){
            RecruitDataMap<Object> map = new RecruitDataMap<>();
            map.put("gsmc", workExperienceDto.getCompanyName());
            map.put("gw",workExperienceDto.getJobName());
            map.put("gzzz",workExperienceDto.getContent());
            map.put("kssj", DateUtil.getDate(workExperienceDto.getBeginTime()));
            map.put("jssj",DateUtil.getDate(workExperienceDto.getEndTime()));
            gzjl.add(map);
        }
        instance.insertResumeDetailTable(gzjl,"uf_jcl_yppc_dt2",mainId,sourceId);


        // 保存项目经历
        List<RecruitDataMap<Object>> xmjl = new ArrayList<>();
        List<ResumeInfoProjectExperienceDto> projectExperience = resumeInfoDto.getProjectExperience();
        for(ResumeInfoProjectExperienceDto projectExperienceDto : projectExperience){
            RecruitDataMap<Object> map = new RecruitDataMap<>();
            map.put("xmmc", projectExperienceDto.getProjectName());
            map.put("xmms",projectExperienceDto.getContent());
            map.put("kssj", DateUtil.getDate(projectExperienceDto.getBeginTime()));
            map.put("jssj",DateUtil.getDate(projectExperienceDto.getEndTime()));
            xmjl.add(map);
        }
        instance.insertResumeDetailTable(xmjl,"uf_jcl_yppc_dt3",mainId,sourceId);

    }

    // 查询数据字典中对应选项的id
    private String getCommonBrowserKey(String value,String commonBrowserType){
        RecordSet rs = new RecordSet();
        // The subquery finds the dictionary type by its name zdmc, then the outer query picks the
        // option whose text xxnr equals the label; only the first matching row is used.
        rs.executeQuery("select id from uf_sjzd where zdlxmc = (select id from uf_zdlx where zdmc = ?) and xxnr =?",commonBrowserType,value);
        if(rs.next()){
            return rs.getString("id");
        }
        return "";
    }

    /**
     * Codes without a case, such as 0 or 4, keep the default 不限, the same result as null or -1.
     */
    private String getExperienceText(Integer experience) {
        String experienceText = "不限";
        if (experience == null) {
            return experienceText;
        }
        switch (experience) {
            case -1:
                experienceText = "不限";
                break;
            case 1:
                experienceText = "1年以内";
                break;
            case 2:
                experienceText = "1-3年";
                break;
            case 3:
                experienceText = "3-5年";
                break;
            case 5:
                experienceText = "5-10年";
                break;
            case 6:
                experienceText = "10年以上";
                break;
            default:
                break;
        }
        return experienceText;
    }

    /**
     * Downloads the SDK resume file by id and stores it through a callback: the stream becomes an
     * image file id, and that becomes a document in SEC_CATEGORY owned by the given user. Returns
     * the first document id as a string, or an empty string when the callback added none.
     */
    private String convertStreamToE9DocId(Long resumeFileId,User user){
        BaseBean baseBean=new BaseBean();
        baseBean.writeLog("解析千里聆SDK原始简历，resumeFileId==="+resumeFileId);
        //入参resumeFileId为千里聆原始简历ID，这里完成原始简历内容的下载，并保存为E9的文档附件，使用docId返回
        List<Integer> docIdList = new ArrayList<>();
        ERPAResumeSDKClient client = ERPASDKClients.getResumeSDKClient();
        // The client is started before the download request is issued.
        client.start();
        client.downloadResumeFile(resumeFileId,(fileName,stream)->{
            try {
                baseBean.writeLog("解析千里聆SDK原始简历，fileName==="+fileName);
                int imageFileId = RecruitModeUtil.generateImageFileId(stream,fileName);
                baseBean.writeLog("解析千里聆SDK原始简历，imageFileId==="+imageFileId);
                int docId=RecruitModeUtil.createDocId(SEC_CATEGORY,imageFileId,user);
                docIdList.add(docId);
            }catch (Exception e){
                baseBean.writeLog("解析千里聆SDK原始简历失败",e);
                // Wraps the checked failure so it can leave the lambda; the failure has already
                // been logged above.
                throw new RuntimeException(e);
            }
        });
        return CollectionUtils.isNotEmpty(docIdList)? Integer.toString(docIdList.get(0)) :"";
    }

    public ResumeMqMessage getResumeMqMessage() {
        return resumeMqMessage;
    }

    public void setResumeMqMessage(ResumeMqMessage resumeMqMessage) {
        this.resumeMqMessage = resumeMqMessage;
    }
}
