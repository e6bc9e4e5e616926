/*
 * Listens to the updated privacy protocol dialog raised from the main panel fragment. Agreeing
 * stores the protocol value, marks it agreed and removes the dialog from the popup queue.
 * Rejecting opens a second dialog, whose button clicks are handled by PrivacyDialogClickListener
 * using the values kept here.
 */
package cn.belvivo.platform.module.home;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.popup.PopupQueueManager;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.home.check.HomeCheckHelper;
import cn.belvivo.common.home.check.ProtocolDialog;

class PrivacyAgreementCallback implements ProtocolDialog.ProtocolDialogListener {
    final HomeSecondFragment fragment;
    final String protocol;
    final String userCode;
    final String cityCode;
    final String deviceId;

    PrivacyAgreementCallback(HomeSecondFragment homeSecondFragment, String protocol, String userCode, String cityCode, String deviceId) {
        this.fragment = homeSecondFragment;
        this.protocol = protocol;
        this.userCode = userCode;
        this.cityCode = cityCode;
        this.deviceId = deviceId;
    }

    @Override
    public void onConfirm() {
        AppSettings.setUserProtocol(protocol);
        HomeCheckHelper.getInstance().setProtocolAgreed(true);
        PopupQueueManager.getInstance().removePopup("USER_PROTOCOL_DIALOG_ID");
    }

    @Override
    public void onReject() {
        // The second dialog offers an exit button on the left and a view-protocol button on the
        // right. Its display is tracked right after it is shown.
        DialogUtil.show(fragment.getActivity(), "您需要同意更新后的隐私协议才能继续使用蓝鲸约车", null, "退出应用", "查看协议", false, new PrivacyDialogClickListener(this));
        TrackUtil2.reportShow("E052304", null);
    }
}
