/*
 * Cuts one ongoing recording into a series of audio files, each saved as a database row under a
 * shared group id. setRecordInfo must run first: it resets the file index and group and fixes the
 * split interval, and until it runs createFileInfo returns null. createFileInfo opens a new file
 * and row, and splitFile2 closes the current row and hands a fresh file path to RecordController.
 * startTimer schedules splitTask on the main thread, which splits, passes the group to the
 * uploader and reschedules itself while RecordController still reports recording; stopTimer clears
 * it.
 */
package belvivo.sdk.soundrecord;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.soundrecord.db.AudioFileInfo;
import belvivo.sdk.soundrecord.db.DbExtraBean;
import belvivo.sdk.soundrecord.db.DbManager;
import belvivo.sdk.soundrecord.uploader.UploadHelper;
import belvivo.sdk.soundrecord.util.FileNameUtil;
import belvivo.sdk.soundrecord.util.FileUtil2;
import belvivo.sdk.soundrecord.util.SoundLog;
import belvivo.sdk.soundrecord.util.TimeUtil;

/**
 * 录音分割器
 */
class RecordSplitter {

    //录音文件切分间隔
    private static int splitIntervalMs;
    /**
     * Shared instance, created lazily by getInstance when still null.
     */
    private static RecordSplitter instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Index of the next file in the group; it appears in the file name and as the extra count, and
     * grows by one for each created file.
     */
    private volatile int splitCount = 0;
    private RecordInfo recordInfo;
    /**
     * Set once per recording from the order number so every split part shares it; cleared by
     * setRecordInfo.
     */
    private String groupId;
    /**
     * Row of the file currently being written, which finishCurrentFile closes.
     */
    private AudioFileInfo fileInfo = null;

    public static RecordSplitter getInstance() {
        if (instance == null) {
            instance = new RecordSplitter();
        }
        return instance;
    }

    /**
     * 记录开始录音的时间，创建音频文件保存录音数据。
     */
    public synchronized AudioFileInfo createFileInfo() {
        // 如果录音信息为 null，返回
        if (recordInfo == null) {
            return null;
        }
        String orderId = recordInfo.getOrderNo();
        // 初始化 groupId
        if (TextUtils.isEmpty(groupId)) {
            groupId = FileNameUtil.withTimestamp(orderId);
        }
        // Example: after setRecordInfo the first part gets index 0, the next split uses 1, then 2,
        // and so on.
        String fileName = FileNameUtil.withIndexTimestamp(groupId, splitCount);
        AudioFileInfo info = new AudioFileInfo();
        info.setGroupid(groupId);
        info.setOrderNo(orderId);
        info.setGroupTask(false);
        info.setUid(recordInfo.getUid());
        info.setUtype(recordInfo.getUtype());
        info.setBizLine(recordInfo.getBizLine());
        info.setRecordStartTime(TimeUtil.currentTimeMillis());
        // Status 1 marks a file still being recorded; finishCurrentFile switches it to 2.
        info.setRecordStatus(1);
        info.fileName = fileName;
        DbExtraBean bean = new DbExtraBean(fileName);
        info.setExtra(bean.toJsonString());
        info.setExtraCount(splitCount);
        info.setPosition("0");
        info.setScene("order");
        info.setRecordType("normal");
        String audioFilePath = FileUtil2.createAudioFile(CommonUtil.getContext(), FileNameUtil.getRecorderDirName(), fileName);
        // 保存录音文件路径
        info.setAudioFilePath(audioFilePath);
        // The row is saved before the counter advances, so its stored extra count matches the
        // index in its file name.
        DbManager.getInstance().insert(info);
        ++splitCount;
        return info;
    }

    public void stopTimer() {
        handler.removeCallbacksAndMessages(null);
    }

    public AudioFileInfo refreshFileInfo() {
        fileInfo = createFileInfo();
        return fileInfo;
    }

    public void setRecordInfo(RecordInfo recordInfo) {
        splitCount = 0;
        groupId = null;
        fileInfo = null;
        this.recordInfo = recordInfo;
        splitIntervalMs = recordInfo.getSplitInterval();
        // Intervals below one minute are raised to it: 30000 becomes 60000, while 90000 stays as
        // given.
        if (splitIntervalMs < 60000) {
            splitIntervalMs = 60 * 1000;
        }
    }

    private Runnable splitTask = new Runnable() {
        @Override
        public void run() {
            splitFile2();
            // The group is passed to the uploader only after splitFile2 has marked the previous
            // file done.
            UploadHelper.execUpload2(groupId, recordInfo);
            if (RecordController.getInstance().isRecording()) {
                // Removing first keeps at most one pending copy of the task; once recording has
                // stopped the chain ends here.
                handler.removeCallbacks(splitTask);
                handler.postDelayed(splitTask, splitIntervalMs);
            }
        }
    };

    public void splitFile2() {
        // 如果当前不是录音状态，返回
        if (!RecordController.getInstance().isRecording()) {
            return;
        }
        SoundLog.info("SoundFileSplitUpload", "------------------- splitFile() -> mCount= " + splitCount);
        // 更新之前音频文件对象的录音结束时间和录音状态
        finishCurrentFile();
        // 为下一个音频文件创建对象
        fileInfo = createFileInfo();
        SoundLog.info("SoundFileSplitUpload", "splitFile() -> mAudioFileInfo=" + fileInfo);
        // 将新文件路径交给录音控制器
        RecordController.getInstance().switchAudioFile(fileInfo.getAudioFilePath());
    }

    public void startTimer() {
        // Clearing first means repeated calls restart the countdown instead of queueing extra
        // splits.
        handler.removeCallbacks(splitTask);
        handler.postDelayed(splitTask, splitIntervalMs);
    }

    public void finishCurrentFile() {
        // Before the first file exists there is nothing to close, so this is only logged.
        if (fileInfo == null) {
            SoundLog.error("SoundFileSplitUpload", "updateFileInfo2RecoundDone() fileInfo 为null");
            return;
        }
        SoundLog.info("SoundFileSplitUpload", "updateFileInfo2RecordDone()");
        // 保存录音结束时间，更新录音状态为结束
        fileInfo.setRecordEndTime(TimeUtil.currentTimeMillis());
        fileInfo.setRecordStatus(2);
        DbManager.getInstance().update(fileInfo);
    }
}
