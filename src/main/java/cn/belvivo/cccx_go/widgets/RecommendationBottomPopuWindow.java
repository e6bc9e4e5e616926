package cn.belvivo.cccx_go.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * The bottom sheet of a content's detail: its layout (from the subclass) filling the width, closed
 * by a tap outside.
 */
public abstract class RecommendationBottomPopuWindow extends PopupWindow {
    protected View contentView;
    protected LinearLayout reportLayout;

    public RecommendationBottomPopuWindow(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    protected abstract int getLayoutId();
}
