/*
 * Publishes a draft in the background: a video (type 1) or a photo set (type 3). For each media
 * file it first asks the app API for upload details. It then sends the video through the Alibaba
 * VOD upload client, or compresses the photos and sends them with UploadTask HTTP jobs, and
 * finally posts the content record with the collected file ids and coordinates. The steps share
 * the fileIds, latitudes and longitudes lists, per-path credential maps, the pending photo list
 * and counters. The static isUploading flag turns away a second job while one runs. Progress,
 * success and failure go out through VodUploadProgressView's static send methods, and MediaSaver
 * stores or removes the video file after publishing.
 */
package cn.belvivo.cccx_go.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.dto.DraftDTO;
import cn.belvivo.cccx_go.dto.GalleyTagPositionDto;
import cn.belvivo.cccx_go.dto.PoiDTO;
import cn.belvivo.cccx_go.dto.UploadUrlDTO;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.location.AdPreferences;
import cn.belvivo.cccx_go.location.CacheDirUtil;
import cn.belvivo.cccx_go.upload.UploadTask;
import cn.belvivo.cccx_go.upload.UploadTaskListener;
import cn.belvivo.cccx_go.util.FileUtil;
import cn.belvivo.cccx_go.util.FileUtil2;
import cn.belvivo.cccx_go.util.LocationUtil;
import cn.belvivo.cccx_go.util.download.DownloadCallback;
import cn.belvivo.cccx_go.util.download.MediaDownloader;
import cn.belvivo.cccx_go.widgets.VodUploadProgressView;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.util.AppLog;
import com.belvivo.rxretrofit.util.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 后台发布服务
 */
public class UploadIntentService extends Service implements LifeCycleProvider {

    /**
     * Log tag used by every AppLog call in the service and in MediaSaver.
     */
    private static final String APP_UPLOEAD_VIDEO = "background publish";

    /**
     * Static, so it spans service instances. It is set when a job is accepted and cleared by
     * notifySuccess or notifyError. While it is true, each new start command is answered with an
     * error broadcast and stopSelf.
     */
    public static boolean isUploading = false;

    /**
     * Created anew for each video upload in startVodUpload, and stopped and dropped in onDestroy.
     */
    private VODUploadClientImpl vodClient;
    /**
     * Keyed by the local photo path, filled from the sdkParam of each photo upload URL response
     * that still needs uploading.
     */
    private HashMap<String, String> uploadAuths;
    private HashMap<String, String> uploadAddresses;
    /**
     * HTTP upload descriptors keyed by the photo path; startHttpUploads looks up every pending
     * photo here.
     */
    private Map<String, UploadUrlDTO.HttpInfo> httpInfos;
    /**
     * Photos whose upload URL response did not carry result code 2001, in request order; task
     * index i in startHttpUploads refers to position i here.
     */
    private ArrayList<GalleyItem> pendingPhotos;
    /**
     * UploadTask objects already executed; cancelled together on the first failed result or in
     * onDestroy.
     */
    private List<UploadTask> uploadTasks;

    // 完成的任务数
    private int completedCount = 0;
    /**
     * The job read from the intent. For videos it also receives uploadAuth and uploadAddress from
     * the upload URL response before the VOD client starts.
     */
    private UploadInfoDTO uploadInfo;

    /**
     * Compression counters: uploads begin once compressedCount reaches needCompressCount; both are
     * cleared on a compression error.
     */
    private int compressedCount;
    private int needCompressCount;

    /**
     * Joined with commas in publish. Coordinate entries are "fileId:value" strings, added only
     * when a location is known, so they need not line up by position with fileIds.
     */
    private ArrayList<String> fileIds;
    private ArrayList<String> latitudes;
    private ArrayList<String> longitudes;

    /**
     * Created lazily by getLifeCycleObservable; the photo upload URL requests bind to it, and
     * onDestroy finishes it.
     */
    private LifeCycleSubject lifeCycleObservable;

    /**
     * A token expiry posted on EventBus aborts the current job with an empty error code and
     * message; the service registers for it when it accepts a job.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TokenExpireEvent event) {
        AppLog.d(APP_UPLOEAD_VIDEO, "onEvent EventBusLoginAgainDTO");

        notifyError("", "");
    }

    /**
     * Wraps the draft in an UploadInfoDTO under the "videoInfo" extra that handleIntent reads
     * back, copying the draft's type as the job type. A null draft only shows a toast and starts
     * nothing.
     */
    public static void start(Context context, DraftDTO draft) {
        if (draft == null) {
            ToastUtil.showMessage(context.getString(R.string.uploadinfo_lacked));
            return;
        }

        UploadInfoDTO videoInfo = new UploadInfoDTO();
        videoInfo.draft = draft;
        videoInfo.type = draft.getType();

        Intent intent = new Intent(context, UploadIntentService.class);
        intent.putExtra("videoInfo", videoInfo);
        context.startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        AppLog.i(APP_UPLOEAD_VIDEO, "onStartCommand");

        // Only one job runs at a time; a second start is reported as an error and the service asks
        // to stop.
        if (isUploading) {
            // 已有任务在处理，不接受新的任务
            notifyError("", "");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        // Set before any work starts so that start commands arriving during this job are rejected.
        isUploading = true;

        // Result lists are fresh for every accepted job. EventBus registration happens before
        // handleIntent so a token expiry during the first request is already caught.
        fileIds = new ArrayList<>();
        latitudes = new ArrayList<>();
        EventBus.getDefault().register(this);

        longitudes = new ArrayList<>();

        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        AppLog.i(APP_UPLOEAD_VIDEO, "onDestroy");
        super.onDestroy();
        // Unregisters from EventBus, then ends the request lifecycle, stops the VOD client and
        // cancels photo tasks, so no callback of this job keeps running after destruction.
        EventBus.getDefault().unregister(this);

        if (lifeCycleObservable != null) {
            lifeCycleObservable.finish();
            lifeCycleObservable = null;
        }

        // Stopping the client ends an in-progress VOD upload.
        if (vodClient != null) {
            vodClient.stop();
            vodClient = null;
        }
        cancelTasks();
    }

    /**
     * 取消任务
     */
    private void cancelTasks(){
        // Stays null for video jobs, which never create the task list.
        if (uploadTasks != null) {
            for (UploadTask task : uploadTasks) {
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
        }
    }

    /**
     * Latest percent reported by each photo task, keyed by task index; onPhotoProgress averages
     * these.
     */
    SparseArray<Integer> progressMap = new SparseArray<>();
    protected void handleIntent(@Nullable Intent intent) {
        if (intent == null) return;

        uploadInfo = new UploadInfoDTO();
        // Any earlier value is replaced by the parcelled job; without that extra there is nothing
        // to upload.
        uploadInfo = intent.getParcelableExtra("videoInfo");
        if (uploadInfo == null) {
            return;
        }

        // Type 1 uploads the draft's video and type 3 its galley photos; other type values start
        // nothing.
        switch (uploadInfo.type) {
            case 1:
                uploadVideo(uploadInfo.draft.getVideoItem());
                break;
            case 3:
                startPhotoUpload(uploadInfo.draft.getGalleyItems());
                break;
        }
    }

    private void uploadVideo(VideoItem videoItem) {
        // Shows 0% before the upload URL request so the progress view appears at once.
        updateProgress(0);
        uploadVideoFile(videoItem);
    }

    private void startPhotoUpload(ArrayList<GalleyItem> items) {
        // Per-job state for the photo path is reset here, before compression and the sequential
        // URL requests fill it.
        uploadAuths = new HashMap<>();
        uploadAddresses = new HashMap<>();
        httpInfos = new HashMap<>();
        pendingPhotos = new ArrayList<>();
        uploadTasks = new ArrayList<>();
        updateProgress(0);
        compressPhotos(items);
    }

    private void startVodUpload(VideoItem videoInfo) {

        // Bound to the application context.
        vodClient = new VODUploadClientImpl(getApplicationContext());

        // The callback gets this client so onUploadStarted can hand it the credentials stored on
        // uploadInfo.
        vodClient.init(createVodCallback(vodClient));
        // Part size of 1 × 1024 × 1024 = 1,048,576 bytes per uploaded chunk.
        vodClient.setPartSize(1 * 1024 * 1024L);

        // Queues the local video file with metadata built from the item's image id, then starts
        // the transfer.
        vodClient.addFile(videoInfo.getPath(), buildVodInfo(videoInfo.getImageId()));

        vodClient.start();
    }

    /**
     * Success moves on to publish, failure ends the job with an error, and byte progress becomes a
     * percentage. Token expiry, retry and retry-resume events are only logged.
     */
    private VODUploadCallback createVodCallback(VODUploadClientImpl uploader) {
        return new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadSucceed");
                publish();
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logError("onfailed ------------------ " + info.getFilePath() + " " + code + " " + message);
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadFailed:code=" + code + ",message=" + message);
                notifyError("", "");
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                // Computed in long, so large files do not overflow before dividing; for example
                // 3,000,000 of 12,000,000 bytes gives 300,000,000 / 12,000,000 = 25.
                int progress = (int) (uploadedSize * 100 / totalSize);
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadProgress:" + progress);
                updateProgress(progress);
            }

            @Override
            public void onUploadTokenExpired() {
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadTokenExpired");
                OSSLog.logError("onExpired ------------- ");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadRetry code:" + code + ",message:" + message);
                OSSLog.logError("onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logError("onUploadRetryResume ------------- ");
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadRetryResume");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                AppLog.d(APP_UPLOEAD_VIDEO, "onUploadStarted:" + uploadFileInfo);
                // uploadAuth and uploadAddress were copied onto uploadInfo from the upload URL
                // response just before startVodUpload, so they are present when the client asks
                // for them here.
                uploader.setUploadAuthAndAddress(uploadFileInfo
                        , uploadInfo.uploadAuth
                        , uploadInfo.uploadAddress);
            }
        };
    }

    private void updateProgress(int progress) {
        // The job object travels with every broadcast so the receiver can tell which draft the
        // percentage belongs to.
        VodUploadProgressView.sendProgress(this, uploadInfo, progress);
    }

    private void notifySuccess() {
        AppLog.d(APP_UPLOEAD_VIDEO, "notifySuccess");
        // Sends the success broadcast, asks the service to stop (onDestroy then releases
        // resources), and clears the running flag.
        VodUploadProgressView.sendSuccess(this, uploadInfo);
        stopSelf();
        isUploading = false;
    }

    private void notifyError(String errorCode, String errorMessage) {
        AppLog.d(APP_UPLOEAD_VIDEO, "notifyError code:" + errorCode + ",message:" + errorMessage);
        // Sends the error broadcast with the given code and message (often both empty), clears the
        // running flag and asks the service to stop.
        VodUploadProgressView.sendError(this, uploadInfo, errorCode, errorMessage);
        isUploading = false;
        stopSelf();
    }

    private VodInfo buildVodInfo(long mId) {
        // Title, description and the single tag are fixed Chinese prefixes plus the id, and the
        // category id is the id cast to int; for id 42 the title is "标题42" and cateId is 42.
        // Processing is on, watermark off, priority 7.
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("标题" + mId);
        vodInfo.setDesc("描述." + mId);
        vodInfo.setCateId((int) mId);
        vodInfo.setIsProcess(true);
        List<String> tags = new ArrayList<>();
        tags.add("标签" + mId);
        vodInfo.setTags(tags);
        vodInfo.setIsShowWaterMark(false);
        vodInfo.setPriority(7);
        return vodInfo;
    }

    /**
     * 业务服务器上传信息
     */
    private void publish() {
        // Runs after the media is on the server, whether uploaded now or reused. It reports the
        // music, builds the post location from the draft address and the user location from the
        // last fix, and sends everything in one request.
        AppLog.d(APP_UPLOEAD_VIDEO, "publish");

        final DraftDTO draft = uploadInfo.draft;

        // Fire-and-forget: the music report's result does not affect publishing.
        reportMusic(draft.getMusicCode());

        // For example, file ids ["a1","b2"] become "a1,b2"; an empty list becomes "".
        String fileIdList = joinWithComma(fileIds);
        String latitudeList = joinWithComma(latitudes);
        String longitudeList = joinWithComma(longitudes);

        PoiDTO postPoi = new PoiDTO();
        PoiDTO userPoi = new PoiDTO();
        // The device's last fix supplies only the user position; the post position comes from the
        // address chosen in the draft.
        LocationInfo locationInfo = AppConfig.getLastLocation();//最新定位

        // Without a chosen address, postPoi is sent as a freshly constructed PoiDTO leaves it.
        if (draft.getAddressInfo() != null) {
            AddressInfo address = draft.getAddressInfo();
            postPoi.setLatitude(address.getLat() + "");
            postPoi.setLongitude(address.getLng() + "");
            postPoi.setLocationName(address.getTitle());
            postPoi.setLocationAddress(address.getAddress());
            postPoi.setPoiId(address.getPoiId());
        }

        if (locationInfo != null) {
            userPoi.setLatitude(locationInfo.getLat() + "");
            userPoi.setLongitude(locationInfo.getLng() + "");
        }

        // Video drafts with no galley items produce an empty tag string.
        String tagString = buildTagString(draft.getGalleyItems());
        //编辑
        if (!TextUtils.isEmpty(draft.getContentCode())) {

            // A non-empty content code means an existing post is edited with editContent;
            // otherwise publishContent creates one. Both send the same fields, apart from the
            // leading content code.
            GoApiService.instance.editContent(
                    draft.getContentCode()
                    , draft.getStrategy()
                    , draft.getType() + ""
                    , draft.getWhoLook() + ""
                    , ""
                    , fileIdList
                    , latitudeList
                    , longitudeList
                    , postPoi.getLatitude()
                    , postPoi.getLongitude()
                    , postPoi.getLocationName()
                    , postPoi.getLocationAddress()
                    , postPoi.getPoiId()
                    , draft.getMusicCode()
                    , draft.getOperateNo()
                    , draft.getLabel() == null ? "" : draft.getLabel().getTagCode()
                    , draft.getKeyWord() == null ? "" : draft.getKeyWord()
                    , draft.getTopic() == null ? null : draft.getTopic().topicCode
                    , tagString
                    , draft.getTitle()
                    , userPoi.getLongitude()
                    , userPoi.getLatitude()
                    , LoginManager.getUser().getId()
            ).execute(new ApiCallback() {
                @Override
                protected void onCCSuccess(Object t) {
                    // The success payload is treated as a fastjson JSONObject; the edit branch
                    // does not inspect it further.
                    handleResponse((JSONObject) t);
                }

                @Override
                protected void onFailed(int code, String msg) {
                    AppLog.d(APP_UPLOEAD_VIDEO, "publish  onFailed");
                    notifyError(code + "", msg);
                }

                protected void handleResponse(JSONObject object) {
                    AppLog.d(APP_UPLOEAD_VIDEO, "publish  onCCSuccess");
                    // After a video post, MediaSaver either copies the video into the album or
                    // deletes its cache copy, depending on the draft's save flag.
                    if (uploadInfo.draft.getType() == 1) {
                        MediaSaver.saveOrDelete(UploadIntentService.this
                                , uploadInfo.draft.getVideoItem().getPath()
                                , uploadInfo.draft.isSaveToLocal());
                    }
                    // Cleared here as well as inside notifySuccess; the success broadcast is
                    // followed by marking the publish in AdPreferences.
                    isUploading = false;
                    notifySuccess();
                    AdPreferences.markPublished();
                }
            });

        } else {//发布

            // New post: the same field list as the edit call, without the content code.
            GoApiService.instance.publishContent(
                    draft.getStrategy()
                    , draft.getType() + ""
                    , draft.getWhoLook() + ""
                    , ""
                    , fileIdList
                    , latitudeList
                    , longitudeList
                    , postPoi.getLatitude()
                    , postPoi.getLongitude()
                    , postPoi.getLocationName()
                    , postPoi.getLocationAddress()
                    , postPoi.getPoiId()
                    , draft.getMusicCode()
                    , draft.getOperateNo()
                    , draft.getLabel() == null ? "" : draft.getLabel().getTagCode()
                    , draft.getKeyWord() == null ? "" : draft.getKeyWord()
                    , draft.getTopic() == null ? null : draft.getTopic().topicCode
                    , tagString
                    , draft.getTitle()
                    , userPoi.getLongitude()
                    , userPoi.getLatitude()
                    , LoginManager.getUser().getId()
            ).execute(new ApiCallback() {
                @Override
                protected void onCCSuccess(Object t) {
                    handleResponse((JSONObject) t);
                }

                @Override
                protected void onFailed(int code, String msg) {
                    AppLog.d(APP_UPLOEAD_VIDEO, "publish  onFailed");
                    notifyError(code + "", msg);
                }

                protected void handleResponse(JSONObject object) {
                    AppLog.d(APP_UPLOEAD_VIDEO, "publish  onCCSuccess");
                    // An audit status of 0 ends the job as an error. fastjson's getIntValue also
                    // yields 0 when the key is absent, so a missing status takes that path too.
                    int auditStatus = object.getIntValue("auditStatus");
                    if (auditStatus == 0) {
                        notifyError("", "");
                        return;
                    }

                    if (uploadInfo.draft.getType() == 1) {
                        MediaSaver.saveOrDelete(UploadIntentService.this
                                , uploadInfo.draft.getVideoItem().getPath()
                                , uploadInfo.draft.isSaveToLocal());
                    }

                    isUploading = false;
                    notifySuccess();
                    AdPreferences.markPublished();
                }
            });
        }

    }

    private String buildTagString(ArrayList<GalleyItem> items) {
        // Joins every tag's postFormat of every item with commas; items with tags t1 and t2,t3
        // give "t1,t2,t3". An empty or null list, or items without tags, give "".
        String tagString = "";
        if (CollectionUtils.isEmpty(items)) {
            return tagString;
        }

        StringBuilder builder = new StringBuilder();
        for (GalleyItem item : items) {
            for (GalleyTagPositionDto tag : item.getTagListDtos()) {
                builder.append(tag.postFormat()).append(",");
            }
        }

        // Drops the trailing comma left by the loop.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
            tagString = builder.toString();
        }
        return tagString;
    }

    private void reportMusic(String musicCode) {
        // Only drafts with a music code report it; the empty success handler ignores the response.
        if (!TextUtils.isEmpty(musicCode)) {
            GoApiService.instance.reportMusicUse(musicCode).execute(new ApiCallback<Object>() {
                @Override
                protected void onCCSuccess(final Object bean) {

                }
            });
        }
    }

    private String joinWithComma(List<String> items) {
        // Null or empty lists give ""; otherwise the substring drops the final comma, so ["x"]
        // becomes "x".
        if (CollectionUtils.isEmpty(items)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String fileId : items) {
            builder.append(fileId).append(",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        // Created on first request so the bound photo requests share one lifecycle, which
        // onDestroy finishes.
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    /**
     * 获取视频上传信息
     */
    private void uploadVideoFile(final VideoItem videoItem) {
        // 根据路径判断是否已经是服务器地址
        if (videoItem.getPath().startsWith("http")) {
            // A path starting with "http" is already on the server, so the video is not uploaded
            // again: the lists are reset, its existing fileId is reused and the job goes straight
            // to publish.
            fileIds.clear();
            latitudes.clear();
            longitudes.clear();

            // A null location leaves both coordinate lists empty; otherwise each entry is
            // "fileId:value", for example "f1:30.5".
            CaocaoLatLng latLng = LocationUtil.getVideoLocation(videoItem.getPath());

            fileIds.add(videoItem.getFileId());
            if (latLng != null) {
                latitudes.add(MediaSaver.formatCoordinate(videoItem.getFileId(), latLng.getLat()));
                longitudes.add(MediaSaver.formatCoordinate(videoItem.getFileId(), latLng.getLng()));
            }

            publish();
            return;
        }
        // Otherwise the API is asked for upload details, sending the media kind "video", the name
        // (or the file name taken from the path when the name is null), the height, the file info,
        // a literal 0 and the width.
        GoApiService.instance
                .getUploadUrl("video"
                        , videoItem.getName() == null ? FileUtil.getFileName(videoItem.getPath()) : videoItem.getName()
                        , videoItem.getHeight()
                        , FileUtil2.getFileInfo(new File(videoItem.getPath()))
                        , "video"
                        , 0
                        , videoItem.getWidth())
                .execute(new ApiCallback() {
                    @Override
                    protected void onCCSuccess(Object t) {
                        handleUploadUrl((UploadUrlDTO) t);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        notifyError(code + "", msg);
                    }

                    protected void handleUploadUrl(UploadUrlDTO uploadUrlDto) {
                        // The lists are reset so only this video's file id and coordinates are
                        // published.
                        fileIds.clear();
                        latitudes.clear();
                        longitudes.clear();

                        CaocaoLatLng latLng = LocationUtil.getVideoLocation(videoItem.getPath());

                        fileIds.add(uploadUrlDto.getFileId());
                        if (latLng != null) {
                            latitudes.add(MediaSaver.formatCoordinate(uploadUrlDto.getFileId(), latLng.getLat()));
                            longitudes.add(MediaSaver.formatCoordinate(uploadUrlDto.getFileId(), latLng.getLng()));
                        }
                        // Code 2001 means the server needs no upload (see the photo path), so the
                        // job publishes directly. In every other case the SDK credentials are
                        // stored on uploadInfo before startVodUpload, because onUploadStarted
                        // reads them from there.
                        if (uploadUrlDto.getResultCode() == 2001) {
                            publish();
                        } else {
                            if (uploadUrlDto.getSdkParam() != null) {
                                uploadInfo.uploadAddress = uploadUrlDto.getSdkParam().getUploadAddress();
                                uploadInfo.uploadAuth = uploadUrlDto.getSdkParam().getUploadAuth();
                            }
                            startVodUpload(uploadInfo.draft.getVideoItem());
                        }
                    }
                });
    }

    /**
     * 上传图片
     */
    void uploadPhotoAt(final ArrayList<GalleyItem> galleyItems, final int p) {
        // Walks the photo list one index at a time: each step either reuses a remote photo's file
        // id or waits for its upload URL response, then recurses to p + 1. At the last index it
        // starts the HTTP uploads if any photo is pending, or publishes at once. Because requests
        // are chained, fileIds follow the order of the galley items.
        AppLog.d(APP_UPLOEAD_VIDEO, "uploadPhoto,p:" + p);
        // Reset on every step, so the success counter is zero when startHttpUploads runs after the
        // last index.
        completedCount = 0;
        final GalleyItem galleyItem = galleyItems.get(p);
        if (galleyItem.getPath().startsWith("http")) {
            fileIds.add(galleyItem.getFileId());
            AppLog.d(APP_UPLOEAD_VIDEO, "uploadPhoto fileid:" + galleyItem.getFileId() +
                    ",position:" + galleyItem.getLat() + "-" + galleyItem.getLng());
            // A coordinate is recorded only when both latitude and longitude are non-zero;
            // latitude 0 with longitude 120 records nothing.
            if (galleyItem.getLat() != 0 && galleyItem.getLng() != 0) {
                latitudes.add(MediaSaver.formatCoordinate(galleyItem.getFileId(), galleyItem.getLat()));
                longitudes.add(MediaSaver.formatCoordinate(galleyItem.getFileId(), galleyItem.getLng()));
            }
            if (p == galleyItems.size() - 1) {
                if (pendingPhotos.size() > 0) {
                    startHttpUploads();
                } else {
                    publish();
                }
            } else {
                uploadPhotoAt(uploadInfo.draft.getGalleyItems(), p + 1);
            }
            return;
        }

        AppLog.d(APP_UPLOEAD_VIDEO, "uploadPhoto p:" + p + ",path:" + galleyItem.getPath());

        // Local photo: request its upload details, using the file name from the path when the item
        // has no name. The request is bound to the service lifecycle rather than executed on its
        // own.
        GoApiService.instance.getUploadUrl(
                "photo"
                , TextUtils.isEmpty(galleyItem.getName()) ? FileUtil.getFileName(galleyItem.getPath()) : galleyItem.getName()
                , galleyItem.getHeight()
                , FileUtil2.getFileInfo(new File(galleyItem.getPath()))
                , "photo"
                , 0
                , galleyItem.getWidth())
                .bind(this).subscribe(new ApiCallback() {
            @Override
            protected void onCCSuccess(Object t) {
                handleUploadUrl((UploadUrlDTO) t);
            }

            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                notifyError(code + "", msg);
            }

            protected void handleUploadUrl(UploadUrlDTO bean) {
                AppLog.d("fileId", bean.getFileId());
                fileIds.add(bean.getFileId());
                // The new file id is also stored on the item itself.
                galleyItem.setFileId(bean.getFileId());
                if (galleyItem.getLat() != 0 && galleyItem.getLng() != 0) {
                    latitudes.add(MediaSaver.formatCoordinate(bean.getFileId(), galleyItem.getLat()));
                    longitudes.add(MediaSaver.formatCoordinate(bean.getFileId(), galleyItem.getLng()));
                }
                // Any code other than 2001 keeps the photo for upload, with its HTTP descriptor
                // and SDK credentials stored under its current (possibly compressed) path.
                if (bean.getResultCode() != 2001) {//2001表示不需要上传了
                    if (bean.getHttpInfo() != null) {
                        httpInfos.put(galleyItem.getPath(), bean.getHttpInfo());
                    }
                    if (bean.getSdkParam() != null) {
                        uploadAuths.put(galleyItem.getPath(), bean.getSdkParam().getUploadAuth());
                        uploadAddresses.put(galleyItem.getPath(), bean.getSdkParam().getUploadAddress());
                    }
                    pendingPhotos.add(galleyItem);
                }
                // Only the last index decides between uploading the pending photos and publishing
                // straight away.
                if (p == galleyItems.size() - 1) {
                    if (pendingPhotos.size() > 0) {
                        startHttpUploads();
                    } else {
                        publish();
                    }
                } else {
                    uploadPhotoAt(uploadInfo.draft.getGalleyItems(), p + 1);
                }
            }
        });
    }

    /**
     * 开始多图上传
     */
    void startHttpUploads() {
        // Starts one UploadTask for each pending photo. Each success increments completedCount and
        // the last one triggers publish; the first failure cancels every task and ends the job
        // with an error. With nothing pending, or no HTTP descriptors at all, nothing starts.
        if (pendingPhotos.isEmpty() || httpInfos.isEmpty()) {
            return;
        }

        UploadTask task;

        for (int i = 0; i < pendingPhotos.size(); i++) {
            GalleyItem item = pendingPhotos.get(i);
            UploadUrlDTO.HttpInfo httpInfo = httpInfos.get(item.getPath());
            // The method code handed to UploadTask is 2002 when the descriptor's method is "post"
            // in any letter case, and 2003 for anything else.
            int requestMethod = 2003;
            if ("post".equalsIgnoreCase(httpInfo.getHttpMethod())) {
                requestMethod = 2002;
            }
            // The request URL is the descriptor URL, then "?", then the descriptor params rendered
            // by HttpUtils.toQueryString.
            String url = httpInfo.getUrl() + "?" + HttpUtils.toQueryString(httpInfo.getParams());
            task = new UploadTask(requestMethod, url, httpInfo.getHeaders(), i, new File(item.getPath()));
            // 当前任务的下标
            final int taskIndex = i;
            task.setListener(new UploadTaskListener() {
                @Override
                public void onPreExecute() {
                    AppLog.d(APP_UPLOEAD_VIDEO, "onPreExecute");
                }

                @Override
                public void onProgress(int countProgress) {
                    onPhotoProgress(taskIndex, countProgress);
                }

                @Override
                public void onUploadResult(int index, boolean result) {
                    AppLog.d(APP_UPLOEAD_VIDEO, "onUploadResult,index:" + index + ",result:" + result);
                    if (result) {
                        // Results whose index falls outside the pending list are ignored and not
                        // counted.
                        if (index < 0 || index >= pendingPhotos.size()) {
                            return;
                        }

                        completedCount++;
                        // With three pending photos, publish runs when the third success brings
                        // completedCount to 3.
                        if (completedCount >= pendingPhotos.size()) {
                            publish();
                        }

                    } else {
                        // A single failed photo stops every task still running and clears the list
                        // before reporting the error.
                        for (UploadTask uploadTask : uploadTasks) {
                            if (uploadTask != null && !uploadTask.isCancelled()) {
                                uploadTask.cancel(true);
                            }
                        }
                        uploadTasks.clear();
                        notifyError("", "");
                    }
                }
            });
            task.execute();

            // Kept so cancelTasks and a failure in another task can reach it.
            uploadTasks.add(task);
        }
    }

    /**
     * 压缩图片
     */
    private void compressPhotos(final ArrayList<GalleyItem> galleyItems) {
        // Compresses, with Luban, each local non-GIF photo that is not already in the compress
        // directory, writing the result there. Each success rewrites the item's path, name, size
        // and location. Uploads start when every needed compression has finished, or at once when
        // none is needed.
        AppLog.d(APP_UPLOEAD_VIDEO, "compressPhotos");

        needCompressCount = 0;

        String systemCacheDir = CacheDirUtil.getCompressDir(getBaseContext()).getPath();
        for (final GalleyItem galleyItem : galleyItems) {
            // Skipped: remote paths, empty paths, GIFs, and files whose parent directory is
            // already the compress directory.
            if (galleyItem.getPath().startsWith("http") ||
                    TextUtils.isEmpty(galleyItem.getPath()) ||
                    galleyItem.getPath().toLowerCase().endsWith(".gif") ||
                    new File(galleyItem.getPath()).getParent().equals(systemCacheDir)) {
                continue;
            }

            needCompressCount++;

            Luban.with(getBaseContext())
                    .load(Uri.fromFile(new File(galleyItem.getPath())))
                    .ignoreBy(100)
                    .setTargetDir(systemCacheDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            AppLog.d(APP_UPLOEAD_VIDEO, "compressPhotos onSuccess");
                            String path = file.getAbsolutePath();
                            // From here on the item points at the compressed file, so upload
                            // requests and the path-keyed maps use this new path.
                            galleyItem.setPath(path);
                            galleyItem.setName(file.getName());
                            // getImageSize returns width at index 0 and height at index 1.
                            int[] sizes = FileUtil.getImageSize(path);
                            galleyItem.setWidth(sizes[0]);
                            galleyItem.setHeight(sizes[1]);
                            // Location is read again from the compressed file and kept only when
                            // one is found.
                            CaocaoLatLng caocaoLatLng = LocationUtil.getImageLocation(galleyItem.getPath());
                            if (caocaoLatLng != null) {
                                galleyItem.setLat(caocaoLatLng.getLat());
                                galleyItem.setLng(caocaoLatLng.getLng());
                            }
                            incrementCompressCount();
                            AppLog.d(APP_UPLOEAD_VIDEO, "compressPhotos onSuccess mCompressedCount:" + compressedCount + ",mNeedCompressCount:" + needCompressCount);

                            // With three images needing compression, uploads start when the third
                            // success brings compressedCount to 3.
                            if (compressedCount >= needCompressCount) {
                                uploadPhotos(galleyItems);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLog.d(APP_UPLOEAD_VIDEO, "photo compress onError:" + e.getMessage());

                            // An error only logs and zeroes both counters; this callback starts no
                            // upload.
                            resetCompressCount();
                        }
                    }).launch();
        }

        // When every photo was skipped, no callback will fire, so uploading starts here.
        if (needCompressCount == 0) {
            uploadPhotos(galleyItems);
        }
    }

    /**
     * 汇总各图片的上传进度并通知
     */
    private synchronized void onPhotoProgress(int index, int progress){
        // Skips the work when the progress stored for this task index is unchanged.
        if (progressMap == null
                || (progressMap.get(index) != null && progressMap.get(index) == progress)){
            return;
        }

        // Records this task's percent; unchanged values returned earlier and caused no broadcast.
        progressMap.put(index, progress);

        // The overall percent is the sum of stored percents divided by the pending photo count;
        // two photos at 50 and 100 give 150 / 2 = 75. Tasks that have not reported yet count as 0.
        int totalProgress = 0;
        for (int i = 0;i < progressMap.size();i++){
            totalProgress += progressMap.valueAt(i);
        }

        int value = totalProgress / pendingPhotos.size();
        updateProgress(value);
    }

    private void uploadPhotos(ArrayList<GalleyItem> galleyItems) {
        AppLog.d(APP_UPLOEAD_VIDEO, "uploadPhotos");
        // Starts the sequential upload URL chain at the first photo.
        uploadPhotoAt(galleyItems, 0);
    }

    private synchronized void resetCompressCount() {
        // Both counter updates are synchronized on the service.
        compressedCount = 0;
        needCompressCount = 0;
    }

    private synchronized void incrementCompressCount() {
        compressedCount++;
    }

    /**
     * Parcelable video description with chainable setters and setVideoId overloads for long and
     * int. Only videoPath, coverPath and videoId are written to the parcel, so videoItem is null
     * on an unparcelled copy.
     */
    @Keep
    public static class VideoInfo implements Parcelable {

        /**
         * Required by Parcelable to rebuild instances and arrays from a parcel.
         */
        public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
            @Override
            public VideoInfo createFromParcel(Parcel source) {
                return new VideoInfo(source);
            }

            @Override
            public VideoInfo[] newArray(int size) {
                return new VideoInfo[size];
            }
        };

        private VideoItem videoItem;
        private String videoPath;
        private String coverPath;
        private long videoId;

        public VideoItem getVideoItem() {
            return videoItem;
        }

        public VideoInfo setVideoItem(VideoItem videoItem) {
            this.videoItem = videoItem;
            return this;
        }

        public VideoInfo setVideoId(long videoId){
            this.videoId = videoId;
            return this;
        }

        public String getVideoPath() {
            return videoPath;
        }

        public VideoInfo setVideoPath(String videoPath) {
            this.videoPath = videoPath;
            return this;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public VideoInfo setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public long getVideoId() {
            return videoId;
        }

        public VideoInfo setVideoId(int videoId) {
            this.videoId = videoId;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor below: path,
            // cover, id.
            dest.writeString(this.videoPath);
            dest.writeString(this.coverPath);
            dest.writeLong(this.videoId);
        }

        public VideoInfo() {
        }

        protected VideoInfo(Parcel in) {
            this.videoPath = in.readString();
            this.coverPath = in.readString();
            this.videoId = in.readLong();
        }

    }

    /**
     * The job sent to the service through the intent. The service reads and writes its private
     * fields directly, since the class is nested in it.
     */
    public static class UploadInfoDTO implements Parcelable {

        public static final Parcelable.Creator<UploadInfoDTO> CREATOR = new Parcelable.Creator<UploadInfoDTO>() {
            @Override
            public UploadInfoDTO createFromParcel(Parcel source) {
                return new UploadInfoDTO(source);
            }

            @Override
            public UploadInfoDTO[] newArray(int size) {
                return new UploadInfoDTO[size];
            }
        };

        private String extra;
        private DraftDTO draft;
        private int type;
        private String uploadAuth;
        private String uploadAddress;

        public DraftDTO getDraft() {
            return draft;
        }

        public UploadInfoDTO(){
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here (extra, type, auth, address, draft) must stay in step with the
            // Parcel constructor's read order.
            dest.writeString(this.extra);
            dest.writeInt(this.type);
            dest.writeString(this.uploadAuth);
            dest.writeString(this.uploadAddress);
            dest.writeParcelable(this.draft, flags);
        }

        protected UploadInfoDTO(Parcel in) {
            this.extra = in.readString();
            this.type = in.readInt();
            this.uploadAuth = in.readString();
            this.uploadAddress = in.readString();
            // The draft is read with DraftDTO's class loader so the nested Parcelable can be
            // found.
            this.draft = in.readParcelable(DraftDTO.class.getClassLoader());
        }
    }

    /**
     * Helpers used after a successful post to store or remove the video file, and to format
     * "fileId:coordinate" strings.
     */
    static class MediaSaver{

        /**
         * 保存或删除，后台任务完成后处理文件存储问题<br>
         * @param source 待处理的文件路径
         * @param needSave 是否需要保存文件（true-保存文件到相册， false-删除缓存文件）
         */
        public static void saveOrDelete(final Context context, String source, boolean needSave){
            // An empty path needs no handling.
            if (TextUtils.isEmpty(source)) return;

            //需要保存且是网络地址，则先下载再保存到相册
            if (needSave && source.startsWith("http")) {
                // A remote video that should be kept is downloaded first and goes to the album
                // when the downloader reports the local file.
                MediaDownloader.download(source, new DownloadCallback() {
                    @Override
                    public void onDownloaded(File target) {
                        saveToAlbum(context, target);
                    }

                });
                return;
            }

            File target = new File(source);
            if (!target.exists()){
                return;
            }
            // When the video is not kept, only a file inside the video cache directory is deleted;
            // files elsewhere stay untouched.
            if (!needSave) {
                if (target.getPath().startsWith(CacheDirUtil.getVideoCacheDir(context).getPath())) {
                    target.delete();
                }
                return;
            }

            saveToAlbum(context, target);
        }

        private static void saveToAlbum(Context context, File target){
            // A file already under the album path is left as it is.
            if (isInAlbum(target)) {
                return;
            }

            // Keeps the file's own name, falling back to the current epoch milliseconds plus
            // ".mp4" when the name is empty.
            String name = TextUtils.isEmpty(target.getName()) ? (System.currentTimeMillis() + ".mp4") : target.getName();
            File dest = new File(CacheDirUtil.getAlbumPath(), name);

            try {
                // The file is moved into the album directory by renaming, then a media scan is
                // requested for the new location.
                target.renameTo(dest);
                //广播更新媒体库
                scanMedia(context, dest);
            }catch (Exception e){
                AppLog.d(APP_UPLOEAD_VIDEO, "saveToLocal error:" + e.getMessage());
            }
        }

        private static boolean isInAlbum(File target){
            // Album membership is decided by path prefix only.
            return target != null && target.exists() && target.getPath().startsWith(CacheDirUtil.getAlbumPath());
        }

        private static void scanMedia(Context context, File file){
            //广播更新媒体库
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            context.sendBroadcast(mediaScanIntent);
        }

        /**
         * 格式化坐标点
         */
        private static String formatCoordinate(String fileId, double coordinate) {
            // The double becomes text through string concatenation, so ("abc", 30.0) gives
            // "abc:30.0" and ("abc", 120.5) gives "abc:120.5".
            return joinPair(fileId, coordinate + "");
        }

        private static String joinPair(String a, String b) {
            return String.format("%s:%s", a, b);
        }
    }
}
