package com.engine.recruit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import weaver.general.BaseBean;

class InitListenerTest {

    @Test
    void startWritesNoMenuRowWithoutALicence() throws Exception {
        // the shipped setting asks for the menu row; only the refused licence keeps it out
        assertEquals("true", new BaseBean().getPropValue("jclRecruit", "defaultCloseNonStandard163"));
        try (HostSupport host = HostSupport.start()) {
            assertEquals("0", host.query("select count(1) n from menucontrollist").get(0).get("n"));
        }
    }
}
