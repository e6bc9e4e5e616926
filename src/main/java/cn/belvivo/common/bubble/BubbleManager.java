/*
 * Draws a route's address icons and address bubbles on a map and fits the camera around them.
 * updateRoute is the entry point: it sorts the points, builds one AddressBubbleView per point,
 * stores the route and bottom margin, then refreshBubbles redraws and may animate the camera and
 * redraw again. redraw picks a layout by point count (one, two or three) and draws icons, bubbles
 * and a hint marker; each held marker is replaced by adding the new one before removing the old.
 * The padding fields are shared state: the draw methods overwrite left and right padding that
 * getFitCameraUpdate then reads, so drawing has to happen before fitting. One static instance is
 * kept until destroy clears its markers and drops it.
 */
package cn.belvivo.common.bubble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.strategy.model.PathResult;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.route.model.RouteInfo2;
import cn.belvivo.common.route.model.RoutePoint;
import cn.belvivo.common.route.util.RoutePointComparator;
import cn.belvivo.common.route.util.RouteUtils;
import cn.belvivo.common.route.view.AddressBubbleView;
import cn.belvivo.common.route.view.WarnView;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图路线气泡及地址图标处理
 */
public class BubbleManager {
    /**
     * Created on the first getInstance call; later calls ignore their argument, so a new map has
     * to be supplied through setMapFragment.
     */
    private static BubbleManager instance;
    /**
     * redraw draws only while this is non-null and reports isSupportVisible.
     */
    private BaseFragment hostFragment;
    private CaocaoMapFragment mapFragment;
    /**
     * Bottom margin from the route's number or a non-zero fitCamera argument; passed back to
     * fitCamera after two- and three-point draws.
     */
    private int marginBottom;
    /**
     * Camera paddings in pixels for newLatLngBoundsRect. Top starts at 180dp and changes only
     * through setPaddingTop; bottom starts at half the screen height and is replaced by
     * updateRoute and by a non-zero fitCamera margin.
     */
    private int mapTopPadding = SizeUtil.dpToPx(180f);
    private int mapBottomPadding = (int) (DeviceUtil.getHeight() * 0.5);
    /**
     * Left and right are reset to 120dp on each draw; two points set them to half bubble widths,
     * and three points lower one side to 30dp.
     */
    private int mapLeftPadding = SizeUtil.dpToPx(120f);
    private int mapRightPadding = SizeUtil.dpToPx(120f);
    private RouteInfo2 routeData;
    /**
     * Passed to setArrowHidden on every bubble built in updateRoute.
     */
    private boolean isRouteMode;

    /**
     * Points sorted by RoutePointComparator; bubbleItems is rebuilt in the same order, so index i
     * of both lists refers to the same stop.
     */
    private ArrayList<RoutePoint> addressItems;
    private ArrayList<AddressBubbleView> bubbleItems = new ArrayList<>();

    /**
     * View markers and hint marker now on the map. startBubble and endBubble render bubble views,
     * and timeMarker renders the hint view.
     */
    private CaocaoMarker startBubble;
    private CaocaoMarker endBubble;
    private CaocaoMarker unusedOverlay;
    private CaocaoMarker timeMarker;

    /**
     * Icon markers. With two points wayMarker holds the second point's icon; with three it holds
     * the middle point's info window.
     */
    private CaocaoMarker wayMarker;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;

    /**
     * Returns the shared instance, building it with the given fragment only when none exists yet.
     */
    public static BubbleManager getInstance(CaocaoMapFragment mapFragment) {
        if (instance == null) {
            instance = new BubbleManager(mapFragment);
        }
        return instance;
    }

    private BubbleManager(CaocaoMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }





    /**
     * 绘制多个气泡和图标 ，重新计算地图比例
     */
    private void refreshBubbles(boolean isZoomMap) {
        // Nothing is drawn until updateRoute supplies a non-empty point list.
        if (CollectionUtils.isEmpty(addressItems)) {
            return;
        }
        Logger2.info(TAG, "isZoomMap:" + isZoomMap);

        // Draws once so the padding fields match the current bubbles, then fits the camera and
        // draws again once the animation finishes; a cancelled animation keeps the first drawing.
        // A null update (single point, which getFitCameraUpdate moves itself, or no bounds)
        // redraws right away instead.
        if (isZoomMap) {
            redraw(true);

            CaocaoCameraUpdate cameraUpdate = getFitCameraUpdate();
            if (cameraUpdate != null) {
                mapFragment.getMap().animateCamera(cameraUpdate, new CaocaoCameraUpdateCallback() {
                    @Override
                    public void onFinish() {

                        redraw(true);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } else {
                redraw(true);
            }
        } else {

            // With isFromUpdate false, the draw methods skip their own fitCamera call, so the
            // camera stays where it is.
            redraw(false);


        }

    }

    /**
     * 绘制单独起点
     */
    private void drawSingleMarker(RoutePoint singlePoint) {
        // Start icon (type 1) at the point's coordinate; the replacement is added before the old
        // marker is removed.
        AddressInfo phi = singlePoint.getInfo();
        CaocaoLatLng cLat = new CaocaoLatLng(phi.getLat(), phi.getLng());
        if (startMarker != null) {
            CaocaoMarker caocaoMaker = createAddressMarker(1, cLat);
            startMarker.remove();
            startMarker = caocaoMaker;
        } else {
            startMarker = createAddressMarker(1, cLat);
        }
        /**
         * 绘制起点气泡
         */
        drawStartBubble(bubbleItems.get(0), cLat);
    }

    /**
     * 根据类型显示icon
     */
    private CaocaoMarker createAddressMarker(int addressType, CaocaoLatLng location) {
        // Type 1 is the start icon; type 2 is the end icon, or the first way-point icon when there
        // are three points; type 3 is the second way-point icon. The skin drawable wins and the
        // mipmap is the fallback. Any other type leaves resource 0 and no drawable.
        Drawable addressIcon = null;
        int sourceResId = 0;
        switch (addressType) {
            case 1://起点
                sourceResId = R.mipmap.sdk_sctx_trip_icon_start;
                addressIcon = UXSkin.getDrawable(routeData.getSkinName(), "map_address_start_icon");
                break;
            case 2://终点，共三个点时为途经点1
                // Example: three sorted points and type 2 yield map_address_way_one_icon; two
                // points and type 2 yield map_address_end_icon.
                if (addressItems.size() == 3) {
                    sourceResId = R.mipmap.sdk_sctx_trip_icon_way_1;
                    addressIcon = UXSkin.getDrawable(routeData.getSkinName(), "map_address_way_one_icon");
                } else {
                    sourceResId = R.mipmap.sdk_sctx_trip_icon_end;
                    addressIcon = UXSkin.getDrawable(routeData.getSkinName(), "map_address_end_icon");
                }
                break;
            case 3://途经点2
                sourceResId = R.mipmap.sdk_sctx_trip_icon_way_2;
                addressIcon = UXSkin.getDrawable(routeData.getSkinName(), "map_address_way_two_icon");
                break;
        }

        return createMarker(location, sourceResId, addressIcon);
    }

    /**
     * 创建地图marker
     */
    private CaocaoMarker createMarker(CaocaoLatLng position, int drawableRes, Drawable addressIcon) {
        // The adapter singleton only builds options and descriptors; the marker itself goes onto
        // the fragment's current map.
        CaocaoMapAdapter map = CCMap.getInstance();
        CaocaoMarkerOptions markerOption = map.createMarkerOption();
        // Anchor (0.5, 1.0) puts the icon's bottom centre on the coordinate.
        markerOption.position(position).anchor(0.5f, 1.0f);
        CaocaoBitmapDescriptorFactory factoryOption = map.createBitmapDescriptorFactoryOption();
        // A skin drawable is rasterised through drawableToBitmap; otherwise the mipmap resource id
        // is used.
        if (addressIcon != null) {
            markerOption.icon(factoryOption.fromBitmap(drawableToBitmap(addressIcon)));
        } else {
            markerOption.icon(factoryOption.fromResource(drawableRes));
        }

        CaocaoMarker mMarker = mapFragment.getMap().addMarker(markerOption);

        // Z-index 50001 keeps address icons and bubbles above the info window marker, which uses
        // 50000.
        mMarker.setZIndex(50001);

        return mMarker;
    }

    /**
     * 创建气泡
     */
    private CaocaoMarker createViewMarker(View view, int type,
                                          CaocaoLatLng latLng, float anchorU, float anchorV) {
        // The view is rendered to a bitmap first; if rendering throws, the null descriptor is
        // still handed to icon.
        CaocaoBitmapDescriptor baitmapD = viewToBitmapDescriptor(view);
        CaocaoMarkerOptions caocaoMarkerOptions = CCMap.getInstance().createMarkerOption();
        caocaoMarkerOptions.icon(baitmapD).position(latLng);
        caocaoMarkerOptions.anchor(anchorU, anchorV);
        CaocaoMarker caocaoMarker = mapFragment.getMap().addMarker(caocaoMarkerOptions);
        caocaoMarker.setZIndex(50001);
        // Tags the marker with its role for readers of marker extras: 1 is the start bubble, 2 the
        // end bubble, 100 the hint.
        caocaoMarker.putExtra("address_type", type);
        return caocaoMarker;
    }

    /**
     * 绘制终点气泡
     */
    private void drawEndBubble(AddressBubbleView bubbleItem, CaocaoLatLng cLat) {
        if (endBubble != null) {
            // The vertical anchor comes from getBubbleOffsetX and is above 1, which lifts the
            // bubble over the coordinate. Example: a 100px-tall bubble at 1.45 has its bottom edge
            // 45px above the point, leaving room for the icon.
            CaocaoMarker newMarker = createViewMarker(bubbleItem.getRoot(), 2, cLat, 0.5f, getBubbleOffsetX(bubbleItem));
            endBubble.remove();
            endBubble = newMarker;
        } else {
            endBubble = createViewMarker(bubbleItem.getRoot(), 2, cLat, 0.5f, getBubbleOffsetX(bubbleItem));
        }
    }

    /**
     * 有起终点提示文案时绘制提示气泡
     */
    private void drawTimeMarker(WarnView warnView, CaocaoLatLng latLng, double anchorU, double anchorV) {
        // Drawn only when the route has a start or end hint; without hints any existing timeMarker
        // is left untouched.
        if (routeData != null && (!TextUtils.isEmpty(routeData.getStartHint()) || !TextUtils.isEmpty(routeData.getEndHint()))) {
            if (timeMarker != null) {
                CaocaoMarker caocaoMarker = createViewMarker(warnView.getRoot(), 100, latLng, (float) anchorU, (float) anchorV);
                timeMarker.remove();
                timeMarker = caocaoMarker;
            } else {
                timeMarker = createViewMarker(warnView.getRoot(), 100, latLng, (float) anchorU, (float) anchorV);
            }
        }
    }

    // 创建整个地图的bound
    private CaocaoCameraUpdate getFitCameraUpdate() {
        // Null means "no camera change": refreshBubbles then redraws directly and fitCamera
        // returns.
        if (CollectionUtils.isEmpty(addressItems) || mapFragment == null || mapFragment.getMap() == null) {
            return null;
        }
        // 只有1个点时直接移动地图，不返回update
        if (addressItems.size() == 1) {
            // One point: bounds come from the point alone (no paths) and are animated here.
            // Returning null stops callers from animating a second time.
            RoutePoint singlePoint = addressItems.get(0);
            if (singlePoint != null && singlePoint.getInfo() != null) {

                CaocaoLatLngBounds bounds = RouteUtils.buildBounds(addressItems, null);
                CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(bounds,
                        mapLeftPadding, mapRightPadding, mapTopPadding, mapBottomPadding);
                mapFragment.getMap().animateCamera(cameraUpdate);
            }

            return null;
        } else {
            // Bounds cover every point plus the route's paths; if buildBounds yields null, no
            // update is made.
            CaocaoLatLngBounds bounds = RouteUtils.buildBounds(addressItems, routeData.getPaths());
            if (bounds == null) {
                return null;
            }
            return new ACameraUpdateFactory().newLatLngBoundsRect(bounds,
                    mapLeftPadding, mapRightPadding, mapTopPadding, mapBottomPadding);
        }


    }


    /**
     * 选择规划路线
     * 只有一条时返回该条，否则返回被选择的，没有被选择的就返回第0条
     */
    public static PathResult selectPath(List<PathResult> paths) {
        // Example: with paths [a, b(selected), c] the result is b; with none selected it is a;
        // with a null or empty list it is null.
        PathResult selectedPathResult = null;
        if (!CollectionUtils.isEmpty(paths)) {
            int pathLength = paths.size();
            if (pathLength == 1) {
                selectedPathResult = paths.get(0);
            } else {

                for (PathResult pathTemp : paths) {
                    if (pathTemp.isSelected()) {
                        selectedPathResult = pathTemp;
                        break;
                    }
                }
                if (selectedPathResult == null) {
                    selectedPathResult = paths.get(0);
                }
            }
        }
        return selectedPathResult;
    }

    /**
     * Used as the bubble's vertical anchor: 1.33 when the point container is shown, 1.45 when it
     * is hidden.
     */
    private float getBubbleOffsetX(AddressBubbleView bubbleItem) {
        return bubbleItem.isPointContainerVisible() ? 1.33f : 1.45f;
    }

    /**
     * Measuring with UNSPECIFIED specs lets the view take its own preferred size; it is then laid
     * out at that size so the drawing cache has real dimensions. Any exception returns null.
     */
    private CaocaoBitmapDescriptor viewToBitmapDescriptor(View view) {
        try {
            view.setDrawingCacheEnabled(true);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

            view.buildDrawingCache(true);
            Bitmap resultBitmap = view.getDrawingCache();
            // The cache bitmap is copied because it is recycled on the next line, and the
            // descriptor needs pixels that stay valid.
            Bitmap bitmap = Bitmap.createBitmap(resultBitmap);
            resultBitmap.recycle();
            view.setDrawingCacheEnabled(false);
            CaocaoBitmapDescriptor caocaoBitmapDescriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
            return caocaoBitmapDescriptor;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * 重绘地图气泡和图标
     */
    private void redraw(boolean isFromUpdate) {
        // While the host is missing or hidden, the markers already drawn stay as they are.
        if (hostFragment == null || !hostFragment.isSupportVisible()) {
            Logger2.info(TAG, "onDraw return");
            return;
        }

        // Counts other than 1 to 3 match no case, so nothing is drawn.
        int addressCount = addressItems.size();

        switch (addressCount) {
            case 1:
                mapLeftPadding = SizeUtil.dpToPx(120f);
                mapRightPadding = SizeUtil.dpToPx(120f);
                drawSingleMarker(addressItems.get(0));
                // Removes the second-point and three-point markers left from an earlier route. The
                // fields keep their references, and later draws replace them.
                if (endBubble != null) {
                    endBubble.remove();
                }
                if (wayMarker != null) {
                    wayMarker.remove();
                }
                if (endMarker != null) {
                    endMarker.remove();
                }
                removeTimeMarker();
                break;
            case 2:
                mapLeftPadding = SizeUtil.dpToPx(120f);
                mapRightPadding = SizeUtil.dpToPx(120f);
                drawTwoMarkers(isFromUpdate);
                // wayMarker is kept because it now holds the second icon. The type 3 icon from a
                // three-point layout is removed.
                if (unusedOverlay != null) {
                    unusedOverlay.remove();
                }
                if (endMarker != null) {
                    endMarker.remove();
                }
                break;
            // The three-point layout sets its own left and right padding.
            case 3:
                drawThreeMarkers(isFromUpdate);
                break;
        }
    }

    /**
     * 画两个marker
     */
    private void drawTwoMarkers(boolean isFromUpdate) {
        RoutePoint start = addressItems.get(0);
        RoutePoint end = addressItems.get(1);


        AddressInfo startInfo = start.getInfo();
        AddressInfo endInfo = end.getInfo();
        List<PathResult> paths = routeData.getPaths();
        PathResult selectedPathResult = selectPath(paths);
        AddressBubbleView startBubble = bubbleItems.get(0);
        AddressBubbleView endBubble = bubbleItems.get(1);
        CaocaoLatLng cLatStart = new CaocaoLatLng(startInfo.getLat(), startInfo.getLng());
        CaocaoLatLng cLatEnd = new CaocaoLatLng(endInfo.getLat(), endInfo.getLng());
        // The returned end coordinate is used only when both latitude and longitude are non-zero;
        // a zero in either falls back to the point's own coordinate.
        if (selectedPathResult != null && selectedPathResult.getMarkEndLat() != 0 && selectedPathResult.getMarkEndLng() != 0) {
            // 用后端返回的终点
            cLatEnd = new CaocaoLatLng(selectedPathResult.getMarkEndLat(), selectedPathResult.getMarkEndLng());
            Logger2.info("BubbleManager", "使用了后端经纬度" + cLatEnd.toString());


        }
        // Built from the recommend flag and both hints; its width drives the hint's horizontal
        // anchor below.
        WarnView warnView = new WarnView(hasRecommendedPath(), routeData.getStartHint(), routeData.getEndHint());


        // With two points, type 2 resolves to the end icon, placed at the possibly adjusted end
        // coordinate.
        if (wayMarker != null) {
            CaocaoMarker caocaoMarker = createAddressMarker(2, cLatEnd);
            wayMarker.remove();
            wayMarker = caocaoMarker;
        } else {
            wayMarker = createAddressMarker(2, cLatEnd);
        }

        if (startMarker != null) {
            CaocaoMarker caocaoMarker = createAddressMarker(1, cLatStart);
            startMarker.remove();
            startMarker = caocaoMarker;
        } else {
            startMarker = createAddressMarker(1, cLatStart);
        }

        // 终点在起点左侧时提示气泡放在终点左边
        boolean isEndOnLeft = false;
        // Compares the points' own longitudes, not the adjusted end. Each side's padding is half
        // the width of the bubble on that side. Example: a 300px end bubble lying west gives a
        // left padding of 150px.
        if (start.getInfo().getLng() > end.getInfo().getLng()) {
            mapLeftPadding = endBubble.getRootWidth() / 2;
            mapRightPadding = startBubble.getRootWidth() / 2;
            isEndOnLeft = true;
        } else {
            mapLeftPadding = startBubble.getRootWidth() / 2;
            mapRightPadding = endBubble.getRootWidth() / 2;
        }

        // The anchor is this offset divided by the hint width. Example: a 200px hint with 17dp =
        // 50px gives -0.25 when the end lies west and 1.25 otherwise, which puts the hint 17dp
        // beyond one of its own edges. The vertical anchor of 1.4 lifts it above the end point.
        double timeOffset;
        if (isEndOnLeft) {
            timeOffset = -SizeUtil.dpToPx(17f);
        } else {
            timeOffset = SizeUtil.dpToPx(17f) + warnView.getRootWidth();
        }
        drawTimeMarker(warnView, cLatEnd, timeOffset / warnView.getRootWidth(), 1.4);

        // Bubbles are drawn after the icons and hint. The fit below reads the padding set above.
        drawEndBubble(endBubble, cLatEnd);
        drawStartBubble(startBubble, cLatStart);

        // Only redraw(true) refits here; a marginBottom of zero leaves the bottom padding
        // unchanged.
        if (isFromUpdate) {
            fitCamera(true, marginBottom);
        }
    }

    /**
     * 绘制起点气泡
     */
    private void drawStartBubble(AddressBubbleView bubbleItem, CaocaoLatLng cLat) {
        // Same replace-then-remove steps as drawEndBubble, tagged as type 1.
        if (startBubble != null) {
            CaocaoMarker newMarker = createViewMarker(bubbleItem.getRoot(), 1, cLat, 0.5f, getBubbleOffsetX(bubbleItem));
            startBubble.remove();
            startBubble = newMarker;
        } else {
            startBubble = createViewMarker(bubbleItem.getRoot(), 1, cLat, 0.5f, getBubbleOffsetX(bubbleItem));
        }
    }

    /**
     * 地图，以合适的比例尺显示所有点
     */
    public void fitCamera(boolean isAnim, int marginPadding) {
        // A non-zero margin replaces both the stored margin and the bottom padding; zero keeps the
        // previous values. Example: fitCamera(false, 0) jumps to the points using the existing
        // padding.
        if (mapFragment.getMap() == null) {
            return;
        }
        if (marginPadding != 0) {
            marginBottom = marginPadding;
            mapBottomPadding = marginPadding;
        }

        CaocaoCameraUpdate update = getFitCameraUpdate();

        if (update == null) {
            return;
        }

        if (isAnim) {
            mapFragment.getMap().animateCamera(update);
        } else {
            mapFragment.getMap().moveCamera(update);
        }
    }

    //同时画3个点
    private void drawThreeMarkers(boolean isFromUpdate) {
        // The list is the route object's own point list, so sorting in place also reorders it.
        // updateRoute built the bubbles in the same sorted order, so the indexes still match.
        Collections.sort(addressItems, new RoutePointComparator());


        RoutePoint start = addressItems.get(0);
        RoutePoint mid = addressItems.get(1);
        RoutePoint end = addressItems.get(2);

        WarnView warnView = new WarnView(hasRecommendedPath(), routeData.getStartHint(), routeData.getEndHint());
        Logger2.info("drawThreeMarker2", "start:" + start.getInfo().getTitle() + "mid:" + mid.getInfo().getTitle() + "end:" + end.getInfo().getTitle());


        AddressInfo startInfo = start.getInfo();
        AddressInfo midInfo = mid.getInfo();
        final AddressInfo endInfo = end.getInfo();



        AddressBubbleView startBubble = bubbleItems.get(0);
        AddressBubbleView midBubble = bubbleItems.get(1);
        AddressBubbleView endBubble = bubbleItems.get(2);

        CaocaoLatLng cLatStart = new CaocaoLatLng(startInfo.getLat(), startInfo.getLng());
        CaocaoLatLng cLatMid = new CaocaoLatLng(midInfo.getLat(), midInfo.getLng());
        CaocaoLatLng cLatEnd = new CaocaoLatLng(endInfo.getLat(), endInfo.getLng());

        // The type 3 icon is placed at the last sorted point's coordinate.
        if (endMarker != null) {

            CaocaoMarker caocaoMarker = createAddressMarker(3, cLatEnd);
            endMarker.remove();
            endMarker = caocaoMarker;
        } else {

            endMarker = createAddressMarker(3, cLatEnd);
        }


        if (startMarker != null) {
            CaocaoMarker caocaoMarker = createAddressMarker(1, cLatStart);
            startMarker.remove();
            startMarker = caocaoMarker;
        } else {
            startMarker = createAddressMarker(1, cLatStart);
        }


        // Both sides start at 120dp. When the middle point lies east of both others, right padding
        // drops to 30dp; when it lies west of both, left padding does; otherwise both stay at
        // 120dp.
        mapLeftPadding = SizeUtil.dpToPx(120f);
        mapRightPadding = SizeUtil.dpToPx(120f);


        boolean isRight = false;
        if (cLatMid.lng > cLatStart.lng
                && cLatMid.lng > cLatEnd.lng) {
            isRight = true;
            mapRightPadding = SizeUtil.dpToPx(30f);
        } else if (cLatMid.lng < cLatStart.lng && cLatMid.lng < cLatEnd.lng) {
            mapLeftPadding = SizeUtil.dpToPx(30f);
        }

        // The middle point is drawn as an info window with its title, using the first way-point
        // skin icon or the mipmap fallback; isRight selects which layout is inflated.
        Drawable addressIcon = UXSkin.getDrawable(routeData.getSkinName(), "map_address_way_one_icon");
        if (wayMarker != null) {
            CaocaoMarker caocaoMarker = createInfoWindowMarker(midInfo.getTitle(), cLatMid, isRight, R.mipmap.sdk_sctx_trip_icon_way_1, addressIcon);
            wayMarker.remove();
            wayMarker = caocaoMarker;
        } else {
            wayMarker = createInfoWindowMarker(midInfo.getTitle(), cLatMid, isRight, R.mipmap.sdk_sctx_trip_icon_way_1, addressIcon);
        }


        // 终点在最左侧时提示气泡放在终点左边
        double timeOffset;
        // Uses the same anchor arithmetic as the two-point case, with the offset negative only
        // when the end lies west of both other points.
        if (cLatEnd.lng < cLatStart.lng && cLatEnd.lng < cLatMid.lng) {
            timeOffset = -SizeUtil.dpToPx(17f);
        } else {
            timeOffset = SizeUtil.dpToPx(17f) + warnView.getRootWidth();
        }
        drawTimeMarker(warnView, cLatEnd, timeOffset / warnView.getRootWidth(), 1.4);


        drawEndBubble(endBubble, cLatEnd);

        drawStartBubble(startBubble, cLatStart);


        if (isFromUpdate) {

            fitCamera(true, marginBottom);
        }

    }

    /**
     * 外部调用，更新data数据
     */
    public RouteInfo2 updateRoute(RouteInfo2 data) {
        // The point list must be non-null because sorting runs before the empty check. For an
        // empty list the previous bubble views are kept.
        addressItems = data.getPoints();

        Collections.sort(addressItems, new RoutePointComparator());
        if (addressItems.size() == 3) {
            Logger2.info("drawThreeMarker1", "start:" + addressItems.get(0).getInfo().getTitle() + "mid:" + addressItems.get(1).getInfo().getTitle() + "end:" + addressItems.get(2).getInfo().getTitle());
        }

        if (!CollectionUtils.isEmpty(addressItems)) {
            bubbleItems.clear();
            for (RoutePoint point : addressItems) {
                // Each bubble gets the arrow setting, the skin label and the point's type as its
                // index before being bound to the route and point.
                AddressBubbleView bubbleItem = new AddressBubbleView();
                bubbleItem.setArrowHidden(isRouteMode);
                bubbleItem.setPointLabel(data.getSkinName());
                bubbleItem.setIndex(point.getType());
                bubbleItem.bind(data, point);
                bubbleItems.add(bubbleItem);
            }

        }
        routeData = data;
        // Unlike fitCamera, this also stores a zero number as both margin and bottom padding.
        marginBottom = data.getNumber();
        mapBottomPadding = data.getNumber();
        Logger2.info(TAG, "mMarginBottom:" + marginBottom);

        // The route's visibility flag decides whether the camera is refitted.
        boolean isZoomMap = data.isVisible();
        refreshBubbles(isZoomMap);

        return data;
    }

    //清除地图上所有bubble
    public void clearMarkers() {
        // Removes every held marker and empties the bubble views but keeps the fields and
        // addressItems; the next draw replaces the removed markers.
        if (!CollectionUtils.isEmpty(bubbleItems)) {
            bubbleItems.clear();
        }
        if (startBubble != null) {
            startBubble.remove();
        }
        if (endBubble != null) {
            endBubble.remove();
        }


        if (unusedOverlay != null) {
            unusedOverlay.remove();
        }
        if (timeMarker != null) {
            timeMarker.remove();
        }
        if (wayMarker != null) {
            wayMarker.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

    }

    /**
     * The field keeps its reference after removal; the next drawTimeMarker replaces it.
     */
    public void removeTimeMarker() {
        if (timeMarker != null) {
            timeMarker.remove();
        }

    }

    /**
     * The anchor puts the bottom centre of the icon on the coordinate, whichever end of the view
     * the icon sits. Example: view 300x60, icon 40x40: with isRight U = (300 - 20) / 300 = 0.933,
     * otherwise U = 20 / 300 = 0.067; V = 40 / 60 = 0.667 in both cases.
     */
    protected CaocaoMarker createInfoWindowMarker(String text, CaocaoLatLng location, boolean isRight, int iconRes, Drawable iconDrawable) {
        View view = null;
        if (isRight) {
            view = LayoutInflater.from(CommonUtil.getContext()).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_left, null);
        } else {
            view = LayoutInflater.from(CommonUtil.getContext()).inflate(belvivo.sdk.sctx.R.layout.sdk_sctx_map_marker_right, null);
        }
        ImageView mImageView = view.findViewById(belvivo.sdk.sctx.R.id.iv_icon);
        TextView mTextView = view.findViewById(belvivo.sdk.sctx.R.id.tv_address);
        if (iconDrawable != null) {
            mImageView.setImageDrawable(iconDrawable);
        } else {
            mImageView.setImageResource(iconRes);
        }
        mTextView.setText(text);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        double anchorU;
        double anchorV;
        if (isRight) {
            anchorU = ((view.getMeasuredWidth() - mImageView.getMeasuredWidth() / 2.0)) / view.getMeasuredWidth();
            anchorV = mImageView.getMeasuredHeight() / (double) view.getMeasuredHeight();
        } else {
            anchorU = mImageView.getMeasuredWidth() / 2.0 / view.getMeasuredWidth();
            anchorV = mImageView.getMeasuredHeight() / (double) view.getMeasuredHeight();
        }
        // The same measure, layout and cache-copy steps as viewToBitmapDescriptor, done inline
        // here.
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache(true);
        Bitmap resultBitmap = view.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(resultBitmap);
        resultBitmap.recycle();
        view.setDrawingCacheEnabled(false);
        CaocaoBitmapDescriptor shopUserBitmap = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);

        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.icon(shopUserBitmap).position(location);
        markerOptions.anchor((float) anchorU, (float) anchorV);
        // Returns null when no map is attached. The marker sits at z 50000, below the address
        // markers, and does not take clicks.
        if (mapFragment != null && mapFragment.getMap() != null) {
            CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);
            marker.setZIndex(50000f);
            marker.setClickable(false);
            return marker;
        }

        return null;

    }

    /**
     * The drawable needs a positive intrinsic size, since createBitmap rejects non-positive
     * dimensions. Opaque drawables use RGB_565 (no alpha, 2 bytes per pixel); all others use
     * ARGB_8888.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();   // 取 drawable 的长宽
        int height = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;         // 取 drawable 的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);     // 建立对应 bitmap
        Canvas canvas = new Canvas(bitmap);         // 建立对应 bitmap 的画布
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);      // 把 drawable 内容画到画布中
        return bitmap;
    }

    private static final String TAG = "BubbleManager";

    /**
     * True only when a selected path has the recommend flag; unselected paths are ignored, and
     * null or empty paths give false. routeData must already be set by updateRoute.
     */
    public boolean hasRecommendedPath() {
        List<PathResult> paths = routeData.getPaths();
        boolean recommendFlag = false;
        if (!CollectionUtils.isEmpty(paths)) {
            for (PathResult pathResult : paths) {
                if (pathResult.isSelected()) {
                    recommendFlag = pathResult.isRecommendFlag();
                    if (recommendFlag) {
                        return recommendFlag;
                    }
                }
            }
        }
        return recommendFlag;
    }

    /**
     * 页面销毁
     */
    public void destroy() {
        // After clearing, the instance is dropped so the next getInstance builds a fresh manager
        // for the given fragment.
        clearMarkers();
        instance = null;
    }


    public void setMapFragment(CaocaoMapFragment mapFragment) {
        // New markers and camera moves use this map; markers already held are still removed
        // through their own references.
        this.mapFragment = mapFragment;
    }


    public void setHostFragment(BaseFragment hostFragment) {
        // Decides whether redraw runs at all.
        this.hostFragment = hostFragment;
    }

    /**
     * 设置地图顶部边距
     */
    public void setPaddingTop(int paddingTop) {
        // Pixels; it takes effect on the next camera fit.
        this.mapTopPadding = paddingTop;
    }
}
