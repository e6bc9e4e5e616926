/*
 * Shows a rating button whose icon and label follow an integer status: 1 selects the satisfied
 * text and drawables, and any other value selects the unsatisfied ones. Callers set setStatus and
 * setNew, then call setButtonStatus, which reads both fields to pick a static icon. When animation
 * is wanted, it hands an animated drawable to ImageLoader with the static icon as placeholder. The
 * attribute constructor reads status from the rate_button styleable before inflation, so the first
 * render already matches it.
 */
package cn.belvivo.common.travel.widget.over;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;

public class RateButton extends FrameLayout {

    private UXImageView iconView;
    private TextView nameView;
    private int status;
    private boolean isNew;
    private View rootView;

    public RateButton(@NonNull Context context) {
        super(context);

        initView(context);
    }

    /**
     * Picks the static icon from two fields: isNew chooses the pingjia pair over the rate pair,
     * and status 1 chooses the satisfied one. For example, isNew false with status 0 gives
     * common_travel_img_rate_bumanyi.
     */
    private int getIconId() {
        int id;

        if (isNew) {
            id = status == 1 ? R.drawable.common_travel_img_pingjia_manyi : R.drawable.common_travel_img_pingjia_bumanyi;
        } else {
            id = status == 1 ? R.drawable.common_travel_img_rate_manyi : R.drawable.common_travel_img_rate_bumanyi;
        }


        return id;
    }

    void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_rate_button, this, true);
        iconView = rootView.findViewById(R.id.iv_icon);
        nameView = rootView.findViewById(R.id.tv_name);

        // Renders the unselected, non-animated state once so the icon and label are filled right
        // after inflation; in the one-argument constructor status is still 0 at this point.
        setButtonStatus(false, false);
    }

    public void setButtonStatus(boolean isSelected, boolean needAnim) {
        rootView.setSelected(isSelected);
        int iconId = getIconId();
        iconView.setImageResource(iconId);
        // needAnim only changes the resource handed to ImageLoader; the placeholder below stays
        // the static icon from getIconId, so the animation starts from the resting image.
        if (needAnim) {
            if (isNew) {
                iconId = status == 1 ? R.drawable.common_travel_img_rate_anim_manyi : R.drawable.common_travel_img_rate_anim_bumanyi;
            } else {
                iconId = status == 1 ? R.drawable.common_travel_rate_manyi : R.drawable.common_travel_rate_bumanyi;
            }
        }
        String name = status == 1 ? "满意" : "不满意";
        nameView.setText(name);
        ImageLoader.from(iconView).setPlaceholderResId(getIconId())
                .setEnabledFlag(true)
                .setFadeDuration(1)
                .setResourceId(iconId)
                .show();
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public RateButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.rate_button);
        status = typedArray.getInt(R.styleable.rate_button_status, 0);
        typedArray.recycle();
        initView(context);
    }
}
