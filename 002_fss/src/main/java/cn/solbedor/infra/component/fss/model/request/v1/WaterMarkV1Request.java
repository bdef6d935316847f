/*
 * Watermark request pairing an integer SysNo with a Url, serialized under exactly those JSON key
 * names.
 */
package cn.solbedor.infra.component.fss.model.request.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;

@Data
public class WaterMarkV1Request implements Serializable {
    private static final long serialVersionUID = 1404849314948431897L;
    /**
     * Primitive int, so a missing SysNo key leaves the value 0 rather than null.
     */
    @JsonProperty("SysNo")
    private int SysNo;
    @JsonProperty("Url")
    private String Url;
}
