/*
 * Wraps a second native library that does speech recognition through a single handle. CheckHandle
 * serves as both the library-loaded test, returning -9999 when it failed, and the lazy creator of
 * the handle. Each public method other than the constructor calls it and forwards to native code
 * only when it returns 0. The private underscore methods pass native events to the stored
 * callback. The two that receive an instance handle drop any event whose handle is not the current
 * one.
 */
package com.alibaba.mit.nui;

public class NuiSpeechRecognizer {
	private static final String TAG = "SpeechRecognizer_JAVA";
	/**
	 * Stays false when loading fails, because the catch block leaves the initial value unchanged.
	 */
	private static boolean soLoadedInThisClassLoader = false;
	static {
		try {
			System.loadLibrary("speech_recognizer_jni");
			soLoadedInThisClassLoader = true;
		} catch (Throwable e) {
			String message = "load library failed, " + e;
		}
	}
	
	private INativeSpeechRecognizerCallback callback;
	private boolean mInit = false;
	
	private long speech_recognizer_handle = 0;
	
	/**
	 * Returns -9999 when the library is not loaded; callers return this result without calling
	 * native code when it is nonzero.
	 */
	private synchronized int CheckHandle() {
		if(!soLoadedInThisClassLoader) {
			return -9999;
		}
		
		if(speech_recognizer_handle == 0) {
			speech_recognizer_handle = native_get_new_speech_recognizer();
		}
		
		return 0;
	}
	
	public NuiSpeechRecognizer() {
     	if (! soLoadedInThisClassLoader) {
			return;
		}
		
		speech_recognizer_handle = native_get_new_speech_recognizer();
		String message = "speech_recognizer_handle = " + speech_recognizer_handle;
	}

	/**
	 * The callback is stored even when CheckHandle then returns -9999, so a later successful call
	 * does not need to set it again.
	 */
	public synchronized int initialize(INativeSpeechRecognizerCallback callback,
									   String parameters, Constants.LogLevel logLevel, boolean save_log) {
		this.callback = callback;

		int ret = CheckHandle();
		if(ret != 0) {
			return ret;
		}

		int result = native_speech_recognizer_init(speech_recognizer_handle, parameters, Constants.LogLevel.toInt(logLevel), save_log);
		return result;
	}

	/**
	 * If the handle is already 0, CheckHandle creates one that is released immediately. The native
	 * result is ignored and 0 is returned.
	 */
	public synchronized int release() {
		int ret = CheckHandle();
		if(ret != 0) return ret;
		native_speech_recognizer_release(speech_recognizer_handle);
		speech_recognizer_handle = 0;
		return 0;
	}
	
	public synchronized int start(String config_json) {
		int ret = CheckHandle();
		if(ret != 0) return ret;
		return native_speech_recognizer_start(speech_recognizer_handle, config_json);
	}

	public synchronized int updateAudio(byte[] buffer, int len) {
		int ret = CheckHandle();
		if(ret != 0) return ret;
		return native_speech_recognizer_update_audio(speech_recognizer_handle, buffer, len);
	}

	public synchronized int stop() {
		int ret = CheckHandle();
		if(ret != 0) return ret;
		return native_speech_recognizer_stop(speech_recognizer_handle);
	}

	public synchronized int cancel() {
		int ret = CheckHandle();
		if(ret != 0) return ret;
		return native_speech_recognizer_cancel(speech_recognizer_handle);
	}

	public synchronized int setParams(String params) {
		int ret = CheckHandle();
		if(ret != 0) return ret;
		return native_speech_recognizer_set_params(speech_recognizer_handle, params);
	}

	// The following functions are called by jni when audio recording/playing state changed
	private void onNuiAudioStateChanged_(int state) {
		if (callback != null) {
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
		return -1;
	}

	/**
	 * Native event codes are mapped by ordinal through values()[event], so order matters. For
	 * example, 5 is SR_EVENT_ASR_RESULT, 6 is the constant NuiSpeechRecognizer and 7 is
	 * SR_EVENT_ASR_ERROR. Inserting or reordering a constant shifts every code after it.
	 */
	public enum SpeechRecognizerEvent {
		SR_EVENT_VAD_START,
		SR_EVENT_VAD_TIMEOUT,
		SR_EVENT_VAD_END,
		SR_EVENT_SESSION_START,
		SR_EVENT_ASR_PARTIAL_RESULT,
		SR_EVENT_ASR_RESULT,
		NuiSpeechRecognizer,
		SR_EVENT_ASR_ERROR,
		SR_EVENT_ATTR_RESULT,
		SR_EVENT_MIC_ERROR,
	}

	// The following functions is called by jni when an event arrived
	private void onSpeechRecognizerEventCallback_(long inst_handle, int event, byte[] result, int retCode) {
		// Events carrying any handle other than the current one are ignored. After release sets
		// the handle to 0, late events for the old native instance are dropped here.
		if (inst_handle != speech_recognizer_handle) {
			String message = "recognizer event callback handle " + inst_handle + " current obj handle " + speech_recognizer_handle;
			return;
		}

		String message = "event = " + event + " result = " + result + " errcode = " + retCode;

		if (callback != null) {
			// result is decoded with the platform default charset, and a code outside 0 to 9
			// throws ArrayIndexOutOfBoundsException.
			callback.onSpeechRecognizerEventCallback(SpeechRecognizerEvent.values()[event], new String(result), retCode);
		}
	}

	// The following functions is called by jni when an event track arrived
	private void onEventTrackerCallback_(long inst_handle, byte[] event_track_dump) {
		// Uses the same handle filter as the event callback, so tracker dumps from a released or
		// different instance never reach the callback.
		if (inst_handle != speech_recognizer_handle) {
			String message = "event track callback handle " + inst_handle + " current obj handle " + speech_recognizer_handle;
			return;
		}
		String message = "event tracker: " + new String(event_track_dump);
		if (callback != null) {
			callback.onSpeechRecognizerEventTrackerCallback(new String(event_track_dump));
		}
	}
	
	@Override
	protected void finalize(){
		release();
	}
	
	/**
	 * Returns the long stored in speech_recognizer_handle, which every other native method below
	 * takes as its first argument.
	 */
	private native long native_get_new_speech_recognizer();
	private native String native_speech_recognizer_get_version();
	
	private native int native_speech_recognizer_init(long handle, String config_json, int log_level, boolean save_log_to_file);
	private native int native_speech_recognizer_release(long handle);
	private native int native_speech_recognizer_start(long handle, String config_json);
	private native int native_speech_recognizer_update_audio(long handle, byte[] buffer, int len);
	private native int native_speech_recognizer_stop(long handle);
	private native int native_speech_recognizer_cancel(long handle);
	private native int native_speech_recognizer_set_params(long handle, String config_json);
}
