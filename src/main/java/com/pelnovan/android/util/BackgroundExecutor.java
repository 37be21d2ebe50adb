/*
 * Runs submitted tasks one at a time, in submission order, on a single shared worker thread.
 */
package com.pelnovan.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The Class BackgroundExecutor.
 */
public class BackgroundExecutor {

    static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable r) {
        executor.execute(r);
    }
}
