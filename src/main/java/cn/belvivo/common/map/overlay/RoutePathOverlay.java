/*
 * Draws one polyline per path result, with traffic colouring along each line. draw loops over the
 * paths. For each one, createOptions parses the point string with parsePath and the traffic string
 * with parseTraffic, then gives every point a texture index from textureIndexAt, using bright
 * textures for the selected path and dimmed ones for the rest. addPolyline puts the line on the
 * map, lifts the selected path above the others, and records the line in the polylines field,
 * which clear later walks to remove the lines.
 */
package cn.belvivo.common.map.overlay;

import android.text.TextUtils;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.R;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//个性化路径图层
public class RoutePathOverlay {

    /**
     * Line width in pixels, converted from 45 dp once when the class loads.
     */
    public static final int routeWidth = DensityUtil.dpToPx(45.0F);
    protected CaocaoMap map;
    /**
     * Every polyline added through addPolyline across all draw calls; clear walks this list.
     */
    protected List<CaocaoPolyline> polylines = new ArrayList<>();

    private List<PathResult> paths;

    public RoutePathOverlay(CaocaoMap map) {
        this.map = map;
    }

    private CaocaoPolyline addPolyline(CaocaoPolylineOptions options, PathResult path) {
        if (options == null || path == null) {
            return null;
        }

        // A null polyline from the map is neither raised nor recorded.
        CaocaoPolyline polyline = map.addPolyline(options);
        if (polyline != null) {
            // 选中的path提高层级
            polyline.setZIndex(path.isSelected() ? 4 : 3);
            polylines.add(polyline);
        }
        return polyline;
    }

    private CaocaoPolylineOptions createOptions(PathResult path) {
        ArrayList<CaocaoLatLng> points = parsePath(path);
        ArrayList<TrafficSegment> segments = parseTraffic(path);
        CaocaoBitmapDescriptor blue;
        CaocaoBitmapDescriptor green;
        CaocaoBitmapDescriptor yellow;
        CaocaoBitmapDescriptor orange;
        CaocaoBitmapDescriptor red;

        List<CaocaoBitmapDescriptor> mapBitmapDescriptorList = new ArrayList<>();
        // Both branches add textures in the same order, so a traffic level picks the same colour
        // whether or not the path is selected: 0 blue, 1 green, 2 yellow, 3 orange, 4 red.
        if (path.isSelected()) {
            blue = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_blue);
            green = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green);
            yellow = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow);
            orange = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_orange);
            red = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red);

            mapBitmapDescriptorList.add(blue);
            mapBitmapDescriptorList.add(green);
            mapBitmapDescriptorList.add(yellow);
            mapBitmapDescriptorList.add(orange);
            mapBitmapDescriptorList.add(red);
        } else {
            blue = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_blue_notslected);
            green = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green_notslected);
            yellow = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_yellow_notslected);
            orange = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_orange_notslected);
            red = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_red_notslected);

            mapBitmapDescriptorList.add(blue);
            mapBitmapDescriptorList.add(green);
            mapBitmapDescriptorList.add(yellow);
            mapBitmapDescriptorList.add(orange);
            mapBitmapDescriptorList.add(red);
        }

        CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
        options.lineJoinType(CaocaoPolylineOptions.LineJoinType.LineJoinRound);
        // 路径的线宽
        options.width(routeWidth);
        options.addAll(points);
        options.setCustomTextureList(mapBitmapDescriptorList);
        List<Integer> index = new ArrayList<>();
        // One index per parsed point, so the index list always matches points in length; a path
        // with no traffic segments is drawn entirely in the level 0 (blue) texture.
        for (int i = 0; i < points.size(); i++) {
            index.add(textureIndexAt(i, segments));
        }
        options.setCustomTextureIndex(index);
        return options;
    }

    /**
     * Reads path.getPath() as semicolon-separated "lng,lat" pairs, longitude first:
     * "116.3,39.9;116.4,40.0" yields (lat 39.9, lng 116.3) and (lat 40.0, lng 116.4). Empty
     * entries, entries that don't split on ',' into exactly two parts, and numbers that fail to
     * parse are skipped, which shifts the indices of later points against the traffic start
     * indices.
     */
    private ArrayList<CaocaoLatLng> parsePath(PathResult path) {
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        String pathRaw = path.getPath();
        if (!TextUtils.isEmpty(pathRaw)) {
            String[] latlngs = pathRaw.split(";");
            if (!CollectionUtils.isEmpty(latlngs)) {
                for (String s : latlngs) {
                    if (!TextUtils.isEmpty(s)) {
                        String[] latlng = s.split(",");
                        if (latlng.length == 2) {
                            try {
                                points.add(new CaocaoLatLng(Double.parseDouble(latlng[1]), Double.parseDouble(latlng[0])));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return points;
    }

    /**
     * The segments are sorted by startIndex. A point gets the level of the last segment that
     * starts at or before it. For example, with segments "0-1;5-3", points 0 to 4 get 1 and points
     * from 5 on get 3. A point before every start, or a path with no segments, gets 0.
     */
    private int textureIndexAt(int index, ArrayList<TrafficSegment> segments) {
        // 取最后一个起始索引不大于index的分段的等级
        int level = 0;
        if (!CollectionUtils.isEmpty(segments)) {
            for (TrafficSegment segment : segments) {
                // Because the segments are sorted, every later segment starts even further on, so
                // none of them can apply to this point.
                if (index < segment.getStartIndex()) {
                    break;
                }
                level = segment.getLevel();
            }
        }
        return level;
    }

    /**
     * Reads path.getTraffic() as semicolon-separated "start-level" pairs: "5-3;0-1" yields the
     * segments (0, 1) and (5, 3) after sorting. Entries that don't split on '-' into exactly two
     * parts are dropped, so a negative value such as "-1-2" (three parts) is ignored; parts that
     * are not numbers are caught and skipped.
     */
    private ArrayList<TrafficSegment> parseTraffic(PathResult path) {
        ArrayList<TrafficSegment> segments = new ArrayList<>();
        String trafficRaw = path.getTraffic();
        if (!TextUtils.isEmpty(trafficRaw)) {
            String[] trafficArr = trafficRaw.split(";");
            if (!CollectionUtils.isEmpty(trafficArr)) {
                for (String s : trafficArr) {
                    if (!TextUtils.isEmpty(s)) {
                        String[] se = s.split("-");
                        if (se.length == 2) {
                            try {
                                int startIndex = Integer.parseInt(se[0]);
                                int level = Integer.parseInt(se[1]);
                                TrafficSegment segment = new TrafficSegment();
                                segment.setStartIndex(startIndex);
                                segment.setLevel(level);
                                segments.add(segment);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Sorts ascending by startIndex through TrafficSegment.compareTo. The sort is stable, so
        // when two segments share a start, the one written later in the string comes last and
        // textureIndexAt uses its level.
        Collections.sort(segments);
        return segments;
    }

    /**
     * 绘制个性化路径
     */
    public ArrayList<CaocaoPolyline> draw(List<PathResult> paths) {
        // Always returns a list, never null: it is empty when map is null or paths is empty.
        // Otherwise it holds one entry for each path drawn before any throw, and an entry is null
        // where the map returned no polyline.
        this.paths = paths;
        // This local list shadows the polylines field and holds only the lines from this call.
        ArrayList<CaocaoPolyline> polylines = new ArrayList<>();
        try {
            if (this.map == null || CollectionUtils.isEmpty(this.paths)) {
                return polylines;
            }

            for (PathResult path : this.paths) {
                CaocaoPolyline polyline = addPolyline(createOptions(path), path);
                polylines.add(polyline);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return polylines;
    }

    /**
     * Removes from the map every polyline recorded in the field; the list itself keeps its
     * entries.
     */
    public void clear() {
        for (CaocaoPolyline polyline : polylines) {
            polyline.remove();
        }
    }
}
