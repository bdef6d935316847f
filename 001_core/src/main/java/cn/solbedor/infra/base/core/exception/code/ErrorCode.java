package cn.solbedor.infra.base.core.exception.code;

/**
 * 错误代码
 *
 */
public interface ErrorCode {

    /**
     * 错误代码值
     *
     * @return 错误代码
     */
    int getCode();

    /**
     * 错误信息
     *
     * @return 错误信息
     */
    String getMessage();

}
