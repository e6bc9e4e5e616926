/*
 * Hosts the finished-journey page reached by route. It reads an order number from its launch
 * intent and passes it to an OverJourneyFragment as an argument. It places that fragment beside a
 * map fragment, which it exposes through MapFragmentHolder. The map fragment is created before
 * super.onCreate, so it already exists when a restored child fragment asks for it. Activity
 * results are forwarded to the journey fragment.
 */
package cn.belvivo.external.module.over;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.external.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/external/overJourney")
public class ExternalOverJourneyActivity extends BaseActivity2 implements MapFragmentHolder {
    /**
     * The same key serves as the intent extra and as the key in the fragment's arguments bundle.
     */
    private static final String OVER_ORDER_NO = "over_journey_order_no";
    public CaocaoMapFragment mapFragment;
    private String orderNo;
    private OverJourneyFragment journeyFragment;

    public static Intent newIntent(Context context, String orderNo) {
        Intent intent = new Intent(context, ExternalOverJourneyActivity.class);
        intent.putExtra(OVER_ORDER_NO, orderNo);
        return intent;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // journeyFragment is null only until onCreate builds it, so results that arrive earlier
        // are not forwarded.
        if(journeyFragment != null){
            journeyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        Router.autowire(this);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        setContentView(R.layout.external_act_over_journey);
        Intent intent = getIntent();
        if (null != intent) {
            orderNo = intent.getStringExtra(OVER_ORDER_NO);
        }

        journeyFragment = new OverJourneyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OVER_ORDER_NO, orderNo);
        journeyFragment.setArguments(bundle);
        // Two separate transactions are committed: the map goes into fl_map_view, then the journey
        // fragment goes into fl_content_view.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, journeyFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Clearing the field means getMapFragment returns null after destruction rather than a
        // destroyed fragment.
        mapFragment = null;
    }
}
