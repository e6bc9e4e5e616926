/*
 * A FrameLayout that inflates a button layout, shows a label taken from the uxui_button_text
 * attribute, and can swap that label for a three-dot loading animation. Callers put a JSON array
 * of ButtonStyle objects into styleJson and then call setStyle(), which sorts the styles by state
 * and hands them to the inner UXUICustomButton to build its backgrounds and text colours.
 * showLoading() and hideLoading() share buttonText and loading to save and restore the label, and
 * setEnabled() passes the enabled state down to the child views. The remaining setters change the
 * margins and heights of the button and the loading view, given in dp.
 */
package belvivo.sdk.ui.common.button;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import belvivo.sdk.ui.common.R;
import belvivo.sdk.ui.common.utils.ScreenUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class UXUIButton extends FrameLayout {

    public UXUIButton(Context context) {
        this(context, null);
    }

    public UXUIButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private UXUICustomButton button;
    private PointsLoadingView loadingView;
    public static final String STATE_NORMAL = "normal";
    public static final String STATE_PRESS = "press";
    public static final String STATE_DISABLE = "disable";
    public String styleJson;
    public ButtonStyle normalStyle, pressStyle, disableStyle;

    public UXUIButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the label from XML before inflating; the same field later holds the text saved by
        // showLoading().
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UXUIButton);
        buttonText = typedArray.getString(R.styleable.UXUIButton_uxui_button_text);
        typedArray.recycle();

            View view = LayoutInflater.from(context).inflate(R.layout.ux_ui_button_green_style_view, this, false);
        addView(view);
        button = (UXUICustomButton) view.findViewById(R.id.uxui_green_button);
        loadingView = (PointsLoadingView) view.findViewById(R.id.uxui_pl_loading);
        View vShardContainer = view.findViewById(R.id.v_shard_container);
        button.setText(buttonText);
        // The shard container in the inflated layout is always hidden.
        vShardContainer.setVisibility(GONE);
    }

    /**
     * Does nothing unless styleJson was set first and parses to a non-empty list. Each style's key
     * picks its slot by its third dash-separated part, so a key like a-b-press fills pressStyle.
     * Keys that are unknown or can't be parsed are skipped, and a later style with the same state
     * replaces an earlier one. Slots filled by a previous call stay unless they are overwritten.
     */
    public void setStyle() {
        if (!TextUtils.isEmpty(styleJson)) {
            List<ButtonStyle> buttonStyles = JSONObject.parseArray(styleJson, ButtonStyle.class);
            if (buttonStyles != null && buttonStyles.size() != 0) {
                for (ButtonStyle style : buttonStyles) {
                    String state = parseStateKey(style.getKey());
                    if (!TextUtils.isEmpty(state)) {
                        switch (state) {
                            case STATE_NORMAL:
                                normalStyle = style;
                                break;
                            case STATE_PRESS:
                                pressStyle = style;
                                break;
                            case STATE_DISABLE:
                                disableStyle = style;
                                break;
                        }
                    }
                }
                // The styles are stored first because setBgDrawable() reads them; a slot left null
                // gives no drawable for that state.
                button.setmDisableButtonStyle(disableStyle);
                button.setmPressButtonStyle(pressStyle);
                button.setmNormalButtonStyle(normalStyle);
                button.setBgDrawable();
            }
        }
    }


    /**
     * Returns null when the key is null or has fewer than three dash-separated parts, because the
     * exception is caught and only printed.
     */
    private String parseStateKey(String key) {
        String state = null;
        try {
            state = key.split("-")[2];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Expects the button's layout params to be margin params; the bottom margin is given in dp and
     * converted to px.
     */
    public void setBottomMargin(int bottomMargin) {
        if (button != null) {
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) button.getLayoutParams();
            if (params != null) {
                params.bottomMargin = ScreenUtils.dp2px(bottomMargin);
                button.setLayoutParams(params);
            }
        }
    }

    public void setLoadingViewBottomMargin(int bottomMargin) {
        if (loadingView != null) {
            final ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) loadingView.getLayoutParams();
            if (params != null) {
                params.bottomMargin = ScreenUtils.dp2px(bottomMargin);
                loadingView.setLayoutParams(params);
            }
        }
    }

    /**
     * Works on any view passed in; the height is given in dp, and a view without layout params is
     * left unchanged.
     */
    public void setViewHeight(View view, int height) {
        if (view != null) {
            final ViewGroup.LayoutParams params =
                    view.getLayoutParams();
            if (params != null) {
                params.height = ScreenUtils.dp2px(height);
                view.setLayoutParams(params);
            }
        }
    }

    public void setButtonHeight(int height) {
        if (button != null) {
            final ViewGroup.LayoutParams params = button.getLayoutParams();
            if (params != null) {
                params.height = ScreenUtils.dp2px(height);
                button.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setChildrenEnabled(this, enabled);
    }

    /**
     * Recurses into nested groups and sets the enabled state only on leaf views; the nested groups
     * keep their own enabled state.
     */
    private void setChildrenEnabled(ViewGroup root, boolean enabled) {
        final int count = root.getChildCount();
        for (int i = 0; i < count; i++) {
            final View childView = root.getChildAt(i);
            if (childView instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) childView, enabled);
            } else {
                childView.setEnabled(enabled);
            }
        }
    }

    public void showLoading() {
        // The current text is saved so hideLoading() can restore it. A repeated call while loading
        // keeps the label saved by the first call.
        if (!loading) {
            buttonText = button.getText().toString();
        }
        loading = true;
        button.setText("");
        loadingView.start();
        loadingView.setVisibility(View.VISIBLE);
        // Blocks clicks on this container and on the child button.
        setClickable(false);
        button.setClickable(false);
    }

    /**
     * Restores buttonText, which holds the label saved by showLoading() or, if loading was never
     * shown, the XML label read in the constructor. Clearing loading last lets the next
     * showLoading() save the text again.
     */
    public void hideLoading() {
        button.setText(buttonText);
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
        setClickable(true);
        button.setClickable(true);
        loading = false;
    }

    private String buttonText;
    private boolean loading;

    public Button getButton() {
        return button;
    }
}
