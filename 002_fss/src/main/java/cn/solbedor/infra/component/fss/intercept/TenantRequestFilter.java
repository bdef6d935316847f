/*
 * Adds the current tenant id as a tenant-id header to each outgoing OkHttp request when tenancy is
 * enabled in TenantHolder; otherwise requests pass through unchanged.
 */
package cn.solbedor.infra.component.fss.intercept;

import cn.solbedor.infra.component.tenant.context.TenantHolder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TenantRequestFilter implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(TenantRequestFilter.class);
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // 未开启多租户，直接放行
        if (!TenantHolder.INSTANCE.isOpenTenant()) {
            return chain.proceed(request);
        }
        // With tenancy on but no tenant in the context, the request is never sent and the caller
        // gets IllegalArgumentException.
        if (!TenantHolder.isExist()) {
            throw new IllegalArgumentException("租户id不能为空");
        }
        log.debug("fss使用租户上下文, tenantId = {}", TenantHolder.INSTANCE.getTenantId());
        return chain.proceed(request.newBuilder().header("tenant-id", TenantHolder.INSTANCE.getTenantId()).build());
    }
}
