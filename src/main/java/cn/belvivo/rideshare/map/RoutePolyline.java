/*
 * Draws a driving route as one textured polyline. draw() builds fresh options with a fixed width
 * and the given texture, then appends every point of every route step in order. It hands them to
 * addPolyline, which removes the previous polyline before adding the new one. Only one polyline is
 * tracked per instance, and clear() removes it.
 */
package cn.belvivo.rideshare.map;

import android.content.Context;

import androidx.annotation.DrawableRes;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveRoutePath;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;

import java.util.ArrayList;
import java.util.List;

public class RoutePolyline {

    /**
     * Computed once at class load from 60 dp; draw() returns early if it is zero.
     */
    public final static int ROUTE_WIDTH = DensityUtil.dpToPx(60.0f);
    private Context context;
    protected CaocaoMap map;
    private @DrawableRes
    int textureRes = R.drawable.rs_sdk_sctx_map_line_green;
    private CaocaoDriveRoutePath route;
    private ArrayList<CaocaoLatLng> points;
    private CaocaoPolyline polyline;
    private CaocaoPolylineOptions polylineOptions;

    public RoutePolyline(Context context, CaocaoDriveRoutePath driveRoutePath, CaocaoMap map, @DrawableRes int textureRes) {
        this.context = context;
        this.map = map;
        this.route = driveRoutePath;
        this.textureRes = textureRes;
    }

    private void buildOptions() {
        // Options are recreated on every draw, so points from an earlier draw are not appended
        // again.
        polylineOptions = null;
        polylineOptions = CCMap.getInstance().createPolylineOption();
        polylineOptions.width(ROUTE_WIDTH);
        CaocaoBitmapDescriptor textureDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(textureRes);
        polylineOptions.setCustomTexture(textureDescriptor);
        polylineOptions.setUseTexture(true);
    }

    protected void addPolyline(CaocaoPolylineOptions options) {
        if (options == null) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        polyline = map.addPolyline(options);
    }

    /**
     * 绘制路线轨迹
     *
     */
    public void draw() {
        buildOptions();
        try {
            if (null == map) {
                return;
            }
            if (ROUTE_WIDTH == 0) {
                return;
            }
            if (null == route) {
                return;
            }
            // The points list is rebuilt on each draw and holds the same points, in the same
            // order, as the options.
            points = new ArrayList<>();
            List<CaocaoDriveStep> driveSteps = route.getSteps();
            for (CaocaoDriveStep drivePath : driveSteps) {
                // Steps are flattened in list order, so the line runs from the first step's first
                // point to the last step's last point.
                for (CaocaoLatLng s : drivePath.getPoint()) {
                    polylineOptions.add(s);
                    points.add(s);
                }
            }
            // Each draw removes the previous polyline before adding a new one, so clear() removes
            // the one on the map.
            drawPolyline(polylineOptions);
        } catch (Exception e) {
            // Failures such as a null step list are printed and swallowed, and the previous
            // polyline stays on the map.
            e.printStackTrace();
        }
    }

    /**
     * 清除轨迹
     */
    public void clear() {
        if (polyline != null) polyline.remove();
    }

    public void drawPolyline(CaocaoPolylineOptions options) {
        addPolyline(options);
    }
}
