/*
 * Serializable holder pairing one strategy id with a list of text contents to audit as a batch.
 * The list reference is stored and returned exactly as given. toString relies on each
 * TextContent's own toString to show the items.
 */
package cn.solbedor.infra.component.fss.model.fms.request;

import cn.solbedor.infra.component.fss.model.fms.TextContent;

import java.io.Serializable;
import java.util.List;

public class BatchTextAuditRequest implements Serializable {
    private static final long serialVersionUID = 745781856479135484L;

    private String strategyId;
    /**
     * No null or empty check is made here; a null or empty list is kept and passed along
     * unchanged.
     */
    private List<TextContent> inputContents;

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public List<TextContent> getInputContents() {
        return inputContents;
    }

    public void setInputContents(List<TextContent> inputContents) {
        this.inputContents = inputContents;
    }

    @Override
    public String toString() {
        return "BatchTextAuditRequest{" +
                "strategyId='" + strategyId + '\'' +
                ", inputContents=" + inputContents +
                '}';
    }
}
