/*
 * Sends HTTP requests for the SDK with Apache HttpClient and downloads files with Hutool's HTTP
 * client. Every Apache client is built fresh from one shared static RequestConfig.Builder, so a
 * setTimeout call changes the timeouts of every client built after it. The request overloads hand
 * that client to an SdkEmbeddedRequest, which performs the call, and close the client afterwards.
 * download takes only the request's URI and fetches it by GET, following redirects by hand. It
 * derives a file name from Content-Disposition and passes the open body stream to a callback.
 */
package com.zalmevel.rpa.sdk.utils;

import cn.hutool.core.util.URLUtil;
import cn.hutool.http.Header;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;

import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.http.HttpMethod;
import com.zalmevel.rpa.sdk.http.HttpParameter;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedRequest;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

public class HttpClientUtils {

    /**
     * Default of 60000 ms for the connection-request, connect and socket timeouts, in force until
     * setTimeout replaces it.
     */
    private static int timeout = 60000;
    /**
     * Shared, mutable builder: each client gets a snapshot through build(), so a timeout change
     * reaches only clients created afterwards.
     */
    private static final RequestConfig.Builder requestConfigBuilder = RequestConfig.custom()
            .setConnectionRequestTimeout(timeout)
            .setConnectTimeout(timeout)
            .setSocketTimeout(timeout);

    /**
     * Sets all three timeouts on the shared builder, in milliseconds; clients already built keep
     * their old values.
     */
    public static void setTimeout(int timeoutMilli) {
        requestConfigBuilder.setConnectTimeout(timeoutMilli);
        requestConfigBuilder.setConnectionRequestTimeout(timeoutMilli);
        requestConfigBuilder.setSocketTimeout(timeoutMilli);
        timeout = timeoutMilli;
    }

    /**
     * Posts the string as a UTF-8 JSON body and returns the response body decoded as UTF-8,
     * whatever the status code. Any exception is logged and gives a null result. Response and
     * client are closed in the finally block, and each close failure is logged separately so one
     * does not prevent the other.
     */
    public static String postWithJson(String url, String jsonParams) {

        CloseableHttpClient httpClient = HttpClientBuilder.create()
                .setDefaultRequestConfig(requestConfigBuilder.build()).build();
        HttpPost httpPost = new HttpPost(url);

        httpPost.setHeader("Content-Type", "application/json;charset=UTF-8");
        StringEntity stringEntity = new StringEntity(jsonParams, "UTF-8");

        CloseableHttpResponse httpResponse = null;
        try {
            httpPost.setEntity(stringEntity);
            httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            return EntityUtils.toString(httpEntity, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtil.error("请求异常", e);
            return null;
        } finally {
            try {
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (IOException e) {
                LogUtil.error("关闭响应异常", e);
            }
            try {
                if (httpClient != null) {
                    httpClient.close();
                }
            } catch (IOException e) {
                LogUtil.error("关闭HttpClient异常", e);
            }
        }
    }

    /**
     * Dispatches on the parameter's HTTP method; any method other than POST or GET gives null.
     */
    public static String execute(String url, HttpParameter httpParameter) {
        HttpMethod httpMethod = httpParameter.getHttpMethod();
        switch (httpMethod) {
            case POST:
                return post(url, httpParameter);
            case GET:
                return get(url, httpParameter);
            default:
                return null;
        }
    }

    private static String get(String url, HttpParameter httpParameter) {
        return null;
    }

    private static String post(String url, HttpParameter httpParameter) {
        return null;
    }

    /**
     * Builds a client for this one call and lets the request object execute it; the client is
     * closed when doRequest returns. An IOException raised anywhere in the block, including while
     * closing the client, is rethrown as an RpaSdkException.
     */
    public static String request(String host, SdkEmbeddedRequest sdkEmbeddedRequest) {
        try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfigBuilder.build()).build()) {
            return sdkEmbeddedRequest.doRequest(host, httpClient);
        } catch (IOException e) {
            throw new RpaSdkException("create httpClient failed", e);
        }
    }

    /**
     * Same as the two-argument form, with the token passed through to doRequest.
     */
    public static String request(String host, SdkEmbeddedRequest sdkEmbeddedRequest, String token) {
        try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfigBuilder.build()).build()) {
            return sdkEmbeddedRequest.doRequest(host, httpClient, token);
        } catch (IOException e) {
            throw new RpaSdkException("create httpClient failed", e);
        }
    }

    public static String request(String host, SdkEmbeddedRequest sdkEmbeddedRequest, String token, String id) {
        try (CloseableHttpClient httpClient = HttpClientBuilder.create().setDefaultRequestConfig(requestConfigBuilder.build()).build()) {
            return sdkEmbeddedRequest.doRequest(host, httpClient, token, id);
        } catch (IOException e) {
            throw new RpaSdkException("create httpClient failed", e);
        }
    }

    /**
     * Adapter for callers that need only the stream; the derived file name is dropped.
     */
    public static void download(String host, SdkEmbeddedRequest sdkEmbeddedRequest, String token, Consumer<BufferedInputStream> consumer) {
        download(host, sdkEmbeddedRequest, token, (title, stream) -> consumer.accept(stream));
    }

    /**
     * The request from offerRequest is used only for its URI; the actual call is a plain GET
     * carrying the token header. The body stream is closed once the consumer returns, so the
     * consumer must finish reading inside accept.
     */
    public static void download(String host, SdkEmbeddedRequest sdkEmbeddedRequest, String token, BiConsumer<String, BufferedInputStream> consumer) {
        HttpUriRequest httpUriRequest = sdkEmbeddedRequest.offerRequest(host);
        // Up to five redirects are followed, and try-with-resources closes the final response.
        try (HttpResponse response = getFollowRedirect(httpUriRequest.getURI().toString(), token, 5)) {
            String fileName = response.header(Header.CONTENT_DISPOSITION);

            // Takes the first ';'-separated part that contains "filename=", with that text, the
            // surrounding spaces and the quotes removed: `attachment; filename="a.pdf"` gives
            // `a.pdf`. If no part matches, the whole header value is used as the name.
            if (!StringUtil.isBlank(fileName)) {
                for (String block : fileName.split(";")) {
                    if (block.contains("filename=")) {
                        fileName = block.replace("filename=", "").trim().replace("\"", "");
                        break;
                    }
                }
            } else {
                // With no Content-Disposition header, the consumer gets the fixed name "file".
                fileName = "file";
            }

            try (BufferedInputStream fileStream = new BufferedInputStream(response.bodyStream())) {
                consumer.accept(fileName, fileStream);
            } catch (IOException e) {
                throw new RpaSdkException("download failed", e);
            }
        }
    }

    /**
     * 跟随重定向
     */
    private static HttpResponse getFollowRedirect(String url, String token, int remainFollowCount) {
        // Each redirect recurses with the count lowered by one. Starting from 5, the requests use
        // counts 5 down to 0, and a further redirect reaches -1 and throws, so five redirects is
        // the limit.
        if (remainFollowCount < 0) {
            throw new RpaSdkException("太多重定向");
        }

        // Automatic redirects are turned off so this method can count the hops itself.
        HttpRequest httpRequest = HttpRequest.get(url).setFollowRedirects(false);
        if (StringUtil.isNotBlank(token)) {
            httpRequest.header("erpa-sdk-token", token);
        }
        HttpResponse response = httpRequest.execute();

        int status = response.getStatus();
        if (HttpStatus.isRedirected(status)) {
            // A relative Location is resolved against the URL that answered with it.
            String redirectUrl = URLUtil.completeUrl(url, response.header("Location"));
            // The token is passed as null, so only the first request carries the erpa-sdk-token
            // header.
            response = getFollowRedirect(redirectUrl, null, remainFollowCount - 1);
        }

        return response;
    }
}
