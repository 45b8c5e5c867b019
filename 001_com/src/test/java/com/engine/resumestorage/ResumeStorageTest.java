/*
 * Runs the resume upload, query, delete and identify endpoints through one host shared by every
 * test, with an HTTP parser server on port 8092. Resume files come from the /resumes/ test
 * resources. Each is saved through ImageFileManager, and the returned id is what an endpoint
 * receives as imageFileId. Start-up order matters: host.files is set to a per-class temporary
 * directory before the host starts, and teardown undoes the steps in reverse.
 */
package com.engine.resumestorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.engine.recruit.HostSupport;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.parser.ResumeParserStandIn;
import weaver.file.ImageFileManager;

/** The resume jobs through the host, with the parser stand-in on the port the module's settings name. */
class ResumeStorageTest {

    /**
     * Shared across tests, so rows made by one test stay visible to the next. Assertions therefore
     * look up by id or compare counts rather than assume an empty table.
     */
    private static HostSupport host;
    private static HttpServer parser;

    @BeforeAll
    static void start(@TempDir Path files) throws Exception {
        System.setProperty("host.files", files.toString());
        parser = ResumeParserStandIn.start(8092);
        host = HostSupport.start();
    }

    @AfterAll
    static void stop() throws Exception {
        // The host closes first, then the parser stops, then the property is cleared: the reverse
        // of start.
        host.close();
        parser.stop(0);
        System.clearProperty("host.files");
    }

    /**
     * Saves a classpath resume under its own file name and returns the new file id as text, ready
     * to post as a parameter. The stream is closed once the save returns.
     */
    private static String store(String resume) throws Exception {
        try (InputStream in = ResumeStorageTest.class.getResourceAsStream("/resumes/" + resume)) {
            return String.valueOf(new ImageFileManager().saveImageFile(in, resume));
        }
    }

    @Test
    void uploadSavesTheParsedFieldsAndRefusesAnUnreadableFile() throws Exception {
        // The answer's data is the id of the new uf_jg_rmk row.
        int id = host.post("/demo/resume/upload", "imageFileId", store("zhangsan.txt")).getIntValue("data");
        Map<String, String> row = host.query("select * from uf_jg_rmk where id = ?", id).get(0);
        assertEquals("张三", row.get("rmxm"));
        // xb is expected to be 0 for this resume and 1 for the one in the next test.
        assertEquals("0", row.get("xb"));
        assertEquals("28", row.get("nl"));
        assertEquals("13800138000", row.get("sjhm"));
        assertEquals("zhangsan@example.com", row.get("email"));
        assertEquals("10086123", row.get("qq"));
        assertEquals("广东省深圳市", row.get("jzd"));
        assertEquals("计算机科学与技术", row.get("sxzy"));
        assertEquals("深圳前海星云科技有限公司", row.get("gs"));
        assertEquals("15000-20000", row.get("qwxz"));

        // A three-byte binary file with a .doc name is saved to exercise the failure path.
        int binary = new ImageFileManager().saveImageFile(new ByteArrayInputStream(new byte[]{(byte) 0xff, 0, 1}), "x.doc");
        // The count is taken before the failing upload, so the check below proves nothing was
        // inserted even though earlier tests left rows.
        int rows = host.query("select id from uf_jg_rmk").size();
        // A failed parse is expected to answer data -1 in place of a row id.
        assertEquals(-1, host.post("/demo/resume/upload", "imageFileId", String.valueOf(binary)).getIntValue("data"));
        assertEquals(rows, host.query("select id from uf_jg_rmk").size());
    }

    @Test
    void queryByIdReturnsTheRowAndDeleteByIdRemovesIt() throws Exception {
        // data is read as a string so it can be posted straight back as resumeid.
        String id = host.post("/demo/resume/upload", "imageFileId", store("lisi.txt")).getString("data");
        JSONObject row = host.get("/demo/resume/queryById", "resumeid", id).getJSONObject("data");
        assertEquals("李四", row.getString("rmxm"));
        assertEquals("1", row.getString("xb"));
        assertEquals("浙江省杭州市", row.getString("jzd"));

        // deleteById is expected to answer data true, after which the row is gone.
        assertTrue(host.get("/demo/resume/deleteById", "resumeid", id).getBooleanValue("data"));
        assertTrue(host.query("select id from uf_jg_rmk where id = ?", Integer.parseInt(id)).isEmpty());
    }

    @Test
    void identifyQliReturnsTheParsersAnswer() throws Exception {
        // The answer carries code 0 and the parsed fields under data. They use names such as name,
        // phone, company and expectSalary rather than the uf_jg_rmk column names.
        JSONObject answer = host.post("/resume/identifyQli", "imageFileId", store("lisi.txt"));
        assertEquals(0, answer.getIntValue("code"));
        JSONObject data = answer.getJSONObject("data");
        assertEquals("李四", data.getString("name"));
        assertEquals("13912345678", data.getString("phone"));
        assertEquals("杭州西湖文化传媒有限公司", data.getString("company"));
        assertEquals("22000", data.getString("expectSalary"));
    }
}
