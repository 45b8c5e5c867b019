/*
 * A LinkedHashMap from String keys, adding only a serialization version id.
 */
package com.engine.recruit.conn;

import java.util.LinkedHashMap;

/**
 * 招聘数据行：列名到值的映射，按放入顺序保存（insert 语句的列顺序即放入顺序）
 */
public class RecruitDataMap<V> extends LinkedHashMap<String, V> {
    private static final long serialVersionUID = 1L;
}
