/*
 * Logs each stage of an OkHttp call and, for stages that have both a start and an end, the
 * milliseconds elapsed between them. Start events store System.currentTimeMillis() in a field, and
 * the matching end or failure events subtract it, so these fields are state shared by all
 * callbacks of this instance. An end is measured against the latest start recorded on this
 * instance, so overlapping calls that use one instance mix their timings. Header and request-body
 * events log only absolute timestamps.
 */
package cn.solbedor.infra.component.fss.intercept;

import cn.solbedor.infra.component.fss.bean.FssClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import javax.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * okhttp3 网络请求 各个阶段 自定义输出对应日志
 */
public class CustomLogListener extends EventListener {
    /**
     * Each field starts at 0, so an end event that arrives with no earlier start on this instance
     * would log the current epoch time in milliseconds as its duration.
     */
    private Long dnsStart = 0L;
    private Long connectStart = 0L;
    private Long callStart = 0L;
    private Long connectAcquire = 0L;
    private Long secureConnectStart = 0L;
    private Long responseBodyStart = 0L;

    /**
     * The logger is named after FssClient, so these lines fall under that class's log category and
     * level settings.
     */
    private static final Logger log = LoggerFactory.getLogger(FssClient.class);

    public CustomLogListener() {
    }

    @Override
    public void callStart(Call call) {
        long start = System.currentTimeMillis();
        callStart = start;
        log.info("-------> callStart（开始请求）, startTime: {}", start);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        long start = System.currentTimeMillis();
        dnsStart = start;
        log.info("-------> dnsStart（DNS解析开始）,domainName: {}, startTime: {}", domainName, start);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        log.info("-------> dnsEnd（DNS解析结束）,domainName: {}, 域名解析耗时（ms）: {}", domainName, System.currentTimeMillis() - dnsStart);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        long start = System.currentTimeMillis();
        connectStart = start;
        log.info("-------> connectStart（连接开始）,hostname: {}, startTime: {}", inetSocketAddress.getHostName(), start);
    }

    @Override
    public void secureConnectStart(Call call) {
        long start = System.currentTimeMillis();
        secureConnectStart = start;
        log.info("-------> secureConnectStart（建立TSL安全链接开始）, startTime: {}", start);
    }

    @Override
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
        log.info("-------> dnsEnd（建立TSL安全链接结束）, 耗时（ms）: {}", System.currentTimeMillis() - secureConnectStart);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol) {
        log.info("-------> connectEnd（链接建立结束）, 建立连接耗时（ms）: {}", System.currentTimeMillis() - connectStart);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @Nullable Protocol protocol,
                              IOException ioe) {
        // With one placeholder, SLF4J treats the trailing IOException as the throwable and prints
        // its stack trace; the time counts from the last connectStart, which covers this failed
        // attempt.
        log.info("-------> connectFailed（连接建立失败）, 耗时（ms）: {}", System.currentTimeMillis() - connectStart, ioe);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        long start = System.currentTimeMillis();
        // connectionReleased reuses this start, so the value it logs is how long the call held the
        // connection, not how long acquiring it took.
        connectAcquire = start;
        log.info("-------> connectionAcquired（连接获取开始）, startTime: {}", start);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        log.info("-------> connectionReleased（连接释放）, 连接保持时长（ms）: {}", System.currentTimeMillis() - connectAcquire);
    }

    @Override
    public void requestHeadersStart(Call call) {
        log.info("-------> requestHeadersStart, startTime: {}", System.currentTimeMillis());
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        log.info("-------> requestHeadersEnd, endTime: {}", System.currentTimeMillis());
    }

    @Override
    public void requestBodyStart(Call call) {
        log.info("-------> requestBodyStart, startTime: {}", System.currentTimeMillis());
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        log.info("-------> requestBodyEnd, endTime: {}, byteCount: {}", System.currentTimeMillis(), byteCount);
    }

    @Override
    public void requestFailed(Call call, IOException ioe) {
        // Only an endTime is logged because no request start is recorded; the exception is printed
        // as the throwable.
        log.info("-------> requestFailed, endTime: {}", System.currentTimeMillis(), ioe);
    }

    @Override
    public void responseHeadersStart(Call call) {
        log.info("-------> responseHeadersStart, startTime: {}", System.currentTimeMillis());
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        log.info("-------> responseHeadersEnd, endTime: {}", System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(Call call) {
        long start = System.currentTimeMillis();
        responseBodyStart = start;
        log.info("-------> responseBodyStart, startTime: {}", start);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        log.info("-------> responseBodyEnd, 耗时（ms）: {}, byteCount: {}", System.currentTimeMillis() - responseBodyStart, byteCount);
    }

    @Override
    public void responseFailed(Call call, IOException ioe) {
        // Timed from responseBodyStart, so a failure while reading headers, before any body has
        // started, is measured against an earlier body start or 0.
        log.info("-------> responseFailed, 耗时（ms）: {}", System.currentTimeMillis() - responseBodyStart, ioe);
    }

    @Override
    public void callEnd(Call call) {
        log.info("-------> callEnd（请求结束），耗时（ms）: {}", System.currentTimeMillis() - callStart);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // Unlike connectFailed, requestFailed and responseFailed, this callback does not pass the
        // exception to the logger, so only the time elapsed since callStart is printed.
        log.info("-------> callFailed（请求结束：失败），耗时（ms）: {}", System.currentTimeMillis() - callStart);
    }
}
