// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import cn.solbedor.infra.base.core.model.YzwResult;

import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stand-in for the FSS server's file endpoints (v1/fss/*.fss) and the preview links they hand out.
 * Watermarking is plain: there is no renderer, the marked file is a new stored copy.
 */
@RestController
public class FssController {

    private static final long DEFAULT_EXPIRE_IN_SECS = 1800L;

    private final Storage storage;
    private final HttpServletRequest request;
    private final String dataCenter;

    public FssController(Storage storage, HttpServletRequest request,
                         @Value("${fss.data-center}") String dataCenter) {
        this.storage = storage;
        this.request = request;
        this.dataCenter = dataCenter;
    }

    private String tenant() {
        return request.getHeader("tenant-id");
    }

    private Map<String, Object> save(MultipartFile file, String customFilePath) throws IOException {
        return storage.save(tenant(), customFilePath, file.getOriginalFilename(), file.getInputStream());
    }

    @PostMapping({"/v1/fss/uploadHandler.fss", "/v1/fss/upload4failover.fss"})
    public YzwResult<Object> upload(@RequestParam("file") MultipartFile file, @RequestParam(required = false) String customFilePath) throws IOException {
        return YzwResult.SUCCESS(save(file, customFilePath));
    }

    @PostMapping("/v1/fss/uploadMultiHandler.fss")
    public YzwResult<Object> uploadMulti(@RequestParam("file") List<MultipartFile> files) throws IOException {
        List<Map<String, Object>> uploaded = new ArrayList<>();
        for (MultipartFile file : files) {
            uploaded.add(save(file, null));
        }
        return YzwResult.SUCCESS(uploaded);
    }

    @PostMapping("/v1/fss/uploadByUrlHandler.fss")
    public YzwResult<Object> uploadByUrl(@RequestParam String fileUrl, @RequestParam String fileName) throws IOException {
        return YzwResult.SUCCESS(storage.save(tenant(), null, fileName, Storage.fetch(fileUrl)));
    }

    @PostMapping("/v1/fss/downloadHandler.fss")
    public ResponseEntity<Object> download(@RequestParam String filePath) throws IOException {
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(new FileSystemResource(storage.existing(tenant(), filePath)));
    }

    @PostMapping("/v1/fss/batchDownloadHandler.fss")
    public YzwResult<Object> batchDownload(@RequestBody Map<String, Object> body) throws IOException {
        @SuppressWarnings("unchecked")
        Map<String, String> attachments = (Map<String, String>) body.get("attachments");
        String zip = storage.zip(tenant(), (String) body.get("zipFileName"), attachments);
        return packaged(zip);
    }

    @PostMapping("/v1/fss/packageStateHandler.fss")
    public YzwResult<Object> packageState(@RequestParam String filePath) throws IOException {
        storage.existing(tenant(), filePath);
        return packaged(filePath);
    }

    private static YzwResult<Object> packaged(String filePath) {
        YzwResult<Object> result = YzwResult.SUCCESS(Map.of("filePath", filePath));
        result.setMessage("success");
        return result;
    }

    @PostMapping("/v1/fss/previewHandler.fss")
    public YzwResult<Object> preview(@RequestParam String filePath, @RequestParam(required = false) Long expireInSecs) throws IOException {
        return YzwResult.SUCCESS(Map.of("url", storage.link(tenant(), filePath, expire(expireInSecs))));
    }

    @PostMapping("/v1/fss/previewMultiHandler.fss")
    public YzwResult<Object> previewMulti(@RequestParam String filePath, @RequestParam(required = false) Long expireInSecs) throws IOException {
        return YzwResult.SUCCESS(share(storage, tenant(), List.of(filePath.split(",")), expire(expireInSecs)));
    }

    @PostMapping("/v1/fss/previewBatchHandler.fss")
    public YzwResult<Object> previewBatch(@RequestParam String filePath, @RequestParam(required = false) Long expireInSecs) throws IOException {
        List<String> urls = new ArrayList<>();
        for (String path : filePath.split(",")) {
            urls.add(storage.link(tenant(), path, expire(expireInSecs)));
        }
        return YzwResult.SUCCESS(Map.of("urls", urls));
    }

    /** The PreviewMultiResponse fields: start, end, expireInSecs and urls (file path to URL). */
    static Map<String, Object> share(Storage storage, String tenant, Collection<String> filePaths, long expireInSecs) throws IOException {
        Map<String, String> urls = new LinkedHashMap<>();
        for (String path : filePaths) {
            urls.put(path, storage.link(tenant, path, expireInSecs));
        }
        long start = System.currentTimeMillis();
        return Map.of("start", start, "end", start + expireInSecs * 1000, "expireInSecs", expireInSecs, "urls", urls);
    }

    static long expire(Long expireInSecs) {
        return expireInSecs == null || expireInSecs <= 0 ? DEFAULT_EXPIRE_IN_SECS : expireInSecs;
    }

    @GetMapping("/preview/{id}/{name}")
    public ResponseEntity<Object> serve(@PathVariable String id) {
        Path file = storage.linked(id);
        if (file == null || !Files.isRegularFile(file)) {
            return ResponseEntity.notFound().build();
        }
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(new FileSystemResource(file));
    }

    @PostMapping("/v1/fss/waterMarkHandler.fss")
    public YzwResult<Object> waterMark(@RequestBody Map<String, Object> body) throws IOException {
        List<Map<String, String>> marked = new ArrayList<>();
        for (Object path : (List<?>) body.get("filePaths")) {
            String source = (String) path;
            String copy = storage.copy(tenant(), source, "wm-");
            marked.add(Map.of("originalFilePath", source, "filePath", copy));
        }
        return YzwResult.SUCCESS(marked);
    }

    @PostMapping("/v1/fss/fileHashHandler.fss")
    public YzwResult<Object> hash(@RequestParam String filePath, @RequestParam(required = false) String algorithm) throws IOException, NoSuchAlgorithmException {
        String name = StringUtils.hasText(algorithm) ? algorithm : "MD5";
        String hash = Storage.hash(storage.existing(tenant(), filePath), name);
        return YzwResult.SUCCESS(Map.of("filePath", filePath, "algorithm", name, "hash", hash));
    }

    @PostMapping("/v1/fss/fileInfoHandler.fss")
    public YzwResult<Object> info(@RequestParam String filePath) throws IOException {
        return YzwResult.SUCCESS(Storage.info(filePath, storage.existing(tenant(), filePath)));
    }

    @PostMapping("/v1/fss/deleteFileHandler.fss")
    public YzwResult<Object> delete(@RequestParam String filePath) throws IOException {
        return YzwResult.SUCCESS(Files.deleteIfExists(storage.resolve(tenant(), filePath)));
    }

    @PostMapping("/v1/fss/fileIsExistHandler.fss")
    public YzwResult<Object> exist(@RequestParam String filePath) {
        return YzwResult.SUCCESS(Files.isRegularFile(storage.resolve(tenant(), filePath)));
    }

    @PostMapping("/v1/fss/copyHandler.fss")
    public YzwResult<Object> copy(@RequestBody Map<String, List<String>> body) throws IOException {
        Map<String, String> copies = new LinkedHashMap<>();
        for (String source : body.get("filePaths")) {
            copies.put(source, storage.copy(tenant(), source, ""));
        }
        return YzwResult.SUCCESS(Map.of("filePaths", copies));
    }

    @PostMapping("/v1/fss/filePathMappingInfoHandler.fss")
    public YzwResult<Object> filePathMappingInfo(@RequestBody List<String> filePaths) {
        Map<String, Object> mapping = new LinkedHashMap<>();
        for (String path : filePaths) {
            if (Files.isRegularFile(storage.resolve(tenant(), path))) {
                mapping.put(path, Map.of("dataCenter", dataCenter));
            }
        }
        return YzwResult.SUCCESS(mapping);
    }
}
