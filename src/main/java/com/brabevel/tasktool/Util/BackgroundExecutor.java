/*
 * Runs tasks on one app-wide cached thread pool, which reuses idle threads and adds new ones when
 * all are busy.
 */
package com.brabevel.tasktool.Util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// One shared worker pool.
public class BackgroundExecutor {
    private static final ExecutorService mPool = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        mPool.execute(runnable);
    }
}
