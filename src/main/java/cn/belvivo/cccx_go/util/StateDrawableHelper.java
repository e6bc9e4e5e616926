package cn.belvivo.cccx_go.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

/**
 * The state list background of the Go shape views: the selector a view declares as its
 * android:background, which the view keeps instead of drawing its own shape.
 */
public final class StateDrawableHelper {

    private StateDrawableHelper() {
    }

    /** The view's declared selector background, or null when it declares none. */
    public static StateListDrawable createStateDrawable(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        try {
            Drawable background = array.getDrawable(0);
            return background instanceof StateListDrawable ? (StateListDrawable) background : null;
        } finally {
            array.recycle();
        }
    }
}
