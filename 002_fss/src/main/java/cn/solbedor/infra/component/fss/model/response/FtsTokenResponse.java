/*
 * Lombok bean holding a list of token strings and a nullable lifetime in seconds.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class FtsTokenResponse implements Serializable {
    private static final long serialVersionUID = 513756092349487398L;

    private List<String> tokens;
    private Long expireInSecs;
}
