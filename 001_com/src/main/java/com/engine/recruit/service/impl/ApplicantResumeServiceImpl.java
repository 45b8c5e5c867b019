/*
 * Manages applicant rows in uf_jcl_yppc and their related tables. Read methods return per-tab
 * counts, a resolved layout id, or interview fields wrapped by the private create*BrowserMap
 * helpers into browser-style maps: a value, plus an optional specialobj list of id/name pairs.
 * updateApplicantsInfo applies eliminate, transfer, assign, archive or referral depending on
 * operateType, and logs most changes through ApplicantRecordPo. Archiving copies an applicant and
 * its four detail tables into uf_jcl_rck through archiveTalentPool and then refreshRight, which
 * must run after the insert because it finds the new row by its modeuuid. fullOriginalResumeId
 * turns a resume row in uf_jcl_jlzjb into a document and a new applicant, and checkRepeatResume
 * rejects blacklisted or duplicate entries by throwing.
 */
package com.engine.recruit.service.impl;

import cn.hutool.core.convert.Convert;

import com.engine.core.impl.Service;
import com.engine.recruit.conn.ApplicantCommonInfo;
import com.engine.recruit.conn.CheckRepeatResume;
import com.engine.recruit.conn.PositionCommonInfo;
import com.engine.recruit.conn.RecruitDataMap;
import com.engine.recruit.conn.RecruitRecordSet;
import com.engine.recruit.entity.record.ApplicantRecordPo;
import com.engine.recruit.entity.resume.OcrResumePo;
import com.engine.recruit.enums.ApplicantOperateEnum;
import com.engine.recruit.enums.ApplicationStatusEnum;
import com.engine.recruit.enums.RecordOperateEnum;
import com.engine.recruit.exception.CustomizeRunTimeException;
import com.engine.recruit.service.ApplicantResumeService;
import com.engine.recruit.util.RecruitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.formmode.setup.ModeRightInfo;
import weaver.general.Util;
import weaver.hrm.resource.ResourceComInfo;

/**
 * 应聘者服务类实现类
 *
 */
public class ApplicantResumeServiceImpl extends Service implements ApplicantResumeService {

	/**
	 * Splits ids on commas and runs one query per id, so ids must not be null. An id with no
	 * matching row is skipped, so rows can be shorter than the input: for "5,9" where only 5
	 * exists, rows holds one entry {id:"5", name:<xm of 5>}.
	 */
	@Override
	public Map<String, Object> getApplicantsName(String ids) {
		// Capacity 1 because the result only ever holds the rows key.
		Map<String, Object> returnMap = new HashMap<>(1);
		RecordSet rs = new RecordSet();
		String[] split = ids.split(",");
		List<Map<String, Object>> list = new ArrayList<>();
		for(String id : split) {
			rs.executeQuery("select xm from uf_jcl_yppc where id = ?", id);
			if(rs.next()) {
				Map<String, Object> rowMap = new HashMap<>();
				rowMap.put("id", id);
				rowMap.put("name", rs.getString("xm"));
				list.add(rowMap);
			}
		}
		returnMap.put("rows", list);
		return returnMap;
	}

	/**
	 * Joins the row in uf_jcl_ms with its uf_jcl_yppc row through ypz. If no row matches, the map
	 * comes back empty. Otherwise every key is present, and plain fields built by the one-argument
	 * helper are null when blank, while the other helpers give an empty map for blank input.
	 */
	@Override
	public Map<String, Object> getInterviewInfoById(String id) {
		Map<String, Object> returnMap = new HashMap<>(16);
		String sql = "select a.ypz,b.xm,a.ypzw,b.tdsj,b.sjhm,b.dzyx,a.msfs,a.mshj ,a.msc,a.msg ,a.ptmsg,a.msrq,a.msdd ,a.msfkr from uf_jcl_ms a inner join uf_jcl_yppc b on a.ypz = b.id where a.id = ?";
		RecordSet rs = new RecordSet();
		rs.executeQuery(sql, id);
		if(rs.next()) {
			// ypz is paired with the joined xm, so the browser shows a name without a second
			// query.
			returnMap.put("ypz",createApplicantBrowserMap(rs.getString("ypz"), rs.getString("xm")));
			returnMap.put("ypzw", createAppliedPositionBrowserMap(rs.getString("ypzw")));
			returnMap.put("tdsj",createApplicantBrowserMap(rs.getString("tdsj")));
			returnMap.put("sjhm",createApplicantBrowserMap(rs.getString("sjhm")));
			returnMap.put("dzyx",createApplicantBrowserMap(rs.getString("dzyx")));
			returnMap.put("msfs",createApplicantBrowserMap(rs.getString("msfs")));
			returnMap.put("mshj",createApplicantBrowserMap(rs.getString("mshj")));
			returnMap.put("msc",createApplicantBrowserMap(rs.getString("msc")));
			// msg and ptmsg may hold several comma-separated resource ids, each resolved to a last
			// name.
			returnMap.put("msg",createResourceBrowserMap(rs.getString("msg")));
			returnMap.put("ptmsg",createResourceBrowserMap(rs.getString("ptmsg")));
			returnMap.put("msrq",createApplicantBrowserMap(rs.getString("msrq")));
			returnMap.put("msdd",createApplicantBrowserMap(rs.getString("msdd")));
		}
		return returnMap;
	}

	/**
	 * Starts from the incoming layoutid. If that layout exists under modeId, its name is used to
	 * find the type-0 layout of the same mode and name, and that id replaces it. For example,
	 * layout 12 named "A" in mode 3, plus a type-0 layout 10 also named "A", gives 10; with no
	 * match 12 is returned unchanged.
	 */
	@Override
	public Map<String, Object> getDisplayLayoutId(Map<String, Object> params) {
		Map<String, Object> returnMap = new HashMap<>();
		String layoutId = Util.null2String(params.get("layoutid"));
		String modeId = Util.null2String(params.get("modeId"));
		returnMap.put("layoutId", layoutId);
		RecordSet rs = new RecordSet();
		rs.executeQuery("select layoutname from modehtmllayout where modeid = ? and id = ?", modeId, layoutId);
		if(rs.next()) {
			// The name must be read before the next query, because the reused RecordSet replaces
			// its current row.
			String layoutName = rs.getString("layoutname");
			rs.executeQuery("select id from modehtmllayout where type = 0 and modeid = ? and layoutname =?", modeId, layoutName);
			if(rs.next()) {
				returnMap.put("layoutId", rs.getString("id"));
			}
		}
		return returnMap;
	}

	/**
	 * Returns an unlabeled list, so position is the only key: counts from uf_jcl_bmsxfk,
	 * uf_jcl_bs, uf_jcl_ms, uf_jcl_bd and uf_jcl_xctp by ypz, then the number of uf_jcl_yppc rows
	 * sharing this applicant's xm and sjhm.
	 */
	@Override
	public Map<String, Object> getTabCount(Map<String, Object> params) {
		Map<String, Object> returnMap = new HashMap<>();
		String billId = Util.null2String(params.get("billid"));
		List<Integer> countList = new ArrayList<>();
		RecordSet rs = new RecordSet();
		// A count query yields one row even when nothing matches, so each of these adds an entry
		// (0 when empty).
		rs.executeQuery("select count(id) as num from uf_jcl_bmsxfk where ypz = ?", billId);
		if(rs.next()) {
			countList.add(rs.getInt("num"));
		}
		rs.executeQuery("select count(id) as num from uf_jcl_bs where ypz = ?", billId);
		if(rs.next()) {
			countList.add(rs.getInt("num"));
		}
		rs.executeQuery("select count(id) as num from uf_jcl_ms where ypz = ?", billId);
		if(rs.next()) {
			countList.add(rs.getInt("num"));
		}
		rs.executeQuery("select count(id) as num from uf_jcl_bd where ypz = ?", billId);
		if(rs.next()) {
			countList.add(rs.getInt("num"));
		}
		rs.executeQuery("select count(id) as num from uf_jcl_xctp where ypz = ?", billId);
		if(rs.next()) {
			countList.add(rs.getInt("num"));
		}
		rs.executeQuery("select xm,sjhm from uf_jcl_yppc where id = ?", billId);
		if(rs.next()) {
			// The arguments are read from the current row before executeQuery replaces it, so
			// reusing rs is fine here. The applicant counts itself, so this is at least 1 when xm
			// and sjhm are both non-null.
			rs.executeQuery("select count(id) as num from uf_jcl_yppc where xm=? and sjhm =?",rs.getString("xm"), rs.getString("sjhm"));
			if(rs.next()){
				countList.add(rs.getInt("num"));
			}
		} else {
			// Keeps the list at six entries when the applicant row is missing.
			countList.add(0);
		}
		returnMap.put("countList", countList);
		return returnMap;
	}

	/**
	 * Dispatches on operateType. An unrecognised type changes nothing and returns an empty map.
	 * The archive and referral branches return no msg.
	 */
	@Override
	public Map<String, Object> updateApplicantsInfo(Map<String, Object> params) {
		Map<String, Object> returnMap = new HashMap<>();
		String operateType = Util.null2String(params.get("operateType"));
		RecordSet rs = new RecordSet();
		//淘汰
		if(ApplicantOperateEnum.ELIMINATE.getOperateType().equals(operateType)) {
			String ids = Util.null2String(params.get("ids"));
			//按id个数生成占位符
			String[] idArray = ids.split(",");
			// Slot 0 holds the status and the trimmed ids fill slots 1..n, matching the n
			// placeholders. For example, "3,7" gives "id in (?,?)" with params [OBSOLETE, "3",
			// "7"].
			Object[] updateParams = new Object[idArray.length + 1];
			updateParams[0] = ApplicationStatusEnum.OBSOLETE.getValue();
			for (int i = 0; i < idArray.length; i++) {
				updateParams[i + 1] = idArray[i].trim();
			}
			String placeholders = String.join(",", Collections.nCopies(idArray.length, "?"));
			rs.executeUpdate("update uf_jcl_yppc set zt = ? where id in (" + placeholders + ")", updateParams);
			// One timestamp is shared by every log record in this batch.
			String dateTime = DateUtil.getDateTime();
			// Writes one ELIMINATE record per id after the single bulk update.
			for (String s : ids.split(",")) {
				ApplicantRecordPo recordPo = ApplicantRecordPo.builder()
						.billId(s)
						.operateTime(dateTime)
						.user(user)
						.recordOperateType(RecordOperateEnum.ELIMINATE)
						.build();
				recordPo.execute();
			}
			returnMap.put("msg", "操作成功");
		//转移阶段
		} else if(ApplicantOperateEnum.TRANSFER.getOperateType().equals(operateType)) {
			String dqypjd = Util.null2String(params.get("dqypjd"));
			String billid = Util.null2String(params.get("billid"));
			Map<String, Object> otherParam = new HashMap<>();
			// The stage description is captured before the update, so the log holds both the
			// source and the target stage.
			otherParam.put("sourceStep", ApplicantCommonInfo.getCurrentStep(billid).getDescription());
			//选中的阶段
			rs.executeQuery("select jdlx from uf_jcl_zpjdsz where id = ?", dqypjd);
			if(rs.next()) {
				String jdlx = rs.getString("jdlx");
				// The chosen stage id goes to zpjd and that stage's jdlx goes to dqypjd.
				rs.executeUpdate("update uf_jcl_yppc set zpjd = ?,dqypjd = ? where id = ?", dqypjd, jdlx, billid);
			} else {
				throw new CustomizeRunTimeException("转移阶段失败");
			}
			returnMap.put("msg", "操作成功");
			// Read again after the update, so this describes the stage just written.
			otherParam.put("targetStep", ApplicantCommonInfo.getCurrentStep(billid).getDescription());
			ApplicantRecordPo recordPo = ApplicantRecordPo.builder()
					.billId(billid)
					.operateTime(DateUtil.getDateTime())
					.user(user)
					.recordOperateType(RecordOperateEnum.TRANSFER_STAGE)
					.otherParam(otherParam)
					.build();
			recordPo.execute();
		//分配
		} else if(ApplicantOperateEnum.ASSIGN.getOperateType().equals(operateType)) {
			String billid = Util.null2String(params.get("billid"));
			String ypzw = Util.null2String(params.get("ypzw"));
			// A blank position is rejected before any write.
			if(StringUtils.isBlank(ypzw)) {
				throw new CustomizeRunTimeException("应聘职位不可为空");
			}
			String flowId = PositionCommonInfo.getRecruitFlowId(ypzw);
			Map<String, String> initialStage = ApplicantCommonInfo.getInitialStage(flowId);
			String zpjd = "", dqypjd = "";
			// If the flow has no initial stage, zpjd and dqypjd are written as empty strings. zt
			// is set to 1 either way, and this branch writes no log record.
			if(null != initialStage) {
				zpjd	= initialStage.get("zpjd");
				dqypjd	= initialStage.get("jdlx");
			}
			rs.executeUpdate("update uf_jcl_yppc set ypzw = ? , zplc = ? , zpjd = ? , dqypjd = ?, zt = 1 where id = ?", ypzw, flowId, zpjd, dqypjd, billid);
			returnMap.put("msg", "操作成功");
		//归档
		} else if(ApplicantOperateEnum.ARCHIVE.getOperateType().equals(operateType)) {
			String gdyy	 =  Util.null2String(params.get("gdyy"));
			String gdxxyy =  Util.null2String(params.get("gdxxyy"));
			String ids	= Util.null2String(params.get("ids"));
			// Rejects a blank ids list before any row is touched.
			if(!StringUtils.isNotBlank(ids)) {
				throw new CustomizeRunTimeException("请至少选择一条数据");
			}
			String[] split = ids.split(",");
			String dateTime = DateUtil.getDateTime();
			// Order per id matters: archiveTalentPool copies gdyy and gdxxyy from uf_jcl_yppc, so
			// the reasons must be stored first, and the status changes only after the copy.
			// Passing "" as gdyy keeps those copied reasons, because archiveTalentPool only
			// overrides them on a non-blank argument.
			for(String id: split) {
				//更新应聘者档案
				rs.executeUpdate("update uf_jcl_yppc set gdyy = ?,gdxxyy = ? where id = ? ", gdyy, gdxxyy, id);
				//归档到人才库
				archiveTalentPool(id, false, "");
				//更新应聘者状态
				rs.executeUpdate("update uf_jcl_yppc set zt = ? where id = ? ", ApplicationStatusEnum.ARCHIVED.getValue(), id);
				Map<String, Object> otherParam = new HashMap<String, Object>();
				otherParam.put("gdyy", gdyy);
				otherParam.put("gdxxyy", gdxxyy);
				ApplicantRecordPo recordPo = ApplicantRecordPo.builder().billId(id).operateTime(dateTime).user(user)
						.recordOperateType(RecordOperateEnum.ARCHIVE_TALENT_POOL)
						.otherParam(otherParam)
						.build();
				recordPo.execute();
			}
		//内推转入应聘者
		} else if(ApplicantOperateEnum.REFERRAL.getOperateType().equals(operateType)){
			//源内推单的id
			String sourceId = Util.null2String(params.get("sourceId"));
			String ypzw 	= Util.null2String(params.get("ypzw"));

			// The source row is copied whole, then adjusted: new position, stage fields and
			// status.
			rs.executeQuery("select * from uf_jcl_yppc where id = ?", sourceId);
			Map<String, Object> mainDataMap = RecruitRecordSet.getSingleRecordMap(rs);
			mainDataMap.put("ypzw", ypzw);
			//获取招聘流程
			String flowId = PositionCommonInfo.getRecruitFlowId(ypzw);
			Map<String, String> initialStage = ApplicantCommonInfo.getInitialStage(flowId);
			if(null != initialStage) {
				String zpjd	= initialStage.get("zpjd");
				String dqypjd	= initialStage.get("jdlx");
				// Stage fields are replaced only when both values are non-blank; otherwise the
				// source row's zplc, zpjd and dqypjd stay.
				if(StringUtils.isNotBlank(zpjd) && StringUtils.isNotBlank(dqypjd)) {
					mainDataMap.put("zplc", flowId);
					mainDataMap.put("zpjd", zpjd);
					mainDataMap.put("dqypjd",dqypjd);
				}
			}
			mainDataMap.put("zt", ApplicationStatusEnum.CANDIDATE.getValue());
			RecruitRecordSet.buildModeInsertFields(mainDataMap, user.getUID());
			// The random modeuuid is the handle used below to find the inserted row again.
			String uuid = UUID.randomUUID().toString();
			mainDataMap.put("modeuuid", uuid);
			// id, requestid and form_biz_id are dropped so they are not carried over from the
			// source row.
			mainDataMap.remove("id");
			mainDataMap.remove("requestid");
			mainDataMap.remove("form_biz_id");
			RecruitRecordSet.insertData(mainDataMap, "uf_jcl_yppc");
			rs.executeQuery("select id,formmodeid from uf_jcl_yppc where modeuuid='" + uuid + "'");
			// If the new row is not found, no share right is set and no detail rows are copied.
			if (rs.next()) {
				int targetId = Util.getIntValue(rs.getString("id"));
				int formModeId = Util.getIntValue(rs.getString("formmodeid"));
				ModeRightInfo modeRightInfo = new ModeRightInfo();
				modeRightInfo.setNewRight(true);
				modeRightInfo.editModeDataShare(user.getUID(), formModeId, targetId);
				// Each INSERT ... SELECT copies the source's detail rows and swaps mainid for the
				// new row id.
				rs.executeUpdate("insert into uf_jcl_yppc_dt1 (mainid,xxmc,xl,zy,kssj,jssj) select ?,xxmc,xl,zy,kssj,jssj from uf_jcl_yppc_dt1 where mainid = ?",targetId, sourceId);
				rs.executeUpdate("insert into uf_jcl_yppc_dt2 (mainid,gsmc,kssj,jssj,gw,sqyxk,lzyy,gzzz) select ?,gsmc,kssj,jssj,gw,sqyxk,lzyy,gzzz from uf_jcl_yppc_dt2 where mainid = ?", targetId, sourceId);
				rs.executeUpdate("insert into uf_jcl_yppc_dt3 (mainid,xmmc,kssj,jssj,drjs,xmms) select ?,xmmc,kssj,jssj,drjs,xmms from uf_jcl_yppc_dt3 where mainid = ?",targetId, sourceId);
				rs.executeUpdate("insert into uf_jcl_yppc_dt4 (mainid,yylx,zwcd) select ?,yylx,zwcd from uf_jcl_yppc_dt4 where mainid = ?",targetId, sourceId);
			}
		}
		return returnMap;
	}


	/**
	 * Convert.toInt returns null for a missing or non-numeric value, so either parameter being
	 * absent fails on unboxing to int.
	 */
	@Override
	public Map<String, Object> fullOriginalResumeId(Map<String, Object> params) {
		Map<String, Object> returnMap = new HashMap<>();
		int imageFileId = Convert.toInt(params.get("imageFileId"));
		int resumeId = Convert.toInt(params.get("resumeId"));
		// 创建文档
		int secCategory = Convert.toInt(RecruitModeUtil.getRecruitPropValue("APPLICANTS_RESUMES_CATEGORY"));
		RecordSet rs = new RecordSet();
		// A resume already extracted (cqzt set) or missing gets no new document and no applicant.
		rs.executeQuery("select id from uf_jcl_jlzjb where cqzt is null and id = ?", resumeId);
		if (!rs.next()) {
			// Thrown before the try block, so it reaches the caller unwrapped.
			throw new CustomizeRunTimeException("当前简历已提取或不存在");
		}
		try {
			int docId = RecruitModeUtil.createDocId(secCategory, imageFileId, user);
			// 更新简历附件
			rs.executeUpdate("update uf_jcl_jlzjb set jlfj=?,ocr=1 where id = ?", docId, resumeId);
			rs.executeQuery("select id,xm, xb, csrq, jg, yx, wx, qq, xjzd, ah, grys , jyjl , bysj , zgxl , zyjn , sxjl , yysp , zs, gzjl, ypzw, gzjy, xmjl, sjhm, nl, sfz, jlfj from uf_jcl_jlzjb where ocr = 1 and cqzt is null and id = ?", resumeId);
			Map<String, Object> recordMap = RecruitRecordSet.getSingleRecordMap(rs);
			OcrResumePo ocrResumePo = RecruitUtil.parseMap2Object(recordMap, OcrResumePo.class);
			RecruitDataMap<Object> dataMap = buildApplicantMap(ocrResumePo);
			// The returned map carries mainId and, when one was found, sourceId.
			Map<String, Object> map = CheckRepeatResume.getInstance().insertResumeAndReturn(dataMap);
			// Marking cqzt=1 makes the check at the top reject any later call for this resume.
			rs.executeUpdate("update uf_jcl_jlzjb set cqzt = 1 where id = ? ", ocrResumePo.getId());
			String mainId = Util.null2String(map.get("mainId"));
			String sourceId = Util.null2String(map.get("sourceId"));

			// sourceId wins when non-blank; otherwise the newly inserted mainId is returned.
			returnMap.put("mainId", StringUtils.isNotBlank(sourceId) ? sourceId : mainId);
			returnMap.put("sourceId", sourceId);

		} catch (Exception e) {
			// Any failure after the document step, including a custom exception, is wrapped in a
			// plain RuntimeException.
			throw new RuntimeException(e);
		}
		return returnMap;
	}

	/**
	 * Returns an empty map when the entry passes. The blacklist is checked first, so a blacklisted
	 * person gets that message even if a duplicate also exists.
	 */
	@Override
	public Map<String, Object> checkRepeatResume(Map<String, Object> param) {
		String name 	= 	 Util.null2String(param.get("xm"));
		String mobile 	= 	 Util.null2String(param.get("sjhm"));
		String positionId =   Util.null2String(param.get("ypzw"));
		String billId = Util.null2String(param.get("billid"));
		Map<String, Object> returnMap = new HashMap<>();
		//黑名单
		boolean joinBlackList = CheckRepeatResume.joinBlackList(name, mobile);
		if(joinBlackList) {
			throw new CustomizeRunTimeException("保存失败，当前录入应聘者为黑名单人员");
		}
		List<Map<String, Object>> repeatPositionResumeList = CheckRepeatResume.getRepeatPositionResumeList(name, mobile, positionId,billId);
		if(CollectionUtils.isNotEmpty(repeatPositionResumeList)) {
			// The message depends only on whether a position was given: without one, the duplicate
			// is an unassigned record.
			if(StringUtils.isBlank(positionId)) {
				throw new CustomizeRunTimeException("保存失败，该人员已有待分配状态数据");
			} else {
				throw new CustomizeRunTimeException("保存失败，该人员已有相同的应聘中的职位");
			}

		}
		return returnMap;
	}


	/**
	 * Returns null for a blank value, otherwise a map holding only value with no specialobj.
	 */
	private Map<String, Object> createApplicantBrowserMap(String value) {
		if(StringUtils.isBlank(value)) {
			return null;
		}
		Map<String, Object> browserMap = new HashMap<>(1);
		browserMap.put("value", value);
		return browserMap;
	}

	/**
	 * Unlike the one-argument form, a blank id gives an empty map rather than null. Otherwise
	 * specialobj holds exactly one id/name pair, and the name may be null.
	 */
	private Map<String, Object> createApplicantBrowserMap(String id, String name) {
		Map<String, Object> browserMap = new HashMap<>(2);
		if(StringUtils.isBlank(id)){
			return browserMap;
		}
		browserMap.put("value", id);
		List<Map<String, Object>> objList = new ArrayList<>();
		Map<String, Object> obj = new HashMap<>(2);
		obj.put("id", id);
		obj.put("name", name);
		objList.add(obj);
		browserMap.put("specialobj", objList);
		return browserMap;
	}

	/**
	 * If the id has no row in uf_jcl_zp_zpzw, the map keeps value but has no specialobj.
	 */
	private Map<String, Object> createAppliedPositionBrowserMap(String id) {
		Map<String, Object> browserMap = new HashMap<>(2);
		if(StringUtils.isBlank(id)){
			return browserMap;
		}
		browserMap.put("value", id);
		RecordSet rs = new RecordSet();
		rs.executeQuery("select zpzwmc from uf_jcl_zp_zpzw where id = ?", id);
		if(rs.next()) {
			List<Map<String, Object>> objList = new ArrayList<>();
			Map<String, Object> obj = new HashMap<>(2);
			obj.put("id", id);
			obj.put("name", rs.getString("zpzwmc"));
			objList.add(obj);
			browserMap.put("specialobj", objList);
		}
		return browserMap;
	}

	/**
	 * Each comma-separated id becomes one id/lastname pair. For example, "4,8" gives value "4,8"
	 * and two entries in specialobj. Checked exceptions from ResourceComInfo are rethrown
	 * unchecked.
	 */
	private Map<String, Object> createResourceBrowserMap(String ids) {
		Map<String, Object> browserMap = new HashMap<>(2);
		if(StringUtils.isBlank(ids)){
			return browserMap;
		}
		browserMap.put("value", ids);
		List<Map<String, Object>> objList = new ArrayList<>();
		String[] split = ids.split(",");
		try {
			ResourceComInfo resourceComInfo = new ResourceComInfo();
			for(String s : split) {
				Map<String, Object> obj = new HashMap<>(2);
				obj.put("id", s);
				obj.put("name", resourceComInfo.getLastname(s));
				objList.add(obj);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		browserMap.put("specialobj", objList);
		return browserMap;
	}

	/**
	 * Builds a new uf_jcl_rck row from the applicant, inserts it, lets refreshRight set rights and
	 * copy detail rows, and then deletes the earlier pool row found by the same xm and sjhm.
	 */
	public void  archiveTalentPool(String applicantId, boolean joinBlacklist,String gdyy) {
		RecordSet rs = new RecordSet();
		String name = "";
		String mobile = "";
		String talentPoolId = "";
		rs.executeQuery("select xm,sjhm from uf_jcl_yppc where id = ?", applicantId);
		if(rs.next()) {
			name 	= rs.getString("xm");
			mobile 	= rs.getString("sjhm");
		}
		// The existing pool row is looked up before the insert, so the deletes at the end hit the
		// earlier row and not the one just added.
		rs.executeQuery("select id from uf_jcl_rck where xm = ? and sjhm = ?", name, mobile);
		if(rs.next()) {
			talentPoolId = rs.getString("id");
		}

		Map<String, Object> dataMap = new RecruitDataMap<>();
		String uuid = UUID.randomUUID().toString();
		dataMap.put("modeuuid", uuid );
		//获取人才库的模块id
		int formModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_rck");
		dataMap.put("formmodeid", formModeId);
		RecruitRecordSet.buildModeInsertFields(dataMap, user.getUID());
		rs.executeQuery("select * from uf_jcl_yppc where id = ?", applicantId);
		if(rs.next()) {
			// Blank column values become null through parseBlankToNull before insertion.
			dataMap.put("sfz",    RecruitModeUtil.parseBlankToNull(rs.getString("sfz")));
			dataMap.put("jlzp",   RecruitModeUtil.parseBlankToNull(rs.getString("jlzp")));
			dataMap.put("zhypzw", RecruitModeUtil.parseBlankToNull(rs.getString("ypzw")));
			dataMap.put("ysjl",   RecruitModeUtil.parseBlankToNull(rs.getString("ysjl")));
			dataMap.put("jlly",   RecruitModeUtil.parseBlankToNull(rs.getString("jlly")));
			dataMap.put("xm", RecruitModeUtil.parseBlankToNull(rs.getString("xm")));
			dataMap.put("xb", RecruitModeUtil.parseBlankToNull(rs.getString("xb")));
			dataMap.put("sjhm", RecruitModeUtil.parseBlankToNull(rs.getString("sjhm")));
			dataMap.put("dzyx", RecruitModeUtil.parseBlankToNull(rs.getString("dzyx")));
			dataMap.put("csrq", RecruitModeUtil.parseBlankToNull(rs.getString("csrq")));
			dataMap.put("nl", RecruitModeUtil.parseBlankToNull(rs.getString("nl")));
			dataMap.put("zgxl", RecruitModeUtil.parseBlankToNull(rs.getString("zgxl")));
			dataMap.put("zgxw", RecruitModeUtil.parseBlankToNull(rs.getString("zgxw")));
			dataMap.put("byyx", RecruitModeUtil.parseBlankToNull(rs.getString("byyx")));
			dataMap.put("zy", RecruitModeUtil.parseBlankToNull(rs.getString("zy")));
			dataMap.put("hyzk", RecruitModeUtil.parseBlankToNull(rs.getString("hyzk")));
			dataMap.put("gzjy", RecruitModeUtil.parseBlankToNull(rs.getString("gzjy")));
			dataMap.put("zzzt", RecruitModeUtil.parseBlankToNull(rs.getString("zzzt")));
			dataMap.put("dqszd", RecruitModeUtil.parseBlankToNull(rs.getString("dqszd")));
			dataMap.put("zhtdsj", RecruitModeUtil.parseBlankToNull(rs.getString("tdsj")));
			dataMap.put("cjr", RecruitModeUtil.parseBlankToNull(rs.getString("cjr")));
			dataMap.put("zwpj", RecruitModeUtil.parseBlankToNull(rs.getString("zwpj")));
			dataMap.put("mz", RecruitModeUtil.parseBlankToNull(rs.getString("mz")));
			dataMap.put("jg", RecruitModeUtil.parseBlankToNull(rs.getString("jg")));
			dataMap.put("zzmm", RecruitModeUtil.parseBlankToNull(rs.getString("zzmm")));
			dataMap.put("sgcm", RecruitModeUtil.parseBlankToNull(rs.getString("sgcm")));
			dataMap.put("tzkg", RecruitModeUtil.parseBlankToNull(rs.getString("tzkg")));
			dataMap.put("gdjd", RecruitModeUtil.parseBlankToNull(rs.getString("dqypjd")));
			dataMap.put("gdyy", RecruitModeUtil.parseBlankToNull(rs.getString("gdyy")));
			dataMap.put("gdxxyy", RecruitModeUtil.parseBlankToNull(rs.getString("gdxxyy")));
		}
		// The xm and sjhm arguments come from the current row of the select * query above, read
		// before this query replaces it. The count is stored as lstdcs.
		rs.executeQuery("select count(id) as num from uf_jcl_yppc where xm=? and sjhm =?",rs.getString("xm"), rs.getString("sjhm"));
		if(rs.next()){
			dataMap.put("lstdcs", rs.getInt("num"));
		}
		// Blacklisting sets sfjrhmd to 0 and overwrites the copied gdyy with 16; otherwise sfjrhmd
		// is 1.
		if(joinBlacklist) {
			dataMap.put("sfjrhmd", 0);
			dataMap.put("gdyy", 16);
		} else {
			dataMap.put("sfjrhmd", 1);
		}
		// Runs after the blacklist branch, so a non-blank gdyy argument wins over 16 and clears
		// gdxxyy.
		if(StringUtils.isNotBlank(gdyy)) {
			dataMap.put("gdyy", gdyy);
			dataMap.put("gdxxyy", "");
		}
		RecruitRecordSet.insertData(dataMap,"uf_jcl_rck");
		// Must follow insertData, because refreshRight finds the new row by this uuid.
		refreshRight(uuid,formModeId,applicantId);

		rs.executeUpdate("delete from uf_jcl_rck where id = ? ",talentPoolId);
		rs.executeUpdate("delete from uf_jcl_rck_dt1 where mainid = ? ",talentPoolId);
		rs.executeUpdate("delete from uf_jcl_rck_dt2 where mainid = ? ",talentPoolId);
		rs.executeUpdate("delete from uf_jcl_rck_dt3 where mainid = ? ",talentPoolId);
		rs.executeUpdate("delete from uf_jcl_rck_dt4 where mainid = ? ",talentPoolId);

	}

	/**
	 * Finds the pool row by modeuuid, grants the current user share rights on it, and copies each
	 * of the four uf_jcl_yppc detail tables into the matching uf_jcl_rck detail table under the
	 * new id. If no row has that uuid, nothing happens.
	 */
	private void refreshRight(String uuid,int formModeId,String applicantId) {
		RecordSet rs = new RecordSet();

		rs.executeQuery("select id from uf_jcl_rck where modeuuid='" + uuid + "'");
		if (rs.next()) {
			int bid = Util.getIntValue(rs.getString("id"));
			ModeRightInfo modeRightInfo = new ModeRightInfo();
			modeRightInfo.setNewRight(true);
			modeRightInfo.editModeDataShare(user.getUID(), formModeId, bid);

			rs.executeQuery("select * from uf_jcl_yppc_dt1 where mainid = ? ", applicantId);
			// Rows are gathered into a list first, so the query is fully read before the same
			// RecordSet runs the inserts.
			List<List<Object>> insertList = new ArrayList<>();
			List<Object>  paramList ;
			while (rs.next()) {
				//明细表1
				paramList= new ArrayList<>();
				paramList.add(bid);
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("xxmc")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("xl")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("zy")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("kssj")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("jssj")));
				insertList.add(paramList);
			}
			for (List<Object> list : insertList) {
				rs.executeUpdate("insert into uf_jcl_rck_dt1 (mainid, xxmc, xl, zy, kssj, jssj) values (?, ?, ?, ?, ?, ?)", list);
			}
			//明细表2
			rs.executeQuery("select * from uf_jcl_yppc_dt2 where mainid = ? ", applicantId);
			insertList = new ArrayList<>();
			while (rs.next()) {
				paramList= new ArrayList<>();
				paramList.add(bid);
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("gsmc")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("kssj")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("jssj")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("gw")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("gzzz")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("sqyxk")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("lzyy")));
				insertList.add(paramList);
			}
			for (List<Object> list : insertList) {
				// gzzz comes before sqyxk here, matching the order the values were added to
				// paramList.
				rs.executeUpdate("insert into uf_jcl_rck_dt2 (mainid, gsmc, kssj, jssj, gw, gzzz, sqyxk, lzyy) values (?, ?, ?, ?, ?, ?, ?, ?)", list);
			}

			//明细表3
			rs.executeQuery("select * from uf_jcl_yppc_dt3 where mainid = ? ", applicantId);
			insertList = new ArrayList<>();
			while (rs.next()) {
				paramList= new ArrayList<>();
				paramList.add(bid);
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("xmmc")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("kssj")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("jssj")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("drjs")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("xmms")));
				insertList.add(paramList);
			}
			for (List<Object> list : insertList) {
				rs.executeUpdate("insert into uf_jcl_rck_dt3 (mainid, xmmc, kssj, jssj, drjs, xmms) values (?, ?, ?, ?, ?, ?)", list);
			}

			//明细表4
			rs.executeQuery("select * from uf_jcl_yppc_dt4 where mainid = ? ", applicantId);
			insertList = new ArrayList<>();
			while (rs.next()) {
				paramList= new ArrayList<>();
				paramList.add(bid);
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("yylx")));
				paramList.add(RecruitModeUtil.parseBlankToNull(rs.getString("zwcd")));
				insertList.add(paramList);
			}
			for (List<Object> list : insertList) {
				rs.executeUpdate("insert into uf_jcl_rck_dt4 (mainid, yylx, zwcd) values (?, ?, ?)", list);
			}
		}
	}

	/**
	 * Maps resume fields to applicant columns, renaming some (yx to dzyx, grys to zwpj, jlfj to
	 * ysjl). It also stamps tdsj with the current time and sets zt to DISTRIBUTION.
	 */
	private RecruitDataMap<Object> buildApplicantMap(OcrResumePo ocrResumePo) {
		RecruitDataMap<Object> insertMap = new RecruitDataMap<>();
		insertMap.put("xm", 		ocrResumePo.getXm());
		insertMap.put("dzyx",		ocrResumePo.getYx());
		insertMap.put("nl",			ocrResumePo.getNl());
		insertMap.put("sjhm",		ocrResumePo.getSjhm());
		insertMap.put("zwpj",		ocrResumePo.getGrys());
		insertMap.put("sfz",		ocrResumePo.getSfz());
		insertMap.put("ysjl",       ocrResumePo.getJlfj());
		insertMap.put("xb",		    ocrResumePo.getXb());
		insertMap.put("tdsj",       DateUtil.getDateTime());
		//分配
		String zt 	=      ApplicationStatusEnum.DISTRIBUTION.getValue();
		insertMap.put("zt", 			zt);
		return insertMap;
	}
}
