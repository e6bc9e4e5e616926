/*
 * Shows a transparent, undimmed dialog while a voice message is being recorded and switches which
 * hint panel it shows. init must run first: it stores the context and builds the dialog once. show
 * sizes and centres the dialog. updateShowStatus and updateRecordTime change the content only
 * while the dialog is showing. dismiss hides it but keeps it for reuse, and destroy drops the
 * dialog, view and context so the next init builds a fresh one. All state is static, so one dialog
 * serves the whole process.
 */
package com.belvivo.im.view.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import belvivo.sdk.log.Logger2;

import com.belvivo.im.R;
import com.belvivo.im.imui.util.LocaleUtil;

/**
 * 录音操作悬浮框
 */
public class ImRecordDialogManager {

    private static final String TAG = "ImRecordDialogManager";

    /**
     * The inflated layout that every method searches by id; null before init and after destroy.
     */
    @SuppressLint("StaticFieldLeak")
    private static View view;

    /** 默认类型 STATUS_NOMAL label标题显示 */
    public static final int STATUS_NOMAL = 1;
    /** 手指上滑 显示取消提示，label标题显示 */
    public static final int STATUS_UP_CANCEL = 2;
    /** 短语音录制 */
    public static final int STATUS_UP_SHORT = 3;
    /** 录音出现异常 */
    public static final int STATUS_RECORD_ERROR = 4;

    /**
     * A non-null value means init has run; it is the only thing init checks.
     */
    private static AlertDialog dialog;

    /**
     * Used for resources and the rotation animation; set only by init and cleared by destroy.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    /**
     * While a dialog exists, later calls are ignored: init(a) followed by init(b) keeps context a
     * until destroy runs.
     */
    public static synchronized void init(Context context) {
        if (dialog == null) {
            ImRecordDialogManager.context = context;
            dialog = initAlertDialog();
        }
    }

    /**
     * Assigns the static dialog itself and also returns it, so init's assignment stores the same
     * object.
     */
    private static AlertDialog initAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        view = LayoutInflater.from(context).inflate(R.layout.sdk_im_voice_record_dialog_default, null);
        builder.setView(view);
        dialog = builder.create();
        if (dialog.getWindow() != null) {
            // A dim amount of zero leaves the screen behind the dialog undarkened.
            dialog.getWindow().setDimAmount(0.0f);
        }

        // Texts come from LocaleUtil's localized context, so they follow the language LocaleUtil
        // chooses rather than the default resources.
        TextView textViewCancel = (TextView) view.findViewById(R.id.text_cancel);
        textViewCancel.setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));
        TextView tvShortTip = (TextView) view.findViewById(R.id.im_voice_tv_short);
        tvShortTip.setText(
                LocaleUtil.getLocalContext(context).getString(R.string.im_voice_time_short));
        TextView releaseHandSend = (TextView) view.findViewById(R.id.im_voice_tv_release);
        releaseHandSend.setText(
                LocaleUtil.getLocalContext(context).getString(R.string.release_hand_send));
        TextView textViewNomal = (TextView) view.findViewById(R.id.text_cancel);
        textViewNomal.setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));

        TextView textDefault = (TextView) view.findViewById(R.id.text_cancel);
        textDefault.setText(LocaleUtil.getLocalContext(context).getString(R.string.status_nomal));
        return dialog;
    }

    public static void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            // 从资源中获取弹窗的宽度，并设置view居中
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            Resources resources = context.getResources();
            // getDimension returns pixels as a float and the cast truncates: a dimension of 140.6
            // px gives a width of 140.
            int index = (int) resources.getDimension(R.dimen.im_voice_dialog_size);
            params.gravity = Gravity.CENTER;
            params.width = index;
            // Keeps the dialog up while the finger slides outside it during recording.
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(0x0)); // 设置全透明背景
            Logger2.debug(TAG, " 140 index is:" + index);
        }
    }

    /** 显示转大圈,开始旋转动画 */
    private static void showCycle(ImageView view) {
        // 根据view是否已启动旋转动画，执行对应的写动画处理
        if (view.getAnimation() == null) {
            // The same three-way logic as IMAnimationUtil.showAnimation, with a fixed rotate
            // resource and the stored context. The parameter hides the static view field.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.sdk_im_voice_record_rotate);
            animation.setInterpolator(new LinearInterpolator());
            view.setAnimation(animation);
            view.startAnimation(animation);
        } else if (!view.getAnimation().hasStarted()) {
            view.startAnimation(view.getAnimation());
        } else {
            Logger2.debug(TAG, "动画已存在并已运行");
        }
    }

    /**
     * Public entry point; the switch lives in coverStatus.
     */
    public static void updateShowStatus(int status) {
        coverStatus(status);
    }

    /** 录音过程中实时更新剩余时间
     *
     * @param time 单位s
     */
    public static void updateRecordTime(long time) {
        // Nothing changes unless the dialog is showing and im_tv_last_time is visible.
        if (view == null || !dialog.isShowing()) {
            return;
        }
        try {
            TextView textView = (TextView) view.findViewById(R.id.im_tv_last_time);

            if (textView.getVisibility() == View.VISIBLE) {

                String times;
                // Pads to two digits: 5 becomes "05" and 12 stays "12", and the result is
                // formatted into im_voice_record_last_time.
                if (((int) time) < 10) {
                    times = "0" + (int) time;
                } else {
                    times = (int) time + "";
                }

                textView.setText(
                        String.format(context.getString(R.string.im_voice_record_last_time), times));
            }
        } catch (Exception e) {
            // Errors are printed and not rethrown, so a failed update just leaves the old text.
            e.printStackTrace();
        }
    }

    /** 根据状态更新显示 */
    private static void coverStatus(int status) {

        // Status changes are dropped while the dialog is hidden, so callers must show it first.
        if (view == null || !dialog.isShowing()) {
            return;
        }
        RelativeLayout cancelLayout = view.findViewById(R.id.im_voice_up_cancel);
        RelativeLayout timeShortLayout = view.findViewById(R.id.im_voice_short);
        RelativeLayout releaseLayout = view.findViewById(R.id.im_voice_release_cancel);

        // All three panels are hidden first, so at most one ends up visible; an unknown status
        // leaves them all hidden.
        cancelLayout.setVisibility(View.INVISIBLE);
        timeShortLayout.setVisibility(View.INVISIBLE);
        releaseLayout.setVisibility(View.INVISIBLE);

        switch (status) {
            case STATUS_NOMAL:
                cancelLayout.setVisibility(View.VISIBLE);
                // Only the normal status starts the rotation. clearResource treats this panel's
                // visibility as the sign that the rotation was started.
                showCycle((ImageView) view.findViewById(R.id.im_iv_voice_record));
                break;
            case STATUS_UP_CANCEL:
                releaseLayout.setVisibility(View.VISIBLE);
                break;
            // The short-recording and error statuses share one panel and differ only in its text.
            case STATUS_UP_SHORT:
                timeShortLayout.setVisibility(View.VISIBLE);
                TextView shortTip = (TextView) view.findViewById(R.id.im_voice_tv_short);
                shortTip.setText(
                        LocaleUtil.getLocalContext(context).getString(R.string.im_voice_time_short));
                break;
            case STATUS_RECORD_ERROR:
                timeShortLayout.setVisibility(View.VISIBLE);
                TextView errorTip = (TextView) view.findViewById(R.id.im_voice_tv_short);
                errorTip.setText(
                        LocaleUtil.getLocalContext(context).getString(R.string.im_voice_record_error));
                break;
            default:
                break;
        }
    }

    /** 释放动画资源 */
    private static void clearResource() {
        // Called only from dismiss, before the window goes away.
        if (view != null) {
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.im_voice_up_cancel);
            if (layout != null) {
                int status = layout.getVisibility();
                if (status == View.VISIBLE) {
                    // status==VISIBLE表示为默认状态，此状态显示了动画，所以需要在隐藏前清除动画
                    ((ImageView) view.findViewById(R.id.im_iv_voice_record)).clearAnimation();
                }
            }
        }
    }

    /** 隐藏弹窗 */
    public static void dismiss() {
        // Keeps the dialog, view and context, so show can reuse them without another init.
        if (dialog != null && dialog.isShowing()) {
            clearResource();
            dialog.dismiss();
        }
    }

    /**
     * Afterwards show, dismiss and both update methods do nothing until init runs again, because
     * each checks dialog or view for null.
     */
    public static void destroy() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            view = null;
            context = null;
        }
    }
}
