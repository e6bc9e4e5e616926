/*
 * A compound button that swaps its label for an animated loading view while work is in progress.
 * The constructor reads the text, bold and background attributes, inflates the inner layout and
 * connects the click view to the LoadingClickListener. showLoading and hideLoading switch between
 * label and loader, and setEnabled changes the inner views and the click view. Getters expose the
 * inner views so callers can restyle them.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.views.PointsLoadingChildView;

/**
 * 可显示loading状态的按钮
 */
public class CustomLoadingButton extends FrameLayout {

    private TextView tvButton;
    private TextView tvSubButton;
    private String text;
    /**
     * Defaults to true when the attribute is absent.
     */
    private boolean bold;
    private LoadingClickListener clickListener;
    private PointsLoadingChildView loadingView;
    private View clickView;
    private LinearLayout llButtonContainer;
    /**
     * 0 means no background attribute was given.
     */
    private int backgroundResId;

    public CustomLoadingButton(Context context) {
        this(context, null);
    }

    public CustomLoadingButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showLoading() {
        // Both labels hide so only the loader shows, and the frame stops taking clicks until
        // hideLoading.
        tvButton.setVisibility(GONE);
        tvSubButton.setVisibility(GONE);
        loadingView.startAnimation();
        loadingView.setVisibility(VISIBLE);
        setClickable(false);
    }

    public void hideLoading() {
        tvButton.setVisibility(VISIBLE);
        // The subtitle returns only if it has text, in line with setSubBtnText, which hides it
        // when it is empty.
        if (!TextUtils.isEmpty(tvSubButton.getText().toString())) {
            tvSubButton.setVisibility(VISIBLE);
        }
        loadingView.stopAnimation();
        loadingView.setVisibility(GONE);
        setClickable(true);
    }

    public CustomLoadingButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomLoadingButton);
        text = typedArray.getString(R.styleable.CustomLoadingButton_text);
        bold = typedArray.getBoolean(R.styleable.CustomLoadingButton_bold, true);
        backgroundResId = typedArray.getResourceId(R.styleable.CustomLoadingButton_customBackground, 0);
        // All values are read before recycling, since a TypedArray can't be used after recycle.
        typedArray.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this frame as parent so the root's layout params apply, then added by hand
        // as the frame's child.
        View view = inflater.inflate(R.layout.common_travel_btn_view, this, false);
        addView(view);
        tvButton = view.findViewById(R.id.tv_button);
        tvSubButton = view.findViewById(R.id.tv_sub_title);
        llButtonContainer = view.findViewById(R.id.ll_button_container);
        loadingView = view.findViewById(R.id.common_loading);
        clickView = view.findViewById(R.id.v_click_view);

        tvButton.setText(text);
        if (bold) {
            tvButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The listener is wired to this click view alone, not to the label or the container.
        clickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onLoadingClick();
                }
            }
        });
        // Only a real resource id replaces the layout's own background.
        if (backgroundResId > 0) {
            llButtonContainer.setBackgroundResource(backgroundResId);
        }
    }

    public LinearLayout getLLButtonContainer() {
        return llButtonContainer;
    }

    public TextView getTvButton() {
        return tvButton;
    }

    public TextView getTvSubButton() {
        return tvSubButton;
    }

    /**
     * Unlike the constructor, any id is passed on; 0 clears the background.
     */
    public void setBackgroundId(int backgroundResId1) {
        if (llButtonContainer != null) {
            llButtonContainer.setBackgroundResource(backgroundResId1);
        }
    }

    public void setBtnText(String text) {
        if (tvButton != null) {
            tvButton.setText(text);
        }
    }

    public void setBtnTextSpan(SpannableString spannableString) {
        if (tvButton != null) {
            tvButton.setText(spannableString);
        }
    }

    public void setClickListener(LoadingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the inner views change state; the frame's own enabled flag stays as it was.
        llButtonContainer.setEnabled(enabled);
        tvButton.setEnabled(enabled);
        // The click view shows only while disabled, so onLoadingClick can be reached from it only
        // in that state.
        clickView.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (!enabled) {
            // Enabling again does not bring the subtitle back; setSubBtnText or hideLoading does
            // that.
            tvSubButton.setVisibility(View.GONE);
        }
    }

    public void setSubBtnText(String text) {
        if (tvSubButton != null) {
            // TextUtils.isEmpty treats null as empty, so null hides the subtitle as well.
            if (!TextUtils.isEmpty(text)) {
                tvSubButton.setVisibility(View.VISIBLE);
            } else {
                tvSubButton.setVisibility(View.GONE);
            }
            tvSubButton.setText(text);
        }
    }

    public interface LoadingClickListener {
        void onLoadingClick();
    }

}
