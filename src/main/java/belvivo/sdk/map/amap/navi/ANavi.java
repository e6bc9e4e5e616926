/*
 * Wraps AMap's driving-route engine behind CaocaoNavi. The constructor tries once to obtain the
 * engine and keeps null when that throws; every method then checks for null instead of failing.
 * Each caller listener is wrapped in a SimpleNaviListener adapter kept in mListeners, so the
 * engine's route success and failure events are converted into CaocaoNaviCalcRouteResult before
 * they reach the caller. The same map lets removal and the local failure path find those
 * listeners. After a route is calculated, getNaviPaths converts the engine's paths, steps, links
 * and coordinate lists into Caocao models.
 */
package belvivo.sdk.map.amap.navi;

import android.content.Context;

import belvivo.sdk.map.adapter.navi.callback.CaocaoNaviListener;
import belvivo.sdk.map.adapter.navi.model.CaocaoNavi;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviCalcRouteResult;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviLink;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPath;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviStep;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.amap.utils.AConvertUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.SimpleNaviListener;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高德导航适配：驾车算路。AMapNavi 是进程内单例，每个 ANavi 只管理自己注册的监听。
 * When the navi engine cannot be created (no key / no native library) every route request fails
 * through the listeners with {@link #ERROR_NAVI_UNAVAILABLE}.
 */
public class ANavi implements CaocaoNavi {

    /** 导航引擎不可用时回调的错误码 */
    public static final int ERROR_NAVI_UNAVAILABLE = -1;

    /**
     * Null when AMapNavi.getInstance threw in the constructor; each method tests it before
     * touching the engine.
     */
    private final AMapNavi mAMapNavi;
    /**
     * Maps each caller listener to the AMap adapter made for it, keyed by the caller's object, so
     * removal can find the same adapter that was registered with the engine.
     */
    private final Map<CaocaoNaviListener, SimpleNaviListener> mListeners = new HashMap<>();

    public ANavi(Context context) {
        AMapNavi navi = null;
        // Catching Throwable rather than Exception also covers Errors, such as a missing native
        // library.
        try {
            navi = AMapNavi.getInstance(context);
        } catch (Throwable e) {
            // The engine could not start; requests fail through the listeners.
        }
        mAMapNavi = navi;
    }

    @Override
    public void startSpeak() {
        if (mAMapNavi != null) {
            mAMapNavi.startSpeak();
        }
    }

    @Override
    public void stopSpeak() {
        if (mAMapNavi != null) {
            mAMapNavi.stopSpeak();
        }
    }

    @Override
    public void addAMapNaviListener(final CaocaoNaviListener listener) {
        // Null listeners and ones already in the map are ignored, so adding the same listener
        // twice registers one adapter and each event reaches it once.
        if (listener == null || mListeners.containsKey(listener)) {
            return;
        }
        SimpleNaviListener real = new SimpleNaviListener() {
            @Override
            public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
                listener.onCalculateRouteSuccess(toResult(result));
            }

            @Override
            public void onCalculateRouteFailure(AMapCalcRouteResult result) {
                listener.onCalculateRouteFailure(toResult(result));
            }
        };
        // The adapter is stored even when the engine is null, so calculateDriveRoute's failure
        // loop can still reach this listener.
        mListeners.put(listener, real);
        if (mAMapNavi != null) {
            mAMapNavi.addAMapNaviListener(real);
        }
    }

    @Override
    public void removeAMapNaviListener(CaocaoNaviListener listener) {
        // Removing a listener that was never added finds no adapter and does nothing.
        SimpleNaviListener real = mListeners.remove(listener);
        if (real != null && mAMapNavi != null) {
            mAMapNavi.removeAMapNaviListener(real);
        }
    }

    @Override
    public void calculateDriveRoute(CaocaoPoi start, CaocaoPoi end, List<CaocaoPoi> passPoints, int strategy) {
        // started stays false when the engine is absent, when calculateDriveRoute returns false,
        // or when the call or the start and end conversions throw; each case leads to the failure
        // loop below.
        boolean started = false;
        if (mAMapNavi != null) {
            List<NaviPoi> ways = null;
            // A null passPoints list is passed on as null ways rather than an empty list;
            // otherwise each poi is converted in order.
            if (passPoints != null) {
                ways = new ArrayList<>(passPoints.size());
                for (CaocaoPoi poi : passPoints) {
                    ways.add(toNaviPoi(poi));
                }
            }
            // The start and end conversions sit inside the try, so an exception from them is
            // reported through the listeners as a failure instead of being thrown to the caller.
            try {
                started = mAMapNavi.calculateDriveRoute(toNaviPoi(start), toNaviPoi(end), ways, strategy);
            } catch (Throwable e) {
                started = false;
            }
        }
        if (!started) {
            // A copy: a listener may remove itself while being told.
            for (CaocaoNaviListener listener : new ArrayList<>(mListeners.keySet())) {
                // Each listener registered on this ANavi gets ERROR_NAVI_UNAVAILABLE with null as
                // the second argument; listeners added through other ANavi instances are not told.
                listener.onCalculateRouteFailure(new CaocaoNaviCalcRouteResult(ERROR_NAVI_UNAVAILABLE, null));
            }
        }
    }

    @Override
    public HashMap<Integer, CaocaoNaviPath> getNaviPaths() {
        if (mAMapNavi == null) {
            return null;
        }
        // Returns null both when the engine is missing and when it has no paths; otherwise the new
        // map keeps the same keys, with each value converted by toPath.
        HashMap<Integer, AMapNaviPath> paths = mAMapNavi.getNaviPaths();
        if (paths == null) {
            return null;
        }
        HashMap<Integer, CaocaoNaviPath> result = new HashMap<>();
        for (Map.Entry<Integer, AMapNaviPath> entry : paths.entrySet()) {
            result.put(entry.getKey(), toPath(entry.getValue()));
        }
        return result;
    }

    /**
     * Copies name, coordinate and poi id into AMap's NaviPoi; poi must not be null because its
     * getters are called directly.
     */
    private static NaviPoi toNaviPoi(CaocaoPoi poi) {
        return new NaviPoi(poi.getName(), AConvertUtils.toLatLng(poi.getCoordinate()), poi.getPoiId());
    }

    /**
     * A null engine result becomes a null Caocao result, and that null is what the listener
     * receives.
     */
    private static CaocaoNaviCalcRouteResult toResult(AMapCalcRouteResult result) {
        if (result == null) {
            return null;
        }
        return new CaocaoNaviCalcRouteResult(result.getErrorCode(), result.getRouteid());
    }

    /**
     * Converts top-down: totals and toll cost from the path, traffic-light positions from
     * getLightList, then each step with its links. A null steps or links list stays null instead
     * of becoming empty.
     */
    private static CaocaoNaviPath toPath(AMapNaviPath path) {
        if (path == null) {
            return null;
        }
        List<CaocaoNaviStep> steps = null;
        if (path.getSteps() != null) {
            steps = new ArrayList<>();
            for (AMapNaviStep step : path.getSteps()) {
                List<CaocaoNaviLink> links = null;
                if (step.getLinks() != null) {
                    links = new ArrayList<>();
                    for (AMapNaviLink link : step.getLinks()) {
                        links.add(new CaocaoNaviLink(link.getLength(), link.getTrafficStatus(), toLatLngs(link.getCoords())));
                    }
                }
                steps.add(new CaocaoNaviStep(step.getLength(), step.getTime(), toLatLngs(step.getCoords()), links));
            }
        }
        return new CaocaoNaviPath(path.getAllLength(), path.getAllTime(), path.getTollCost(), toLatLngs(path.getLightList()), steps);
    }

    /**
     * Copies each NaviLatLng's latitude and longitude into a new CaocaoLatLng, keeping the order;
     * a null list gives null.
     */
    private static List<CaocaoLatLng> toLatLngs(List<NaviLatLng> list) {
        if (list == null) {
            return null;
        }
        List<CaocaoLatLng> result = new ArrayList<>(list.size());
        for (NaviLatLng latLng : list) {
            result.add(new CaocaoLatLng(latLng.getLatitude(), latLng.getLongitude()));
        }
        return result;
    }
}
