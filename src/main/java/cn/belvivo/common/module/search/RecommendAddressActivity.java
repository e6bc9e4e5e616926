package cn.belvivo.common.module.search;

import android.os.Bundle;

import cn.belvivo.common.config2.BaseActivity2;

/**
 * /common/recommendAddress: picks the start on the map among the recommended pick-up points
 * (RecommendAddressFragment). The callers' extras ("start_address_info", "map_address_order_info")
 * are the page's arguments; the page sets the chosen start as this activity's result.
 */
public class RecommendAddressActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            RecommendAddressFragment page = new RecommendAddressFragment();
            page.setArguments(getIntent().getExtras());
            loadRootFragment(android.R.id.content, page);
        }
    }
}
