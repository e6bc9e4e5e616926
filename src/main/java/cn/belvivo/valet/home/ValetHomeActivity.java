package cn.belvivo.valet.home;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;

/**
 * The valet (designated driver) pages (/valet_driver/main, also opened by a valet push with the
 * order's number, "orderNo"): the valet home is the root of the activity's fragment stack over the
 * map every valet page draws on; the home is handed the intent's extras, so it opens the pushed
 * order.
 */
@Route(path = "/valet_driver/main")
public class ValetHomeActivity extends BaseActivity2 implements MapFragmentHolder {

    private static final String KEY_MAP_ID = "valet_map_container_id";
    private static final String KEY_CONTENT_ID = "valet_content_container_id";

    private CaocaoMapFragment mapFragment;
    private int mapId;
    private int contentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout map = new FrameLayout(this);
        mapId = savedInstanceState == null ? View.generateViewId()
                : savedInstanceState.getInt(KEY_MAP_ID, View.generateViewId());
        map.setId(mapId);
        FrameLayout content = new FrameLayout(this);
        contentId = savedInstanceState == null ? View.generateViewId()
                : savedInstanceState.getInt(KEY_CONTENT_ID, View.generateViewId());
        content.setId(contentId);
        root.addView(map);
        root.addView(content);
        setContentView(root);
        mapFragment = CCMap.getInstance().createMapFragment();
        getSupportFragmentManager().beginTransaction().replace(map.getId(), mapFragment).commitNow();
        if (savedInstanceState == null) {
            HomeFragment home = new HomeFragment();
            home.setArguments(getIntent().getExtras());
            loadRootFragment(content.getId(), home);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_MAP_ID, mapId);
        outState.putInt(KEY_CONTENT_ID, contentId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapFragment = null;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }
}
