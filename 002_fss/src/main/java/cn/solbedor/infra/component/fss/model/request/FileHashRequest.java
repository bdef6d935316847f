/*
 * Serializable request naming one file path and an optional hash algorithm name, both plain
 * strings, with a quoted-field toString.
 */
package cn.solbedor.infra.component.fss.model.request;

import java.io.Serializable;

/**
 * 文件哈希请求，algorithm为空时服务端默认MD5
 */
public class FileHashRequest implements Serializable {
    private static final long serialVersionUID = 8126461496613145837L;

    private String filePath;
    /**
     * No value is checked here, so an unsupported algorithm name passes through unchanged.
     */
    private String algorithm;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    @Override
    public String toString() {
        return "FileHashRequest{" +
                "filePath='" + filePath + '\'' +
                ", algorithm='" + algorithm + '\'' +
                '}';
    }
}
