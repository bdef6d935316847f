/*
 * Checks that FssOkHttp.build().init turns an HttpConfig into one OkHttpClient. The timeouts,
 * retry flag and log switch set here must appear on the returned client, and a second init with
 * other arguments returns that same instance.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.component.fss.http.FssOkHttp;
import cn.solbedor.infra.component.fss.intercept.CustomLogListener;
import cn.solbedor.infra.component.fss.model.HttpConfig;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

/**
 * HttpConfig reaching the one OkHttpClient of this JVM (Surefire gives each test class its own JVM).
 */
class FssOkHttpTest {

    @Test
    void httpConfigReachesTheSharedClient() {
        HttpConfig config = new HttpConfig();
        config.setConnectTimeout(1234);
        config.setReadTimeout(2345);
        config.setWriteTimeout(3456);
        config.setRetryOnConnectionFailure(false);
        config.setLogSwitch(true);
        OkHttpClient client = FssOkHttp.build().init(false, config);
        assertEquals(1234, client.connectTimeoutMillis());
        assertEquals(2345, client.readTimeoutMillis());
        assertEquals(3456, client.writeTimeoutMillis());
        assertFalse(client.retryOnConnectionFailure());
        // With logSwitch on, each call's event listener is expected to be a CustomLogListener. The
        // call is only created so the factory can be asked for a listener, and it is never
        // executed.
        assertInstanceOf(CustomLogListener.class,
                client.eventListenerFactory().create(client.newCall(new Request.Builder().url("http://127.0.0.1/").build())));
        // The second init passes true and a fresh default config, yet it must return the first
        // client unchanged.
        assertSame(client, FssOkHttp.build().init(true, new HttpConfig()));
    }
}
