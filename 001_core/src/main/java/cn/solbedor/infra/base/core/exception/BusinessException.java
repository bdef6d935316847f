/*
 * Business-level exception built only through the static create methods, which all end in the
 * private constructors. Messages without their own code get SystemErrorCode.BUSINESS_EXCEPTION.
 * The three-argument create does not rewrap an existing BusinessException that already carries the
 * requested code.
 */
package cn.solbedor.infra.base.core.exception;

import cn.solbedor.infra.base.core.exception.code.ErrorCode;
import cn.solbedor.infra.base.core.exception.code.SystemErrorCode;

/**
 * 业务异常
 *
 */
public class BusinessException extends AbstractCoderException {

    private BusinessException(String message) {
        super(SystemErrorCode.BUSINESS_EXCEPTION, message);
    }

    private BusinessException(ErrorCode code) {
        super(code);
    }

    private BusinessException(ErrorCode code, String message) {
        super(code, message);
    }

    private BusinessException(ErrorCode code, String message, Throwable ex) {
        super(code, message, ex);
    }

    /**
     * Wraps the message in an ErrorCode with code 100000, so the caller's text replaces the enum's
     * default message.
     */
    public static BusinessException create(String message) {
        return create(SystemErrorCode.BUSINESS_EXCEPTION.getCode(), message);
    }

    public static BusinessException dataNotExists() {
        return create(SystemErrorCode.DATA_NOT_EXISTS);
    }

    public static BusinessException create(int code, String message) {
        // The anonymous ErrorCode captures the code and the message, so the pair reaches the
        // superclass as one object.
        return new BusinessException(new ErrorCode() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        });
    }

    public static BusinessException create(ErrorCode errorCode) {
        return new BusinessException(errorCode);
    }

    /**
     * 根据错误代码创建业务异常
     *
     * @param errorCode 错误代码
     * @param message   错误消息
     * @return 业务异常
     */
    public static BusinessException create(ErrorCode errorCode, String message) {
        // A null message falls back to the one-argument constructor, so the superclass is given
        // only the code.
        if (null == message) {
            return create(errorCode);
        } else {
            return new BusinessException(errorCode, message);
        }
    }

    /**
     * 根据源异常创建业务异常
     *
     * @param errorCode 错误代码
     * @param message   错误消息
     * @param exception 源异常
     * @return 业务异常
     */
    public static BusinessException create(ErrorCode errorCode, String message, Throwable exception) {
        if (null == exception) {
            return create(errorCode, message);
        }
        if (exception instanceof BusinessException) {
            BusinessException source = (BusinessException) exception;
            // Example: errorCode DATA_NOT_EXISTS with a source of code 100001 returns the source
            // itself and drops the new message. A different code wraps the source as the cause.
            if (null == errorCode || errorCode.getCode() == source.getCode()) {
                return source;
            } else {
                return new BusinessException(errorCode, message, source);
            }
        }
        return new BusinessException(errorCode, message, exception);
    }
}
