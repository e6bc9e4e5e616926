/*
 * An abstract bottom popup for a recommendation that adds a collect option to the base popup. The
 * constructor finds the report and collect views in the inflated content, then calls
 * initCollectLayout, attaches a debounced tap on the collect icon and hides the collect row when
 * isCollectable returns false. Subclasses supply the click action and the collectable rule.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseClickListener;
import cn.belvivo.cccx_go.widgets.RecommendationBottomPopuWindow;

public  abstract class RecommendPopuWindow extends RecommendationBottomPopuWindow {

    protected LinearLayout  collectLayout;
    protected ImageView collectIcon;

    /**
     * isCollectable and setupClickListener run inside this constructor, before a subclass's own
     * fields are initialised, so overrides must not depend on them.
     */
    public RecommendPopuWindow(Context context) {
        super(context);

        reportLayout = (LinearLayout)contentView.findViewById(R.id.ll_report);
        collectLayout = (LinearLayout)contentView.findViewById(R.id.ll_collect);
        collectIcon = (ImageView) contentView.findViewById(R.id.collect);

        initCollectLayout(collectLayout);

        setupClickListener();

        collectLayout.setVisibility(isCollectable() ? View.VISIBLE : View.GONE);
    }


    protected void setupClickListener() {
        // Only the icon has the listener, so taps elsewhere in the collect row do nothing here.
        collectIcon.setOnClickListener(new BaseClickListener.DebouncedClickListener() {
            @Override
            protected void onClick(View v, long debounceInterval) {
                onCollectClick();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popuwindow_recommend_detail;
    }

    protected abstract void onCollectClick();

    protected abstract boolean isCollectable();
}
