/*
 * Lazily builds one shared OkHttpClient from the arguments of the first init call. That call may
 * add a tenant interceptor and a per-call log listener, pins the protocol to HTTP/1.1, and takes
 * timeouts, retry and pool settings from HttpConfig. Later calls return the existing client and
 * ignore their arguments.
 */
package cn.solbedor.infra.component.fss.http;

import cn.solbedor.infra.component.fss.intercept.CustomLogListener;
import cn.solbedor.infra.component.fss.intercept.TenantRequestFilter;
import cn.solbedor.infra.component.fss.model.HttpConfig;

import java.time.Duration;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FssOkHttp {
    private static final Logger log = LoggerFactory.getLogger(FssOkHttp.class);

    private OkHttpClient client;

    public FssOkHttp() {

    }

    public static FssOkHttp build() {
        return Instance.instance;
    }

    /**
     * The JVM creates the instance only when build first touches this holder class, and class
     * initialisation runs that creation once.
     */
    private static class Instance {
        private static FssOkHttp instance = new FssOkHttp();
    }

    public OkHttpClient init(boolean openTenant, HttpConfig httpConfig) {
        // The check outside the lock skips locking once the client exists; the check inside stops
        // two racing first callers from building two clients.
        if (Objects.isNull(client)) {
            synchronized (this) {
                if (Objects.isNull(client)) {
                    OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                    if (openTenant) {
                        builder.addInterceptor(new TenantRequestFilter());
                    }

                    // A null config uses HttpConfig defaults, so the getters below have an object
                    // to read.
                    httpConfig = httpConfig == null ? new HttpConfig() : httpConfig;
                    if (httpConfig.isLogSwitch()) {
                        builder.eventListenerFactory(call -> new CustomLogListener());
                    }

                    // 默认支持 HTTP_2, 此处切换为 HTTP_1.1
                    builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

                    builder.connectTimeout(Duration.ofMillis(httpConfig.getConnectTimeout()));
                    builder.readTimeout(Duration.ofMillis(httpConfig.getReadTimeout()));
                    builder.writeTimeout(Duration.ofMillis(httpConfig.getWriteTimeout()));
                    builder.retryOnConnectionFailure(httpConfig.isRetryOnConnectionFailure());
                    // Keep-alive is read in minutes, so 5 keeps idle connections up to five
                    // minutes, while the timeouts above are in milliseconds.
                    builder.connectionPool(new ConnectionPool(httpConfig.getMaxIdle(), httpConfig.getKeepAliveDuration(), TimeUnit.MINUTES));
                    this.client = builder.build();
                }
            }
        }
        return this.client;
    }

}
