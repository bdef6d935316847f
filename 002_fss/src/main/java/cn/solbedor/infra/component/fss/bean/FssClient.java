/*
 * Client for an FSS server covering file upload, download, packaging, preview, watermark, hash,
 * copy, delete and existence checks, plus conversion, token and audit endpoints. Each public call
 * builds an OkHttp body, either multipart fields mirrored into a sorted map or JSON with an empty
 * map, and passes it to assembleHttpRequest, which adds a target taken from the URL and signing
 * headers from assembleSignData. The request runs through FssOkHttp with the tenant flag and HTTP
 * config set at construction, and the reply becomes a YzwResult. All fields are final, so calls
 * share no mutable state.
 */
package cn.solbedor.infra.component.fss.bean;

import cn.solbedor.infra.base.core.exception.code.SystemErrorCode;
import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.component.fss.api.FssClientApi;
import cn.solbedor.infra.component.fss.http.FssOkHttp;
import cn.solbedor.infra.component.fss.model.HttpConfig;
import cn.solbedor.infra.component.fss.model.fcs.request.FcsCovertRequest;
import cn.solbedor.infra.component.fss.model.fcs.response.FcsAsyncResponse;
import cn.solbedor.infra.component.fss.model.fcs.response.FcsStatusResponse;
import cn.solbedor.infra.component.fss.model.fcs.response.FcsSyncResponse;
import cn.solbedor.infra.component.fss.model.fms.request.BatchImgAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.request.BatchTextAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.request.ImageAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.request.TextAuditRequest;
import cn.solbedor.infra.component.fss.model.fms.response.AuditResponse;
import cn.solbedor.infra.component.fss.model.fms.response.BatchAuditResponse;
import cn.solbedor.infra.component.fss.model.fts.AuthRequest;
import cn.solbedor.infra.component.fss.model.fts.FtsOptEnum;
import cn.solbedor.infra.component.fss.model.request.BatchDownloadRequest;
import cn.solbedor.infra.component.fss.model.request.CopyRequest;
import cn.solbedor.infra.component.fss.model.request.FileHashRequest;
import cn.solbedor.infra.component.fss.model.request.PreviewBatchRequest;
import cn.solbedor.infra.component.fss.model.request.PreviewRequest;
import cn.solbedor.infra.component.fss.model.request.WaterMarkRequest;
import cn.solbedor.infra.component.fss.model.response.BatchDownloadResponse;
import cn.solbedor.infra.component.fss.model.response.CopyResponse;
import cn.solbedor.infra.component.fss.model.response.FileHashResponse;
import cn.solbedor.infra.component.fss.model.response.FileInfoResponse;
import cn.solbedor.infra.component.fss.model.response.FilePathMappingInfo;
import cn.solbedor.infra.component.fss.model.response.FtsTokenResponse;
import cn.solbedor.infra.component.fss.model.response.PreviewBatchResponse;
import cn.solbedor.infra.component.fss.model.response.PreviewMultiResponse;
import cn.solbedor.infra.component.fss.model.response.PreviewResponse;
import cn.solbedor.infra.component.fss.model.response.UploadResponse;
import cn.solbedor.infra.component.fss.model.response.WaterMarkResponse;
import cn.solbedor.infra.component.fss.util.Base64Util;
import cn.solbedor.infra.component.fss.util.FssUtil;
import cn.solbedor.infra.component.fss.util.JsonUtils;
import cn.solbedor.infra.component.fss.util.SecureUtil;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * FSS的客户端，主要用于静态资源的上传、下载、预览
 *
 */
public class FssClient implements FssClientApi {

    /**
     * Used only when writing a downloaded stream to disk fails and when sign cannot build its
     * signature; every other failure is returned as an error result without being logged.
     */
    private static final Logger log = LoggerFactory.getLogger(FssClient.class);

    /**
     * fss版本
     */
    private final String API_VERSION = "v1/fss";
    /**
     * Every request built by assembleHttpRequest uses this method, so all endpoints in this
     * client, including downloads, status queries and existence checks, are called with POST.
     */
    private final String HTTP_METHOD_POST = "POST";

    /**
     * 单文件上传处理接口地址
     */
    private final String uploadHandler;
    /**
     * 网络文件上传
     */
    private final String uploadByUrlHandler;
    /**
     * 多文件上传处理接口地址
     */
    private final String uploadMultiHandler;
    /**
     * 文件下载处理接口地址
     */
    private final String downloadHandler;
    /**
     * 批量文件下载处理接口地址
     */
    private final String batchDownloadHandler;
    /**
     * 文件预览处理接口地址
     */
    private final String previewHandler;

    /**
     * Endpoint for previewMulti; replies from previewBatchHandler are read as
     * PreviewBatchResponse, while replies from this one are read as PreviewMultiResponse.
     */
    private final String previewMultiHandler;
    /**
     * 多文件预览处理接口地址
     */
    private final String previewBatchHandler;
    /**
     * 打水印处理接口
     */
    private final String waterMarkHandler;
    /**
     * 计算文件hash
     */
    private final String hashHandler;
    /**
     * 查询文件信息
     */
    private final String infoHandler;
    /**
     * 查询打包下载状态
     */
    private final String packageStateHandler;
    /**
     * 删除文件接口
     */
    private final String deleteFileHandler;
    /**
     * 判断文件是否存在接口
     */
    private final String fileIsExistHandler;
    /**
     * 复制文件
     */
    private final String copyHandler;
    /**
     * 批量查询文件路径映射信息
     */
    private final String filePathMappingInfoHandler;
    /**
     * FSS应急上传
     */
    private final String upload4failoverHandler;

    /**
     * FSS服务端地址
     */
    private final String serverAddress;
    /**
     * 应用名称
     */
    private final String appName;
    /**
     * 应用秘钥
     */
    private final String appSecret;

    /**
     * Optional runtime token. When it has text, assembleSignData signs with appSecret exactly as
     * given and sends this token both in the signed map and as the x-fss-security-token header;
     * otherwise appSecret is first passed through SecureUtil.decrypt together with appName.
     */
    private final String securityToken;

    /**
     * 是否启用多租户模式；默认：false
     */
    private final boolean openTenant;

    /**
     * http客户端配置
     */
    private final HttpConfig httpConfig;

    /**
     * <p>FssClient的构造函数.文件运行时不使用安全令牌</p>
     *
     * @param serverAddress 服务地址
     * @param appName       应用名称
     * @param appSecret     应用秘钥
     */
    public FssClient(String serverAddress, String appName, String appSecret) {
        // Chains to the four-argument constructor with no security token, so signing takes the
        // decrypt path for appSecret; that constructor in turn fixes openTenant to false and
        // httpConfig to null.
        this(serverAddress, appName, appSecret, null);
    }

    /**
     * <p>FssClient的构造函数</p>
     *
     * @param serverAddress   服务地址
     * @param appName         应用名称
     * @param appSecret       应用秘钥；提供安全令牌时原样参与签名，否则先解密
     * @param securityToken   运行时安全令牌
     */
    public FssClient(String serverAddress, String appName, String appSecret, String securityToken) {
        // Tenant mode stays off and httpConfig is null here; both values are handed unchanged to
        // FssOkHttp init on every call.
        this(serverAddress, appName, appSecret, securityToken,false,null);
    }

    /**
     * <p>FssClient的构造函数.文件运行时不使用安全令牌</p>
     *
     * @param serverAddress   服务地址
     * @param appName         应用名称
     * @param appSecret       应用秘钥
     * @param openTenant      是否启用多租户模式，默认false
     * @param httpConfig      http客户端配置
     */
    public FssClient(String serverAddress, String appName, String appSecret, boolean openTenant, HttpConfig httpConfig) {
        // Same as the token-less constructor, but lets the caller choose tenant mode and the HTTP
        // configuration.
        this(serverAddress, appName, appSecret, null, openTenant, httpConfig);
    }

    /**
     * <p>FssClient的构造函数</p>
     *
     * @param serverAddress   服务地址
     * @param appName         应用名称
     * @param appSecret       应用秘钥；提供安全令牌时原样参与签名，否则先解密
     * @param securityToken   运行时安全令牌
     * @param openTenant      是否启用多租户模式，默认false
     * @param httpConfig      http客户端配置
     */
    public FssClient(String serverAddress, String appName, String appSecret, String securityToken, boolean openTenant, HttpConfig httpConfig) {
        // Only this constructor assigns fields; the others all chain here. serverAddress is used
        // as given, so each handler URL is serverAddress, then /v1/fss/, then the endpoint name:
        // with serverAddress S the single upload endpoint becomes S/v1/fss/uploadHandler.fss.
        this.serverAddress = serverAddress;
        this.appName = appName;
        this.appSecret = appSecret;
        this.securityToken = securityToken;
        this.openTenant = openTenant;
        this.httpConfig = httpConfig;

        //创建接口地址
        this.uploadHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "uploadHandler.fss");
        this.uploadByUrlHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "uploadByUrlHandler.fss");
        this.uploadMultiHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "uploadMultiHandler.fss");
        this.downloadHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "downloadHandler.fss");
        this.batchDownloadHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "batchDownloadHandler.fss");
        this.previewHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "previewHandler.fss");
        this.previewMultiHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "previewMultiHandler.fss");
        this.previewBatchHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "previewBatchHandler.fss");
        this.waterMarkHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "waterMarkHandler.fss");
        // Field names and endpoint names do not always match: hashHandler points at
        // fileHashHandler.fss and infoHandler at fileInfoHandler.fss, and it is this last path
        // segment that assembleHttpRequest signs as target.
        this.hashHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "fileHashHandler.fss");
        this.infoHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "fileInfoHandler.fss");
        this.packageStateHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "packageStateHandler.fss");
        this.deleteFileHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "deleteFileHandler.fss");
        this.fileIsExistHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "fileIsExistHandler.fss");
        this.filePathMappingInfoHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "filePathMappingInfoHandler.fss");
        // This endpoint name has no Handler suffix, so the signed target for upload4failover is
        // upload4failover.fss.
        this.upload4failoverHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "upload4failover.fss");
        this.copyHandler = String.format("%s/%s/%s", serverAddress, API_VERSION, "copyHandler.fss");
    }

    /**
     * 文件上传
     *
     * @param file         本地文件
     * @param extensionMap 扩展参数key-value
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    public YzwResult<UploadResponse> upload(File file, Map<String, String> extensionMap, Map<String, String>... headers) {
        // Passes a null custom path, so the overload below neither sends nor signs a
        // customFilePath field.
        return upload(file, null, extensionMap, headers);
    }

    /**
     * 文件上传
     *
     * @param file         本地文件
     * @param filePath     自定义文件上传路径
     * @param extensionMap 扩展参数key-value
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    public YzwResult<UploadResponse> upload(File file, String filePath, Map<String, String> extensionMap, Map<String, String>... headers) {
        //封装请求Body
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .addFormDataPart("appName", appName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        // Every form field except the file part is mirrored into this sorted map, because
        // assembleSignData signs the map, not the body; a field added to the form but left out of
        // the map would not be covered by the sign value.
        paramMap.put("appName", appName);

        // hasText rejects null, empty and whitespace-only strings, so a path made only of spaces
        // is treated as no custom path at all.
        if (StringUtils.hasText(filePath)) {
            builder.addFormDataPart("customFilePath", filePath);
            paramMap.put("customFilePath", filePath);
        }

        // Entries with a null or empty key or value are dropped from both the form and the signed
        // map, keeping the two in step; for example a map of biz to order and note to an empty
        // string sends and signs only biz.
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestBody body = builder.build();

        //封装请求
        Request httpRequest = assembleHttpRequest(uploadHandler, body, paramMap, headers);
        Response response = null;
        try {
            // execute() runs the call synchronously on the calling thread; connection and read
            // failures surface as IOException and end in the catch below.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            // The whole body is read as UTF-8 before the status is checked, so on a non-success
            // status the server's text can be returned as the error message.
            String resultStr = response.body().source().readUtf8();
            // Only a status equal to the code of SystemErrorCode.SUCCESS is parsed as JSON; any
            // other status becomes an error result carrying that status and the raw body text.
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<UploadResponse>>() {
                    // The override only delegates; it is the anonymous subclass that lets
                    // Jackson's TypeReference keep the full generic type YzwResult of
                    // UploadResponse at run time.
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            // Network and read failures are not thrown to the caller; they become an
            // internal-server-error result whose message is the exception message, which can be
            // null.
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 根据网络文件上传
     *
     * @param fileUrl      网络文件url地址
     * @param fileName     文件名称
     * @param extensionMap 需要保存的扩展参数
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    public YzwResult<UploadResponse> upload(String fileUrl, String fileName, Map<String, String> extensionMap, Map<String, String>... headers) {
        // Spring Assert throws IllegalArgumentException, so an empty URL or name fails before any
        // request is built instead of returning an error result.
        Assert.hasLength(fileUrl, "文件URL地址不能为空");
        Assert.hasLength(fileName, "文件名称不能为空");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Unlike the file and byte uploads, this form carries no appName field; the application is
        // still identified through the access header produced by assembleSignData.
        builder.addFormDataPart("fileUrl", fileUrl);
        builder.addFormDataPart("fileName", fileName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        // fileUrl and fileName go into the signed map as well as the form, so both are covered by
        // the sign value.
        paramMap.put("fileUrl", fileUrl);
        paramMap.put("fileName", fileName);
        // Same empty-key and empty-value filter as the file upload; surviving entries are both
        // sent and signed.
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestBody body = builder.build();

        //封装请求
        Request httpRequest = assembleHttpRequest(uploadByUrlHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Posted to uploadByUrlHandler; the reply is parsed into a YzwResult of UploadResponse
            // on success and into an error result otherwise, the same way as the file upload.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<UploadResponse>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 文件多文件上传
     *
     * @param fileList     本地待上传的文件集合
     * @param extensionMap 需要保存的扩展参数
     * @param headers      可选的http参数
     * @return 返回多文件上传结果
     */
    @Override
    public YzwResult<List<UploadResponse>> upload(List<File> fileList, Map<String, String> extensionMap, Map<String, String>... headers) {
        // A null or empty list throws before any request; a File body is only read when OkHttp
        // writes the request during execute, so an unreadable file ends in the IOException branch.
        Assert.notEmpty(fileList, "文件列表不能为空");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Every file is added under the same field name, file, in list order; the file parts are
        // not put into the signed map, so only appName and extensions are signed for this form.
        fileList.forEach(file -> {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        });
        // appName is appended after the file parts here but before the part in the single upload;
        // the part order differs while the signed map, being sorted, comes out the same.
        builder.addFormDataPart("appName", appName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("appName", appName);
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(uploadMultiHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Posted to uploadMultiHandler; a success body is parsed as a YzwResult holding a List
            // of UploadResponse, any other status becomes an error result.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<List<UploadResponse>>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 文件上传
     *
     * @param fileName     文件名称
     * @param content      文件数据
     * @param extensionMap 需要保存的扩展参数
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    public YzwResult<UploadResponse> upload(String fileName, byte[] content, Map<String, String> extensionMap, Map<String, String>... headers) {
        // Delegates with a null filePath, so no customFilePath is sent and the name given here
        // becomes the file part name.
        return upload(null, fileName, content, extensionMap, headers);
    }

    /**
     * 文件上传
     *
     * @param content      文件内容数据，通过filePath获取文件名称
     * @param filePath     文件上传路径
     * @param extensionMap 需要保存的扩展参数
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    public YzwResult<UploadResponse> upload(byte[] content, String filePath, Map<String, String> extensionMap, Map<String, String>... headers) {
        // The path is required because the part name is derived from it and the full path is also
        // sent as customFilePath.
        Assert.hasLength(filePath, "filePath不能为空");
        Path path = Paths.get(filePath);
        // getFileName keeps only the last path element: for docs/a/report.pdf the part is named
        // report.pdf while the whole string docs/a/report.pdf is sent and signed as
        // customFilePath.
        return upload(filePath, null == path ? null : path.getFileName().toString(), content, extensionMap, headers);
    }

    /**
     * 文件上传
     *
     * @param filePath     文件上传路径——为空使用默认路径
     * @param fileName     文件名称
     * @param content      文件内容数据
     * @param extensionMap 需要保存的扩展参数
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    public YzwResult<UploadResponse> upload(String filePath, String fileName, byte[] content, Map<String, String> extensionMap, Map<String, String>... headers) {
        // Both checks throw IllegalArgumentException; a null or zero-length content array is
        // rejected, so an empty file cannot be uploaded through this overload.
        Assert.hasLength(fileName, "文件名不能为空");
        Assert.isTrue(content != null && content.length > 0, "文件数据不能为空");
        //封装请求Body
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), content))
                .addFormDataPart("appName", appName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("appName", appName);
        // filePath is optional here: null or blank means no customFilePath field is sent or
        // signed.
        if (StringUtils.hasText(filePath)) {
            builder.addFormDataPart("customFilePath", filePath);
            paramMap.put("customFilePath", filePath);
        }
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestBody body = builder.build();

        //封装请求
        Request httpRequest = assembleHttpRequest(uploadHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Same endpoint as the File upload; only the part body differs, built from the byte
            // array instead of a file on disk.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<UploadResponse>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 文件多文件上传
     *
     * @param fileNameList 文件名称列表
     * @param contentList  待上传的文件数据列表
     * @param extensionMap 需要保存的扩展参数
     * @param headers      可选的http参数
     * @return 返回多文件上传结果
     */
    @Override
    public YzwResult<List<UploadResponse>> upload(List<String> fileNameList, List<byte[]> contentList, Map<String, String> extensionMap, Map<String, String>... headers) {
        // All three checks throw before the form is built; the size check is what lets names and
        // contents be paired by index below.
        Assert.notEmpty(fileNameList, "文件名列表不能为空");
        Assert.notEmpty(contentList, "文件数据列表不能为空");
        Assert.isTrue(fileNameList.size() == contentList.size(), "文件名列表与文件数据列表不匹配");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Part i uses fileNameList.get(i) as its name and contentList.get(i) as its bytes, so
        // names a.txt and b.txt with contents x and y send a.txt holding x and b.txt holding y.
        for (int i = 0; i < fileNameList.size(); i++) {
            String fileName = fileNameList.get(i);
            byte[] content = contentList.get(i);
            builder.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/octet-stream"), content));
        }

        builder.addFormDataPart("appName", appName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        // As with the File list upload, appName is appended after the file parts and signed, while
        // the file parts themselves stay out of the signed map.
        paramMap.put("appName", appName);
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(uploadMultiHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Posted to uploadMultiHandler, the same endpoint as the File list upload, with the
            // same success and error handling.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<List<UploadResponse>>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 下载fss中的资源文件并保存到本地
     *
     * @param filePath        fss中的文件全路径名称
     * @param fileName        下载的文件名称
     * @param extensionMap    扩展参数集合
     * @param dstLocalPath    本地的全路径名称
     * @param headers         可选的http参数
     * @return 返回下载保存的文件
     */
    @Override
    @Deprecated
    public YzwResult<File> download(String filePath, String fileName, Map<String, String> extensionMap, String dstLocalPath, Map<String, String>... headers) {
        // The same check runs again in the target overload; fileName is accepted but not passed
        // on, because the called overload derives the name from filePath.
        Assert.hasLength(dstLocalPath, "本地全路径名不能为空");
        return this.download(filePath, extensionMap, dstLocalPath, headers);
    }

    /**
     * 下载fss中的资源文件并返回输入流
     *
     * @param filePath        fss中的文件全路径名称
     * @param fileName        下载的文件名称
     * @param extensionMap    扩展参数集合
     * @param headers         可选的http参数
     * @return 返回包含下载文件的输入流
     */
    @Override
    @Deprecated
    public YzwResult<InputStream> download(String filePath, String fileName, Map<String, String> extensionMap, Map<String, String>... headers) {
        // fileName is ignored; the stream overload below derives the download name from the last
        // segment of filePath.
        return this.download(filePath, extensionMap, headers);
    }

    /**
     * 下载fss中的资源文件并保存到本地
     *
     * @param filePath        fss中的文件全路径名称
     * @param extensionMap    扩展参数集合
     * @param dstLocalPath    本地的全路径名称
     * @param headers         可选的http参数
     * @return 返回下载保存的文件
     */
    @Override
    public YzwResult<File> download(String filePath, Map<String, String> extensionMap, String dstLocalPath, Map<String, String>... headers) {
        // This check throws before any network call is made.
        Assert.hasLength(dstLocalPath, "本地全路径名不能为空");
        // The raw result type lets an unsuccessful result be returned below as the File-typed
        // result without conversion.
        YzwResult result = download(filePath, extensionMap, headers);
        if (result.isSuccess()) {
            try {
                // The response stream is consumed here by FssUtil, which returns the File written
                // at dstLocalPath.
                File file = FssUtil.writeFromStream((InputStream) result.getData(), dstLocalPath, true);
                return YzwResult.success(file);
            } catch (IOException e) {
                // The cause is logged with both paths, while the caller gets only a generic
                // bad-request message.
                log.error("文件下载异常！filePath: {}, dstLocalPath: {}", filePath, dstLocalPath, e);
                return YzwResult.badRequest("文件下载异常！");
            }
        }
        // Unsuccessful results from the stream download, including non-success statuses and IO
        // failures, are returned unchanged.
        return result;
    }

    /**
     * 下载fss中的资源文件并返回输入流
     *
     * @param filePath        fss中的文件全路径名称
     * @param extensionMap    扩展参数集合
     * @param headers         可选的http参数
     * @return 返回包含下载文件的输入流或者错误结构信息
     */
    @Override
    public YzwResult<InputStream> download(String filePath, Map<String, String> extensionMap, Map<String, String>... headers) {
        // Checked before the name is derived, since substring on a null path would throw a
        // NullPointerException.
        Assert.hasLength(filePath, "文件路径不能为空");
        // The name is everything after the last slash: a/b/c.pdf gives c.pdf, a path with no slash
        // gives the whole path because lastIndexOf returns -1 and the start becomes 0, and a
        // trailing slash gives an empty name.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        //封装请求Body
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // filePath and the derived fileName are both sent and signed, so the name always follows
        // the path and cannot be chosen by the caller here.
        builder.addFormDataPart("filePath", filePath);
        builder.addFormDataPart("fileName", fileName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("filePath", filePath);
        paramMap.put("fileName", fileName);
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(downloadHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Unlike the other calls, the body is not read before the status check, because on
            // success it may be the file itself and is handed out as a stream.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            //成功提示
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //如果返回数据为json数据，则提取json内容，否则返回其本身
                if (null != response.body().contentType() && "json".equalsIgnoreCase(response.body().contentType().subtype())) {
                    // A reply whose content subtype is json, such as application/json or
                    // application/json with a charset, is read fully and parsed as a raw YzwResult
                    // instead of being returned as file bytes.
                    return JsonUtils.readAsObject(response.body().source().readUtf8(), new TypeReference<YzwResult>() {
                    });
                }
                // The open byte stream is handed to the caller, who then owns it; the response is
                // not closed here, so the caller must read and close the stream to release the
                // OkHttp connection.
                return YzwResult.success(response.body().byteStream());
            }
            // Only on a non-success status is the body read as text, so the server's message
            // travels in the error result.
            String resultStr = response.body().source().readUtf8();
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 文件打包下载
     *
     * @param batchDownloadRequest 批量下载请求参数
     * @param headers              可选的http参数
     * @return 返回打包结果
     */
    @Override
    public YzwResult<BatchDownloadResponse> filePackage(BatchDownloadRequest batchDownloadRequest, Map<String, String>... headers) {
        // Preferred entry point for packaging; it and the deprecated batchDownload both go through
        // packageFile.
        return this.packageFile(batchDownloadRequest, headers);
    }

    /**
     * 文件打包批量下载
     *
     * @param batchDownloadRequest 批量下载请求参数
     * @param headers              可选的http参数
     * @return 返回打包结果
     */
    @Override
    @Deprecated
    public YzwResult<BatchDownloadResponse> batchDownload(BatchDownloadRequest batchDownloadRequest, Map<String, String>... headers) {
        // Kept under the deprecated name; behaves exactly like filePackage.
        return this.packageFile(batchDownloadRequest, headers);
    }

    /**
     * Validates the request, posts it as JSON to batchDownloadHandler and returns the packaging
     * result; its filePath is what batchDownload with a local path downloads once the message
     * reads success.
     */
    private YzwResult<BatchDownloadResponse> packageFile(BatchDownloadRequest batchDownloadRequest, Map<String, String>... headers) {
        // Each check throws IllegalArgumentException: a missing zip name, an empty attachments
        // map, or any entry whose source path or target name is empty rejects the whole request
        // before anything is sent.
        Assert.hasLength(batchDownloadRequest.getZipFileName(), "压缩包名称不能为空");
        Assert.notEmpty(batchDownloadRequest.getAttachments(), "需要打包下载的文件列表不能为空");
        for (Map.Entry<String, String> entry : batchDownloadRequest.getAttachments().entrySet()) {
            Assert.hasLength(entry.getKey(), "需要下载的源文件全路径名不能为空");
            Assert.hasLength(entry.getValue(), "需要下载的源文件对应的目的名称不能为空");
        }
        // The whole request, attachments included, is sent as JSON; only the URL-derived target is
        // signed, since the map passed below starts empty.
        String reqJson = JsonUtils.writeAsJson(batchDownloadRequest);
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, reqJson);
        //封装请求
        Request httpRequest = assembleHttpRequest(batchDownloadHandler, body, new TreeMap<String, String>(), headers);
        Response response = null;
        try {
            // Success bodies are parsed into a YzwResult of BatchDownloadResponse; other statuses
            // keep the raw body as the error message.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<BatchDownloadResponse>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * FSS批量下载
     *
     * @param batchDownloadRequest 批量下载请求参数
     * @param dstLocalPath  本地的全路径名称
     * @param headers       可选的http参数
     * @return 返回下载保存的文件
     */
    @Override
    @Deprecated
    public YzwResult<File> batchDownload(BatchDownloadRequest batchDownloadRequest, String dstLocalPath, Map<String, String>... headers) {
        // Throws on an empty local path before any network call.
        Assert.hasLength(dstLocalPath, "本地全路径名不能为空");
        // Calls the deprecated batchDownload, which sends the same packaging request as
        // filePackage.
        YzwResult result = batchDownload(batchDownloadRequest, headers);
        if (result.isSuccess()) {
            // A successful result is not enough: its message must equal the lower-cased name of
            // SystemErrorCode.SUCCESS, which for the constant SUCCESS is success; any other
            // message is returned as a BAD_REQUEST error carrying that message.
            if (SystemErrorCode.SUCCESS.name().toLowerCase().equals(result.getMessage())) {
                BatchDownloadResponse data = (BatchDownloadResponse) result.getData();
                // Downloads the package through the deprecated overload: dstLocalPath fills its
                // ignored fileName slot, the extension map is null, and the package is written to
                // dstLocalPath.
                return download(data.getFilePath(), dstLocalPath, null, dstLocalPath);
            }
            return YzwResult.error(SystemErrorCode.BAD_REQUEST.getCode(), result.getMessage());
        }
        // Non-success statuses and IO failures from the packaging call are passed through
        // unchanged.
        return result;
    }

    /**
     * 获取打包结果信息
     *
     * @param filePath fss中的文件全路径名称
     * @param headers  可选的http参数
     * @return 返回打包状态
     */
    @Override
    public YzwResult<BatchDownloadResponse> packageState(String filePath, Map<String, String>... headers) {
        // Throws on an empty path; the single filePath field is both sent and signed.
        Assert.hasLength(filePath, "文件路径不能为空");
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        //封装请求Body
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", filePath)
                .build();
        paramMap.put("filePath", filePath);
        //封装请求
        Request httpRequest = assembleHttpRequest(packageStateHandler, body, paramMap, headers);
        try {
            // Body is read before the status check so that error results carry the server text.
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<BatchDownloadResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<BatchDownloadResponse>>() {
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // Callers therefore always get a non-null BatchDownloadResponse on the success
                    // path, even when the body was empty.
                    return YzwResult.success(new BatchDownloadResponse());
                } else {
                    return result;
                }
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 预览文件
     *
     * @param filePath fss中的文件全路径名
     * @param headers  可选的http参数
     * @return 返回预览地址
     */
    @Override
    public YzwResult<String> preview(String filePath, Map<String, String>... headers) {
        // Builds a request with only filePath set; expiry and format stay null and are therefore
        // neither sent nor signed.
        PreviewRequest previewRequest = new PreviewRequest(filePath);
        // Raw result type so that an error result of the full preview can be returned as is, even
        // though it is typed for PreviewResponse rather than String.
        YzwResult preview = preview(previewRequest, headers);
        if (preview.isSuccess()) {
            // On success only the URL is taken out; the rest of PreviewResponse is dropped.
            PreviewResponse previewResponse = (PreviewResponse) preview.getData();
            return YzwResult.success(previewResponse.getUrl());
        }
        return preview;
    }

    /**
     * 预览多文件<p>
     *
     * @param filePaths 文件列表
     * @param headers   可选的http参数
     * @return 多文件预览结果
     */
    @Override
    public YzwResult<String[]> previewBatch(String[] filePaths, Map<String, String>... headers) {
        // Same unwrapping as preview by path, but through the deprecated previewBatch request,
        // returning the array of URLs.
        PreviewBatchRequest previewBatchRequest = new PreviewBatchRequest(filePaths);
        YzwResult previewBatch = previewBatch(previewBatchRequest, headers);
        if (previewBatch.isSuccess()) {
            PreviewBatchResponse previewResponse = (PreviewBatchResponse) previewBatch.getData();
            return YzwResult.success(previewResponse.getUrls());
        }
        return previewBatch;
    }

    /**
     * 预览多文件<p>
     *
     * @param filePaths 文件列表
     * @return 多文件预览结果
     */
    @Override
    public YzwResult<String[]> previewBatch(String... filePaths) {
        // Varargs form without headers; the empty header array that reaches assembleHttpRequest is
        // handled by its length check.
        PreviewBatchRequest previewBatchRequest = new PreviewBatchRequest(filePaths);
        YzwResult previewBatch = previewBatch(previewBatchRequest);
        if (previewBatch.isSuccess()) {
            PreviewBatchResponse previewResponse = (PreviewBatchResponse) previewBatch.getData();
            return YzwResult.success(previewResponse.getUrls());
        }
        return previewBatch;
    }

    /**
     * 文件预览<p>
     * 可通过expireInSecs设置过期时间，通过format指定格式，extensionMap中的属性作为扩展参数一并提交<p>
     *
     * @param previewRequest 预览请求参数
     * @param headers        可选的http参数
     * @return 返回预览成功的响应结果
     */
    @Override
    public YzwResult<PreviewResponse> preview(PreviewRequest previewRequest, Map<String, String>... headers) {
        // Throws on a missing path; a null previewRequest itself would fail on this line with a
        // NullPointerException.
        Assert.hasLength(previewRequest.getFilePath(), "文件路径不能为空");
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        //封装Body
        RequestBody body = null;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", previewRequest.getFilePath());
        paramMap.put("filePath", previewRequest.getFilePath());
        // Optional fields are sent only when set: expireInSecs is turned into text, so 3600 is
        // sent and signed as the string 3600.
        if (null != previewRequest.getExpireInSecs()) {
            builder.addFormDataPart("expireInSecs", previewRequest.getExpireInSecs() + "");
            paramMap.put("expireInSecs", previewRequest.getExpireInSecs() + "");
        }
        // format is checked only for null, so an empty format string is still sent and signed.
        if (null != previewRequest.getFormat()) {
            builder.addFormDataPart("format", previewRequest.getFormat());
            paramMap.put("format", previewRequest.getFormat());
        }
        // Extension entries pass through the same non-empty key and value filter as the uploads.
        Map<String, String> extensionMap = previewRequest.getExtensionMap();
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
        body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(previewHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Posted to previewHandler; success bodies are parsed as a YzwResult of
            // PreviewResponse.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<PreviewResponse>>() {
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (Exception e) {
            // This method catches Exception rather than only IOException, so any exception thrown
            // after the request is built, including one raised while parsing, also becomes an
            // internal-server-error result.
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }



    /**
     * FSS多文件预览<p>
     * 预览的文件路径使用“,”拼接后提交
     *
     * @param previewBatchRequest 多文件预览请求参数
     * @param headers             可选的http参数
     * @return 返回多文件预览信息列表
     */
    @Override
    public YzwResult<PreviewMultiResponse> previewMulti(PreviewBatchRequest previewBatchRequest, Map<String, String>... headers) {
        // Throws when the path list is null or empty, which also guarantees the builder below
        // holds at least one character before its last one is removed.
        Assert.notEmpty(previewBatchRequest.getFilePaths(), "文件路径不能为空");
        String filePath = null;
        StringBuilder sb = new StringBuilder();
        // Each path is followed by a comma and the final comma is then deleted: paths a.png and
        // b.png become a.png,b.png, and a single path is sent unchanged.
        for (String path : previewBatchRequest.getFilePaths()) {
            sb.append(path).append(",");
        }
        filePath = sb.deleteCharAt(sb.length() - 1).toString();

        //封装请求Body
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", filePath);
        // The joined string is signed as one filePath value, exactly as it is sent in the form.
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("filePath", filePath);
        if (null != previewBatchRequest.getExpireInSecs()) {
            builder.addFormDataPart("expireInSecs", previewBatchRequest.getExpireInSecs() + "");
            paramMap.put("expireInSecs", previewBatchRequest.getExpireInSecs() + "");
        }
        if (null != previewBatchRequest.getFormat()) {
            builder.addFormDataPart("format", previewBatchRequest.getFormat());
            paramMap.put("format", previewBatchRequest.getFormat());
        }
        Map<String, String> extensionMap = previewBatchRequest.getExtensionMap();
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(previewMultiHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Posted to previewMultiHandler; a success body is read as PreviewMultiResponse.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<PreviewMultiResponse>>() {
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 文件多文件预览<p>
     * 预览的文件路径使用“,”拼接后提交
     *
     * @param previewBatchRequest 多文件预览请求参数
     * @param headers             可选的http参数
     * @return 返回多文件预览结果
     */
    @Override
    @Deprecated
    public YzwResult<PreviewBatchResponse> previewBatch(PreviewBatchRequest previewBatchRequest, Map<String, String>... headers) {
        // Same validation, comma joining and optional fields as previewMulti; only the endpoint
        // and the response type differ.
        Assert.notEmpty(previewBatchRequest.getFilePaths(), "文件路径不能为空");
        String filePath = null;
        StringBuilder sb = new StringBuilder();
        for (String path : previewBatchRequest.getFilePaths()) {
            sb.append(path).append(",");
        }
        filePath = sb.deleteCharAt(sb.length() - 1).toString();

        //封装请求Body
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", filePath);
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("filePath", filePath);
        if (null != previewBatchRequest.getExpireInSecs()) {
            builder.addFormDataPart("expireInSecs", previewBatchRequest.getExpireInSecs() + "");
            paramMap.put("expireInSecs", previewBatchRequest.getExpireInSecs() + "");
        }
        if (null != previewBatchRequest.getFormat()) {
            builder.addFormDataPart("format", previewBatchRequest.getFormat());
            paramMap.put("format", previewBatchRequest.getFormat());
        }
        Map<String, String> extensionMap = previewBatchRequest.getExtensionMap();
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(previewBatchHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Posted to previewBatchHandler; a success body is read as PreviewBatchResponse.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<PreviewBatchResponse>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 图片批量打印水印
     *
     * @param waterRequest 水印请求信息
     * @param headers      可选的http参数
     * @return 返回水印结果
     */
    @Override
    public YzwResult<List<WaterMarkResponse>> waterMark(WaterMarkRequest waterRequest, Map<String, String>... headers) {
        // Both checks throw; the file list must be non-empty, while the other watermark settings
        // are passed through without checks.
        Assert.notNull(waterRequest, "请求参数不能为空");
        Assert.notEmpty(waterRequest.getFilePaths(), "文件名列表不能为空");
        //封装requestBody
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        // The request object is serialized whole; only the target is signed, since the map passed
        // below starts empty.
        String waterStr = JsonUtils.writeAsJson(waterRequest);
        RequestBody body = RequestBody.create(mediaType, waterStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(waterMarkHandler, body, new TreeMap<String, String>(), headers);
        try {
            // Body is read before the status check so a non-success status can return the server
            // text.
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<List<WaterMarkResponse>> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<List<WaterMarkResponse>>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // A null parse becomes success with an empty list, so callers can iterate the
                    // data without a null check.
                    return YzwResult.success(new ArrayList<WaterMarkResponse>());
                } else {
                    return result;
                }
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 查询文件哈希信息，可指定哈希算法
     *
     * @param request 文件哈希请求
     * @param headers 可选的http参数
     * @return 返回获取到的文件哈希信息
     */
    @Override
    public YzwResult<FileHashResponse> hash(FileHashRequest request, Map<String, String>... headers) {
        // Both checks throw IllegalArgumentException before any request is built.
        Assert.notNull(request, "请求参数不能为空");
        Assert.hasLength(request.getFilePath(), "文件路径不能为空");
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        //封装Body
        RequestBody body = null;
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", request.getFilePath());
        paramMap.put("filePath", request.getFilePath());
        // algorithm is sent and signed only when it is non-null and non-empty; otherwise no
        // algorithm field appears in the form or the signature.
        if (null != request.getAlgorithm() && !"".equals(request.getAlgorithm())) {
            builder.addFormDataPart("algorithm", request.getAlgorithm());
            paramMap.put("algorithm", request.getAlgorithm());
        }

        body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(hashHandler, body, paramMap, headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<FileHashResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<FileHashResponse>>() {
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // An empty body maps to success with a blank FileHashResponse.
                    return YzwResult.success(new FileHashResponse());
                } else {
                    return result;
                }
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 查询文件信息
     *
     * @param filePath 文件路径
     * @param headers  可选的http参数
     * @return 返回获取到的文件信息
     */
    @Override
    public YzwResult<FileInfoResponse> info(String filePath, Map<String, String>... headers) {
        // Same single-field form as packageState and delete: filePath is both sent and signed.
        Assert.hasLength(filePath, "文件路径不能为空");
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        //封装Body
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", filePath)
                .build();
        paramMap.put("filePath", filePath);

        //封装请求
        Request httpRequest = assembleHttpRequest(infoHandler, body, paramMap, headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<FileInfoResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<FileInfoResponse>>() {
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // An empty body maps to success with a blank FileInfoResponse.
                    return YzwResult.success(new FileInfoResponse());
                } else {
                    return result;
                }
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @param headers  可选的http参数
     * @return 删除状态
     */
    @Override
    public YzwResult<Boolean> delete(String filePath, Map<String, String>... headers) {
        // Throws on an empty path before anything is sent.
        Assert.hasLength(filePath, "文件路径不能为空");
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        //封装Body
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", filePath)
                .build();
        paramMap.put("filePath", filePath);
        //封装请求
        Request httpRequest = assembleHttpRequest(deleteFileHandler, body, paramMap, headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<Boolean> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<Boolean>>() {
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // An empty body is reported as success with false, so a caller checking only
                    // the data reads it as not deleted.
                    return YzwResult.success(false);
                } else {
                    return result;
                }
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @param headers  可选的http参数
     * @return 判断状态
     */
    @Override
    public YzwResult<Boolean> exist(String filePath, Map<String, String>... headers) {
        // Throws on an empty path before anything is sent.
        Assert.hasLength(filePath, "文件路径不能为空");
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        //封装Body
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("filePath", filePath)
                .build();
        paramMap.put("filePath", filePath);
        //封装请求
        Request httpRequest = assembleHttpRequest(fileIsExistHandler, body, paramMap, headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<Boolean> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<Boolean>>() {
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // Same fallback as delete: an empty body reads as success with false, which
                    // the caller sees as not existing.
                    return YzwResult.success(false);
                } else {
                    return result;
                }
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 复制文件
     *
     * @param request 复制请求
     * @param headers 可选的http参数
     * @return 复制结果
     */
    @Override
    public YzwResult<CopyResponse> copy(CopyRequest request, Map<String, String>... headers) {
        // Both checks throw; the request is then serialized whole as JSON and only the target is
        // signed.
        Assert.notNull(request, "请求参数不能为空");
        Assert.notEmpty(request.getFilePaths(), "文件列表不能为空");
        //封装requestBody
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String requestStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, requestStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(copyHandler, body, new TreeMap<String, String>(), headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<CopyResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<CopyResponse>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
                //兼容空字符串的情况——直接返回成功的空数据
                if (result == null) {
                    // An empty body maps to success with a blank CopyResponse.
                    return YzwResult.success(new CopyResponse());
                } else {
                    return result;
                }
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }

    }

    /**
     * 对FSS请求进行签名
     *
     * @param request 签名请求参数
     * @return 签名结果
     */
    @Override
    public YzwResult<Map<String, String>> sign(AuthRequest request) {
        // Builds signing headers for the caller to use on its own requests; it creates no HTTP
        // request and sends nothing.
        String operate = request.getOperate();
        if (!StringUtils.hasText(operate)) {
            return YzwResult.badRequest("签名异常，缺失必要的签名参数【operate】");
        }

        //验证operate的合法性
        FtsOptEnum optType = FtsOptEnum.getOptType(operate);
        // getOptType returns null for operations it does not know; that case is reported as
        // bad-request instead of throwing.
        if (optType == null) {
            return YzwResult.badRequest("不支持的操作类型："+operate);
        }

        // When the caller supplied a map, it is that same map that receives the target entry
        // below.
        Map<String, String> signParams = request.getSignParams();
        if(signParams == null){
            signParams = Maps.newHashMap();
        }
        // Here target is the operation code from the enum, not a URL segment as in
        // assembleHttpRequest.
        signParams.put("target", optType.getOpt());
        // A copy is signed so that the entries assembleSignData adds, including appSecret, access,
        // token and expires, do not end up in the caller's map.
        TreeMap<String, String> reqTreeMap = new TreeMap<>(signParams);

        try{
            // The returned map holds access, token, expires and sign, plus x-fss-security-token
            // when one is configured; appSecret is signed but not included.
            Map<String, String> signData = assembleSignData(reqTreeMap);
            return YzwResult.success(signData);
        } catch (Exception e) {
            // Any exception while building the signature, for example from decrypting appSecret,
            // is logged and reported with a message that points at the FSS configuration.
            log.error("签名时发生异常！", e);
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), "签名失败！请核对FSS配置是否正确");
        }
    }


    /**
     * 构建httpRequest请求
     *
     * @param url       请求url
     * @param body      请求Body
     * @param paramMap  用于签名的参数集合
     * @param headers   要添加的通用请求头参数
     * @return 返回封装好的httpRequest
     */
    private Request assembleHttpRequest(String url, RequestBody body, TreeMap<String, String> paramMap, Map<String, String>[] headers) {
        // target is the last URL segment: a URL ending in v1/fss/uploadHandler.fss gives
        // uploadHandler.fss and one ending in v1/fcs/async/status gives status. It is written into
        // the caller's map, which assembleSignData then extends further.
        paramMap.put("target", url.substring(url.lastIndexOf("/") + 1));

        //签名值
        Map<String, String> signData = assembleSignData(paramMap);
        // Sign fields go in first, so the fixed headers and then the caller headers below are
        // layered on top in that order.
        Map<String, String> commonHeader = Maps.newHashMap();
        commonHeader.putAll(signData);
        //请求来源标识及请求uuid
        commonHeader.put("x-fss-origin", "1");
        // A fresh random UUID is sent per request in x-fss-uuid, alongside the fixed x-fss-origin
        // value.
        commonHeader.put("x-fss-uuid", UUID.randomUUID().toString());

        // Only the first header map is used; any further varargs maps are ignored, and a null or
        // absent first map adds nothing.
        if (null != headers && headers.length > 0 && null != headers[0]) {
            // Caller headers are added last, so an entry with the same name as a generated header
            // replaces the generated value.
            commonHeader.putAll(headers[0]);
        }
        // The merged map becomes the OkHttp header set, and the body is attached with POST for
        // every endpoint.
        return new Request.Builder().url(url).method(HTTP_METHOD_POST, body).headers(Headers.of(commonHeader)).build();
    }

    /**
     * 生成签名参数
     *
     * @param paramMap 具体的业务参数
     * @return 返回加签数据集合
     */
    private Map<String, String> assembleSignData(TreeMap<String, String> paramMap) {
        // The map must not be empty; every caller in this class has already put target into it, so
        // the check holds for all calls made here.
        Assert.notEmpty(paramMap, "签名参数不能为空");

        // access is appName encoded by Base64Util and is the same on every call.
        String access = Base64Util.encodeStr(appName.getBytes(StandardCharsets.UTF_8), false, true);
        // token and expires change on each call: token comes from SecureUtil.generateRandom(10),
        // and expires is the current time in milliseconds as text.
        String token = SecureUtil.generateRandom(10);
        String expires = System.currentTimeMillis() + "";

        // A security token with text decides both how appSecret enters the signature and whether
        // the token header is sent.
        boolean isSecurityToken = StringUtils.hasText(securityToken);

        Map<String, String> commonHeader = Maps.newHashMap();
        paramMap.put("access", access);
        // appSecret is signed but never placed in the returned headers; without a security token
        // it is first decrypted with appName before signing.
        paramMap.put("appSecret", isSecurityToken ? appSecret : SecureUtil.decrypt(appName, appSecret));
        paramMap.put("expires", expires);
        paramMap.put("token", token);
        // The token is both signed and sent, so the sign value depends on it.
        if (isSecurityToken) {
            paramMap.put("x-fss-security-token", securityToken);
            commonHeader.put("x-fss-security-token", securityToken);
        }
        // The sign is computed only after every field is in the sorted map, so it covers business
        // fields, target, access, appSecret, expires, token and, when set, the security token;
        // anything put into the map after this line would not be signed.
        String sign = SecureUtil.encodeSign(paramMap);
        // Headers carry the same access, token and expires values that went into the signature, so
        // the receiver gets every signed value except appSecret and the business fields.
        commonHeader.put("access", access);
        commonHeader.put("token", token);
        commonHeader.put("expires", expires);
        commonHeader.put("sign", sign);
        return commonHeader;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Posts the conversion request as JSON to v1/fcs/sync/officeConvert on the same server, with
     * officeConvert as the signed target and no other signed business field.
     */
    @Override
    public YzwResult<FcsSyncResponse> convert(FcsCovertRequest request, Map<String, String>... headers) {
        Assert.notNull(request, "请求参数不能为空");
        //封装requestBody
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String waterStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, waterStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fcs/sync/officeConvert"), body, new TreeMap<String, String>(), headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<FcsSyncResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<FcsSyncResponse>>() {
                });
                // Unlike the file queries, an empty body here does not become an empty success: it
                // returns bad-request with a null message.
                if (result != null) {
                    return result;
                }
                return YzwResult.badRequest(null);
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Same as convert, but posted to v1/fcs/async/officeConvert and read as FcsAsyncResponse, with
     * the same bad-request result for an empty body.
     */
    @Override
    public YzwResult<FcsAsyncResponse> asyncConvert(FcsCovertRequest request, Map<String, String>... headers) {
        Assert.notNull(request, "请求参数不能为空");
        //封装requestBody
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String waterStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, waterStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fcs/async/officeConvert"), body, new TreeMap<String, String>(), headers);
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<FcsAsyncResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<FcsAsyncResponse>>() {
                });
                if (result != null) {
                    return result;
                }
                return YzwResult.badRequest(null);
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Queries v1/fcs/async/status with requestId as a form field that is both sent and signed; the
     * signed target is status.
     */
    @Override
    public YzwResult<FcsStatusResponse> convertStatus(String requestId, Map<String, String>... headers) {
        // hasText rejects blank ids as well as null and empty ones, throwing
        // IllegalArgumentException.
        Assert.hasText(requestId, "请求ID不能为空");

        //封装Body
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("requestId", requestId);

        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("requestId", requestId);
        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fcs/async/status"), body, paramMap, headers);
        try {

            // Success bodies are parsed as FcsStatusResponse; an empty body again yields
            // bad-request with a null message.
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<FcsStatusResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<FcsStatusResponse>>() {
                });
                if (result != null) {
                    return result;
                }
                return YzwResult.badRequest(null);
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Requests tokens from v1/fts/securityTokens.fts with a JSON body holding only expireInSecs;
     * the value is put into the map even when it is null.
     */
    @Override
    public YzwResult<FtsTokenResponse> ftsTokens(Long expireInSecs, Map<String, String>... headers) {
        //封装requestBody
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        Map map = Maps.newHashMap();
        map.put("expireInSecs", expireInSecs);
        //封装requestBody
        RequestBody body = RequestBody.create(mediaType, JsonUtils.writeAsJson(map));
        //封装请求
        try {
            String url = String.format("%s/%s", serverAddress, "v1/fts/securityTokens.fts");
            // Built inside the try, but assembleHttpRequest throws no IOException, so exceptions
            // it raises still propagate to the caller; the signed target is securityTokens.fts.
            Request httpRequest = assembleHttpRequest(url, body, new TreeMap<>(), headers);
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                YzwResult<FtsTokenResponse> result = JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<FtsTokenResponse>>() {
                });
                if (result != null) {
                    return result;
                }
                // An empty body yields bad-request with a null message rather than an empty
                // success.
                return YzwResult.badRequest(null);
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 文字审核
     *
     * @param request 文字审核请求
     * @param headers 可选的http参数
     * @return 审核结果
     */
    @Override
    public YzwResult<AuditResponse> textAudit(TextAuditRequest request, Map<String, String>... headers) {
        // Throws when the request is null or its text is blank; the checked request is then sent
        // whole as JSON to v1/fms/textModeration.
        Assert.notNull(request, "请求参数不能为空");
        Assert.hasText(request.getInputContent(), "文本内容不能为空");
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String requestStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, requestStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fms/textModeration"), body, new TreeMap<String, String>(), headers);
        // doRequest handles the send, the status check and the parsing shared by all four audit
        // calls.
        return doRequest(httpRequest, new TypeReference<YzwResult<AuditResponse>>() {
        });
    }

    /**
     * 文字批量审核
     *
     * @param request 文字批量审核请求
     * @param headers 可选的http参数
     * @return 批量审核结果
     */
    @Override
    public YzwResult<BatchAuditResponse> textBatchAudit(BatchTextAuditRequest request, Map<String, String>... headers) {
        // At least one batch item is required; the items themselves are not checked before
        // sending.
        Assert.notNull(request, "请求参数不能为空");
        Assert.notEmpty(request.getInputContents(), "批量文本内容不能为空");
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String requestStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, requestStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fms/batchTextModeration"), body, new TreeMap<String, String>(), headers);
        return doRequest(httpRequest, new TypeReference<YzwResult<BatchAuditResponse>>() {
        });
    }

    /**
     * 图片审核
     *
     * @param request 图片审核请求
     * @param headers 可选的http参数
     * @return 审核结果
     */
    @Override
    public YzwResult<AuditResponse> imageAudit(ImageAuditRequest request, Map<String, String>... headers) {
        Assert.notNull(request, "请求参数不能为空");
        // Unlike the other checks this one returns bad-request instead of throwing: at least one
        // of imgUrl and imgContent must have text, and both may be sent together.
        if (!StringUtils.hasText(request.getImgUrl()) && !StringUtils.hasText(request.getImgContent())) {
            return YzwResult.badRequest("imgContent和imgUrl不能同时为空");
        }
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String requestStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, requestStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fms/imgModeration"), body, new TreeMap<String, String>(), headers);
        return doRequest(httpRequest, new TypeReference<YzwResult<AuditResponse>>() {
        });
    }

    /**
     * 图片批量审核
     *
     * @param request 图片批量审核请求
     * @param headers 可选的http参数
     * @return 批量审核结果
     */
    @Override
    public YzwResult<BatchAuditResponse> imageBatchAudit(BatchImgAuditRequest request, Map<String, String>... headers) {
        // Both checks throw; the request then goes whole as JSON.
        Assert.notNull(request, "请求参数不能为空");
        Assert.notEmpty(request.getInputContents(), "批量图片内容不能为空");
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        String requestStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType, requestStr);
        //封装请求
        Request httpRequest = assembleHttpRequest(String.format("%s/%s", serverAddress, "v1/fms/batchImgModeration"), body, new TreeMap<>(), headers);
        // Posted to v1/fms/batchImgModeration with only the target signed.
        return doRequest(httpRequest, new TypeReference<YzwResult<BatchAuditResponse>>() {
        });
    }


    /**
     * 数据请求
     *
     * @param httpRequest  请求参数
     * @param valueTypeRef 返回类型
     * @return 请求结果
     */
    private <T> T doRequest(Request httpRequest, TypeReference<T> valueTypeRef) {
        // Generic form of the send-and-parse block repeated in the methods above; error paths cast
        // a YzwResult to T, so T must be a YzwResult type for callers to use the value. A null
        // parse result is returned as is, without the empty-body fallbacks used elsewhere.
        try {
            Response response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            // Only a status equal to the SUCCESS code is parsed with the given type reference; any
            // other status keeps the raw body as the error message.
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, valueTypeRef);
            } else {
                //错误提示
                return (T) YzwResult.error(response.code(), resultStr);
            }
        } catch (IOException e) {
            //错误提示
            return (T) YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 批量查询文件路径映射信息
     *
     * @param filePaths 文件路径集合
     * @param headers   可选的http参数
     * @return 返回文件路径与映射信息的集合
     */
    @Override
    @Deprecated
    public YzwResult<Map<String, FilePathMappingInfo>> filePathMappingInfoHandler(Set<String> filePaths, Map<String, String>... headers) {
        // Throws on a null or empty set; the set itself is serialized as a JSON array and only the
        // target is signed.
        Assert.notEmpty(filePaths, "filePaths不能为空");
        String reqJson = JsonUtils.writeAsJson(filePaths);
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        RequestBody body = RequestBody.create(mediaType, reqJson);
        //封装请求
        Request httpRequest = assembleHttpRequest(filePathMappingInfoHandler, body, new TreeMap<String, String>(), headers);
        Response response = null;
        try {
            // Success bodies are parsed as a YzwResult mapping each path to its
            // FilePathMappingInfo.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<Map<String, FilePathMappingInfo>>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            }
            //错误提示
            return YzwResult.error(response.code(), resultStr);
        } catch (IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }


    /**
     * 文件应急上传
     *
     * @param file         本地文件
     * @param extensionMap 扩展参数key-value
     * @param headers      可选的http参数
     * @return 返回上传结果
     */
    @Override
    @Deprecated
    public YzwResult<UploadResponse> upload4failover(File file, Map<String, String> extensionMap, Map<String, String>... headers) {
        //封装请求Body
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .addFormDataPart("appName", appName);
        //存储原始参数，用于签名
        TreeMap<String, String> paramMap = new TreeMap<>();
        // Same form layout as the File upload minus customFilePath, but posted to
        // upload4failover.fss.
        paramMap.put("appName", appName);
        if (null != extensionMap && extensionMap.keySet().size() > 0) {
            for (Map.Entry<String, String> entry : extensionMap.entrySet()) {
                if (StringUtils.hasLength(entry.getKey()) && StringUtils.hasLength(entry.getValue())) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                    paramMap.put(entry.getKey(), entry.getValue());
                }
            }
        }

        RequestBody body = builder.build();
        //封装请求
        Request httpRequest = assembleHttpRequest(upload4failoverHandler, body, paramMap, headers);
        Response response = null;
        try {
            // Success bodies are parsed as a YzwResult of UploadResponse; any other status keeps
            // the raw body as the error message.
            response = FssOkHttp.build().init(openTenant, httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if (response.code() == SystemErrorCode.SUCCESS.getCode()) {
                //成功提示
                return JsonUtils.readAsObject(resultStr, new TypeReference<YzwResult<UploadResponse>>() {
                    @Override
                    public Type getType() {
                        return super.getType();
                    }
                });
            } else {
                //错误提示
                return YzwResult.error(response.code(), resultStr);
            }
        } catch (
                IOException e) {
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(), e.getMessage());
        }
    }
}
