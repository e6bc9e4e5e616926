/*
 * Decides whether voice recording may start. With RECORD_AUDIO granted, it probes the microphone
 * by briefly recording, returns the probe result, and posts a TextEvent when the mic is busy.
 * Without the permission it returns false, and on Android 6.0 and later it schedules a runtime
 * permission request. The request's callbacks add nothing beyond their defaults, so only a later
 * call sees a new grant.
 */
package com.belvivo.im.imui.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;

import com.belvivo.im.R;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.event.TextEvent;

import org.greenrobot.eventbus.EventBus;

public class RecordPermissionHelper {
    public static boolean checkRecordPermission(final Activity activity) {
        if (activity.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            boolean available = isMicrophoneAvailable();
            if (!available) {
                // Posts a busy-microphone notice through EventBus.
                ImLog.verbose("ImAudioRecordPermission", "麦克风 不可用");
                EventBus.getDefault().post(
                        new TextEvent(activity.getString(R.string.sdk_im_current_have_other_recording_so_not_send_voice)));
            }
            return available;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request is posted 10 ms later through MainThreadHandler; the method has
                // already returned false by the time it runs.
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PermissionRequest.with(activity)
                                .setExplainText(CommonUtil.getContext().getString(R.string.im_audio_permission_explain))
                                .setSecondExplainText(CommonUtil.getContext().getString(R.string.im_audio_permission_denied))
                                .permission(Manifest.permission.RECORD_AUDIO)
                                .request(new PermissionCallback2() {
                                    @Override
                                    public void onFail() {
                                        super.onFail();
                                    }

                                    @Override
                                    public void onFinish() {
                                        super.onFinish();
                                    }

                                    @Override
                                    public void onSuccess() {
                                    }
                                });
                    }
                }, 10L);
            } else {
                // Below Android 6.0 there is no runtime request, so an empty TextEvent is posted
                // instead.
                EventBus.getDefault().post(new TextEvent(""));
            }
        }
        return false;
    }

    public static boolean isMicrophoneAvailable() {
        AudioRecord recorder = null;
        boolean isAvailable = false;

        try {
            // The probe records at 44100 Hz mono with the default encoding and a 44100-byte
            // buffer.
            int sampleRateInHz = 44100;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_DEFAULT;
            int bufferSizeInBytes = 44100;
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);

            // Probes only from the stopped state. If startRecording does not reach RECORDING, or
            // throws, the result stays false.
            if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                boolean recording = true;
                recorder.startRecording();
                if (recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.stop();
                    recording = false;
                }
                recorder.stop();
                isAvailable = recording;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Release runs in every case so the probe never keeps the microphone; errors from
            // release are ignored.
            if (recorder != null) {
                try {
                    recorder.release();
                } catch (Exception e) {
                    e.toString();
                }
            }
        }

        return isAvailable;
    }
}
