/*
 * A FrameLayout that inflates a layout holding a Button and a UXPointsLoadingView and switches
 * between showing the button label and animated dots. XML attributes supply the label, a pixel
 * text size, bold text and a customHeight flag that changes how the child is added. startLoading
 * saves the current label, clears it, starts the dots and makes this frame unclickable;
 * stopLoading puts the label back, stops and hides the dots and restores clicks. setEnabled passes
 * the enabled state down to every leaf view.
 */
package belvivo.cccx.ui.ui.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.R;

public class UXLoadingButton extends FrameLayout{

    private Button mButton;
    private UXPointsLoadingView mLoadingView;
    private String mBtnText;

    public UXLoadingButton(Context context) {
        this(context,null);
    }

    public UXLoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UXLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // All attributes are read into locals before recycle, since the TypedArray must not be
        // used after it is recycled.
        TypedArray uxLoadingBtn = context.obtainStyledAttributes(attrs, R.styleable.UXLoadingButton);
        mBtnText = uxLoadingBtn.getString(R.styleable.UXLoadingButton_text);
        float textSize = uxLoadingBtn.getDimension(R.styleable.UXLoadingButton_textSize, 0f);
        boolean customHeight = uxLoadingBtn.getBoolean(R.styleable.UXLoadingButton_customHeight, false);
        boolean bold = uxLoadingBtn.getBoolean(R.styleable.UXLoadingButton_textBold, false);

        uxLoadingBtn.recycle();

        // Inflated with attachToRoot false so the child gets layout params built from this frame,
        // then added explicitly below.
        View childView = LayoutInflater.from(context).inflate(R.layout.cccx_ui_loading_btn, this, false);
        if(customHeight){
            // With customHeight the child fills the width and wraps its height instead of using
            // the params from the inflated layout.
            addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }else{
            addView(childView);
        }

        mButton = (Button) childView.findViewById(R.id.cccx_ui_loading_btn);
        mLoadingView = (UXPointsLoadingView) childView.findViewById(R.id.cccx_ui_loading);

        // A textSize of 0 is the "not set" default; getDimension returns pixels, so the size is
        // applied in COMPLEX_UNIT_PX to avoid scaling it twice.
        if(textSize>0) {
            mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        }

        mButton.setText(mBtnText);

        if(bold){
            mButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

    }

    /**
     * Recurses into nested ViewGroups and sets enabled only on leaf views; the intermediate groups
     * themselves are left unchanged.
     */
    private void setChildEnabled(ViewGroup group, boolean enabled) {
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setChildEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    public Button getButton(){
        return mButton;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        setChildEnabled(this, enabled);
    }

    /**
     * Changes only the children's enabled look, without calling super, so this frame's own enabled
     * state stays as it was.
     */
    public void setEnabledStyle(boolean enabled){
        setChildEnabled(this, enabled);
    }

    /**
     * 开始加载
     */
    public void startLoading(){
        String text = mButton.getText().toString();
        // If the button is already empty, for example startLoading called twice, the earlier saved
        // label is kept: "Submit" is saved first, the second call sees "" and still holds
        // "Submit".
        if (!TextUtils.isEmpty(text)) {
            mBtnText = text;
        }

        mButton.setText("");
        mLoadingView.startLoading();
        mLoadingView.setVisibility(VISIBLE);

        // Only this frame's clickable flag changes; the inner Button's own clickable state is not
        // touched here.
        setClickable(false);
    }

    /**
     * 停止加载
     */
    public void stopLoading(){
        // Restores whatever mBtnText holds, which is the XML text or the last non-empty label seen
        // by startLoading.
        mButton.setText(mBtnText);
        mLoadingView.stopLoading();
        mLoadingView.setVisibility(GONE);

        setClickable(true);
    }
}
