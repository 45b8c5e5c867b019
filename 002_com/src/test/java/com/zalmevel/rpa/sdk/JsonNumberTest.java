package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalmevel.rpa.sdk.request.business.resume.CloseJobRequest;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.Test;

class JsonNumberTest {

    @Test
    void mapsKeepWholeNumbersWholeAtAnyDepth() {
        Map<String, Object> map = Json.of("{\"i\":5,\"d\":1.5,\"l\":3000000000,\"n\":[7,{\"k\":8}],\"s\":\"9\"}").toMap();
        assertEquals(5, map.get("i"));
        assertEquals(1.5, map.get("d"));
        assertEquals(3000000000L, map.get("l"));
        assertEquals(Arrays.asList(7, Collections.singletonMap("k", 8)), map.get("n"));
        assertEquals("9", map.get("s"));
    }

    @Test
    void requestBodiesAndAnswersKeepIdsWhole() throws Exception {
        HttpPost post = (HttpPost) new CloseJobRequest(5L).offerRequest("http://localhost");
        assertEquals("{\"id\":5}", EntityUtils.toString(post.getEntity()));

        // refreshResumeJob reads data.taskId as text before parsing it as a long
        ResData<Map> answer = ResData.deserialize("{\"code\":\"0000\",\"data\":{\"taskId\":7}}", Map.class);
        assertEquals("7", answer.getData().get("taskId") + "");
    }
}
