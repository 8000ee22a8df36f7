/*
 * Runs one task at a fixed rate on a scheduled thread pool. Only the future from the latest
 * schedule call is kept, so cancel stops that task alone.
 */
package com.veldeza.game.common.sdk.util;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PeriodicTaskRunner {
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;

    public PeriodicTaskRunner(int corePoolSize) {
        executor = new ScheduledThreadPoolExecutor(corePoolSize);
    }

    public void schedule(Runnable task, long initialDelay, long period, TimeUnit unit) {
        future = executor.scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    public void cancel() {
        if (future != null && !future.isCancelled()) {
            // Passing false lets a run already in progress finish.
            future.cancel(false);
        }
    }
}
