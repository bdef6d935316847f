/*
 * Gathers fixed string names as compile-time constants, so every piece of code that reads or
 * writes these keys uses one identical spelling.
 */
package cn.solbedor.infra.component.fss.util;

public class Constants {

    /**
     * 应用名称
     */
    public static final String AppName = "appName";
    /**
     * 访问路由
     */
    public static final String Access = "access";
    /**
     * 过期时间
     */
    public static final String Expires = "expires";
    /**
     * 签名
     */
    public static final String Sign = "sign";

    /**
     * Holds only the key name for an application secret, never a secret value itself.
     */
    public static final String AppSecret = "appSecret";
    /**
     * 操作的目标
     */
    public static final String Target = "target";

    /**
     * 操作名称
     */
    public static final String Operate = "operate";
    /**
     * 令牌
     */
    public static final String Token = "token";

    /**
     * 上传的文件
     */
    public static final String FileKey = "file";

    /**
     * 自定义文件路径
     */
    public static final String CustomFilePath = "customFilePath";

    /**
     * These four lowercase names start with x-, unlike the camel-case keys above, and must be
     * matched character for character wherever they are used.
     */
    public static final String X_Token = "x-token";

    public static final String Ext_Origin = "x-fss-origin";

    public static final String Fss_UUID = "x-fss-uuid";

    public static final String X_Fss_Security_token = "x-fss-security-token";

}
