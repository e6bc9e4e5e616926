/*
 * Uploads a file path or a byte array to Alibaba OSS using temporary STS credentials. Credentials
 * are looked up in this order: a static in-memory copy, then JSON persisted through SpUtils, then
 * a server request through StsApi. Fetched credentials are persisted and promoted to the static
 * copy. Each manager builds one OSS client lazily and swaps in newer credentials later. Progress
 * and results reach a single UploadListener on the main thread through OssUploadCallback and its
 * runnables, so the listener should be set before an upload starts.
 */
package cn.belvivo.rideshare.utils.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import base.core.common.lib.config.AppConfig;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import base.support.log.LogUtils;

import belvivo.sdk.basis.tool.utils.MD5Util;

import cn.belvivo.common.utils.SpUtils;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class UploadManager {

    /**
     * Used so that progress and completion callbacks reach the listener on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    /**
     * One listener is shared by every upload this manager starts; callbacks read it when they run,
     * so replacing it redirects callbacks still pending.
     */
    UploadListener listener;
    private String userId;
    private OSS ossClient;
    /**
     * Static, so every UploadManager instance reuses the last credentials fetched by any of them
     * until isStsExpired reports them stale.
     */
    private static StsInfo cachedStsInfo;

    public UploadManager(Context context) {
        this.context = context;
    }

    final void clearStsCache(Context context) {
        // Writes null under the key that loadStsInfo and saveStsInfo share.
        SpUtils.getInstance("ride_share").putString("sts_info1", null);
    }

    private StsInfo loadStsInfo(Context context) {
        String json = SpUtils.getInstance("ride_share")
                .getString("sts_info1", "");

        // An empty stored string means nothing was saved, and the null result sends getStsInfo to
        // the server.
        if (TextUtils.isEmpty(json)) return null;
        return GsonUtils.fromJson3(json, StsInfo.class);
    }

    private void refreshUserId() {
        userId = RideshareUtils.getUserId();
        // A missing user id becomes an empty string, so userId.getBytes() in the put methods
        // cannot throw.
        if (userId == null) {
            userId = "";
        }
    }

    private void initOssClient(StsInfo stsInfo) {
        // The client is built once per manager with the first credentials seen; later refreshed
        // credentials are applied to the existing client.
        if (ossClient != null) {
            ossClient.updateCredentialProvider(new OSSStsTokenCredentialProvider(
                    stsInfo.getAccessKeyId(), stsInfo.getAccessKeySecret(), stsInfo.getSecurityToken()));
            return;
        }
        String endPoint = stsInfo.getEndPoint();
        String accessKeyId = stsInfo.getAccessKeyId();
        String accessKeySecret = stsInfo.getAccessKeySecret();
        String securityToken = stsInfo.getSecurityToken();

        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次

        ossClient = new OSSClient(context, endPoint, credentialProvider, conf);

        // 开启OSSLog日志
        if (AppConfig.isDebug()) {
            OSSLog.enableLog();
        }
    }

    private void saveStsInfo(Context context, StsInfo stsInfo) {
        String json = GsonUtils.toJson2(stsInfo);
        SpUtils.getInstance("ride_share")
                .putString("sts_info1", json);
    }

    private void uploadPathWithClient(StsInfo stsInfo, String path) {
        // A null STS or an empty path returns without any listener callback.
        if (stsInfo == null || TextUtils.isEmpty(path)) return;

        initOssClient(stsInfo);
        putFileToOss(stsInfo, path);
    }

    private void uploadBytesWithClient(StsInfo stsInfo, byte[] data) {
        // Null or zero-length data likewise returns without notifying the listener.
        if (stsInfo == null || data == null || data.length == 0) return;

        initOssClient(stsInfo);
        putBytesToOss(stsInfo, data);
    }

    private void asyncPutObject(PutObjectRequest request,
                                String url,
                                String objectKey) {
        // Each request gets its own OssUploadCallback carrying its key and URL, which the success
        // path reports back.
        ossClient.asyncPutObject(request, new OssUploadCallback(this, url, objectKey));
    }

    /**
     * 判断STS是否过期
     * @param stsInfo STS信息
     */
    private boolean isStsExpired(StsInfo stsInfo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());//注意月份是MM
        try {
            Date date = sdf.parse(stsInfo.getExpiration());
            // 提前一分钟去刷新
            long expirationTime = date.getTime() - 60000;
            long now = System.currentTimeMillis();
            return !(expirationTime > now);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure, including a null expiration, falls through to here and counts as
        // expired, which forces a refresh.
        return true;
    }

    /**
     * 上传文件
     * @param stsInfo stsInfo
     * @param path 文件绝对路径
     */
    private void putFileToOss(StsInfo stsInfo, String path) {
        //上传实例
        String bucketName = stsInfo.getBucketName();
        // The key is the MD5 of the user id, a slash, then a nanosecond timestamp, so one user's
        // uploads share a prefix and each call gets a new name.
        final String objectKey = MD5Util.getMD5Str(userId.getBytes()) + "/" + System.nanoTime();
        // The URL is the domain with the key appended directly; no separator is inserted.
        final String url = stsInfo.getOssDomain() + objectKey;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, path);

        //设置进度监听
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                LogUtils.info("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                // Progress is dropped when no listener is set; otherwise it is reposted to the
                // main thread.
                if (listener == null) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress2(currentSize, totalSize);
                    }
                });
            }
        });

        asyncPutObject(put, url, objectKey);
    }

    private void putBytesToOss(StsInfo stsInfo, byte[] bytes) {
        String bucketName = stsInfo.getBucketName();
        // Keys and URLs are built the same way as for file uploads.
        final String objectKey = MD5Util.getMD5Str(userId.getBytes()) + "/" + System.nanoTime();
        final String url = stsInfo.getOssDomain() + objectKey;
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, bytes);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                LogUtils.info("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                if (listener == null) return;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress2(currentSize, totalSize);
                    }
                });
            }
        });

        asyncPutObject(put, url, objectKey);
    }

    public void getStsInfo(StsInfoCallback stsInfoCallback) {
        // Without a callback there is nowhere to deliver a result, so nothing is loaded or
        // requested.
        if (stsInfoCallback == null) return;

        StsInfo stsInfo = loadStsInfo(context);
        // Persisted credentials are used only when present and not within a minute of expiry; this
        // method does not fill cachedStsInfo, the upload callbacks do.
        if (stsInfo != null && !isStsExpired(stsInfo)) {
            stsInfoCallback.onStsResult(true, stsInfo);
        } else {
            requestStsInfo(stsInfoCallback);
        }
    }

    /**
     * 请求服务端获取sts信息
     * @param stsInfoCallback 回调
     */
    public void requestStsInfo(StsInfoCallback stsInfoCallback) {
        JsonObject jsonObject = new JsonObject();
        // userId holds whatever refreshUserId last stored; the upload methods call it before
        // reaching here.
        jsonObject.addProperty("userId", String.valueOf(userId));
        StsApi.fetchStsInfo(jsonObject).subscribe(new BaseBizSubscriber<StsInfo>() {

            @Override
            protected void onCCSuccess(StsInfo stsInfo) {
                // A success with a null body is reported as failure and nothing is saved.
                if (stsInfo == null) {
                    if (stsInfoCallback != null) {
                        stsInfoCallback.onStsResult(false, stsInfo);
                    }
                    return;
                }
                //保存STS
                saveStsInfo(context, stsInfo);

                //回调
                if (stsInfoCallback != null) {
                    // The callback fires only after saving, so the persisted copy is already
                    // current.
                    stsInfoCallback.onStsResult(true, stsInfo);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                if (stsInfoCallback != null) {
                    // Any request error reports failure with null credentials.
                    stsInfoCallback.onStsResult(false, null);
                }
            }
        });
    }

    public interface StsInfoCallback{
        void onStsResult(boolean success, StsInfo stsInfo);
    }

    public interface UploadListener {
        void onProgress2(long currentSize, long totalSize);
        void onError(Exception e);
        void onResult(boolean success, String url, String objectId);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * 上传文件
     * @param path 文件路径
     */
    public void uploadFile(final String path) {
        refreshUserId();
        // The static copy is checked first; only when it is missing or stale does getStsInfo try
        // the persisted copy and then the server.
        if (cachedStsInfo != null && !isStsExpired(cachedStsInfo)) {
            uploadPathWithClient(cachedStsInfo, path);
        } else {
            getStsInfo(new StsInfoCallback() {
                @Override
                public void onStsResult(boolean success, StsInfo stsInfo) {
                    if (success && stsInfo != null) {
                        //赋予全局变量
                        cachedStsInfo = stsInfo;
                        // Credentials from either source go into the static copy before uploading,
                        // so later calls skip the lookup.
                        uploadPathWithClient(stsInfo, path);
                    } else {
                        //获取sts失败
                        if (listener != null) {
                            // Called directly, not through mainHandler, so it runs on whichever
                            // thread delivered the STS result.
                            listener.onResult(false, null, null);
                        }
                    }
                }
            });
        }
    }

    public void uploadFileWithListener(final String path, UploadListener listener) {
        // The listener is set before uploadFile so this upload's callbacks reach it.
        setListener(listener);
        uploadFile(path);
    }

    public void uploadBytes(final byte[] bytes) {
        refreshUserId();
        if (cachedStsInfo != null && !isStsExpired(cachedStsInfo)) {
            // Same lookup order as uploadFile, ending in uploadBytesWithClient.
            uploadBytesWithClient(cachedStsInfo, bytes);
        } else {
            getStsInfo(new StsInfoCallback() {
                @Override
                public void onStsResult(boolean success, StsInfo stsInfo) {
                    if (success && stsInfo != null) {
                        //赋予全局变量
                        cachedStsInfo = stsInfo;
                        uploadBytesWithClient(stsInfo, bytes);
                    } else {
                        //获取sts失败
                        if (listener != null) {
                            // As in uploadFile, this failure is not posted to mainHandler.
                            listener.onResult(false, null, null);
                        }
                    }
                }
            });
        }
    }

    public void uploadBytesWithListener(final byte[] bytes, UploadListener listener) {
        // Setting the listener first mirrors uploadFileWithListener.
        setListener(listener);
        uploadBytes(bytes);
    }
}
