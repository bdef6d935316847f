/*
 * Lombok-generated bean carrying a single URL string, which is null when unset.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class PreviewResponse implements Serializable {
    private static final long serialVersionUID = 8882882340801436076L;

    private String url;
}
