package cn.solbedor.infra.base.core.constants;

/**
 *
 * 数据库相关常量类
 *
 */
public interface DBConstant {

    /**
     * 默认用户id
     */
    Long DEFAULT_USER_ID = 0L;

    /**
     * 默认用户名称
     */
    String DEFAULT_USER_NAME = "系统";
}
