package cn.belvivo.common.module.search;

import android.os.Bundle;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * /common/confirmEnd: confirms the destination on the map (RecommendEndFragment, with its
 * recommended drop-off points). The callers' extras ("end_address_info", "map_address_order_info",
 * "city_model") are the page's arguments; the page sets the chosen end as this activity's result.
 */
public class SecondConfirmEndPointActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            RecommendEndFragment page = new RecommendEndFragment();
            page.setArguments(getIntent().getExtras());
            loadRootFragment(android.R.id.content, page);
        }
    }
}
