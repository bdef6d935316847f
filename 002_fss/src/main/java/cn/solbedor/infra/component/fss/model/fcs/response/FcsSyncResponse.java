/*
 * Serializable bean carrying a single file path string, with a toString that quotes it for log
 * output; nothing is checked or defaulted.
 */
package cn.solbedor.infra.component.fss.model.fcs.response;

import java.io.Serializable;

public class FcsSyncResponse implements Serializable {
    private static final long serialVersionUID = 2888299241842822044L;

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "FcsSyncResponse{" +
                "filePath='" + filePath + '\'' +
                '}';
    }
}
