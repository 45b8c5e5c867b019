/*
 * Entry point that only logs one greeting line and then exits.
 */
package com.zalmevel.rpa.sdk;

import com.zalmevel.rpa.sdk.utils.LogUtil;

public class TestMain {
    public static void main(String... args) throws InterruptedException {
        LogUtil.info("Hello, Qianliling SDK!");
    }
}
