/*
 * Request body carrying a FilePath and an Id, each bound to its PascalCase JSON key through
 * @JsonProperty.
 */
package cn.solbedor.infra.component.fss.model.request.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class FileHashV1Request implements Serializable {
    @JsonProperty("FilePath")
    public String FilePath;
    @JsonProperty("Id")
    public String Id;
}
