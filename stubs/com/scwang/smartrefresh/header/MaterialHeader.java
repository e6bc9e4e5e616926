// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): only the members the app calls.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/** A header showing a spinning progress circle while the layout refreshes. */
public class MaterialHeader extends InternalAbstract implements RefreshHeader {

    protected ProgressBar mProgress;
    protected int[] mColors;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mProgress = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mProgress, params);
    }

    /** The colours the spinning circle takes in turn. */
    public MaterialHeader setColorSchemeColors(@ColorInt int... colors) {
        mColors = colors;
        return this;
    }
}
