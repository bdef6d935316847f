// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import cn.solbedor.infra.base.core.model.YzwResult;

import jakarta.servlet.http.HttpServletRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the FSS server's other services: office conversion (v1/fcs: no converter, the result
 * is a new stored file of destFileType made from the source's content), security tokens (v1/fts) and
 * moderation (v1/fms: no model; text is blocked when it holds a word of fss.blocked-words, an image
 * passes once its bytes can be read).
 */
@RestController
public class ServiceController {

    private final Storage storage;
    private final SignInterceptor signInterceptor;
    private final HttpServletRequest request;
    private final List<String> blockedWords;
    private final Map<String, Map<String, String>> conversions = new ConcurrentHashMap<>();

    public ServiceController(Storage storage, SignInterceptor signInterceptor, HttpServletRequest request,
                             @Value("${fss.blocked-words}") List<String> blockedWords) {
        this.storage = storage;
        this.signInterceptor = signInterceptor;
        this.request = request;
        this.blockedWords = blockedWords;
    }

    private String convert(Map<String, Object> body) throws IOException {
        String key = (String) body.get("sourceFssKey");
        String name = StringUtils.hasText((String) body.get("sourceFileName")) ? (String) body.get("sourceFileName")
                : StringUtils.getFilename(StringUtils.hasText(key) ? key : (String) body.get("sourceUrl"));
        InputStream source = StringUtils.hasText(key) ? Files.newInputStream(storage.existing(request.getHeader("tenant-id"), key))
                : Storage.fetch((String) body.get("sourceUrl"));
        String target = StringUtils.stripFilenameExtension(name) + "." + body.get("destFileType");
        return (String) storage.save(request.getHeader("tenant-id"), null, target, source).get("filePath");
    }

    @PostMapping("/v1/fcs/sync/officeConvert")
    public YzwResult<Object> syncConvert(@RequestBody Map<String, Object> body) throws IOException {
        return YzwResult.SUCCESS(Map.of("filePath", convert(body)));
    }

    @PostMapping("/v1/fcs/async/officeConvert")
    public YzwResult<Object> asyncConvert(@RequestBody Map<String, Object> body) throws IOException {
        String requestId = UUID.randomUUID().toString();
        conversions.put(requestId, Map.of("requestId", requestId, "status", "SUCCESS", "filePath", convert(body)));
        return YzwResult.SUCCESS(Map.of("requestId", requestId));
    }

    @PostMapping("/v1/fcs/async/status")
    public YzwResult<Object> convertStatus(@RequestParam String requestId) throws NoSuchFileException {
        Map<String, String> status = conversions.get(requestId);
        if (status == null) {
            throw new NoSuchFileException("转换任务不存在：" + requestId);
        }
        return YzwResult.SUCCESS(status);
    }

    @PostMapping("/v1/fts/securityTokens.fts")
    public YzwResult<Object> securityTokens(@RequestBody Map<String, Long> body) {
        long expireInSecs = FssController.expire(body.get("expireInSecs"));
        return YzwResult.SUCCESS(Map.of("tokens", List.of(signInterceptor.issueToken(expireInSecs)), "expireInSecs", expireInSecs));
    }

    private Map<String, Object> auditText(Map<String, Object> content) {
        String text = String.valueOf(content.get("inputContent"));
        boolean blocked = blockedWords.stream().anyMatch(word -> StringUtils.hasText(word) && text.contains(word));
        return verdict(content, blocked ? "block" : "pass");
    }

    private Map<String, Object> auditImage(Map<String, Object> content) throws IOException {
        String imgContent = (String) content.get("imgContent");
        try (InputStream in = StringUtils.hasText(imgContent) ? new ByteArrayInputStream(Base64.getMimeDecoder().decode(imgContent))
                : Storage.fetch((String) content.get("imgUrl"))) {
            if (in.readAllBytes().length == 0) {
                throw new IllegalArgumentException("图片内容为空");
            }
        }
        return verdict(content, "pass");
    }

    private static Map<String, Object> verdict(Map<String, Object> content, String suggestion) {
        return Map.of("contentId", String.valueOf(content.get("contentId")), "suggestion", suggestion);
    }

    private static Map<String, Object> batch(List<Map<String, Object>> results) {
        return Map.of("requestId", UUID.randomUUID().toString(), "results", results);
    }

    @PostMapping("/v1/fms/textModeration")
    public YzwResult<Object> textModeration(@RequestBody Map<String, Object> body) {
        return YzwResult.SUCCESS(auditText(body));
    }

    @PostMapping("/v1/fms/batchTextModeration")
    public YzwResult<Object> batchTextModeration(@RequestBody Map<String, List<Map<String, Object>>> body) {
        return YzwResult.SUCCESS(batch(body.get("inputContents").stream().map(this::auditText).toList()));
    }

    @PostMapping("/v1/fms/imgModeration")
    public YzwResult<Object> imgModeration(@RequestBody Map<String, Object> body) throws IOException {
        return YzwResult.SUCCESS(auditImage(body));
    }

    @PostMapping("/v1/fms/batchImgModeration")
    public YzwResult<Object> batchImgModeration(@RequestBody Map<String, List<Map<String, Object>>> body) throws IOException {
        List<Map<String, Object>> results = new ArrayList<>();
        for (Map<String, Object> content : body.get("inputContents")) {
            results.add(auditImage(content));
        }
        return YzwResult.SUCCESS(batch(results));
    }
}
