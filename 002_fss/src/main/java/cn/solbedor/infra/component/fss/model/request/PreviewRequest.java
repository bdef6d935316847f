/*
 * Serializable holder for a single-file preview: one file path, an optional expiry in seconds, a
 * format string and a string-to-string extension map. Each constructor takes a growing prefix of
 * these fields in that order and leaves the rest null; setters fill in or replace any of them. It
 * mirrors PreviewBatchRequest, which holds an array of paths instead of one.
 */
package cn.solbedor.infra.component.fss.model.request;

import java.io.Serializable;
import java.util.Map;

public class PreviewRequest implements Serializable {
    private String filePath;

    /**
     * Boxed Long, so null stands for unset rather than zero. No range check is done on the value.
     */
    private Long expireInSecs;

    private String format;

    /**
     * Stored and returned by reference, so changes made to the map after it is set show up in this
     * request.
     */
    private Map<String, String> extensionMap;

    public PreviewRequest() {
    }

    public PreviewRequest(String filePath) {
        this.filePath = filePath;
    }

    public PreviewRequest(String filePath, Long expireInSecs) {
        this.filePath = filePath;
        this.expireInSecs = expireInSecs;
    }

    public PreviewRequest(String filePath, Long expireInSecs, String format) {
        this.filePath = filePath;
        this.expireInSecs = expireInSecs;
        this.format = format;
    }

    public PreviewRequest(String filePath, Long expireInSecs, String format, Map<String, String> extensionMap) {
        this.filePath = filePath;
        this.expireInSecs = expireInSecs;
        this.format = format;
        this.extensionMap = extensionMap;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Long getExpireInSecs() {
        return expireInSecs;
    }

    public void setExpireInSecs(Long expireInSecs) {
        this.expireInSecs = expireInSecs;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Map<String, String> getExtensionMap() {
        return extensionMap;
    }

    public void setExtensionMap(Map<String, String> extensionMap) {
        this.extensionMap = extensionMap;
    }

    @Override
    public String toString() {
        // Unlike the batch form, the path is a single string and is quoted directly, with no
        // Arrays.toString step.
        return "PreviewRequest{" +
                "filePath='" + filePath + '\'' +
                ", expireInSecs=" + expireInSecs +
                ", format='" + format + '\'' +
                ", extensionMap=" + extensionMap +
                '}';
    }
}
