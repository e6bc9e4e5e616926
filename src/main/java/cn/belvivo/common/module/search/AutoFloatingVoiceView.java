package cn.belvivo.common.module.search;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The voice input button of the address search: it floats above the soft keyboard, so it shows
 * only while the keyboard is up and its condition (set by the page) allows it, and hides with the
 * keyboard.
 */
public class AutoFloatingVoiceView extends AppCompatImageView {

    /** Whether the page lets the button show now. */
    public interface VisibilityCondition {
        boolean canShow();
    }

    /** The keyboard counts as up when it covers more than this part of the window. */
    private static final float KEYBOARD_SHARE = 0.15f;

    private VisibilityCondition condition;
    private boolean aboveKeyboard;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View root = getRootView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight();
            boolean keyboardUp = height > 0 && height - visible.bottom > height * KEYBOARD_SHARE;
            if (keyboardUp != aboveKeyboard) {
                aboveKeyboard = keyboardUp;
                setVisibility(aboveKeyboard && condition != null && condition.canShow() ? VISIBLE : GONE);
            }
        }
    };

    public AutoFloatingVoiceView(Context context) {
        this(context, null);
    }

    public AutoFloatingVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setVisibleListener(VisibilityCondition condition) {
        this.condition = condition;
    }

    /** Whether the keyboard is up, so that the button stands above it. */
    public boolean isShownAboveKeyboard() {
        return aboveKeyboard;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}
