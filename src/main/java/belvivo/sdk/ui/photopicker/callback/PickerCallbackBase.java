/*
 * Empty interface with no methods, so implementing it requires nothing.
 */
package belvivo.sdk.ui.photopicker.callback;

public interface PickerCallbackBase {
}
