/*
 * Shows the server's message in a one-button acknowledgement dialog. handle drops the event when
 * the activity is missing or finishing, and otherwise passes the response to showKnowDialog;
 * params and callback are not used.
 */
package cn.belvivo.popup;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.handler.R;

import cn.belvivo.c.a.listener.Callback;
import cn.belvivo.c.a.handler.BaseHandler;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 事件提醒
 *
 */
public class EventHandler extends BaseHandler {

   private Dialog dialog;

   public EventHandler() {
   }

   /**
    * A null response or an empty message produces no dialog. The button label comes from a string
    * resource, and no click listener is passed.
    */
   private void showKnowDialog(Activity activity, BaseEntity<String> response) {
      if (response == null || TextUtils.isEmpty(response.message)) {
         return;
      }
      dialog = DialogUtil.showBig(activity, response.message,null, activity.getString(R.string.sdk_confirm_warn_know), null );
   }

   @Override
   public void handle(Activity activity, HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing()) {
         return;
      }
      showKnowDialog(activity, response);
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(90011);
      list.add(90036);
      return list;
   }
}
