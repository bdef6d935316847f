/*
 * Serializable holder for a preview over several file paths, with an optional expiry in seconds, a
 * format string and a string-to-string extension map. The four constructors each fill a growing
 * prefix of these fields in that order, and setters cover the rest. Any field not given stays
 * null. The array and the map are kept by reference, not copied.
 */
package cn.solbedor.infra.component.fss.model.request;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;

public class PreviewBatchRequest implements Serializable {
    private static final long serialVersionUID = 2248790719183202719L;

    private String[] filePaths;
    /**
     * Boxed Long, so null means no expiry was given, which is distinct from zero. Nothing here
     * checks for negative values.
     */
    private Long expireInSecs;
    private String format;
    private Map<String, String> extensionMap;


    /**
     * Leaves every field null; the later constructors add paths, then expiry, then format, then
     * the map, in that fixed order.
     */
    public PreviewBatchRequest() {
    }

    public PreviewBatchRequest(String[] filePaths) {
        this.filePaths = filePaths;
    }

    public PreviewBatchRequest(String[] filePaths, Long expireInSecs) {
        this.filePaths = filePaths;
        this.expireInSecs = expireInSecs;
    }

    public PreviewBatchRequest(String[] filePaths, Long expireInSecs, String format) {
        this.filePaths = filePaths;
        this.expireInSecs = expireInSecs;
        this.format = format;
    }

    public PreviewBatchRequest(String[] filePaths, Long expireInSecs, String format, Map<String, String> extensionMap) {
        this.filePaths = filePaths;
        this.expireInSecs = expireInSecs;
        this.format = format;
        this.extensionMap = extensionMap;
    }

    public String[] getFilePaths() {
        // Returns the stored array itself, so writing into it changes this request too.
        return filePaths;
    }

    public void setFilePaths(String[] filePaths) {
        this.filePaths = filePaths;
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
        // Arrays.toString is needed here because an array's own toString prints only its type and
        // hash, not the paths.
        return "PreviewBatchRequest{" +
                "filePaths=" + Arrays.toString(filePaths) +
                ", expireInSecs=" + expireInSecs +
                ", format='" + format + '\'' +
                ", extensionMap=" + extensionMap +
                '}';
    }
}
