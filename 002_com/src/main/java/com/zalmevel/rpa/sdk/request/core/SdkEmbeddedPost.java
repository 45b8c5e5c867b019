/*
 * Turns a request's URL, headers and parameters into an Apache HttpPost whose body is chosen by
 * the subclass's useForm and useJson answers. offerRequest posts to host plus getUrl and copies
 * every header. It then writes an empty body, a JSON body, a URL-encoded body or a multipart form.
 * useForm is checked first, so a subclass answering true to both gets multipart. Multipart bodies
 * are written to a temp file and sent as a stream whose close deletes that file.
 */
package com.zalmevel.rpa.sdk.request.core;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.utils.ParamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.entity.StringEntity;

public abstract class SdkEmbeddedPost implements SdkEmbeddedRequest, SdkBaseRequest {

    /**
     * Answering true sends the parameters as multipart/form-data, whatever useJson says.
     */
    protected abstract boolean useForm();

    /**
     * Consulted only when useForm is false and there are parameters; false there means a
     * URL-encoded body.
     */
    protected abstract boolean useJson();

    @Override
    public HttpUriRequest offerRequest(String host) {
        HttpPost httpPost = new HttpPost(host + getUrl());

        // Headers are copied before the body is chosen, so a content-type set below replaces one
        // from getHeaders, since setHeader overwrites by name.
        Map<String, String> headers = getHeaders();
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpPost.setHeader(entry.getKey(), entry.getValue());
            }
        }

        Map<String, Object> params = getParams();

        if (!useForm()) {
            // With no parameters the body is empty and no content-type is added, whatever useJson
            // says.
            if (params == null || params.isEmpty()) {
                httpPost.setEntity(new StringEntity("", StandardCharsets.UTF_8));
            } else if (useJson()) {
                httpPost.setHeader("content-type", "application/json; charset=utf-8");
                httpPost.setEntity(new StringEntity(ParamUtils.buildJsonParam(params), StandardCharsets.UTF_8));
            } else {
                httpPost.setHeader("content-type", "application/x-www-form-urlencoded; charset=utf-8");
                httpPost.setEntity(new StringEntity(ParamUtils.buildUrlEncodedParam(params), StandardCharsets.UTF_8));
            }
        } else {
            // 构建表单数据
            String timestamp = new Date().getTime() + "";
            // The boundary is 29 dashes plus the current epoch milliseconds; each part starts with
            // two more dashes, and the body ends with two dashes on each side of the boundary.
            String boundary = "-----------------------------" + timestamp;
            String prefix = "--" + boundary + "\r\n";
            String endMark = "--" + boundary + "--"; // 结束边界

            // 设置Content-Type，包含boundary
            httpPost.setHeader("content-type", "multipart/form-data; boundary=" + boundary);

            // 创建 multipart/form-data 请求体
            if (params != null && !params.isEmpty()) {
                try {
                    // createTempFile already creates the file, so the check below only throws if
                    // the file has vanished and can't be recreated; the timestamp is used as its
                    // suffix.
                    File tempFile = File.createTempFile("formdata-", timestamp);
                    if (!tempFile.exists() && !tempFile.createNewFile()) {
                        throw new RuntimeException("create temp file failed");
                    }
                    try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                        // Parts are written in the map's iteration order; null values are skipped,
                        // so their keys are absent from the form.
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (value == null) {
                                continue;
                            }

                            if (value instanceof File) {
                                // 处理文件字段
                                File file = (File) value;
                                // A missing file aborts the whole body after earlier parts are
                                // already written; the catch below deletes the partial temp file.
                                if (!file.exists()) {
                                    throw new RpaSdkException("file not exists");
                                }
                                fos.write(prefix.getBytes());
                                fos.write("Content-Disposition: form-data; name=\"".getBytes());
                                fos.write(key.getBytes());
                                fos.write("\"; filename=\"".getBytes());
                                fos.write(file.getName().getBytes());
                                fos.write("\"\r\n".getBytes());
                                fos.write("Content-Type: application/octet-stream\r\n\r\n".getBytes());
                                byte[] buffer = new byte[1024];
                                // The file is copied in 1024-byte chunks, and its stream is closed
                                // afterwards.
                                try (InputStream is = Files.newInputStream(file.toPath())) {
                                    for (int count; (count = is.read(buffer)) != -1; ) {
                                        if (count > 0) {
                                            fos.write(buffer, 0, count);
                                        }
                                    }
                                }

                                fos.write("\r\n".getBytes());
                            } else if (value instanceof InputStream) {
                                fos.write(prefix.getBytes());
                                fos.write("Content-Disposition: form-data; name=\"".getBytes());
                                fos.write(key.getBytes());
                                fos.write("\"; filename=\"".getBytes());
                                // A stream has no file name of its own, so the key doubles as
                                // filename; the stream is read to its end but is left open for its
                                // owner to close.
                                fos.write(key.getBytes());
                                fos.write("\"\r\n".getBytes());
                                fos.write("Content-Type: application/octet-stream\r\n\r\n".getBytes());
                                byte[] buffer = new byte[1024];

                                InputStream is = (InputStream)value;
                                for (int count; (count = is.read(buffer)) != -1; ) {
                                    if (count > 0) {
                                        fos.write(buffer, 0, count);
                                    }
                                }
                                fos.write("\r\n".getBytes());
                            } else {
                                // 处理非文件字段
                                fos.write(prefix.getBytes());
                                fos.write("Content-Disposition: form-data; name=\"".getBytes());
                                fos.write(key.getBytes());
                                fos.write("\"\r\n\r\n".getBytes());
                                // Any other value is sent as its toString text.
                                fos.write(value.toString().getBytes());
                                fos.write("\r\n".getBytes());

                            }
                        }
                        // The closing boundary follows the last part with no trailing CRLF.
                        fos.write(endMark.getBytes());
                    } catch (IOException | RuntimeException e) {
                        // The aborted body is never sent, so its temp file goes at once.
                        tempFile.delete();
                        // Rethrowing keeps the original exception, and the outer catch then wraps
                        // an IOException in a RuntimeException.
                        throw e;
                    }

                    // The temp file is deleted when the client closes this stream after sending it.
                    FileInputStream fis = new FileInputStream(tempFile) {
                        @Override
                        public void close() throws IOException {
                            super.close();
                            tempFile.delete();
                        }
                    };
                    // Built without a length, so the entity reports its length as unknown and the
                    // body is streamed from the file.
                    httpPost.setEntity(new InputStreamEntity(fis));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            } else {
                // 如果没有参数，只设置结束边界
                httpPost.setEntity(new StringEntity(endMark, StandardCharsets.UTF_8));
            }
        }
        return httpPost;
    }
}
