/*
 * A load-more footer for the SmartRefreshLayout library: an area at least 60 dp high with a 20 dp
 * indeterminate progress bar centred in it, drawn with the rs_animated_load_more drawable. The
 * public constructors chain to the protected one, which builds the view.
 */
package cn.belvivo.rideshare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.util.SmartUtil;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ProgressFooter extends InternalAbstract implements RefreshFooter {
    ProgressBar progressBar;

    public ProgressFooter(Context context) {
        this(context, null);
    }

    public ProgressFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected ProgressFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMinimumHeight(SmartUtil.dp2px(60.0F));
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.rs_animated_load_more));
        // LayoutParams resolves to RelativeLayout's here, which is what makes addRule and
        // CENTER_IN_PARENT available.
        LayoutParams layoutParams = new LayoutParams(SizeUtil.dpToPx(20), SizeUtil.dpToPx(20));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, layoutParams);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
