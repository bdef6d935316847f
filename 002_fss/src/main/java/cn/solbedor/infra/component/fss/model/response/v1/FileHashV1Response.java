/*
 * JSON response pairing FilePath and Id, the same keys as FileHashV1Request, with a Hash value.
 */
package cn.solbedor.infra.component.fss.model.response.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class FileHashV1Response implements Serializable {
    @JsonProperty("FilePath")
    public String FilePath;
    @JsonProperty("Hash")
    public String Hash;
    @JsonProperty("Id")
    public String Id;
}
