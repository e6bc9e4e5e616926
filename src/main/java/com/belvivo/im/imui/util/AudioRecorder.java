/*
 * Records microphone audio to an AAC file in an MPEG-4 container through a lazily created Recorder
 * held by a singleton. Recorder.start always stops and releases any earlier MediaRecorder before
 * it builds a new one. Both of its failure paths release the recorder and report an error code
 * instead of throwing. The state moves from idle to recording to finished, and listeners hear only
 * actual changes.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaRecorder;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger3;

import java.io.IOException;

public class AudioRecorder {

    private static AudioRecorder instance;
    private Recorder recorder;

    public static AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public boolean isRecording() {
        // A failed start never leaves the state at recording, so this reads false after one.
        return recorder != null && recorder.getState() == Recorder.RECORDING_STATE;
    }

    public void startRecording(String path) {
        if (recorder == null) {
            recorder = new Recorder();
        }
        recorder.start(path);
    }

    public void stopRecording() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    public static class Recorder {
        /**
         * Error codes go to onError and states go to onStateChanged, so the value 2 shared by
         * ERROR_RECORD_FAILED and FINISHED_STATE never collides.
         */
        public static final int ERROR_RECORD_FAILED = 2;
        public static final int ERROR_PHONE_CALLING = 3;

        public static final int IDLE_STATE = 0;
        public static final int RECORDING_STATE = 1;
        public static final int FINISHED_STATE = 2;

        private int state = IDLE_STATE;
        private RecorderListener listener = null;
        private MediaRecorder mediaRecorder = null;

	    public void start(String path) {
		    // Finishes any recording in progress first, which reports the finished state before
		    // the new start.
		    stop();
		    mediaRecorder = new MediaRecorder();
		    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		    mediaRecorder.setAudioSamplingRate(44100);
		    mediaRecorder.setAudioEncodingBitRate(15600);
		    mediaRecorder.setOutputFile(path);
		    try {
			    mediaRecorder.prepare();
		    } catch (IOException e) {
			    notifyError(Recorder.ERROR_RECORD_FAILED);
			    // Nulling the field after release lets a later stop return early instead of
			    // touching a released recorder.
			    mediaRecorder.reset();
			    mediaRecorder.release();
			    mediaRecorder = null;
			    return;
		    }
		    try {
			    mediaRecorder.start();
		    } catch (RuntimeException e) {
			    boolean permError = false;
			    AudioManager am = (AudioManager) CommonUtil.getContext().getSystemService(Context.AUDIO_SERVICE);
			    // A start failure while the audio mode is in a call or in communication is
			    // reported as ERROR_PHONE_CALLING. Any other start failure is reported as
			    // ERROR_RECORD_FAILED.
			    permError |= (am.getMode() == AudioManager.MODE_IN_CALL || am.getMode() ==
					    AudioManager.MODE_IN_COMMUNICATION);
			    if (permError) {
				    notifyError(Recorder.ERROR_PHONE_CALLING);
			    } else {
				    notifyError(Recorder.ERROR_RECORD_FAILED);
			    }
			    mediaRecorder.reset();
			    mediaRecorder.release();
			    mediaRecorder = null;
			    return;
		    }
		    setState(Recorder.RECORDING_STATE);
	    }

        public void stop() {
            if (mediaRecorder == null) {
                return;
            }
            // MediaRecorder.stop throws if it is called too soon after start. Catching the
            // exception lets release and the state change still run.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                Logger3.log("Recorder", "Catch RuntimeException on MediaRecorder.stop() due to a call immediately after MediaRecorder.start().");
            }
            mediaRecorder.release();
            mediaRecorder = null;
            setState(Recorder.FINISHED_STATE);
        }

	    public int getState() {
            return state;
        }

        private void setState(int state) {
            // Equal states are skipped, so listeners never hear the same state twice in a row.
            if (state == this.state) {
                return;
            }
            this.state = state;
            notifyStateChanged(state);
        }

        private void notifyError(int error) {
            if (null != listener) {
                listener.onError(error);
            }
        }

        private void notifyStateChanged(int state) {
            if (null != listener) {
                listener.onStateChanged(state);
            }
        }

        public interface RecorderListener {
            void onStateChanged(int state);

            void onError(int error);
        }
    }

}
