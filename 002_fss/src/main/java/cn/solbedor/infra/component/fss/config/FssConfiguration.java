/*
 * Builds the two FSS client beans from FssProperties, and each bean is created only when its
 * property switch is set. fssClient needs yzw.fss.address to be present, and fssRpcClient needs
 * yzw.fss.rpc.enable to equal true. Both assert that the app name and secret are non-empty, which
 * fails startup otherwise, and both receive the tenancy flag read from yzw.tenant.open.
 */
package cn.solbedor.infra.component.fss.config;

import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.fss.bean.FssRpcClient;
import cn.solbedor.infra.component.tenant.context.TenantHolder;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.util.Assert;

/**
 * @Description: fss-client自动装配
 */
@Configuration
@EnableConfigurationProperties({FssProperties.class})
public class FssConfiguration {


    // Defaults to false when the property is absent, so tenancy stays off unless it is turned on
    // explicitly.
    @Value("${yzw.tenant.open:false}")
    private boolean tenantOpen;


    @Bean
    @ConditionalOnProperty(prefix = "yzw.fss", name = "address")
    public FssClient fssClient() {
        final String address = fssProperties.getAddress();
        Assert.hasLength(address, "address不能为空");
        final String appName = fssProperties.getApp().getName();
        Assert.hasLength(appName, "appName不能为空");
        final String appSecret = fssProperties.getApp().getSecret();
        Assert.hasLength(appSecret, "appSecret不能为空");

        // Only this bean copies the flag into the shared TenantHolder, which TenantRequestFilter
        // reads before each HTTP request.
        TenantHolder.INSTANCE.setOpenTenant(this.tenantOpen);
        return new FssClient(address, appName, appSecret, this.tenantOpen, fssProperties.getHttp());
    }

    @Bean
    @ConditionalOnProperty(prefix = "yzw.fss.rpc", name = "enable", havingValue = "true")
    public FssRpcClient fssRpcClient() {
        final String appName = fssProperties.getApp().getName();
        Assert.hasLength(appName, "appName不能为空");
        final String appSecret = fssProperties.getApp().getSecret();
        Assert.hasLength(appSecret, "appSecret不能为空");

        return new FssRpcClient(appName, appSecret, this.tenantOpen);
    }


    final FssProperties fssProperties;

    public FssConfiguration(FssProperties fssProperties) {
        this.fssProperties = fssProperties;
    }

}
