/*
 * Serializable holder for an operation code string and a map of the parameters that take part in
 * signing.
 */
package cn.solbedor.infra.component.fss.model.fts;

import java.io.Serializable;
import java.util.Map;

/**
 * 签名请求：operate取FtsOptEnum的code，signParams为参与签名的业务参数
 */
public class AuthRequest implements Serializable {
    private static final long serialVersionUID = 5069958461552949828L;

    private String operate;
    /**
     * The setter stores the caller's map itself rather than a copy, so later changes to that map
     * show through here, and its iteration order is whatever the supplied Map gives.
     */
    private Map<String, String> signParams;

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public Map<String, String> getSignParams() {
        return signParams;
    }

    public void setSignParams(Map<String, String> signParams) {
        this.signParams = signParams;
    }

    @Override
    public String toString() {
        return "AuthRequest{" +
                "operate='" + operate + '\'' +
                ", signParams=" + signParams +
                '}';
    }
}
