// Stand-in for the closed card-reader (OCR) SDK's uploader type belvivo.sdk.ocr.OcrUploader: a card photo's upload,
// which the host implements.
package belvivo.sdk.ocr;

/** Sends the photo at a local path and reports its address. */
public interface OcrUploader {

    void upload(String path, OcrUploadCallback callback);
}
