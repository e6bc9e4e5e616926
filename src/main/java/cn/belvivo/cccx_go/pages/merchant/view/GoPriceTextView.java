package cn.belvivo.cccx_go.pages.merchant.view;

import android.content.Context;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GoPriceTextView extends AppCompatTextView {

    public GoPriceTextView(Context context) {
        this(context, null);
    }

    public GoPriceTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoPriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrice(String price) {
        // No space after the sign here, unlike the two-argument form.
        setText("¥" + price);
    }

    public void setPrice(String price, boolean lined) {
        setText("¥ " + price);

        if(lined) {
            setThrough();
        } else {
            clearThrough();
        }
    }

    /**
     * price加上划线
     */
    public void setThrough() {
        Paint paint = getPaint();
        if(paint != null) {
            // Setting flags replaces all earlier paint flags, leaving only anti-alias and
            // strike-through.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * price取消划线
     */
    public void clearThrough() {
        Paint paint = getPaint();
        if(paint != null) {
            // Zero also clears anti-aliasing.
            paint.setFlags(0);
        }
    }
}
