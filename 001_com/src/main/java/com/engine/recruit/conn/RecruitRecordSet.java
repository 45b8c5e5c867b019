/*
 * Maps query results to maps keyed by lower-cased column names, and turns maps back into
 * parameterized insert and update statements that throw CustomizeRunTimeException when RecordSet
 * reports an error message. buildModeInsertFields and buildModeUpdateFields add audit columns to a
 * map before it is written, and refreshRight looks a row up by modeuuid to rebuild its sharing
 * rights.
 */
package com.engine.recruit.conn;

import com.engine.recruit.exception.CustomizeRunTimeException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import weaver.common.DateUtil;
import weaver.conn.RecordSet;
import weaver.formmode.recruit.modeexpand.util.RecruitModeUtil;
import weaver.formmode.setup.ModeRightInfo;
import weaver.general.Util;

/**
 * 公共sql操作
 *
 */
public class RecruitRecordSet {


    /**
     * Reads at most the first row, and an empty result gives an empty map. Keys are lower-cased so
     * lookups such as id work whatever case the database reports, and each value goes through
     * RecruitModeUtil.parseBlankToNull.
     */
    public static Map<String, Object> getSingleRecordMap(RecordSet rs) {
        Map<String, Object> dataMap = new RecruitDataMap<>();
        if (rs.next()) {
            String[] columnNames = rs.getColumnName();
            for (String columnName : columnNames) {
                dataMap.put(columnName.toLowerCase(), RecruitModeUtil.parseBlankToNull(rs.getString(columnName)));
            }
        }
        return dataMap;
    }

    /**
     * Does the same conversion as getSingleRecordMap for every row, in cursor order, and an empty
     * result gives an empty list.
     */
    public static List<Map<String, Object>> getRecordMapList(RecordSet rs) {
        List<Map<String, Object>> list = new ArrayList<>();
        while (rs.next()) {
            String[] columnNames = rs.getColumnName();
            Map<String, Object> dataMap = new RecruitDataMap<>();
            for (String columnName : columnNames) {
                dataMap.put(columnName.toLowerCase(), RecruitModeUtil.parseBlankToNull(rs.getString(columnName)));
            }
            list.add(dataMap);
        }
        return list;
    }

    /**
     * 将map转化成insert语句并执行，值为null的字段不插入
     */
    public static void insertData(Map<String, Object> dataMap, String tableName) {
        // Null entries are skipped, so those columns get their database default. For example
        // {name=A, age=null} gives insert into t(name) values (?) with one bound value. All three
        // lists are appended together, so their indexes stay aligned.
        List<String> fieldList = new ArrayList<>();
        List<Object> dataList = new ArrayList<>();
        List<String> paramList = new ArrayList<>();
        dataMap.forEach((key, value) -> {
            if (null != value) {
                fieldList.add(key);
                dataList.add(value);
                paramList.add("?");
            }
        });
        String insertSql = " insert into " + tableName + "(" + StringUtils.join(fieldList, ",") + ") values (" + StringUtils.join(paramList, ",") + ")";
        RecordSet rs = new RecordSet();
        rs.executeUpdate(insertSql, new Object[]{dataList});
        // A non-blank exception message from RecordSet becomes an exception instead of being
        // ignored.
        if (StringUtils.isNotBlank(rs.getExceptionMsg())) {
            throw new CustomizeRunTimeException(rs.getExceptionMsg());
        }
    }

    /**
     * 将map转化成按id更新的update语句并执行
     */
    public static void updateDataById(Map<String, Object> dataMap, String tableName) {
        List<String> fieldList = new ArrayList<>();
        List<Object> dataList = new ArrayList<>();
        List<String> paramList = new ArrayList<>();
        // The id is removed from the caller's map, so the map no longer holds it after this call.
        // All remaining entries, nulls included, become set columns, and the id is bound last to
        // match the trailing where id = ?.
        String id = Util.null2String(dataMap.get("id"));
        dataMap.remove("id");
        dataMap.forEach((key, value) -> {
            fieldList.add(key + " = ? ");
            dataList.add(value);
            paramList.add("?");
        });
        dataList.add(id);
        String updateSql = "update " + tableName + " set " + StringUtils.join(fieldList, ",") + " where id = ? ";
        RecordSet rs = new RecordSet();
        rs.executeUpdate(updateSql, new Object[]{dataList});
        if (StringUtils.isNotBlank(rs.getExceptionMsg())) {
            throw new CustomizeRunTimeException(rs.getExceptionMsg());
        }
    }

    /**
     * modedatacreater modedatacreatedate modedatacreatetime modedatacreatertype
     */
    public static void buildModeInsertFields(Map<String, Object> mainDataMap, int userId) {
        // The date-time string is split on spaces: the first piece becomes the creation date and
        // the second the time, so the value must contain a space. The creator type is stored as
        // the string 0.
        String dateTime = DateUtil.getFullDate();
        String[] dateSplit = dateTime.split(" ");
        mainDataMap.put("modedatacreater", userId);
        mainDataMap.put("modedatacreatedate", dateSplit[0]);
        mainDataMap.put("modedatacreatetime", dateSplit[1]);
        mainDataMap.put("modedatacreatertype", "0");
    }

    /**
     * modedatamodifier modedatamodifydatetime
     */
    public static void buildModeUpdateFields(Map<String, Object> mainDataMap, int userId) {
        // Unlike the insert stamp, the modification time is stored as one unsplit string.
        String dateTime = DateUtil.getFullDate();
        mainDataMap.put("modedatamodifier", userId);
        mainDataMap.put("modedatamodifydatetime", dateTime);
    }


    /**
     * 更新人员权限 根据uuid找到数据id并按创建人重建数据共享权限，未找到时返回-1
     */
    public static int refreshRight(String uuid, String modeTable, int formModeId, int creator) {
        RecordSet rs = new RecordSet();
        // Only the first row with this modeuuid is used. Sharing is rebuilt for the creator with
        // setNewRight(true) set first, and the row id is returned.
        rs.executeQuery("select id from " + modeTable + " where modeuuid=?", uuid);
        if (rs.next()) {
            int bid = Util.getIntValue(rs.getString("id"));
            ModeRightInfo modeRightInfo = new ModeRightInfo();
            modeRightInfo.setNewRight(true);
            modeRightInfo.editModeDataShare(creator, formModeId, bid);
            return bid;
        }
        return -1;
    }


}
