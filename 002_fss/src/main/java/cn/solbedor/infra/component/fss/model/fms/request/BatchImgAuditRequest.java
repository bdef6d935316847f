/*
 * Serializable holder pairing one strategy id with a list of image contents to audit as a batch.
 * The list reference is stored and returned exactly as given. toString relies on each
 * ImageContent's own toString to show the items.
 */
package cn.solbedor.infra.component.fss.model.fms.request;

import cn.solbedor.infra.component.fss.model.fms.ImageContent;

import java.io.Serializable;
import java.util.List;

public class BatchImgAuditRequest implements Serializable {
    private static final long serialVersionUID = 8743830168537036590L;

    private String strategyId;
    /**
     * No null or empty check is made here; a null or empty list is kept and passed along
     * unchanged.
     */
    private List<ImageContent> inputContents;

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public List<ImageContent> getInputContents() {
        return inputContents;
    }

    public void setInputContents(List<ImageContent> inputContents) {
        this.inputContents = inputContents;
    }

    @Override
    public String toString() {
        return "BatchImgAuditRequest{" +
                "strategyId='" + strategyId + '\'' +
                ", inputContents=" + inputContents +
                '}';
    }
}
