/*
 * An EditText that shows a clear icon at its right end while it has text, has focus and is
 * enabled, and empties itself when that icon area is tapped. The text watcher, the focus listener,
 * setText, setEnabled and refresh all lead to the same choice of right drawable, so the icon
 * follows every change. When the clear icon is not shown, the right slot holds the "null" icon if
 * enableNullIcon was called, or else stays empty. Each update passes the left drawable from
 * setLeftDrawable again. A TextChangedListener is told of each edit after the icon has been
 * updated.
 */
package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

/**
 *
 * @Description: 带清除按钮的输入框
 *
 */
public class DeletableEditText extends AppCompatEditText {


    /**
     * Shown on the right only while the field has text, has focus and is enabled. onTouchEvent
     * compares against this exact instance to decide whether the tap strip is live.
     */
    private Drawable clearIcon;
    /**
     * False by default. enableNullIcon turns it on, and it only affects later drawable updates.
     */
    private boolean showNullIcon;
    private Drawable clearNullIcon;
    /**
     * Passed in every setCompoundDrawables call, because that call replaces all four slots at
     * once.
     */
    private Drawable leftDrawable;

    private TextChangedListener textChangedListener;

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public DeletableEditText(Context context) {
        super(context);
        initView(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Bounds are set here because setCompoundDrawables draws each drawable with its current
        // bounds and does not size it.
        clearIcon = context.getResources().getDrawable(R.drawable.go_206_icon_cancel);
        clearNullIcon = context.getResources().getDrawable(R.drawable.go_206_icon_cancel_null);
        if (clearIcon != null) {
            clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(),
                    clearIcon.getMinimumHeight());
        }
        if (clearNullIcon != null) {
            clearNullIcon.setBounds(0, 0, clearNullIcon.getMinimumWidth(), clearNullIcon.getMinimumHeight());
        }

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The icon is updated before the listener runs, so a listener that reads
                // getCompoundDrawables sees the new state.
                updateDrawables();
                if (DeletableEditText.this.textChangedListener != null) {
                    textChangedListener.onEditableChanged(arg0);
                }
            }
        });

        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule as updateDrawables, but it uses the focus flag passed to the callback.
                if (hasFocus && length() > 0 && isEnabled()) {
                    setCompoundDrawables(leftDrawable, null, clearIcon, null);
                } else {
                    setCompoundDrawables(leftDrawable, null, getRightDrawableForNull(), null);
                }
            }
        });
        // Sets the starting state. With empty text this puts the null icon, or nothing, on the
        // right.
        updateDrawables();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Keeps the icon in step with programmatic text. For example, the setText("") in
        // onTouchEvent switches the right slot back to the null icon.
        updateDrawables();
    }

    /** Shows the right icon for the text, focus and state the field has now. */
    public void refresh() {
        updateDrawables();
    }

    /**
     * The clear icon needs length ≥ 1, focus and enabled all at once. For example, text "ab" in an
     * unfocused field gets the null icon.
     */
    private void updateDrawables() {
        if (length() < 1 || !hasFocus() || !isEnabled()) {
            setCompoundDrawables(leftDrawable, null, getRightDrawableForNull(), null);
        } else {
            setCompoundDrawables(leftDrawable, null, clearIcon, null);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling the field again does not bring the clear icon back. It returns on the next
        // edit, focus change or refresh.
        if (!enabled) {
            resetRightDrawable();
        }
    }

    public void resetRightDrawable() {
        setCompoundDrawables(leftDrawable, null, getRightDrawableForNull(), null);
    }

    /**
     * A tap lifted within 40dp of the right edge clears the text while the clear icon is shown
     * and the field is enabled. The event is still passed to
     * super, so focus and cursor handling continue as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable. The identity check means taps clear only while the clear
        // icon is actually shown, not the null icon.
        if (clearIcon != null && isEnabled() && getCompoundDrawables()[2] == clearIcon) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getRawY();
                // The tap strip is 40dp measured from the measured width, not from the icon's
                // bounds. For example, at width 1080px and 3x density, any x above 960 clears the
                // text.
                if (x > this.getMeasuredWidth() - ViewUtil.dpToPx(40.0F)) {// 点击了删除图标
                    setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public interface TextChangedListener {
        void onEditableChanged(Editable s);
    }

    /**
     * Only stores and sizes the drawable. It appears on the next text, focus or enable change, or
     * on refresh.
     */
    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
        if (this.leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        }
    }


    /**
     * Returning null leaves the right slot empty.
     */
    private Drawable getRightDrawableForNull() {
        return showNullIcon ? clearNullIcon : null;
    }

    /**
     * Takes effect at the next update; call refresh to apply it at once.
     */
    public void enableNullIcon() {
        showNullIcon = true;
    }
}
