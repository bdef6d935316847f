/*
 * A ThreadPoolExecutor that logs how long each task ran, together with pool statistics, at debug
 * level. beforeExecute records a start time keyed by the task's hash code and the worker thread
 * id. afterExecute runs on that same worker thread, removes the entry, computes the elapsed
 * milliseconds and logs them with pool size, counts and state. shutdown and shutdownNow log the
 * completed, active and queued counts before delegating to the superclass. The pool name serves
 * only as a label in log messages.
 */
package cn.solbedor.infra.base.core.thread.pool;

import cn.solbedor.infra.base.core.thread.factory.NamedThreadFactory;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 线程池指标监控，实现监控，建议使用{@link MonitoredExecutors}创建线程池
 *
 * @see MonitoredExecutors
 **/
public class MonitoredThreadPool extends ThreadPoolExecutor {
    private static final Logger log = LoggerFactory.getLogger(MonitoredThreadPool.class);
    /**
     * Holds one entry per running task, keyed as "<hashCode>-<thread id>", e.g. "12345-17". The
     * thread id keeps concurrent runs of the same task instance apart, and afterExecute removes
     * each entry it reads.
     */
    private ConcurrentHashMap<String, LocalDateTime> startTimes = new ConcurrentHashMap<>();
    /**
     * Set once in the constructor and used only as a log label.
     */
    private String threadPoolName;

    /**
     * 使用{@link MonitoredExecutors}创建线程池，
     * 且线程池使用{@link NamedThreadFactory}作为线程创建工厂。
     * 通过方法参数获取信息生成监控内容
     *
     */
    public MonitoredThreadPool(int corePoolSize,
                               int maximumPoolSize,
                               long keepAliveTime,
                               TimeUnit unit,
                               BlockingQueue<Runnable> workQueue,
                               String threadPoolName) {
        // The pool name also becomes the name source for the threads the factory creates.
        this(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                new NamedThreadFactory(threadPoolName),
                threadPoolName);
    }

    /**
     * 当使用自定义的{@link ThreadFactory}时
     * 无法获取所使用的{@link ThreadFactory}的线程池名称，需要传入用于监控记录
     *
     */
    public MonitoredThreadPool(int corePoolSize,
                               int maximumPoolSize,
                               long keepAliveTime,
                               TimeUnit unit,
                               BlockingQueue<Runnable> workQueue,
                               ThreadFactory threadFactory, String poolName) {
        // The factory and poolName are independent, and nothing checks that the name matches the
        // factory.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.threadPoolName = poolName;
    }

    /**
     * Counts are read before super.shutdown(), so they reflect the moment shutdown was requested;
     * queued tasks still run afterwards.
     */
    @Override
    public void shutdown() {
        /**
         * 线程池即将关闭，任务队列中还存在许多等待的任务（阻塞队列中提交的任务要执行完成）
         * 写监控日志，方便监控。
         */
        log.debug("线程池 {} 准备关闭。已处理任务数：{}，正在运行任务数：{}，等待任务数：{}",
                threadPoolName, this.getCompletedTaskCount(), this.getActiveCount(),
                this.getQueue().size());
        super.shutdown();
    }

    /**
     * Logged before super.shutdownNow() drains the queue, so the waiting count still includes the
     * tasks that come back unrun.
     */
    @Override
    public List<Runnable> shutdownNow() {
        /**
         * 线程池即将强制立即关闭，等待中的任务不再执行
         * 写监控日志，方便监控。
         */
        log.debug("线程池 {} 强制立即关闭。已处理任务数：{}，正在运行任务数：{}，等待任务数：{}",
                threadPoolName, this.getCompletedTaskCount(), this.getActiveCount(),
                this.getQueue().size());
        return super.shutdownNow();
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        /**
         * 重写的beforeExecute方法。
         * 在该方法中，存储了{@link Runnable}r的hash值（加执行线程id）和启动的时间。
         * 用于afterExecute中写监控日志。
         */
        startTimes.put(r.hashCode() + "-" + t.getId(), LocalDateTime.now());
        super.beforeExecute(t, r);
    }

    /**
     * ThreadPoolExecutor calls both hooks on the worker that ran r, so Thread.currentThread() here
     * equals t in beforeExecute and the rebuilt key matches.
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        /**
         * 重写了afterExecute方法。
         * 该方法实现对任务运行后的监控内容写入日志。
         * 通过{@link #startTimes}获取任务执行前时间，以此计算出执行耗时（毫秒）。
         * 获取耗时，当前线程池状态，已经运行任务数目，任务队列中等待任务数目等信息，并写入日志。
         */

        LocalDateTime startTime = startTimes.remove(r.hashCode() + "-" + Thread.currentThread().getId());
        LocalDateTime finishTime = LocalDateTime.now();
        // For example, a start of 10:00:00.250 and a finish of 10:00:01.000 log 750 ms; toMillis
        // drops sub-millisecond parts.
        Duration duration = Duration.between(startTime, finishTime);

        // write monitor info
        log.debug(
                "线程池 {} 监控信息：" +
                        "本次任务耗时: {} ms, " +
                        "当前线程数: {}, " +
                        "核心线程数: {}, " +
                        "正在运行任务数: {}, " +
                        "已处理任务数: {}, " +
                        "任务总数: {}, " +
                        "等待任务数: {}, " +
                        "最大持有过的线程数: {}, " +
                        "最大线程数: {},  " +
                        "空闲线程存活时长: {} ms, " +
                        "线程池已关闭: {}, " +
                        "线程池已停止: {}",
                threadPoolName,
                duration.toMillis(),
                this.getPoolSize(),
                this.getCorePoolSize(),
                this.getActiveCount(),
                this.getCompletedTaskCount(),
                this.getTaskCount(),
                this.getQueue().size(),
                this.getLargestPoolSize(),
                this.getMaximumPoolSize(),
                this.getKeepAliveTime(TimeUnit.MILLISECONDS),
                this.isShutdown(),
                this.isTerminated());

        // t is the throwable that ended the task, or null; it is not inspected here, only passed
        // on after logging.
        super.afterExecute(r, t);
    }
}
