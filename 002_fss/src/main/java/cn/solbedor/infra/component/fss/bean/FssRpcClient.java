/*
 * Calls the file share service over Dubbo as a generic invocation, so the caller needs no compiled
 * interface class. Each call first fills the current thread's RpcContext with signed access
 * attachments, then caller headers, then a tenant id when tenant mode is on, and only then invokes
 * the remote "share" method. The app name, secret and tenant flag given to the constructor are the
 * only state, and every signing step reads them.
 */
package cn.solbedor.infra.component.fss.bean;

import cn.solbedor.infra.component.fss.model.request.PreviewBatchRequest;
import cn.solbedor.infra.component.fss.model.response.PreviewMultiResponse;
import cn.solbedor.infra.component.fss.util.Base64Util;
import cn.solbedor.infra.component.fss.util.JsonUtils;
import cn.solbedor.infra.component.fss.util.SecureUtil;
import cn.solbedor.infra.component.tenant.context.TenantHolder;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.utils.SimpleReferenceCache;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.service.GenericService;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * @Description: dubbo 方式的调用，主要是用来fss 调用fss  循环调用的封装
 * 路径的生成
 */
public class FssRpcClient {
	private String appName;
	private String appSecret;
	private boolean tenantOpen;
	public FssRpcClient(String appName, String secret, boolean tenantOpen) {
		this.appName = appName;
		this.appSecret= secret;
		this.tenantOpen = tenantOpen;
	}
	/**
	 * Rejects an empty file path collection with IllegalArgumentException before anything is
	 * signed. The attachments must be set before $invoke so they go out with that call. The
	 * request bean is turned into a map tagged with the DTO class name, which Dubbo's generic call
	 * uses to rebuild the server-side type, and the returned map is converted back into
	 * PreviewMultiResponse.
	 */
	public final PreviewMultiResponse signUrl(PreviewBatchRequest previewBatchRequest,Map<String, String>... headers)throws Exception{
		//  校验文件路径
		Assert.notEmpty(previewBatchRequest.getFilePaths(),"文件路径不能为空");
		initCommonParams(headers);

		ReferenceConfig<GenericService> reference = new ReferenceConfig<>();
		reference.setInterface("cn.solbedor.fss.common.service.share.FileShareFacade");
		reference.setVersion("1.0.0");
		reference.setGeneric("true");
		SimpleReferenceCache referenceConfigCache = SimpleReferenceCache.getCache();
		GenericService genericService = referenceConfigCache.get(reference);
		String clazz = "cn.solbedor.fss.common.service.share.model.ShareReqDto";
		Map request = JsonUtils.convertToMap(previewBatchRequest);
		request.put("class", clazz);

		Object result = genericService.$invoke("share", new String[]{clazz}, new Object[]{request});
		return JsonUtils.convertToBean(result, PreviewMultiResponse.class);
	}

	/**
	* @Description: 初始化公共请求参数
	*/
	private void initCommonParams(Map<String, String>[] headers){
		//设置必要的访问参数
		String access = Base64Util.encodeStr(appName.getBytes(StandardCharsets.UTF_8), false, true);
		String token = SecureUtil.generateRandom(10);
		String expires = System.currentTimeMillis()+"";
		//参数一定要按照固定的顺序来
		TreeMap<String, String> signParams = new TreeMap<>();
		signParams.put("access", access);
		// The decrypted secret goes only into the signature input and is never attached, so only
		// the derived sign reaches the server.
		signParams.put("appSecret", SecureUtil.decrypt(appName,appSecret));
		signParams.put("expires", expires);
		signParams.put("x-token", token);
		String sign = SecureUtil.encodeSign(signParams);
		RpcContext.getContext().setAttachment("access", access);
		RpcContext.getContext().setAttachment("expires", expires);
		RpcContext.getContext().setAttachment("x-token", token);
		RpcContext.getContext().setAttachment("sign", sign);
		RpcContext.getContext().setAttachment("x-fss-origin", "5");
		RpcContext.getContext().setAttachment("x-fss-uuid", UUID.randomUUID().toString());
		// Only the first header map is used, and because it is applied after the signing
		// attachments, a key such as "sign" or "expires" in it overrides the computed value.
		if(headers!=null&&headers.length>0&&headers[0]!=null){
			for(String key: headers[0].keySet()){
				RpcContext.getContext().setAttachment(key, headers[0].get(key));
			}
		}
		// A tenant-id passed in the caller's headers takes precedence. Otherwise the value comes
		// from TenantHolder, and an empty value there fails the call before any remote invocation.
		if(tenantOpen){
			String tenantId = RpcContext.getContext().getAttachment("tenant-id");
			if(!StringUtils.hasText(tenantId)){
				tenantId = TenantHolder.INSTANCE.getTenantId();
				if(!StringUtils.hasText(tenantId)) {
					throw new IllegalArgumentException("租户id不能为空");
				}else{
					RpcContext.getContext().setAttachment("tenant-id", tenantId);
				}
			}
		}
	}
}
