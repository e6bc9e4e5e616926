/*
 * Shows a dialog whose text and button label both come from the server inside the response's
 * errorData. handle filters out a finishing activity and a null response. showPopupMessage then
 * parses the JSON and shows a single-button dialog only when both strings came through.
 */
package cn.belvivo.popup;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.c.a.listener.Callback;
import cn.belvivo.c.a.handler.BaseHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 展示 errorData 中下发的弹窗文案
 *
 */
public class PushHandler extends BaseHandler {

   private Dialog dialog;

   public PushHandler() {
   }

   private void showPopupMessage(Activity activity, BaseEntity<String> response) {
      String message = "";
      String okStr = "";
      if (response != null) {
         // Any parse failure is caught and printed. message and okStr then stay empty, so no
         // dialog appears and nothing is thrown to the caller.
         try {
            if (response.data != null && !TextUtils.isEmpty(response.data.toString())) {
               JSONObject jsonObject = JSON.parseObject(response.data.toString());
               if (jsonObject != null) {
                  String errorData = jsonObject.getString("errorData");
                  if (!TextUtils.isEmpty(errorData)) {
                     // errorData is itself JSON text. For example,
                     // {"errorData":"{\"popMessage\":\"Hi\",\"buttonMessage\":\"OK\"}"} yields the
                     // message Hi and the button label OK.
                     JSONObject dataJson = JSON.parseObject(errorData);
                     if (dataJson != null) {
                        message = dataJson.getString("popMessage");

                        okStr = dataJson.getString("buttonMessage");
                     }
                  }
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      // Both fields must be non-empty, so a popMessage without a buttonMessage shows nothing.
      if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(okStr)) {
         dialog = DialogUtil.showBig(activity, message, null, okStr,null);
      }
   }

   @Override
   public void handle(Activity activity, HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing()) {
         return;
      }
      if (response == null) {
         return;
      }
      showPopupMessage(activity, response);
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(110007);
      return list;
   }
}
