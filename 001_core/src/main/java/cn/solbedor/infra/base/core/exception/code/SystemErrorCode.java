/*
 * Built-in error codes with default messages. The three-digit codes follow HTTP status numbers,
 * while 100000 and 100001 are used by BusinessException for generic business failures and missing
 * data.
 */
package cn.solbedor.infra.base.core.exception.code;

/**
 * 系统错误代码
 *
 */
public enum SystemErrorCode implements ErrorCode {

    /**
     * SUCCESS shares the value 200 with YzwResult.SUCCESS_CODE.
     */
    SUCCESS(200, "成功"),
    INTERNAL_SERVER_ERROR(500, "服务器内部错误"),
    BAD_REQUEST(400, "错误请求"),
    REQUEST_UNAUTHORIZED(401, "请先完成登录，再继续操作！"),
    REQUEST_FORBIDDEN(403, "访问禁止"),
    NOT_FOUND(404, "您迷路了"),
    /**
     * 业务异常
     */
    BUSINESS_EXCEPTION(100000, "出错了"),
    /**
     * 数据不存在异常
     */
    DATA_NOT_EXISTS(100001, "数据不存在");

    /**
     * 错误代码
     */
    private final int code;
    /**
     * 错误信息
     */
    private final String message;

    SystemErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
