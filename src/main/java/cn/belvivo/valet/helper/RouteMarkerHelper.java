/*
 * Draws start and end pins on a map, each with a text bubble built from an inflated layout that is
 * rendered into a bitmap, and frames the camera around up to three addresses. resetAndShowRoute is
 * the main path: it records the addresses, moves the camera, fills the bubble texts and sizes, and
 * then places the pins and bubbles. For two addresses, layoutRoute checks how close the points
 * fall on screen and picks a left or right bubble and a vertical anchor for each, so the bubbles
 * do not cover each other. It also sets the camera padding that animateToAddresses uses
 * afterwards. Two static flags remember the last start-bubble choice, so showStart can redraw the
 * start bubble the same way. Every marker added is kept in one list, so clearMarkers can remove
 * them all.
 */
package cn.belvivo.valet.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RouteMarkerHelper {
    private CaocaoMapFragment mapFragment;
    private View startLeftLayout;
    private View startRightLayout;
    private TextView startLeftTitleText;
    private TextView startRightTitleText;
    private TextView endLeftTitleText;
    private TextView endRightTitleText;
    private TextView startLeftNoCarText;
    private TextView startLeftInfoText;
    private TextView startLeftTimeText;
    private ImageView endRightIcon;
    private ImageView endLeftIcon;
    private View startLeftTimeView;
    private View startRightTimeView;
    private View startLeftTimeContent;
    private View startRightTimeContent;
    /**
     * The current bubble marker for the start point. It is replaced, not moved, each time the
     * bubble is redrawn.
     */
    private CaocaoMarker startBubbleMarker;
    private CaocaoMarker endBubbleMarker;
    private TextView startRightNoCarText;
    private TextView startRightInfoText;
    private TextView startRightTimeText;
    /**
     * Static, so the value is shared by all instances. It is true after showStartRightBubble runs
     * and false after showStartLeftBubble runs. showStart reads it to pick the same bubble again.
     */
    private static boolean leftActive;
    /**
     * Also static. It is true when the last start bubble used a vertical anchor other than 1.5,
     * such as offsetRatio.
     */
    private static boolean offsetApplied;
    private View endRightLayout;
    private View endLeftLayout;
    /**
     * Holds the non-null addresses passed to the last resetAndShowRoute or fitCameraToAddresses,
     * in start, end, returned-end order. Its size chooses between the one-point and two-point
     * layouts.
     */
    private ArrayList<AddressInfo> addresses;
    /**
     * The four padding values are passed to the camera bounds update. The setters set them, and
     * layoutRoute overwrites paddingTop and paddingLeft.
     */
    private int paddingBottom;

    private int paddingRight;
    private int paddingTop;
    private int paddingLeft;
    /**
     * Holds every marker this helper has added, so clearMarkers can remove them all.
     */
    private ArrayList<CaocaoMarker> markers;
    /**
     * The vertical anchor used to shift one bubble when the two points crowd each other. The
     * default vertical anchor is 1.5.
     */
    private double offsetRatio;
    private CaocaoMarker startMarker;
    private CaocaoMarker endMarker;
    private boolean cameraFixed;
    private Context context;
    private View endLeftTimeView;
    private View endRightTimeView;
    private TextView endLeftTimeText;
    private TextView endRightTimeText;

    private RouteMarkerHelper(CaocaoMapFragment mapFragment) {
        this.markers = new ArrayList<>();
        // The float literal 0.05f widens to a double, so the stored value is the float's
        // approximation of 0.05.
        this.offsetRatio = 0.05f;
        this.mapFragment = mapFragment;
        context = CommonUtil.getContext();
        // The bubble views must exist before any layout method runs. If there is no context, they
        // all stay null.
        inflateLayouts();
    }

    /**
     * Projects both coordinates to screen pixels. They count as crowded when their x values differ
     * by less than 100dp. If the projection gives no point, the result is false.
     */
    private boolean overlapsHorizontally(CaocaoLatLng a, CaocaoLatLng b) {
        Point p1 = mapFragment.getMap().getProjection().toScreenLocation(a);
        Point p2 = mapFragment.getMap().getProjection().toScreenLocation(b);
        if (p1 == null || p2 == null) return false;
        return Math.abs(p1.x - p2.x) < DensityUtil.dpToPx(100.0F);
    }

    /**
     * Works the same way on the y axis, with a 60dp threshold.
     */
    private boolean overlapsVertically(CaocaoLatLng a, CaocaoLatLng b) {
        Point p1 = mapFragment.getMap().getProjection().toScreenLocation(a);
        Point p2 = mapFragment.getMap().getProjection().toScreenLocation(b);
        if (p1 == null || p2 == null) return false;
        return Math.abs(p1.y - p2.y) < DensityUtil.dpToPx(60.0F);
    }

    private void addAddress(AddressInfo address) {
        if (address != null) addresses.add(address);
    }

    /**
     * Adds a drawable pin whose bottom-center sits on the coordinate (anchor 0.5, 1.0). Its
     * z-index matches the bubbles, and it is recorded for clearMarkers.
     */
    private CaocaoMarker addResourceMarker(CaocaoLatLng latLng, int resId) {
        CaocaoMapAdapter map = CCMap.getInstance();
        CaocaoMarkerOptions options = map.createMarkerOption();
        options.position(latLng)
                .anchor(0.5f, 1.0f)
                .icon(map.createBitmapDescriptorFactoryOption()
                        .fromResource(resId));
        CaocaoMarker marker = mapFragment.getMap().addMarker(options);
        marker.setZIndex(50001f);
        markers.add(marker);
        return marker;
    }

    /**
     * Renders the layout to a bitmap at this moment, so the text must be set before the call. The
     * anchor is given as fractions of the bitmap's width and height. The extra under key "1" tags
     * the marker as a start bubble (1) or an end bubble (2).
     */
    private CaocaoMarker addViewMarker(View layout, int anchorType, CaocaoLatLng latLng, float offsetX, float offsetY) {
        CaocaoBitmapDescriptor icon = toBitmapDescriptor(layout);
        CaocaoMarkerOptions options = CCMap.getInstance().createMarkerOption();
        options.icon(icon).position(latLng);
        options.anchor(offsetX, offsetY);
        CaocaoMarker marker = mapFragment.getMap().addMarker(options);
        marker.setZIndex(50001f);
        marker.putExtra("1", anchorType);
        markers.add(marker);
        return marker;
    }

    /**
     * The new marker is added before the old one is removed, so the field always points to a live
     * marker. The left and right end bubbles share one field, so showing one replaces the other.
     */
    private void showEndLeftBubble(CaocaoLatLng latLng, double ax, double ay) {
        if (endBubbleMarker != null) {
            CaocaoMarker newMarker = addViewMarker(endLeftLayout, 2, latLng, (float) ax, (float) ay);
            endBubbleMarker.remove();
            endBubbleMarker = newMarker;
        } else {
            endBubbleMarker = addViewMarker(endLeftLayout, 2, latLng, (float) ax, (float) ay);
        }
    }

    private void showEndRightBubble(CaocaoLatLng latLng, double ax, double ay) {
        if (endBubbleMarker != null) {
            CaocaoMarker newMarker = addViewMarker(endRightLayout, 2, latLng, (float) ax, (float) ay);
            endBubbleMarker.remove();
            endBubbleMarker = newMarker;
        } else {
            endBubbleMarker = addViewMarker(endRightLayout, 2, latLng, (float) ax, (float) ay);
        }
    }

    /**
     * Used when there is only one address. It replaces the start pin and always shows the
     * right-layout bubble at the default vertical anchor 1.5. This also sets leftActive to true
     * and offsetApplied to false for later showStart calls.
     */
    private void showSingleStart(AddressInfo addressInfo) {
        CaocaoLatLng latLng = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
        if (startMarker != null) {
            CaocaoMarker newMarker = createPointMarker(true, latLng);
            startMarker.remove();
            startMarker = newMarker;
        } else {
            startMarker = createPointMarker(true, latLng);
        }
        // The horizontal anchor puts the bubble's tip 12dp in from its left edge. For example,
        // with a 300px-wide layout and 12dp equal to 36px, the anchor is 36 / 300 = 0.12. It uses
        // the left layout's width for the right bubble.
        double anchor = DensityUtil.dpToPx(12.0F) / (double) startLeftLayout.getMeasuredWidth();
        showStartRightBubble(latLng, anchor, 1.5);
    }

    private CaocaoMarker createPointMarker(boolean start, CaocaoLatLng latLng) {
        return addResourceMarker(latLng, start ? R.drawable.map_loaction_start : R.drawable.map_loaction_end);
    }

    private void showStartLeftBubble(CaocaoLatLng latLng, double ax, double ay) {
        if (startBubbleMarker != null) {
            CaocaoMarker newMarker = addViewMarker(startLeftLayout, 1, latLng, (float) ax, (float) ay);
            startBubbleMarker.remove();
            startBubbleMarker = newMarker;
        } else {
            startBubbleMarker = addViewMarker(startLeftLayout, 1, latLng, (float) ax, (float) ay);
        }
        // These flags are static, so whatever is drawn here also steers showStart in any other
        // instance.
        leftActive = false;
        // Compares the vertical anchor exactly against 1.5. Any other value counts as offset.
        offsetApplied = ay != 1.5;
    }

    private void showStartRightBubble(CaocaoLatLng latLng, double ax, double ay) {
        if (startBubbleMarker != null) {
            CaocaoMarker newMarker = addViewMarker(startRightLayout, 1, latLng, (float) ax, (float) ay);
            startBubbleMarker.remove();
            startBubbleMarker = newMarker;
        } else {
            startBubbleMarker = addViewMarker(startRightLayout, 1, latLng, (float) ax, (float) ay);
        }
        leftActive = true;
        offsetApplied = ay != 1.5;
    }

    /**
     * distanceMeters and animate are not read here. When first is true, the camera is animated
     * only after the paddings below have been updated.
     */
    private void layoutRoute(AddressInfo startInfo, AddressInfo endInfo, int distanceMeters, boolean animate, boolean first) {
        CaocaoLatLng startLatLng = new CaocaoLatLng(startInfo.getLat(), startInfo.getLng());
        CaocaoLatLng endLatLng = new CaocaoLatLng(endInfo.getLat(), endInfo.getLng());
        // These are horizontal anchor fractions with a 12dp tip inset from the left or right edge.
        // For example, with a 300px layout and 36px of inset, the left anchor is 0.12 and the
        // right anchor is 264 / 300 = 0.88. The widths come from the last measure in showStartInfo
        // or showEndInfo.
        double startLeftAnchor = DensityUtil.dpToPx(12.0F) / (double) startLeftLayout.getMeasuredWidth();
        double startRightAnchor = (startRightLayout.getMeasuredWidth() - DensityUtil.dpToPx(12.0F)) / (double) startRightLayout.getMeasuredWidth();
        double endLeftAnchor = DensityUtil.dpToPx(12.0F) / (double) endLeftLayout.getMeasuredWidth();
        double endRightAnchor = (endRightLayout.getMeasuredWidth() - DensityUtil.dpToPx(12.0F)) / (double) endRightLayout.getMeasuredWidth();
        if (endMarker != null) {
            CaocaoMarker newMarker = createPointMarker(false, endLatLng);
            endMarker.remove();
            endMarker = newMarker;
        } else {
            endMarker = createPointMarker(false, endLatLng);
        }
        if (startMarker != null) {
            CaocaoMarker newMarker = createPointMarker(true, startLatLng);
            startMarker.remove();
            startMarker = newMarker;
        } else {
            startMarker = createPointMarker(true, startLatLng);
        }
        // Overlap is judged in screen pixels at the camera position current at this call.
        // fitCameraToAddresses has already moved the camera just before this in resetAndShowRoute.
        boolean horizontalOverlap = overlapsHorizontally(startLatLng, endLatLng);
        boolean verticalOverlap = overlapsVertically(startLatLng, endLatLng);
        // When the points are crowded on both axes, both bubbles use the right layout. The point
        // with the higher latitude keeps the 1.5 anchor, and the other gets offsetRatio, so the
        // bubbles separate vertically.
        if (horizontalOverlap && verticalOverlap) {
            if (startInfo.getLat() > endInfo.getLat()) {
                showEndRightBubble(endLatLng, endLeftAnchor, offsetRatio);
                showStartRightBubble(startLatLng, startLeftAnchor, 1.5);
            } else {
                showEndRightBubble(endLatLng, endLeftAnchor, 1.5);
                showStartRightBubble(startLatLng, startLeftAnchor, offsetRatio);
            }
            int width1 = startRightLayout.getMeasuredWidth();
            int width2 = endRightLayout.getMeasuredWidth() + DensityUtil.dpToPx(48.0F);
            // Reserves room on the left for the bubble of the point with the smaller longitude.
            // That is the start bubble's width when the end lies west of the start, or else the
            // end bubble's width plus 48dp.
            paddingLeft = startInfo.getLng() > endInfo.getLng() ? width1 : width2;
            paddingTop = DensityUtil.dpToPx(30.0F);
        } else if (horizontalOverlap) {
            showEndRightBubble(endLatLng, endLeftAnchor, 1.5);
            showStartRightBubble(startLatLng, startLeftAnchor, 1.5);
            paddingLeft = Math.max(startRightLayout.getMeasuredWidth(),
                    endRightLayout.getMeasuredWidth() + DensityUtil.dpToPx(48.0F));
            paddingTop = DensityUtil.dpToPx(30.0F);
        } else if (verticalOverlap) {
            if (startInfo.getLat() > endInfo.getLat()) {
                if (startInfo.getLng() > endInfo.getLng()) {
                    showEndRightBubble(endLatLng, endLeftAnchor, offsetRatio);
                    showStartLeftBubble(startLatLng, startRightAnchor, 1.5);
                } else {
                    showEndLeftBubble(endLatLng, endRightAnchor, offsetRatio);
                    showStartRightBubble(startLatLng, startLeftAnchor, 1.5);
                }
            } else {
                if (startInfo.getLng() > endInfo.getLng()) {
                    showEndRightBubble(endLatLng, endLeftAnchor, 1.5);
                    showStartLeftBubble(startLatLng, startRightAnchor, offsetRatio);
                } else {
                    showEndLeftBubble(endLatLng, endRightAnchor, 1.5);
                    showStartRightBubble(startLatLng, startLeftAnchor, offsetRatio);
                }
            }
            paddingTop = DensityUtil.dpToPx(30.0F);
            paddingLeft = DensityUtil.dpToPx(30.0F);
        } else {
            if (startInfo.getLng() > endInfo.getLng()) {
                showEndRightBubble(endLatLng, endLeftAnchor, 1.5);
                showStartLeftBubble(startLatLng, startRightAnchor, 1.5);
            } else {
                showEndLeftBubble(endLatLng, endRightAnchor, 1.5);
                showStartRightBubble(startLatLng, startLeftAnchor, 1.5);
            }
            paddingTop = DensityUtil.dpToPx(30.0F);
            paddingLeft = DensityUtil.dpToPx(30.0F);
        }
        // Runs after the paddings are set, so the animated camera fits the bubble room chosen
        // above.
        if (first) {
            animateToAddresses();
        }
    }

    private void inflateLayouts() {
        if (context == null) return;
        // Each layout resource is inflated twice, so the start and end bubbles have separate view
        // trees with their own text and icons.
        startLeftLayout = LayoutInflater.from(context).inflate(R.layout.vd_map_left_layout, null);
        startRightLayout = LayoutInflater.from(context).inflate(R.layout.vd_map_right_layout, null);
        endLeftLayout = LayoutInflater.from(context).inflate(R.layout.vd_map_left_layout, null);
        endRightLayout = LayoutInflater.from(context).inflate(R.layout.vd_map_right_layout, null);
        startLeftTitleText = startLeftLayout.findViewById(R.id.tv_end_left);
        startLeftTimeContent = startLeftLayout.findViewById(R.id.ll_left_time_content);
        startLeftTimeText = startLeftLayout.findViewById(R.id.tv_start_left_time);
        startLeftNoCarText = startLeftLayout.findViewById(R.id.tv_start_left_no_car);
        startLeftInfoText = startLeftLayout.findViewById(R.id.tv_start_left_info);
        ((ImageView) startLeftLayout.findViewById(R.id.iv_left_icon)).setImageResource(R.drawable.vd_map_ic_start);
        startRightTitleText = startRightLayout.findViewById(R.id.tv_end_right);
        startRightTimeContent = startRightLayout.findViewById(R.id.ll_right_time_content);
        startRightTimeText = startRightLayout.findViewById(R.id.tv_start_right_time);
        startRightNoCarText = startRightLayout.findViewById(R.id.tv_start_right_no_car);
        startRightInfoText = startRightLayout.findViewById(R.id.tv_start_right_info);
        ((ImageView) startRightLayout.findViewById(R.id.iv_right_icon)).setImageResource(R.drawable.vd_map_ic_start);
        endRightTitleText = endRightLayout.findViewById(R.id.tv_end_right);
        endRightIcon = endRightLayout.findViewById(R.id.iv_right_icon);
        endRightIcon.setImageResource(R.drawable.vd_map_ic_end);
        endLeftTitleText = endLeftLayout.findViewById(R.id.tv_end_left);
        endLeftIcon = endLeftLayout.findViewById(R.id.iv_left_icon);
        endLeftIcon.setImageResource(R.drawable.vd_map_ic_end);
        startLeftTimeView = startLeftLayout.findViewById(R.id.ll_start_left_time);
        startRightTimeView = startRightLayout.findViewById(R.id.ll_start_right_time);
        endLeftTimeView = endLeftLayout.findViewById(R.id.ll_end_left_time);
        endRightTimeView = endRightLayout.findViewById(R.id.ll_end_right_time);
        endLeftTimeText = endLeftLayout.findViewById(R.id.tv_end_left_time);
        endRightTimeText = endRightLayout.findViewById(R.id.tv_end_right_time);
    }

    /**
     * Measures with no size limit and lays the view out at its natural size before the drawing
     * cache is taken. The cache is copied before it is recycled, so the descriptor keeps a bitmap
     * that stays valid.
     */
    private CaocaoBitmapDescriptor toBitmapDescriptor(View v) {
        v.setDrawingCacheEnabled(true);
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.buildDrawingCache(true);
        Bitmap cache = v.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cache);
        cache.recycle();
        v.setDrawingCacheEnabled(false);
        CaocaoMapAdapter map = CCMap.getInstance();
        return map.createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static RouteMarkerHelper create(CaocaoMapFragment mapFragment) {
        return new RouteMarkerHelper(mapFragment);
    }

    /**
     * Both time values must be positive to show a time. Their sum, in minutes, is added to the
     * current clock. For example, 10 + 5 at 08:50 in GMT+8 gives "09:05". Otherwise the time rows
     * are hidden.
     */
    private void showEndInfo(AddressInfo endInfo, int earliest, int latest) {
        if (endInfo == null) return;

        endLeftIcon.setImageResource(R.drawable.vd_map_ic_end);
        endRightIcon.setImageResource(R.drawable.vd_map_ic_end);

        String formattedTime = "";
        if (earliest > 0 && latest > 0) {
            int totalMinutes = earliest + latest;
            long nowMillis = System.currentTimeMillis();
            // The 1000L literal makes the multiplication produce a long before it is added to the
            // millisecond clock.
            long resultMillis = nowMillis + totalMinutes * 60 * 1000L;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8")); // 北京时间

            formattedTime = sdf.format(new Date(resultMillis));
        }

        if (!TextUtils.isEmpty(formattedTime)) {
            endLeftTimeText.setText(formattedTime);
            endRightTimeText.setText(formattedTime);
            showViews(new View[]{endLeftTimeView, endRightTimeView});
        } else {
            hideViews(new View[]{endLeftTimeView, endRightTimeView});
        }

        // The same trailing-space title goes into both end layouts, so either side can be shown
        // without refilling it.
        endLeftTitleText.setText(endInfo.getTitle() + " ");
        endRightTitleText.setText(endInfo.getTitle() + " ");

        // The layouts are re-measured after the text changes, so layoutRoute reads widths that
        // match the new content.
        endLeftLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endRightLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void showStartInfo(AddressInfo startInfo, int car2StartTime) {
        if (startInfo == null) return;
        // -3 hides the time area. -2 and -1 show a string resource in place of the time. 0 shows
        // the area with both its time and no-car rows hidden. Any other value, including those
        // below -3, shows that number before the "min later" string. For example, 5 gives "5" plus
        // that string.
        switch (car2StartTime) {
            case -3:
                hideViews(startLeftTimeContent);
                hideViews(startRightTimeContent);
                break;
            case -2:
                showViews(new View[]{startRightTimeContent, startRightNoCarText});
                showViews(new View[]{startLeftTimeContent, startLeftNoCarText});
                hideViews(startLeftTimeView, startRightTimeView);
                startLeftNoCarText.setText(context.getString(R.string.vd_confirm_get_time_error));
                startRightNoCarText.setText(context.getString(R.string.vd_confirm_get_time_error));
                break;
            case -1:
                showViews(new View[]{startRightTimeContent, startRightNoCarText});
                showViews(new View[]{startLeftTimeContent, startLeftNoCarText});
                hideViews(startLeftTimeView, startRightTimeView);
                startLeftNoCarText.setText(context.getString(R.string.vd_confirm_city_not_open));
                startRightNoCarText.setText(context.getString(R.string.vd_confirm_city_not_open));
                break;
            case 0:
                showViews(new View[]{startLeftTimeContent, startLeftNoCarText});
                showViews(new View[]{startRightTimeContent, startRightNoCarText});
                hideViews(new View[]{startLeftTimeView, startRightTimeView, startLeftNoCarText, startRightNoCarText});
                break;
            default: // 显示几分钟到位
                showViews(new View[]{startLeftTimeContent, startLeftTimeView});
                showViews(new View[]{startRightTimeContent, startRightTimeView});
                hideViews(new View[]{startLeftNoCarText, startRightNoCarText});
                startLeftTimeText.setText(car2StartTime + context.getString(R.string.vd_confirm_start_min_later));
                startRightTimeText.setText(car2StartTime + context.getString(R.string.vd_confirm_start_min_later));
                break;
        }

        // Both layouts get the same title, so the side chosen later does not matter.
        startLeftTitleText.setText(startInfo.getTitle() + " ");
        startRightTitleText.setText(startInfo.getTitle() + " ");
        startLeftLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        startRightLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Refreshes the start bubble text, then redraws only the start bubble. It uses the side and
     * vertical anchor recorded by the last show call. While both static flags are still false, it
     * shows the left layout at anchor 1.5.
     */
    public void showStart(AddressInfo addressInfo, int car2StartTime) {
        if (addressInfo == null) return;
        CaocaoLatLng latLng = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
        showStartInfo(addressInfo, car2StartTime);
        double leftAnchor = DensityUtil.dpToPx(12.0F) / (double) startLeftLayout.getMeasuredWidth();
        double rightAnchor = (startRightLayout.getMeasuredWidth() - DensityUtil.dpToPx(12.0F)) / (double) startRightLayout.getMeasuredWidth();
        if (leftActive && !offsetApplied) showStartRightBubble(latLng, leftAnchor, 1.5);
        else if (leftActive && offsetApplied) showStartRightBubble(latLng, leftAnchor, offsetRatio);
        else if (!leftActive && offsetApplied) showStartLeftBubble(latLng, rightAnchor, offsetRatio);
        else if (!leftActive) showStartLeftBubble(latLng, rightAnchor, 1.5);
    }

    /**
     * Rebuilds the address list from the non-null arguments. One address centers the map at zoom
     * 15. Two or more addresses move the camera without animation to their bounds, using the
     * current padding fields.
     */
    public void fitCameraToAddresses(AddressInfo startInfo, AddressInfo endInfo, AddressInfo returnedEndInfo) {
        addresses = new ArrayList<>();
        addAddress(startInfo);
        addAddress(endInfo);
        addAddress(returnedEndInfo);
        // addresses has just been assigned, so only the size test can stop the method, when all
        // three arguments are null.
        if (this.addresses == null || this.addresses.size() < 1) return;
        if (this.addresses.size() == 1) {
            AddressInfo only = this.addresses.get(0);
            mapFragment.animateTo(new CaocaoLatLng(only.getLat(), only.getLng()), 15f);
            return;
        }
        CaocaoLatLngBounds bounds = CameraFactory.buildBounds(this.addresses);
        if (bounds == null) return;
        // When cameraFixed is true, the bounds are computed but the camera is left where it is.
        if (!cameraFixed) {
            ACameraUpdateFactory factory = new ACameraUpdateFactory();
            CaocaoCameraUpdate cameraUpdate = factory.newLatLngBoundsRect(
                    bounds,
                    paddingTop,
                    paddingLeft,
                    paddingRight,
                    paddingBottom);
            mapFragment.getMap().moveCamera(cameraUpdate);
        }
    }

    /**
     * Uses the address list from the last fit or reset, so one of those must run first. With one
     * address it zooms to 15; otherwise it animates to the bounds with the padding set by
     * layoutRoute or the setters.
     */
    public void animateToAddresses() {
        if (addresses == null || addresses.size() < 1) return;
        if (addresses.size() == 1) {
            AddressInfo only = addresses.get(0);
            mapFragment.animateTo(new CaocaoLatLng(only.getLat(), only.getLng()), 15f);
            return;
        }
        CaocaoLatLngBounds bounds = MapHelper.boundsOfAddresses(addresses);
        if (bounds == null) return;
        ACameraUpdateFactory fac = new ACameraUpdateFactory();
        CaocaoCameraUpdate up = fac.newLatLngBoundsRect(bounds,
                paddingTop,
                paddingLeft,
                paddingRight,
                paddingBottom);
        mapFragment.getMap().animateCamera(up);
    }

    /**
     * Hides and then removes each non-null marker, and empties the list. The start and end marker
     * fields still point to the removed markers.
     */
    public void clearMarkers() {
        if (markers == null) return;
        for (CaocaoMarker marker : markers) {
            if (marker != null) {
                marker.setVisible(false);
                marker.remove();
            }
        }
        markers.clear();
    }

    /**
     * addresses must be set first, by resetAndShowRoute or fitCameraToAddresses; otherwise
     * addresses.size() throws. One address draws only the start pin with its time area hidden. Two
     * addresses draw the full route. With three addresses, neither branch runs and nothing is
     * drawn.
     */
    public void updateRouteLayout(AddressInfo startInfo, AddressInfo endInfo, AddressInfo returnedEndInfo, int distanceMeters, int car2StartTime, boolean animate, boolean first, int metersToEnd) {
        if (addresses.size() == 1 && startInfo != null) {
            showStartInfo(startInfo, -3);
            showSingleStart(startInfo);
        } else if (startInfo != null && endInfo != null && addresses.size() == 2) {
            this.showStartInfo(startInfo, car2StartTime);
            // car2StartTime and metersToEnd are passed as showEndInfo's two time values, which are
            // summed into minutes there.
            this.showEndInfo(endInfo, car2StartTime, metersToEnd);
            this.layoutRoute(startInfo, endInfo, distanceMeters, animate, first);
        }

    }


    public void showRoute(AddressInfo startInfo, AddressInfo endInfo, AddressInfo returnedEndInfo, int distanceMeters, int car2StartTime, boolean animate, int metersToEnd) {
        // Always passes first as true, so the camera is animated again after the bubbles are
        // placed.
        resetAndShowRoute(startInfo, endInfo, returnedEndInfo, distanceMeters, car2StartTime, animate, true, metersToEnd);
    }

    /**
     * The camera is fitted with the old paddings before updateRouteLayout recomputes them. When
     * first is true, layoutRoute then animates with the new values.
     */
    public void resetAndShowRoute(AddressInfo startInfo, AddressInfo endInfo, AddressInfo returnedEndInfo, int distanceMeters, int car2StartTime, boolean animate, boolean first, int metersToEnd) {
        addresses = new ArrayList<>();
        addAddress(startInfo);
        addAddress(endInfo);
        addAddress(returnedEndInfo);
        fitCameraToAddresses(startInfo, endInfo, returnedEndInfo);
        updateRouteLayout(startInfo, endInfo, returnedEndInfo, distanceMeters, car2StartTime, animate, first, metersToEnd);
    }

    /**
     * The setters return this, so they can be chained after create(). layoutRoute later overwrites
     * the top and left values.
     */
    public RouteMarkerHelper setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }

    public RouteMarkerHelper setPaddingTop(int top) {
        this.paddingTop = top;
        return this;
    }

    public RouteMarkerHelper setPaddingLeft(int left) {
        this.paddingLeft = left;
        return this;
    }

    public RouteMarkerHelper setPaddingRight(int right) {
        this.paddingRight = right;
        return this;
    }

    /**
     * Accepts single views or arrays. Null elements are skipped, and GONE hides a view without
     * keeping its space, so measured bubble widths shrink.
     */
    public void hideViews(View... view) {
        for (View v : view) if (v != null) v.setVisibility(View.GONE);
    }

    public void showViews(View... view) {
        for (View v : view) if (v != null) v.setVisibility(View.VISIBLE);
    }
}
