package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalmevel.rpa.sdk.utils.reflect.ReflectUtils;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class ReflectAndDateTest {

    @Test
    void lookupsOnAnInterfaceFindItsMembers() throws Exception {
        assertEquals("run", ReflectUtils.getMethod(Runnable.class, "run").getName());
        assertEquals(Connection.TRANSACTION_NONE, ReflectUtils.accessStaticField(Connection.class, "TRANSACTION_NONE"));
    }
}
