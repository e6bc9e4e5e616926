/*
 * Wraps a native speech library behind one Java object that holds three native handles as longs:
 * one shared by dialog, file transcription and voiceprint calls, one for TTS and one for
 * stream-input TTS. Every public method is synchronized on the instance and first checks whether
 * the library loaded. If it did not, the method returns 999999, a text message or 0 instead of
 * calling native code. Otherwise the method creates the handle it needs if that handle is still 0,
 * then forwards its arguments to the matching native method. The private methods ending in an
 * underscore pass native events to whichever callback interface the initialize or start methods
 * stored. They turn int codes into enums and byte arrays into Strings along the way.
 */
package com.alibaba.mit.nui;

public class NativeNui
{
    private static final String TAG = "NativeNui_JAVA";
    /**
     * Set to true only when loadLibrary succeeds. Every public method tests it before touching a
     * native method, so a missing library never reaches native code from here.
     */
    private static boolean soLoadedInThisClassLoader = false;
    static {
        try {
            System.loadLibrary("neonuijni_mit_public");
            soLoadedInThisClassLoader  = true;
        } catch (Throwable e) {
            soLoadedInThisClassLoader = false;
            String message = "load library failed, " + e;
        }
    }

    /**
     * The shared instance returned by GetInstance, built with the no-argument constructor, so only
     * its dialog handle is created up front.
     */
    private static NativeNui nui_ = null;
    private boolean mInit = false;
    /**
     * Zero means no native instance exists yet. The Check helpers create one on demand, and
     * release, tts_release and stopStreamInputTts set their handle back to zero so the next call
     * builds a fresh one.
     */
    private long handle = 0;
    private long tts_handle = 0;
    private long stream_input_tts_handle = 0;
    /**
     * Stays MODE_DIALOG unless the typed constructor is used, which records the mode it was given.
     */
    private Constants.ModeType mModeType = Constants.ModeType.MODE_DIALOG;

    private INativeNuiCallback callback;
    private INativeTtsCallback tts_callback;
    private INativeStreamInputTtsCallback stream_input_tts_callback;
    private INativeFileTransCallback file_trans_callback;

    /**
     * Creates only the dialog handle; the TTS and stream-input handles stay 0 until the first call
     * that needs them.
     */
    public NativeNui() {
     	if (! soLoadedInThisClassLoader) {
      		return;
       }
        handle = native_get_new_nui();
        String message = "nui handle = " + handle;
    }
    public NativeNui(Constants.ModeType type) {
      	if (! soLoadedInThisClassLoader) {
      		return;
      	}

        // Only the handle matching the mode is created eagerly. For example, MODE_TTS leaves
        // handle at 0, and the first dialog call creates it through CheckHandle.
        if (type == Constants.ModeType.MODE_TTS) {
            tts_handle = native_get_new_nui_tts();
            String message = "nui tts handle = " + tts_handle;
        } else if (type == Constants.ModeType.MODE_STREAM_INPUT_TTS) {
            stream_input_tts_handle = native_get_new_stream_input_tts();
            String message = "stream input tts handle = " + stream_input_tts_handle;
        } else {
            handle = native_get_new_nui();
            String message = "nui handle = " + handle;
        }
        mModeType = type;
    }

    /**
     * Called only from synchronized methods of this object, and the intrinsic lock is reentrant,
     * so taking it again here does not block.
     */
    private synchronized void CheckHandle() {
        if(handle == 0) {
            handle = native_get_new_nui();
        }
    }
    private synchronized void CheckTtsHandle() {
        if(tts_handle == 0) {
            tts_handle = native_get_new_nui_tts();
        }
    }
    private synchronized void CheckStreamInputTtsHandle() {
        if(stream_input_tts_handle == 0) {
            stream_input_tts_handle = native_get_new_stream_input_tts();
        }
    }

    /**
     * The class-level lock keeps two threads that race on the first call from each building a
     * separate instance.
     */
    public static synchronized NativeNui GetInstance() {
        if (null == nui_)
            nui_ = new NativeNui();
        return nui_;
    }

    /**
     * Stores the callback before native_init runs, so it is already in place for any event
     * delivered through onNuiEventCallback_. Only this overload and tts_initialize pass parameters
     * through CommonUtils.fillHardwareInfo; the three-argument overloads send them unchanged with
     * save_log false.
     */
    public synchronized int initialize(INativeNuiCallback callback,
                                       String parameters, Constants.LogLevel logLevel, boolean save_log) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        this.callback = callback;
        CheckHandle();
        parameters = CommonUtils.fillHardwareInfo(parameters);
        return native_init(handle, parameters, Constants.LogLevel.toInt(logLevel), save_log);
    }

    public synchronized int initialize(INativeNuiCallback callback,
                                       String parameters, Constants.LogLevel logLevel) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        this.callback = callback;
        CheckHandle();
        return native_init(handle, parameters, Constants.LogLevel.toInt(logLevel), false);
    }

    /**
     * The file transcription overloads initialize the same handle as dialog and differ only in
     * which callback field they fill. onFileTransEventCallback_ reads file_trans_callback, while
     * onNuiEventCallback_ reads callback.
     */
    public synchronized int initialize(INativeFileTransCallback callback,
                                       String parameters, Constants.LogLevel logLevel) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        this.file_trans_callback = callback;
        CheckHandle();
        return native_init(handle, parameters, Constants.LogLevel.toInt(logLevel), false);
    }

    public synchronized int initialize(INativeFileTransCallback callback,
                                       String parameters, Constants.LogLevel logLevel, boolean save_log) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        this.file_trans_callback = callback;
        CheckHandle();
        return native_init(handle, parameters, Constants.LogLevel.toInt(logLevel), save_log);
    }

    /**
     * Calls CheckHandle first, so if handle is already 0 a native instance is created and released
     * at once. The native result is ignored and 0 is always returned on this path. callback is
     * left in place, unlike in tts_release.
     */
    public synchronized int release() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        native_release(handle);
        handle = 0;
        return 0;
    }

    @Override
    protected void finalize() {
        release();
    }

    public synchronized int startDialog(Constants.VadMode vad_mode, String parameters) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_start_dialog(handle, vad_mode.getCode(), parameters);
    }

    public synchronized int startText2Action(boolean is_dialog, String text, String text_dialog_context, String text_dialog_param) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        String message = "start Text2Action with text=" + text + " context=" + text_dialog_context + " dialog_param=" + text_dialog_param;
        CheckHandle();
        return native_start_text_dialog(handle, is_dialog, text, text_dialog_context, text_dialog_param);
    }

    public synchronized int cancelDialog() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        // cancelDialog and stopDialog share native_cancel_dialog and differ only in the save_audio
        // flag: true here, false in stopDialog.
        return native_cancel_dialog(handle, true);
    }

    public synchronized int stopDialog() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_cancel_dialog(handle, false);
    }

    public synchronized int resumeDialog() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_resume_dialog(handle);
    }

    public synchronized int updateAudio(byte[] buffer, int len, boolean end_flag) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        // The buffer, length and end flag go to native code unchanged.
        return native_update_audio(handle, buffer, len, end_flag);
    }

    public synchronized int setParam(String key, String content) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        String message = "set param with para " + key + " value " + content;
        CheckHandle();
        return native_set_param(handle, key, content);
    }

    public synchronized String GetVersion() {
        if (!soLoadedInThisClassLoader) {
            // Methods that return a String report an unloaded library with this text, since they
            // have no int code to return.
            return "library is not loaded";
        }
        CheckHandle();
        return native_get_version(handle);
    }

    public synchronized int setParams(String params) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        String message = "set param with " + params;
        CheckHandle();
        return native_set_params(handle, params);
    }

    public synchronized int tts_initialize(INativeTtsCallback tts_callback,
                       String parameters, Constants.LogLevel logLevel, boolean saveLog) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        // The callback is stored before the TTS handle is created or initialized, so
        // onNuiTtsEventCallback_ and the data and volume callbacks can find it during
        // native_tts_init.
        this.tts_callback = tts_callback;
        CheckTtsHandle();
        String message = "tts-handle:"+tts_handle;
        parameters = CommonUtils.fillHardwareInfo(parameters);
        return native_tts_init(tts_handle, parameters, Constants.LogLevel.toInt(logLevel), saveLog);
    }

    public synchronized int tts_release() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        // This clears tts_callback, so TTS callbacks that arrive after tts_release returns are
        // dropped.
        tts_callback = null;
        CheckTtsHandle();
        // Unlike release, this returns the native result instead of a fixed 0.
        int ret = native_tts_release(tts_handle);
        tts_handle = 0;
        return ret;
    }

    public synchronized int startTts(String text, String voice, String parameters) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckTtsHandle();
        return native_tts_play(tts_handle, text, voice, parameters);
    }

    public synchronized int pauseTts() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckTtsHandle();
        return native_tts_pause(tts_handle);
    }

    public synchronized int resumeTts() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckTtsHandle();
        return native_tts_resume(tts_handle);
    }

    public synchronized int cancelTts(String task_name) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckTtsHandle();
        return native_tts_cancel(tts_handle, task_name);
    }

    public synchronized int setparamTts(String parameter, String content) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        String message = "param:" + parameter + "; value:" + content;
        CheckTtsHandle();
        return native_tts_set_param(tts_handle, parameter, content);
    }

    /**
     * Synchronized like the other TTS methods, so the handle is read and used under the lock on
     * this object.
     */
    public synchronized String getparamTts(String parameter) {
        String message = "param:" + parameter;
        if (!soLoadedInThisClassLoader) {
            return "library is not loaded";
        }
        // Like every other TTS method, this creates the TTS handle if it is still 0, even when
        // tts_initialize has not been called.
        CheckTtsHandle();
        return native_tts_get_param(tts_handle, parameter);
    }

    public synchronized int startStreamInputTts(
            INativeStreamInputTtsCallback callback,
            String voice_name,
            String enc,
            String extend,
            int rate,
            boolean ext_output) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        // Each session replaces the stream-input callback. Because stopStreamInputTts zeroes the
        // handle, a start after a stop gets a new native instance from CheckStreamInputTtsHandle.
        this.stream_input_tts_callback = callback;
        CheckStreamInputTtsHandle();
        return native_stream_input_tts_start(stream_input_tts_handle, voice_name, enc, extend, rate, ext_output);
    }

    public synchronized int sendStreamInputTts(String text) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckStreamInputTtsHandle();
        return native_stream_input_tts_send_text(stream_input_tts_handle, text);
    }

    public synchronized int stopStreamInputTts() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckStreamInputTtsHandle();
        // The native stop runs before the callback is cleared, so events delivered during the stop
        // still reach it. Events that arrive after this method returns find a null callback and
        // are dropped.
        int ret = native_stream_input_tts_stop(stream_input_tts_handle);
        stream_input_tts_callback = null;
        stream_input_tts_handle = 0;
        return ret;
    }

    public synchronized int startFileTranscriber(String config, byte[] data) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        // File transcription shares the dialog handle, so it needs one of the initialize overloads
        // on that handle, not tts_initialize.
        return native_file_trans_start(handle, config, data);
    }

    public synchronized int cancelFileTranscriber(String taskId) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_file_trans_cancel(handle, taskId);
    }

    /**
     * Runs on the TTS handle, so calling it can create a TTS native instance. It returns 0, not
     * 999999, when the library is missing, so 0 cannot tell that case apart from an empty count.
     */
    public synchronized int getUtf8CharsNum(String text) {
        if (!soLoadedInThisClassLoader) {
            return 0;
        }
        CheckTtsHandle();
        return native_get_num_of_chars(tts_handle, text);
    }

    /**
     * All voiceprint methods act on the dialog handle. Their events come back through
     * onNuiVprEventCallback_ to the callback set by the INativeNuiCallback initialize overloads.
     */
    public synchronized int registeruserVpr(String speaker_id, String group_id, String params) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_vpr_register_user(handle, speaker_id, group_id, params);
    }
    public synchronized int registercancelVpr() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_vpr_register_cancel(handle);
    }
    public synchronized int updateuserVpr(String speaker_id, String group_id, String params) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_vpr_update_user(handle, speaker_id, group_id, params);
    }
    public synchronized int deleteuserVpr(String speaker_id, String group_id, String params) {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_vpr_delete_user(handle, speaker_id, group_id, params);
    }
    public synchronized int enableVpr() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_vpr_enable(handle);
    }
    public synchronized int disableVpr() {
        if (!soLoadedInThisClassLoader) {
            return 999999;
        }
        CheckHandle();
        return native_vpr_disable(handle);
    }

    // The following functions are called by jni when audio recording/playing state changed
    private void onNuiAudioStateChanged_(int state) {
        if (callback != null) {
            // values()[state] maps the native code by enum declaration order. Code 0 becomes the
            // first AudioState, and a code outside the enum throws ArrayIndexOutOfBoundsException.
            callback.onNuiAudioStateChanged(Constants.AudioState.values()[state]);
        }
    }

    // The following functions is called by jni when audio rms changed
    private void onNuiRMSChanged_(float val) {
        if (callback != null) {
            callback.onNuiAudioRMSChanged(val);
        }
    }

    // The following functions is called by jni to ask for audio data while a new dialog started
    private int onNuiNeedAudioData_(byte[] buffer, int len) {
        if (callback != null) {
            return callback.onNuiNeedAudioData(buffer, len);
        }
        // With no callback registered, native code is told -1 instead of receiving audio data.
        return -1;
    }

    // The following functions is called by jni when  a new vpr event arrived
    private void onNuiVprEventCallback_(int event) {
        if (callback != null) {
            // Uses NuiVprEvent.fromInt, not an ordinal lookup, so this mapping does not depend on
            // declaration order.
            callback.onNuiVprEventCallback(Constants.NuiVprEvent.fromInt(event));
        }
    }

    // The following functions is called by jni when  a new event arrived
    private void onNuiEventCallback_(int event, int retCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        if (callback != null) {
            String message = "native callback event " + event;
            if (asrResult != null) {
                String resultMessage = "native isfinish " + asrResult.finish + ";asr_result:" + asrResult.asrResult+";response:" + asrResult.allResponse;
            }
            // Maps the event by NuiEvent ordinal, so reordering that enum changes which event the
            // callback sees for a given code.
            callback.onNuiEventCallback(Constants.NuiEvent.values()[event], retCode, arg2, kwsResult, asrResult);
        }
    }

    // The following functions is called by jni when file transcriber event arrived
    private void onFileTransEventCallback_(int event, int retCode, int arg2, AsrResult asrResult, byte[] task_id) {
        if (file_trans_callback != null) {
            String message = "native callback event " + event;
            if (asrResult != null) {
                String resultMessage = "native isfinish " + asrResult.finish + ";asr_result:" + asrResult.asrResult+";task_id:" + new String(task_id);
            }
            // task_id is decoded with the platform default charset; a null array makes new String
            // throw NullPointerException before the callback runs.
            file_trans_callback.onFileTransEventCallback(Constants.NuiEvent.values()[event], retCode, arg2, asrResult, new String(task_id));
        }
    }

    // The following functions is called by jni to post tts event to java level
    private void onNuiTtsEventCallback_(int event, byte[] task_id,int retCode) {
        if (tts_callback != null) {
            // TTS events go through TtsEvent.fromInt, while the task id bytes are decoded with the
            // default charset.
            tts_callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.fromInt(event),new String(task_id), retCode);
        }
    }

    // The following functions is called by jni to deliver synthesized tts audio data
    private void onNuiTtsDataCallback_(byte[] task_id, int len, byte [] buffer) {
        if (tts_callback != null) {
            // The raw audio buffer goes to the callback without being copied, along with len.
            tts_callback.onTtsDataCallback(new String(task_id), len, buffer);
        }
    }

    // The following functions is called by jni to report the tts audio volume
    private void onNuiTtsVolCallback_(int val) {
        if (tts_callback != null) {
            tts_callback.onTtsVolCallback(val);
        }
    }

    // The following functions are called by jni when stream input tts event changed
    private void onStreamInputTtsEventCallback_(int event, byte[] task_id, byte[] session_id, int retCode,
                                                byte[] timestamp, byte[] audio_addr, byte[] audio_info) {
        if (stream_input_tts_callback != null) {
            String message = "stream input tts event: " + event;
            // All five byte arrays are decoded with the platform default charset, and a null one
            // throws NullPointerException from new String, so the callback is skipped.
            stream_input_tts_callback.onStreamInputTtsEventCallback(
                    INativeStreamInputTtsCallback.StreamInputTtsEvent.fromInt(event),
                    new String(task_id),
                    new String(session_id),
                    retCode,
                    new String(timestamp),
                    new String(audio_addr),
                    new String(audio_info)
                    );
        }
    }

    // The following functions are called by jni to deliver synthesized stream input tts audio data
    private void onStreamInputTtsDataCallback_(byte [] buffer) {
        if (stream_input_tts_callback != null) {
            // Stream-input audio arrives as a bare buffer with no length or task id, unlike the
            // TTS data callback.
            stream_input_tts_callback.onStreamInputTtsDataCallback(buffer);
        }
    }

    /**
     * Each factory returns the long stored in one of the three handle fields, and the other native
     * methods take that long back as their first argument.
     */
    private native long native_get_new_nui();
    private native long native_get_new_nui_tts();
    private native long native_get_new_stream_input_tts();
    private native String native_get_version(long handle);

    private native int native_init(long handle, String parameters, int log_level, boolean save_log);
    private native int native_release(long handle);
    private native int native_start_dialog(long handle, int vad_mode, String parameters);
    private native int native_start_text_dialog(long handle, boolean is_dialog, String text, String text_dialog_context, String text_dialog_param);
    private native int native_cancel_dialog(long handle, boolean save_audio);
    private native int native_resume_dialog(long handle);
    private native int native_update_audio(long handle, byte[] buffer, int len, boolean end_flag);
    private native int native_set_param(long handle, String key, String content);
    private native int native_set_params(long handle, String params);
    private native int native_tts_init(long handle, String parameters, int log_level, boolean save_log);
    private native int native_tts_release(long handle);
    private native int native_tts_play(long handle, String text, String voice, String parameters);
    private native int native_tts_pause(long handle);
    private native int native_tts_resume(long handle);
    private native int native_tts_cancel(long handle, String task_name);
    private native int native_tts_set_param(long handle, String parameter, String value);
    private native String native_tts_get_param(long handle, String key);
    private native int native_stream_input_tts_start(long handle, String voice_name, String enc, String extend, int rate, boolean ext_output);
    private native int native_stream_input_tts_send_text(long handle, String text);
    private native int native_stream_input_tts_stop(long handle);
    private native int native_file_trans_start(long handle, String parameters, byte[] buffer);
    private native int native_file_trans_cancel(long handle, String taskId);
    private native int native_get_num_of_chars(long handle, String text);
    private native int native_vpr_register_user(long handle,String speaker_id,String group_id,String params);
    private native int native_vpr_register_cancel(long handle);
    private native int native_vpr_update_user(long handle,String speaker_id,String group_id,String params);
    private native int native_vpr_delete_user(long handle,String speaker_id,String group_id,String params);
    private native int native_vpr_enable(long handle);
    private native int native_vpr_disable(long handle);
    private native boolean native_monkey_test_start(String key_path,String app_key,String workspace,String token_path,String input_dir,String output_dir,int thread_concurrency,int running_seconds);
    private native boolean native_monkey_test_stop();
}
