// Stand-in for the FSS server (the maker's, which can't be had): see README.md, "Stand-ins".
package cn.solbedor.fss.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;
import org.springframework.web.util.UriUtils;

/**
 * Stand-in for the FSS server's storage: files live for real under fss.storage-dir, one folder per
 * tenant ("default" without a tenant-id), and preview links serve them until they expire.
 */
@Component
public class Storage {

    private final Path root;
    private final String appName;
    private final Environment environment;
    private final Map<String, Link> links = new ConcurrentHashMap<>();

    private record Link(Path file, long expiresAt) {
    }

    public Storage(@Value("${fss.storage-dir}") String storageDir, @Value("${fss.app-name}") String appName, Environment environment) {
        this.root = Paths.get(storageDir).toAbsolutePath().normalize();
        this.appName = appName;
        this.environment = environment;
    }

    /** The tenant's file behind a stored path; the path may not leave the tenant's folder. */
    public Path resolve(String tenant, String filePath) {
        Path base = root.resolve(StringUtils.hasText(tenant) ? "tenant-" + tenant : "default");
        Path file = base.resolve(filePath.replaceFirst("^/+", "")).normalize();
        if (!file.startsWith(base) || file.equals(base)) {
            throw new IllegalArgumentException("非法的文件路径：" + filePath);
        }
        return file;
    }

    /** Like resolve, for a file that must exist. */
    public Path existing(String tenant, String filePath) throws NoSuchFileException {
        Path file = resolve(tenant, filePath);
        if (!Files.isRegularFile(file)) {
            throw new NoSuchFileException(filePath);
        }
        return file;
    }

    /** A new stored path for a file name: /app/date/uuid/fileName. */
    public String newPath(String fileName) {
        return "/" + appName + "/" + LocalDate.now() + "/" + UUID.randomUUID().toString().replace("-", "") + "/" + fileName;
    }

    /** Stores the stream at filePath (a new path when empty) and answers filePath, fileName and size. */
    public Map<String, Object> save(String tenant, String filePath, String fileName, InputStream in) throws IOException {
        String path = StringUtils.hasText(filePath) ? filePath : newPath(fileName);
        Path file = resolve(tenant, path);
        Files.createDirectories(file.getParent());
        try (in) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
        return info(path, file);
    }

    /** A copy of a stored file under a new path, its name that of the source with a prefix. */
    public String copy(String tenant, String source, String namePrefix) throws IOException {
        Path file = existing(tenant, source);
        return (String) save(tenant, null, namePrefix + file.getFileName(), Files.newInputStream(file)).get("filePath");
    }

    public static Map<String, Object> info(String filePath, Path file) throws IOException {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("filePath", filePath);
        info.put("fileName", file.getFileName().toString());
        info.put("size", Files.size(file));
        return info;
    }

    public static String hash(Path file, String algorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance(algorithm);
        try (InputStream in = Files.newInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
        }
        return HexFormat.of().formatHex(digest.digest());
    }

    /** Zips the stored files (source path to name in the zip) into a new stored zip and answers its path. */
    public String zip(String tenant, String zipFileName, Map<String, String> attachments) throws IOException {
        String name = zipFileName.toLowerCase().endsWith(".zip") ? zipFileName : zipFileName + ".zip";
        String path = newPath(name);
        Path zip = resolve(tenant, path);
        Files.createDirectories(zip.getParent());
        try (OutputStream out = Files.newOutputStream(zip); ZipOutputStream zipOut = new ZipOutputStream(out)) {
            for (Map.Entry<String, String> entry : attachments.entrySet()) {
                Path source = existing(tenant, entry.getKey());
                zipOut.putNextEntry(new ZipEntry(entry.getValue()));
                Files.copy(source, zipOut);
                zipOut.closeEntry();
            }
        } catch (IOException e) {
            Files.deleteIfExists(zip);
            throw e;
        }
        return path;
    }

    /** Bytes from a URL the server fetches itself. */
    public static InputStream fetch(String url) throws IOException {
        return new URL(url).openStream();
    }

    /** A URL that serves the stored file for expireInSecs seconds. */
    public String link(String tenant, String filePath, long expireInSecs) throws NoSuchFileException {
        Path file = existing(tenant, filePath);
        String id = UUID.randomUUID().toString().replace("-", "");
        links.put(id, new Link(file, System.currentTimeMillis() + expireInSecs * 1000));
        String base = environment.getProperty("fss.public-url",
                "http://" + environment.getProperty("server.address", "127.0.0.1") + ":" + environment.getProperty("local.server.port"));
        return base + "/preview/" + id + "/" + UriUtils.encodePathSegment(file.getFileName().toString(), StandardCharsets.UTF_8);
    }

    /** The file a preview link serves, or null when unknown or expired. */
    public Path linked(String id) {
        Link link = links.get(id);
        if (link == null || link.expiresAt() < System.currentTimeMillis()) {
            links.remove(id);
            return null;
        }
        return link.file();
    }
}
