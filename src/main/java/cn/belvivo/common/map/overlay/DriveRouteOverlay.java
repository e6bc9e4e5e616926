/*
 * Draws one driving route on a CaocaoMap as a single polyline. draw resets both option builders
 * through initOptions, walks every step to put its points into baseOptions and gather its traffic
 * segments into tmcs, then applyTrafficTextures fills routeOptions from those segments' points and
 * gives each point a texture index from trafficLevel. With trafficEnabled set, the textured
 * routeOptions line is drawn; otherwise the plain green baseOptions line is drawn. Every line goes
 * on the map through addPolyline, which records it in polylines.
 */
package cn.belvivo.common.map.overlay;

import android.graphics.Color;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.adapter.search.model.CaocaoDriveStep;
import belvivo.sdk.map.adapter.search.model.CaocaoTMC;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.R;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DriveRouteOverlay {

    /**
     * Width in pixels of the traffic-textured line, converted from 45 dp once when the class
     * loads; the plain baseOptions line uses 8 dp instead.
     */
    public static final int routeWidth = SizeUtil.dpToPx(45.0F);

    private boolean trafficEnabled = true;

    private List<CaocaoDriveStep> steps;
    private CaocaoLatLng origin;
    private CaocaoLatLng destination;

    protected CaocaoMap map;

    // 没有交通状况的路线
    private CaocaoPolylineOptions baseOptions;
    // 带交通状况的路线
    private CaocaoPolylineOptions routeOptions;

    private ArrayList<CaocaoTMC> tmcs;
    private ArrayList<CaocaoLatLng> points;

    /**
     * Every polyline this overlay has put on the map, appended by addPolyline; each draw that gets
     * a polyline back from the map adds one more, and all of them sit at z-index 3.
     */
    protected List<CaocaoPolyline> polylines = new ArrayList<>();

    public DriveRouteOverlay(CaocaoMap map, List<CaocaoDriveStep> steps, CaocaoLatLng origin, CaocaoLatLng destination) {
        this.map = map;
        this.steps = steps;
        this.origin = origin;
        this.destination = destination;
    }

    private CaocaoPolyline addPolyline(CaocaoPolylineOptions options) {
        if (options == null) {
            return null;
        }

        CaocaoPolyline polyline = map.addPolyline(options);
        if (polyline != null) {
            polyline.setZIndex(3);
            polylines.add(polyline);
        }
        return polyline;
    }

    private void applyTrafficTextures() {
        if(this.map == null || CollectionUtils.isEmpty(this.tmcs)){
            return;
        }

        List<Integer> integerList = new ArrayList<>();
        List<CaocaoBitmapDescriptor> mapBitmapDescriptorList = new ArrayList<>();

        //添加起点
        routeOptions.add(this.tmcs.get(0).getPoints().get(0));

        // The first segment's first point was already added above and is added again here when j
        // is 0, so routeOptions ends up with one more point than integerList has entries.
        for (int i = 0; i < this.tmcs.size(); i++) {
            CaocaoTMC tmc = this.tmcs.get(i);
            // Every point of a segment gets that segment's level, e.g. a four-point segment with
            // status 缓行 adds four 1s, which select the yellow texture.
            int level = this.trafficLevel(tmc.getStatus());

            List<CaocaoLatLng> pnts = tmc.getPoints();
            for (int j = 0; j < pnts.size(); j++) {
                routeOptions.add(pnts.get(j));
                integerList.add(level);
            }
        }

        // Texture order must match the values trafficLevel returns: 0 green, 1 yellow, 2 red.
        mapBitmapDescriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
        mapBitmapDescriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow));
        mapBitmapDescriptorList.add(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red));

        routeOptions.setCustomTextureList(mapBitmapDescriptorList);
        routeOptions.setCustomTextureIndex(integerList);
    }

    /**
     * 拥堵 and 严重拥堵 both give 2, and any other status gives 0; with trafficEnabled off every point
     * is 0 (green). A null status throws, which draw's catch turns into a null result.
     */
    private int trafficLevel(String status) {
        if (!trafficEnabled) {
            return 0;
        }

        if (status.equals("畅通")) {
            return 0;
        } else if (status.equals("缓行")) {
            return 1;
        } else if (status.equals("拥堵")) {
            return 2;
        } else if (status.equals("严重拥堵")) {
            return 2;
        }
        return 0;
    }

    private void initOptions() {
        baseOptions = CCMap.getInstance().createPolylineOption();
        // 如果没有交通状况，绘制路线的线宽
        baseOptions.color(Color.parseColor("#FF00BB2C"))
                .width(SizeUtil.dpToPx(8.0F));

        // 路线的基本配置
        routeOptions = CCMap.getInstance().createPolylineOption();
        // 路线的线宽
        routeOptions.width(routeWidth);
    }

    /**
     * Returns the drawn polyline, or null when map is null, steps is empty, the map returns no
     * polyline, or anything throws. initOptions runs first, so each call starts from empty options
     * and no points carry over from an earlier call.
     */
    public CaocaoPolyline draw() {
        initOptions();
        try {
            if (this.map == null || CollectionUtils.isEmpty(this.steps)) {
                return null;
            }

            points = new ArrayList<>();
            tmcs = new ArrayList<>();

            for (CaocaoDriveStep step : this.steps) {
                List<CaocaoLatLng> stepPoints = step.getPoint();
                tmcs.addAll(step.getTmcs());

                for (CaocaoLatLng latLng : stepPoints) {
                    baseOptions.add(latLng);
                    points.add(latLng);
                }
            }

            // When no step carries traffic segments this returns early, leaving routeOptions with
            // no points.
            applyTrafficTextures();

            if (trafficEnabled) {
                return addPolyline(routeOptions);
            }

            return addPolyline(baseOptions);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
