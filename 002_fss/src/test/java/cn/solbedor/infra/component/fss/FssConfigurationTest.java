/*
 * Runs the Spring Boot auto-configuration through ApplicationContextRunner. It checks that
 * FssConfiguration is listed as an auto-configuration candidate, that the client bean created
 * depends on the yzw.fss.* properties, and that an empty app name stops the context from starting.
 * The base runner supplies a valid name and secret, and each test layers its own properties on
 * top.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.fss.bean.FssRpcClient;
import cn.solbedor.infra.component.fss.config.FssConfiguration;
import cn.solbedor.infra.component.fss.config.FssProperties;
import cn.solbedor.infra.component.tenant.context.TenantHolder;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.context.annotation.ImportCandidates;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The auto-configuration a Spring Boot application loads from yzw.fss.*.
 */
class FssConfigurationTest {

    /**
     * ApplicationContextRunner is immutable, and withPropertyValues returns a new runner, so
     * properties added in one test never leak into another.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(FssConfiguration.class))
            .withPropertyValues("yzw.fss.app.name=demo-app", "yzw.fss.app.secret=88d3c65a8035a0f02501d869c5ca6cd0");

    @Test
    void registeredAsAutoConfiguration() {
        // ImportCandidates reads the AutoConfiguration imports file found on the test classpath.
        assertThat(ImportCandidates.load(AutoConfiguration.class, getClass().getClassLoader()))
                .contains(FssConfiguration.class.getName());
    }

    @Test
    void beansFollowTheProperties() {
        // yzw.tenant.open=true is expected to switch on tenancy in the global
        // TenantHolder.INSTANCE, and the read-timeout property binds into the nested http
        // settings.
        runner.withPropertyValues("yzw.fss.address=http://127.0.0.1:8090", "yzw.tenant.open=true", "yzw.fss.http.read-timeout=1234")
                .run(context -> {
                    assertThat(context.getBean(FssClient.class).getServerAddress()).isEqualTo("http://127.0.0.1:8090");
                    assertThat(context.getBean(FssProperties.class).getHttp().getReadTimeout()).isEqualTo(1234);
                    assertThat(TenantHolder.INSTANCE.isOpenTenant()).isTrue();
                    assertThat(context).doesNotHaveBean(FssRpcClient.class);
                });
        // With rpc.enable set, the RPC client replaces the HTTP one: exactly one FssRpcClient bean
        // and no FssClient bean.
        runner.withPropertyValues("yzw.fss.rpc.enable=true").run(context -> {
            assertThat(context).hasSingleBean(FssRpcClient.class);
            assertThat(context).doesNotHaveBean(FssClient.class);
        });
    }

    @Test
    void emptyAppNameFails() {
        // The address is supplied, so the startup failure can only come from the empty app name
        // check.
        runner.withPropertyValues("yzw.fss.address=http://127.0.0.1:8090", "yzw.fss.app.name=").run(context ->
                assertThat(context).getFailure().rootCause().hasMessage("appName不能为空"));
    }
}
