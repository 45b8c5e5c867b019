/*
 * Checks how `Asserts.BASIC` treats each response code. 0000 returns the response so its data 12
 * can be read, 4001 and 4003 raise `RunOutException` and `RejectedException`, and any other code
 * raises a plain `RpaSdkException`.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalmevel.rpa.sdk.clients.core.assertion.Asserts;
import com.zalmevel.rpa.sdk.clients.core.assertion.exception.RejectedException;
import com.zalmevel.rpa.sdk.clients.core.assertion.exception.RunOutException;
import com.zalmevel.rpa.sdk.exception.RpaSdkException;
import com.zalmevel.rpa.sdk.utils.restful.constant.ResultEnums;
import com.zalmevel.rpa.sdk.utils.restful.entity.ResData;

import org.junit.jupiter.api.Test;

class ErrorCodeTest {

    private static ResData<Long> answer(String code) {
        // Builds the raw JSON answer with the given code, msg m and data 12, deserialized with
        // `Long` data.
        return ResData.deserialize("{\"code\":\"" + code + "\",\"msg\":\"m\",\"data\":12}", Long.class);
    }

    @Test
    void basicAssertsRaiseTheExceptionOfEachCode() {
        assertEquals(12L, answer("0000").assertHandle(Asserts.BASIC).getData());
        assertThrows(RunOutException.class, () -> answer(ResultEnums.RUN_OUT_ERROR.getCode()).assertHandle(Asserts.BASIC));
        assertThrows(RejectedException.class, () -> answer(ResultEnums.REJECTED_ERROR.getCode()).assertHandle(Asserts.BASIC));
        RpaSdkException other = assertThrows(RpaSdkException.class, () -> answer("9999").assertHandle(Asserts.BASIC));
        // `assertThrows` also accepts subclasses, so the exact class is compared to rule out
        // either specific exception for the unknown code 9999.
        assertEquals(RpaSdkException.class, other.getClass());
    }
}
