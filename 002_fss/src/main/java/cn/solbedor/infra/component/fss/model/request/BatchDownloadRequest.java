/*
 * Serializable request naming an archive and mapping source paths to entry names.
 */
package cn.solbedor.infra.component.fss.model.request;

import java.io.Serializable;
import java.util.Map;

/**
 * 打包下载请求：attachments为源文件全路径与包内名称的对应
 */
public class BatchDownloadRequest implements Serializable {
    private static final long serialVersionUID = 8845979125348374285L;

    private String zipFileName;
    /**
     * As map keys, each source path appears at most once; entry order depends on the Map
     * implementation passed in, and the setter keeps that map by reference.
     */
    private Map<String, String> attachments;

    public String getZipFileName() {
        return zipFileName;
    }

    public void setZipFileName(String zipFileName) {
        this.zipFileName = zipFileName;
    }

    public Map<String, String> getAttachments() {
        return attachments;
    }

    public void setAttachments(Map<String, String> attachments) {
        this.attachments = attachments;
    }

    @Override
    public String toString() {
        return "BatchDownloadRequest{" +
                "zipFileName='" + zipFileName + '\'' +
                ", attachments=" + attachments +
                '}';
    }
}
