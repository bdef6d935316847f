/*
 * Serializable bean holding one request id string, with a quoted-field toString for logs; a null
 * id prints as requestId='null'.
 */
package cn.solbedor.infra.component.fss.model.fcs.response;

import java.io.Serializable;

public class FcsAsyncResponse implements Serializable {
    private static final long serialVersionUID = 2991893317970537399L;

    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        return "FcsAsyncResponse{" +
                "requestId='" + requestId + '\'' +
                '}';
    }
}
