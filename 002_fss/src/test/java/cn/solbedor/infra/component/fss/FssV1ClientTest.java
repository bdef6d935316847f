/*
 * Uploads one file through the current FssClient, then works on it with FssV1Client, which is
 * built from the server address alone with no app name or secret. It checks size, download,
 * watermark, hash and zip packaging, and expects 404 results for missing paths. Stored results are
 * read back from the default folder under the temp directory.
 */
package cn.solbedor.infra.component.fss;

import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.fss.bean.FssV1Client;
import cn.solbedor.infra.component.fss.model.request.v1.FileHashV1Request;
import cn.solbedor.infra.component.fss.model.request.v1.FilePackageV1Request;
import cn.solbedor.infra.component.fss.model.request.v1.WaterMarkV1Request;
import cn.solbedor.infra.component.fss.model.response.v1.FileHashV1Response;
import cn.solbedor.infra.component.fss.model.response.v1.PackageV1Response;
import cn.solbedor.infra.component.fss.model.response.v1.WaterMarkV1Response;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The deprecated FssV1Client against the stand-in's .ashx endpoints.
 */
class FssV1ClientTest {

    @Test
    void oldServerOperations(@TempDir Path temp) throws Exception {
        try (StandIn standIn = new StandIn(temp)) {
            FssClient client = new FssClient(standIn.address, StandIn.APP_NAME, StandIn.encrypt(StandIn.APP_NAME, StandIn.PLAIN_SECRET));
            String path = client.upload("old.txt", "old-content".getBytes(), null).getData().getFilePath();
            FssV1Client v1 = new FssV1Client(standIn.address, null);

            // old-content is 11 bytes, so the reported size is 11.
            assertEquals(11L, v1.fileSize(path, null).getData());
            YzwResult<Long> noSize = v1.fileSize("/demo-app/none.txt", null);
            assertFalse(noSize.isSuccess());
            assertEquals(404, noSize.getCode());

            try (InputStream in = v1.download(path, "old.txt", null).getData()) {
                assertEquals("old-content", new String(in.readAllBytes()));
            }
            YzwResult<InputStream> missing = v1.download("/demo-app/none.txt", "none.txt", null);
            assertFalse(missing.isSuccess());
            assertEquals(404, missing.getCode());

            WaterMarkV1Request mark = new WaterMarkV1Request();
            // sysNo is echoed back, so each watermark result can be matched to its request.
            mark.setSysNo(7);
            mark.setUrl(path);
            WaterMarkV1Response marked = v1.waterMark(List.of(mark)).getData().get(0);
            assertEquals(7, marked.getSysNo());
            // The watermarked copy is read from disk under default, with the path's leading slash
            // stripped.
            assertEquals("old-content", Files.readString(temp.resolve("default").resolve(marked.getUrl().substring(1))));

            FileHashV1Request hash = new FileHashV1Request();
            hash.setFilePath(path);
            // The id h1 is echoed in the response, and the digest is expected to be lower-case hex
            // MD5.
            hash.setId("h1");
            FileHashV1Response hashed = v1.hash(List.of(hash)).getData().get(0);
            assertEquals("h1", hashed.getId());
            assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest("old-content".getBytes())), hashed.getHash());

            FilePackageV1Request pack = new FilePackageV1Request();
            pack.setZipFileName("old-bundle");
            // Unlike BatchDownloadRequest, this attachments map goes from entry name to stored
            // path.
            pack.setAttachments(Map.of("inside.txt", path));
            PackageV1Response packaged = v1.filePackage(pack).getData();
            // packageState returns the same path that filePackage reported.
            assertEquals(packaged.getPath(), v1.packageState(packaged.getPath(), null).getData().getPath());
            try (ZipFile zip = new ZipFile(temp.resolve("default").resolve(packaged.getPath().substring(1)).toFile())) {
                assertEquals("old-content", new String(zip.getInputStream(zip.getEntry("inside.txt")).readAllBytes()));
            }
            assertEquals(404, v1.packageState("/demo-app/none.zip", null).getCode());
            // One missing attachment fails the whole package with 404.
            pack.setAttachments(Map.of("x.txt", "/demo-app/none.txt"));
            assertEquals(404, v1.filePackage(pack).getCode());
        }
    }
}
