/*
 * An empty type used as the parameter of ImageCaptureHelper.setCallback.
 */
package belvivo.sdk.ui.photopicker.util;

public class PickerCallback {
}
