/*
 * Binds the client settings under the configured prefix: the server address, the application
 * credentials and the HTTP tuning.
 */
package cn.solbedor.infra.component.fss.config;

import cn.solbedor.infra.component.fss.model.HttpConfig;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * fss-client配置：yzw.fss.*
 */
@Data
@ConfigurationProperties(prefix = "yzw.fss")
public class FssProperties {

    /**
     * FSS服务端地址
     */
    private String address;

    /**
     * Both nested objects are created up front so their defaults apply even when no nested keys
     * are configured.
     */
    private App app = new App();

    private HttpConfig http = new HttpConfig();

    @Data
    public static class App {
        /**
         * 应用名称
         */
        private String name;
        /**
         * 加密后的应用秘钥
         */
        private String secret;
    }
}
