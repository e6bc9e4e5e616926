/*
 * Plans a drive without network access: the distance is the haversine distance between start and
 * end times 1.3, and the result reaches the listener later through the main looper. The listener
 * is read when that task runs; with none set, the result is dropped.
 */
package shadows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;

/**
 * AMap's driving-route search asks AMap's web service, which can't be had here: under Robolectric a
 * drive is planned as one path from the start to the end, as long as the straight line between them
 * times 1.3 and driven at 30 km/h, with one step along that line. Success is code 1000.
 */
@Implements(className = "com.amap.api.services.route.RouteSearch", isInAndroidSdk = false)
public class ShadowRouteSearch {

    /**
     * Every result carries this code; no failure is ever reported.
     */
    private static final int SUCCESS = 1000;

    private RouteSearch.OnRouteSearchListener listener;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        // A 10 km straight line gives 13000 m.
        float meters = (float) (straightMeters(from, to) * 1.3);
        DriveStep step = new DriveStep();
        step.setDistance(meters);
        // The step and the path both carry only the two end points, so the route is one straight
        // segment.
        step.setPolyline(Arrays.asList(from, to));
        DrivePath path = new DrivePath();
        path.setDistance(meters);
        // Seconds at 30 km/h, about 8.33 m/s: 13000 m takes 1560 s.
        path.setDuration(Math.round(meters / (30_000 / 3600.0)));
        path.setSteps(Collections.singletonList(step));
        path.setPolyline(Arrays.asList(from, to));
        DriveRouteResult result = new DriveRouteResult();
        result.setPaths(Collections.singletonList(path));
        result.setDriveQuery(query);
        // Posted so the result arrives asynchronously, after calculateDriveRouteAsyn has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, SUCCESS);
            }
        });
    }

    /**
     * Haversine great-circle distance on a sphere of radius 6371 km.
     */
    private static double straightMeters(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude());
        double p2 = Math.toRadians(b.getLatitude());
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin((p2 - p1) / 2) * Math.sin((p2 - p1) / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }
}
