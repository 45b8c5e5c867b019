/*
 * Declares resume storage: parse a stored file into a record, insert a field map, read a record by
 * id, delete it.
 */
package com.engine.resumestorage.service;

import java.util.Map;

public interface ResumeStorageService {

    /**
     * 解析附件中的简历并入库，返回新记录的id
     */
    int saveResumeByImageFileId(int imageFileId) throws Exception;

    /**
     * 简历字段入库
     */
    int saveResumeInDB(Map<String, String> fields) throws Exception;

    Map<String, String> queryByDBId(String resumeid) throws Exception;

    boolean deleteById(String resumeid) throws Exception;
}
