/*
 * A NestedScrollView that works out two pixel measures when it is constructed: a top offset of 68
 * dp, and a header height equal to the status bar height plus 56 dp. It also holds a reusable
 * Rect. Each constructor runs initOffsets once, and the results stay in fields.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;

public class LocationNestScrollView extends NestedScrollView {

    private final Rect visibleRect = new Rect();
    private int topOffset = 0;
    private int headerHeight = 0;

    public LocationNestScrollView(@NonNull Context context) {
        super(context);
        initOffsets();
    }

    public LocationNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initOffsets();
    }

    public LocationNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOffsets();
    }

    private void initOffsets() {
        // The zero checks make each value computed only while it is still unset.
        if (topOffset == 0) {
            topOffset = SizeUtil.dpToPx(68);
        }
        if (headerHeight == 0) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            // A status bar height of 0 is replaced by 12 dp, so headerHeight is never just the 56
            // dp part.
            if (statusBarHeight == 0) {
                statusBarHeight = SizeUtil.dpToPx(12);
            }
            headerHeight = statusBarHeight + SizeUtil.dpToPx(56);
        }
    }
}
