// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in for the old FSS server's .ashx endpoints that FssV1Client calls: no signature, no tenancy,
 * PascalCase JSON; a missing file is HTTP 404 with a text body. Watermarking is plain: the marked
 * file is a new stored copy.
 */
@RestController
public class V1Controller {

    private static final int PACKAGED = 1;

    private final Storage storage;

    public V1Controller(Storage storage) {
        this.storage = storage;
    }

    private Path file(String filePath) throws NoSuchFileException {
        return storage.existing(null, filePath);
    }

    @ExceptionHandler(NoSuchFileException.class)
    @ResponseStatus(HttpStatus.NOT_FOUND)
    public String notFound(NoSuchFileException e) {
        return "file not found: " + e.getMessage();
    }

    @PostMapping("/DownloadHandler.ashx")
    public ResponseEntity<Object> download(@RequestParam String filePath) throws IOException {
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(new FileSystemResource(file(filePath)));
    }

    @PostMapping("/fileSize.ashx")
    public Map<String, Object> fileSize(@RequestParam String filePath) throws IOException {
        return Map.of("Length", Files.size(file(filePath)));
    }

    @PostMapping("/BatchWaterMark.ashx")
    public List<Map<String, Object>> waterMark(@RequestBody List<Map<String, Object>> requests) throws IOException {
        List<Map<String, Object>> marked = new ArrayList<>();
        for (Map<String, Object> request : requests) {
            String source = (String) request.get("Url");
            marked.add(Map.of("SysNo", request.get("SysNo"), "Url", storage.copy(null, source, "wm-")));
        }
        return marked;
    }

    @PostMapping("/BatchGetFileHashHandler.ashx")
    public List<Map<String, Object>> hash(@RequestBody List<Map<String, String>> requests) throws IOException, NoSuchAlgorithmException {
        List<Map<String, Object>> hashes = new ArrayList<>();
        for (Map<String, String> request : requests) {
            Map<String, Object> hash = new LinkedHashMap<>(request);
            hash.put("Hash", Storage.hash(file(request.get("FilePath")), "MD5"));
            hashes.add(hash);
        }
        return hashes;
    }

    @PostMapping("/PackageStateHandler.ashx")
    public Map<String, Object> packageState(@RequestParam String filePath) throws NoSuchFileException {
        file(filePath);
        return Map.of("Status", PACKAGED, "Message", "success", "Path", filePath);
    }

    /** Attachments here map the name in the zip to the stored path. */
    @PostMapping("/BatchDownloadHandler.ashx")
    public Map<String, Object> batchDownload(@RequestBody Map<String, Object> request) throws IOException {
        Map<String, String> attachments = new LinkedHashMap<>();
        ((Map<?, ?>) request.get("Attachments")).forEach((name, path) -> attachments.put((String) path, (String) name));
        return packageState(storage.zip(null, (String) request.get("ZipFileName"), attachments));
    }
}
