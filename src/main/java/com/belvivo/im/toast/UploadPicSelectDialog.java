/*
 * Bottom-anchored dialog offering two picture sources plus a cancel button, reporting the choice
 * through an optional PicSelectListener. Views are wired in onCreate. Window placement and
 * animation are applied in show() after super.show() has created the window.
 */
package com.belvivo.im.toast;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvivo.im.R;

public class UploadPicSelectDialog extends Dialog {

  private PicSelectListener listener;

  public interface PicSelectListener {
    void onGallery();

    void onAlbum();
  }

  public void setListener(PicSelectListener listener) {
    this.listener = listener;
  }

  public UploadPicSelectDialog(@NonNull Context context) {
    super(context, R.style.im_full_screen_dialog);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sdk_im_upload_pic_select_dialog_default);
    // Tapping outside closes it without any listener call, just as the cancel button does.
    setCanceledOnTouchOutside(true);
    ((TextView) findViewById(R.id.im_dialog_gallery_camera)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Each button dismisses first and then notifies: the camera-id button calls onGallery and
        // the gallery-id button calls onAlbum. With no listener set, the taps only close the
        // dialog.
        dismiss();
        if (listener != null) {
          listener.onGallery();
        }
      }
    });
    ((TextView) findViewById(R.id.im_dialog_gallery_gallery)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (listener != null) {
          listener.onAlbum();
        }
      }
    });
    ((TextView) findViewById(R.id.im_dialog_gallery_cancel)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  public void show() {
    super.show();
    //设置window属性
    WindowManager.LayoutParams wl = getWindow().getAttributes();
    // On every show, pins the window to the bottom edge at full width and content height,
    // overriding the theme.
    wl.gravity = Gravity.BOTTOM;
    wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
    wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    //设置显示位置
    getWindow().setAttributes(wl);
    //设置动画
    getWindow().setWindowAnimations(R.style.sdk_im_bottom_select_image_dialog);
  }
}
