/*
 * Writes a stream to a local file path, creating any missing directories first.
 */
package cn.solbedor.infra.component.fss.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FssUtil {

    /**
     * 将输入流写入本地文件，目录不存在时创建
     *
     * @param in        输入流
     * @param filePath  本地文件全路径
     * @param isCloseIn 写完后是否关闭输入流
     * @return 写入的文件
     */
    public static File writeFromStream(InputStream in, String filePath, boolean isCloseIn) throws IOException {
        File file = new File(filePath);
        // The absolute form gives a bare name such as "a.txt" the working directory as its parent
        // instead of null.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            Files.createDirectories(parent.toPath());
        }
        try {
            // An existing file is overwritten; the stream is closed only when isCloseIn is true,
            // and that happens even if copying fails.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            if (isCloseIn) {
                in.close();
            }
        }
        return file;
    }
}
