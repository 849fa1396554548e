/*
 * Wraps a ThreadPoolExecutor that is built lazily from the stored core size, maximum size and
 * keep-alive in milliseconds, and is rebuilt whenever the previous one was shut down. As a result,
 * execute, submit and remove keep working after removeAl. Because the work queue is an unbounded
 * LinkedBlockingQueue, tasks queue up instead of adding threads beyond the core size. Rejected
 * tasks are dropped silently by DiscardPolicy.
 */
package com.tutk.kalay.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池代理
 */
public class ThreadPoolProxy {
    int corePoolSize;
    int maximumPoolSize;
    long keepAliveTime;
    ThreadPoolExecutor executor;

    /**
     * Only stores the settings; no threads exist until the first submit, execute or remove.
     */
    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize,
                           long keepAliveTime) {
        super();
        this.corePoolSize = corePoolSize;
        this.maximumPoolSize = maximumPoolSize;
        this.keepAliveTime = keepAliveTime;
    }

    private void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            // The lock is the class object, so all ThreadPoolProxy instances share it while
            // building their executors.
            synchronized (ThreadPoolProxy.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    // A task rejected under DiscardPolicy is dropped without an exception.
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();

                    executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                            keepAliveTime, unit, workQueue, threadFactory, handler);
                }
            }
        }
    }

    public Future<?> submit(Runnable task) {
        ensureExecutor();
        // If submit is rejected, the task is discarded and the returned Future never completes.
        return executor.submit(task);
    }

    public void execute(Runnable task) {
        ensureExecutor();
        executor.execute(task);
    }

    public void remove(Runnable task) {
        ensureExecutor();
        // This only removes a task that is still queued; a running task is not affected, and a
        // submit-wrapped task will not match the original Runnable.
        executor.remove(task);

    }

    public void removeAl() {
        if (executor != null) {
            // shutdownNow interrupts running tasks and drops queued ones, and the next call
            // through ensureExecutor builds a fresh pool.
            executor.shutdownNow();
        }
    }
}
