package cn.solbedor.infra.base.core.constants;

/**
 * 全局请求头常量类<br>
 *
 */
public interface GlobalHeader {

    /**
     * 内部/外部标识
     */
    String INNER_OUTER = "_inner_outer";

    /**
     * 链路追踪用户Key
     */
    String TRACE_HEADER_KEY_USER = "_trace_user_id";

    /**
     * 链路追踪跟踪Key
     */
    String TRACE_HEADER_KEY_LOG = "_trace_log_id";

    /**
     * 客户端真实IP
     */
    String TRACE_HEADER_KEY_CLIENT_REAL_IP = "X-Real-IP";
    /**
     * 设备标识
     */
    String TRACE_HEADER_KEY_APP_DEVICE = "x-device";
    /**
     * 设备ID
     */
    String TRACE_HEADER_KEY_APP_DEVICE_ID = "x-device-id";
    /**
     * 是否为测试标识
     */
    String TRACE_HEADER_KEY_TEST_FLAG = "x-test";

    /**
     * 用户上下文
     */
    String CONTEXT_USER = "_user_context";
    
    /**
     * 错误标识
     */
    String ERROR_MARK = "_error_mark";
}
