/*
 * Decides whether voice recording may begin. It first checks RECORD_AUDIO, then briefly opens an
 * AudioRecord on the microphone to prove it can really capture. A denied permission starts the
 * platform request, whose answer comes back later through the activity's permission result
 * callback with IM_PERMISSION_REQUEST_CODE, or shows a dialog on older systems. The caller goes
 * ahead only on a true result.
 */
package com.belvivo.im.view.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.belvivo.im.event.TextEvent;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.utils.IMLogUtil;

import org.greenrobot.eventbus.EventBus;

public class ImPermissionWarp {

    private static final String TAG = "ImPermissionWarp";

    /**
     * 0XC is 12; the activity's permission result handler must compare against this same value.
     */
    public static final int IM_PERMISSION_REQUEST_CODE = 0XC;

    /**
     * Every member is static, and the throwing constructor makes even reflective construction
     * fail.
     */
    private ImPermissionWarp() {
        throw new RuntimeException("ImPermissionWarp has no instance");
    }

    /**
     * Returns true only when RECORD_AUDIO is granted and the mic can actually be opened. A busy
     * mic posts the having-other-recording TextEvent. A missing permission requests it on API 23 and later,
     * or shows a dialog below that. Either way it returns false.
     */
    public static boolean wrapPermissionDeny(Activity activity) {
        boolean isCheckPermission = false;
        if (activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED) {

            if (!validateMicAvailability()) {
                IMLogUtil.i(TAG, "麦克风 不可用");
                EventBus.getDefault().post(new TextEvent(""));
            } else {
                isCheckPermission = true;
            }
        } else {
            // Activity.requestPermissions exists only from API 23; before that, permissions are
            // granted at install time, so a dialog is shown instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.requestPermissions(
                        new String[] {Manifest.permission.RECORD_AUDIO}, IM_PERMISSION_REQUEST_CODE);
            } else {
                ImToast.showRecordPermissionDialog(activity);
            }
        }
        return isCheckPermission;
    }

    /**
     * 判断麦克风是否可用
     *
     * @return true麦克风可用，false麦克风异常
     */
    public static boolean validateMicAvailability() {
        // Opens the mic at 44100 Hz, mono, default encoding, with a 44100-byte buffer. It is
        // available only if the recorder starts out stopped and actually enters the recording
        // state once started. Any exception means it is not available.
        boolean isAvailable;
        AudioRecord audioRecord = null;
        try {
            audioRecord =
                    new AudioRecord(
                            MediaRecorder.AudioSource.MIC,
                            44100,
                            AudioFormat.CHANNEL_IN_MONO,
                            AudioFormat.ENCODING_DEFAULT,
                            44100);
            // A freshly built recorder reports stopped, so any other state means it could not be
            // set up.
            isAvailable = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
            if (isAvailable) {
                audioRecord.startRecording();
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                    isAvailable = false;
                }
                audioRecord.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isAvailable = false;
        } finally {
            // Runs on every path so the microphone is always handed back. An exception from
            // release is swallowed so it cannot change the result already computed.
            if (audioRecord != null) {
                try {
                    audioRecord.release();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return isAvailable;
    }
}
