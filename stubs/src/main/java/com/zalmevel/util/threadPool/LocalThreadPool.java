package com.zalmevel.util.threadPool;

import com.zalmevel.util.threadPool.entity.LocalRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the host platform's shared thread pool that runs LocalRunnable tasks.
 */
public class LocalThreadPool {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "host-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(LocalRunnable task) {
        POOL.execute(task);
    }
}
