/*
 * Sends a request built by offerRequest through a caller-supplied CloseableHttpClient and returns
 * what the server sent back. The doRequest overloads read the whole body as a UTF-8 string, while
 * the download overloads hand the body stream to a consumer. Overloads taking token or id add them
 * as the erpa-sdk-token and erpa-sdk-id headers. Every variant closes the response in finally and
 * turns an IOException from sending or reading into RpaSdkException.
 */
package com.zalmevel.rpa.sdk.request.core;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public interface SdkEmbeddedRequest {

    /**
     * 获取本次请求使用的请求对象，实际发送请求由默认方法处理
     * @param host 请求的目标对象
     * @return org.apache.http.client.methods.HttpUriRequest
     */
    HttpUriRequest offerRequest(String host);

    /**
     * 处理请求
     * @param host              请求的目标对象
     * @param httpClient        请求客户端
     * @return java.lang.String
     */
    default String doRequest(String host, CloseableHttpClient httpClient) {
        // Declared outside the try so finally can close it; it stays null if offerRequest or
        // execute fails.
        CloseableHttpResponse response = null;
        try {
            HttpUriRequest httpUriRequest = offerRequest(host);

            response = httpClient.execute(httpUriRequest);

            HttpEntity entity = response.getEntity();
            // The body is read in full before finally closes the response; the status code is not
            // checked, so any status returns its body text.
            return EntityUtils.toString(entity, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RpaSdkException("post failed", e);
        } finally {
            try {
                if (response != null) {
                    // A failure to close is only logged, so the result or the exception from the
                    // try is what reaches the caller.
                    response.close();
                }
            } catch (IOException e) {
                LogUtil.error("请求异常", e);
            }
        }
    }

    /**
     * 处理请求
     * @param host              请求的目标对象
     * @param httpClient        请求客户端
     * @param token             业务口令
     * @return java.lang.String
     */
    default String doRequest(String host, CloseableHttpClient httpClient, String token) {
        CloseableHttpResponse response = null;
        try {
            HttpUriRequest httpUriRequest = offerRequest(host);
            // Set after offerRequest, so this replaces any erpa-sdk-token header that getHeaders
            // put on the request.
            httpUriRequest.setHeader("erpa-sdk-token", token);

            response = httpClient.execute(httpUriRequest);

            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(entity, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RpaSdkException("post failed", e);
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                LogUtil.error("请求异常", e);
            }
        }
    }

    /**
     * 处理请求
     * @param host              请求的目标对象
     * @param httpClient        请求客户端
     * @param token             业务口令
     * @param id                业务id
     * @return java.lang.String
     */
    default String doRequest(String host, CloseableHttpClient httpClient, String token, String id) {
        CloseableHttpResponse response = null;
        try {
            HttpUriRequest httpUriRequest = offerRequest(host);
            httpUriRequest.setHeader("erpa-sdk-token", token);
            // Like the token, this replaces any same-named header already on the request.
            httpUriRequest.setHeader("erpa-sdk-id", id);

            response = httpClient.execute(httpUriRequest);

            HttpEntity entity = response.getEntity();
            return EntityUtils.toString(entity, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RpaSdkException("post failed");
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                LogUtil.error("关闭response异常", e);
            }
        }
    }

    /**
     * The consumer must finish with the stream before it returns, because try-with-resources
     * closes the stream and finally then closes the response.
     */
    default void download(String host, CloseableHttpClient httpClient, String token, Consumer<BufferedInputStream> consumer) {
        CloseableHttpResponse response = null;
        try {
            HttpUriRequest httpUriRequest = offerRequest(host);
            httpUriRequest.setHeader("erpa-sdk-token", token);

            response = httpClient.execute(httpUriRequest);

            HttpEntity entity = response.getEntity();
            // Closing the stream can throw IOException, which is wrapped in RpaSdkException like a
            // send failure.
            try (BufferedInputStream bis = new BufferedInputStream(entity.getContent())) {
                consumer.accept(bis);
            }
        } catch (IOException e) {
            throw new RpaSdkException("post failed");
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                LogUtil.error("关闭response异常", e);
            }
        }
    }

    /**
     * Same as the download above, without the token header.
     */
    default void download(String host, CloseableHttpClient httpClient, Consumer<BufferedInputStream> consumer) {
        CloseableHttpResponse response = null;
        try {
            HttpUriRequest httpUriRequest = offerRequest(host);

            response = httpClient.execute(httpUriRequest);

            HttpEntity entity = response.getEntity();
            try (BufferedInputStream bis = new BufferedInputStream(entity.getContent())) {
                consumer.accept(bis);
            }
        } catch (IOException e) {
            throw new RpaSdkException("post failed");
        } finally {
            try {
                if (response != null) {
                    response.close();
                }
            } catch (IOException e) {
                LogUtil.error("关闭response异常", e);
            }
        }
    }

}
