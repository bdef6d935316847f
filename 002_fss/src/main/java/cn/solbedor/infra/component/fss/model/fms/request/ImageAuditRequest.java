/*
 * Serializable request with the same image fields as ImageContent plus a strategy id; it performs
 * no checks, so both image fields, either one or neither may be set, and strategyId may be null.
 */
package cn.solbedor.infra.component.fss.model.fms.request;

import java.io.Serializable;

public class ImageAuditRequest implements Serializable {
    private static final long serialVersionUID = 3641479931253612852L;

    private String imgUrl;
    private String imgContent;
    private String contentId;
    /**
     * strategyId is the one field absent from ImageContent, so copying field by field from an
     * ImageContent leaves it null.
     */
    private String strategyId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgContent() {
        return imgContent;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    @Override
    public String toString() {
        // toString includes imgContent unabridged, along with the other three fields.
        return "ImageAuditRequest{" +
                "imgUrl='" + imgUrl + '\'' +
                ", imgContent='" + imgContent + '\'' +
                ", contentId='" + contentId + '\'' +
                ", strategyId='" + strategyId + '\'' +
                '}';
    }
}
