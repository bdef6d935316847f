/*
 * Serializable bean describing one image by URL, inline content or both, tagged with a content id;
 * nothing here enforces which of the two image fields is set.
 */
package cn.solbedor.infra.component.fss.model.fms;

import java.io.Serializable;

public class ImageContent implements Serializable {
    private static final long serialVersionUID = 7019948586383894879L;

    private String imgUrl;
    private String imgContent;
    private String contentId;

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

    @Override
    public String toString() {
        // The full imgContent string goes into toString, so a log line grows with the size of the
        // inline image.
        return "ImageContent{" +
                "imgUrl='" + imgUrl + '\'' +
                ", imgContent='" + imgContent + '\'' +
                ", contentId='" + contentId + '\'' +
                '}';
    }
}
