/*
 * Enum singleton pairing a process-wide multi-tenant switch with a per-thread tenant id.
 */
package cn.solbedor.infra.component.tenant.context;

/**
 * 租户上下文：是否启用多租户，以及当前线程的租户id
 */
public enum TenantHolder {

    INSTANCE;

    /**
     * Because it is static, each thread sees its own id through the single instance, and a pooled
     * thread keeps that id until clear() runs.
     */
    private static final ThreadLocal<String> TENANT_ID = new ThreadLocal<>();

    /**
     * 是否启用多租户模式，取自yzw.tenant.open
     */
    private volatile boolean openTenant;

    public boolean isOpenTenant() {
        return openTenant;
    }

    public void setOpenTenant(boolean openTenant) {
        this.openTenant = openTenant;
    }

    public String getTenantId() {
        return TENANT_ID.get();
    }

    public void setTenantId(String tenantId) {
        TENANT_ID.set(tenantId);
    }

    public void clear() {
        TENANT_ID.remove();
    }

    /**
     * 当前线程是否已设置租户id
     */
    public static boolean isExist() {
        String tenantId = TENANT_ID.get();
        // An empty id counts as absent here, even though getTenantId would return it.
        return tenantId != null && !tenantId.isEmpty();
    }
}
