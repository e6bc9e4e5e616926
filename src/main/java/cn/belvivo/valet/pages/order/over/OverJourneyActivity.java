/*
 * Hosts the finished-order screen. It creates a map fragment, adds it under the tag
 * "CaocaoMapFragment" once the layout is posted, and places OverJourneyFragment in the content
 * container only after the map reports loaded. The order number flows from the launching Intent
 * through createJourneyFragment into that fragment's arguments. As ActivityMapProvider, the
 * activity lets the journey fragment fetch the same map fragment, and it forwards activity results
 * to that fragment.
 */
package cn.belvivo.valet.pages.order.over;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.R;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.map.ActivityMapProvider;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.SoftReference;

/**
 * @Description: 订单结束 Activity
 */
@Route(path = "/valet_driver/overJourney")
public class OverJourneyActivity extends BaseActivity implements ActivityMapProvider {

    /**
     * 地图
     */
    public CaocaoMapFragment mapFragment;

    /**
     * Reassigned each time createJourneyFragment builds a fragment, so results go to the newest
     * one.
     */
    private OverJourneyFragment journeyFragment;

    /**
     * Filled from the Intent only when createJourneyFragment runs; it stays null if the extra is
     * absent.
     */
    private String orderNo;

    /**
     * 创建Intent
     *
     * @param context
     * @param orderNo
     * @return
     */
    public static Intent createIntent(Context context, String orderNo) {
        // This extra key must match the one createJourneyFragment reads and the one it puts into
        // the fragment's bundle.
        Intent intent = new Intent(context, OverJourneyActivity.class);
        intent.putExtra("over_journey_order_no", orderNo);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The field is set before super.onCreate. It is then replaced below if a map fragment with
        // the tag was restored, so getMapFragment returns the instance actually attached.
        mapFragment = CCMap.getInstance().createMapFragment();
        super.onCreate(savedInstanceState);
        Fragment restoredMap = getSupportFragmentManager().findFragmentByTag("CaocaoMapFragment");
        if (restoredMap instanceof CaocaoMapFragment) {
            mapFragment = (CaocaoMapFragment) restoredMap;
        }
        RouteBuilder.inject(this);
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true, R.color.white)
                .init();
        // The inflated root is kept so addMapFragment can post work on it after setContentView.
        View root = LayoutInflater.from(this).inflate(cn.belvivo.valet.R.layout.vd_act_over_journey, null);
        setContentView(root);
        addMapFragment(root);
    }

    /**
     * A single listener per activity; it reaches the activity only through a SoftReference, so the
     * map never holds the activity strongly.
     */
    private SoftMapLoadedListener mapLoadedListener = new SoftMapLoadedListener(this);

    private void addMapFragment(View root) {
        // The work is deferred with post. The destroyed check covers an activity that finished
        // before the runnable ran.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    Fragment mapFrag = getSupportFragmentManager().findFragmentByTag("CaocaoMapFragment");
                    // With no tagged fragment yet, the listener is registered and the map is
                    // added. An existing fragment, such as a restored one, gets the listener
                    // called directly instead of waiting for a load callback.
                    if (mapFrag == null) {
                        mapFragment.addOnMapLoadedListener(mapLoadedListener);
                        // commitAllowingStateLoss lets the add go through even after state was
                        // saved, at the cost of the transaction possibly being missing on restore.
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(cn.belvivo.valet.R.id.fl_map_view, mapFragment, "CaocaoMapFragment")
                                .commitAllowingStateLoss();
                    } else {
                        mapLoadedListener.onMapLoaded();
                    }
                }
            }
        });
    }

    /**
     * Builds a new OverJourneyFragment on each call; it is reached only from the map-loaded
     * listener. The order number is re-read from the Intent every time.
     */
    protected OverJourneyFragment createJourneyFragment() {
        Intent intent = getIntent();
        if (intent != null) {
            orderNo = intent.getStringExtra("over_journey_order_no");
        }

        journeyFragment = new OverJourneyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("over_journey_order_no", orderNo);
        journeyFragment.setArguments(bundle);
        return journeyFragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // After teardown getMapFragment returns null, so callers must not rely on the map past
        // onDestroy.
        mapFragment = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands results on to the current journey fragment; it is skipped if the map never loaded
        // and no fragment was made.
        if (journeyFragment != null) {
            journeyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    public int getMapType() {
        return 0;
    }

    /**
     * 软引用地图监听器
     */
    private static class SoftMapLoadedListener implements CaocaoOnMapLoadedListener {

        SoftReference<OverJourneyActivity> activityRef;

        SoftMapLoadedListener(OverJourneyActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onMapLoaded() {
            // A cleared reference or a destroyed activity turns the callback into a no-op.
            OverJourneyActivity activity = activityRef.get();
            if (activity != null && !activity.isDestroyed()) {
                // Uses replace rather than add, so a repeated load callback swaps in a fresh
                // fragment instead of stacking another.
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(cn.belvivo.valet.R.id.fl_content_view, activity.createJourneyFragment())
                        .commitAllowingStateLoss();
            }
        }
    }
}
