/*
 * Thin helpers over RecordSet. The single-value and single-row methods advance the cursor once and
 * read only the first row. The list methods loop over every row. Each row is turned into a map
 * through mapFromRecordRow, with lowercase column names as keys and null values as "". The
 * table-based overloads build a WHERE clause and pass it to the SQL-string overloads.
 */
package com.engine.resumestorage.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weaver.conn.RecordSet;
import weaver.general.Util;

/**
 * SQL 查询 帮助工具
 */
public final class Sql {

    /**
     * 查询sql 中的第一字段的值，sql必须是单字段，单记录
     * @param sql sql
     */
    public static String querySingleField(String sql) {
        // A null or blank sql throws IllegalArgumentException with the message "sql".
        Assert.isEmpty(sql, "sql");

        RecordSet rs = new RecordSet();
        rs.execute(sql);
        // Only the first row is read; any later rows are ignored.
        rs.next();
        return rs.getString(1);
    }

    /**
     * 查询sql 中指定字段的值，sql必须是单记录
     * @param sql sql
     * @param field 结果字段名
     */
    public static String querySingleField(String sql, String field) {
        Assert.isEmpty(sql, "execute sql");
        Assert.isEmpty(sql, "field");

        RecordSet rs = new RecordSet();
        rs.execute(sql);
        rs.next();
        return Util.null2String(rs.getString(field));
    }


    public static String querySingleFieldWithPlaceholder(String sql, String field, Object... conditions) {
        Assert.isEmpty(sql, "execute sql");
        Assert.isEmpty(sql, "field");

        RecordSet rs = new RecordSet();
        // The conditions are bound to the ? placeholders in the order given.
        rs.executeQuery(sql, conditions);
        rs.next();
        return Util.null2String(rs.getString(field));
    }

    public static Map<String, String> querySingleRow(String sql) {
        Assert.isEmpty(sql, "sql");

        RecordSet rs = new RecordSet();
        rs.executeQuery(sql);
        rs.next();
        return mapFromRecordRow(rs);
    }

    public static Map<String, String> querySingleRow(String sql, Object... conditions) {
        Assert.isEmpty(sql, "sql null");

        RecordSet rs = new RecordSet();
        rs.executeQuery(sql, conditions);
        rs.next();
        return mapFromRecordRow(rs);
    }

    private static Map<String, String> mapFromRecordRow(RecordSet rs) {
        Assert.isEmpty(rs, "RecordSet");
        final String[] cols = rs.getColumnName();
        // The capacity is about 1.5 times the column count, so the 0.75 load factor never forces a
        // rehash. For example, 10 columns gives 15, which rounds to 16 with a threshold of 12.
        final Map<String, String> result = new HashMap<String, String>(cols.length + (cols.length >> 1));
        String value;
        for (String key : cols) {
            // Blank column names are skipped. Keys are lowercased, so callers must look up
            // lowercase names. Two columns that differ only in case collapse to one key, and the
            // later one wins.
            if (key == null || key.equals("")) continue;
            value = Util.null2String(rs.getString(key));
            result.put(key.toLowerCase(), value);
        }
        return result;
    }

    public static List<Map<String, String>> query(String table, String selectFields, String... conditions) {
        Assert.isEmpty(table);
        if (selectFields == null || selectFields.equals("")) selectFields = "*";
        StringBuilder wherePart = null;
        if (conditions != null && conditions.length > 0) {
            wherePart = new StringBuilder(" where ");
            for (int i = 0; i < conditions.length; i++) {
                if (i > 0) wherePart.append(" and ");
                // Each condition is raw SQL text joined with AND, so ("id=1","status=0") gives "
                // where id=1 and status=0".
                wherePart.append(conditions[i]);
            }
        }
        return query("select " + selectFields + " from " + table + (wherePart == null ? "" : wherePart.toString()));
    }

    public static List<Map<String, String>> queryWithPlaceholder(String table, String selectFields, String conditions, Object... values) {
        Assert.isEmpty(table);
        if (selectFields == null || selectFields.equals("")) selectFields = "*";
        StringBuilder wherePart = null;
        // The conditions string lists column names separated by commas. For "id,status" the clause
        // becomes " where id=? and status=?", and the values bind in that order.
        List<String> conditionList = Arrays.asList(conditions.split(","));
        if (Assert.notEmpty(conditions)) {
            wherePart = new StringBuilder(" where ");
            for (int i = 0; i < conditionList.size(); i++) {
                if (i > 0) wherePart.append(" and ");
                wherePart.append(conditionList.get(i)).append("=?");
            }
        }
        // The arguments are a String and an Object[], so this resolves to the (sql, conditions)
        // overload below.
        return queryWithPlaceholder("select " + selectFields + " from " + table + (wherePart == null ? "" : wherePart.toString()), values);
    }

    public static List<Map<String, String>> query(String sql) {
        RecordSet rs = new RecordSet();
        rs.execute(sql);
        return query(rs);
    }

    /**
     * 排序sql
     */
    public static List<Map<String, String>> queryWithOrder(String sql) {
        // Runs exactly like query(String); any ORDER BY must already be in the sql.
        RecordSet rs = new RecordSet();
        rs.execute(sql);
        return query(rs);
    }


    public static List<Map<String, String>> queryWithPlaceholder(String sql, Object... conditions) {
        RecordSet rs = new RecordSet();
        // With no values, the sql runs without binding, so it must contain no placeholders.
        if (conditions != null && conditions.length > 0)
            rs.executeQuery(sql, conditions);
        else
            rs.executeQuery(sql);

        return query(rs);
    }

    public static List<Map<String, String>> query(RecordSet rs) {
        final List<Map<String, String>> result = new ArrayList<Map<String, String>>();
        // Returns an empty list, never null, when there are no rows.
        while (rs.next()) {
            result.add(mapFromRecordRow(rs));
        }
        return result;
    }

}
