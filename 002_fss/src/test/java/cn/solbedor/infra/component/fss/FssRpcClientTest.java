/*
 * Calls FssRpcClient.signUrl over Dubbo against a StandIn server that also exposes a Dubbo port.
 * Files are first uploaded over HTTP with FssClient, one of them tagged with tenant t1. They are
 * then signed through RPC without tenancy, with tenancy, and with a wrong secret. All Dubbo
 * settings are set as system properties before the first FssRpcClient is constructed.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.fss.bean.FssRpcClient;
import cn.solbedor.infra.component.fss.model.request.PreviewBatchRequest;
import cn.solbedor.infra.component.fss.model.response.PreviewMultiResponse;
import cn.solbedor.infra.component.tenant.context.TenantHolder;

import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * FssRpcClient reaching the stand-in's Dubbo provider point to point, with no registry, as README says
 * (Dubbo turns a host written 127.x into the machine's address: 2130706433 is 127.0.0.1 as one number).
 */
class FssRpcClientTest {

    @Test
    void signUrlThroughDubbo(@TempDir Path temp) throws Exception {
        try (StandIn standIn = new StandIn(temp)) {
            System.setProperty("dubbo.application.name", "fss-rpc-test");
            // Turning QoS off stops Dubbo from opening its management port during the test.
            System.setProperty("dubbo.application.qos-enable", "false");
            // The key ties the file-share facade interface to a fixed provider address on
            // StandIn's Dubbo port, so the reference is resolved without any registry lookup.
            System.setProperty("dubbo.reference.cn.solbedor.fss.common.service.share.FileShareFacade.url", "dubbo://2130706433:" + standIn.dubboPort);
            String secret = StandIn.encrypt(StandIn.APP_NAME, StandIn.PLAIN_SECRET);
            FssClient client = new FssClient(standIn.address, StandIn.APP_NAME, secret);
            String shared = client.upload("shared.txt", "shared".getBytes(), null).getData().getFilePath();
            // The overload with a header map sends tenant-id t1, so this file belongs to that
            // tenant.
            String ofTenant = client.upload("t.txt", "tenant".getBytes(), null, Map.of("tenant-id", "t1")).getData().getFilePath();

            // The third argument is false here, so signing needs no tenant on the thread.
            FssRpcClient rpc = new FssRpcClient(StandIn.APP_NAME, secret, false);
            PreviewMultiResponse response = rpc.signUrl(new PreviewBatchRequest(new String[]{shared}, 120L));
            assertEquals(120L, response.getExpireInSecs());
            assertArrayEquals("shared".getBytes(), StandIn.fetch((String) response.getUrls().get(shared)));
            // An empty path array is refused with IllegalArgumentException.
            IllegalArgumentException empty = assertThrows(IllegalArgumentException.class, () -> rpc.signUrl(new PreviewBatchRequest(new String[0])));
            assertEquals("文件路径不能为空", empty.getMessage());

            FssRpcClient tenantRpc = new FssRpcClient(StandIn.APP_NAME, secret, true);
            // With tenancy on and no tenant set on the thread, signing fails with 租户id不能为空. Once
            // t1 is set, the tenant's own file signs, but signing the shared file must throw.
            IllegalArgumentException noTenant = assertThrows(IllegalArgumentException.class, () -> tenantRpc.signUrl(new PreviewBatchRequest(new String[]{ofTenant})));
            assertEquals("租户id不能为空", noTenant.getMessage());
            TenantHolder.INSTANCE.setTenantId("t1");
            PreviewMultiResponse tenantResponse = tenantRpc.signUrl(new PreviewBatchRequest(new String[]{ofTenant}));
            assertArrayEquals("tenant".getBytes(), StandIn.fetch((String) tenantResponse.getUrls().get(ofTenant)));
            assertThrows(Exception.class, () -> tenantRpc.signUrl(new PreviewBatchRequest(new String[]{shared})));
            // Clearing the thread's tenant keeps later code on this thread from carrying t1.
            TenantHolder.INSTANCE.clear();

            FssRpcClient wrongSecret = new FssRpcClient(StandIn.APP_NAME, StandIn.encrypt(StandIn.APP_NAME, "other"), false);
            Exception refused = assertThrows(Exception.class, () -> wrongSecret.signUrl(new PreviewBatchRequest(new String[]{shared})));
            // The provider's 401 comes back inside an exception message, not as a result code.
            assertTrue(String.valueOf(refused.getMessage()).contains("401"), String.valueOf(refused));
        }
    }
}
