/*
 * Builds and sends a form-encoded POST with Apache HttpClient and hands back the raw response.
 */
package com.engine.resumestorage.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;

/**
 * http 请求工具
 */
public final class HttpUtils {

    /**
     * 表单方式 POST，请求地址为 host + path，querys 拼在地址上，bodys 作为表单内容
     */
    public static HttpResponse doPost(String host, String path, String method, Map<String, String> headers,
                                      Map<String, String> querys, Map<String, String> bodys) throws Exception {
        // host and path are concatenated exactly as given, so nothing adds a slash between them;
        // URIBuilder appends and encodes each query pair.
        URIBuilder uri = new URIBuilder(host + path);
        // querys, headers and bodys are iterated directly, so each must be a map, possibly empty,
        // not null.
        for (Map.Entry<String, String> query : querys.entrySet()) {
            uri.addParameter(query.getKey(), query.getValue());
        }
        HttpPost request = new HttpPost(uri.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.addHeader(header.getKey(), header.getValue());
        }
        List<NameValuePair> form = new ArrayList<NameValuePair>();
        for (Map.Entry<String, String> body : bodys.entrySet()) {
            form.add(new BasicNameValuePair(body.getKey(), body.getValue()));
        }
        request.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
        // A new default client is built on every call, and the response entity is returned unread
        // for the caller to consume.
        return HttpClients.createDefault().execute(request);
    }
}
