/*
 * Base for unchecked exceptions carrying a numeric code from an ErrorCode; both shorter
 * constructors delegate to the three-argument one, which fixes the code and the message.
 */
package cn.solbedor.infra.base.core.exception;

import cn.solbedor.infra.base.core.exception.code.ErrorCode;

/**
 * 带错误代码的异常基类
 *
 */
public abstract class AbstractCoderException extends RuntimeException {

    /**
     * 错误代码
     */
    private final int code;

    protected AbstractCoderException(ErrorCode errorCode) {
        this(errorCode, null, null);
    }

    protected AbstractCoderException(ErrorCode errorCode, String message) {
        this(errorCode, message, null);
    }

    /**
     * @param errorCode 错误代码
     * @param message   错误消息，为null时使用错误代码的信息
     * @param cause     源异常
     */
    protected AbstractCoderException(ErrorCode errorCode, String message, Throwable cause) {
        // A null message falls back to the ErrorCode's text, while an empty string is kept as
        // given; errorCode itself must be non-null or this line throws.
        super(null == message ? errorCode.getMessage() : message, cause);
        this.code = errorCode.getCode();
    }

    public int getCode() {
        return code;
    }
}
