/*
 * Serializable holder for a single text audit: the text itself, an id for that content and the
 * strategy id to apply. All three are plain strings, set through setters with no validation or
 * defaults.
 */
package cn.solbedor.infra.component.fss.model.fms.request;

import java.io.Serializable;

public class TextAuditRequest implements Serializable {
    private static final long serialVersionUID = 5309774401091492696L;

    private String inputContent;
    private String contentId;
    private String strategyId;

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    @Override
    public String toString() {
        // The whole inputContent is printed, so logging this object writes out the full text under
        // audit, however long it is.
        return "TextAuditRequest{" +
                "inputContent='" + inputContent + '\'' +
                ", contentId='" + contentId + '\'' +
                ", strategyId='" + strategyId + '\'' +
                '}';
    }
}
