/*
 * Collects a quick-reply text in a full-screen style dialog with a live character counter, cancel
 * and confirm buttons, and a loading spinner that takes the confirm button's place. show()
 * registers the dialog as the field's text watcher, sizes the window and raises the keyboard.
 * dismiss() removes the watcher, hides the keyboard and resets the loading state. Confirm hands
 * the trimmed text to OnReplySubmitListener and leaves the dialog open. Every dismissal posts a
 * QuickReplyDialogDismissEvent on the default EventBus.
 */
package com.belvivo.im.imui.dialog;

import com.belvivo.im.R;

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

import com.belvivo.im.imui.util.ImHandlerUtil;
import com.belvivo.im.imui.util.ImLanguageUtil;
import com.belvivo.im.imui.view.ImLoadingView;
import com.belvivo.im.log.ImLogger;
import com.belvivo.im.service.event.QuickReplyDialogDismissEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import support.base.ui.util.KeyboardUtil;

public class AddQuickReplyDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private TextView titleView;
    private EditText contentEdit;
    private TextView confirmView;
    private TextView countView;
    /**
     * Stays null until setOnReplySubmitListener is called; while null, confirm still runs the
     * empty check but then does nothing.
     */
    private OnReplySubmitListener replyListener;
    private ImLoadingView loadingView;

    public AddQuickReplyDialog(@NonNull Context context) {
        super(context, R.style.im_full_screen_dialog);
        setContentView(R.layout.sdk_im_add_quick_reply_dialog_default);
        titleView = findViewById(R.id.tv_title);
        contentEdit = findViewById(R.id.et_content);
        countView = findViewById(R.id.tv_count);
        // The counter reads typed length, File.separator, then the im_quick_max integer; on
        // Android the separator is '/', so a maximum of 100 first shows 0/100.
        countView.setText("0" + File.separator + contentEdit.getResources().getInteger(R.integer.im_quick_max));
        TextView cancelView = findViewById(R.id.tv_cancle);
        cancelView.setOnClickListener(this);
        loadingView = findViewById(R.id.mLoading);
        confirmView = findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(this);
        titleView.setText(ImLanguageUtil.wrap(getContext()).getString(R.string.sdk_im_please_input_you_want_set_quick_reply));
        confirmView.setText(ImLanguageUtil.wrap(getContext()).getString(R.string.sdk_im_ok));
        cancelView.setText(ImLanguageUtil.wrap(getContext()).getString(R.string.cancel_conversation));
        // The listener is set once here, so the event is posted for every dismissal, whether it
        // comes from dismissDialog, the back key or a plain dismiss().
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                EventBus.getDefault().post(new QuickReplyDialogDismissEvent());
            }
        });
    }

    private void showInputKeyboard() {
        // The soft keyboard for the content field is requested 30 ms after show() through
        // ImHandlerUtil rather than from inside show().
        ImHandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showSoftInput(contentEdit);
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
        // Stays 0 for a null or empty Editable; typing "hello" gives 5, which shows as 5/100 with
        // a maximum of 100.
        int count = 0;
        if (!TextUtils.isEmpty(s)) {
            count = s.length();
        }
        countView.setText(count + File.separator + contentEdit.getResources().getInteger(R.integer.im_quick_max));
    }

    public void dismissDialog(boolean isSuccess) {
        ImLogger.log("AddQuickDialog", "dismiss(" + isSuccess + ")");
        // A successful submit clears the draft so the next show starts at zero; a failed or
        // cancelled one keeps the text for the next show.
        if (isSuccess) {
            contentEdit.setText("");
        }
        dismiss();
    }

    public void setOnReplySubmitListener(OnReplySubmitListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void dismiss() {
        KeyboardUtil.hideSoftInput(contentEdit);
        // This pairs with addTextChangedListener in show(); without removing it, each show would
        // add the same watcher again.
        if(contentEdit != null) {
            contentEdit.removeTextChangedListener(this);
        }
        // Restores the confirm button and stops the spinner, so a dialog closed mid-loading
        // reopens in its idle state.
        confirmView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stopLoading();
        super.dismiss();
    }
    public void showLoading(){
        confirmView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startLoading();
    }
    public void hideLoading(){
        confirmView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stopLoading();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle) {
            dismissDialog(false);
        } else if (v.getId() == R.id.tv_ok) {
            // Trimming means whitespace-only input counts as empty, and the listener receives the
            // text without its surrounding whitespace.
            String content = contentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ImDialogToast.show(ImLanguageUtil.wrap(getContext()).getString(R.string.im_always));
                return;
            }
            // Submitting does not close the dialog; showLoading, hideLoading and
            // dismissDialog(true) are left to the caller.
            if (replyListener != null) {
                replyListener.onSubmit(content);
            }
        }
    }

    public interface OnReplySubmitListener {
        void onSubmit(String reply);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // On each show the counter shows the length of any draft kept from before.
        countView.setText(contentEdit.getText().length() + File.separator + contentEdit.getResources().getInteger(R.integer.im_quick_max));
        if(contentEdit != null){
            contentEdit.addTextChangedListener(this);
        }
        showInputKeyboard();
    }
}
