/*
 * End-to-end tests that drive FssClient against a StandIn server started once for the whole class
 * and storing files under a temporary directory. start() builds the server and the static client
 * that every test shares, and stop() closes the server after all tests. The helper methods upload
 * through the client but read stored bytes straight from disk. Assertions therefore compare what
 * was sent with what the server actually kept, rather than relying on the client's own answers.
 * The tests cover upload variants, downloads, zip packaging, preview URLs and their expiry, file
 * operations, conversion, signing and tokens, moderation, and failure codes.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.fss.model.fcs.request.FcsCovertRequest;
import cn.solbedor.infra.component.fss.model.fcs.response.FcsStatusResponse;
import cn.solbedor.infra.component.fss.model.fms.ImageContent;
import cn.solbedor.infra.component.fss.model.fms.TextContent;
import cn.solbedor.infra.component.fss.model.fms.request.BatchImgAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.request.BatchTextAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.request.ImageAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.request.TextAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.response.AuditResponse;
import cn.solbedor.infra.component.fss.model.fms.response.BatchAuditResponse;
import cn.solbedor.infra.component.fss.model.fts.AuthRequest;
import cn.solbedor.infra.component.fss.model.request.BatchDownloadRequest;
import cn.solbedor.infra.component.fss.model.request.CopyRequest;
import cn.solbedor.infra.component.fss.model.request.FileHashRequest;
import cn.solbedor.infra.component.fss.model.request.PreviewBatchRequest;
import cn.solbedor.infra.component.fss.model.request.PreviewRequest;
import cn.solbedor.infra.component.fss.model.request.WaterMarkRequest;
import cn.solbedor.infra.component.fss.model.response.FileHashResponse;
import cn.solbedor.infra.component.fss.model.response.FilePathMappingInfo;
import cn.solbedor.infra.component.fss.model.response.UploadResponse;
import cn.solbedor.infra.component.fss.model.response.WaterMarkResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * FssClient as a user builds it, against the stand-in of stubs/fss-server.
 */
class FssClientTest {

    @TempDir
    static Path temp;
    static StandIn standIn;
    static FssClient client;

    @BeforeAll
    static void start() throws Exception {
        standIn = new StandIn(temp.resolve("storage"));
        // The client is given the secret in the form StandIn.encrypt derives from the app name and
        // the plain secret, not the plain secret itself.
        client = new FssClient(standIn.address, StandIn.APP_NAME, StandIn.encrypt(StandIn.APP_NAME, StandIn.PLAIN_SECRET));
    }

    @AfterAll
    static void stop() {
        standIn.close();
    }

    /**
     * Maps a returned file path onto the server's disk layout, where files without a tenant live
     * under storage/default. The leading slash is dropped because Path.resolve of an absolute path
     * discards the base. For example, /demo-app/custom/a.bin resolves to
     * storage/default/demo-app/custom/a.bin.
     */
    private static byte[] stored(String filePath) throws IOException {
        return Files.readAllBytes(temp.resolve("storage/default").resolve(filePath.substring(1)));
    }

    /**
     * Uploads the string as UTF-8 with no extra parameters and returns the path the server
     * assigned. If the upload fails, the calling test fails at once, and the supplier prints the
     * whole result only in that case.
     */
    private static String upload(String name, String content) {
        YzwResult<UploadResponse> result = client.upload(name, content.getBytes(StandardCharsets.UTF_8), null);
        assertTrue(result.isSuccess(), result::toString);
        return result.getData().getFilePath();
    }

    /**
     * Lower-case hex MD5, the form in which the hash endpoint is expected to report digests.
     */
    private static String md5(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
    }

    /**
     * Each upload variant is checked against the bytes on disk, not only against the response.
     */
    @Test
    void uploadsAreStored() throws Exception {
        File local = temp.resolve("report.txt").toFile();
        Files.writeString(local.toPath(), "季度报告");
        YzwResult<UploadResponse> file = client.upload(local, Map.of("bizType", "report"));
        assertEquals("report.txt", file.getData().getFileName());
        // writeString uses UTF-8, so the four characters of 季度报告 take 12 bytes, and the reported
        // size must be 12.
        assertEquals(local.length(), file.getData().getSize());
        assertArrayEquals(Files.readAllBytes(local.toPath()), stored(file.getData().getFilePath()));

        // Passing a full target path makes the server store the bytes under exactly that path
        // instead of generating one.
        YzwResult<UploadResponse> custom = client.upload("x".getBytes(), "/demo-app/custom/a.bin", null);
        assertEquals("/demo-app/custom/a.bin", custom.getData().getFilePath());
        assertArrayEquals("x".getBytes(), stored("/demo-app/custom/a.bin"));

        // Uploading the same File twice still yields two separate results.
        YzwResult<List<UploadResponse>> files = client.upload(List.of(local, local), null);
        assertEquals(2, files.getData().size());
        // Names and contents are paired by list position, so the second stored file must hold BB.
        YzwResult<List<UploadResponse>> contents = client.upload(List.of("a.txt", "b.txt"), List.of("A".getBytes(), "BB".getBytes()), null);
        assertArrayEquals("BB".getBytes(), stored(contents.getData().get(1).getFilePath()));

        // Upload by URL: the source is a preview link of an existing file, and a stored copy with
        // the original's bytes shows the content was fetched from that link.
        String url = client.preview(file.getData().getFilePath()).getData();
        YzwResult<UploadResponse> byUrl = client.upload(url, "copy.txt", null);
        assertArrayEquals(Files.readAllBytes(local.toPath()), stored(byUrl.getData().getFilePath()));

        YzwResult<UploadResponse> failover = client.upload4failover(local, null);
        assertArrayEquals(Files.readAllBytes(local.toPath()), stored(failover.getData().getFilePath()));
    }

    /**
     * Downloads both as a stream and to a local path, and expects a missing file to come back as
     * an unsuccessful result rather than as an exception.
     */
    @Test
    void downloadsAsStreamAndToLocalPath() throws Exception {
        String path = upload("data.csv", "a,b\n1,2");
        // The caller owns the returned stream, so try-with-resources closes it.
        try (InputStream in = client.download(path, null).getData()) {
            assertEquals("a,b\n1,2", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The nested folders do not exist beforehand, so this also checks that saving creates the
        // target's parent directories.
        String target = temp.resolve("downloads/nested/data.csv").toString();
        File saved = client.download(path, null, target).getData();
        assertEquals("a,b\n1,2", Files.readString(saved.toPath()));

        // A missing file gives an unsuccessful result with code 404, not an exception.
        YzwResult<InputStream> missing = client.download("/demo-app/none.txt", null);
        assertFalse(missing.isSuccess());
        assertEquals(404, missing.getCode());
        assertFalse(client.download("/demo-app/none.txt", null, target + ".2").isSuccess());
    }

    @Test
    void packagesZipOfAttachments() throws Exception {
        BatchDownloadRequest request = new BatchDownloadRequest();
        request.setZipFileName("bundle");
        // Each attachment maps a stored path to its entry name inside the zip, and an entry name
        // may include a folder, as dir/second.txt does.
        request.setAttachments(Map.of(upload("one.txt", "1"), "first.txt", upload("two.txt", "22"), "dir/second.txt"));
        var packaged = client.filePackage(request);
        assertEquals("success", packaged.getMessage());
        String zipPath = packaged.getData().getFilePath();
        // The zip name bundle gets the .zip extension appended to form the package path.
        assertTrue(zipPath.endsWith("bundle.zip"));
        // packageState returns the same path for a package that exists and 404 for one that does
        // not.
        assertEquals(zipPath, client.packageState(zipPath).getData().getFilePath());
        assertEquals(404, client.packageState("/demo-app/none.zip").getCode());

        String local = temp.resolve("bundle.zip").toString();
        // batchDownload writes the package to a local path, and the file is then opened with
        // ZipFile to check one entry's content and the total of 2 entries.
        assertTrue(client.batchDownload(request, local).isSuccess());
        try (ZipFile zip = new ZipFile(local)) {
            assertEquals("22", new String(zip.getInputStream(zip.getEntry("dir/second.txt")).readAllBytes()));
            assertEquals(2, zip.size());
        }
        // One missing attachment fails the whole package with 404.
        request.setAttachments(Map.of("/demo-app/none.txt", "x.txt"));
        assertEquals(404, client.filePackage(request).getCode());
    }

    @Test
    void previewUrlsServeFilesUntilTheyExpire() throws Exception {
        String a = upload("a.txt", "AAA");
        String b = upload("b.txt", "BBB");
        assertArrayEquals("AAA".getBytes(), StandIn.fetch(client.preview(a).getData()));
        // The varargs form returns URLs in the order the paths were given, so index 1 serves b.
        String[] urls = client.previewBatch(a, b).getData();
        assertArrayEquals("BBB".getBytes(), StandIn.fetch(urls[1]));
        // The overload that takes extra request headers returns one URL per path in the same way.
        assertEquals(2, client.previewBatch(new String[]{a, b}, Map.of("x-trace", "1")).getData().length);
        assertEquals(1, client.previewBatch(new PreviewBatchRequest(new String[]{b})).getData().getUrls().length);
        // previewMulti returns URLs keyed by file path together with the expiry, here the
        // requested 60 seconds.
        var multi = client.previewMulti(new PreviewBatchRequest(new String[]{a, b}, 60L)).getData();
        assertEquals(60L, multi.getExpireInSecs());
        assertArrayEquals("AAA".getBytes(), StandIn.fetch((String) multi.getUrls().get(a)));

        // A URL valid for one second works immediately. After 1.5 seconds of sleep, fetching it
        // must throw IOException, so the expiry is enforced when the URL is served.
        String shortLived = client.preview(new PreviewRequest(a, 1L)).getData().getUrl();
        assertArrayEquals("AAA".getBytes(), StandIn.fetch(shortLived));
        Thread.sleep(1500);
        assertThrows(IOException.class, () -> StandIn.fetch(shortLived));
        assertEquals(404, client.preview("/demo-app/none.txt").getCode());
    }

    /**
     * Watermark, hash, info, path mapping, copy, exist and delete are run on one uploaded file.
     */
    @Test
    void fileOperations() throws Exception {
        String path = upload("img.png", "png-bytes");
        WaterMarkRequest waterMark = new WaterMarkRequest();
        waterMark.setFilePaths(List.of(path));
        // The watermark result keeps the original path and names a new stored file whose bytes are
        // expected to equal the input.
        WaterMarkResponse marked = client.waterMark(waterMark).getData().get(0);
        assertEquals(path, marked.getOriginalFilePath());
        assertArrayEquals("png-bytes".getBytes(), stored(marked.getFilePath()));

        FileHashRequest hash = new FileHashRequest();
        hash.setFilePath(path);
        // With no algorithm set, the hash is expected to be MD5 in lower-case hex.
        assertEquals(md5("png-bytes".getBytes()), client.hash(hash).getData().getHash());
        // Algorithm names follow JDK MessageDigest names. An unknown name such as NOPE yields 400.
        hash.setAlgorithm("SHA-256");
        FileHashResponse sha = client.hash(hash).getData();
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest("png-bytes".getBytes())), sha.getHash());
        hash.setAlgorithm("NOPE");
        assertEquals(400, client.hash(hash).getCode());

        // png-bytes is 9 bytes long, hence the size of 9.
        assertEquals(9L, client.info(path).getData().getSize());
        // An unknown path is left out of the mapping rather than mapped to null, so only 1 entry
        // remains.
        Map<String, FilePathMappingInfo> mapping = client.filePathMappingInfoHandler(Set.of(path, "/demo-app/none")).getData();
        assertEquals("local", mapping.get(path).getDataCenter());
        assertEquals(1, mapping.size());

        CopyRequest copy = new CopyRequest();
        copy.setFilePaths(List.of(path));
        String copied = client.copy(copy).getData().getFilePaths().get(path);
        assertArrayEquals("png-bytes".getBytes(), stored(copied));

        // delete reports true only when something was removed. A second delete of the same path
        // gives false, and info afterwards gives 404.
        assertTrue(client.exist(path).getData());
        assertTrue(client.delete(path).getData());
        assertFalse(client.exist(path).getData());
        assertFalse(client.delete(path).getData());
        assertEquals(404, client.info(path).getCode());
    }

    /**
     * The converted file keeps the source's base name with the target extension, so plan.docx
     * becomes plan.pdf. Its bytes equal the source, so only naming and storage are checked here.
     */
    @Test
    void convertsSyncAndAsync() throws Exception {
        FcsCovertRequest request = new FcsCovertRequest();
        request.setSourceFssKey(upload("plan.docx", "docx-content"));
        request.setDestFileType("pdf");
        String converted = client.convert(request).getData().getFilePath();
        assertTrue(converted.endsWith("/plan.pdf"));
        assertArrayEquals("docx-content".getBytes(), stored(converted));

        // asyncConvert returns a request id whose status is expected to be SUCCESS at the first
        // query, with a path ending the same way as the synchronous result. An unknown id gives
        // 404.
        String requestId = client.asyncConvert(request).getData().getRequestId();
        FcsStatusResponse status = client.convertStatus(requestId).getData();
        assertEquals("SUCCESS", status.getStatus());
        assertTrue(status.getFilePath().endsWith("/plan.pdf"));
        assertEquals(404, client.convertStatus("unknown").getCode());
    }

    @Test
    void signedHeadersAndSecurityTokens() throws Exception {
        AuthRequest auth = new AuthRequest();
        auth.setOperate("upload");
        auth.setSignParams(new HashMap<>(Map.of("appName", StandIn.APP_NAME)));
        // sign returns ready-made HTTP headers for the named operation. The upload below is sent
        // with a bare OkHttpClient, carrying only those headers and an appName field, which shows
        // that the headers authorise the call on their own.
        Map<String, String> headers = client.sign(auth).getData();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "plain.txt", RequestBody.create("plain".getBytes(), MediaType.parse("text/plain")))
                .addFormDataPart("appName", StandIn.APP_NAME).build();
        Request request = new Request.Builder().url(standIn.address + "/v1/fss/uploadHandler.fss").post(body).headers(Headers.of(headers)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("plain.txt"));
        }

        // An operation the signer does not accept, such as format, and an empty operation both
        // give 400.
        auth.setOperate("format");
        assertEquals(400, client.sign(auth).getCode());
        auth.setOperate("");
        assertEquals(400, client.sign(auth).getCode());

        // A token from ftsTokens lets a client built with the plain secret upload. An unknown
        // token is refused with 401.
        String token = client.ftsTokens(60L).getData().getTokens().get(0);
        FssClient withToken = new FssClient(standIn.address, StandIn.APP_NAME, StandIn.PLAIN_SECRET, token);
        assertTrue(withToken.upload("t.txt", "t".getBytes(), null).isSuccess());
        FssClient withUnknownToken = new FssClient(standIn.address, StandIn.APP_NAME, StandIn.PLAIN_SECRET, "forged");
        assertEquals(401, withUnknownToken.upload("t.txt", "t".getBytes(), null).getCode());
    }

    /**
     * Text containing gambling wording is expected to be blocked, and harmless text to pass. Every
     * verdict echoes the request's contentId.
     */
    @Test
    void moderation() {
        TextAuditRequest text = new TextAuditRequest();
        text.setInputContent("欢迎来玩赌博游戏");
        text.setContentId("c1");
        AuditResponse verdict = client.textAudit(text).getData();
        assertEquals("c1", verdict.getContentId());
        assertEquals("block", verdict.getSuggestion());

        TextContent clean = new TextContent();
        clean.setInputContent("今天天气很好");
        clean.setContentId("c2");
        BatchTextAuditRequest batch = new BatchTextAuditRequest();
        batch.setInputContents(List.of(clean));
        assertEquals("pass", client.textBatchAudit(batch).getData().getResults().get(0).getSuggestion());

        ImageAuditRequest image = new ImageAuditRequest();
        // An image request with no content is rejected with 400.
        assertEquals(400, client.imageAudit(image).getCode());
        image.setImgContent(Base64.getEncoder().encodeToString("png".getBytes()));
        image.setContentId("i1");
        assertEquals("pass", client.imageAudit(image).getData().getSuggestion());

        // Images can also be audited by URL, here a preview link of an uploaded file, and the
        // batch result echoes contentId i2.
        ImageContent byUrl = new ImageContent();
        byUrl.setImgUrl(client.preview(upload("i.png", "png")).getData());
        byUrl.setContentId("i2");
        BatchImgAuditRequest images = new BatchImgAuditRequest();
        images.setInputContents(List.of(byUrl));
        BatchAuditResponse results = client.imageBatchAudit(images).getData();
        assertEquals("i2", results.getResults().get(0).getContentId());
    }

    /**
     * A secret derived from the wrong plain secret is refused with 401 as a result code, not as an
     * exception.
     */
    @Test
    void wrongSecretAndServerDown() throws Exception {
        FssClient wrongSecret = new FssClient(standIn.address, StandIn.APP_NAME, StandIn.encrypt(StandIn.APP_NAME, "other"));
        YzwResult<UploadResponse> refused = wrongSecret.upload("a.txt", "a".getBytes(), null);
        assertFalse(refused.isSuccess());
        assertEquals(401, refused.getCode());

        // The free port has nothing listening, so the call cannot connect. The client reports this
        // as a 500 result whose message includes the connection error text.
        FssClient down = new FssClient("http://127.0.0.1:" + StandIn.freePort(), StandIn.APP_NAME, StandIn.encrypt(StandIn.APP_NAME, StandIn.PLAIN_SECRET));
        YzwResult<Boolean> failed = down.exist("/demo-app/a.txt");
        assertEquals(500, failed.getCode());
        assertTrue(failed.getMessage().contains("Failed to connect"), failed.getMessage());
    }
}
