/*
 * Provides a dialog for entering a quick-reply text, with a length counter, cancel and OK buttons,
 * and a loading spinner in place of OK. The first show builds the dialog and caches its views, and
 * later calls reuse them. The same object watches the text to update the counter and handles both
 * button clicks. OK passes the trimmed text to the listener, or shows a toast when it is empty.
 * The caller then drives loading, stop and dismiss.
 */
package com.belvivo.im.imui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.ImLoadingView;
import com.belvivo.im.imui.util.LocaleUtil;
import com.belvivo.im.utils.IMLogUtil;

import java.io.File;

/***
 * 快速回复添加取消Dialog/编辑Dialog
 */
public class QuickDialog implements TextWatcher, View.OnClickListener {
    public static final String TAG = "QuickDialog";
    /**
     * Built on the first show and reused by later ones, so typed text can survive a dismiss.
     */
    private Dialog mCancleDialog;
    private EditText mContent;
    private TextView mTvRight;
    private TextView mTvCount;
    /**
     * Window dim amount passed to setDimAmount, on its scale from 0 (no dimming) to 1.
     */
    private float alf = 0.6f;
    DiaologListener mDiaologListener;
    private InputMethodManager mInputManager;
    private TextView tv_title;
    private ImLoadingView mLoading;

    public interface DiaologListener {
        void ok(String input);

        void dismiss();
    }

    /**
     * Must run before loading, stop, dismiss or any click, since those use views looked up here.
     * Does nothing while the dialog is showing.
     */
    public void show(Activity activity) {
        if (mCancleDialog == null || !mCancleDialog.isShowing()) {
            if (null != mCancleDialog) {
                mCancleDialog.show();
                // On reuse the counter shows the length of any text kept from before.
                mTvCount.setText(mContent.getText().length() + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
                showSoftInput();
            } else {
                mCancleDialog = new Dialog(activity);
                // The input manager comes from the first activity and is kept for all later
                // keyboard calls.
                mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                Window window = mCancleDialog.getWindow();
                // requestFeature has to come before setContentView, as Android requires.
                window.requestFeature(Window.FEATURE_NO_TITLE);
                // A transparent window background lets the layout's own background show.
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                mCancleDialog.setContentView(R.layout.sdk_im_add_quick_reply_dialog_default);
                // Set after setContentView so the window spans the full width and wraps its
                // content height.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setDimAmount(alf);
                mContent = (EditText) window.findViewById(R.id.et_content);
                TextView mTvCancle = (TextView) window.findViewById(R.id.tv_cancle);
                mLoading = (ImLoadingView)window.findViewById(R.id.mLoading);
                mTvRight = (TextView) window.findViewById(R.id.tv_ok);
                mTvCount = (TextView) window.findViewById(R.id.tv_count);
                // Starts at 0 because the new EditText is empty; File.separator is "/" on Android,
                // giving "0/max".
                mTvCount.setText("0" + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
                // This object watches the text to drive the counter and handles clicks on both
                // buttons.
                mContent.addTextChangedListener(this);
                mTvCancle.setOnClickListener(this);
                mTvRight.setOnClickListener(this);
                mCancleDialog.show();
                showSoftInput();

                tv_title = (TextView) window.findViewById(R.id.tv_title);
                tv_title.setText(LocaleUtil.getLocalContext(activity).getString(R.string.sdk_im_please_input_you_want_set_quick_reply));
                mTvRight.setText(LocaleUtil.getLocalContext(activity).getString(R.string.sdk_im_ok));
                mTvCancle.setText(LocaleUtil.getLocalContext(activity).getString(R.string.cancel_conversation));
            }
        }
    }

    /**
     * Posted 30 ms later through the EditText rather than called at once, so it runs after the
     * dialog has been shown.
     */
    private void showSoftInput() {
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mContent, 0);
            }
        }, 30);
    }

    @Override
    public void onClick(View view) {
        // Cancel only notifies the listener; the dialog stays up until the caller calls dismiss.
        if (view.getId() == R.id.tv_cancle) {
            if (mDiaologListener != null) {
                mDiaologListener.dismiss();
            }
        } else if (view.getId() == R.id.tv_ok) {
            // Input is trimmed, so whitespace-only text counts as empty and brings up the toast
            // instead of ok.
            String input = mContent.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ImToast.showToast(LocaleUtil.getLocalContext(mCancleDialog.getContext()).getString(R.string.im_always));
            } else {
                // The keyboard is hidden before ok, but the dialog stays open so the caller can
                // call loading and later stop or dismiss.
                mInputManager.hideSoftInputFromWindow(mContent.getWindowToken(), 0);
                if (mDiaologListener != null) {
                    mDiaologListener.ok(input);
                }
            }
        }
    }

    public void setDiaologListener(DiaologListener listener) {
        this.mDiaologListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Hides the OK button while the spinner runs, so it takes no clicks; stop reverses both.
     */
    public void loading() {
        mTvRight.setVisibility(View.INVISIBLE);
        mLoading.start();
    }

    public void stop() {
        mTvRight.setVisibility(View.VISIBLE);
        mLoading.stop();
    }

    /**
     * With false the text is kept and reappears on the next show; the button and spinner are reset
     * either way.
     */
    public void dismiss(boolean clearInputContent){
        IMLogUtil.i(TAG, "dismiss(" + clearInputContent + ")");
        if(clearInputContent){
            mContent.setText("");
        }
        mTvRight.setVisibility(View.VISIBLE);
        mLoading.stop();
        mCancleDialog.dismiss();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // isEmpty also covers a null editable, giving 0. Example: typing "hello" shows 5/ followed
        // by the im_quick_max value.
        int length = 0;
        if (!TextUtils.isEmpty(editable)) {
            length = editable.length();
        }
        mTvCount.setText(length + File.separator + mContent.getResources().getInteger(R.integer.im_quick_max));
    }
}
