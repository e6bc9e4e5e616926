/*
 * Singleton that uploads audio files to OSS with STS credentials. uploadByScene passes the info
 * and callback to StsApplyModel's order or scene STS method. uploadObject works from an StsInfo:
 * it refuses an object name already in the shared uploadingObjectNames list, builds a client and
 * picks a route by callback type. The two routes are an append chain over every path, starting at
 * the info's ossPosition, or a resumable upload of the first path. Completion callbacks in the
 * sibling classes free the object name and post results through the main-looper handler, so
 * UploadCallback methods run on the main thread.
 */
package belvivo.sdk.soundrecord.uploader.oss;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.soundrecord.uploader.callback.UploadCallback;
import belvivo.sdk.soundrecord.uploader.callback.adapter.PartUploadCallbackAdapter;
import belvivo.sdk.soundrecord.uploader.callback.adapter.UploadCallbackAdapter;
import belvivo.sdk.soundrecord.oss.api.StsApplyModel;
import belvivo.sdk.soundrecord.upload.Dto.StsInfo;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import java.io.File;
import java.util.ArrayList;

/**
 * OSS 上传入口类
 */

public class OssUploader {

    /**
     * Guards only the creation of instance in getInstance.
     */
    private static final Object lock = new Object();

    /**
     * 正在上传的 objectName
     */
    static ArrayList<String> uploadingObjectNames = new ArrayList<String>();


    private static volatile OssUploader instance = null;

    /**
     * Built with this uploader as its argument; uploadByScene delegates every STS request to it.
     */
    private StsApplyModel requestBuilder;

    /**
     * Bound to the main looper; the completion callbacks post through it, so UploadCallback
     * methods run on the main thread.
     */
    final Handler handler;

    /**
     * Double-checked lazy singleton; the field is volatile.
     */
    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OssUploader();
                }
                return instance;
            }
        }
        return instance;
    }

    private OssUploader() {
        requestBuilder = new StsApplyModel(this);
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * 创建 ossclient
     *
     * @param stsInfo
     * @return
     */
    private OSSClient createClient(StsInfo stsInfo) {
        // A new client is built for every uploadObject call from the endpoint, keys and security
        // token in the STS info.
        String endpoint = stsInfo.getEndpoint();
        String accessKeyId = stsInfo.getAccessKeyId();
        String accessKeySecret = stsInfo.getAccessKeySecret();
        String securityToken = stsInfo.getSecurityToken();

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        // config
        ClientConfiguration config = new ClientConfiguration();
        // At most 5 requests run at once, and a failed request is retried up to 2 times.
        config.setMaxConcurrentRequest(5);
        config.setMaxErrorRetry(2);

        // Keeps the OSS SDK's file logging off the SD card.
        OSSLogToFileUtils.getInstance().setUseSdCard(false);

        // OSS client
        OSSClient ossClient = new OSSClient(CommonUtil.getContext(), endpoint, credentialProvider, config);

        return ossClient;
    }


    /**
     *
     * @param client
     * @param bucket
     * @param objectName
     * @param info  上传信息
     * @param filePathLists  分割文件路径
     * @param position  起始偏移量
     * @param appendIndex    分割文件起始序号
     * @param callback
     */
    void appendObject(OSSClient client, String bucket, String objectName,
                             final UploadAudioInfo info, final ArrayList<String> filePathLists,
                             long position, final int appendIndex, final UploadCallback callback) {
        // Appends the file at appendIndex to the object at the given position;
        // AppendUploadCallback calls this again with appendIndex + 1 and the returned next
        // position until the list ends.
        final AppendObjectRequest append = new AppendObjectRequest(bucket, objectName, filePathLists.get(appendIndex));

        // 如果需要，可设置ObjectMetadata中的HTTP头部
        ObjectMetadata metadata = new ObjectMetadata();
        // The content type follows the object name's suffix: ".aac" gives audio/aac, and any other
        // name gives audio/mp3.
        if (objectName.endsWith(".aac")) {
            metadata.setContentType("audio/aac");
        } else {
            metadata.setContentType("audio/mp3");
        }

        // 设置敏感内容相关参数
        String oosTagging = info.getRecordType();
        // A non-empty recordType becomes the tagging header, for example "A" gives "type=A"; if
        // setHeader throws, the exception is printed and the append proceeds without the tag.
        if (!TextUtils.isEmpty(oosTagging)) {
            try {
                metadata.setHeader("x-oss-tagging", String.format("type=%s", oosTagging));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        append.setMetadata(metadata);

        // 偏移量传入
        append.setPosition(position);


        client.asyncAppendObject(append, new AppendUploadCallback(
                this,
                filePathLists, appendIndex, client, bucket, objectName,
                info, callback));

    }

    /**
     * 从 头中 传输数据，
     * @param info
     * @param callback
     * @param stsInfo
     * @param client
     */
    private void appendFromStart(final UploadAudioInfo info, final UploadCallback callback, StsInfo stsInfo, OSSClient client) {
        // Starts at index 0 and the info's ossPosition, so the first file lands at the offset the
        // caller supplied.
        appendObject(
                client, stsInfo.getBucket(), stsInfo.getObjectName(),
                info, info.getFilePathList(),
                info.getOssPosition(), 0, callback);
    }

    private void resumableUpload(final UploadAudioInfo info, final UploadCallback callback, StsInfo stsInfo, OSSClient client, String path) {
        // The checkpoint directory sits under the app cache and is created if missing; the
        // resumable request keeps its progress record there.
        final File recordDir = new File(CommonUtil.getContext().getCacheDir(), "oss_resume_cache");
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        // 创建断点上传请求，参数中给出断点记录文件的保存路径
        ResumableUploadRequest request = new ResumableUploadRequest(stsInfo.getBucket(), stsInfo.getObjectName(),
                path, recordDir.getAbsolutePath());

        // A cancelled upload is kept rather than deleted, so its checkpoint can still be used
        // later.
        request.setDeleteUploadOnCancelling(false);
        // 设置ObjectMetadata中的HTTP头
        ObjectMetadata metadata = new ObjectMetadata();
        if (stsInfo.getObjectName().endsWith(".aac")) {
            metadata.setContentType("audio/aac");
        } else {
            metadata.setContentType("audio/mp3");
        }

        // 设置敏感内容相关参数
        String oosTagging = info.getRecordType();
        if (!TextUtils.isEmpty(oosTagging)) {
            try {
                metadata.setHeader("x-oss-tagging", String.format("type=%s", oosTagging));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        request.setMetadata(metadata);
        // 设置断点续传回调
        client.asyncResumableUpload(request, new ResumableUploadCallback(this, stsInfo, callback, info));
    }

    private void startResumableUpload(final UploadAudioInfo info, final UploadCallback callback, StsInfo stsInfo, OSSClient client) {
        // Only the first path is sent on this route, whatever the list's length.
        String path = info.getFilePathList().get(0);
        resumableUpload(info, callback, stsInfo, client, path);
    }


    /**
     * Calls the callback directly on the calling thread, without going through the handler.
     */
    public void notifyFailure(final UploadAudioInfo info, final UploadCallback callback, final int errorCode, final String message) {
        callback.onFailed(info, errorCode, message);
    }

    public void uploadObject(final UploadAudioInfo info, final UploadCallback callback, StsInfo stsInfo) {
        // A busy object name fails with code 7000 before any client is built. The name is added
        // before the upload starts and is removed only by the completion callbacks.
        if (uploadingObjectNames.contains(stsInfo.getObjectName())) {
            // 同一个 objectName 正在上传
            callback.onFailed(info, 7000,
                    "同一个objectName 正在上传，请完成后再试");
            return;
        }
        uploadingObjectNames.add(stsInfo.getObjectName());
        OSSClient client = createClient(stsInfo);

        // The callback's adapter type picks the route: UploadCallbackAdapter appends every file,
        // and PartUploadCallbackAdapter uploads one file resumably.
        if (callback instanceof UploadCallbackAdapter) {
            appendFromStart(info, callback, stsInfo, client);
        } else if (callback instanceof PartUploadCallbackAdapter) {
            startResumableUpload(info, callback, stsInfo, client);
        }
    }

    /**
     * 按场景 上传
     *
     * @param info
     * @param callback
     */
    public void uploadByScene(UploadAudioInfo info, UploadCallback callback) {
        // "order" sends the order fields; every other scene, "alarm" included, goes to
        // applySceneSts with alarmId.
        if ("order".equals(info.getScene())) {
            requestBuilder.applyOrderSts(info, callback, info.getUid(), info.getScene(), info.getUserType(),
                    info.getRecordType(), info.getBusinessLine(), info.getOrderNo(),
                    info.getRecordTimestamp(), info.isAAC());
        } else {
            requestBuilder.applySceneSts(info, callback, info.getScene(),
                    info.getAlarmId(), info.getRecordTimestamp(), info.isAAC());
        }
    }

}// class OssUploader
