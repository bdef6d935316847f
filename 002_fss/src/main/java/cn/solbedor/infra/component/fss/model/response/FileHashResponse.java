/*
 * Lombok-generated bean reporting a file path, the algorithm used and the resulting hash string.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class FileHashResponse implements Serializable {
    private static final long serialVersionUID = 728438919306102267L;

    private String filePath;
    private String algorithm;
    private String hash;
}
