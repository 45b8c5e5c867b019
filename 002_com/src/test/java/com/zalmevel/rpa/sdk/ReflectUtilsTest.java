/*
 * Checks ReflectUtils on JDK types and on a private nested class. It covers static varargs calls
 * to String.format, how newInstance and forceNewInstance differ on a constructor that outside code
 * cannot reach, and method and static-field lookups on interfaces.
 */
package com.zalmevel.rpa.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalmevel.rpa.sdk.utils.reflect.ReflectUtils;
import com.zalmevel.rpa.sdk.utils.reflect.exception.ReflectException;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class ReflectUtilsTest {

    /**
     * The constructor is public, but the class is private, so ReflectUtils cannot call it unless
     * access checks are overridden.
     */
    private static class Hidden {
        public Hidden() {
        }
    }

    @Test
    void plainCallsReachPublicMethodsAndVarargs() throws Exception {
        assertEquals("x", ReflectUtils.invokeStaticMethod(String.class, "format", "%s", "x"));
        // The two values after the format string must be packed into format's Object... parameter
        // for the call to match.
        assertEquals("a-b", ReflectUtils.invokeStaticMethod(String.class, "format", "%s-%s", "a", "b"));
    }

    @Test
    void newInstanceWithoutForceRefusesAHiddenConstructor() throws Exception {
        assertThrows(ReflectException.class, () -> ReflectUtils.newInstance(Hidden.class));
        assertNotNull(ReflectUtils.forceNewInstance(Hidden.class));
    }

    @Test
    void lookupsOnAnInterfaceFindItsMembers() throws Exception {
        assertEquals("run", ReflectUtils.getMethod(Runnable.class, "run").getName());
        // TRANSACTION_NONE is a constant declared on an interface, so the field lookup must search
        // interface fields too.
        assertEquals(Connection.TRANSACTION_NONE, ReflectUtils.accessStaticField(Connection.class, "TRANSACTION_NONE"));
    }
}
