/*
 * Deprecated HTTP client for the older file service endpoints. It covers file size, download,
 * watermarking, hashing, package state and package creation, each sent as a POST to a fixed
 * handler URL under the configured server address. Form-based calls (fileSize, download,
 * packageState) build a multipart body from fixed fields plus non-empty extension entries.
 * JSON-based calls (waterMark, hash, filePackage) serialize the request object as the body. Every
 * call builds its request through assembleHttpRequest and sends it through FssOkHttp with the
 * shared HttpConfig. A non-success HTTP status becomes an error result carrying that status and
 * the response body, and an IOException becomes INTERNAL_SERVER_ERROR with the exception message.
 */
package cn.solbedor.infra.component.fss.bean;

import cn.solbedor.infra.base.core.exception.code.SystemErrorCode;
import cn.solbedor.infra.base.core.model.YzwResult;
import cn.solbedor.infra.component.fss.http.FssOkHttp;
import cn.solbedor.infra.component.fss.model.HttpConfig;
import cn.solbedor.infra.component.fss.model.request.v1.FileHashV1Request;
import cn.solbedor.infra.component.fss.model.request.v1.FilePackageV1Request;
import cn.solbedor.infra.component.fss.model.request.v1.WaterMarkV1Request;
import cn.solbedor.infra.component.fss.model.response.v1.FileHashV1Response;
import cn.solbedor.infra.component.fss.model.response.v1.FileSizeInfo;
import cn.solbedor.infra.component.fss.model.response.v1.PackageV1Response;
import cn.solbedor.infra.component.fss.model.response.v1.WaterMarkV1Response;
import cn.solbedor.infra.component.fss.util.JsonUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

/**
 * 文件的基本操作
 *
 */
@Deprecated
public class FssV1Client {

    private final static Logger log = LoggerFactory.getLogger(FssV1Client.class);

    private final String HTTP_METHOD_POST = "POST";

    //服务的地址
    private final String serverAddress;

    //http调用配置
    private final HttpConfig httpConfig;

    //下载句柄
    private final String downloadHandler;
    //水印
    private final String waterMarkHandler;
    //哈希值
    private final String hashHandler;
    //打包是状态
    private final String packageStateHandler;
    //批量下载
    private final String batchDownloadHandler;

    //批量加密
    private final String batchEncryptFileHandler;
    //批量解密
    private final String batchDecryptFileHandler;

    //获取文件大小
    private final String fileSizeHandler;

    public FssV1Client(String serverAddress,HttpConfig httpConfig){
        this.serverAddress = serverAddress;
        this.httpConfig = httpConfig;
        downloadHandler = String.format("%s/%s",serverAddress,"DownloadHandler.ashx");
        waterMarkHandler = String.format("%s/%s",serverAddress,"BatchWaterMark.ashx");
        hashHandler = String.format("%s/%s",serverAddress,"BatchGetFileHashHandler.ashx");
        packageStateHandler = String.format("%s/%s",serverAddress,"PackageStateHandler.ashx");
        batchDownloadHandler = String.format("%s/%s",serverAddress,"BatchDownloadHandler.ashx");
        batchEncryptFileHandler = String.format("%s/%s",serverAddress,"BatchEncryptFile.ashx");
        batchDecryptFileHandler = String.format("%s/%s",serverAddress,"BatchDecryptFile.ashx");
        fileSizeHandler = String.format("%s/%s",serverAddress,"fileSize.ashx");
    }

    /**
    * @Description: 获取文件大小
    * @Param filePath:文件路径
    * @Reutrn cn.solbedor.infra.base.core.model.YzwResult<java.lang.Long>
   */
    public YzwResult<Long> fileSize(String filePath, Map<String, String> extensionMap, Map<String, String>... headers){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("filePath",filePath);
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("filePath",filePath);
        // Extension entries with a null or empty key or value are skipped, and the kept ones go
        // into both the form and paramMap. They are added after filePath, so an extension key
        // "filePath" gives the form two filePath parts while the TreeMap keeps only the
        // extension's value.
        if(null!=extensionMap&&extensionMap.keySet().size()>0){
            for(Map.Entry<String, String> entry:extensionMap.entrySet()){
                if(StringUtils.hasLength(entry.getKey())&&StringUtils.hasLength(entry.getValue())){
                    builder.addFormDataPart(entry.getKey(),entry.getValue());
                    paramMap.put(entry.getKey(),entry.getValue());
                }
            }
        }
        RequestBody body = builder.build();
        Request httpRequest = assembleHttpRequest(fileSizeHandler,body,paramMap,headers);
        Response response = null;
        try{
            response = FssOkHttp.build().init(false,this.httpConfig).newCall(httpRequest).execute();
            // Success is judged only by the HTTP status equalling SystemErrorCode.SUCCESS's code;
            // the body is not checked for an error payload on this path.
            if(response.code()==SystemErrorCode.SUCCESS.getCode()){
                String resultStr = response.body().source().readUtf8();
                FileSizeInfo fileSizeInfo = JsonUtils.readAsObject(resultStr,FileSizeInfo.class);
                // If the body parses to null, the result is still success with 0. A returned 0
                // therefore cannot tell an empty file from a missing size.
                return YzwResult.success(Optional.ofNullable(fileSizeInfo).map(FileSizeInfo::getLength).orElse(0L));
            }else{
                String resultStr = response.body().source().readUtf8();
                log.error("{} err: {}",fileSizeHandler,resultStr);
                return YzwResult.error(response.code(),resultStr);
            }
        }catch (IOException ex){
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(),ex.getMessage());
        }finally{
            // Closing in finally releases the connection on every path, including the error and
            // IOException branches.
            if(response!=null){
                response.close();
            }
        }
    }

    /**
    * @Description:文件下载
    * @Param:filePath:文件路径
    * @Param:fileName:文件名称
    * @Param:extensionMap:
    * @Param:headers:
    * @Reurn:cn.solbedor.infra.base.core.model.YzwResult<java.io.InputStream>
   */
    public YzwResult<InputStream> download(String filePath, String fileName, Map<String, String> extensionMap, Map<String, String>... headers){
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("filePath",filePath);
        builder.addFormDataPart("fileName",fileName);
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("filePath",filePath);
        paramMap.put("fileName",fileName);
        if(null!=extensionMap&&extensionMap.keySet().size()>0){
            for(Map.Entry<String, String> entry:extensionMap.entrySet()){
                if(StringUtils.hasLength(entry.getKey())&&StringUtils.hasLength(entry.getValue())){
                    builder.addFormDataPart(entry.getKey(),entry.getValue());
                    paramMap.put(entry.getKey(),entry.getValue());
                }
            }
        }
        RequestBody body = builder.build();
        Request httpRequest = assembleHttpRequest(downloadHandler,body,paramMap,headers);
        Response response = null;
        try{
            response = FssOkHttp.build().init(false,this.httpConfig).newCall(httpRequest).execute();
            if(response.code()==SystemErrorCode.SUCCESS.getCode()){
                // A JSON content type (subtype exactly "json", as in "application/json;
                // charset=utf-8") on a success status is taken as an error payload and returned as
                // the parsed YzwResult. A subtype such as "problem+json" does not match and is
                // handed back as file content.
                if(response.body().contentType()!=null && "json".equalsIgnoreCase(response.body().contentType().subtype())){
                    //当为json 类型的时候则解析为错误提示数据
                    return JsonUtils.readAsObject(response.body().source().readUtf8(),new TypeReference<YzwResult>() {});
                }else{
                    // No finally closes the response in this method, so the returned stream stays
                    // readable. The caller then owns reading and closing it, which also releases
                    // the connection.
                    return YzwResult.success(response.body().byteStream());
                }
            }else{
                String resultStr = response.body().source().readUtf8();
                log.error("{} err: {}",downloadHandler,resultStr);
                return  YzwResult.error(response.code(),resultStr);
            }
        }catch (IOException ex){
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(),ex.getMessage());
        }
    }

    /**
    * @Description: 添加水印
   */
    public YzwResult<List<WaterMarkV1Response>> waterMark(List<WaterMarkV1Request> waterRequest,Map<String, String>... headers){
        // The whole request list is sent as one JSON array. Each result element is read from the
        // JSON array in the response.
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8" );
        String waterStr = JsonUtils.writeAsJson(waterRequest);
        RequestBody body = RequestBody.create(mediaType ,waterStr);
        Request httpRequest = assembleHttpRequest(waterMarkHandler, body, new TreeMap<>(), headers);
        try{
            Response response = FssOkHttp.build().init(false,this.httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if(response.code()== SystemErrorCode.SUCCESS.getCode()){
                List<WaterMarkV1Response> result = JsonUtils.readAsList(resultStr, WaterMarkV1Response.class);
                // A body that parses to null becomes an empty list, so callers get success with no
                // items rather than a null payload.
                if(result == null){
                    return YzwResult.success(new ArrayList<>());
                }
                return YzwResult.success(result);
            }else{
                log.error("{} err: {}",waterMarkHandler,resultStr);
                return  YzwResult.error(response.code(),resultStr);
            }
        }catch (IOException ex){
            log.error("{} acc err: ",waterMarkHandler,ex);
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(),ex.getMessage());
        }
    }

    /**
    * @Description: 获取文件哈希
   */
    public YzwResult<List<FileHashV1Response>> hash(List<FileHashV1Request> requests,Map<String, String>... headers){
        // The hash call follows the same pattern as waterMark. The request list becomes one JSON
        // array, and a null parse yields an empty success list.
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8" );
        String hashStr = JsonUtils.writeAsJson(requests);
        RequestBody body = RequestBody.create(mediaType ,hashStr);
        Request httpRequest = assembleHttpRequest(hashHandler, body, new TreeMap<>(), headers);
        try{
            Response response = FssOkHttp.build().init(false,this.httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if(response.code()==SystemErrorCode.SUCCESS.getCode()){
                List<FileHashV1Response> result = JsonUtils.readAsList(resultStr, FileHashV1Response.class);
                if(result == null){
                    return YzwResult.success(new ArrayList<>());
                }
                return YzwResult.success(result);
            }else{
                log.error("{} err: {}",hashHandler,resultStr);
                return  YzwResult.error(response.code(),resultStr);
            }
        }catch (IOException ex){
            log.error("{} acc err: ",hashHandler,ex);
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(),ex.getMessage());
        }
    }

    /**
    * @Description: 获取打包的状态
   */
    public YzwResult<PackageV1Response> packageState(String filePath, Map<String, String> extensionMap, Map<String, String>... headers){
        // Unlike fileSize, this method reads the body before checking the status. The same text
        // therefore serves as the parsed package state on success and as the error message
        // otherwise.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("filePath",filePath);
        TreeMap<String, String> paramMap = new TreeMap<>();
        paramMap.put("filePath",filePath);
        if(null!=extensionMap&&extensionMap.keySet().size()>0){
            for(Map.Entry<String, String> entry:extensionMap.entrySet()){
                if(StringUtils.hasLength(entry.getKey())&&StringUtils.hasLength(entry.getValue())){
                    builder.addFormDataPart(entry.getKey(),entry.getValue());
                    paramMap.put(entry.getKey(),entry.getValue());
                }
            }
        }
        RequestBody body = builder.build();
        Request httpRequest = assembleHttpRequest(packageStateHandler,body,paramMap,headers);
        Response response = null;
        try{
            response = FssOkHttp.build().init(false,this.httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if(response.code()==SystemErrorCode.SUCCESS.getCode()){
                PackageV1Response result = JsonUtils.readAsObject(resultStr,PackageV1Response.class);
                return YzwResult.success(result);
            }else{
                log.error("{} err: {}",packageStateHandler,resultStr);
                return YzwResult.error(response.code(), resultStr);
            }
        }catch (IOException ex){
            log.error("{} acc err: ",packageStateHandler,ex);
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(),ex.getMessage());
        }
    }

    /**
    * @Description: 批量下载
   */
    public YzwResult<PackageV1Response> filePackage(FilePackageV1Request request, Map<String, String>... headers){
        // Creating a package posts the request as JSON to the batch download handler. The returned
        // PackageV1Response is what a caller would then check through packageState.
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8" );
        String pkgStr = JsonUtils.writeAsJson(request);
        RequestBody body = RequestBody.create(mediaType ,pkgStr);
        Request httpRequest = assembleHttpRequest(batchDownloadHandler, body, new TreeMap<>(), headers);
        try{
            Response response = FssOkHttp.build().init(false,this.httpConfig).newCall(httpRequest).execute();
            String resultStr = response.body().source().readUtf8();
            if(response.code()==SystemErrorCode.SUCCESS.getCode()){
                PackageV1Response result = JsonUtils.readAsObject(resultStr, PackageV1Response.class);
                return YzwResult.success(result);
            }else{
                log.error("{} err: {}",batchDownloadHandler,resultStr);
                return YzwResult.error(response.code(), resultStr);
            }
        }catch (IOException ex){
            log.error("{} acc err: ",batchDownloadHandler,ex);
            return YzwResult.error(SystemErrorCode.INTERNAL_SERVER_ERROR.getCode(),ex.getMessage());
        }
    }

    /**
     * Only the first map of the varargs is turned into headers; later maps are ignored, and a null
     * or empty array gives a request with no extra headers. Every request is a POST. OkHttp's
     * Headers.of rejects null names or values, so a null entry in the first map makes request
     * building throw before any call is made.
     */
    private Request assembleHttpRequest(String url, RequestBody body, TreeMap<String,String> paramMap, Map<String,String>[] commonHeaders){
        Map<String, String> commonHeader= Maps.newHashMap();
        if(commonHeaders!=null&&commonHeaders.length>0&&commonHeaders[0]!=null){
            commonHeader.putAll(commonHeaders[0]);
        }
        return new Request.Builder().url(url).method(HTTP_METHOD_POST,body).headers(Headers.of(commonHeader)).build();
    }

}
