/*
 * Extends a URL-aware edit text with a live character counter and with keyboard-aware scrolling
 * inside a supplied ScrollView. A global layout listener is registered at construction and
 * registered again on attach. While this field is focused, it uses the window's visible frame to
 * judge whether the soft keyboard is up and, if so, posts a runnable that scrolls the ScrollView
 * toward the bottom of the field's parent. Touch dispatch keeps ancestors from intercepting the
 * field's gestures, and hideKeyboardIfOutside lets a host dismiss the keyboard on taps outside it.
 */
package cn.belvivo.cccx_go.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_go.widgets.UrlSupportEditText;

public class StrategyEditText extends UrlSupportEditText {
    /**
     * Shared by all instances and copied into maxWordLength when each one is constructed.
     */
    public static int DEFAULT_MAX_LENGTH = 1000;

    private TextView counterView;
    private ScrollView scrollView;
    /**
     * Within this class it appears only in the counter text.
     */
    private int maxWordLength;
    private boolean scrollEnabled = true;

    public StrategyEditText(Context context) {
        super(context);

        setupTextWatcher();
    }

    public StrategyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTextWatcher();
    }

    public StrategyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupTextWatcher();
    }

    public void setMaxWordLength(int length) {
        maxWordLength = length;
    }

    public void setScrollEnable(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    private void setupTextWatcher() {
        maxWordLength = StrategyEditText.DEFAULT_MAX_LENGTH;

        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * The counter watcher is added only when a counter is given. The scroll view must be set
     * before the keyboard appears on the focused field, since the scroll runnable reads it without
     * a null check.
     */
    public void setScrollViewAndCounter(ScrollView scrollView, TextView counterView) {
        this.scrollView = scrollView;
        this.counterView = counterView;

        if (this.counterView != null) {
            addTextChangedListener(textWatcher);
        }
    }

    private Handler handler = new Handler();

    private Runnable scrollToBottomRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup viewGroup = (ViewGroup) getParent();

            int bottomMargin = ((ViewGroup.MarginLayoutParams) viewGroup.getLayoutParams()).bottomMargin;

            // from is the content height left below the parent's bottom once its bottom margin and
            // padding are added. For example, content 2000 px, parent bottom 1700, margin 20 and
            // padding 30 give from = 250; with a 900 px scroll view, to = 2000 - 900 - 250 = 850,
            // so the visible area ends at 1750. This expects the parent's layout params to be
            // MarginLayoutParams.
            int from = scrollView.getChildAt(0).getHeight() - viewGroup.getBottom() - bottomMargin - viewGroup.getPaddingBottom();
            int to = Math.max(0, scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - from);

            scrollView.smoothScrollTo(0, to);
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            if (counterView != null) {
               // Shows the length of getTitleText() against the limit, e.g. "120/1000" with the
               // default.
               counterView.setText(StrategyEditText.this.getTitleText().length() + "/" + maxWordLength);
            }
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isFocused() || !scrollEnabled) {
                return;
            }

            int DisplayHeight;
            Rect rect = new Rect();
            Activity activity = ActivityUtil2.getActivity(getContext());

            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int rootViewHeight = activity.getWindow().getDecorView().getRootView().getHeight();

            DisplayHeight = rootViewHeight - rect.bottom;

            // The keyboard counts as shown when the strip below the visible frame is taller than a
            // third of the root height. With a 1920 px root, a visible bottom of 1100 leaves 820 >
            // 640 (shown), while 1800 leaves 120 (hidden).
            boolean isKeyboardShown = DisplayHeight > rootViewHeight / 3;

            if (isKeyboardShown) {
                // Removing first keeps at most one scroll pending, however many layout passes
                // occur while the keyboard is up.
                handler.removeCallbacks(scrollToBottomRunnable);
                handler.post(scrollToBottomRunnable);
            } else {
                handler.removeCallbacks(scrollToBottomRunnable);
            }
        }
    };

    public void hideKeyboardIfOutside(Activity activity, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The keyboard is hidden through whichever view holds focus, which need not be this
            // field, and only on ACTION_DOWN, so one gesture triggers it at most once.
            View v = activity.getCurrentFocus();

            boolean outside = isTouchOutside(this, event);
            if (outside) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && v != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Compares raw screen coordinates against the view's on-screen box with strict bounds, so a
     * touch exactly on an edge counts as outside; a null view or event also makes isTouchOutside
     * return true.
     */
    public static final boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] l =  { 0, 0 };
        view.getLocationOnScreen(l);
        int left = l[0];
        int top = l[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return event.getRawX() > left && event.getRawX() < right && event.getRawY() > top && event.getRawY() < bottom;
    }

    public boolean isTouchOutside(EditText view, MotionEvent event) {
        return !isTouchInside(view, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent for every event so that a parent such as the ScrollView does not take over drags
        // inside the field; ViewGroup forwards the request on to its own ancestors.
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Removing before adding avoids registering, a second time, the listener already added at
        // construction.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration in setupTextWatcher and onAttachedToWindow, and drops any
        // queued scroll.
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        handler.removeCallbacks(scrollToBottomRunnable);
    }
}
