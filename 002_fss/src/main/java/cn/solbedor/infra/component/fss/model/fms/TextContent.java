/*
 * Serializable bean pairing a piece of input text with a content id, with plain getters, setters
 * and a quoted-field toString.
 */
package cn.solbedor.infra.component.fss.model.fms;

import java.io.Serializable;

public class TextContent implements Serializable {
    private static final long serialVersionUID = 7746435264635743082L;

    private String inputContent;
    /**
     * contentId is free text and may be null; no uniqueness is checked here.
     */
    private String contentId;

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String inputContent) {
        this.inputContent = inputContent;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public String toString() {
        // inputContent is printed in full, however long it is.
        return "TextContent{" +
                "inputContent='" + inputContent + '\'' +
                ", contentId='" + contentId + '\'' +
                '}';
    }
}
