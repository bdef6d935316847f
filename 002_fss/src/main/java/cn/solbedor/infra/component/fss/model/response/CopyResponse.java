/*
 * Serializable copy result carrying a single map, with getters and setters generated by Lombok;
 * callers look up each copy by its source path.
 */
package cn.solbedor.infra.component.fss.model.response;

import lombok.Data;

import java.io.Serializable;
import java.util.Map;

/**
 * 复制结果：源文件路径与副本路径的对应
 */
@Data
public class CopyResponse implements Serializable {
    private static final long serialVersionUID = 6808347262704040262L;

    private Map<String, String> filePaths;
}
