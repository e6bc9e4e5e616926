/*
 * A checkbox-style view that stacks an unchecked image and a centered number label, and toggles
 * its checked state on each click. Checking either runs a spring animation, which swaps in the
 * selected shape, shows the number and scales and fades the view in, or applies the selected look
 * at once. Unchecking resets the image and hides the number immediately. The OnCheckedListener
 * hears of state changes, after the animation stops when one runs, and is not called when the
 * requested state equals the current one.
 */
package belvivo.sdk.ui.photopicker.widget.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.ui.common.util.SpringAnimator;
import belvivo.sdk.ui.photopicker.R;

import com.facebook.rebound.SpringUtil;

public class AlbumSelectView extends FrameLayout implements Checkable {
    private int uncheckedImageRes;
    private ImageView checkImage;
    private TextView numberText;
    private boolean checked;
    private SpringAnimator animator;
    private boolean animating;
    private OnCheckedListener checkListener;

    public AlbumSelectView(@NonNull Context context) {
        this(context, null);
    }

    public AlbumSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlbumSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The unchecked image comes from the default_uncheck_img attribute, falling back to a
        // bundled drawable, and the TypedArray is recycled once read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AlbumSelectView);
        uncheckedImageRes = a
                .getResourceId(R.styleable.AlbumSelectView_default_uncheck_img, R.drawable.yxux_photo_checkbox_normal);
        a.recycle();
        checkImage = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        checkImage.setImageResource(uncheckedImageRes);
        addView(checkImage, params);

        numberText = new TextView(getContext());
        TextPaint paint = numberText.getPaint();
        // Filling and stroking the glyphs with a 2px stroke draws the number heavier than plain
        // fill would.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2f);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        numberText.setTextColor(getResources().getColor(R.color.uxui_white));
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER;
        addView(numberText, params1);
        // The number stays hidden until the view is checked.
        numberText.setVisibility(View.INVISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }


    private void animateSelect() {
        // A running animation is not restarted, so repeated checks during it do not stack
        // animations.
        if (animator != null && animating) {
            return;
        }

        animator = new SpringAnimator(330F, 15F).setStartValue(0.5F).setListener(new SpringAnimator.SpringListener() {
            @Override
            public void onPrincipleSpringUpdate(float value) {
                setScaleX(value);
                setScaleY(value);
                // Alpha follows scale linearly from 0.5..1 onto 0.25..1; a scale of 0.75 gives an
                // alpha of 0.625.
                float alpha = (float) SpringUtil.mapValueFromRangeToRange(value, 0.5d, 1d, 0.25d, 1d);
                setAlpha(alpha);
            }

            @Override
            public void onPrincipleSpringStart(float value) {
                // Clicks are blocked while animating so a tap cannot toggle the view
                // mid-animation; the selected look appears as the spring starts.
                setClickable(false);

                animating = true;
                numberText.setVisibility(VISIBLE);
                checkImage.setImageResource(R.drawable.uxui_shape_photo_select);
            }

            @Override
            public void onPrincipleSpringStop(float value) {
                setClickable(true);

                // The listener receives the checked value that is current when the spring stops,
                // which is not necessarily the value that started it.
                animating = false;
                if (checkListener != null) {
                    checkListener.onCheckedChanged(AlbumSelectView.this, checked);
                }
            }
        });
        animator.start();
    }

    /**
     * Shows the number without touching the checked state or notifying the listener.
     */
    public void setAndshow(int num) {
        numberText.setVisibility(View.VISIBLE);
        numberText.setText(String.valueOf(num));
    }


    @Override
    public void setChecked(boolean checked) {
        // Returning on an unchanged state keeps the listener from hearing repeated values.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Checking through this Checkable method always animates.
        if (checked) {
            animateSelect();
        } else {
            numberText.setVisibility(View.INVISIBLE);
            checkImage.setImageResource(uncheckedImageRes);
            if (checkListener != null) {
                checkListener.onCheckedChanged(AlbumSelectView.this, checked);
            }
        }
    }


    public void setChecked(boolean isChecked, boolean animated) {
        if (this.checked == isChecked) {
            return;
        }
        checked = isChecked;
        if (isChecked) {
            // Without animation, the selected image and number are shown and the listener is
            // called synchronously.
            if (animated) {
                animateSelect();
            } else {
                numberText.setVisibility(View.VISIBLE);
                checkImage.setImageResource(R.drawable.uxui_shape_photo_select);
                if (checkListener != null) {
                    checkListener.onCheckedChanged(AlbumSelectView.this, checked);
                }
            }
        } else {
            numberText.setVisibility(View.INVISIBLE);
            checkImage.setImageResource(uncheckedImageRes);
            if (checkListener != null) {
                checkListener.onCheckedChanged(AlbumSelectView.this, checked);
            }
        }
    }

    public void setChecked(boolean isChecked, int num, boolean animated) {
        setChecked(isChecked, animated);
        // The label is updated even when the view was already checked, because setChecked returns
        // early but this line still runs; it is left alone when unchecking.
        if (isChecked) {
            numberText.setText(String.valueOf(num));
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * num is applied only when the toggle moves to checked; unchecking ignores it.
     */
    public void toggleWithNumber(int num) {
        setChecked(!checked, num, true);
    }

    public AlbumSelectView setCheckListener(OnCheckedListener checkListener) {
        this.checkListener = checkListener;
        return this;
    }

    public interface OnCheckedListener {
        /**
         * Called when the checked state changed.
         *
         * @param checkView The view whose state is changed.
         * @param isChecked The current state.
         */
        void onCheckedChanged(AlbumSelectView checkView, boolean isChecked);
    }
}
