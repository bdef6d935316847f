/*
 * Serializable bean pairing a request id with a status and a file path, all plain strings with no
 * validation or defaults.
 */
package cn.solbedor.infra.component.fss.model.fcs.response;

import java.io.Serializable;

public class FcsStatusResponse implements Serializable {
    private static final long serialVersionUID = 5358817649828502979L;

    private String requestId;
    /**
     * Status is kept as raw text, so callers compare string values themselves.
     */
    private String status;
    private String filePath;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Each field is quoted, and a null field renders as 'null' inside the quotes.
        return "FcsStatusResponse{" +
                "requestId='" + requestId + '\'' +
                ", status='" + status + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
