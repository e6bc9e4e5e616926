/*
 * Shows a checkbox whose button image is the module's check selector and whose background is
 * transparent; both are set after the superclass reads the style, so they override style and XML
 * values.
 */
package belvivo.sdk.ui.select;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import belvivo.sdk.ui.common.R;

public class UXUIStaticCheckBox extends AppCompatCheckBox {

    public UXUIStaticCheckBox(Context context){
        this(context, null);
    }

    public UXUIStaticCheckBox(Context context, AttributeSet attrs) {
        // Inflation from XML takes its defaults from the checkboxStyle theme attribute.
        this(context, attrs, R.attr.checkboxStyle);
    }

    public UXUIStaticCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonDrawable(R.drawable.yxui_selector_check_box);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }
}
