/*
 * Serializable holder for a batch audit result: one request id and a list of per-item
 * AuditResponse entries. Both are stored and returned by reference through plain accessors.
 */
package cn.solbedor.infra.component.fss.model.fms.response;

import java.io.Serializable;
import java.util.List;

public class BatchAuditResponse implements Serializable {
    private static final long serialVersionUID = 6537941019943269869L;

    private String requestId;
    /**
     * Nothing here ties the order or count of results to the items of a request.
     */
    private List<AuditResponse> results;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public List<AuditResponse> getResults() {
        return results;
    }

    public void setResults(List<AuditResponse> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "BatchAuditResponse{" +
                "requestId='" + requestId + '\'' +
                ", results=" + results +
                '}';
    }
}
