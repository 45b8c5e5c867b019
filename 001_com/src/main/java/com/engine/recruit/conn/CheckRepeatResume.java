/*
 * A resume-import helper that decides whether an incoming application row in uf_jcl_yppc is
 * refused, inserted normally, inserted as a hidden row, or merged into an existing row.
 * insertResumeAndReturn drives this. It checks the talent-pool blacklist by name and mobile, looks
 * up non-closed duplicates by the same pair, and then branches on the incoming status.
 * insertResumeDetailTable adds detail rows for the resulting main id, and can also copy them to
 * the merged source row. getDateRange normalises text date ranges for those details.
 */
package com.engine.recruit.conn;

import com.engine.recruit.enums.ApplicationStatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import weaver.conn.RecordSet;
import weaver.general.BaseBean;
import weaver.general.Util;

public class CheckRepeatResume {
    private CheckRepeatResume() {
    }

    /**
     * An eagerly created singleton; the class keeps no instance state, so the instance only gives
     * access to the non-static methods.
     */
    private static CheckRepeatResume instance = new CheckRepeatResume();

    public static CheckRepeatResume getInstance() {
        return instance;
    }

    /**
     * 校验是否在黑名单中
     *
     * @param name
     * @param mobile
     * @return
     */
    public static boolean joinBlackList(String name, String mobile) {
        // A match needs both name and mobile plus sfjrhmd = 0 in uf_jcl_rck; either value
        // differing means not blacklisted.
        RecordSet rs = new RecordSet();
        /* 按姓名、手机号查询人才库中已加入黑名单的数据 */
        rs.executeQuery("select id from uf_jcl_rck where sfjrhmd =0 and xm = ? and sjhm = ?",
                name, mobile);
        return rs.next();
    }

    /**
     * 获取重复的简历数据
     *
     * @param name
     * @param mobile
     * @return
     */
    public static List<Map<String, Object>> getRepeatPositionResumeList(String name, String mobile, String positionId) {
        // Passes "" as the excluded id, so no existing row is excluded.
        return getRepeatPositionResumeList(name, mobile, positionId, "");
    }

    /**
     * 获取重复的简历数据
     *
     * @param name
     * @param mobile
     * @return
     */
    public static List<Map<String, Object>> getRepeatPositionResumeList(String name, String mobile, String positionId, String billId) {
        RecordSet rs = new RecordSet();
        String whereSql = "";
        // A blank positionId is still bound to the ypzw placeholder, so rows with an empty or null
        // position both match.
        if (StringUtils.isBlank(positionId)) {
            whereSql = " and (ypzw = ? or ypzw is null) ";
        } else {
            whereSql = " and ypzw = ? ";
        }
        rs.executeQuery("select * from uf_jcl_yppc where formmodeid is not null and zt != 2 and zt != 3 and xm = ? and sjhm = ? "
                + whereSql
                + " and id != ? order by zt", name, mobile, positionId, billId);
        return RecruitRecordSet.getRecordMapList(rs);
    }


    /**
     * 获取姓名和手机号重复的简历数据
     *
     * @param name
     * @param mobile
     * @return
     */
    private List<Map<String, Object>> getRepeatResumeList(String name, String mobile) {
        RecordSet rs = new RecordSet();
        // Rows with zt 2 or 3, or with no formmodeid, are ignored. Ordering by zt puts the lowest
        // status first, which the DISTRIBUTION branch relies on.
        rs.executeQuery("select * from uf_jcl_yppc where formmodeid is not null and zt != 2 and zt != 3 and xm = ? and sjhm =? order by zt",name,mobile);
        return RecruitRecordSet.getRecordMapList(rs);
    }


    /**
     * 插入简历主表数据
     *
     * @param param
     * @return
     */
    public int insertResumeMainTable(Map<String, Object> param) {
        Map<String, Object> map = insertResumeAndReturn(param);
        // Returns the mainId from insertResumeAndReturn, which is -1 when the resume is
        // blacklisted or when duplicates exist and the status matches neither branch.
        return Util.getIntValue(Util.null2String(map.get("mainId")));
    }


    /**
     * 插入简历明细数据
     *
     * @param detailDataList 明细数据表
     * @param tableName      表名
     * @param mainId         关联主数据id
     */
    public void insertResumeDetailTable(List<RecruitDataMap<Object>> detailDataList, String tableName, String mainId, String sourceId) {
        // An empty or null list inserts nothing.
        if (CollectionUtils.isEmpty(detailDataList)) return;
        boolean isUpdate = false;
        if (StringUtils.isNotBlank(sourceId)){
            RecordSet rs = new RecordSet();
            rs.executeQuery("select * from "+tableName+" where mainid = ? ",sourceId);
            // Copying to the source row is enabled only when the source has no rows yet in this
            // detail table, so existing source details are never duplicated.
            isUpdate = rs.getCounts() == 0;
        }
        try {
            for (RecruitDataMap<Object> dataMap : detailDataList) {
                // The same map is reused. It is inserted under mainId, then has its mainid
                // switched to sourceId for the copy, and the next iteration's put resets it.
                dataMap.put("mainid", mainId);
                RecruitRecordSet.insertData(dataMap,tableName);

                if (isUpdate){
                    //同时复制到源记录中
                    dataMap.put("mainid",sourceId);
                    RecruitRecordSet.insertData(dataMap,tableName);
                }
            }
        } catch (Exception e) {
            // A failure is logged and the loop stops; rows inserted before the failure are not
            // removed here.
            new BaseBean().writeLog(tableName+"明细表数据插入失败",e);
        }
    }

    /**
     * 返回更新主数据id以及状态
     *
     * @param param
     * @return
     */
    public Map<String, Object> insertResumeAndReturn(Map<String, Object> param) {
        // The returned map always holds joinBlackList, isUpdate and mainId; sourceId is added only
        // in the merge branch.
        Map<String, Object> returnMap = new HashMap<>();
        int mainId = -1;
        String name = Util.null2String(param.get("xm"));
        String mobile = Util.null2String(param.get("sjhm"));
        String status = Util.null2String(param.get("zt"));
        String positionId = Util.null2String(param.get("ypzw"));

        //是否在黑名单中
        boolean joinBlackList = joinBlackList(name, mobile);
        returnMap.put("joinBlackList", joinBlackList);
        returnMap.put("isUpdate",false);
        returnMap.put("mainId", mainId);
        // For a blacklisted person nothing is written and mainId stays -1.
        if (joinBlackList) return returnMap;


        //查询是否有重复的姓名数据手机号数据
        List<Map<String, Object>> repeatResumeList = getRepeatResumeList(name, mobile);
        // With no live duplicate, the row is inserted normally whatever its status.
        if (CollectionUtils.isEmpty(repeatResumeList)) {
            //直接插入原始数据
            mainId = insertData(param);
            returnMap.put("mainId", mainId);
            return returnMap;
        }


        //只需处理是否在已挖掘的数据中
        if (ApplicationStatusEnum.DISTRIBUTION.getValue().equals(status)) {

            // Only the first duplicate, the one with the lowest zt, is compared. If it is also
            // DISTRIBUTION it is merged, otherwise a normal row is inserted.
            Map<String, Object> sourceResume = repeatResumeList.get(0);
            //判断是否已挖掘
            if (ApplicationStatusEnum.DISTRIBUTION.getValue().equals(Util.null2String(sourceResume.get("zt")))) {
                String sourceId = Util.null2String(sourceResume.get("id"));
                //更新数据
                mainId = updateSourceResume(param, sourceResume);
                returnMap.put("mainId", mainId);
                returnMap.put("sourceId", sourceId);
                returnMap.put("isUpdate",true);
                return returnMap;

            }
            //直接插入原始数据
            mainId = insertData(param);
            returnMap.put("mainId", mainId);
            return returnMap;
        }

        /* 候选人：已有同一职位的应聘数据时插入隐藏数据，否则直接插入 */
        if (ApplicationStatusEnum.CANDIDATE.getValue().equals(status)) {
            boolean hasSamePosition = false;
            for (Map<String, Object> sourceResume : repeatResumeList) {
                if (positionId.equals(Util.null2String(sourceResume.get("ypzw")))) hasSamePosition = true;
            }

            if (hasSamePosition) {
                mainId = insertHideData(param);
                returnMap.put("mainId", mainId);
                return returnMap;
            }

            //直接插入原始数据
            mainId = insertData(param);
            returnMap.put("mainId", mainId);
            return returnMap;

        }
        // Duplicates combined with any other status insert nothing, and mainId stays -1.
        return returnMap;
    }


    /**
     * 插入数据
     *
     * @param param
     * @return
     */
    private int insertData(Map<String, Object> param) {
        // Writes as user id 1 and returns the id that refreshRight reports for the row found by
        // its new modeuuid.
        String uuid = UUID.randomUUID().toString();
        param.put("modeuuid", uuid);
        int formModeId = ApplicantCommonInfo.getModeIdByTableName("uf_jcl_yppc");
        param.put("formmodeid", formModeId);
        RecruitRecordSet.buildModeInsertFields(param, 1);
        RecruitRecordSet.insertData(param, "uf_jcl_yppc");
        return RecruitRecordSet.refreshRight(uuid, "uf_jcl_yppc", formModeId, 1);
    }

    /**
     * 插入存在数据源的隐藏数据
     *
     * @param param
     * @return
     */
    private int insertHideData(Map<String, Object> param) {
        // Sets no formmodeid here and skips the rights refresh. If param carries no formmodeid,
        // the row stays out of the duplicate queries, which require formmodeid is not null.
        String uuid = UUID.randomUUID().toString();
        param.put("modeuuid", uuid);
        RecordSet rs = new RecordSet();
        RecruitRecordSet.buildModeInsertFields(param, 1);
        RecruitRecordSet.insertData(param, "uf_jcl_yppc");
        // The id is found through the freshly generated modeuuid; -1 is returned when the row
        // cannot be found.
        rs.executeQuery("select id from uf_jcl_yppc where modeuuid='" + uuid + "'");
        if (rs.next()) {
            return Util.getIntValue(rs.getString("id"));
        }
        return -1;
    }


    /**
     * 更新资源
     *
     * @param param
     * @param sourceResume
     * @return
     */
    private int updateSourceResume(Map<String, Object> param, Map<String, Object> sourceResume) {
        // Fills the source row's empty fields from param and updates it. It then stores param as a
        // new hidden row and returns that new id, not the source id.
        replaceNullValues(param, sourceResume);
        RecruitRecordSet.buildModeUpdateFields(sourceResume, 1);
        RecruitRecordSet.updateDataById(sourceResume, "uf_jcl_yppc");
        RecruitRecordSet.buildModeInsertFields(param, 1);
        return insertHideData(param);
    }


    /**
     * 将sourceResume中为空的字段用param中对应的值补全
     *
     * @param param
     * @param sourceResume
     */
    private void replaceNullValues(Map<String, Object> param, Map<String, Object> sourceResume) {
        // Only keys already in sourceResume whose value is null or "" are filled. For example,
        // source {email:"", xm:"A"} and param {email:"x@y"} leave xm unchanged and set email.
        // Replacing values of existing keys does not alter the map's structure during iteration.
        for (Map.Entry<String, Object> entry : sourceResume.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if ((value == null || "".equals(value)) && param.containsKey(key)) {
                sourceResume.put(key, param.get(key));
            }
        }
    }

    /**
     * 提取日期换换为日期格式
     *
     * @param date    原始数据
     * @param isStudy 是否是学习经历数据
     * @return
     */
    public static RecruitDataMap<Object> getDateRange(String date, boolean isStudy) {
        RecruitDataMap<Object> dataRangeMap = new RecruitDataMap<>();
        if (StringUtils.isBlank(date)) return dataRangeMap;

        // Only input that splits into exactly two parts is handled. "2015.09-2019.06" gives
        // 2015-09-01 to 2019-06-01, while "2015-09-2019-06" splits into four parts and returns an
        // empty map.
        String[] split = date.split("-");
        if (split.length == 2) {
            String start = getFormatDate(split[0]);
            String end = getFormatDate(split[1]);

            //如果是四位数则根据是否是学习经历返回不同数据
            if (start.length() == 4) {
                if (isStudy) start += "-09-01";
                else start = "";
            }

            if (end.length() == 4) {
                if (isStudy) end += "-07-01";
                else end = "";
            }

            dataRangeMap.put("kssj", start);
            dataRangeMap.put("jssj", end);
        }
        return dataRangeMap;
    }

    /**
     * 获取日期格式
     *
     * @param dateStr
     * @return
     */
    private static String getFormatDate(String dateStr) {
        // The string is not trimmed, so " 2015.09" has length 8 and returns "". Length 7 gains
        // "-01", while lengths 10 and 4 are returned unchanged.
        dateStr = dateStr.replace(".", "-").replace("/", "-");
        if (dateStr.length() == 7) return dateStr + "-01";
        if (dateStr.length() == 10) return dateStr;
        if (dateStr.length() == 4) return dateStr;
        return "";
    }

}
