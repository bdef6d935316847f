package cn.solbedor.infra.base.core.constants;

/**
 * 日志相关常量类<br>
 *
 */
public interface LogConstant {

    /**
     * 链路追踪日志 MDC Key
     */
    String TRACE_MDC_KEY_LOG = "traceLogId";

    /**
     * 链路追踪用户MDC Key
     */
    String TRACE_MDC_KEY_USER = "traceUserId";

    /**
     * 客户端真实IP
     */
    String TRACE_MDC_KEY_CLIENT_REAL_IP = "clientRealIP";

    /**
     * 设备标识
     */
    String TRACE_MDC_APP_DEVICE = "appDevice";

    /**
     * 设备ID
     */
    String TRACE_MDC_APP_DEVICE_ID = "appDeviceId";

    /**
     * 测试使用标识
     */
    String TRACE_MDC_TEST_FLAG = "testFlag";
}
