/*
 * Switches tenancy on globally and uploads as tenant t1 through a tenant-enabled FssClient. The
 * file must be stored in the server's tenant-t1 folder, exist for t1 but not for t2, and a call
 * made with no tenant set must throw IllegalArgumentException.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.tenant.context.TenantHolder;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Tenancy open: requests carry the thread's tenant-id and the stand-in keeps tenants' files apart.
 */
class FssTenantTest {

    @Test
    void tenantsFilesAreKeptApart(@TempDir Path temp) throws Exception {
        try (StandIn standIn = new StandIn(temp)) {
            TenantHolder.INSTANCE.setOpenTenant(true);
            // The fourth argument true enables tenancy on this client, so each request carries the
            // thread's current tenant id.
            FssClient client = new FssClient(standIn.address, StandIn.APP_NAME, StandIn.encrypt(StandIn.APP_NAME, StandIn.PLAIN_SECRET), true, null);

            TenantHolder.INSTANCE.setTenantId("t1");
            String path = client.upload("t1.txt", "one".getBytes(), null).getData().getFilePath();
            // Tenant files live under tenant-<id> instead of default, and the path's leading slash
            // is stripped before resolving.
            assertEquals("one", Files.readString(temp.resolve("tenant-t1").resolve(path.substring(1))));
            assertTrue(client.exist(path).getData());

            TenantHolder.INSTANCE.setTenantId("t2");
            assertFalse(client.exist(path).getData());

            TenantHolder.INSTANCE.clear();
            IllegalArgumentException noTenant = assertThrows(IllegalArgumentException.class, () -> client.exist(path));
            assertEquals("租户id不能为空", noTenant.getMessage());
        }
    }
}
