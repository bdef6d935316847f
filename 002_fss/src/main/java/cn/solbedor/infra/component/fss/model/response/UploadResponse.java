/*
 * Lombok bean describing an uploaded file by path, name and a nullable Long size.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class UploadResponse implements Serializable {
    private static final long serialVersionUID = 3454823612935013759L;

    private String filePath;
    private String fileName;
    private Long size;
}
