package belvivo.sdk.soundrecord;

import belvivo.sdk.soundrecord.db.AudioFileInfo;
import belvivo.sdk.soundrecord.db.DbManager;
import belvivo.sdk.soundrecord.uploader.UploadHelper;
import belvivo.sdk.soundrecord.util.SoundLog;
import belvivo.sdk.soundrecord.util.TimeUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs once at init, off the main thread: files left from an earlier run (the app stopped while
 * recording or uploading) are marked recorded and not uploaded, and their upload is started again.
 */
class RecordStartTask implements Runnable {

    private static final String TAG = "RecordStartTask";

    @Override
    public void run() {
        try {
            List<AudioFileInfo> files = DbManager.getInstance().queryByNotuploadAndStartTimeLtCurrent();
            if (files == null || files.isEmpty()) {
                return;
            }
            Map<String, AudioFileInfo> groups = new LinkedHashMap<>();
            for (AudioFileInfo file : files) {
                boolean changed = false;
                if (file.getRecordStatus() == 1) {
                    // Still marked as recording: the process ended before the file was closed.
                    file.setRecordStatus(2);
                    file.setRecordEndTime(TimeUtil.currentTimeMillis());
                    changed = true;
                }
                if (file.getAudioFileUploadStatus() == 1) {
                    // Marked as uploading when the process ended.
                    file.setAudioFileUploadStatus(0);
                    changed = true;
                }
                if (changed) {
                    DbManager.getInstance().update(file);
                }
                if (!groups.containsKey(file.getGroupid())) {
                    groups.put(file.getGroupid(), file);
                }
            }
            for (Map.Entry<String, AudioFileInfo> group : groups.entrySet()) {
                AudioFileInfo first = group.getValue();
                RecordInfo info = new RecordInfo();
                info.setOrderId(first.getOrderNo());
                info.setUserId(first.getUid());
                info.setUseType(first.getUtype());
                info.setBizType(first.getBizLine());
                SoundLog.info(TAG, "resume upload of group " + group.getKey());
                // One batch uploads at a time; the other groups go on at the next start.
                UploadHelper.execUpload2(group.getKey(), info);
            }
        } catch (Exception e) {
            SoundLog.errorWithThrowable(TAG, "resume uploads failed", e);
        }
    }
}
