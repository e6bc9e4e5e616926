/*
 * Picks a group's recorded but not yet uploaded audio files from the database, in ascending order,
 * and sends one batch of them as an append upload. A batch is a run of files whose extraCount
 * values rise by exactly one, capped at MAX_GROUP_SIZE. The batch's first row is marked uploading
 * (status 1) and the append starts at a position read from the database. As each file finishes,
 * onPartSuccess stores status 2 with the new append position, deletes the local file and marks the
 * next file uploading. The static uploading flag stops a second batch from starting until a
 * failure or the last file's success clears it. When nothing is pending and recording has stopped,
 * the group task is marked in the database and RecordingService is stopped.
 */
package belvivo.sdk.soundrecord.uploader;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.soundrecord.RecordInfo;
import belvivo.sdk.soundrecord.RecordingService;
import belvivo.sdk.soundrecord.SoundRecordApi;
import belvivo.sdk.soundrecord.constatns.SoundConstants;
import belvivo.sdk.soundrecord.db.AudioFileInfo;
import belvivo.sdk.soundrecord.db.DbManager;
import belvivo.sdk.soundrecord.uploader.callback.adapter.UploadCallbackAdapter;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;
import belvivo.sdk.soundrecord.util.FileUtil2;
import belvivo.sdk.soundrecord.util.SoundLog;
import belvivo.sdk.soundrecord.util.TrackUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * description：上传音频文件的帮助类
 *
 */

public class UploadHelper {

    private static final String TAG = "UpLoadHelper";
    // 是否正在上传
    private static boolean uploading = false;

    /**
     * 选出背后数据库里面，待上传的数据，按顺序尝试上传一批
     *
     * @param groupId
     */
    public static void execUpload2(String groupId, RecordInfo recordInfo) {

        // Returns at once while a batch is in flight or groupId is empty; the empty-groupId case
        // does not stop the service.
        SoundLog.info(TAG, "execUpload");

        // 1. 如果正在上传 或者 groupId 为空
        if (uploading || TextUtils.isEmpty(groupId)) {

            SoundLog.info(TAG, "execUpload() return, 正在上传 或者 mSecondDir为null");
            return;
        }

        // 2. 检查 中 还有没有可上传的 文件
        List<AudioFileInfo> audioFileInfos = DbManager.getInstance().queryByGroupIdAndRecordDoneAndNotUploadAndReturnAsc(groupId);
        // Example: pending rows with extraCount 3, 4, 5, 7 give a batch of the first three,
        // because 7 breaks the run that expected 6.
        List<AudioFileInfo> uploadList = getContinuousUploadList(audioFileInfos);
        if (uploadList == null) {
            SoundLog.info(TAG, "execUpload() return， 没有可上传的文件");

            // The service is stopped only when no file is pending and recording has ended, since
            // an active recording can still add files.
            if (!SoundRecordApi.getInstance(CommonUtil.getContext()).isRecording()) {
                // 没有在录音时才结束服务
                stopRecordingService(groupId);
            }
            return;
        }

        //3. 初始化 一些变量， pathList addPosition info
        final ArrayList<String> pathList = toPathList(uploadList);
        // The flag is raised before UploadManager.upload because invalid info makes upload call
        // onFailed synchronously with code 4000, and that callback lowers the flag again.
        UploadHelper.uploading = true;
        UploadAudioInfo info = new UploadAudioInfo(recordInfo.getUserType() ,
                "normal" , recordInfo.getBusinessLine(), recordInfo.getOrderNo(),
                "" + DbManager.getInstance().queryStartTimeStampByGroupId(groupId),recordInfo.getUid(),
                pathList);
        // Used as the append offset for the batch's first file (appendFromStart reads it back
        // through getOssPosition), so this batch writes after data the object already holds.
        long prePosition = DbManager.getInstance().queryPreviousPositionByFileInfo(uploadList.get(0));
        info.setOssPosition(prePosition);

        // 4. 从 头文件 开始上传，把其 状态改为 上传中
        DbManager.getInstance().queryByFilePathAndUpdateUploadStatus(uploadList.get(0), 1);

        // 5. 开始上传，并等待 上传结果
        UploadManager.upload(
                info,
                // 这个 UploadCallback 对应的就是 更新数据库每一行的状态， 成功 更新上传结果，并且删除对应的文件 失败 把对应文件 的状态 恢复到 上传未上传
                new UploadCallbackAdapter() {
                    // Runs on the main thread after an OSS failure, or synchronously on validation
                    // failure; it lowers the flag and sets status 0 for every path in the batch so
                    // they count as not uploaded again.
                    @Override
                    public void onFailed(UploadAudioInfo info, int errorCode, String s) {

                        SoundLog.error(TAG, "addToUpload() onFailed() ->  info=" + info + "\t errorCode=" + errorCode + "\t message=" + s);


                        UploadHelper.uploading = false;

                        info.getFilePathList();
                        DbManager.getInstance().queryFilePathAndPosition0UpdateUploadStatus(info.getFilePathList(), 0);


                        TrackUtil2.trackEventWithParams("F000052","onFailed",info.toString());
                    }

                    // fileIndex indexes pathList, which keeps uploadList's order, so
                    // uploadList.get(fileIndex + 1) is the next file sent. Example with 3 files:
                    // indexes 0 and 1 each mark the following row uploading, and index 2 lowers
                    // the flag.
                    @Override
                    public void onPartSuccess(UploadAudioInfo info, String successFilePath, int fileIndex, long newAddPostion) {
                        SoundLog.fatal(TAG, "addToUpload() onPartSuccess() -> successFilePath=" + successFilePath + "\t fileIndex=" + fileIndex + "\t newAddPostion=" + newAddPostion + "\t info=" + info);


                        // 1. 更新数据库对应成功 上传记录
                        DbManager.getInstance().queryByFilePathAndUpdateUploadStatusAndPosition(
                                successFilePath, 2, newAddPostion);

                        // 2. 删除对应文件
                        FileUtil2.deleteFile(successFilePath);

                        // 如果当前传输的文件不是最后一个，那么就把下一个 置为 上传中
                        if (fileIndex < uploadList.size() - 1) {
                            DbManager.getInstance().queryByFilePathAndUpdateUploadStatus(uploadList.get(fileIndex + 1), 1);
                        }
                        if (fileIndex == uploadList.size() - 1) {
                            uploading = false;
                        }

                        TrackUtil2.trackWithParams("F000052","onPartSuccess",info.toString(),""+fileIndex);

                    }
                }
        );

    }



    /**
     * @param uploadList: 待上传 AudioFileInfo list
     * @return: 待上传 list中的 filePath 字段 list
     */
    public static ArrayList<String> toPathList(@NonNull List<AudioFileInfo> uploadList) {
        ArrayList<String> pathList = new ArrayList<>();
        for (AudioFileInfo fileInfo : uploadList) {
            pathList.add(fileInfo.getAudioFilePath());
        }
        return pathList;
    }

    /**
     * Marks the group's task in the database before stopping RecordingService through an explicit
     * intent on the app context.
     */
    private static void stopRecordingService(String groudid){

        SoundLog.fatal(TAG, "我们要准备结束掉自己了");

        DbManager.getInstance().updateGroupTaskByGruopId(groudid,true);

        Intent intent2 = new Intent(CommonUtil.getContext(), RecordingService.class);
        CommonUtil.getContext().stopService(intent2);
    }

    /**
     * 返回一个 最大数量 或者 连续的 一个列表
     * 结果列表中的元素 upLoadStatus 都是：  录制完成 未上传
     *
     * @param unUploadLists ： 录制完成 按照时间戳升序 未上传列表
     * @return
     */
    @Nullable
    public static ArrayList<AudioFileInfo> getContinuousUploadList(@Nullable List<AudioFileInfo> unUploadLists) {

        // Null or empty input yields null, which execUpload2 reads as nothing to upload.
        if (unUploadLists == null || unUploadLists.size() == 0) {
            SoundLog.info(TAG, "getContinuousCanUploadPathListAndLimitNum() result = null");
            return null;
        }

        ArrayList<AudioFileInfo> result = new ArrayList<>();
        int dizi = 0;

        // lastExtraCount starts at the first row's value and rises by one per accepted row, so
        // each following row must be exactly one higher.
        int lastExtraCount = unUploadLists.get(0).getExtraCount();
        for (AudioFileInfo fileInfo : unUploadLists) {

            // dizi counts accepted rows; the loop stops once it reaches MAX_GROUP_SIZE, even when
            // the run continues.
            if (dizi >= SoundConstants.MAX_GROUP_SIZE) {
                break;
            }

            if (lastExtraCount != fileInfo.getExtraCount()) {
                break;
            }
            result.add(fileInfo);
            lastExtraCount++;
            dizi++;
        }
        SoundLog.info(TAG, "getContinuousCanUploadPathListAndLimitNum() result = " + result);
        return result;
    }
}
