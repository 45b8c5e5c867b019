package com.zalmevel.util.threadPool.entity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host platform's pool task: run() calls execute() and logs what it throws.
 */
public abstract class LocalRunnable implements Runnable {

    private static final Logger log = LoggerFactory.getLogger(LocalRunnable.class);

    public abstract void execute() throws Exception;

    @Override
    public void run() {
        try {
            execute();
        } catch (Exception e) {
            log.error("task {} failed", getClass().getName(), e);
        }
    }
}
