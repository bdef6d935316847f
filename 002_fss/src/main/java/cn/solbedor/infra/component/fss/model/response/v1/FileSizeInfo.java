/*
 * Lombok bean whose one field reads and writes the capitalised JSON key "Length" through
 * @JsonProperty.
 */
package cn.solbedor.infra.component.fss.model.response.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class FileSizeInfo implements Serializable {
    @JsonProperty("Length")
    private Long Length;
}
