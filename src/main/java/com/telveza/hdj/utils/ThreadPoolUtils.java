package com.telveza.hdj.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared cached pool for background work: idle threads are reused, new ones made on demand.
 */
public class ThreadPoolUtils {

    private static ThreadPoolUtils instance;

    private final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }
}
