/*
 * Checks two request builders without a server. GenerateUserTokenRequest must produce a JSON POST
 * with appKey, params and a sign that can be recomputed from the keys, the params and the
 * timestamp it sent. An SdkEmbeddedPostForm must build a multipart POST that reads each stream to
 * its end, throws RpaSdkException for a missing file and leaves no formdata- temp file either way.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevel.rpa.sdk.domain.GenerateUserTokenModel;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.http.HttpMethod;
import com.zalmevel.rpa.sdk.http.HttpParameter;
import com.zalmevel.rpa.sdk.request.GenerateUserTokenRequest;
import com.zalmevel.rpa.sdk.request.core.SdkEmbeddedPostForm;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.Test;

class TokenSignTest {

    @Test
    void signIsUpperHexMd5OfKeysEmptyParamsAndTimestampAsSent() throws Exception {
        GenerateUserTokenModel model = new GenerateUserTokenModel(new HashMap<>(), "app-key");
        HttpParameter parameter = new GenerateUserTokenRequest(model, "secret-key").getHttpParameter();

        assertEquals(HttpMethod.POST, parameter.getHttpMethod());
        assertTrue(parameter.isJson());
        JsonObject body = JsonParser.parseString(parameter.getJsonParams()).getAsJsonObject();
        // The timestamp is taken from the body because it is fixed when the request is built, and
        // the sign can only be recomputed from the exact value sent.
        String timestamp = body.get("timestamp").getAsString();
        // Sign input is the app key, the secret, the params as JSON ("{}" for the empty map) and
        // the timestamp, joined with no separator and hashed as UTF-8.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("app-key" + "secret-key" + "{}" + timestamp).getBytes(StandardCharsets.UTF_8));

        assertEquals("app-key", body.get("appKey").getAsString());
        assertEquals("{}", body.get("params").toString());
        // %032X prints the digest as 32 upper-case hex digits and keeps leading zeros that
        // BigInteger's own toString would drop.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), body.get("sign").getAsString());
    }

    @Test
    void formPostIsMultipartWithWholeStreamsAndLeavesNoTempFile() throws Exception {
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        // Counts formdata- files in the temp directory beforehand, so the final check catches any
        // left behind. Another process creating such files at the same moment would upset the
        // count.
        int tempFiles = tmp.list((dir, name) -> name.startsWith("formdata-")).length;
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", "zs");
        // A SequenceInputStream gives "Resu" on one read and "me" only on the next, so finding the
        // whole "Resume" in the body shows the form reads the stream until it ends.
        params.put("resume", new SequenceInputStream(new ByteArrayInputStream("Resu".getBytes()), new ByteArrayInputStream("me".getBytes())));
        HttpPost post = (HttpPost) form(params).offerRequest("http://localhost");

        assertEquals("multipart/form-data", ContentType.parse(post.getFirstHeader("content-type").getValue()).getMimeType());
        // The blank line before the value and the CRLF after it bound a single part's body, so the
        // whole value sits in one part.
        assertTrue(EntityUtils.toString(post.getEntity()).contains("\r\n\r\nResume\r\n"));
        params.put("missing", new File(tmp, "no-such-file"));
        // Adding a File that does not exist to the same map must make building fail with
        // RpaSdkException.
        assertThrows(RpaSdkException.class, () -> form(params).offerRequest("http://localhost"));
        // The count must match the one taken before both builds, including the one that failed.
        assertEquals(tempFiles, tmp.list((dir, name) -> name.startsWith("formdata-")).length);
    }

    /**
     * The map is returned as it is, not copied, so the later put on params is seen by the second
     * form.
     */
    private static SdkEmbeddedPostForm form(Map<String, Object> params) {
        return new SdkEmbeddedPostForm() {
            @Override
            public String getUrl() {
                return "/upload";
            }

            @Override
            public Map<String, Object> getParams() {
                return params;
            }
        };
    }
}
