/*
 * Builds the encrypted query parameters for fetching an uploaded file by id. The id and a random
 * value are serialized to JSON and encrypted with a fresh 16-character AES key in ECB mode. The
 * AES key itself is RSA-encrypted with the given public key. Both ciphertexts are sent
 * Base64-encoded, as data and token.
 */
package com.zalmevel.rpa.sdk.request.business.common;

import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedGet;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.crypto.Crypto;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.Res;
import com.zalmevel.rpa.sdk.utils.restful.BizExt;
import com.zalmevel.rpa.sdk.utils.stream.StreamUtil;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.CipherInputStream;

public class DownloadFileRequest extends SdkEmbeddedGet {

    private static final String uri = "/rpa/api/upload/downLoad";

    private final byte[] pubkey;
    private final long id;

    public DownloadFileRequest(long id, byte[] pubkey) {
        this.pubkey = pubkey;
        this.id = id;
    }

    @Override
    public Map<String, Object> getParams() {
        // A new 32-character random value is added on every call, so the same id yields different
        // ciphertext each time.
        Map<String, Object> params = Res.set("id", id)
                .set("radomkey", StringUtil.random(32));

        String jsonStr = Json.of(params).toString();

        // 生成16位的aes的key
        byte[] aeskey = StringUtil.random(16).getBytes();
        BizExt.check(aeskey.length == 16, "aeskey长度不正确");

        // 通过AES加密后的数据
        byte[] json_bytes = jsonStr.getBytes(StandardCharsets.UTF_8);

        CipherInputStream data = Crypto.AES.ECB.encrypt(aeskey, json_bytes);
        byte[] data_bytes = BizExt.attempt("读取data加密字节流", () -> StreamUtil.buf1024.read(data));
        BizExt.check(data_bytes.length > 0, "data加密失败");
        String dataBase64 = StringUtil.toBase64(data_bytes);

        // 通过RSA加密的aes-key
        CipherInputStream token = Crypto.RSA.encrypt(pubkey, aeskey);
        byte[] token_bytes = BizExt.attempt("读取token加密字节流", () -> StreamUtil.buf1024.read(token));

        BizExt.check(token_bytes.length > 0, "token加密失败");
        String tokenBase64 = StringUtil.toBase64(token_bytes);

        return Res.set("data", dataBase64)
                .set("token", tokenBase64);
    }

    @Override
    public String getUrl() {
        return uri;
    }
}
