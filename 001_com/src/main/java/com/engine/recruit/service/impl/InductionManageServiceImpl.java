/*
 * Handles the onboarding side of recruitment. sendCollectInfo creates one info-collection record
 * per onboarding row, stores a salted PBKDF2 hash of a generated password, and sends the plain
 * password by e-mail and SMS. checkLoginInfo later matches a mobile number and password against
 * those records and returns the record id. infoSubmit then updates the onboarding row whose xxcjid
 * holds that id. verifyIDCard blocks a second pending onboarding row for the same ID number.
 * hashPassword serves both the sending and the checking path, so its salt format and parameters
 * must stay identical for both.
 */
package com.engine.recruit.service.impl;

import com.engine.core.impl.Service;
import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.conn.RecruitDataMap;
import com.engine.recruit.conn.RecruitRecordSet;
import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.enums.EntryStatusEnum;
import com.engine.recruit.enums.InfoCollectEnum;
import com.engine.recruit.enums.PositionOperateEnum;
import com.engine.recruit.enums.RecordOperateEnum;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.InductionManageService;
import com.engine.recruit.util.RecruitMessageUtils;
import com.zalmevel.formmodel.data.model.Formfield;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.apache.commons.lang3.StringUtils;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.general.Util;

/**
 * 入职管理
 **/
public class InductionManageServiceImpl extends Service implements InductionManageService {

    /**
     * Read once when the class loads. A blank value makes sendCollectInfo fail before it touches
     * the database.
     */
    private static final String MOBILE_APPID_COLLECT = RecruitModeUtil.getRecruitPropValue("MOBILE_APPID_COLLECT");

    @Override
    public Map<String, Object> updateInductionManageInfo(Map<String, Object> param) {
        String operateType = Util.null2String(param.get("operateType"));

        if (PositionOperateEnum.PREPARE.getOperateType().equals(operateType)){
        }

        return null;
    }

    @Override
    public Map<String, Object> sendCollectInfo(Map<String, Object> param) {
        String ids = Util.null2String(param.get("ids"));
        String[] split = ids.split(",");
        if (StringUtils.isBlank(MOBILE_APPID_COLLECT)) {
            throw new CustomizeRunTimeException("未获取到对应移动建模ID，请检查配置文件");
        }

        RecordSet rs = new RecordSet();
        rs.executeQuery("select noLoginUser from mobileappbaseinfo where id = ?", MOBILE_APPID_COLLECT);
        // Stays -1 when no mobile app row is found, and the next check turns that into an error.
        // Otherwise it becomes the creator of every inserted record.
        int creator = -1;
        if (rs.next()) {
            creator = rs.getInt("noLoginUser");
        }

        if (-1 == creator) {
            throw new CustomizeRunTimeException("未配置免登陆访问用户，请检查移动建模应用配置");
        }

        // Only the first row with mblx 3 and zt 0 is used. Its yjnr becomes the message body and
        // its mbmc is passed to sendEmail alongside that body.
        rs.executeQuery("select yjnr,mbmc from uf_jcl_yjtzmb where mblx = 3 and zt = 0");
        String yjnr = "";
        String mbmc = "";
        if (rs.next()) {
            yjnr = rs.getString("yjnr");
            mbmc = rs.getString("mbmc");
        }
        if (StringUtils.isBlank(yjnr)) {
            throw new CustomizeRunTimeException("未获取到信息采集邮件通知模板");
        }
        List<Formfield> fieldList = RecruitModeUtil.getFieldList("uf_jcl_rzgl");
        // Grouping the uf_jcl_rzgl form fields by label name builds the lookup that
        // getReplaceContent uses to fill field placeholders from each row. It is built once,
        // outside the loop.
        Map<String, List<Formfield>> fieldMapList = fieldList.stream().collect(Collectors.groupingBy(Formfield::getLabelName));

        for (String billId : split) {
            rs.executeQuery("select xxcjid from uf_jcl_rzgl  where id = ? ",billId);
            // Rows that are missing or already have an xxcjid are skipped. This makes a resend do
            // nothing, and an id listed twice is handled only once, because the first pass writes
            // xxcjid.
            if (rs.next() && StringUtils.isBlank(rs.getString("xxcjid"))) {
                // The full row is re-read only after the check passes, and this query replaces the
                // previous result held in the shared RecordSet.
                rs.executeQuery("select * from uf_jcl_rzgl where id = ? ", billId);
                Map<String, Object> mainDataMap = RecruitRecordSet.getSingleRecordMap(rs);
                Map<String, Object> dataMap = new RecruitDataMap<>();

                // 公共参数
                String uuid = UUID.randomUUID().toString();
                // The same uuid is passed to refreshRight after the insert, and refreshRight
                // returns the new record's id.
                dataMap.put("modeuuid", uuid);
                int formModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_xxcj");
                dataMap.put("formmodeid", formModeId);
                RecruitRecordSet.buildModeInsertFields(dataMap, creator);

                // 主表信息
                dataMap.put("xm", RecruitModeUtil.parseBlankToNull(mainDataMap.get("xm")));
                dataMap.put("sfzh", RecruitModeUtil.parseBlankToNull(mainDataMap.get("sfzh")));
                dataMap.put("nl", RecruitModeUtil.parseBlankToNull(mainDataMap.get("nl")));
                dataMap.put("xb", RecruitModeUtil.parseBlankToNull(mainDataMap.get("xb")));
                dataMap.put("sjh", RecruitModeUtil.parseBlankToNull(mainDataMap.get("sjhm")));
                dataMap.put("yx", RecruitModeUtil.parseBlankToNull(mainDataMap.get("dzyx")));
                // The plain password exists only in memory and in the outgoing message; mm stores
                // salt$digest. For example, 12 salt bytes encode to 16 Base64 characters and the
                // 16-byte digest to 24, so mm is 41 characters long.
                String password = generatePassword();
                byte[] salt = new byte[12];
                new SecureRandom().nextBytes(salt);
                dataMap.put("mm", hashPassword(password, Base64.getEncoder().encodeToString(salt)));
                dataMap.put("modedatastatus", "1");

                // The steps run in order: insert, obtain the id from refreshRight, then write that
                // id into xxcjid. Both the skip check above and infoSubmit depend on that final
                // write.
                RecruitRecordSet.insertData(dataMap, "uf_jcl_xxcj");
                int id = RecruitRecordSet.refreshRight(uuid, "uf_jcl_xxcj", formModeId, creator);
                rs.executeUpdate("update uf_jcl_rzgl set xxcj = ? ,xxcjid = ? where id = ? ", InfoCollectEnum.HAS_SENT.getId(), id, billId);

                String mobile = Util.null2String(dataMap.get("sjh"));
                String email = Util.null2String(dataMap.get("yx"));
                String messageLink = RecruitModeUtil.getRecruitPropValue("COLLECT_MESSAGE_LINK");
                // 每个应聘者使用模板副本替换占位符
                String content = yjnr.replace("{链接地址}", messageLink);
                content = content.replace("{初始密码}", password);
                // The fixed placeholders are replaced first, and then getReplaceContent fills the
                // field placeholders from the onboarding row's data.
                String msgContent = RecruitModeUtil.getReplaceContent(content, fieldMapList, mainDataMap);
                // The e-mail and the SMS carry the same body. Their targets come from the copied
                // sjhm and dzyx values.
                RecruitMessageUtils.sendEmail(email, mbmc, msgContent);
                RecruitMessageUtils.sendSMS(mobile, msgContent);
                rs.executeQuery("select pcid from uf_jcl_rzgl where id = ? ", billId);
                String pcid = "";
                if (rs.next()) {
                    pcid = rs.getString("pcid");
                }
                // 记录操作记录
                Map<String, Object> otherParam = new HashMap<>();
                otherParam.put("createName", user.getLastname());
                otherParam.put("pcid", pcid);
                // The record points at the new uf_jcl_xxcj record, mode and form, not at the
                // onboarding row. The onboarding row's pcid travels in otherParam together with
                // the operator's last name.
                ApplicantRecordPo recordPo = ApplicantRecordPo.builder().billId(String.valueOf(id)).operateTime(DateUtil.getDateTime()).modeId(String.valueOf(formModeId)).formId(String.valueOf(ApplicantCommonInfo.getFormIdByTableName("uf_jcl_xxcj"))).user(user).recordOperateType(RecordOperateEnum.INFO_COLLECT).otherParam(otherParam).build();
                recordPo.execute();
            }


        }
        return null;
    }

    @Override
    public Map<String, Object> verifyIDCard(Map<String, Object> params) {
        RecordSet rs = new RecordSet();
        String sfzh = Util.null2String(params.get("sfzh"));
        String rzzt = Util.null2String(params.get("rzzt"));
        String billId = Util.null2String(params.get("billId"));

        // The duplicate check runs only when the requested status is the pending value. Any other
        // status goes straight to the empty result map.
        if (EntryStatusEnum.PENDING.getValue().equals(rzzt)) {
            // The condition id != billId leaves the row being edited out of the count, so saving
            // an existing pending row does not clash with itself.
            rs.executeQuery("select count(id) as num from uf_jcl_rzgl where sfzh = ? and id != ? and rzzt = ? ", sfzh, billId, rzzt);
            int countNum = 0;
            if (rs.next()) {
                countNum = rs.getInt("num");
            }
            if (countNum > 0) {
                throw new CustomizeRunTimeException("当前身份证号已存在待入职状态数据");
            }
        }

        return new HashMap<>();
    }

    @Override
    public Map<String, Object> checkLoginInfo(Map<String, Object> param) {
        RecordSet rs = new RecordSet();
        HashMap<String, Object> map = new HashMap<>(2);
        String mobile = Util.null2String(param.get("mobile"));
        String pwd = Util.null2String(param.get("pwd"));
        rs.executeQuery("select * from uf_jcl_rzgl where sjhm = ? ", mobile);
        // Only the first onboarding row for the number is checked. Status 1 or 2, or a negative
        // comparison between today and yjrzrq, ends the login. With no row, these checks are
        // skipped.
        if (rs.next()) {
            String entryStatus = rs.getString("rzzt");
            if ("1".equals(entryStatus) || "2".equals(entryStatus)) {
                throw new CustomizeRunTimeException("当前链接已失效");
            }
            String date = rs.getString("yjrzrq");
            int compDate = DateUtil.compDate(DateUtil.getCurrentDate(), date);
            if (compDate < 0) {
                throw new CustomizeRunTimeException("当前链接已失效");
            }
        }
        rs.executeQuery("select id, mm from uf_jcl_xxcj where sjh = ?", mobile);
        // Every collection record for the number is tried, and the first one whose mm matches
        // wins, so records that share a phone number can each log in with their own password.
        while (rs.next()) {
            // 密码存为“盐$摘要”；不含$的旧记录为明文
            String mm = Util.null2String(rs.getString("mm"));
            int cut = mm.indexOf('$');
            // hashPassword returns the whole salt$digest string, so comparing it with mm checks
            // the salt and the digest together. Base64 never produces $, so the first $ is always
            // the separator.
            if (mm.equals(cut < 0 ? pwd : hashPassword(pwd, mm.substring(0, cut)))) {
                map.put("id", Util.getIntValue(rs.getString("id")));
                return map;
            }
        }
        // Reached when nothing matches, including when the number is unknown, so both cases return
        // the same message.
        throw new CustomizeRunTimeException("手机号或密码错误");
    }

    @Override
    public Map<String, Object> infoSubmit(String id) {
        RecordSet rs = new RecordSet();
        // The id is the uf_jcl_xxcj id that sendCollectInfo wrote into xxcjid, so this updates the
        // onboarding row that sent it.
        rs.executeQuery("update uf_jcl_rzgl set xxcj = 2 where xxcjid = ?", id);
        return null;
    }


    // 密码的PBKDF2加盐摘要：盐$摘要（Base64）
    private static String hashPassword(String password, String salt) {
        try {
            // Runs 10000 iterations of HMAC-SHA256 to derive a 128-bit (16-byte) key. The salt
            // argument must be Base64 text, and it is placed unchanged in front of the result.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.getDecoder().decode(salt), 10000, 128);
            return salt + "$" + Base64.getEncoder().encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
        } catch (GeneralSecurityException e) {
            // A missing algorithm surfaces as an unchecked IllegalStateException, so callers do
            // not declare GeneralSecurityException.
            throw new IllegalStateException(e);
        }
    }

    // 生成随机密码的方法
    private String generatePassword() {
        // 包含字母和数字的字符串
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String numbers = "0123456789";

        // 创建一个随机密码的字符列表
        List<Character> randomChars = new ArrayList<>();
        // SecureRandom drives both the character picks and the final shuffle.
        Random random = new SecureRandom();

        // 添加至少一个字母
        randomChars.add(letters.charAt(random.nextInt(letters.length())));

        // 添加至少一个数字
        randomChars.add(numbers.charAt(random.nextInt(numbers.length())));

        // 添加余下字符至8位
        for (int i = 0; i < 6; i++) {
            // Six more picks from the 62 letters and digits give 8 characters in total. The first
            // two slots guarantee at least one letter and one digit, and the shuffle moves them to
            // random positions.
            String characters = letters + numbers;
            randomChars.add(characters.charAt(random.nextInt(characters.length())));
        }

        // 随机洗牌字符列表
        Collections.shuffle(randomChars, random);

        // 构建最终密码
        StringBuilder sb = new StringBuilder();
        for (char c : randomChars) {
            sb.append(c);
        }
        return sb.toString();
    }
}
