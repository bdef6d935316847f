// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.service.GenericException;
import org.apache.dubbo.rpc.service.GenericService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the FSS server's Dubbo provider of cn.solbedor.fss.common.service.share.FileShareFacade
 * (version 1.0.0), exported as a generic service on loopback with no registry. share(ShareReqDto) checks
 * the attachment sign (access, appSecret, expires, x-token) and answers the PreviewMultiResponse fields,
 * with preview links served by the HTTP side.
 */
@Component
public class FileShareProvider implements GenericService, DisposableBean {

    private final Storage storage;
    private final SignInterceptor signInterceptor;
    private final int port;
    private DubboBootstrap bootstrap;

    public FileShareProvider(Storage storage, SignInterceptor signInterceptor, @Value("${fss.dubbo-port}") int port) {
        this.storage = storage;
        this.signInterceptor = signInterceptor;
        this.port = port;
    }

    @EventListener(ApplicationReadyEvent.class)
    public void export() {
        ApplicationConfig application = new ApplicationConfig("fss-server-stub");
        application.setQosEnable(false);
        ProtocolConfig protocol = new ProtocolConfig("dubbo", port);
        // Dubbo binds every address for a host written "127.…": 127.0.0.1 as one number keeps it on loopback
        protocol.setHost("2130706433");
        ServiceConfig<GenericService> service = new ServiceConfig<>();
        service.setInterface("cn.solbedor.fss.common.service.share.FileShareFacade");
        service.setVersion("1.0.0");
        service.setGeneric("true");
        service.setRef(this);
        bootstrap = DubboBootstrap.newInstance().application(application).registry(new RegistryConfig(RegistryConfig.NO_AVAILABLE))
                .protocol(protocol).service(service).start();
    }

    @Override
    public void destroy() {
        if (bootstrap != null) {
            bootstrap.stop();
        }
    }

    @Override
    public Object $invoke(String method, String[] parameterTypes, Object[] args) throws GenericException {
        if (!"share".equals(method)) {
            throw new GenericException(new UnsupportedOperationException(method));
        }
        Map<String, String> attachments = RpcContext.getServerAttachment().getAttachments();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("x-token", attachments.get("x-token"));
        String failure = signInterceptor.check(params, attachments::get);
        if (failure != null) {
            throw new GenericException(new SecurityException("401 " + failure));
        }
        Map<?, ?> request = (Map<?, ?>) args[0];
        Object filePaths = request.get("filePaths");
        Collection<?> paths = filePaths instanceof Object[] array ? List.of(array) : (Collection<?>) filePaths;
        Number expireInSecs = (Number) request.get("expireInSecs");
        try {
            return FssController.share(storage, attachments.get("tenant-id"), paths.stream().map(String::valueOf).toList(),
                    FssController.expire(expireInSecs == null ? null : expireInSecs.longValue()));
        } catch (Exception e) {
            throw new GenericException(e);
        }
    }
}
