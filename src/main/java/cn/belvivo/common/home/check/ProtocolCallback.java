/*
 * Receives the protocol dialog's answer for HomeCheckHelper. Agreeing marks the protocol agreed,
 * stores its version and resumes with the update check, while rejecting shows a prompt to exit or
 * review again.
 */
package cn.belvivo.common.home.check;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;

class ProtocolCallback implements ProtocolDialog.ProtocolDialogListener {

  /**
   * The dialog inputs are kept so ProtocolClickListener can reopen the identical dialog.
   */
  final HomeCheckHelper helper;
  final String protocolVersion;
  final Activity activity;
  final String title;
  final String content;

  ProtocolCallback(HomeCheckHelper helper, String protocolVersion, Activity activity, String title,
      String content) {
    this.helper = helper;
    this.protocolVersion = protocolVersion;
    this.activity = activity;
    this.title = title;
    this.content = content;
  }

  @Override
  public void onConfirm() {
    helper.setProtocolAgreed(true);
    // Once stored, this version makes checkUserProtocol treat the same server version as accepted.
    AppSettings.setUserProtocol(protocolVersion);
    helper.checkUpdate();
  }

  @Override
  public void onReject() {
    DialogUtil.show(activity, "您需要同意更新后的隐私协议才能继续使用星途", null, "退出应用", "查看协议",
        false, new ProtocolClickListener(this));
    TrackUtil2.trackEvent("E052304", null);
  }

}
