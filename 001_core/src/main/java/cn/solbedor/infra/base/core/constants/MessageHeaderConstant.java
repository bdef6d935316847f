package cn.solbedor.infra.base.core.constants;

/**
 * 消息头常量类
 *
 */
public interface MessageHeaderConstant {

    /**
     * 补偿类型
     */
    String COMPENSATION_TYPE = "CompensationType";
}
