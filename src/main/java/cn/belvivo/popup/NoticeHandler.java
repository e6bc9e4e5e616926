/*
 * Reads a demandNo from the JSON nested in the response body and, when params carry a userNo,
 * opens a face authentication dialog. handle writes demandNo into a field, and the dialog's
 * callback reads that field only after a successful authentication, passing it to the caller's
 * Callback with true. Because the read happens at completion time, a later handle call made while
 * the dialog is still open replaces the value that gets delivered, and no second dialog opens.
 */
package cn.belvivo.popup;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import belvivo.sdk.faceui.dialog.FaceAuthenticationDialog;

import cn.belvivo.c.a.listener.Callback;
import cn.belvivo.c.a.handler.BaseHandler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 需要人脸认证，errorData 中带有 demandNo
 *
 */
public class NoticeHandler extends BaseHandler {

   private FaceAuthenticationDialog faceAuthDialog;

   /**
    * Kept on the instance so the auth callback can read it later. Each handled event clears it
    * first, so it stays null when errorData carries no demandNo.
    */
   private String demandNo;

   @Override
   public void handle(Activity activity, HashMap<String, String> params,
                      BaseEntity<String> response, Callback callback) {

      if (activity == null || activity.isFinishing() || response == null) {
         return;
      }
      demandNo = null;
      // Two-level parse: data is a JSON object whose errorData member is itself parsed as JSON.
      // For example, {"errorData":"{\"demandNo\":\"D1\"}"} sets demandNo to "D1", and a missing
      // errorData leaves it null.
      if (response.data != null && response.data instanceof String) {
         JSONObject jsonObject = JSON.parseObject(response.data);
         if (jsonObject != null) {
            String errorData = jsonObject.getString("errorData");
            if(errorData != null){
               JSONObject data = JSON.parseObject(errorData);
               if(data != null){
                  demandNo = data.getString("demandNo");
               }
            }
         }
      }
      // demandNo is parsed even without a userNo, but the dialog, and therefore the callback, only
      // happens when userNo is non-empty.
      String userNo = params.get("userNo");
      if (!TextUtils.isEmpty(userNo)) {
         showFaceAuthDialog(activity, userNo, callback);
      }
   }

   @Override
   public List<Integer> getCodes() {
      List<Integer> list = new ArrayList<>();
      list.add(90042);
      return list;
   }

   public void showFaceAuthDialog(Activity activity, String userNo, final Callback callback) {
      // Returns early while the previous dialog is still showing, so repeated events don't stack
      // dialogs. A dismissed dialog is replaced by a new instance.
      Dialog shownDialog = faceAuthDialog;
      if (shownDialog != null && shownDialog.isShowing()) {
         return;
      }

      faceAuthDialog = new FaceAuthenticationDialog(activity, "1", "1", userNo, "tencent", new FaceAuthenticationDialog.AuthCallback() {
         @Override
         public void onAuthFinished(boolean success) {
            if(success) {
               if (callback != null) {
                  callback.onResult(demandNo, true);
               }
            }
         }
      });
      faceAuthDialog.show();
   }
}
