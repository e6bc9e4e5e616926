/*
 * Text input that keeps a "length/max" counter in a bound TextView and lets its host route touches
 * through handleTouch to show or hide the soft keyboard. It also keeps ancestors from intercepting
 * its touches, and scrolls a bound ScrollView when it has focus and the keyboard is up.
 * bindCountView must supply the ScrollView before that scroll can run, because the scroll runnable
 * reads it. touchInside and the start coordinates carry state from a down event to the move events
 * that follow. The layout listener and the pending scroll are tied to attach and detach.
 */
package cn.belvivo.cccx_go.pages.merchant.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_go.widgets.UrlSupportEditText;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

public class MerchantEvEditText extends UrlSupportEditText {
    /**
     * Shared default copied into each instance's limit at construction, so changing it affects
     * only views built later.
     */
    public static int defaultMaxLength = 1000;

    private ScrollView scrollView;
    private TextView countView;
    /**
     * Used here only as the counter's denominator.
     */
    private int maxWordLength;

    public MerchantEvEditText(Context context) {
        super(context);
        setupTextWatcher();
    }

    public MerchantEvEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTextWatcher();
    }

    public MerchantEvEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTextWatcher();
    }

    public void setMaxWordLength(int maxWordLength) {
        this.maxWordLength = maxWordLength;
    }

    private void setupTextWatcher() {
        maxWordLength = defaultMaxLength;

        // The text watcher is added separately, in bindCountView.
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void bindCountView(ScrollView scrollView, TextView countView) {
        this.scrollView = scrollView;
        this.countView = countView;
        // Each call with a non-null countView adds the watcher once more.
        if (this.countView != null) {
            addTextChangedListener(textWatcher);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (countView != null) {
                // With the default limit and 25 characters of title text, the counter reads
                // "25/1000".
                countView.setText(getTitleText().length() + "/" + maxWordLength);
            }
        }
    };

    private boolean touchInside = false;
    private float touchStartX;
    private float touchStartY;

    /**
     * Returns true for a down inside this view and for moves of at most 100px vertically after
     * such a down; everything else, including null input, gives false.
     */
    public boolean handleTouch(Activity dialog, MotionEvent ev) {
        boolean consumed = false;
        if(dialog == null || ev == null) {
            return false;
        }
        InputMethodManager girmm = (InputMethodManager) dialog.getSystemService(Context.INPUT_METHOD_SERVICE);
        View girv = dialog.getCurrentFocus();
        //输入框区域是否被触摸
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInView(this, ev)) {
                consumed = true;

                touchStartX = ev.getRawX();
                touchStartY = ev.getRawY();

                KeyboardUtil.showKeyboard(this);
                requestFocus();
                setFocusable(true);

                touchInside = true;
            } else {
                touchInside = false;
                if (girmm != null && girv != null) {
                    // Only hides the keyboard when a focused view exists.
                    girmm.hideSoftInputFromWindow(girv.getWindowToken(), 0);
                }
            }
        } else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            if(touchInside) {
                // Vertical travel over 100 raw pixels is treated as a scroll, so the keyboard is
                // hidden and the touch is not consumed.
                if (Math.abs(ev.getRawY() - touchStartY) > 100) {
                    //输入框上下滑动的情况，隐藏键盘并且requestDisallowInterceptTouchEvent
                    if (girmm != null) {
                        girmm.hideSoftInputFromWindow(girv.getWindowToken(), 0);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    consumed = true;
                }
            }
        }

        return consumed;
    }

    /**
     * 触摸坐标是否在View上
     *
     */
    public static final boolean isTouchInView(View view, MotionEvent ev){
        if(view == null || ev == null) {
            return false;
        }
        int[] position = {0, 0};
        view.getLocationOnScreen(position);
        int left = position[0];
        int top = position[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();

        // Edges are excluded: a view at (100, 200) sized 300 by 80 accepts raw x strictly between
        // 100 and 400 and raw y strictly between 200 and 280.
        return ev.getRawX() > left &&
                ev.getRawX() < right &&
                ev.getRawY() > top &&
                ev.getRawY() < bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //view事件不向上传递，避免ScrollView一起滑动
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }

    private boolean scrollEnabled = true; // 默认输入框需要滚动到可见区域

    public void setScrollEnable(boolean enable) {
        scrollEnabled = enable;
    }

    /**
     * 输入框获得焦点时候scrollview滚动到该View位置
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Only a focused box with scrolling enabled reacts to layout changes.
            if (!isFocused() || !scrollEnabled) {
                return;
            }

            Rect r = new Rect();
            Activity activity = ActivityUtil2.findActivity(getContext());
            //获取当前界面可视部分
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = activity.getWindow().getDecorView().getRootView().getHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;

            // 如果屏幕高度小于原始高度的2/3 就认为键盘弹出
            boolean keyboardVisible = heightDifference > (screenHeight / 3);

            // For example, a 1920px root with a visible frame ending at 1100 gives 820, above 640,
            // so the keyboard counts as shown.
            if (keyboardVisible) {
                // Removing before posting keeps at most one pending scroll, however many layout
                // passes arrive.
                handler2.removeCallbacks(scrollToInputRunnable);
                handler2.post(scrollToInputRunnable);
            } else {
                // A hidden keyboard cancels any scroll still waiting.
                handler2.removeCallbacks(scrollToInputRunnable);
            }
        }
    };

    /**
     * The no-argument Handler uses the looper of the thread that builds the view.
     */
    private Handler handler2 = new Handler();
    private Runnable scrollToInputRunnable = new Runnable() {
        @Override
        public void run() {
            View view = (View) getParent();

            int marginTop = ((ConstraintLayout.LayoutParams)scrollView.getLayoutParams()).topMargin;
            // Scrolls to the bottom of the content, adjusted by the parent's bottom padding and
            // the ScrollView's top margin, never below 0: content 2400, viewport 1200, padding 40
            // and margin 100 give 1260. The cast needs the ScrollView to sit in a
            // ConstraintLayout.
            int scrollBy = Math.max(0, scrollView.getChildAt(0).getHeight()  // 整个滑动区域高度
                            - scrollView.getHeight() // 滑动区域在屏幕上的高度
                            - view.getPaddingBottom() // 输入框父布局的paddingBottom
                            + marginTop); // 滑动区域距离titleBar高度

            scrollView.smoothScrollTo(0, scrollBy);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The constructor already registered the listener, so removing it first keeps a single
        // registration after each attach.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);

        // A scroll still queued would otherwise run after the view has left the window.
        handler2.removeCallbacks(scrollToInputRunnable);
    }
}
