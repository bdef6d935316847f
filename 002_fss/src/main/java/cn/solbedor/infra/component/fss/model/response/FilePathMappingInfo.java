/*
 * Serializable holder for a single dataCenter string; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;

@Data
public class FilePathMappingInfo implements Serializable{
    private static final long serialVersionUID = 1255592623341489434L;

    private String dataCenter;

}
