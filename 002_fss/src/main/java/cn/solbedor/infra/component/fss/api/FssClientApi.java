/*
 * Declares the client contract for a file service: uploading files, byte arrays or lists of
 * either, downloading to a stream or a saved file, packaging several files and polling the package
 * state by task id, previews, watermarking, hashing, file info, delete, exist and copy. It also
 * covers sync and async document content extraction, where an async request is followed by
 * convertStatus polling with its task id. It further covers signing and share-token requests for
 * file sharing, and text and image audits. Every method returns a YzwResult wrapping its payload.
 * Nearly all methods end with a varargs map of extra request headers; sign and
 * previewBatch(String...) do not. Many overloads differ only in the order of String, Map and
 * byte[] parameters, so the argument order picks the operation.
 */
package cn.solbedor.infra.component.fss.api;

import cn.solbedor.infra.base.core.model.YzwResult;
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

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
* @Description: FSS V2版客户端接口定义
*/
public interface FssClientApi {

    /*****************************************upload:上传接口定义******************************************/

    /**
    * @Description: 上传文件
    * @Param file:文件
    * @Param extensionMap:扩展字段参数
    * @Reutrn cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.UploadResponse>
   */
    YzwResult<UploadResponse> upload(File file, Map<String, String> extensionMap, Map<String, String>... headers);

    /**
    * @Description: 上传文件
    * @Param extensionMap:扩展字段参数
    * @Param fileName:文件名称
    * @Param file:文件
    * @Reutrn cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.UploadResponse>
   */
    YzwResult<UploadResponse>  upload(File file,String fileName, Map<String, String> extensionMap, Map<String, String>... headers);

    //上传文件到指定目录
    YzwResult<UploadResponse> upload(String fileName, String filePath, Map<String, String> extensionMap, Map<String, String>... headers);

    //上传
    YzwResult<UploadResponse> upload(String fileName, String filePath, byte[] content, Map<String, String> extensionMap, Map<String, String>... headers);

    /**
    * @Description: 上传文件
    * @Param: filePath:上传路径
    * @Param: file:上传的文件内容
    * @Param: extensionMap:扩展参数
    * @Param: headers
    * @Reurn:cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.UploadResponse>
   */
    YzwResult<UploadResponse> upload(byte[] file,String filePath, Map<String, String> extensionMap, Map<String, String>... headers);

    /**
    * @Description: 上传文件
    * @Param: filePath:上传路径
    * @Param: filesContents:文件的字节数组
    * @Param: extensionMap:扩展参数
    * @Param: headers
    * @Reurn:cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.UploadResponse>
   */
    YzwResult<UploadResponse> upload(String filePath,byte[] filesContents, Map<String, String> extensionMap, Map<String, String>... headers);

    /**
    * @Description: 上传文件 多个文件
    * @Param: files:上传的文件
    * @Param: extensionMap:扩展参数
    * @Param: headers
    * @Reurn:cn.solbedor.infra.base.core.model.YzwResult<java.util.List<cn.solbedor.infra.component.fss.model.response.UploadResponse>>
   */
    YzwResult<List<UploadResponse>> upload(List<File> files, Map<String, String> extensionMap, Map<String, String>... headers);


    /**
    * @Description: 上传文件 多个文件
    * @Param: filesPath:文件的路径
    * @Param: filesContents:文件的字节数组
    * @Param: extensionMap:扩展参数
    * @Param: headers
    * @Reurn:cn.solbedor.infra.base.core.model.YzwResult<java.util.List<cn.solbedor.infra.component.fss.model.response.UploadResponse>>
   */
    YzwResult<List<UploadResponse>> upload(List<String> filesPath,List<byte[]> filesContents, Map<String, String> extensionMap, Map<String, String>... headers);

    /************************************download:文件下载相关接口定义*************************************************/

    /**
    * @Description: 文件下载
    * @Param filePath:文件路径
    * @Reutrn cn.solbedor.infra.base.core.model.YzwResult<java.io.InputStream>
   */
   @Deprecated
    YzwResult<InputStream> download(String filePath,String fileName, Map<String, String> extensionMap, Map<String, String>... headers);


    //文件下载
    YzwResult<InputStream> download(String filePath,  Map<String, String> extensionMap, Map<String, String>... headers);


    /**
     * Deprecated variant of the savePath download below that also takes a fileName and returns a
     * File rather than a stream. It differs from the deprecated stream overload only by the
     * savePath String before the headers. A call like download(path, "a.txt", map) therefore
     * resolves to the stream overload, with "a.txt" as fileName and no save path. The
     * non-deprecated path is the overload on the next declaration.
     */
    @Deprecated
    YzwResult<File> download(String filePath,String fileName, Map<String, String> extensionMap,String savePath, Map<String, String>... headers);

    /**
     * Saves the downloaded content under savePath and returns the File, where download(String,
     * Map, Map...) returns an InputStream instead. The only difference from that overload is the
     * String savePath between the extension map and the headers. If the String is left out, the
     * call silently binds to the stream version.
     */
    YzwResult<File> download(String filePath, Map<String, String> extensionMap, String savePath, Map<String, String>... headers);

    /**
    * @Description: 文件打包
    * @Params: request 请求参数
    * @Returns: cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.BatchDownloadResponse>
   */
    YzwResult<BatchDownloadResponse> filePackage(BatchDownloadRequest request, Map<String, String>... headers);

    /**
    * @Description: 批量下载
    * @Params: request 请求参数
    * @Returns: cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.BatchDownloadResponse>
   */
    @Deprecated
    YzwResult<BatchDownloadResponse> batchDownload(BatchDownloadRequest request, Map<String, String>... headers);



    /**
     * Deprecated batch download that returns the package as a File written under savePath. It is
     * told apart from the other batchDownload only by the savePath String ahead of the headers.
     * The non-deprecated route is filePackage followed by packageState polling with the returned
     * task id.
     */
    @Deprecated
    YzwResult<File> batchDownload(BatchDownloadRequest request, String savePath, Map<String, String>... headers);


    //打包状态查询
    YzwResult<BatchDownloadResponse> packageState(String tid, Map<String, String> ... headers);


    //文件预览
    YzwResult<String> preview(String path, Map<String,String>... headers);

    //文件批量预览
    YzwResult<String[]> previewBatch(String[] paths, Map<String,String>... headers);

    //文件批量预览
    YzwResult<String[]> previewBatch(String... paths);



    //单个文件预览
    YzwResult<PreviewResponse> preview(PreviewRequest request,Map<String,String>... headers);

    /**
     * @Description: 多文件预览
     *
     * @Params: [request, headers]
     * @Returns: cn.solbedor.infra.base.core.model.YzwResult<cn.solbedor.infra.component.fss.model.response.PreviewMultiResponse>
     */
    YzwResult<PreviewMultiResponse> previewMulti(PreviewBatchRequest request,Map<String,String>... headers);

    //多文件预览
    @Deprecated
    YzwResult<PreviewBatchResponse> previewBatch(PreviewBatchRequest request,Map<String,String>... headers);

    /***********************************************一些杂七杂八的不知道怎么归类的接口*******************************************/

    /**
    * @Description: 文件水印添加
   */
    YzwResult<List<WaterMarkResponse>> waterMark(WaterMarkRequest request, Map<String, String>... headers);

    /**
    * @Description: 获取文件的哈希值
   */
    YzwResult<FileHashResponse> hash(FileHashRequest request, Map<String, String>... headers);


    /**
    * @Description:获取文件信息
   */
    YzwResult<FileInfoResponse> info(String fileUrlPath,Map<String,String>... headers);

    /**
    * @Description: 删除指定的文件
   */
    YzwResult<Boolean> delete(String filePath, Map<String, String>... headers);

    /**
    * @Description: 判断文件是否存在
   */
    YzwResult<Boolean> exist(String filePath, Map<String, String>... headers);



    /**
    * @Description: 复制文件
   */
    YzwResult<CopyResponse> copy(CopyRequest request, Map<String, String>... headers);


    //    同步文档内容提取
    YzwResult<FcsSyncResponse> convert(FcsCovertRequest request, Map<String, String>... headers);

    //    异步文档内容提取
    YzwResult<FcsAsyncResponse> asyncConvert(FcsCovertRequest request, Map<String, String>... headers);

    //    文档内容提取状态监控
    YzwResult<FcsStatusResponse> convertStatus(String taskId, Map<String, String>... headers);

    /******************************************** fts  fss 文件分享系统 ****************************************************/

    //    签名生成接口
    YzwResult<Map<String, String>> sign(AuthRequest request);

    //    文件分享 令牌 获取接口  （批量）
    YzwResult<FtsTokenResponse> ftsTokens(Long time, Map<String,String>... headers);

    /**
     * 文本审核
     */
    YzwResult<AuditResponse> textAudit(TextAuditRequest request, Map<String, String>... headers);

    /**
     * 文本批量审核
     */
    YzwResult<BatchAuditResponse> textBatchAudit(BatchTextAuditRequest request, Map<String, String>... headers);

    /**
     * 图片审核
     */
    YzwResult<AuditResponse> imageAudit(ImageAuditRequest request, Map<String, String>... headers);

    /**
     * 图片批量审核
     */
    YzwResult<BatchAuditResponse> imageBatchAudit(BatchImgAuditRequest request, Map<String, String>... headers);

    /**
     *  检测文件在其他环境中是否存在
     */
    @Deprecated
    YzwResult<Map<String, FilePathMappingInfo>> filePathMappingInfoHandler(Set<String> filePaths, Map<String, String>... headers);

    /**
     * 文件上传失败（本地缓存）
     */
    @Deprecated
    YzwResult<UploadResponse> upload4failover(File file,Map<String, String> extensionMap, Map<String, String>... headers);
}
