/*
 * Holds HTTP client tuning with defaults of 10 s to connect, 60 s to read and write, retry on
 * connection failure, and up to 5 idle pooled connections kept alive for 5 minutes; the units
 * differ, since timeouts are in milliseconds and keep-alive is in minutes.
 */
package cn.solbedor.infra.component.fss.model;

import lombok.Data;

import java.io.Serializable;

/**
 * http客户端配置，对应yzw.fss.http.*
 */
@Data
public class HttpConfig implements Serializable {
    private static final long serialVersionUID = 5764153271839645093L;

    /**
     * 是否输出请求各阶段日志
     */
    private boolean logSwitch = false;
    /**
     * 连接超时（毫秒）
     */
    private long connectTimeout = 10_000L;
    /**
     * 读超时（毫秒）
     */
    private long readTimeout = 60_000L;
    /**
     * 写超时（毫秒）
     */
    private long writeTimeout = 60_000L;
    /**
     * 连接失败时是否重试
     */
    private boolean retryOnConnectionFailure = true;
    /**
     * 连接池最大空闲连接数
     */
    private int maxIdle = 5;
    /**
     * 空闲连接存活时长（分钟）
     */
    private long keepAliveDuration = 5L;
}
