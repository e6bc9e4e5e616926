/*
 * Manages one voice recording session per instance, writing to a timestamped .aac file in the
 * shared im_cache folder and passing start and stop to b_2.a() with the caller's a_2.a_3 callback.
 * A FLAG_RECORDING bit in mFlags blocks overlapping starts and tells stop and cancel whether there
 * is anything to end. stopRecord returns the file path, or EMPTY_DIR when nothing usable was
 * written. cancelRecord deletes the file and clears the path.
 */
package com.belvivo.im.view.util;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.record.a_2;
import belvivo.sdk.record.b_2;

import com.belvivo.im.utils.IMLogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 录音管理器
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    private static final int CODE_READY = 0X014;
    private static final int CODE_START = 0X011;
    private static final int CODE_STOP = 0X012;
    private static final int CODE_CANCEL = 0X013;

    private static final int FLAG_RECORDING = 1;
    private String mRecordPath;
    /**
     * Bit field; only FLAG_RECORDING is used, set before recording starts and cleared on stop,
     * cancel or IOException.
     */
    private int mFlags = 0;
    private int code = CODE_READY;
    /**
     * Sentinel returned by stopRecord in place of a path when there is no usable file.
     */
    public static final String EMPTY_DIR = "empty_dir";

    public AudioRecorder(Context context) {}

    /**
     * The output path is regenerated from the current time unless this instance is already
     * recording.
     */
    public void startRecord(a_2.a_3 callback) {
        IMLogUtil.i(TAG, "[startRecord]");
        // A second call while the flag is set returns before the path is replaced, so the running
        // recording keeps its file.
        if ((mFlags & FLAG_RECORDING) != 0) {
            return;
        }
        mRecordPath =
                new File(AudioCacheUtil.getCacheDir(), System.currentTimeMillis() + ".aac")
                        .getAbsolutePath();
        if (code == CODE_START) {
            return;
        }
        try {
            // When b_2.a().f() is true, only a log line is written, the flag stays clear and no
            // new recording starts.
            if (b_2.a().f()) {
                IMLogUtil.e(TAG, "------------------  当前正在录音");
            } else {
                IMLogUtil.e(TAG, "------------------  当前没在录音");
                // The flag is set before the call so the IOException branch can clear it again.
                mFlags |= FLAG_RECORDING;
                b_2.a().a(mRecordPath, callback);
            }
        } catch (IOException e) {
            mFlags &= ~FLAG_RECORDING;
            e.printStackTrace();
        }
    }

    /**
     * Sets code and returns a result even when no recording was running.
     */
    public String stopRecord() {
        IMLogUtil.i(TAG, "[stopRecord]");

        code = CODE_STOP;

        if ((mFlags & FLAG_RECORDING) != 0) {
            b_2.a().e();
            mFlags &= ~FLAG_RECORDING;
        }

        if (TextUtils.isEmpty(mRecordPath)) {
            return EMPTY_DIR;
        }
        File file = new File(mRecordPath);
        // File.length() is 0 for a missing file as well as an empty one, so both give EMPTY_DIR.
        // The path is kept, so calling stop twice returns the same path.
        if (file.length() == 0) {
            return EMPTY_DIR;
        }
        return mRecordPath;
    }

    /**
     * Unlike stopRecord, this deletes the output.
     */
    public void cancelRecord() {
        IMLogUtil.i(TAG, "[cancelRecord]");
        if ((mFlags & FLAG_RECORDING) != 0) {
            b_2.a().e();
            mFlags &= ~FLAG_RECORDING;
        }
        code = CODE_CANCEL;

        // mRecordPath is null if startRecord was never called.
        if (mRecordPath != null) {
            File sampleFile = new File(mRecordPath);
            if (sampleFile.exists()) {
                sampleFile.delete();
            }
        }
        // Clearing the path makes a later stopRecord return EMPTY_DIR until a new recording
        // starts.
        mRecordPath = "";
    }
}
