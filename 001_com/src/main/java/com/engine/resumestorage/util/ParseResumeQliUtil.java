/*
 * Uploads a stored attachment to a resume-parsing HTTP endpoint as a multipart form and returns
 * the raw response body. Each request carries an MD5 sign built from appId, timestamp and
 * appSecret. The endpoint URL and both credentials are read once, when the class loads, from the
 * resume_qianliling property file through the shared BaseBean.
 */
package com.engine.resumestorage.util;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import weaver.file.ImageFileManager;
import weaver.general.BaseBean;
import weaver.integration.logging.Logger;
import weaver.integration.logging.LoggerFactory;

public final class ParseResumeQliUtil {

    private static final BaseBean bb = new BaseBean();
    private static final Logger log = LoggerFactory.getLogger(ParseResumeQliUtil.class);

    public static String doParseHostPost(int imageFileId) {
        // The timestamp is taken once so that the same value is hashed into the sign and sent in
        // the timestamp header. The receiver needs both to match to recompute the sign.
        long timestamp = System.currentTimeMillis();

        ImageFileManager imageFileManager = new ImageFileManager();
        imageFileManager.getImageFileInfoById(imageFileId);
        //创建httppost
        HttpPost httppost = new HttpPost(url);
        //设置签名请求头
        httppost.addHeader("sign",getSign(appId,appSecret,timestamp));
        httppost.addHeader("appId",appId);
        httppost.addHeader("timestamp",String.valueOf(timestamp));
        //采用流的方式上传
        MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
        //其他上传参数

        entityBuilder.addTextBody("type", "pdf");
        // The stream and file name come from the record loaded by getImageFileInfoById above, so
        // that call must run first. The type field is always "pdf", whatever the stored file is.
        entityBuilder.addBinaryBody("resume",imageFileManager.getInputStream(),ContentType.APPLICATION_OCTET_STREAM,imageFileManager.getImageFileName());
        HttpEntity multipart = entityBuilder.build();
        //上传流
        httppost.setEntity(multipart);
        //创建客户端对象
        CloseableHttpClient closeableHttpClient = HttpClients.createDefault();
        // Starts as null so the finally block can still close the client if execute throws before
        // any response exists; closeQuietly skips null.
        CloseableHttpResponse closeableHttpResponse = null;

        try {
            closeableHttpResponse = closeableHttpClient.execute(httppost);
            HttpEntity responseEntity = closeableHttpResponse.getEntity();
            // The body is read fully here, before finally closes the response and client, because
            // the entity stream is unusable after closing.
            return EntityUtils.toString(responseEntity);
        } catch (IOException e) {
            // The IOException is rethrown unchecked, so callers get no declared exception and must
            // catch RuntimeException.
            throw new RuntimeException(e);
        } finally {
            HttpClientUtils.closeQuietly(closeableHttpResponse);
            HttpClientUtils.closeQuietly(closeableHttpClient);
        }
    }

    /**
     * md5签名
     */
    private static String getSign(String appId, String appSecret, long timestamp){
        // Both credentials are required. A missing property makes every call fail here, before
        // anything is sent.
        if(appId == null || appId.length() == 0) {
            throw new RuntimeException("appId不能为空");
        }
        if(appSecret == null || appSecret.length() == 0) {
            throw new RuntimeException("appSecret不能为空");
        }
        try {
            //拿到签名对象
            MessageDigest MD5 = MessageDigest.getInstance("MD5");
            //按顺序拼接
            MD5.update(appId.getBytes());
            // The order appId, then timestamp as decimal text, then appSecret must match what the
            // server hashes. All three use the platform default charset.
            MD5.update((timestamp+"").getBytes());
            MD5.update(appSecret.getBytes());
            //获得 md5
            byte[] datas = MD5.digest();
            //转换为 16进制
            BigInteger signInteger = new BigInteger(1, datas);
            //拿到字符串
            String  sign = signInteger.toString(16);
            //toString 会丢掉高位 0，计算需补齐的位数
            int numZero = datas.length*2 - sign.length();
            // An MD5 digest is 16 bytes, which is 32 hex characters. If the first byte is 0x0a,
            // toString(16) gives 31 characters, so numZero is 1 and one leading "0" is added.
            for(;numZero-->0;) {
                //手动添上高位0
                sign = "0" + sign;
            }
            return sign;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("不支持的加密算法",e);
        }

    }

    /**
     * Static fields initialise in textual order, so bb, declared earlier, is already set here.
     * Property changes take effect only after the class is reloaded.
     */
    private final static String url = bb.getPropValue("resume_qianliling","qianlilingurl");
    private final static String appId = bb.getPropValue("resume_qianliling","appId");
    private final static String appSecret = bb.getPropValue("resume_qianliling","appSecret");


}
