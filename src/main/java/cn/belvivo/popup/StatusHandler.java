/*
 * Offers to turn on password-free payment. handle rejects a finishing activity or a null response,
 * then showHuazhiBindDialog shows a titled two-button dialog with the response message as its
 * body. bizLine, costCity and userNo are read from params when the dialog is built, so the confirm
 * action uses those values even if the map changes later. Confirm routes to the free-secret
 * payment page with a Bundle, while cancel only tracks.
 */
package cn.belvivo.popup;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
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
 * 花至免密
 *
 */
public class StatusHandler extends BaseHandler {

   private Dialog dialog;

   @Override
   public void handle(Activity activity, final HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing() || response == null) {
         return;
      }
      showHuazhiBindDialog(activity,params,response);
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(90047);
      return list;
   }

  private void showHuazhiBindDialog(final Activity activity, final HashMap<String, String> params, BaseEntity<String> response) {

      // Any key missing from params yields null here, and that null is passed on unchanged into
      // the Bundle.
      final String bizLine = params.get("bizLine");
      final String costCity = params.get("costCity");
      final String userNo = params.get("userNo");

     dialog = DialogUtil.showBig(activity, activity.getString(R.string.sdk_bind_title), response.message, activity.getString(R.string.sdk_bind_cancel), activity.getString(R.string.sdk_bind_confirm), new DialogUtil.ClickListener() {
        @Override
        public void onLeftClicked() {
          TrackUtil2.trackClick("F047507",null);

        }

        @Override
        public void onRightClicked() {
          Bundle bundle = new Bundle();
          bundle.putString("baseUrl", EnvHelper.getBaseCap());
          bundle.putString("bizLine", bizLine);
          // The cost city is sent under the key cityCode. The remaining fixed strings are passed
          // as constants.
          bundle.putString("cityCode", costCity);
          bundle.putString("serviceCode", "100110");
          bundle.putString("userNo", userNo);
          bundle.putString("userType", "1");
          bundle.putString("agreeMode", "3");
          Router.buildPostcard("/pay/huazhiFreeSecret").with(bundle).navigation();
          TrackUtil2.trackClick("F047506",null);

        }
     });
    // The show event is tracked after showBig returns, that is, after the dialog has been
    // requested.
    TrackUtil2.trackShow("F047505",null);
   }

}
