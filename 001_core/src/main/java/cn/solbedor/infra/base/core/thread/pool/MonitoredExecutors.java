/*
 * Factory methods that build named MonitoredThreadPool instances in the fixed and cached shapes of
 * java.util.concurrent.Executors.
 */
package cn.solbedor.infra.base.core.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * 带监控功能的线程池的创建器
 *
 * @see MonitoredThreadPool
 **/
public class MonitoredExecutors {

    /**
     * 创建固定线程数量的线程池，线程池名称由threadPoolName指定
     *
     */
    public static ExecutorService newFixedThreadPool(int nThreads, String threadPoolName) {
        // Core equals max and the queue is unbounded, so tasks beyond nThreads wait instead of
        // starting threads.
        return new MonitoredThreadPool(nThreads, nThreads, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadPoolName);
    }

    /**
     * 创建无固定线程数量上限的线程池，最大可达{@link Integer#MAX_VALUE}，线程池名称由threadPoolName指定
     */
    public static ExecutorService newCachedThreadPool(String threadPoolName) {
        // A SynchronousQueue holds no tasks, so each submit goes to an idle thread or starts one;
        // idle threads exit after 60 seconds.
        return new MonitoredThreadPool(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), threadPoolName);
    }
}
