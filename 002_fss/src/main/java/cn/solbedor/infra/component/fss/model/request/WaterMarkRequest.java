/*
 * Serializable holder for a watermark request: a list of file paths and four independent maps from
 * string keys to untyped values, one for each pairing of target kind and mark kind named by the
 * fields. Each field has its own setter. Nothing here requires any map to be filled or checks the
 * keys inside them.
 */
package cn.solbedor.infra.component.fss.model.request;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class WaterMarkRequest implements Serializable {
    private static final long serialVersionUID = 1404849394948438897L;
    /**
     * The list is kept and returned by reference; null or empty lists are not rejected here.
     */
    private List<String> filePaths;
    /**
     * Values are typed Object, so readers must cast each option themselves; this class does not
     * fix which keys the map holds.
     */
    private Map<String, Object> pdfImgWmk;
    private Map<String, Object> pdfTextWmk;
    private Map<String, Object> imgImgWmk;
    private Map<String, Object> imgTextWmk;

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public Map<String, Object> getPdfImgWmk() {
        return pdfImgWmk;
    }

    public void setPdfImgWmk(Map<String, Object> pdfImgWmk) {
        this.pdfImgWmk = pdfImgWmk;
    }

    public Map<String, Object> getPdfTextWmk() {
        return pdfTextWmk;
    }

    public void setPdfTextWmk(Map<String, Object> pdfTextWmk) {
        this.pdfTextWmk = pdfTextWmk;
    }

    public Map<String, Object> getImgImgWmk() {
        return imgImgWmk;
    }

    public void setImgImgWmk(Map<String, Object> imgImgWmk) {
        this.imgImgWmk = imgImgWmk;
    }

    public Map<String, Object> getImgTextWmk() {
        return imgTextWmk;
    }

    public void setImgTextWmk(Map<String, Object> imgTextWmk) {
        this.imgTextWmk = imgTextWmk;
    }

    @Override
    public String toString() {
        // Each map prints through its own toString, so nested option values appear as their own
        // toString results.
        return "WaterMarkRequest{" +
                "filePaths=" + filePaths +
                ", pdfImgWmk=" + pdfImgWmk +
                ", pdfTextWmk=" + pdfTextWmk +
                ", imgImgWmk=" + imgImgWmk +
                ", imgTextWmk=" + imgTextWmk +
                '}';
    }
}
