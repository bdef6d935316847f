/*
 * Internal-error exception created only through static factories that funnel into private
 * constructors. The string-only factory uses SystemErrorCode.INTERNAL_SERVER_ERROR (500) with the
 * caller's text. The three-argument factory returns an existing InternalException unchanged when
 * its code already matches.
 */
package cn.solbedor.infra.base.core.exception;

import cn.solbedor.infra.base.core.exception.code.ErrorCode;
import cn.solbedor.infra.base.core.exception.code.SystemErrorCode;

/**
 * 内部错误异常
 *
 */
public class InternalException extends AbstractCoderException {

    private InternalException(ErrorCode code) {
        super(code);
    }

    private InternalException(ErrorCode code, String message) {
        super(code, message);
    }

    private InternalException(ErrorCode code, String message, Throwable ex) {
        super(code, message, ex);
    }

    /**
     * 内部错误异常
     *
     * @param message 错误信息
     * @return 内部错误异常
     */
    public static InternalException create(String message) {
        return create(SystemErrorCode.INTERNAL_SERVER_ERROR, message);
    }

    /**
     * 根据错误代码创建内部错误异常
     *
     * @param errorCode 错误代码
     * @return 内部错误异常
     */
    public static InternalException create(ErrorCode errorCode) {
        return new InternalException(errorCode);
    }

    /**
     * 根据错误代码创建内部错误异常
     *
     * @param errorCode 错误代码
     * @param message   错误消息
     * @return 内部错误异常
     */
    public static InternalException create(ErrorCode errorCode, String message) {
        // Without a message only the error code is passed up, so the superclass is never handed a
        // null message.
        if (null == message) {
            return create(errorCode);
        } else {
            return new InternalException(errorCode, message);
        }
    }

    /**
     * 根据源异常创建内部错误异常
     *
     * @param errorCode 错误代码
     * @param message   错误消息
     * @param exception 源异常
     * @return 内部错误异常
     */
    public static InternalException create(ErrorCode errorCode, String message, Throwable exception) {
        // With no cause there is nothing to chain, so this reduces to the two-argument form, which
        // also handles a null message.
        if (null == exception) {
            return create(errorCode, message);
        }
        if (exception instanceof InternalException) {
            InternalException source = (InternalException) exception;
            // A null errorCode counts as a match, so the source is returned as is rather than
            // wrapped with a null code.
            if (null == errorCode || errorCode.getCode() == source.getCode()) {
                return source;
            } else {
                return new InternalException(errorCode, message, source);
            }
        }
        return new InternalException(errorCode, message, exception);
    }
}
