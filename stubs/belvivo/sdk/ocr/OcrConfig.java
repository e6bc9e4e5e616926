// Stand-in for the closed card-reader (OCR) SDK's configuration type belvivo.sdk.ocr.OcrConfig: what the host hands to
// OcrManager.init.
package belvivo.sdk.ocr;

/** The host's set-up of the card reader: where a card's photo goes. */
public interface OcrConfig {

    OcrUploader getUploader();
}
