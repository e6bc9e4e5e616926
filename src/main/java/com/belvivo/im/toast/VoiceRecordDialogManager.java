/*
 * Holds one shared recording overlay in static fields; init creates it lazily and it is kept until
 * release. Callers run init with a context, then show, drive it with setState and updateLastTime,
 * and finish with dismiss or release. dismiss only hides the dialog for reuse, while release drops
 * the dialog, view and context so the next init rebuilds them. State and time updates do nothing
 * unless the view exists and the dialog is showing.
 */
package com.belvivo.im.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.LocaleContextHolder;

public class VoiceRecordDialogManager {
  @SuppressLint("StaticFieldLeak")
  public static Context context;
  @SuppressLint("StaticFieldLeak")
  private static View view;
  private static AlertDialog dialog;

  /**
   * 显示状态
   *
   * @param state 状态
   */
  private static void showState(int state) {
    // Code 1 shows im_voice_up_cancel and 2 shows im_voice_release_cancel. Codes 3 and 4 both show
    // im_voice_short with different text. Any other value, such as 0, leaves all three hidden.
    if (view != null && dialog.isShowing()) {
      RelativeLayout im_voice_up_cancel = view.findViewById(R.id.im_voice_up_cancel);// 手指上滑，取消发送
      RelativeLayout im_voice_short = view.findViewById(R.id.im_voice_short);// 录音时间太短
      RelativeLayout im_voice_release_cancel = view.findViewById(R.id.im_voice_release_cancel);// 释放取消
      // Hiding all three first keeps a previous state's panel from staying visible.
      im_voice_up_cancel.setVisibility(View.INVISIBLE);
      im_voice_short.setVisibility(View.INVISIBLE);
      im_voice_release_cancel.setVisibility(View.INVISIBLE);
      switch (state) {
        case 1:
          im_voice_up_cancel.setVisibility(View.VISIBLE);
          break;
        case 3:
          im_voice_short.setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.im_voice_tv_short))
              .setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.im_voice_time_short));
          break;
        case 4:
          im_voice_short.setVisibility(View.VISIBLE);
          ((TextView) view.findViewById(R.id.im_voice_tv_short))
              .setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.im_voice_record_error));
          break;
        case 2:
          im_voice_release_cancel.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  /**
   * 释放
   */
  public static void release() {
    if (dialog != null) {// 避免重新生成 Dialog 对象
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
      view = null;
      context = null;
    }
  }

  /**
   * 关闭dialog
   */
  public static void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
  }

  /**
   * 初始化 Dialog 弹窗
   */
  public static synchronized void init(Context ctx) {
    // A second init while a dialog exists keeps the first context; release must run before a new
    // context takes effect.
    if (dialog == null) {
      context = ctx;
      dialog = createDialog();
    }
  }

  /**
   * 创建一个 Dialog 弹窗
   */
  private static AlertDialog createDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The inflated view is kept in a static field so later state and time updates can find its
    // children.
    view = LayoutInflater.from(context).inflate(R.layout.sdk_im_voice_record_dialog_default, null);
    builder.setView(view);
    dialog = builder.create();
    if (dialog.getWindow() != null) {
      // A dim amount of 0 leaves the screen behind the overlay undarkened.
      dialog.getWindow().setDimAmount(0);
    }
    ((TextView) view.findViewById(R.id.text_cancel)).setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.status_nomal));
    ((TextView) view.findViewById(R.id.im_voice_tv_short)).setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.im_voice_time_short));
    ((TextView) view.findViewById(R.id.im_voice_tv_release)).setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.release_hand_send));
    ((TextView) view.findViewById(R.id.text_cancel)).setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.status_nomal));
    ((TextView) view.findViewById(R.id.text_cancel)).setText(LocaleContextHolder.getLocalizedContext(context).getString(R.string.status_nomal));
    return dialog;
  }

  /**
   * 显示dialog
   */
  public static void show() {
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
      // Sizing runs after dialog.show(), once the view sits in the dialog's layout, and the cast
      // expects its parent to be a FrameLayout. Width becomes the im_voice_dialog_size dimension
      // in pixels.
      FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) view.getLayoutParams();
      int dimension = (int) context.getResources().getDimension(R.dimen.im_voice_dialog_size);
      flp.gravity = Gravity.CENTER;
      flp.width = dimension;
      dialog.setCanceledOnTouchOutside(false);
      Window window = dialog.getWindow();
      window.setGravity(Gravity.CENTER);
      window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
  }

  /**
   * 更新剩余录音时间
   *
   * @param lastTime 剩余录音时间
   */
  public static void updateLastTime(long lastTime) {
    if (view != null && dialog.isShowing()) {
      try {
        TextView text = view.findViewById(R.id.im_tv_last_time);
        // The countdown text changes only while its view is visible.
        if (text.getVisibility() == View.VISIBLE) {
          int i = (int) lastTime;
          String str = i + "";
          // Single digits get a leading zero before filling the format string, so 7 becomes "07"
          // while 12 stays "12".
          if (i < 10) {
            str = "0" + i;
          }
          text.setText(String.format(context.getString(R.string.im_voice_record_last_time), str));
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 更新状态
   *
   * @param state 状态
   */
  public static void setState(int state) {
    VoiceRecordDialogManager.showState(state);
  }
}
