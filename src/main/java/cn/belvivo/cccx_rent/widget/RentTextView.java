/*
 * A TextView that, in each of its three constructors, replaces its typeface with the
 * R.font.caocao_number font resource loaded through ResourcesCompat.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import cn.belvivo.cccx_rent.R;

public class RentTextView extends AppCompatTextView {
    public RentTextView(Context context) {
        super(context);
        initFont();
    }

    public RentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFont();
    }

    public RentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont();
    }

    /**
     * Runs after the super constructor, so this typeface overrides any set by XML attributes or a
     * style.
     */
    private void initFont() {
        this.setTypeface(ResourcesCompat.getFont(getContext(), R.font.caocao_number));
    }
}
