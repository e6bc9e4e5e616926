/*
 * Adds nothing to FrameLayout: the three constructors pass their arguments unchanged to the
 * matching superclass constructors, so children are measured and placed exactly as FrameLayout
 * does it.
 */
package cn.belvivo.menu.views.menu;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ReferViewLayout extends FrameLayout {
    public ReferViewLayout(@NonNull Context context) {
        super(context);
    }

    public ReferViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReferViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
