/*
 * Named integer platform codes; the values skip from 5 to 11, so they do not form a contiguous
 * range.
 */
package com.zalmevel.rpa.sdk.clients.application.resume.common;

public class ResumePlatform {
    public final static int LAGO = 1;
    public final static int BOSSZHIPIN = 2;
    public final static int ZHILIANZHAOPIN = 3;
    public final static int QIANCHENGWUYOU = 4;
    public final static int LIEPIN = 5;
    public final static int DXY = 11;
}
