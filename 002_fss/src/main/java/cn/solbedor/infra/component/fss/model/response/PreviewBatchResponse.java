/*
 * Lombok bean holding an array of URL strings; the getter returns the array itself.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class PreviewBatchResponse implements Serializable {
    private static final long serialVersionUID = 4755571737869085995L;

    private String[] urls;
}
