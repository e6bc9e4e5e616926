/*
 * A FrameLayout with no behaviour of its own; its constructors pass straight through, so it can be
 * built in code or inflated from XML with attributes and a default style.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PackView extends FrameLayout {

    public PackView(@NonNull Context context) {
        super(context);
    }

    public PackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
