package com.engine.recruit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.HostLauncher;
import weaver.conn.RecordSet;
import weaver.hrm.HrmUserVarify;

/**
 * For tests: starts the host with this module on a free port and a fresh in-memory database,
 * calls its URLs (as user 1 unless as(id) names another) and runs SQL on its database.
 */
public final class HostSupport implements AutoCloseable {

    private static final AtomicInteger DATABASES = new AtomicInteger();

    private final HostLauncher host;
    private int userId;

    private HostSupport(HostLauncher host) {
        this.host = host;
    }

    public static HostSupport start() throws Exception {
        return new HostSupport(HostLauncher.start(0, "jdbc:h2:mem:recruit" + DATABASES.incrementAndGet()));
    }

    /** Later calls name this hrmresource id as the signed-in user. */
    public HostSupport as(int userId) {
        this.userId = userId;
        return this;
    }

    /** POSTs the form name1, value1, name2, value2 ... to /api + path and parses the JSON answer. */
    public JSONObject post(String path, String... form) throws Exception {
        return JSON.parseObject(call("POST", path, form));
    }

    /** GETs /api + path with the query name1, value1 ... and parses the JSON answer. */
    public JSONObject get(String path, String... query) throws Exception {
        return JSON.parseObject(call("GET", path, query));
    }

    /** POSTs the JSON text to /api + path and parses the JSON answer. */
    public JSONObject postJson(String path, String json) throws Exception {
        return JSON.parseObject(send("POST", path, "application/json", json));
    }

    /** The answer's body; fails unless the answer is 200 OK. */
    public String call(String method, String path, String... nameValues) throws Exception {
        StringBuilder params = new StringBuilder();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.append(params.length() == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        if (!"POST".equals(method)) {
            return send(method, params.length() == 0 ? path : path + "?" + params, null, null);
        }
        return send(method, path, "application/x-www-form-urlencoded; charset=UTF-8", params.toString());
    }

    private String send(String method, String path, String contentType, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + host.port() + "/api" + path).openConnection();
        conn.setRequestMethod(method);
        if (userId > 0) {
            conn.setRequestProperty(HrmUserVarify.USER_HEADER, String.valueOf(userId));
        }
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = conn.getResponseCode();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        }
        if (status != 200) {
            throw new IllegalStateException(method + " " + path + " answered " + status + ": " + answer.toString("UTF-8"));
        }
        return answer.toString("UTF-8");
    }

    /** Runs a statement on the host database; fails the test when the database refuses it. */
    public void sql(String sql, Object... params) {
        RecordSet rs = new RecordSet();
        if (!rs.executeUpdate(sql, params)) {
            throw new IllegalStateException(rs.getExceptionMsg());
        }
    }

    /** The rows of a query, each a map from lower-case column name to value ("" for NULL). */
    public List<Map<String, String>> query(String sql, Object... params) {
        RecordSet rs = new RecordSet();
        if (!rs.executeQuery(sql, params)) {
            throw new IllegalStateException(rs.getExceptionMsg());
        }
        List<Map<String, String>> rows = new ArrayList<>();
        while (rs.next()) {
            Map<String, String> row = new LinkedHashMap<>();
            for (String column : rs.getColumnName()) {
                row.put(column.toLowerCase(), rs.getString(column));
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void close() throws Exception {
        host.close();
    }
}
