/*
 * Keeps its own checked flag and shows it by adding the checked state to the drawable state, which
 * the selector drawable reacts to. Taps and programmatic calls both go through setChecked, which
 * tells the listener only when the value really changes. The tap handler is installed in the
 * constructor, so replacing the click listener on this view drops tap-to-toggle.
 */
package belvivo.sdk.ui.select;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import belvivo.sdk.ui.common.R;

/**
 * Checkbox drawn with the library's check selector; a tap toggles it and tells the listener.
 * Unlike UXUIStaticCheckBox its listener hands over this view.
 */
public class UXUICheckBox extends AppCompatImageView implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;
    private boolean animationEnabled = true;
    /** When false a tap no longer flips the state; setChecked still does. */
    private boolean toggleEnabled = true;
    private OnCheckedChangeListener listener;

    public UXUICheckBox(Context context) {
        this(context, null);
    }

    public UXUICheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UXUICheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.yxui_selector_check_box);
        setClickable(true);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With toggling off, taps are still taken by the view since it stays clickable.
                if (toggleEnabled) {
                    toggle();
                }
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener never hears a repeat.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Makes the view rebuild its drawable state through onCreateDrawableState before the
        // listener runs.
        refreshDrawableState();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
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

    /** Whether a change of state is animated; the selector drawable switches at once either way. */
    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void setToggleEnabled(boolean enabled) {
        this.toggleEnabled = enabled;
    }

    /**
     * Same flag as setAnimationEnabled.
     */
    public void setAnimated(boolean animated) {
        setAnimationEnabled(animated);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for the checked state that mergeDrawableStates may add.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(UXUICheckBox checkBox, boolean checked);
    }
}
