/*
 * Runs the stub FSS server inside the test JVM, configured only by command-line arguments, and
 * exposes its HTTP address and Dubbo port until close stops it. Static helpers build an encrypted
 * secret in the form the client decrypts and fetch the whole body of a URL.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.fss.stub.FssStubServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.util.DigestUtils;

/**
 * Starts the FSS stand-in of stubs/fss-server in the test's JVM, on free loopback ports, storing under a
 * given folder; the app it knows is demo-app with the plain secret demo-secret.
 */
public final class StandIn implements AutoCloseable {

    public static final String APP_NAME = "demo-app";
    public static final String PLAIN_SECRET = "demo-secret";

    public final ConfigurableApplicationContext context;
    public final String address;
    public final int dubboPort;

    public StandIn(Path storage) throws IOException {
        // The Dubbo port is chosen before startup because the provider binds it itself, while
        // server.port=0 lets Spring pick the HTTP port, which is read back from local.server.port
        // once the server is up.
        dubboPort = freePort();
        context = SpringApplication.run(FssStubServer.class, "--server.port=0", "--fss.storage-dir=" + storage,
                "--fss.dubbo-port=" + dubboPort, "--fss.app-name=" + APP_NAME, "--fss.app-secret=" + PLAIN_SECRET);
        address = "http://127.0.0.1:" + context.getEnvironment().getProperty("local.server.port");
    }

    public static int freePort() throws IOException {
        // Binding port 0 makes the OS choose a free port; closing the socket releases it for the
        // server to take.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** The configured form of a secret: AES/ECB/PKCS5Padding keyed by md5(appName), as hex. */
    public static String encrypt(String appName, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // md5 yields 16 bytes, so the key is AES-128; with PKCS5 padding the 11-byte demo-secret
        // fills one 16-byte block, giving 32 hex characters.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DigestUtils.md5Digest(appName.getBytes(StandardCharsets.UTF_8)), "AES"));
        return HexFormat.of().formatHex(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Override
    public void close() {
        // Closing the context also destroys beans such as the Dubbo provider, which stops its
        // export.
        context.close();
    }
}
