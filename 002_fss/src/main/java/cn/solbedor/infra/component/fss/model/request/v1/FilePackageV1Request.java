/*
 * Request body for building a zip archive from named attachments; @JsonProperty pins each JSON
 * key, including the mixed-case Islimit.
 */
package cn.solbedor.infra.component.fss.model.request.v1;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Map;

@Data
public class FilePackageV1Request implements Serializable {
    @JsonProperty("ZipFileName")
    private String ZipFileName;//"压缩后的文件名（不包括后缀）",
    @JsonProperty("Attachments")
    private Map<String, String> Attachments;//附件，key=文件名 value=文件路径,
    /**
     * Boxed Boolean, so when the key is absent Jackson leaves it null rather than false.
     */
    @JsonProperty("Islimit")
    private Boolean Islimit;//是否需要限制 true：限制 false 不限制
}
