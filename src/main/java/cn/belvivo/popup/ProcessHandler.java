/*
 * Prompts the user to top up. handle checks the activity and opens a two-button dialog built from
 * string resources, ignoring the response, params and callback. One map with order_type set to 1
 * is shared by the show event and both click events, so all three tracking calls report the same
 * fields.
 */
package cn.belvivo.popup;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.handler.R;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.c.a.listener.Callback;
import cn.belvivo.c.a.handler.BaseHandler;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提示去充值
 *
 */
public class ProcessHandler extends BaseHandler {

   private Dialog dialog;

   public ProcessHandler() {
   }

   private void showChargeDialog(Activity activity) {
      final HashMap<String, String> params = new HashMap<>();
      params.put("order_type", "1");
      // The show event is tracked before the dialog is built, so it is recorded even if building
      // the dialog fails afterwards.
      TrackUtil2.trackShowWithParams("F047317", null, params);
      dialog = DialogUtil.showBig(activity, activity.getString(R.string.sdk_confirm_warn_charge),
         activity
         .getString(R.string.sdk_confirm_warn_charge_wait), activity.getString(R.string.sdk_confirm_warn_go_charge), new DialogUtil.ClickListener() {
            @Override
            public void onLeftClicked() {
               super.onLeftClicked();
               TrackUtil2.trackClickWithParams("F047318", null, params);
            }

            @Override
            public void onRightClicked() {
               Router.dispatch("/menu/charge");
               TrackUtil2.trackClickWithParams("F047319", null, params);
            }
         });
   }

   @Override
   public void handle(Activity activity, HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing()) {
         return;
      }
      showChargeDialog(activity);
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(90002);
      list.add(90004);
      list.add(90009);
      return list;
   }
}
