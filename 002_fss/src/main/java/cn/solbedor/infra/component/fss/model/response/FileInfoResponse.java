/*
 * Lombok bean for a file's path, name and size; the boxed Long size can be null.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class FileInfoResponse implements Serializable {
    private static final long serialVersionUID = 5511454513864940997L;

    private String filePath;
    private String fileName;
    private Long size;
}
