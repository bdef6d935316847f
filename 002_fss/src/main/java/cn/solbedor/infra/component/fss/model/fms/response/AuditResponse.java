/*
 * Serializable result pairing a content id with a suggestion string; the suggestion is raw text
 * with no enumerated values, so callers match its wording themselves.
 */
package cn.solbedor.infra.component.fss.model.fms.response;

import java.io.Serializable;

public class AuditResponse implements Serializable {
    private static final long serialVersionUID = 2548434975281803424L;

    private String contentId;
    private String suggestion;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "AuditResponse{" +
                "contentId='" + contentId + '\'' +
                ", suggestion='" + suggestion + '\'' +
                '}';
    }
}
