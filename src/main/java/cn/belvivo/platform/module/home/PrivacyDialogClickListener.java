/*
 * Handles the two buttons of the dialog shown after the protocol is rejected. Both remove the
 * protocol popup from the queue and report a click event, with param1 "1" for exit and "0" for the
 * other button.
 */
package cn.belvivo.platform.module.home;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.popup.PopupQueueManager;
import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

class PrivacyDialogClickListener extends DialogUtil.ClickListener {
    final PrivacyAgreementCallback callback;

    PrivacyDialogClickListener(PrivacyAgreementCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLeftClicked() {
        PopupQueueManager.getInstance().removePopup("USER_PROTOCOL_DIALOG_ID");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param1", "1");
        TrackUtil2.trackClick("E052305", null, hashMap);
        // Tracking is sent first; ending the process is the last step.
        ProcessUtil.killSelf();
    }

    @Override
    public void onRightClicked() {
        PopupQueueManager.getInstance().removePopup("USER_PROTOCOL_DIALOG_ID");
        // Passes the stored user, city, protocol and device values back to the fragment's
        // onProtocolSuccess.
        callback.fragment.onProtocolSuccess(callback.userCode, callback.cityCode, callback.protocol, callback.deviceId);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("param1", "0");
        TrackUtil2.trackClick("E052305", null, hashMap);
    }
}
