/*
 * Hosts RentCityFragment as the root fragment of a search layout, sends a show event on each
 * start, and picks its exit animation from the page extra read in onCreate.
 */
package cn.belvivo.cccx_rent.pages.city;

import android.os.Bundle;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.common.base.BaseActivity;

import com.gyf.barlibrary.ImmersionBar;

@Route(path="/rent/searchcity")
public class RentSearchActivity extends BaseActivity {

    public static final String INTENT_PAGE_KEY = "intent_page";

    private int page;
    public static final String INTENT_DATA_KEY = "intent_data";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // Defaults to 0 without the extra; only 10 selects the left-to-right exit.
        page = getIntent().getIntExtra(INTENT_PAGE_KEY, 0);
        setContentView(R.layout.common_act_comon_search);

        RentCityFragment fragment = new RentCityFragment();
        loadRootFragment(R.id.fl_search_view, fragment);

    }

    @Override
    protected void onStart() {
        super.onStart();
        StatTracker.onShow("MD00044",null, TrackParamUtil.buildParams(LocationCache.getCurrentCity()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void finish() {
        // Set right after super.finish so the exit animation applies; 0 gives the revealed screen
        // no enter animation.
        super.finish();
        if (page == 10) {
            overridePendingTransition(0, R.anim.anim_search_left_to_right_out);
        }else {
            overridePendingTransition(0, R.anim.anim_activity_top_to_bottom);
        }
    }
}
