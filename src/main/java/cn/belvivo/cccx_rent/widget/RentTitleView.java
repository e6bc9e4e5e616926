/*
 * Builds a title bar in code inside a FrameLayout: a back text at the start, a centred title, and
 * an end text read from the rent_right_text attribute that stays hidden until a click listener is
 * set. A back tap goes to the registered callback if there is one; otherwise the activity behind
 * the view's context is found and finished. setTitle and the setters can be called at any time
 * after construction.
 */
package cn.belvivo.cccx_rent.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

/**
 * The rental pages' title bar: a back button and the page's title. Back closes the page unless a
 * callback takes it. A page that listens to the right text shows it (the layout's rent_right_text).
 */
public class RentTitleView extends FrameLayout {
    private final TextView titleText;
    /**
     * Null means back finishes the activity. The field is read at tap time, so a later
     * setOnBackPressedCallBack takes effect on the next tap.
     */
    private OnBackPressedCallBack backPressedCallBack;
    private final TextView rightText;

    public interface OnBackPressedCallBack {
        void onBackPressed();
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public RentTitleView(Context context) {
        this(context, null);
    }

    public RentTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView back = new TextView(context);
        back.setId(R.id.rent_title_back);
        back.setText(R.string.rent_title_back);
        back.setGravity(Gravity.CENTER);
        // These paddings are raw pixels, not dp.
        back.setPadding(32, 0, 32, 0);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        titleText = new TextView(context);
        titleText.setId(R.id.rent_title_text);
        titleText.setTextSize(17);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = new TextView(context);
        rightText.setId(R.id.rent_title_right);
        // Reads rent_right_text from the layout, which leaves the text null when the attribute is
        // absent; recycle right after releases the TypedArray.
        android.content.res.TypedArray values = context.obtainStyledAttributes(attrs, R.styleable.RentTitleView);
        rightText.setText(values.getString(R.styleable.RentTitleView_rent_right_text));
        values.recycle();
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(32, 0, 32, 0);
        rightText.setVisibility(GONE);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backPressedCallBack != null) {
                    backPressedCallBack.onBackPressed();
                } else {
                    // A context with no activity behind it leaves the tap with no effect.
                    Activity activity = ActivityUtil2.findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnBackPressedCallBack(OnBackPressedCallBack callBack) {
        backPressedCallBack = callBack;
    }

    public void setOnRightTextClick(final OnRightTextClickListener listener) {
        // Once shown, the right text stays visible; each call replaces the earlier click listener.
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightTextClick();
            }
        });
    }
}
