// Stand-in for the closed card-reader (OCR) SDK's upload callback belvivo.sdk.ocr.OcrUploadCallback: the members the
// verification page implements.
package belvivo.sdk.ocr;

import java.util.Map;

/** The end of a photo's upload: its address and the parameters sent with it, or a failure. */
public interface OcrUploadCallback {

    void onSuccess(String imageUrl, Map<String, String> params);

    void onFailure();
}
