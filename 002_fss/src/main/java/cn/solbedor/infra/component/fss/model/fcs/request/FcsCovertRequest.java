/*
 * Serializable holder for one conversion request, carrying a source key, a source URL, a source
 * file name and a target file type as plain strings, plus a raw Map of extra parameters. It has
 * only the implicit no-argument constructor, so callers fill it through setters. No field is
 * checked or given a default here, and toString prints every field.
 */
package cn.solbedor.infra.component.fss.model.fcs.request;

import java.io.Serializable;
import java.util.Map;

public class FcsCovertRequest implements Serializable {
    private static final long serialVersionUID = 817646454528246861L;

    private String sourceFssKey;
    private String sourceUrl;
    private String sourceFileName;
    private String destFileType;
    /**
     * Raw Map, so neither key nor value types are checked at compile time. The getter returns the
     * same reference the setter stored, so changes made through either side are shared.
     */
    private Map etParams;

    public String getSourceFssKey() {
        return sourceFssKey;
    }

    public void setSourceFssKey(String sourceFssKey) {
        this.sourceFssKey = sourceFssKey;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    public void setSourceFileName(String sourceFileName) {
        this.sourceFileName = sourceFileName;
    }

    public String getDestFileType() {
        return destFileType;
    }

    public void setDestFileType(String destFileType) {
        this.destFileType = destFileType;
    }

    public Map getEtParams() {
        return etParams;
    }

    public void setEtParams(Map etParams) {
        this.etParams = etParams;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null string prints as 'null', while a
        // null map prints as bare null.
        return "FcsCovertRequest{" +
                "sourceFssKey='" + sourceFssKey + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", sourceFileName='" + sourceFileName + '\'' +
                ", destFileType='" + destFileType + '\'' +
                ", etParams=" + etParams +
                '}';
    }
}
