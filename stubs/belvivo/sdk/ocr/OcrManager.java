// Stand-in for the closed card-reader (OCR) SDK's manager belvivo.sdk.ocr.OcrManager: only what the ride-share
// verification page calls; it keeps the host's configuration and hands out the host's photo uploader.
package belvivo.sdk.ocr;

/**
 * The card reader's entry: the host module sets it up with its configuration, which names how a card's photo is
 * uploaded.
 */
public class OcrManager {

    private static final OcrManager INSTANCE = new OcrManager();

    private OcrConfig config;

    public static OcrManager getInstance() {
        return INSTANCE;
    }

    public void init(OcrConfig config) {
        this.config = config;
    }

    /** The uploader of the configuration the host set up; none before {@link #init}. */
    public OcrUploader getUploader() {
        if (config == null) {
            throw new IllegalStateException("OcrManager.init was not called");
        }
        return config.getUploader();
    }
}
