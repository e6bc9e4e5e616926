/*
 * Behaves exactly as a FrameLayout: it adds no fields or methods, and each constructor only
 * forwards its arguments to the matching FrameLayout constructor, so it can also be inflated from
 * XML.
 */
package cn.belvivo.menu.views.menu;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FromViewLayout extends FrameLayout {
    public FromViewLayout(@NonNull Context context) {
        super(context);
    }

    public FromViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FromViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
