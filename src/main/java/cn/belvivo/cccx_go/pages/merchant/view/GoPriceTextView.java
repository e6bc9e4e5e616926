/*
 * Price text view that prefixes a yuan sign and can strike the price through by toggling a paint
 * flag.
 */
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
        // No space after the sign here, unlike the two-argument form, and the strike-through state
        // is left as it was.
        setText("¥" + price);
    }

    public void setPrice(String price, boolean lined) {
        setText("¥ " + price);

        // The flag lives on the paint, so it has to be reset explicitly when a reused view shows
        // an unlined price.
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
            // Adds strike-through while keeping the other paint flags.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * price取消划线
     */
    public void clearThrough() {
        Paint paint = getPaint();
        if(paint != null) {
            // Removes only strike-through; other paint flags stay.
            paint.setFlags(paint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
