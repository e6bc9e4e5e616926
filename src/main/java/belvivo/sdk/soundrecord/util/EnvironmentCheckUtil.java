/*
 * Checks whether the device can record. It compares free space on the data partition against
 * SoundConstants.MAX_RECORD_LENGTH and tests whether the microphone can be opened and started.
 */
package belvivo.sdk.soundrecord.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import belvivo.sdk.soundrecord.constatns.SoundConstants;

public class EnvironmentCheckUtil {

    // 判断存储空间是否足够
    public static boolean hasEnoughStorage() {
        // Free space in megabytes, truncated to int; it must strictly exceed the constant, so
        // equality counts as not enough.
        int mb = (int) StorageUtil.getAvailableSpaceMb();
        if (mb > SoundConstants.MAX_RECORD_LENGTH) {
            return true;
        }
        return false;
    }


    /**
     * 判断麦克风是否可用
     */
    public static boolean isMicAvailable() {
        AudioRecord recorder = null;
        Boolean isAvailable = true;
        try {
            // Opens a 44100 Hz mono recorder with a 44100-byte buffer purely as a probe; any
            // constructor or start exception falls to the catch block and yields false.
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_DEFAULT,
                    44100);

            // A recorder that is not idle right after construction counts as unavailable, and the
            // start test is skipped.
            if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_STOPPED) {
                isAvailable = false;
            }

            if (isAvailable) {
                recorder.startRecording();
                if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                    isAvailable = false;
                }
                recorder.stop();
            }
        } catch (Exception e) {
            SoundLog.error("EnvironmentCheckUtil", "validateMicAvailability() ->" + e.toString());
            e.printStackTrace();
            // Any exception means unavailable; it is logged and also sent as a tracking event.
            isAvailable = false;
            TrackUtil2.trackError("validateMicAvailability", e);
        } finally {
            // Released in finally so the microphone is freed on every path; an exception while
            // releasing is only logged and leaves the result unchanged.
            if (recorder != null) {
                try {
                    recorder.release();
                } catch (Exception e) {
                    SoundLog.error("EnvironmentCheckUtil", ""+e.toString());
                    e.toString();
                }
            }
        }
        return isAvailable;
    }


}
