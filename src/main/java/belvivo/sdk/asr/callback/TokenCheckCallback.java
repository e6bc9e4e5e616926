package belvivo.sdk.asr.callback;

/** Whether the recognition token of the chosen language is valid (fetched again from the backend when not). */
public interface TokenCheckCallback {

    void onSuccess();

    void onFailure(int code, String message);
}
