/*
 * Hosts the finished-order screen for a valet order: a map fragment in the upper container and a
 * VDOrderOverFragment in the content container. onCreate creates the map fragment, lets the router
 * fill orderNo and orderType, then falls back to the fragment-style extras, and only then builds
 * the content fragment from those fields. Two sets of extra keys reach these fields: the router's
 * "orderNo"/"orderType" and the PARAMS_* keys written by the newIntent helpers. The content
 * fragment gets its map through getMapFragment, which this activity serves as a MapFragmentHolder.
 */
package cn.belvivo.valet.pages.order.over.base.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.valet.R;

import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/valet_driver/overJourney")
public class VDOrderOverActivity extends BaseActivity2 implements MapFragmentHolder {
    @Autowired
    public long orderNo;
    @Autowired
    public int orderType;
    public boolean bizFrom;
    private String journeyOrderNo;
    private CaocaoMapFragment mapFragment;

    /**
     * Order type defaults to 1 and bizFrom to false.
     */
    public static Intent newIntent(Context context, long orderNo) {
        return newIntentWithBizNo(context, orderNo, 1);
    }

    public static Intent newIntentWithBizNo(Context context, long orderNo, int bizNo) {
        return newIntentWithParams(context, orderNo, bizNo, false);
    }

    /**
     * These keys are read back in onCreate, where PARAMS_BIZ_NO lands in orderType. For example,
     * newIntent(ctx, 123) yields orderNo 123, orderType 1 and bizFrom false.
     */
    public static Intent newIntentWithParams(Context context, long orderNo, int bizNo, boolean bizFrom) {
        Intent intent = new Intent(context, VDOrderOverActivity.class);
        intent.putExtra(VDOrderOverFragment.PARAMS_ORDER_NO, orderNo);
        intent.putExtra(VDOrderOverFragment.PARAMS_BIZ_NO, bizNo);
        intent.putExtra(VDOrderOverFragment.PARAMS_BIZ_FROM, bizFrom);
        return intent;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    /**
     * Depends on onCreate having settled orderNo, orderType and bizFrom first.
     */
    protected VDOrderOverFragment createContentFragment() {
        if (orderNo != 0) {
            return VDOrderOverFragment.newInstance(orderNo, orderType, bizFrom);
        }
        // Fallback when neither key set gave an order number: use the string extra
        // "over_journey_order_no" instead.
        Intent intent = getIntent();
        if (intent != null) {
            journeyOrderNo = intent.getStringExtra("over_journey_order_no");
        }
        long orderNo = 0;
        // A missing or non-numeric string makes parseLong throw, which leaves orderNo at 0. For
        // example, "456" gives 456, while null gives 0.
        try {
            orderNo = Long.parseLong(journeyOrderNo);
        } catch (Exception e) {

        }
        // This path always uses type 1 and never triggers the automatic rate dialog.
        return VDOrderOverFragment.newInstance(orderNo, 1, false);
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so getMapFragment already returns a map fragment during
        // the base class's creation work.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        //自动解析参数
        Router.autowire(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.common_travel_act_pay);
        Intent intent = getIntent();
        if (intent != null) {
            // PARAMS_* extras apply only where the router extras left a field at 0.
            if (orderNo == 0) {
                orderNo = intent.getLongExtra(VDOrderOverFragment.PARAMS_ORDER_NO, 0);
            }
            if (orderType == 0) {
                orderType = intent.getIntExtra(VDOrderOverFragment.PARAMS_BIZ_NO, 0);
            }
            // Unlike the two fields above, bizFrom is read only from PARAMS_BIZ_FROM and defaults
            // to false.
            bizFrom = intent.getBooleanExtra(VDOrderOverFragment.PARAMS_BIZ_FROM, false);
        }
        // The map fragment goes into its container before the content fragment, which looks the
        // map up through this activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fl_content_view, createContentFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the reference makes getMapFragment return null after destruction.
        mapFragment = null;
        ImmersionBar.with(this).destroy();
    }


}
