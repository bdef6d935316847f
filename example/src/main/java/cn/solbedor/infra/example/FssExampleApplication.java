/*
 * Runs once as a command-line Spring Boot app whose runner uploads, previews, downloads and
 * optionally signs, with each later step using the stored path from the upload result; the process
 * then exits with Spring's exit code.
 */
package cn.solbedor.infra.example;

import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.component.fss.bean.FssClient;
import cn.solbedor.infra.component.fss.bean.FssRpcClient;
import cn.solbedor.infra.component.fss.model.request.PreviewBatchRequest;
import cn.solbedor.infra.component.fss.model.response.UploadResponse;

import java.io.File;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Uploads the file named on the command line through the FssClient bean, prints the result, its
 * preview URL and the size of the downloaded copy and, with yzw.fss.rpc.enable=true, the URLs signed
 * by the FssRpcClient bean.
 */
@SpringBootApplication
public class FssExampleApplication implements CommandLineRunner {

    private final FssClient fssClient;
    private final ObjectProvider<FssRpcClient> fssRpcClient;

    public FssExampleApplication(FssClient fssClient, ObjectProvider<FssRpcClient> fssRpcClient) {
        this.fssClient = fssClient;
        this.fssRpcClient = fssRpcClient;
    }

    public static void main(String[] args) {
        // SpringApplication.exit closes the context and returns its exit code, which System.exit
        // passes on to the shell.
        System.exit(SpringApplication.exit(SpringApplication.run(FssExampleApplication.class, args)));
    }

    @Override
    public void run(String... args) throws Exception {
        // At least one argument is needed; with none, args[0] throws
        // ArrayIndexOutOfBoundsException.
        File file = new File(args[0]);
        YzwResult<UploadResponse> uploaded = fssClient.upload(file, null);
        System.out.println("upload: " + uploaded);
        // Every later step depends on the stored path from getData, so a failed upload stops here.
        if (!uploaded.isSuccess()) {
            return;
        }
        String filePath = uploaded.getData().getFilePath();
        System.out.println("preview: " + fssClient.preview(filePath).getData());
        // The copy goes to downloaded/<original name>, relative to the working directory.
        YzwResult<File> downloaded = fssClient.download(filePath, null, new File("downloaded", file.getName()).getPath());
        // Printing both lengths lets the downloaded copy be compared with the original; a failed
        // download prints the whole result instead.
        System.out.println("downloaded: " + (downloaded.isSuccess() ? downloaded.getData().length() + " bytes of " + file.length() : downloaded));
        // getIfAvailable returns null when no FssRpcClient bean exists, so signing is then
        // skipped.
        FssRpcClient rpcClient = fssRpcClient.getIfAvailable();
        if (rpcClient != null) {
            System.out.println("signed: " + rpcClient.signUrl(new PreviewBatchRequest(new String[]{filePath})).getUrls());
        }
    }
}
