/*
 * Shows one order's screen: a map fragment goes into fl_map_view and a CustomerOverFragment goes
 * into fl_content_view. onCreate creates the map, lets Router.inject set orderId and bizType from
 * the router extras, then falls back to the extras written by createIntent. The static mapFragment
 * and the per-instance ownMapFragment refer to the same fragment until a newer instance replaces
 * the static one.
 */
package cn.belvivo.customer.over;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;

import cn.belvivo.common.R;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.vip.R2;
import cn.belvivo.vip.product.BaseActivityVip;

import com.gyf.barlibrary.ImmersionBar;

public class CustomerOverActivity extends BaseActivityVip implements MapFragmentHolder {

    protected static final String ORDER_ID_EXTRA = "PARAMS_ORDERID";
    protected static final String BIZ_NO_EXTRA = "params_biz_no";

    /**
     * The router key is "orderNo", which differs from ORDER_ID_EXTRA, the key createIntent uses.
     */
    @Autowired(name = "orderNo")
    public long orderId;
    @Autowired
    public int bizType;

    /**
     * A static field, so it is shared by every instance. onDestroy clears it only while it still
     * holds the destroyed instance's fragment; each instance serves its own fragment.
     */
    public static CaocaoMapFragment mapFragment;

    private CaocaoMapFragment ownMapFragment;

    /**
     * Writes the PARAMS_ORDERID and params_biz_no extras, not the router keys, so injection leaves
     * the fields at 0 and the fallback in onCreate reads these extras instead.
     */
    public static Intent createIntent(Context context, long orderId, int bizType) {
        Intent intent = new Intent(context, CustomerOverActivity.class);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        intent.putExtra(BIZ_NO_EXTRA, bizType);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mapFragment = CCMap.getInstance().createMapFragment();
        // The instance's fragment is captured at once, because a later instance overwrites the
        // shared static field.
        ownMapFragment = mapFragment;
        super.onCreate(savedInstanceState);
        Router.inject(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();

        setContentView(R2.layout.customer_pay_main);

        // Router-injected values take precedence over the intent extras
        Intent intent = getIntent();
        if (intent != null) {
            // A value of 0 counts as not injected. For example, after createIntent(ctx, 42, 3),
            // orderId becomes 42 and bizType becomes 3. With no extras at all, bizType defaults to
            // 1.
            if (orderId == 0) {
                orderId = intent.getLongExtra(ORDER_ID_EXTRA, 0);
            }
            if (bizType == 0) {
                bizType = intent.getIntExtra(BIZ_NO_EXTRA, 1);
            }
        }
        CustomerOverFragment contentFragment = CustomerOverFragment.newInstance(orderId, bizType);

        // The map and the content fragment are committed in two separate transactions, with the
        // map first.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R2.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R2.id.fl_content_view, contentFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Clears the shared field only while it still holds this instance's fragment, so a newer
        // instance's map is left in place.
        if (mapFragment == ownMapFragment) {
            mapFragment = null;
        }
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return ownMapFragment;
    }

    @Override
    public int getPageType() {
        return 0;
    }
}
