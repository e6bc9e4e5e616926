/*
 * Dialog for entering one quick-reply text, with a live character counter against a resource
 * maximum and a loading spinner that replaces OK while a submit is pending. OK passes the trimmed
 * text to an OnReplySubmitListener but does not close the dialog; the owner drives showLoading,
 * hideLoading and closeDialog. show() attaches the text watcher and raises the keyboard, and
 * dismiss() detaches the watcher, hides the keyboard and resets the button, so the dialog can be
 * shown again. Every dismissal posts a PlaceholderEvent on the default EventBus.
 */
package com.belvivo.im.toast;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belvivo.im.R;
import com.belvivo.im.event.PlaceholderEvent;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.util.LocaleContextHolder;
import com.belvivo.im.imui.util.MainThreadHandler;
import com.belvivo.im.imui.view.ImLoadingView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class QuickReplyDialog extends Dialog implements View.OnClickListener, TextWatcher {
  private TextView titleView;
  private TextView okView;
  private EditText inputView;
  private TextView countView;
  private ImLoadingView loadingView;

  private OnReplySubmitListener replyListener;

  public QuickReplyDialog(@NonNull Context context) {
    super(context, R.style.im_full_screen_dialog);

    setContentView(R.layout.sdk_im_add_quick_reply_dialog_default);
    titleView = findViewById(R.id.tv_title);
    inputView = findViewById(R.id.et_content);
    countView = findViewById(R.id.tv_count);
    // Counter reads the count, the path separator, then the maximum: "0/" followed by
    // im_quick_max.
    countView.setText("0" + File.separator + inputView.getResources().getInteger(R.integer.im_quick_max));

    TextView cancleView = findViewById(R.id.tv_cancle);
    cancleView.setOnClickListener(this);

    loadingView = findViewById(R.id.mLoading);

    okView = findViewById(R.id.tv_ok);
    okView.setOnClickListener(this);

    titleView.setText(LocaleContextHolder.getLocalizedContext(getContext()).getString(R.string.sdk_im_please_input_you_want_set_quick_reply));
    okView.setText(LocaleContextHolder.getLocalizedContext(getContext()).getString(R.string.sdk_im_ok));
    cancleView.setText(LocaleContextHolder.getLocalizedContext(getContext()).getString(R.string.cancel_conversation));

    setOnDismissListener(new OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        EventBus.getDefault().post(new PlaceholderEvent());
      }
    });
  }

  private void showKeyboardDelayed() {
    MainThreadHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyboardUtil.showKeyboard(inputView);
      }
    }, 30L);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    // Empty or null text counts as 0; otherwise this is the raw length including spaces, so "hi "
    // gives 3 even though submission trims.
    int count = 0;
    if (!TextUtils.isEmpty(s)) {
      count = s.length();
    }

    countView.setText(count + File.separator + inputView.getResources().getInteger(R.integer.im_quick_max));
  }

  public void closeDialog(boolean isOK) {
    ImLog.info("AddQuickDialog", "dismiss(" + isOK + ")");

    if (isOK) {
      // Clearing happens while the watcher is still attached, so the counter drops back to 0
      // before dismiss() detaches it.
      inputView.setText("");
    }

    dismiss();
  }

  public void setReplyListener(OnReplySubmitListener replyListener) {
    this.replyListener = replyListener;
  }

  @Override
  public void dismiss() {
    KeyboardUtil.hideKeyboard(inputView);

    if (inputView != null) {
      // Balances the add in show(); without this, each reshow would stack another watcher.
      inputView.removeTextChangedListener(this);
    }

    // Resets OK and the spinner so a later show() never opens in the loading state.
    okView.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.INVISIBLE);
    loadingView.stopAnimation();

    super.dismiss();
  }

  public void showLoading() {
    // INVISIBLE keeps the row's space while hiding OK, and an invisible view receives no taps, so
    // the text cannot be submitted again meanwhile.
    okView.setVisibility(View.INVISIBLE);
    loadingView.setVisibility(View.VISIBLE);
    loadingView.startAnimation();
  }

  public void hideLoading() {
    okView.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.INVISIBLE);
    loadingView.stopAnimation();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.tv_cancle) {
      closeDialog(false);
    } else if (v.getId() == R.id.tv_ok) {
      String text = inputView.getText().toString().trim();

      // Whitespace-only input trims to empty, so it gets a toast instead of reaching the listener.
      if (TextUtils.isEmpty(text)) {
        LoadingDialogManager.showToast2(LocaleContextHolder.getLocalizedContext(getContext()).getString(R.string.im_always));
        return;
      }

      if (replyListener != null) {
        replyListener.onReplySubmit(text);
      }
    }
  }

  @Override
  public void show() {
    super.show();
    Window window = getWindow();
    if (window != null) {
      // Applied after super.show() so the window spans the full width and wraps its height.
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Refreshes the counter because afterTextChanged was not listening while the dialog was hidden.
    afterTextChanged(inputView.getText());

    if (inputView != null) {
      inputView.addTextChangedListener(this);
    }

    showKeyboardDelayed();
  }

  public interface OnReplySubmitListener {
    void onReplySubmit(String text);
  }
}
