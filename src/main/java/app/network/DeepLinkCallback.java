package app.network;

/**
 * Result of an HttpPostTask, delivered on the main looper: the response body on HTTP 200,
 * otherwise a failure message (empty from HttpPostTask).
 */
public interface DeepLinkCallback {
    void onSuccess(String response);

    void onFailure(String msg);
}
