/*
 * Matches WaterMarkV1Request field for field, an integer SysNo and a Url under the same JSON keys,
 * with Lombok generating accessors.
 */
package cn.solbedor.infra.component.fss.model.response.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class WaterMarkV1Response implements Serializable {
    private static final long serialVersionUID = 1404849394948431897L;
    @JsonProperty("SysNo")
    private int SysNo;
    @JsonProperty("Url")
    private String Url;
}
