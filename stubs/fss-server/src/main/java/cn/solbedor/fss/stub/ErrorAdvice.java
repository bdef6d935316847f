// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import cn.solbedor.infra.base.core.model.YzwResult;

import java.nio.file.NoSuchFileException;
import java.security.NoSuchAlgorithmException;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * Stand-in for the FSS server's error answers: HTTP 200 with a failed YzwResult, 404 for a missing
 * file, 400 for a bad request, 500 for what else fails.
 */
@RestControllerAdvice(assignableTypes = {FssController.class, ServiceController.class})
public class ErrorAdvice {

    @ExceptionHandler(NoSuchFileException.class)
    public YzwResult<Object> notFound(NoSuchFileException e) {
        return YzwResult.ERROR(404, "文件不存在：" + e.getMessage());
    }

    @ExceptionHandler({IllegalArgumentException.class, NoSuchAlgorithmException.class})
    public YzwResult<Object> badRequest(Exception e) {
        return YzwResult.BAD_REQUEST(e.getMessage());
    }

    @ExceptionHandler(Exception.class)
    public YzwResult<Object> error(Exception e) {
        return YzwResult.ERROR(500, e.toString());
    }
}
