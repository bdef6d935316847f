/*
 * Serializable response wrapper carrying a success flag, a numeric code, a message and optional
 * data. The private constructors set success to true with code 200, or to false with a
 * caller-given code, and the static factories choose among them. The ERROR variants read the code
 * and message from an ErrorCode, BAD_REQUEST uses 400 with the caller's message, and the lowercase
 * methods forward to the uppercase ones.
 */
package cn.solbedor.infra.base.core.model;

import cn.solbedor.infra.base.core.exception.code.ErrorCode;
import cn.solbedor.infra.base.core.exception.code.SystemErrorCode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * Unknown JSON properties are skipped when a result is read, rather than causing a failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YzwResult<T> implements Serializable {

    /**
     * SUID
     */
    private static final long serialVersionUID = 2081104351106889132L;

    public static final int SUCCESS_CODE = 200;

    private boolean success;

    private int code;

    private String message;

    private T data;

    /**
     * 成功且无返回结果
     */
    private YzwResult() {
        // SUCCESS() ends here with success true and code 200, while message and data stay null.
        super();
        this.code = YzwResult.SUCCESS_CODE;
        this.success = true;
    }

    /**
     * 成功并有返回结果
     *
     * @param data
     */
    private YzwResult(T data) {
        super();
        this.code = YzwResult.SUCCESS_CODE;
        this.success = true;
        this.data = data;
    }

    /**
     * 异常并无返回结果
     *
     * @param code
     * @param message
     */
    private YzwResult(int code, String message) {
        super();
        this.code = code;
        this.message = message;
        // The success flag comes from which constructor runs, not from the code: ERROR(200, "x")
        // still gives success false.
        this.success = false;
    }

    /**
     * 异常并有返回结果
     *
     * @param code
     * @param message
     * @param data
     */
    private YzwResult(int code, String message, T data) {
        super();
        this.code = code;
        this.message = message;
        this.success = false;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Each setter changes its field on its own, so success is not recomputed when the code
     * changes.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public static <T> YzwResult<T> SUCCESS() {
        return new YzwResult<>();
    }

    public static <T> YzwResult<T> SUCCESS(T data) {
        return new YzwResult<>(data);
    }

    public static <T> YzwResult<T> ERROR(int code, String message) {
        return new YzwResult<>(code, message);
    }

    public static <T> YzwResult<T> ERROR(ErrorCode errorCode) {
        // Example: ERROR(SystemErrorCode.DATA_NOT_EXISTS) gives code 100001, message 数据不存在 and
        // success false.
        return new YzwResult<>(errorCode.getCode(), errorCode.getMessage());
    }

    public static <T> YzwResult<T> ERROR(ErrorCode errorCode, T data) {
        return new YzwResult<>(errorCode.getCode(), errorCode.getMessage(), data);
    }

    public static <T> YzwResult<T> BAD_REQUEST(String message) {
        return new YzwResult<>(SystemErrorCode.BAD_REQUEST.getCode(), message);
    }

    public static <T> YzwResult<T> BAD_REQUEST(String message, T data) {
        return new YzwResult<>(SystemErrorCode.BAD_REQUEST.getCode(), message, data);
    }

    public static <T> YzwResult<T> success(T data) {
        return SUCCESS(data);
    }

    public static <T> YzwResult<T> error(int code, String message) {
        return ERROR(code, message);
    }

    public static <T> YzwResult<T> badRequest(String message) {
        return BAD_REQUEST(message);
    }

    @Override
    public String toString() {
        // Builds the text by reflection over the instance fields, so the static constants are left
        // out.
        return ReflectionToStringBuilder.toString(this);
    }
}
