package cn.belvivo.common.travel.component.bubble;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.travel.component.bubble.model.BubbleConfig;
import cn.belvivo.common.travel.component.bubble.model.BubbleView;

/**
 * The address bubbles of a confirm page on the shared map, one helper per map: it keeps the map's
 * centre above the page's bottom panel and brings the trip's start into view.
 */
public class BubbleMapHelper {

    private static final Map<CaocaoMapFragment, BubbleMapHelper> HELPERS = new WeakHashMap<>();

    private final WeakReference<CaocaoMapFragment> mapFragment;
    private BubbleConfig config;

    private BubbleMapHelper(CaocaoMapFragment mapFragment) {
        this.mapFragment = new WeakReference<>(mapFragment);
    }

    public static synchronized BubbleMapHelper from(CaocaoMapFragment mapFragment) {
        BubbleMapHelper helper = HELPERS.get(mapFragment);
        if (helper == null) {
            helper = new BubbleMapHelper(mapFragment);
            if (mapFragment != null) {
                HELPERS.put(mapFragment, helper);
            }
        }
        return helper;
    }

    public void setBubbleConfig(BubbleConfig config) {
        this.config = config;
        setPadding(true, config != null ? config.getBottomPadding() : 0);
    }

    public BubbleConfig getBubbleConfig() {
        return config;
    }

    /**
     * Centres the map in the part the bottom panel leaves free and, when moveToStart, brings the
     * first bubble (the start) there.
     */
    public void setPadding(boolean moveToStart, int bottomPadding) {
        CaocaoMapFragment mapFragment = this.mapFragment.get();
        CaocaoMap map = mapFragment != null ? mapFragment.getMap() : null;
        if (map == null) {
            return;
        }
        View view = mapFragment.getView();
        if (view != null && view.getWidth() > 0) {
            map.setPointToCenter(view.getWidth() / 2, Math.max(0, view.getHeight() - bottomPadding) / 2);
        }
        if (moveToStart && config != null && !config.getBubbleViews().isEmpty()) {
            BubbleView start = config.getBubbleViews().get(0);
            if (start.getAddress() != null) {
                mapFragment.animateTo(new CaocaoLatLng(start.getAddress().getLat(), start.getAddress().getLng()));
            }
        }
    }

    public void setMarkerClickListener(CaocaoOnMarkerClickListener listener) {
        CaocaoMapFragment mapFragment = this.mapFragment.get();
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnMarkerClickListener(listener);
        }
    }

    /** Takes the page's bubbles off the map. */
    public void clear() {
        CaocaoMapFragment mapFragment = this.mapFragment.get();
        config = null;
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.clear(true);
            mapFragment.getMap().setOnMarkerClickListener(null);
        }
    }
}
