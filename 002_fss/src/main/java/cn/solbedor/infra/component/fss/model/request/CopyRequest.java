/*
 * Serializable holder for a list of file paths; the setter keeps the given list by reference, and
 * the list may be null, empty or hold duplicates, none of which is checked here.
 */
package cn.solbedor.infra.component.fss.model.request;

import java.io.Serializable;
import java.util.List;

/**
 * 文件复制请求
 */
public class CopyRequest implements Serializable {
    private static final long serialVersionUID = 5235391207006187232L;

    private List<String> filePaths;

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    @Override
    public String toString() {
        return "CopyRequest{" +
                "filePaths=" + filePaths +
                '}';
    }
}
