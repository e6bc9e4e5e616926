/*
 * Asks whether to keep calling by showing the response message in a dialog with cancel and call-on
 * buttons from string resources. Only the right button is handled: it calls the caller's
 * Callback.onComplete, while the left button notifies nobody.
 */
package cn.belvivo.popup;

import android.app.Activity;
import android.app.Dialog;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.handler.R;

import cn.belvivo.c.a.listener.Callback;
import cn.belvivo.c.a.handler.BaseHandler;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提示是否继续呼叫
 *
 */
public class ReplyHandler extends BaseHandler {

   private Dialog dialog;

   public ReplyHandler() {
   }

   private void showCancelDialog(Activity activity, BaseEntity<String> response,
                                 final Callback callback) {
      // Requires a non-null response, since response.message is read directly and handle only
      // checks the activity.
      dialog = DialogUtil.showBig(activity, response.message,activity.getString(R.string.sdk_confirm_cancel),
         activity.getString(R.string.sdk_call_on), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
               // A null callback is allowed; the right button then triggers nothing here.
               if (callback != null) {
                  callback.onComplete();
               }
            }
         });
   }

   @Override
   public void handle(Activity activity, HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing()) {
         return;
      }
      showCancelDialog(activity, response, callback);
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(60019);
      return list;
   }
}
