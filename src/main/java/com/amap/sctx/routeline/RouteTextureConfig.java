/*
 * Resolves the textures, the line width and three z-index levels for route lines once, when built
 * from the overlay options. Each texture is taken from the options when they are given. It falls
 * back to a bundled asset whenever the descriptor fails MapUtil2's validity check, so callers need
 * not supply every texture. The traffic textures are then packed into a selected list and an
 * unselected list in one fixed order, and polylines pick entries from these lists by index. The
 * wrapper hands one instance to both the walking polyline and the route layer manager.
 */
package com.amap.sctx.routeline;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.sctx.RouteOverlayOptions;
import com.amap.sctx.utils.MapUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理路线的纹理绘制相关参数的管理类
 *
 */
public final class RouteTextureConfig {
    /**
     * Three rising levels with base below middle below top; the defaults are negative, and the
     * above-label option moves them to 3, 4 and 5 in the same order.
     */
    public int baseZIndex = -3;
    public int middleZIndex = -2;
    public int topZIndex = -1;
    private BitmapDescriptor defaultTexture = null;//默认路线纹理
    private BitmapDescriptor unknownTexture = null;//路况未知的纹理
    private BitmapDescriptor smoothTexture = null;//畅通的纹理
    private BitmapDescriptor slowTexture = null;//缓行的纹理
    private BitmapDescriptor jamTexture = null;//拥堵的纹理
    private BitmapDescriptor veryJamTexture = null;//严重拥堵的纹理
    private BitmapDescriptor smoothUnselectedTexture = null;//未选中畅通的纹理
    private BitmapDescriptor unknownUnselectedTexture = null;//未选中路况未知的纹理
    private BitmapDescriptor slowUnselectedTexture = null;//未选中缓行的纹理
    private BitmapDescriptor jamUnselectedTexture = null;//未选中拥堵的纹理
    private BitmapDescriptor veryJamUnselectedTexture = null;//未选中严重拥堵的纹理
    private BitmapDescriptor walkTexture;//步行路线虚线
    private BitmapDescriptor passedTexture = null;//经过的轨迹纹理
    /**
     * The default of 40 is kept only when no options are given; otherwise the option's width
     * replaces it.
     */
    private float lineWidth = 40;//线宽
    /**
     * Filled once by initTextures and returned directly by the getters, so every caller sees these
     * same list objects.
     */
    private List<BitmapDescriptor> selectedTextures = new ArrayList<BitmapDescriptor>();
    private List<BitmapDescriptor> unselectedTextures = new ArrayList<BitmapDescriptor>();




    public RouteTextureConfig(RouteOverlayOptions routeOverlayOptions) {
        initTextures(routeOverlayOptions);
    }



    /**
     * 初始化纹理资源，未配置或无效的纹理使用默认资源
     */
    private void initTextures(RouteOverlayOptions routeOverlayOptions) {
        // With null options every texture stays null and gets its bundled fallback below, while
        // the width and z-indexes keep their defaults.
        if (routeOverlayOptions != null){
            defaultTexture = routeOverlayOptions.getDefaultRouteDescriptor();
            smoothTexture = routeOverlayOptions.getSmoothDescriptor();
            unknownTexture = routeOverlayOptions.getUnknownDescriptor();
            slowTexture = routeOverlayOptions.getSlowDescriptor();
            jamTexture = routeOverlayOptions.getJamDescriptor();
            veryJamTexture = routeOverlayOptions.getVeryJamDescriptor();
            smoothUnselectedTexture = routeOverlayOptions.getSmoothUnSelectDescriptor();
            unknownUnselectedTexture = routeOverlayOptions.getUnknownUnSelectDescriptor();
            slowUnselectedTexture = routeOverlayOptions.getSlowUnSelectDescriptor();
            jamUnselectedTexture = routeOverlayOptions.getJamUnSelectDescriptor();
            veryJamUnselectedTexture = routeOverlayOptions.getVeryJamUnSelectDescriptor();
            passedTexture = routeOverlayOptions.getPassedTraceDescriptor();
            walkTexture = routeOverlayOptions.getWalkRouteDescriptor();
            lineWidth = routeOverlayOptions.getLineWidth();
            // All three levels are raised together, so their relative order stays the same.
            if (routeOverlayOptions.isDriveRoutePolylineDisplayAboveMapLabel()){
                baseZIndex = 3;
                middleZIndex = 4;
                topZIndex = 5;
            }
        }
        // A null or invalid descriptor, as judged by MapUtil2.isValidDescriptor, falls back to a
        // bundled asset; the default and unknown textures share one asset.
        if (!MapUtil2.isValidDescriptor(defaultTexture)){
            defaultTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture.png");
        }
        if (!MapUtil2.isValidDescriptor(smoothTexture)){
            smoothTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_green.png");
        }
        if (!MapUtil2.isValidDescriptor(unknownTexture)){
            unknownTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture.png");
        }
        if (!MapUtil2.isValidDescriptor(slowTexture)){
            slowTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_slow.png");
        }
        if (!MapUtil2.isValidDescriptor(jamTexture)){
            jamTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_bad.png");
        }
        if (!MapUtil2.isValidDescriptor(veryJamTexture)){
            veryJamTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_serious.png");
        }

        // Each unselected variant falls back on its own, so options may override only some of
        // them.
        if (!MapUtil2.isValidDescriptor(smoothUnselectedTexture)){
            smoothUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_green_unselected.png");
        }

        if (!MapUtil2.isValidDescriptor(unknownUnselectedTexture)){
            unknownUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_no_unselected.png");
        }

        if (!MapUtil2.isValidDescriptor(slowUnselectedTexture)){
            slowUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_slow_unselected.png");
        }

        if (!MapUtil2.isValidDescriptor(jamUnselectedTexture)){
            jamUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_bad_unselected.png");
        }

        if (!MapUtil2.isValidDescriptor(veryJamUnselectedTexture)){
            veryJamUnselectedTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_custtexture_serious_unselected.png");
        }

        // The passed-trace and walking textures get the same fallback treatment as the traffic
        // ones.
        if (!MapUtil2.isValidDescriptor(passedTexture)){
            passedTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_lbs_pass_custtexture.png");
        }
        if (!MapUtil2.isValidDescriptor(walkTexture)){
            walkTexture = BitmapDescriptorFactory.fromAsset("amap_sctx_dotline.png");
        }

        // The list order fixes what each index means: 0 unknown, 1 smooth, 2 slow, 3 jam, 4 very
        // jam; the index arrays built for each route polyline select textures by these positions.
        selectedTextures.add(unknownTexture);
        selectedTextures.add(smoothTexture);
        selectedTextures.add(slowTexture);
        selectedTextures.add(jamTexture);
        selectedTextures.add(veryJamTexture);

        // Same order as the selected list, so one index array works with either list and a change
        // of selection only needs to swap the list.
        unselectedTextures.add(unknownUnselectedTexture);
        unselectedTextures.add(smoothUnselectedTexture);
        unselectedTextures.add(slowUnselectedTexture);
        unselectedTextures.add(jamUnselectedTexture);
        unselectedTextures.add(veryJamUnselectedTexture);
    }


    public final BitmapDescriptor getPassedTexture() {
        return passedTexture;
    }

    public final float getLineWidth() {
        return lineWidth;
    }

    public final BitmapDescriptor getWalkTexture() {
        return walkTexture;
    }

    public final List<BitmapDescriptor> getSelectedTextures() {
        return selectedTextures;
    }

    public final List<BitmapDescriptor> getUnselectedTextures() {
        return unselectedTextures;
    }

    public final int getBaseZIndex() {
        return baseZIndex;
    }

    public final int getMiddleZIndex() {
        return middleZIndex;
    }

    public final int getTopZIndex() {
        return topZIndex;
    }
}
