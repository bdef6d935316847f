/*
 * Callback contract for handling a failure thrown while running a task.
 */
package cn.solbedor.infra.base.core.thread;

/**
 * 执行任务发生异常时的处理接口
 *
 * @see Runnable
 */
public interface RunnableExceptionHandler {

    void handle(Throwable t);
}
