/*
 * Runs a recording session as an Android service driven by two intent actions, working through the
 * RecordController and RecordSplitter singletons. A start request passes three checks in turn: no
 * recording is already running, an audio file could be prepared, and the controller started on it.
 * The first check that fails goes to the callback dispatcher with its own reason string. Only a
 * complete start stores the RecordInfo and group id that a later stop reuses. Stop and onDestroy
 * shut down the timer, the recorder and the current file in the same order, but only stop reports
 * a cancel and hands the group to UploadHelper.
 */
package belvivo.sdk.soundrecord;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import belvivo.sdk.soundrecord.callback.RecordCallbackDispatcher;
import belvivo.sdk.soundrecord.db.AudioFileInfo;
import belvivo.sdk.soundrecord.uploader.UploadHelper;
import belvivo.sdk.soundrecord.util.SoundLog;

import java.util.HashMap;

/**
 * Records an order's audio while the app is in the background: "start_sound_record" opens the
 * first file and starts the split timer, "stop_sound_record" finishes the file and uploads what is
 * left. The service stops itself through UploadHelper once everything is uploaded.
 */
public class RecordingService extends Service {

    private static final String TAG = "RecordingService";
    /**
     * Extra key holding the Serializable RecordInfo of a start command; onStartCommand reads it
     * back with getSerializableExtra.
     */
    static final String KEY_RECORD_INFO = "belvivo_sdk_soundrecordkey_transmit_data_to_service";

    private String groupId;
    private RecordInfo recordInfo;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches neither branch, so nothing happens.
        String action = intent == null ? null : intent.getAction();
        RecordInfo info = intent == null ? null : (RecordInfo) intent.getSerializableExtra(KEY_RECORD_INFO);
        SoundLog.info(TAG, "onStartCommand action=" + action + " info=" + info);
        if ("start_sound_record".equals(action)) {
            start(info);
        } else if ("stop_sound_record".equals(action)) {
            stop();
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service on
        // its own.
        return START_NOT_STICKY;
    }

    private void start(RecordInfo info) {
        if (info == null) {
            return;
        }
        RecordController controller = RecordController.getInstance();
        if (controller.isRecording()) {
            // The refusal is reported with the new request's info; the running recording is left
            // untouched.
            RecordCallbackDispatcher.dispatchStop(info, "current_has_been_recording");
            return;
        }
        RecordSplitter splitter = RecordSplitter.getInstance();
        splitter.setRecordInfo(info);
        AudioFileInfo fileInfo = splitter.refreshFileInfo();
        if (fileInfo == null || fileInfo.getAudioFilePath() == null) {
            RecordCallbackDispatcher.dispatchStop(info, "create_audio_file_failed");
            return;
        }
        if (!controller.start(info, fileInfo.getAudioFilePath())) {
            RecordCallbackDispatcher.dispatchStop(info, "mic_not_availablity");
            return;
        }
        // Set only after every check passed, so a failed start keeps the previous values.
        recordInfo = info;
        groupId = fileInfo.getGroupid();
        splitter.startTimer();
        HashMap<String, String> data = new HashMap<>();
        data.put("groupId", groupId);
        data.put("filePath", fileInfo.getAudioFilePath());
        RecordCallbackDispatcher.dispatchStart(info, data);
    }

    private void stop() {
        RecordController controller = RecordController.getInstance();
        // Without a running recording a stop does nothing, so no cancel and no upload are sent.
        if (!controller.isRecording()) {
            return;
        }
        RecordSplitter splitter = RecordSplitter.getInstance();
        splitter.stopTimer();
        controller.stop();
        splitter.finishCurrentFile();
        RecordCallbackDispatcher.dispatchCancel(recordInfo);
        UploadHelper.execUpload2(groupId, recordInfo);
    }

    @Override
    public void onDestroy() {
        if (RecordController.getInstance().isRecording()) {
            RecordSplitter.getInstance().stopTimer();
            RecordController.getInstance().stop();
            RecordSplitter.getInstance().finishCurrentFile();
        }
        super.onDestroy();
    }
}
