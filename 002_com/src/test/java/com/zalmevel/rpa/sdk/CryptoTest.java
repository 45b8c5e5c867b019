/*
 * Checks the SDK's two-layer encryption. A `DownloadFileRequest` built with an RSA public key must
 * put an RSA-encrypted AES key in its token parameter and AES-ECB-encrypted JSON in its data
 * parameter. The test also checks that AES-ECB round-trips text longer than one block. `read`
 * drains and closes each stream the `Crypto` calls return.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.rpa.sdk.request.business.common.DownloadFileRequest;
import com.zalmevel.rpa.sdk.utils.StringUtil;
import com.zalmevel.rpa.sdk.utils.crypto.Crypto;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.MapParam;
import com.zalmevel.rpa.sdk.utils.stream.StreamUtil;

import java.io.InputStream;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CryptoTest {

    @Test
    void downloadRequestCarriesAnAesKeyUnderRsaThatOpensItsData() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit RSA pair: the public half goes into the request, and the private half opens the
        // token.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();

        DownloadFileRequest request = new DownloadFileRequest(77L, pair.getPublic().getEncoded());
        String url = request.offerRequest("http://localhost").getURI().toString();
        assertTrue(url.startsWith("http://localhost/rpa/api/upload/downLoad?data="), url);

        Map<String, String> query = new HashMap<>();
        // Splits the query on `&` and each part on its first `=`, then URL-decodes the value.
        // Base64 text can hold `+`, `/` and `=`, which the URL carries encoded.
        for (String part : url.substring(url.indexOf('?') + 1).split("&")) {
            query.put(part.substring(0, part.indexOf('=')), URLDecoder.decode(part.substring(part.indexOf('=') + 1), "UTF-8"));
        }
        byte[] aesKey = read(Crypto.RSA.decrypt(pair.getPrivate().getEncoded(), StringUtil.fromBase64(query.get("token"))));
        // 16 bytes, the length of an AES-128 key.
        assertEquals(16, aesKey.length);
        String json = new String(read(Crypto.AES.ECB.decrypt(aesKey, StringUtil.fromBase64(query.get("data")))), "UTF-8");
        MapParam data = Json.of(json).toMapParam();
        assertEquals(77L, data.getLong("id"));
        // The request's radomkey value must be 32 characters long.
        assertEquals(32, data.getString("radomkey").length());
    }

    @Test
    void aesRoundTripKeepsTextLongerThanOneBlock() throws Exception {
        byte[] key = "YOUR_AES_KEY_16B".getBytes();
        // More than one 16-byte AES block, ending in multibyte UTF-8 characters, so block joining
        // and padding are both exercised.
        String text = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA简历";
        byte[] encrypted = read(Crypto.AES.ECB.encrypt(key, text.getBytes("UTF-8")));
        assertEquals(text, new String(read(Crypto.AES.ECB.decrypt(key, encrypted)), "UTF-8"));
    }

    private static byte[] read(InputStream in) throws Exception {
        try (InputStream is = in) {
            // Reads the stream into a byte array; the try-with-resources closes it afterwards.
            return StreamUtil.buf1024.read(is);
        }
    }
}
