/*
 * Centered confirmation dialog with an optional icon, title and message, and one or two buttons,
 * built on UXMiddleDialog. The constructors store the texts and flags, and createContentView turns
 * them into views, hiding the parts that have no text. Button taps go to MiddleConfirmCallback
 * and, when auto-cancel is on, then dismiss the dialog. Back presses or outside touches, allowed
 * only when cancelable is true, reach the callback through onCancel.
 */
package belvivo.cccx.ui.ui.views.bigview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

/**
 * 大弹窗确认布局
 */

public class BigMiddleConfirmDialog extends UXMiddleDialog implements DialogInterface.OnCancelListener {

    private @DrawableRes
    int mIconRes;
    private String mTitle;
    private String mContent;
    private String mLeftbutton;
    private String mRightButton;
    private final MiddleConfirmCallback mCallback;
    /**
     * When true, either button closes the dialog after its callback has run.
     */
    private boolean mAutoClickButtonCancel;

    private boolean isRightBold;
    /**
     * Zero means no custom color, so the layout's own color is kept, and a fully transparent color
     * cannot be applied this way.
     */
    private int rightColor;

    public BigMiddleConfirmDialog(@NonNull Context context, String title, String msg, String leftStr, String rightStr, boolean cancelable, MiddleConfirmCallback callback) {
        // Uses no icon (0) and turns auto-dismiss on.
        this(context, 0, title, msg, leftStr, rightStr, cancelable, true, callback);
    }

    public BigMiddleConfirmDialog(@NonNull Context context, String title, String msg, String leftStr, String rightStr, boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        this(context, 0, title, msg, leftStr, rightStr, cancelable, autoClickButtonCancel, callback);
    }

    public BigMiddleConfirmDialog(@NonNull Context context, @DrawableRes int iconRes, String title, String msg, String leftStr, String rightStr, boolean cancelable, boolean autoClickButtonCancel, MiddleConfirmCallback callback) {
        super(context);
        mIconRes = iconRes;
        mTitle = title;
        mContent = msg;
        mLeftbutton = leftStr;
        mRightButton = rightStr;
        mCallback = callback;
        mAutoClickButtonCancel = autoClickButtonCancel;
        // The same flag controls both outside touches and the back key, and the cancel listener
        // below turns either one into a callback.
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
        setOnCancelListener(this);
    }

    /**
     * Read only inside createContentView, so it takes effect only if called before the content
     * view is built.
     */
    public void setRightButtonColor(@ColorInt int color, boolean isBold) {
        rightColor = color;
        isRightBold = isBold;
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cccx_ui_dialog_big_middle_confirm, null);
        final ImageView iconView = view.findViewById(R.id.cccx_ui_middle_big_dialog_icon);
        final TextView titleView = view.findViewById(R.id.cccx_ui_middle_big_dialog_title);
        final TextView contentView = view.findViewById(R.id.cccx_ui_middle_big_dialog_content);
        final TextView leftBtn = view.findViewById(R.id.cccx_ui_middle_big_dialog_tv_left);
        final TextView rightBtn = view.findViewById(R.id.cccx_ui_middle_big_dialog_tv_right);
        final View dividerView = view.findViewById(R.id.cccx_ui_middle_big_dialog_bottom_divider);

        if (rightColor != 0) {
            rightBtn.setTextColor(rightColor);
            rightBtn.setTypeface(isRightBold ? Typeface.defaultFromStyle(Typeface.BOLD)
                    : Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        // Only a positive resource id shows the icon, so the default of 0 leaves the layout's
        // visibility unchanged.
        if (mIconRes > 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(mIconRes);
        }

        if (TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(mTitle);
            titleView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mContent)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(mContent);
        }

        // Without left text, the left button and the divider are both hidden, leaving the right
        // button alone.
        if (TextUtils.isEmpty(mLeftbutton)) {
            leftBtn.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            leftBtn.setText(mLeftbutton);
        }

        // The right button is always shown, even with empty or null text.
        rightBtn.setText(mRightButton);

        //按钮事件
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    if (v == leftBtn) {
                        // The callback receives the button's current label rather than a fixed id,
                        // so callers can tell buttons apart by text.
                        mCallback.onLeftClick(leftBtn.getText().toString());
                    } else if (v == rightBtn) {
                        mCallback.onRightClick(rightBtn.getText().toString());
                    }
                }

                // Runs even when mCallback is null, so a dialog without a callback still closes on
                // a tap. dismiss does not trigger onCancel, so a tap never reports a cancel.
                if (mAutoClickButtonCancel) {
                    dismiss();
                }
            }
        };

        leftBtn.setOnClickListener(onClickListener);
        rightBtn.setOnClickListener(onClickListener);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }


    /**
     * 单击按钮和取消事件的接口
     */
    public interface MiddleConfirmCallback {
        /**
         * 点击左侧按钮事件
         */
        void onLeftClick(String text);

        /**
         * 点击右侧按钮事件
         */
        void onRightClick(String text);

        /**
         * 点击取消事件
         */
        void onCancel();
    }

    /**
     * Leaves onRightClick abstract, so subclasses only need the right-button action. As a
     * non-static inner class, it can be created only through an instance of the dialog.
     */
    public abstract class SimpleMiddleConfirmCallback implements MiddleConfirmCallback {

        /**
         * 点击左侧按钮事件
         */
        @Override
        public void onLeftClick(String text) {

        }

        /**
         * 点击取消事件
         */
        @Override
        public void onCancel() {

        }
    }
}
