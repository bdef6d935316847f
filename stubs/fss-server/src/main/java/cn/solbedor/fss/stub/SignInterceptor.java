// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.DigestUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Stand-in for the FSS server's request check. Every /v1/** request is signed: sign is the lower-case
 * hex MD5 of "k1=v1&k2=v2…" in key order over the multipart text fields, target (the last path
 * segment), access (the app name, URL-safe Base64), expires, token, the app's plain secret and, when
 * sent, x-fss-security-token (which must be one this server issued and that has not expired).
 * Anything else is answered HTTP 401 with a text body. It also issues those security tokens.
 */
@Component
public class SignInterceptor implements HandlerInterceptor, WebMvcConfigurer {

    private static final String SECURITY_TOKEN = "x-fss-security-token";

    private final String appName;
    private final String appSecret;
    private final Map<String, Long> securityTokens = new ConcurrentHashMap<>();

    public SignInterceptor(@Value("${fss.app-name}") String appName, @Value("${fss.app-secret}") String appSecret) {
        this.appName = appName;
        this.appSecret = appSecret;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(this).addPathPatterns("/v1/**");
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        String contentType = request.getContentType();
        if (contentType != null && contentType.startsWith("multipart/")) {
            request.getParameterMap().forEach((key, values) -> params.put(key, values[0]));
        }
        String uri = request.getRequestURI();
        params.put("target", uri.substring(uri.lastIndexOf('/') + 1));
        params.put("token", request.getHeader("token"));
        String failure = check(params, request::getHeader);
        if (failure == null) {
            return true;
        }
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setContentType("text/plain;charset=UTF-8");
        response.getWriter().write(failure);
        return false;
    }

    /**
     * Checks a signed call: params holds what the call signs besides access, expires, the secret and the
     * security token, which come from its headers (or Dubbo attachments). Answers null when it holds.
     */
    public String check(TreeMap<String, String> params, Function<String, String> headers) {
        String access = headers.apply("access");
        String app;
        try {
            app = access == null ? null : new String(Base64.getUrlDecoder().decode(access), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            app = null;
        }
        if (!appName.equals(app)) {
            return "unknown app: " + app;
        }
        params.put("access", access);
        params.put("expires", headers.apply("expires"));
        params.put("appSecret", appSecret);
        String securityToken = headers.apply(SECURITY_TOKEN);
        if (securityToken != null) {
            Long expiresAt = securityTokens.get(securityToken);
            if (expiresAt == null || expiresAt < System.currentTimeMillis()) {
                return "security token unknown or expired";
            }
            params.put(SECURITY_TOKEN, securityToken);
        }
        StringJoiner joiner = new StringJoiner("&");
        params.forEach((key, value) -> joiner.add(key + "=" + value));
        String sign = DigestUtils.md5DigestAsHex(joiner.toString().getBytes(StandardCharsets.UTF_8));
        return sign.equals(headers.apply("sign")) ? null : "sign mismatch";
    }

    /** Issues a security token valid for expireInSecs seconds. */
    public String issueToken(long expireInSecs) {
        String token = UUID.randomUUID().toString().replace("-", "");
        securityTokens.put(token, System.currentTimeMillis() + expireInSecs * 1000);
        return token;
    }
}
