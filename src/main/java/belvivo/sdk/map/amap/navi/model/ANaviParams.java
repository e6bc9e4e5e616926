/*
 * Adapts the map layer's navigation-parameter interface to the AMap navigation SDK by holding one
 * AmapNaviParams and passing nearly every getter and setter straight to it. The constructors turn
 * CaocaoPoi values into AMap Poi objects and map the Caocao navigation and page types onto AMap's.
 * They also keep the Caocao enums locally, because only those are read back by getNaviType and
 * getPageType. The point getters convert the other way and build new CaocaoPoi objects on each
 * call. getReal exposes the wrapped object for SDK calls, and setReal swaps it without updating
 * the kept enums.
 */
package belvivo.sdk.map.amap.navi.model;

import android.os.Bundle;

import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.amap.api.navi.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

public class ANaviParams implements CaocaoNaviParams<ANaviParams, AmapNaviParams> {
    /**
     * The wrapped SDK object that every delegating method reads and writes; each constructor sets
     * it and setReal can replace it.
     */
    AmapNaviParams mAmapNaviParams;

    /**
     * Kept as passed in, not derived from the wrapped object: the end-only constructor sets
     * neither and the four-argument one sets only the navigation type, so the matching getters
     * return null in those cases.
     */
    CaocaoNaviType mCaocaoNaviType;
    CaocaoPageType mCaocaoPageType;

    /**
     * 构造
     *
     * @param end 只有终点的路线
     */
    public ANaviParams(CaocaoPoi end) {
        // Copies the name, latitude, longitude and POI id into an AMap Poi; end and its coordinate
        // must be non-null.
        Poi endPoi = new Poi(end.getName(), new LatLng(end.getCaocaoLatLng().getLat(), end.getCaocaoLatLng().getLng()), end.getPoiId());
        // Only the destination is passed to AmapNaviParams here, and neither Caocao type field is
        // set.
        mAmapNaviParams = new AmapNaviParams(endPoi);
    }

    /**
     * 获取 bundle 数据
     */
    @Override
    public Bundle getBundle() {
        return mAmapNaviParams.getBundle();
    }

    /**
     * 获取结束点
     */
    @Override
    public CaocaoPoi getEnd() {
        // Reads the wrapped destination and returns a new CaocaoPoi each call, so changing the
        // result does not change the stored destination.
        return new CaocaoPoi(mAmapNaviParams.getEnd().getName(), new CaocaoLatLng(mAmapNaviParams.getEnd().getCoordinate().latitude, mAmapNaviParams.getEnd().getCoordinate().longitude), mAmapNaviParams.getEnd().getPoiId());
    }

    /**
     * 高德专属
     * 获取是否应用内播报
     */
    @Override
    public boolean getIsUseInnerVoice() {
        return mAmapNaviParams.getIsUseInnerVoice();
    }

    /**
     * 获取导航类型.
     */
    @Override
    public CaocaoNaviType getNaviType() {
        // Returns the kept enum, not a value read from mAmapNaviParams, so it does not follow a
        // replacement made through setReal.
        return mCaocaoNaviType;
    }

    /**
     * 获取当前页面类型
     */
    @Override
    public CaocaoPageType getPageType() {
        return mCaocaoPageType;
    }

    /**
     * 获取 requestCode
     */
    @Override
    public int getRequestCode() {
        return mAmapNaviParams.getRequestCode();
    }

    /**
     * 高德专属
     * 获取设置的路径规划策略.
     */
    @Override
    public int getRouteStrategy() {
        return mAmapNaviParams.getRouteStrategy();
    }

    /**
     * 获取起始点
     */
    @Override
    public CaocaoPoi getStart() {
        // Same conversion as getEnd, applied to the wrapped start point.
        return new CaocaoPoi(mAmapNaviParams.getStart().getName(), new CaocaoLatLng(mAmapNaviParams.getStart().getCoordinate().latitude, mAmapNaviParams.getStart().getCoordinate().longitude), mAmapNaviParams.getStart().getPoiId());
    }

    /**
     * 获取途经点列表.
     */
    @Override
    public List<CaocaoPoi> getWays() {
        // Builds a new list in the order the wrapped object returns the waypoints; an empty
        // waypoint list gives an empty result.
        List<CaocaoPoi> wayPoints = new ArrayList<>();
        for (NaviPoi poi : mAmapNaviParams.getWays()) {
            wayPoints.add(new CaocaoPoi(poi.getName(), new CaocaoLatLng(poi.getCoordinate().latitude, poi.getCoordinate().longitude), poi.getPoiId()));
        }
        return wayPoints;
    }

    /**
     * 高德专属
     * 获取是否使用多路线计算导航方式
     */
    @Override
    public boolean isMultipleRouteNaviMode() {
        return mAmapNaviParams.isMultipleRouteNaviMode();
    }

    /**
     * 获取是否需要计算路径.
     */
    @Override
    public boolean isNeedCalculateRouteWhenPresent() {
        return mAmapNaviParams.isNeedCalculateRouteWhenPresent();
    }

    /**
     * 高德专属
     * 获取当退出导航页面时是否销毁DriveManager.
     */
    @Override
    public boolean isNeedDestroyDriveManagerInstanceWhenNaviExit() {
        return mAmapNaviParams.isNeedDestroyDriveManagerInstanceWhenNaviExit();
    }

    /**
     * 获取是否通过立交桥真实路口图渲染.
     */
    @Override
    public boolean isShowCrossImage() {
        return mAmapNaviParams.isShowCrossImage();
    }

    /**
     * 获取是否使用退出导航提示弹窗.
     */
    @Override
    public boolean isShowExitNaviDialog() {
        return mAmapNaviParams.isShowExitNaviDialog();
    }

    /**
     * 高德专属
     * 获取是否路径策略选择提示框.
     */
    @Override
    public boolean isShowRouteStrategyPreferenceView() {
        return mAmapNaviParams.isShowRouteStrategyPreferenceView();
    }

    /**
     * 获取是否显示实时路况.
     */
    @Override
    public boolean isTrafficEnabled() {
        return mAmapNaviParams.isTrafficEnabled();
    }

    /**
     * Passes the bundle straight through, so getBundle then returns what the wrapped object holds.
     */
    @Override
    public void setBundle(Bundle bundle) {
        mAmapNaviParams.setBundle(bundle);
    }

    /**
     * 设置是否使用多路线计算导航方式
     */
    @Override
    public void setMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
        mAmapNaviParams.setMultipleRouteNaviMode(multipleRouteNaviMode);
    }

    /**
     * 设置是否需要计算路径.
     */
    @Override
    public void setNeedCalculateRouteWhenPresent(boolean needCalculateRouteWhenPresent) {
        mAmapNaviParams.setNeedCalculateRouteWhenPresent(needCalculateRouteWhenPresent);
    }

    /**
     * 设置当退出导航页面时是否销毁DriveManager.
     */
    @Override
    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean destroy) {
        mAmapNaviParams.setNeedDestroyDriveManagerInstanceWhenNaviExit(destroy);
    }

    @Override
    public void setRequestCode(int requestCode) {
        mAmapNaviParams.setRequestCode(requestCode);
    }

    /**
     * 设置路径规划策略
     */
    @Override
    public void setRouteStrategy(int strategy) {
        mAmapNaviParams.setRouteStrategy(strategy);
    }

    /**
     * 设置是否通过立交桥真实路口图渲染.
     */
    @Override
    public void setShowCrossImage(boolean showCrossImage) {
        mAmapNaviParams.setShowCrossImage(showCrossImage);
    }

    /**
     * 是否使用退出导航提示弹窗.
     */
    @Override
    public void setShowExitNaviDialog(boolean showExitNaviDialog) {
        mAmapNaviParams.setShowExitNaviDialog(showExitNaviDialog);
    }

    /**
     * 设置是否路径策略选择提示框.
     */
    @Override
    public void setShowRouteStrategyPreferenceView(boolean routeStrategyPreferenceView) {
        mAmapNaviParams.setShowRouteStrategyPreferenceView(routeStrategyPreferenceView);
    }

    /**
     * 设置是否显示实时路况.
     */
    @Override
    public void setTrafficEnabled(boolean trafficEnabled) {
        mAmapNaviParams.setTrafficEnabled(trafficEnabled);
    }

    /**
     * 设置是否应用内播报
     */
    @Override
    public void setUseInnerVoice(boolean useInnerVoice) {
        mAmapNaviParams.setUseInnerVoice(useInnerVoice);
    }

    /**
     * Gives callers the underlying AMap object to hand to AMap APIs; all the setters above write
     * into this same instance.
     */
    @Override
    public AmapNaviParams getReal() {
        return mAmapNaviParams;
    }

    /**
     * Unlike the five-argument constructor, this one iterates ways with no null check, so ways
     * must be a list, possibly empty; the page type field is left unset.
     */
    public ANaviParams(CaocaoPoi start, List<CaocaoPoi> ways, CaocaoPoi end, CaocaoNaviType naviType) {
        List<Poi> amapWays = new ArrayList<>();
        for (CaocaoPoi wayPoi : ways) {
            amapWays.add(new Poi(wayPoi.getName(), new LatLng(wayPoi.getCaocaoLatLng().getLat(), wayPoi.getCaocaoLatLng().getLng()), wayPoi.getPoiId()));
        }
        this.mCaocaoNaviType = naviType;
        // DRIVER is the fallback: WALK and RIDE map to their AMap counterparts and any other value
        // stays DRIVER; naviType must be non-null, since a switch on a null enum throws
        // NullPointerException.
        AmapNaviType amapNaviType = AmapNaviType.DRIVER;
        switch (naviType) {
            case WALK:
                amapNaviType = AmapNaviType.WALK;
                break;
            case RIDE:
                amapNaviType = AmapNaviType.RIDE;
                break;
            default:
                break;
        }
        Poi startPoi = new Poi(start.getName(), new LatLng(start.getCaocaoLatLng().getLat(), start.getCaocaoLatLng().getLng()), start.getPoiId());
        Poi endPoi = new Poi(end.getName(), new LatLng(end.getCaocaoLatLng().getLat(), end.getCaocaoLatLng().getLng()), end.getPoiId());
        mAmapNaviParams = new AmapNaviParams(startPoi, amapWays, endPoi, amapNaviType);
    }

    /**
     * A null ways list is treated as no waypoints, and both Caocao types are kept before
     * conversion.
     */
    public ANaviParams(CaocaoPoi start, List<CaocaoPoi> ways, CaocaoPoi end, CaocaoNaviType caocaoNaviType, CaocaoPageType caocaoPageType) {
        List<Poi> amapWays = new ArrayList<>();
        if (ways != null) {
            for (CaocaoPoi wayPoi : ways) {
                amapWays.add(new Poi(wayPoi.getName(), new LatLng(wayPoi.getCaocaoLatLng().getLat(), wayPoi.getCaocaoLatLng().getLng()), wayPoi.getPoiId()));
            }
        }
        this.mCaocaoNaviType = caocaoNaviType;
        AmapNaviType amapNaviType = AmapNaviType.DRIVER;
        switch (caocaoNaviType) {
            case WALK:
                amapNaviType = AmapNaviType.WALK;
                break;
            case RIDE:
                amapNaviType = AmapNaviType.RIDE;
                break;
            default:
                break;
        }
        this.mCaocaoPageType = caocaoPageType;
        // NAVI unless the Caocao page type is ROUTE; caocaoPageType, like caocaoNaviType, must be
        // non-null for its switch.
        AmapPageType amapPageType = AmapPageType.NAVI;
        switch (caocaoPageType) {
            case ROUTE:
                amapPageType = AmapPageType.ROUTE;
                break;
        }
        Poi startPoi = new Poi(start.getName(), new LatLng(start.getCaocaoLatLng().getLat(), start.getCaocaoLatLng().getLng()), start.getPoiId());
        Poi endPoi = new Poi(end.getName(), new LatLng(end.getCaocaoLatLng().getLat(), end.getCaocaoLatLng().getLng()), end.getPoiId());
        // Passes the converted points and both mapped types in one call.
        mAmapNaviParams = new AmapNaviParams(startPoi, amapWays, endPoi, amapNaviType, amapPageType);
    }

    @Override
    public ANaviParams setReal(AmapNaviParams amapNaviParams) {
        // Replaces only the wrapped object, while mCaocaoNaviType and mCaocaoPageType keep their
        // earlier values; returning this allows chaining.
        this.mAmapNaviParams = amapNaviParams;
        return this;
    }
}
