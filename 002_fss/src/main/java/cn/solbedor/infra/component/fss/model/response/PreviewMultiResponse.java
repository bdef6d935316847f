/*
 * Serializable bean describing a batch of preview URLs: start and end bounds, an expiry in
 * seconds, and a map of urls. Its accessors and toString are written by hand rather than generated
 * by Lombok.
 */
package cn.solbedor.infra.component.fss.model.response;

import java.io.Serializable;
import java.util.Map;

public class PreviewMultiResponse implements Serializable {
    private static final long serialVersionUID = 6369389920477954481L;

    private Long start;

    private Long end;

    private Long expireInSecs;

    /**
     * Raw Map with no key or value types, so callers must cast entries; like the Long fields, it
     * stays null until set.
     */
    private Map urls;

    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getExpireInSecs() {
        return expireInSecs;
    }

    public void setExpireInSecs(Long expireInSecs) {
        this.expireInSecs = expireInSecs;
    }

    public Map getUrls() {
        return urls;
    }

    public void setUrls(Map urls) {
        this.urls = urls;
    }

    @Override
    public String toString() {
        // A field added to this class appears in this output only if it is also appended here.
        return "PreviewMultiResponse{" +
                "start=" + start +
                ", end=" + end +
                ", expireInSecs=" + expireInSecs +
                ", urls=" + urls +
                '}';
    }
}
