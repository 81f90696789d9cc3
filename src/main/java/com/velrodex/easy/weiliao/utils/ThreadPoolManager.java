/*
 * Keeps one process-wide cached pool behind getCacheInstance; execute hands each task to it, and
 * the pool reuses idle threads or starts new ones without limit.
 */
package com.velrodex.easy.weiliao.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A shared cached thread pool. */
public class ThreadPoolManager {

    private static final ThreadPoolManager CACHE = new ThreadPoolManager();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolManager getCacheInstance() {
        return CACHE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
