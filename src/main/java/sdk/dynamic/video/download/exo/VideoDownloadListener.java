package sdk.dynamic.video.download.exo;

/**
 * Progress of one video download; the callbacks come on the download thread.
 */
public interface VideoDownloadListener {

    void onBegin();

    void onComplete(long contentLength);

    void onError(String error);
}
