/*
 * Extends SwipeRefreshLayout so every instance, whether built in code or inflated from XML, starts
 * with one fixed spinner color from the library's color resources.
 */
package belvivo.sdk.recycler.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belvivo.sdk.recycler.R;

public class RefreshLayout extends SwipeRefreshLayout {
    public RefreshLayout(@NonNull Context context) {
        // Delegating here keeps the color setup in the two-argument constructor.
        this(context, null);
    }

    private void initColorScheme() {
        setColorSchemeColors(getResources().getColor(R.color.recycler_color_ff22c655));
    }

    public RefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the parent is built; a later setColorSchemeColors call replaces this
        // color.
        initColorScheme();
    }
}
