package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevel.rpa.sdk.domain.GenerateUserTokenModel;
import com.zalmevel.rpa.sdk.http.HttpMethod;
import com.zalmevel.rpa.sdk.http.HttpParameter;
import com.zalmevel.rpa.sdk.request.GenerateUserTokenRequest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;

import org.junit.jupiter.api.Test;

class TokenSignTest {

    @Test
    void signIsUpperHexMd5OfKeysEmptyParamsAndTimestampAsSent() throws Exception {
        GenerateUserTokenModel model = new GenerateUserTokenModel(new HashMap<>(), "app-key");
        HttpParameter parameter = new GenerateUserTokenRequest(model, "secret-key").getHttpParameter();

        assertEquals(HttpMethod.POST, parameter.getHttpMethod());
        assertTrue(parameter.isJson());
        JsonObject body = JsonParser.parseString(parameter.getJsonParams()).getAsJsonObject();
        String timestamp = body.get("timestamp").getAsString();
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(("app-key" + "secret-key" + "{}" + timestamp).getBytes(StandardCharsets.UTF_8));

        assertEquals("app-key", body.get("appKey").getAsString());
        assertEquals("{}", body.get("params").toString());
        assertEquals(String.format("%032X", new BigInteger(1, md5)), body.get("sign").getAsString());
    }
}
