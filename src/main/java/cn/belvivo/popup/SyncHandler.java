/*
 * Offers to bind password-free payment. handle rejects a finishing activity or a null response and
 * calls showBindDialog, which shows a titled two-button dialog with the response message as its
 * body. Cancel only tracks; confirm tracks and then routes to the free-secret menu page. The show
 * event is tracked after the dialog is requested.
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
 * 绑定免密
 *
 */
public class SyncHandler extends BaseHandler {

   private Dialog dialog;

   @Override
   public void handle(Activity activity, HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing() || response == null) {
         return;
      }
      showBindDialog(activity, response);
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(90048);
      return list;
   }

   /**
    * This method is public and has no null check of its own, so direct callers must pass a
    * non-null response and a live activity.
    */
   public void showBindDialog(Activity activity, BaseEntity<String> response) {
     dialog = DialogUtil.showBig(activity, activity.getString(R.string.sdk_bind_title), response.message, activity.getString(R.string.sdk_bind_cancel), activity.getString(R.string.sdk_bind_confirm), new DialogUtil.ClickListener() {
        @Override
        public void onLeftClicked() {
           TrackUtil2.trackClick("F051503",null);

        }

        @Override
        public void onRightClicked() {
           TrackUtil2.trackClick("F051502",null);

           Router.dispatch("/menu/freesecret");
        }
     });
      TrackUtil2.trackShow("F051501",null);
   }
   
}
