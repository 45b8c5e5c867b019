package com.zalmevel.mc.rpa.config;

/**
 * 实现此接口，可以多线程执行RPA相关注册流程
 *
 */
interface RpaMultipleService {

    /**
     * 执行线程
     */
    void run(Runnable r);
}
