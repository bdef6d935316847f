/*
 * Serializable bean for a watermark result, pairing the source file's path with the path of the
 * produced file. Getters, setters and toString are hand-written.
 */
package cn.solbedor.infra.component.fss.model.response;

import java.io.Serializable;

public class WaterMarkResponse implements Serializable {
    private static final long serialVersionUID = 3986777274328580830L;

    /**
     * Input path; filePath below holds the resulting one.
     */
    private String originalFilePath;

    private String filePath;

    public String getOriginalFilePath() {
        return originalFilePath;
    }

    public void setOriginalFilePath(String originalFilePath) {
        this.originalFilePath = originalFilePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Both paths are wrapped in single quotes, so a null path prints as 'null'.
        return "WaterMarkResponse{" +
                "originalFilePath='" + originalFilePath + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
