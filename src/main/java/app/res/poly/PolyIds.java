package app.res.poly;

import cn.belvivo.poly.R;

/**
 * View ids of the aggregated-call module under the names its code uses.
 */
public final class PolyIds {

    public static final int recycler = R.id.recycler;
    public static final int fast = R.id.fast;
    public static final int tv_center_text = R.id.tv_center_text;
    public static final int linear_item = R.id.linear_item;
    public static final int tv_center_title = R.id.tv_center_title;
    public static final int iv_arrow_back = R.id.iv_arrow_back;

    private PolyIds() {
    }
}
