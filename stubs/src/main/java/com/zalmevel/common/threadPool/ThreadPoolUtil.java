package com.zalmevel.common.threadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the host platform's ThreadPoolUtil: one real pool per name, made on first use,
 * with daemon threads named after the pool.
 */
public class ThreadPoolUtil {

    private static final Map<String, ExecutorService> POOLS = new ConcurrentHashMap<>();

    public static ExecutorService getPool(String name, int coreSize, int maxSize) {
        return POOLS.computeIfAbsent(name, key -> {
            AtomicInteger count = new AtomicInteger();
            return new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
                Thread thread = new Thread(r, key + "-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
        });
    }
}
