package belvivo.sdk.dynamic.offline.download;

/**
 * A material file is in place (downloaded, or already there).
 */
public interface MaterialDownloadListener {
    void onDownloaded();
}
