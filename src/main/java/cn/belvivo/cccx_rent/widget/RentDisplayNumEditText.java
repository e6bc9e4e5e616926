/*
 * Wraps an edit text with a live counter of the form length/max and a box that can grow while
 * focused. The constructor inflates the views, reads XML attributes and then applies them,
 * installing a length filter of maxNumber characters. Focus changes and clicks go through
 * setStatusSelected. That method recolors the counter and marks the box selected. In
 * variable-height mode it also calls animateHeight to move the box between 44 dp and maxHeight. In
 * fixed mode the box is sized to maxHeight once and never animated.
 */
package cn.belvivo.cccx_rent.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import belvivo.sdk.ui.common.font.UXUIEditText;
import belvivo.sdk.ui.common.font.UXUITextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.utils.DensityUtil;

/**
 * 带展示最大输入数量
 */
public class RentDisplayNumEditText extends RelativeLayout {
    private UXUIEditText editText;
    private UXUITextView counterText;
    private RelativeLayout container;
    /**
     * Character cap shown in the counter and enforced by the length filter: 100 unless set in XML
     * or through setMaxNumber.
     */
    private int maxNumber;
    private boolean variableHeight;
    /**
     * True from the start of a height animation until its end or cancel; animateHeight ignores
     * calls while it is set.
     */
    private boolean animating;
    /**
     * Expanded box height in pixels, which is also the fixed height when variableHeight is false.
     */
    private float maxHeight;
    private Context context;
    private ScrollView scrollView;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the length after the change, e.g. 3/100 after typing abc with the default cap,
            // and 0/100 for empty text.
            if (TextUtils.isEmpty(s.toString())) {
                counterText.setText("0" + "/" + maxNumber);
            } else {
                counterText.setText(s.toString().length() + "/" + maxNumber);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public RentDisplayNumEditText(Context context) {
        this(context, null);
    }

    public RentDisplayNumEditText(Context context, AttributeSet attribute) {
        this(context, attribute, 0);
    }

    public RentDisplayNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Views are inflated before attributes are read, and text is set only in applyAttributes
        // once maxNumber is known, so the watcher's first counter already shows the configured
        // max.
        initViews();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UXUIDisplayNumEditText);
        maxHeight = typedArray.getDimension(R.styleable.UXUIDisplayNumEditText_uxui_dnet_maxHeight, DensityUtil.dip2px(44.f));
        int hint = typedArray.getResourceId(R.styleable.UXUIDisplayNumEditText_uxui_dnet_hint, R.string.empty);
        String hintStr = typedArray.getString(R.styleable.UXUIDisplayNumEditText_uxui_dnet_hint);
        maxNumber = typedArray.getInt(R.styleable.UXUIDisplayNumEditText_uxui_dnet_maxNumber, 100);
        variableHeight = typedArray.getBoolean(R.styleable.UXUIDisplayNumEditText_uxui_dnet_variable, false);
        int text = typedArray.getResourceId(R.styleable.UXUIDisplayNumEditText_uxui_dnet_text, R.string.empty);
        String textStr = typedArray.getString(R.styleable.UXUIDisplayNumEditText_uxui_dnet_text);
        typedArray.recycle();
        applyAttributes(context, hint, hintStr, text, textStr);

    }

    private void applyAttributes(Context context, int hint, String hintStr, final int text, String textStr) {
        // A non-empty string attribute wins; otherwise the resource id is used, defaulting to
        // R.string.empty. The hint always gets one leading space.
        if (hintStr != null && hintStr.length() > 0) {
            editText.setHint(" " + hintStr);
        } else {
            editText.setHint(" " + context.getString(hint));
        }
        if (textStr != null && textStr.length() > 0) {
            editText.setText(textStr);
        } else {
            editText.setText(text);
        }
        // Variable mode starts with the 12 dp margin. In fixed mode, only a box taller than 44 dp
        // gets the 28 dp margin and a counter without padding.
        if (variableHeight) {
            setEtMarginBottom(false);
        } else {
            container.getLayoutParams().height = (int) maxHeight;
            container.requestLayout();
            if (maxHeight > DensityUtil.dip2px(44.f)) {
                setEtMarginBottom(true);
                counterText.setPadding(0, 0, 0, 0);
            }
        }

        counterText.setText(editText.getText().length() + "/" + maxNumber);
        // The filter is installed after the initial text, so that text is not cut to maxNumber,
        // while later edits are.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
    }

    private void setEtMarginBottom(boolean state) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // true 扩展的时候 ;false 收缩的时候
        if (!state) {
            layoutParams.bottomMargin = DensityUtil.dip2px(12.0f);
            scrollView.setLayoutParams(layoutParams);
        } else {
            layoutParams.bottomMargin = DensityUtil.dip2px(28.0f);
            scrollView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Called from both focus changes and clicks; the height animates only in variable-height mode.
     */
    public void setStatusSelected(boolean focus) {
        if (focus) {
            editText.requestFocus();
            editText.setSelected(true);
            editText.setCursorVisible(true);
            if (context != null && context.getResources() != null) {
                counterText.setTextColor(context.getResources().getColor(R.color.ux_gray));
            }
            container.setSelected(true);
            if (variableHeight) animateHeight(true);
        } else {
            editText.clearFocus();
            editText.setSelected(false);
            editText.setCursorVisible(false);
            if (context != null && context.getResources() != null) {
                counterText.setTextColor(context.getResources().getColor(R.color.uxui_gray_4_color));
            }
            container.setSelected(false);
            if (variableHeight) animateHeight(false);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.rent_display_num_edittext, this, true);
        editText = (UXUIEditText) findViewById(R.id.uxui_et);
        counterText = (UXUITextView) findViewById(R.id.uxui_tv);
        container = (RelativeLayout) findViewById(R.id.uxui_rl);
        scrollView = (ScrollView) findViewById(R.id.uxui_sv);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                setStatusSelected(hasFocus);
            }
        });

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatusSelected(true);
            }
        });
        editText.addTextChangedListener(textWatcher);
    }

    private void animateHeight(final boolean state) {
        // Skips when an animation is running or the box already has the target height. It also
        // skips a collapse while the field holds text, so a box with content stays expanded.
        if (animating) return;
        if (state && container.getMeasuredHeight() == maxHeight) return;
        if (!state && container.getMeasuredHeight() == DensityUtil.dip2px(44.f)) return;
        if (!state && editText.getText().toString() != null && editText.getText().toString().length() > 0)
            return;

        // Example: if 44 dp is 132 px and maxHeight is 300 px, expanding animates 132 to 300 px
        // over 250 ms, and collapsing animates 300 to 132 px over 200 ms.
        int start = container.getMeasuredHeight();
        int end = state ? (int) maxHeight : DensityUtil.dip2px(44.f);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int h = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                container.getLayoutParams().height = h;
                container.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                scrollView.setVerticalScrollBarEnabled(false);
                // The scroll bar is hidden while the height changes. Collapsing applies the 12 dp
                // margin at the start. Expanding applies the 28 dp margin only at the end or on
                // cancel, once the box is tall.
                if (!state) {
                    setEtMarginBottom(state);
                }
                if (state) {
                    counterText.setPadding(0, 0, 0, 0);

                } else counterText.setPadding(0, 0, 0, DensityUtil.dip2px(2.0f));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (state) {
                    setEtMarginBottom(state);
                }
                scrollView.setVerticalScrollBarEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                scrollView.setVerticalScrollBarEnabled(true);
                if (state) {
                    setEtMarginBottom(state);
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(state ? 250 : 200);
        animator.start();
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    /**
     * Replaces every filter, including any given through setFilters, with one length filter. It
     * refreshes the counter directly, since no text change occurs.
     */
    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNumber)});
        counterText.setText(editText.getText().length() + "/" + this.maxNumber);
    }


    public void requestEditFocus() {
        editText.requestFocus();
    }

    public void clearEditFocus() {
        editText.clearFocus();
    }

    public UXUIEditText getEditText() {
        return this.editText;
    }

    public String getEtText() {
        return editText.getText().toString();
    }

    public void setEtText(String etText) {
        editText.setText(etText);
    }

    /**
     * After this, edits no longer update the counter; only setMaxNumber still rewrites it.
     */
    public void removeTextWatcher() {
        editText.removeTextChangedListener(textWatcher);
    }

}
