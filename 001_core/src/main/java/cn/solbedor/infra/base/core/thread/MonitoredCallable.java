/*
 * Wraps a Callable so that any Throwable it throws, Errors included, goes to a required handler
 * whose return value becomes the task's result, so a future from submit completes normally.
 */
package cn.solbedor.infra.base.core.thread;

import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全线程，增加异常捕获处理，执行结果返回中添加异常情况下的支持，可用于执行threadPool.submit
 * 可以用此类来捕获异常，并在回调方法中添加自定义处理。
 *
 * @see Callable
 * @see CallableExceptionHandler
 **/
public class MonitoredCallable<V> implements Callable<V> {
    private static final Logger log = LoggerFactory.getLogger(MonitoredCallable.class);

    private Callable<V> call;
    private CallableExceptionHandler<V> callback;

    /**
     * @param callback 异常处理的回调函数{@link CallableExceptionHandler}，不可以为null
     * @throws IllegalArgumentException
     *             if null == callback
     */
    public MonitoredCallable(Callable<V> call, CallableExceptionHandler<V> callback) {
        if (null == callback) {
            throw new IllegalArgumentException("callback can not be null");
        }
        // The call is not null-checked; a null call makes call.call() throw NullPointerException,
        // which the catch below hands to the handler.
        this.call = call;
        this.callback = callback;
    }

    @Override
    public V call() throws Exception {
        try {
            return call.call();
        } catch (Throwable t) {
            // If the handler itself throws, that exception propagates out of call().
            return callback.handleException(t);
        }
    }
}
