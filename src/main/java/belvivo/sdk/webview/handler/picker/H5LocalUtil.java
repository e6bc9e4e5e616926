package belvivo.sdk.webview.handler.picker;

/**
 * Local images handed to a page: the page loads {@code mLocationSchema?path=file://<path>} and the
 * web page container answers that request with the (compressed) image as base64 JSON.
 */
public class H5LocalUtil {
    public static final String mLocationSchema = "https://h5local.belvivo/image";

    /**
     * Prefix to which the absolute path of a local file is appended.
     */
    public static String getUrl() {
        return mLocationSchema + "?path=file://";
    }
}
