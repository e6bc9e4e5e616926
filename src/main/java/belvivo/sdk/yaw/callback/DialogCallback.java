/*
 * Lets a UI screen receive the yaw dialogs for its tab.
 */
package belvivo.sdk.yaw.callback;

import belvivo.sdk.yaw.bean.UXYawDialogDTO;

import java.util.ArrayList;

public interface DialogCallback {
    void onDialogs(ArrayList<UXYawDialogDTO> mDialogs);
}
