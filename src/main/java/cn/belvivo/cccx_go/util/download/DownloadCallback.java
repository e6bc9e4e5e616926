package cn.belvivo.cccx_go.util.download;

import java.io.File;

/**
 * A file downloaded by MediaDownloader: called on the main thread once it is on the device.
 */
public interface DownloadCallback {

    void onDownloaded(File file);
}
