/*
 * AppCompatButton whose background and text colours come from three optional ButtonStyle objects,
 * one each for pressed, normal and disabled. The setters only store the styles; nothing changes on
 * screen until setBgDrawable builds a GradientDrawable for each style present, combines them in a
 * StateListDrawable and applies a ColorStateList for the text. Colour parse failures are caught
 * and logged, so a bad value leaves that part at its default while the rest is still applied.
 */
package belvivo.sdk.ui.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import java.util.List;

public class UXUICustomButton extends AppCompatButton {

    public ButtonStyle pressStyle;
    public ButtonStyle normalStyle;
    public ButtonStyle disableStyle;

    public UXUICustomButton(Context context) {
        super(context);
    }

    public UXUICustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmDisableButtonStyle(ButtonStyle s) {
        this.disableStyle = s;
    }

    public void setmNormalButtonStyle(ButtonStyle n) {
        this.normalStyle = n;
    }

    public void setmPressButtonStyle(ButtonStyle p) {
        this.pressStyle = p;
    }

    public void setBgDrawable() {


        GradientDrawable normal = null;
        GradientDrawable disable = null;
        GradientDrawable press = null;


        if (normalStyle != null) {
            normal = new GradientDrawable();
            List<Integer> cornerRadii = normalStyle.getCornerRadii();
            // The four values expand into the eight-float x/y array that GradientDrawable takes,
            // one pair per corner in top-left, top-right, bottom-right, bottom-left order. For
            // example, [8, 8, 0, 0] gives {8,8,8,8,0,0,0,0} and rounds only the top corners. Any
            // other count leaves the corners square.
            if (cornerRadii != null && cornerRadii.size() == 4) {
                normal.setCornerRadii(new float[]{
                        cornerRadii.get(0), cornerRadii.get(0),
                        cornerRadii.get(1), cornerRadii.get(1),
                        cornerRadii.get(2), cornerRadii.get(2),
                        cornerRadii.get(3), cornerRadii.get(3)});
            }
            try {
                // Color.parseColor throws on a null or malformed string, and the catch leaves the
                // drawable without a fill colour. Because the border check comes after, a style
                // with a border still keeps its colour.
                normal.setColor(Color.parseColor(normalStyle.getBackgroundColor()));
                if (normalStyle.getBorder() != null) {
                    // borders are not supported
                    throw new NullPointerException();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Text size comes only from the normal style, in dip; a style JSON without textSize
            // gives 0.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, normalStyle.getTextSize());

        }

        // The pressed and disabled blocks repeat the normal logic but leave the text size alone.
        if (pressStyle != null) {
            press = new GradientDrawable();
            List<Integer> cornerRadii = pressStyle.getCornerRadii();
            if (cornerRadii != null && cornerRadii.size() == 4) {
                press.setCornerRadii(new float[]{
                        cornerRadii.get(0), cornerRadii.get(0),
                        cornerRadii.get(1), cornerRadii.get(1),
                        cornerRadii.get(2), cornerRadii.get(2),
                        cornerRadii.get(3), cornerRadii.get(3)});
            }
            try {
                press.setColor(Color.parseColor(pressStyle.getBackgroundColor()));
                if (pressStyle.getBorder() != null) {
                    // borders are not supported
                    throw new NullPointerException();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (disableStyle != null) {
            disable = new GradientDrawable();
            List<Integer> cornerRadii = disableStyle.getCornerRadii();
            if (cornerRadii != null && cornerRadii.size() == 4) {
                disable.setCornerRadii(new float[]{
                        cornerRadii.get(0), cornerRadii.get(0),
                        cornerRadii.get(1), cornerRadii.get(1),
                        cornerRadii.get(2), cornerRadii.get(2),
                        cornerRadii.get(3), cornerRadii.get(3)});
            }
            try {
                disable.setColor(Color.parseColor(disableStyle.getBackgroundColor()));
                if (disableStyle.getBorder() != null) {
                    // borders are not supported
                    throw new NullPointerException();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        StateListDrawable drawable = new StateListDrawable();

        // StateListDrawable uses the first matching entry, so disabled is checked before pressed,
        // and the empty state set, added last, is the fallback. With no normal style, nothing
        // matches an ordinary enabled, unpressed state.
        if (disable != null)
            drawable.addState(new int[]{-android.R.attr.state_enabled}, disable);
        if (press != null)
            drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        if (normal != null)
            drawable.addState(new int[]{}, normal);

        setBackgroundDrawable(drawable);

        try {
            // parseTextColor returns 0 for a missing style or an unparsable colour, and 0 then
            // means fall back to the normal colour; a colour that truly parses to 0 is treated the
            // same way.
            int pressTextColor = parseTextColor(pressStyle);
            int disableTextColor = parseTextColor(disableStyle);
            int normalTextColor = parseTextColor(normalStyle);
            pressTextColor = pressTextColor == 0 ? normalTextColor : pressTextColor;
            disableTextColor = disableTextColor == 0 ? normalTextColor : disableTextColor;
            // Here pressed is checked before disabled, the reverse of the background order, and
            // the last entry covers every other state.
            ColorStateList stateList = new ColorStateList(new int[][]{
                    {android.R.attr.state_pressed}, {-android.R.attr.state_enabled}, {0}},
                    new int[]{pressTextColor, disableTextColor, normalTextColor});
            setTextColor(stateList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int parseTextColor(ButtonStyle style) {
        int res = 0;
        if (style != null) {
            String color = style.getTextColor();
            try {
                res = Color.parseColor(color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }
}
