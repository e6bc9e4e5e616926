/*
 * Handles the two buttons of the prompt shown after a protocol rejection: the left one exits the
 * app, the right one reopens the protocol dialog. Both are tracked under E052305, with param1 "1"
 * for exit and "0" for review.
 */
package cn.belvivo.common.home.check;

import android.os.Handler;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.event2.AppExitEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

class ProtocolClickListener extends DialogUtil.ClickListener {

  final ProtocolCallback callback;

  ProtocolClickListener(ProtocolCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onLeftClicked() {
    HashMap<String, String> param = new HashMap<>();
    param.put("param1", "1");
    TrackUtil2.n("E052305", null, param);

    // The exit event is posted first and the process is killed one second later, so event
    // subscribers get to run before the process ends.
    EventBus.getDefault().post(new AppExitEvent());
    new Handler().postDelayed(new ProcessKiller(this), 1000);
  }

  @Override
  public void onRightClicked() {
    callback.helper.showProtocolDialog(callback.title, callback.content, callback.protocolVersion);
    HashMap<String, String> param = new HashMap<>();
    param.put("param1", "0");
    TrackUtil2.n("E052305", null, param);
  }
}
