package cn.solbedor.infra.base.core.thread;

/**
 * 定义{@link MonitoredCallable}中执行的Callable的异常处理接口
 *
 * @see MonitoredCallable
 **/
public interface CallableExceptionHandler<V> {

    V handleException(Throwable t);
}
