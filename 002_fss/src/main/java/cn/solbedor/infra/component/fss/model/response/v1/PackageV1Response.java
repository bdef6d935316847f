/*
 * Result of a packaging call: a boxed Status code, a Message and a Path, each bound to its
 * PascalCase JSON key.
 */
package cn.solbedor.infra.component.fss.model.response.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class PackageV1Response implements Serializable {
    @JsonProperty("Status")
    private Integer Status;
    @JsonProperty("Message")
    private String Message;
    @JsonProperty("Path")
    private String Path;
}
