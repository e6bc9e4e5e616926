/*
 * Top bar for the end-of-trip page. It sets the fixed trip-over title from resources, hides the
 * right-hand view and makes the back button close the host page.
 */
package cn.belvivo.common.travel.module.over.view.element;

import android.view.View;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.R;
import cn.belvivo.common.travel.over.OverJourneyActions;
import cn.belvivo.common.base.TopBarPresenter;

/**
 * @Description: 行程头部文案显示
 */
public class OverJourneyTitleElement<V extends OverJourneyActions> extends TopBarPresenter<V> {


    @Override
    protected void initContent(View view) {
        getTitleView().setText(CommonUtil.getContext().getString(R.string.common_travel_over_journey));
        getRightView().setVisibility(View.GONE);
        // The back button ignores its view argument and asks host to close the page, with no
        // confirmation step.
        getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.closePage();
            }
        });

    }
}
