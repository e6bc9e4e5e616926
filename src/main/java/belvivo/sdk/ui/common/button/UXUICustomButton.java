/*
 * Builds the button's background and text colours from up to three ButtonStyle objects, one each
 * for the normal, pressed and disabled states. The setters only store the styles. setBgDrawable()
 * must then be called to turn each non-null style into a GradientDrawable with its corner radii,
 * fill colour and stroke, and to collect these in a StateListDrawable. It also sets a
 * ColorStateList for the text, in which the pressed and disabled states fall back to the normal
 * text colour, and it takes the text size from the normal style alone.
 */
package belvivo.sdk.ui.common.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import belvivo.sdk.ui.common.utils.DensityUtil;

import java.util.List;

public class UXUICustomButton extends AppCompatButton {

    public UXUICustomButton(Context context) {
        super(context);
    }

    public UXUICustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonStyle normalStyle, pressStyle, disableStyle;

    public void setBgDrawable() {
        GradientDrawable normalDrawable = null;
        if (normalStyle != null) {
            normalDrawable = new GradientDrawable();
            List<Integer> radius = normalStyle.getRadius();
            // Only a list of exactly four radii is used, in the order top-left, top-right,
            // bottom-right, bottom-left. Each value is doubled into an x/y pair and used as raw
            // px, unlike the stroke width below. For [8, 8, 0, 0] the top corners get radius 8 and
            // the bottom corners stay square.
            if (radius != null && radius.size() == 4) {
                normalDrawable.setCornerRadii(new float[]{radius.get(0), radius.get(0),
                        radius.get(1), radius.get(1), radius.get(2), radius.get(2),
                        radius.get(3), radius.get(3)});
            }
            // If the fill colour fails to parse, control jumps to the catch and the stroke is
            // skipped too; the drawable is still used with whatever was set before the failure.
            try {
                normalDrawable.setColor(Color.parseColor(normalStyle.getBackgroundColor()));
                ButtonStyle.StrokeStyle strokeStyle = normalStyle.getStroke();
                if (strokeStyle != null && strokeStyle.getWidth() > 0) {
                    String strokeColor = strokeStyle.getColor();
                    normalDrawable.setStroke(DensityUtil.dp2px((float) strokeStyle.getWidth()), Color.parseColor(strokeColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The text size comes only from the normal style and is read as dip.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalStyle.getTextSize());
        }

        GradientDrawable pressDrawable = null;
        if (pressStyle != null) {
            pressDrawable = new GradientDrawable();
            List<Integer> radius = pressStyle.getRadius();
            if (radius != null && radius.size() == 4) {
                pressDrawable.setCornerRadii(new float[]{radius.get(0), radius.get(0),
                        radius.get(1), radius.get(1), radius.get(2), radius.get(2),
                        radius.get(3), radius.get(3)});
            }
            try {
                pressDrawable.setColor(Color.parseColor(pressStyle.getBackgroundColor()));
                ButtonStyle.StrokeStyle strokeStyle = pressStyle.getStroke();
                if (strokeStyle != null && strokeStyle.getWidth() > 0) {
                    String strokeColor = strokeStyle.getColor();
                    pressDrawable.setStroke(DensityUtil.dp2px((float) strokeStyle.getWidth()), Color.parseColor(strokeColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GradientDrawable disableDrawable = null;
        if (disableStyle != null) {
            disableDrawable = new GradientDrawable();
            List<Integer> radius = disableStyle.getRadius();
            if (radius != null && radius.size() == 4) {
                disableDrawable.setCornerRadii(new float[]{radius.get(0), radius.get(0),
                        radius.get(1), radius.get(1), radius.get(2), radius.get(2),
                        radius.get(3), radius.get(3)});
            }
            try {
                disableDrawable.setColor(Color.parseColor(disableStyle.getBackgroundColor()));
                ButtonStyle.StrokeStyle strokeStyle = disableStyle.getStroke();
                if (strokeStyle != null && strokeStyle.getWidth() > 0) {
                    String strokeColor = strokeStyle.getColor();
                    disableDrawable.setStroke(DensityUtil.dp2px((float) strokeStyle.getWidth()), Color.parseColor(strokeColor));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // StateListDrawable uses the first state that matches, so disabled is added before
        // pressed, and the empty set, which matches any state, goes last as the default.
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (disableDrawable != null) {
            stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                    disableDrawable);
        }

        if (pressDrawable != null) {
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                    pressDrawable);
        }

        if (normalDrawable != null) {
            stateListDrawable.addState(new int[]{},
                    normalDrawable);
        }
        setBackgroundDrawable(stateListDrawable);

        try {
            int press = parseStyleColor(pressStyle);
            int disable = parseStyleColor(disableStyle);
            int normal = parseStyleColor(normalStyle);
            // A text colour of 0 means the style is missing or its colour failed to parse, so that
            // state uses the normal colour instead; a colour that really parses to 0 is treated
            // the same way.
            press = press == 0 ? normal : press;
            disable = disable == 0 ? normal : disable;
            // Unlike the background, the text colour checks pressed before disabled; the last
            // entry serves as the default.
            int[][] states = new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{-android.R.attr.state_enabled}, new int[]{0}};
            int colors[] = new int[]{press, disable, normal};
            setTextColor(new ColorStateList(states, colors));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a null style or for a text colour that Color.parseColor rejects.
     */
    private int parseStyleColor(ButtonStyle style) {
        if (style != null) {
            String colorStr = style.getTextColor();
            try {
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Only stores the style; setBgDrawable() applies it.
     */
    public void setmNormalButtonStyle(ButtonStyle mNormalButtonStyle) {
        this.normalStyle = mNormalButtonStyle;
    }

    public void setmPressButtonStyle(ButtonStyle mPressButtonStyle) {
        this.pressStyle = mPressButtonStyle;
    }

    public void setmDisableButtonStyle(ButtonStyle mDisableButtonStyle) {
        this.disableStyle = mDisableButtonStyle;
    }

}
