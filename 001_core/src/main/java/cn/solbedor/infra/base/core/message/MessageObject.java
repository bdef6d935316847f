/*
 * Message envelope holding a Long id, an optional header map and a Serializable body. The header
 * map is created lazily on the first addHeader, and until then readers get an empty map or an
 * empty Optional.
 */
package cn.solbedor.infra.base.core.message;

import cn.solbedor.infra.base.core.exception.InternalException;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.util.Assert;

/**
 *
 * 消息体对象
 *
 */
public class MessageObject<T extends Serializable> {

	/**
	 * Message ID
	 */
	private Long id;
	/**
	 * Message 头信息
	 */
	private Map<String, Object> headers;
	/**
	 * Message 实体
	 */
	private T body;

	public MessageObject() {
	}

	/**
	 * Spring Assert rejects a null id or body with IllegalArgumentException. The no-argument
	 * constructor and the setters skip these checks.
	 */
	public MessageObject(Long id, T data) {
		Assert.notNull(id, "message id is null.");
		Assert.notNull(data, "message data is null.");

		this.id = id;
		this.body = data;
	}

	public void addHeader(String key, Object value) {
        // Only null or zero-length keys are rejected, with a code-500 InternalException. A blank
        // key such as a single space is stored.
        if (null == key || key.length() == 0)
            throw InternalException.create("message header key is null or empty.");

        if (null == this.headers) {
            this.headers = new HashMap<>();
        }

        this.headers.put(key, value);
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Map<String, Object> getHeaders() {
		// When no header was added this returns the shared immutable empty map, which callers
		// cannot add to. Otherwise it returns the live map.
		return null == this.headers ? Collections.emptyMap() : this.headers;
	}

	public void setHeaders(Map<String, Object> headers) {
		this.headers = headers;
	}

	public T getBody() {
		return body;
	}

	public void setBody(T body) {
		this.body = body;
	}

    public Optional<Object> getHeader(String key) {
	    // 1.入参验证
        if (StringUtils.isBlank(key) || null == this.headers || this.headers.isEmpty()) {
            return Optional.empty();
        }

        // 2.判断是否存储头信息
        if (this.headers.containsKey(key)) {
            // A key mapped to null yields an empty Optional, the same as an absent key.
            return Optional.ofNullable(this.headers.get(key));
        }

        return Optional.empty();
    }

    @Override
    public String toString() {
        return "MessageObject{" +
                "id=" + id +
                ", headers=" + headers +
                ", body=" + body +
                '}';
    }

}
