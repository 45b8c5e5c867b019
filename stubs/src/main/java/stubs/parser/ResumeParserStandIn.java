/*
 * Stand-in for the two outside resume-parsing services that ParseResumeUtil ("youyun", a form POST with an APPCODE)
 * and ParseResumeQliUtil ("qianliling", a multipart POST signed with appId, timestamp and sign) call. Parsing
 * resumes is not rebuilt: the file it is sent is read as plain text and its fields are found by simple patterns.
 * Settings (system properties): parser.port (8092), parser.appcode, parser.appid, parser.appsecret.
 */
package stubs.parser;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResumeParserStandIn {

    public static final String YOUYUN_PATH = "/youyun/resume/parse";
    public static final String QIANLILING_PATH = "/qianliling/resume/parse";

    private final String appCode = System.getProperty("parser.appcode", "local-appcode");
    private final String appId = System.getProperty("parser.appid", "local-app");
    private final String appSecret = System.getProperty("parser.appsecret", "local-secret");

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("parser.port", "8092"));
        start(port);
        System.out.println("Resume parser stand-in on http://localhost:" + port + YOUYUN_PATH + " and " + QIANLILING_PATH);
    }

    public static HttpServer start(int port) throws IOException {
        ResumeParserStandIn parser = new ResumeParserStandIn();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext(YOUYUN_PATH, parser::youyun);
        server.createContext(QIANLILING_PATH, parser::qianliling);
        server.start();
        return server;
    }

    /** Form fields content (the file in Base64) and ext; answers error_msg and data.cv_parse. */
    private void youyun(HttpExchange ex) throws IOException {
        if (!("APPCODE " + appCode).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            answer(ex, 401, map("error_code", 401, "error_msg", "APPCODE 无效"));
            return;
        }
        String content = form(new String(body(ex), StandardCharsets.UTF_8)).get("content");
        Map<String, Object> f = fields(content == null ? null : Base64.getMimeDecoder().decode(content));
        if (f == null) {
            answer(ex, 200, map("error_code", 1001, "error_msg", "简历文件无法读取"));
            return;
        }
        String[] place = ResumeFields.provinceCity((String) f.get("location"));
        Map<String, Object> basic = map("name", f.get("name"), "gender", f.get("gender"), "age", f.get("age"),
                "location", map("province", place[0], "city", place[1]));
        Map<String, Object> cv = map("basic_info", basic,
                "contact", map("mobile", f.get("phone"), "email", f.get("email"), "qq", f.get("qq")),
                "educations", list(f.containsKey("major") ? map("major", f.get("major")) : null),
                "occupations", list(f.containsKey("company") ? map("company", f.get("company")) : null),
                "job_objective", map("expect_salary", f.get("expectSalary")));
        answer(ex, 200, map("error_code", 0, "error_msg", "成功", "data", map("cv_parse", cv)));
    }

    /** Multipart fields type and resume (the file); headers appId, timestamp, sign = md5(appId + timestamp + appSecret). */
    private void qianliling(HttpExchange ex) throws IOException {
        String timestamp = ex.getRequestHeaders().getFirst("timestamp");
        if (!appId.equals(ex.getRequestHeaders().getFirst("appId")) || timestamp == null
                || !md5(appId + timestamp + appSecret).equals(ex.getRequestHeaders().getFirst("sign"))) {
            answer(ex, 401, map("code", 401, "message", "签名错误"));
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type == null || !type.contains("boundary=") ? null : type.substring(type.indexOf("boundary=") + 9);
        Map<String, Object> f = fields(boundary == null ? null : part(body(ex), boundary.replace("\"", ""), "resume"));
        if (f == null) {
            answer(ex, 200, map("code", 1001, "message", "简历文件无法读取"));
            return;
        }
        answer(ex, 200, map("code", 0, "message", "success", "data", f));
    }

    /** The fields found in a file, or null when it is no text or names nobody. */
    private static Map<String, Object> fields(byte[] file) {
        String text = file == null ? null : ResumeFields.text(file);
        Map<String, Object> f = text == null ? null : ResumeFields.find(text);
        return f == null || !f.containsKey("name") ? null : f;
    }

    private static byte[] part(byte[] body, String boundary, String name) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                String content = part.substring(head + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange ex, int status, Object json) throws IOException {
        byte[] bytes = JSON.toJSONString(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static List<Object> list(Object item) {
        return item == null ? Collections.emptyList() : new ArrayList<>(Collections.singletonList(item));
    }
}
