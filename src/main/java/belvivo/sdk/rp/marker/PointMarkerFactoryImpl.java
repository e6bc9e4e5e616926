/*
 * Creates a map marker for an APoint, either as a multi-frame animated marker or as a static
 * marker whose icon is drawn from an inflated layout. Both public methods follow the same path. A
 * point that is marked and not in adsorb style goes to createAnimatedMarker. Any other point gets
 * a hidden marker, a layout chosen by its adsorb, mall and large flags, filled with label, badge
 * and images, then turned into the icon and shown at z-index 30000. The right and left variants
 * differ only in the layout inflated and the horizontal anchor. The factory keeps no state and
 * fetches the map adapter from CCMap.getInstance() on every call.
 */
package belvivo.sdk.rp.marker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptorFactory;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.rp.R;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import java.util.ArrayList;

/**
 * 点标点marker工厂类实现
 *
 */

public class PointMarkerFactoryImpl implements PointMarkerFactory {

    /**
     * Builds the variant whose non-adsorb layout is sdk_recomend_point_rightview; its anchor x of
     * 0.058 puts the coordinate near the left edge of the rendered view. Every drawable argument
     * and txtColor may be null, and each one is checked before use.
     */
    @Override
    public CaocaoMarker createRightMarker(Context context, CaocaoMap map, APoint point,
                                          Integer txtColor,
                                          Drawable defImg, Drawable mallImg,
                                          Drawable historyDefBg, Drawable historyDefArrowImg,
                                          Drawable spotHotBg) {

        // isMark only counts when the point is not in adsorb style, so a marked adsorb point still
        // gets a static icon. On the animated path the colour and drawable arguments are ignored.
        if (!point.isAdsorbStyle() && point.isMark()) {//推荐点标记，使用多帧图标实现动态变化
            return createAnimatedMarker(context, map, point);
        }
        final CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());

        // The adapter supplies both the bitmap descriptor factory and blank marker options; the
        // marker is added to the map at once with no icon or position.
        CaocaoMapAdapter caocaoMapAdapter = CCMap.getInstance();
        final CaocaoBitmapDescriptorFactory cMapIconFactory = caocaoMapAdapter.createBitmapDescriptorFactoryOption();
        final CaocaoMarker marker = map.addMarker(caocaoMapAdapter.createMarkerOption());
        // Kept hidden so it is not drawn before its icon and position are set at the end of the
        // method.
        marker.setVisible(false);

        View contentView;
        // Adsorb style inflates a compact layout with one image and no label or badge. The checks
        // run in priority order mall, then large, then default, so a point that is both mall and
        // large gets the mall layout.
        if (point.isAdsorbStyle()) {
            if (point.isMall()) {
                contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_mall, null);
                ImageView ivMallPoint = contentView.findViewById(R.id.iv_mall_point);
                // When the view or drawable is missing, the image from the layout itself stays in
                // place.
                if (ivMallPoint != null && mallImg != null) {
                    ivMallPoint.setImageDrawable(mallImg);
                }
            } else if (point.isLarge()) {
                contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_large, null);
                ImageView ivPointLarge = contentView.findViewById(R.id.iv_rp_point_large);
                if (ivPointLarge != null && defImg != null) {
                    ivPointLarge.setImageDrawable(defImg);
                }
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_def, null);
                ImageView ivPointSmall = contentView.findViewById(R.id.iv_rp_point_small);
                if (ivPointSmall != null && defImg != null) {
                    ivPointSmall.setImageDrawable(defImg);
                }
            }
            // A centre anchor of 0.5, 0.5 puts the middle of the icon on the coordinate.
            marker.setAnchor(0.5f, 0.5f);//锚点

        } else {
            // The full layout holds two name views, three point images (small, large, mall) and a
            // badge group; these lookups assume every id exists in it.
            contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_rightview, null);
            TextView tvNameTemp = contentView.findViewById(R.id.tv_rp_name_temp);
            TextView tvName = contentView.findViewById(R.id.tv_rp_name);
            ImageView ivPointSmall = contentView.findViewById(R.id.iv_rp_point_small);
            ImageView ivPointLarge = contentView.findViewById(R.id.iv_rp_point_large);
            ImageView ivPointMall = contentView.findViewById(R.id.iv_rp_point_mall);
            View llHistory = contentView.findViewById(R.id.ll_history);

            TextView tvHistory = (TextView) contentView.findViewById(R.id.tv_history);
            ImageView ivArrow = (ImageView) contentView.findViewById(R.id.iv_top_arrow);

            // Both name views get the same label, and later the same colour.
            tvNameTemp.setText(point.getLabel());
            tvName.setText(point.getLabel());

            // The badge shows only when spotType is positive and showText is non-empty. Type 1 is
            // a history point and any other positive value is treated as a hot spot; for example,
            // spotType 3 with text "A" takes the hot branch.
            if (point.getSpotType() > 0 && !TextUtils.isEmpty(point.getShowText())) {
                llHistory.setVisibility(View.VISIBLE);
                tvHistory.setText(point.getShowText());
                if (point.getSpotType() == 1) {//历史行程点
                    // Custom styling applies only when both the background and arrow drawables are
                    // given. Otherwise a bundled mipmap background is used and the arrow keeps its
                    // layout image.
                    if (historyDefBg != null && historyDefArrowImg != null) {
                        ivArrow.setImageDrawable(historyDefArrowImg);
                        llHistory.setBackgroundDrawable(historyDefBg);
                    } else {
                        llHistory.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_history);
                    }
                } else {//热点
                    // The hot-spot branch reuses historyDefArrowImg as its arrow, so that argument
                    // is needed for either custom badge.
                    if (spotHotBg != null && historyDefArrowImg != null) {
                        ivArrow.setImageDrawable(historyDefArrowImg);
                        llHistory.setBackgroundDrawable(spotHotBg);
                    } else {
                        llHistory.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_hot);
                    }
                }
            } else {
                // GONE removes the badge from layout, so it takes no room in the rendered icon.
                llHistory.setVisibility(View.GONE);
            }
            // If any call here throws, the trace is printed and the rest of the block is skipped.
            // The visibility switch below still runs, so the marker is still created.
            try {
                if (txtColor != null) {
                    tvName.setTextColor(txtColor);
                    tvNameTemp.setTextColor(txtColor);
                }

                // The same default drawable goes to both the large and the small image, since only
                // one of them is made visible below.
                if (defImg != null) {
                    ivPointLarge.setImageDrawable(defImg);
                    ivPointSmall.setImageDrawable(defImg);
                }

                if (mallImg != null) {
                    ivPointMall.setImageDrawable(mallImg);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Visibility follows the same priority as the adsorb branch: mall, then large, then
            // small. Exactly one point image stays visible.
            if (point.isMall()) {
                ivPointMall.setVisibility(View.VISIBLE);
                ivPointLarge.setVisibility(View.GONE);
                ivPointSmall.setVisibility(View.GONE);
            } else if (point.isLarge()) {
                ivPointMall.setVisibility(View.GONE);
                ivPointLarge.setVisibility(View.VISIBLE);
                ivPointSmall.setVisibility(View.GONE);
            } else {
                ivPointMall.setVisibility(View.GONE);
                ivPointLarge.setVisibility(View.GONE);
                ivPointSmall.setVisibility(View.VISIBLE);
            }
            // The anchor sits near the left edge, at about 29% of the height, matching where the
            // point image lies in this layout.
            marker.setAnchor(0.058f, 0.288f);//锚点
        }

        marker.setPosition(latLng);
        // The icon is built from contentView only after all text, images and visibility are set,
        // so any change to the view must happen before this call.
        marker.setIcon(cMapIconFactory.fromView(contentView));
        marker.setVisible(true);
        // All three creation paths use the same z-index of 30000.
        marker.setZIndex(30000);

        return marker;
    }

    /**
     * Mirrors createRightMarker, but the non-adsorb layout is sdk_recomend_point_leftview and the
     * anchor x is 0.94. Here the icon is set before the position; the marker stays hidden until
     * both are done, so the order has no visible effect.
     */
    @Override
    public CaocaoMarker createLeftMarker(Context context, CaocaoMap map, APoint point,
                                         Integer txtColor,
                                         Drawable defImg, Drawable mallImg,
                                         Drawable historyDefBg, Drawable historyDefArrowImg,
                                         Drawable spotHotBg) {

        // Same test as the right variant, so a marked, non-adsorb point looks the same whichever
        // side is asked for.
        if (!point.isAdsorbStyle() && point.isMark()) {//推荐点标记，使用多帧图标实现动态变化
            return createAnimatedMarker(context, map, point);
        }
        CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
        CaocaoMapAdapter caocaoMapAdapter = CCMap.getInstance();
        final CaocaoBitmapDescriptorFactory cMapIconFactory = caocaoMapAdapter.createBitmapDescriptorFactoryOption();
        final CaocaoMarker marker = map.addMarker(caocaoMapAdapter.createMarkerOption());
        marker.setVisible(false);

        View contentView;
        // Adsorb handling matches the right variant exactly, with the same three layouts, priority
        // and centre anchor.
        if (point.isAdsorbStyle()) {
            if (point.isMall()) {
                contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_mall, null);
                ImageView ivMallPoint = contentView.findViewById(R.id.iv_mall_point);
                if (ivMallPoint != null && mallImg != null) {
                    ivMallPoint.setImageDrawable(mallImg);
                }
            } else if (point.isLarge()) {
                contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_large, null);
                ImageView ivPointLarge = contentView.findViewById(R.id.iv_rp_point_large);
                if (ivPointLarge != null && defImg != null) {
                    ivPointLarge.setImageDrawable(defImg);
                }
            } else {
                contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_adsorb_def, null);
                ImageView ivPointSmall = contentView.findViewById(R.id.iv_rp_point_small);
                if (ivPointSmall != null && defImg != null) {
                    ivPointSmall.setImageDrawable(defImg);
                }
            }
            marker.setAnchor(0.5f, 0.5f);//锚点

        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_point_leftview, null);
            TextView tvNameTemp = contentView.findViewById(R.id.tv_rp_name_temp);
            TextView tvName = contentView.findViewById(R.id.tv_rp_name);
            ImageView ivPointSmall = contentView.findViewById(R.id.iv_rp_point_small);
            ImageView ivPointLarge = contentView.findViewById(R.id.iv_rp_point_large);
            ImageView ivPointMall = contentView.findViewById(R.id.iv_rp_point_mall);
            View llHistory = contentView.findViewById(R.id.ll_history);

            TextView tvHistory = (TextView) contentView.findViewById(R.id.tv_history);
            ImageView ivArrow = (ImageView) contentView.findViewById(R.id.iv_top_arrow);

            tvNameTemp.setText(point.getLabel());
            tvName.setText(point.getLabel());

            // Badge rules match the right variant: type 1 uses the history background, and any
            // other positive type uses the hot background.
            if (point.getSpotType() > 0 && !TextUtils.isEmpty(point.getShowText())) {
                llHistory.setVisibility(View.VISIBLE);
                tvHistory.setText(point.getShowText());
                if (point.getSpotType() == 1) {//历史行程点
                    if (historyDefBg != null && historyDefArrowImg != null) {
                        ivArrow.setImageDrawable(historyDefArrowImg);
                        llHistory.setBackgroundDrawable(historyDefBg);
                    } else {
                        llHistory.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_history);
                    }
                } else {//热点
                    if (spotHotBg != null && historyDefArrowImg != null) {
                        ivArrow.setImageDrawable(historyDefArrowImg);
                        llHistory.setBackgroundDrawable(spotHotBg);
                    } else {
                        llHistory.setBackgroundResource(R.mipmap.sdk_recommend_icon_main_map_hot);
                    }
                }
            } else {
                llHistory.setVisibility(View.GONE);
            }
            // A failure here prints the trace and skips the remaining colour and image
            // assignments, as in the right variant.
            try {
                if (txtColor != null) {
                    tvName.setTextColor(txtColor);
                    tvNameTemp.setTextColor(txtColor);
                }

                if (defImg != null) {
                    ivPointLarge.setImageDrawable(defImg);
                    ivPointSmall.setImageDrawable(defImg);
                }

                if (mallImg != null) {
                    ivPointMall.setImageDrawable(mallImg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The same mall, then large, then small priority leaves exactly one point image
            // visible.
            if (point.isMall()) {
                ivPointMall.setVisibility(View.VISIBLE);
                ivPointLarge.setVisibility(View.GONE);
                ivPointSmall.setVisibility(View.GONE);
            } else if (point.isLarge()) {
                ivPointMall.setVisibility(View.GONE);
                ivPointLarge.setVisibility(View.VISIBLE);
                ivPointSmall.setVisibility(View.GONE);
            } else {
                ivPointMall.setVisibility(View.GONE);
                ivPointLarge.setVisibility(View.GONE);
                ivPointSmall.setVisibility(View.VISIBLE);
            }
            // An anchor x of 0.94 puts the coordinate near the right edge of the view, the mirror
            // of 0.058 in the right variant.
            marker.setAnchor(0.94f, 0.288f);//锚点
        }

        marker.setIcon(cMapIconFactory.fromView(contentView));
        marker.setPosition(latLng);
        marker.setVisible(true);
        marker.setZIndex(30000);

        return marker;
    }

    /**
     * 构造带动画的Marker
     */
    private CaocaoMarker createAnimatedMarker(Context context, CaocaoMap map, APoint point) {
        CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());
        CaocaoMapAdapter caocaoMapAdapter = CCMap.getInstance();
        final CaocaoBitmapDescriptorFactory cMapIconFactory = caocaoMapAdapter.createBitmapDescriptorFactoryOption();

        // Frames are added in order from 00 to 24, which gives 25 descriptors. The list order is
        // the order given to the marker options, so reordering or dropping a line changes the
        // sequence.
        ArrayList<CaocaoBitmapDescriptor> traceView = new ArrayList<>();
        // Each frame wraps one mipmap in the shared single-image layout and turns it into a
        // descriptor with fromView.
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_00)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_01)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_02)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_03)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_04)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_05)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_06)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_07)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_08)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_09)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_10)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_11)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_12)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_13)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_14)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_15)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_16)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_17)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_18)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_19)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_20)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_21)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_22)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_23)));
        traceView.add(cMapIconFactory.fromView(createIconView(context, R.mipmap.sdk_recommend_icon_rp_mark_24)));

        CaocaoMarkerOptions markerOption = caocaoMapAdapter.createMarkerOption();
        markerOption.position(latLng);
        markerOption.icons(traceView);
        // The period value 3 is handed to the options together with the frame list.
        markerOption.period(3);
        final CaocaoMarker marker = map.addMarker(markerOption);
        // An anchor of 0.5, 1.0 puts the bottom centre of the frame on the coordinate, unlike the
        // centre or side anchors of the static markers.
        marker.setAnchor(0.5f, 1.0f);//锚点
        // It is set visible straight away, since position and icons were already on the options
        // when the marker was added.
        marker.setVisible(true);
        marker.setZIndex(30000);
        return marker;
    }

    /**
     * Inflates sdk_recomend_icon_rp_mark with no parent and puts the given resource in its
     * iv_icon; the result exists only to be turned into a bitmap descriptor.
     */
    private View createIconView(Context context, int iconRes) {
        View iconView = LayoutInflater.from(context).inflate(R.layout.sdk_recomend_icon_rp_mark, null);
        ImageView ivIcon = iconView.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(iconRes);
        return iconView;
    }
}
