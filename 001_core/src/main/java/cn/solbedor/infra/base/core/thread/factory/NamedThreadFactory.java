/*
 * Names each new thread after a pool with a per-factory counter, so pool "upload" yields
 * "upload-thread-1", then "upload-thread-2".
 */
package cn.solbedor.infra.base.core.thread.factory;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 以线程池名称命名线程的线程工厂，线程名：poolName-thread-序号
 *
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String poolName;

    public NamedThreadFactory(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public Thread newThread(Runnable r) {
        // getAndIncrement keeps the numbers unique when threads are created concurrently.
        return new Thread(r, poolName + "-thread-" + threadNumber.getAndIncrement());
    }
}
