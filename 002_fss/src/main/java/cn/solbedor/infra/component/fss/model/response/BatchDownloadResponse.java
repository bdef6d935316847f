/*
 * Serializable result that holds one file path, used for batch downloads, with accessors generated
 * by Lombok @Data.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class BatchDownloadResponse implements Serializable {
    private static final long serialVersionUID = 8757875611962308697L;

    private String filePath;
}
