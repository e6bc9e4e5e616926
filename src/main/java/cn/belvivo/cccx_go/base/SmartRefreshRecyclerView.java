/*
 * Subclass of AutoLoadMoreRecyclerView that only forwards its three view constructors, so it keeps
 * the same load-more behaviour and can be declared in layouts.
 */
package cn.belvivo.cccx_go.base;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshRecyclerView extends AutoLoadMoreRecyclerView {


    public SmartRefreshRecyclerView(Context context) {
        super(context);
    }

    public SmartRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


}
