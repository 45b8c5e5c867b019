/*
 * Checks how the SDK's `Json`, `MapParam` and `ResData` utilities treat values. Whole numbers stay
 * `Integer` or `Long`, request bodies keep IDs whole, loggers are left out of entity JSON, and
 * string items of an array stay strings. The empty `MapParam` refuses writes, and an
 * unserializable result falls back to a fixed answer after exactly one log line.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalmevel.rpa.sdk.request.business.resume.CloseJobRequest;
import com.zalmevel.rpa.sdk.utils.json.Json;
import com.zalmevel.rpa.sdk.utils.json.MapParam;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class JsonNumberTest {

    @Test
    void mapsKeepWholeNumbersWholeAtAnyDepth() {
        // Expected types: 5 is an `Integer`, 1.5 a `Double`, and 3000000000 exceeds the int range
        // so it is a `Long`. Values nested in lists and maps follow the same rule, and the quoted
        // 9 stays a `String`.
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
        // The id must serialize as 5, not 5.0.
        assertEquals("{\"id\":5}", EntityUtils.toString(post.getEntity()));

        // refreshResumeJob reads data.taskId as text before parsing it as a long
        ResData<Map> answer = ResData.deserialize("{\"code\":\"0000\",\"data\":{\"taskId\":7}}", Map.class);
        // Concatenation gives the value's text. A `Double` would read 7.0 and break the later long
        // parse.
        assertEquals("7", answer.getData().get("taskId") + "");
    }

    static class Part implements Serializable {
        int v = 1;
    }

    /**
     * Holds a `Logger` and a `Serializable` field. The expected JSON has only s, so the logger
     * field must be skipped.
     */
    static class Bean {
        Logger log = LoggerFactory.getLogger(Bean.class);
        Serializable s = new Part();
    }

    @Test
    void entitiesLeaveLoggersOutAndKeepNonDateFields() {
        assertEquals("{\"s\":{\"v\":1}}", Json.of(new Bean()).toString());
    }

    @Test
    void stringItemsOfAJsonArrayStayStrings() {
        // A map value holding JSON array text is parsed into its string items, keeping the space
        // and comma inside them.
        assertEquals(Arrays.asList("a b", "x,y"), MapParam.of(Collections.singletonMap("k", "[\"a b\",\"x,y\"]")).getList("k"));
        assertEquals(Arrays.asList("a b"), Json.of("[\"a b\"]").toList((Type) String.class));
    }

    @Test
    void emptyMapParamStaysEmpty() {
        // `put` on the empty `MapParam` throws `UnsupportedOperationException`, and `has` finds no
        // key.
        assertThrows(UnsupportedOperationException.class, () -> MapParam.empty().put("k", 1));
        assertFalse(MapParam.empty().has("k"));
    }

    @Test
    void unserializableResultGivesTheFallbackAfterOneLogLine() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // a stack trace printed once beforehand loads what printing one needs, even deep in a recursion
        new Throwable().printStackTrace(new PrintStream(log));
        // Discards the warm-up trace so only output from the call below is counted.
        log.reset();
        // stderr is redirected to capture the failure log and restored in `finally`, even if the
        // assertion fails.
        System.setErr(new PrintStream(log));
        try {
            // NaN is the value that cannot be serialized; the fallback answer starts with code
            // 1000.
            assertTrue(ResData.buildSucceed(Double.NaN).toString().startsWith("{\"code\":\"1000\""));
        } finally {
            System.setErr(err);
        }
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of occurrences. Exactly one log line is expected.
        assertEquals(1, log.toString().split("转换返回值失败", -1).length - 1);
    }
}
