package core.app.luxury;

import cn.belvivo.luxury.R;

/**
 * View ids of the luxury-car module under the names its code uses.
 */
public final class LuxuryIds {

    public static final int fl_content_view = R.id.fl_content_view;
    public static final int fl_recommend_view = R.id.fl_recommend_view;
    public static final int tv_right = R.id.tv_right;
    public static final int tv_count_time = R.id.tv_count_time;
    public static final int breathView = R.id.breathView;
    public static final int iv_back = R.id.iv_back;
    public static final int tv_title = R.id.tv_title;

    private LuxuryIds() {
    }
}
