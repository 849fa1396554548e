/*
 * Holds two process-wide ThreadPoolProxy singletons, one with five threads for general tasks and
 * one with three threads for downloads, each kept alive for 3000 ms. Both are created lazily with
 * double-checked locking on the factory class.
 */
package com.tutk.kalay.utils;

/**
 * 级联管理拉取线程池和普通任务线程池的工厂类
 */
public class ThreadPoolProxyFactory {
    static ThreadPoolProxy normalThreadPoolProxy;
    static ThreadPoolProxy downloadThreadPoolProxy;

    // 普通线程池
    public static ThreadPoolProxy createNormalThreadPoolProxy() {
        if (normalThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (normalThreadPoolProxy == null) {
                    // Core and maximum sizes are both 5, so at most five tasks run at once and the
                    // rest wait in the unbounded queue.
                    normalThreadPoolProxy = new ThreadPoolProxy(5, 5, 3000L);
                }
            }
        }
        return normalThreadPoolProxy;
    }

    public static ThreadPoolProxy createDownloadThreadPoolProxy() {
        if (downloadThreadPoolProxy == null) {
            synchronized (ThreadPoolProxyFactory.class) {
                if (downloadThreadPoolProxy == null) {
                    // Capping the download pool at three threads limits concurrent downloads to
                    // three.
                    downloadThreadPoolProxy = new ThreadPoolProxy(3, 3, 3000L);
                }
            }
        }
        return downloadThreadPoolProxy;
    }

}
