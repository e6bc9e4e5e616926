package belvivo.sdk.soundrecord;

import android.media.MediaRecorder;

import belvivo.sdk.soundrecord.util.SoundLog;

/**
 * Drives the microphone: records AAC audio into one file at a time, and moves on to a new file
 * when the splitter asks, without a gap in the recording state.
 */
class RecordController {

    private static final String TAG = "RecordController";
    private static RecordController instance;

    private MediaRecorder recorder;
    private volatile boolean recording;
    private RecordInfo recordInfo;

    static synchronized RecordController getInstance() {
        if (instance == null) {
            instance = new RecordController();
        }
        return instance;
    }

    boolean isRecording() {
        return recording;
    }

    RecordInfo getRecordInfo() {
        return recordInfo;
    }

    /** Starts recording info into path; false when the microphone cannot be opened. */
    synchronized boolean start(RecordInfo info, String path) {
        if (recording) {
            return false;
        }
        try {
            recorder = open(path);
            recordInfo = info;
            recording = true;
            return true;
        } catch (Exception e) {
            SoundLog.errorWithThrowable(TAG, "start failed, path=" + path, e);
            release();
            return false;
        }
    }

    /** Ends the current file and goes on recording into path. */
    synchronized void switchAudioFile(String path) {
        if (!recording) {
            return;
        }
        release();
        try {
            recorder = open(path);
        } catch (Exception e) {
            SoundLog.errorWithThrowable(TAG, "switch failed, path=" + path, e);
            release();
            recording = false;
        }
    }

    synchronized void stop() {
        release();
        recording = false;
    }

    private MediaRecorder open(String path) throws Exception {
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioSamplingRate(16000);
            mediaRecorder.setAudioChannels(1);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            mediaRecorder.release();
            throw e;
        }
        return mediaRecorder;
    }

    private void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopping right after start leaves no valid audio; the file is still kept.
                SoundLog.error(TAG, "stop: " + e);
            }
            recorder.release();
            recorder = null;
        }
    }
}
