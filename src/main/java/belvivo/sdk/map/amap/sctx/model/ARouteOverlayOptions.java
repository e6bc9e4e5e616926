/*
 * Adapts an AMap sctx RouteOverlayOptions object to the CaocaoRouteOverlayOptions interface, so
 * callers configure the route overlay without touching AMap types. Setters forward each value to
 * the single wrapped options object and return this, which allows chained calls. Bitmap setters
 * take a CaocaoBitmapDescriptor, unwrap it with getReal, cast the result to an AMap
 * BitmapDescriptor and pass that on. Most of them also keep the caller's wrapper, so the matching
 * getter returns it without converting back. Numeric getters instead read straight from the
 * wrapped object.
 */
package belvivo.sdk.map.amap.sctx.model;

import belvivo.sdk.map.adapter.map.callback.CaocaoImageInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.amap.map.callback.AImageInfoWindowAdapter;
import belvivo.sdk.map.amap.map.callback.AInfoWindowAdapter;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.sctx.RouteOverlayOptions;

/**
 * The setters are declared to return the raw CaocaoRouteOverlayOptions type rather than
 * ARouteOverlayOptions. After the first call in a chain, only interface methods are reachable, so
 * the VDC and margin methods near the end need a reference typed as this class.
 */
@SuppressWarnings("unchecked")
public class ARouteOverlayOptions implements CaocaoRouteOverlayOptions<ARouteOverlayOptions, RouteOverlayOptions> {

    /**
     * The only store for intervals, line width, zoom limit and the passed-trace flag; no local
     * copy is kept. Their getters therefore reflect changes made directly on the object handed out
     * by getReal.
     */
    RouteOverlayOptions mRouteOverlayOptions;
    /**
     * Shared by both infoWindowAdapter overloads, so it holds whichever adapter was set last; an
     * image adapter is kept here under the base type.
     */
    CaocaoInfoWindowAdapter mCaocaoInfoWindowAdapter;
    /**
     * These wrapper fields, down to mUnknownTrafficRes, are null until their setter runs. Their
     * getters return exactly the object the caller passed, not a new wrapper rebuilt from the AMap
     * side.
     */
    CaocaoBitmapDescriptor mWalkRouteRes;
    CaocaoBitmapDescriptor mDefaultRouteRes;
    CaocaoBitmapDescriptor mPassedTraceRes;
    CaocaoBitmapDescriptor mCaocaoEndtBitmapDescriptor;
    CaocaoBitmapDescriptor mCaocaoStartBitmapDescriptor;
    CaocaoBitmapDescriptor mCaocaoStartEndIcon;
    CaocaoBitmapDescriptor mCaocaoStartPointIcon;
    CaocaoBitmapDescriptor mCaocaoCarIcon;
    CaocaoBitmapDescriptor mSmoothTrafficRes;
    CaocaoBitmapDescriptor mSlowTrafficRes;
    CaocaoBitmapDescriptor mJamTrafficRes;
    CaocaoBitmapDescriptor mVeryJamTrafficRes;
    CaocaoBitmapDescriptor mUnknownTrafficRes;
    /**
     * Starts with a fresh AMap options object, so getReal never returns null unless setReal(null)
     * is called.
     */
    public ARouteOverlayOptions( ) {
        mRouteOverlayOptions = new RouteOverlayOptions();
    }

    /**
     * Wraps the caller's adapter in a new AInfoWindowAdapter on every call and hands the AMap-side
     * adapter from getReal to the options. Only the caller's adapter is kept, not the wrapper.
     */
    @Override
    public CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoInfoWindowAdapter adapter) {
        mCaocaoInfoWindowAdapter = adapter;
        AInfoWindowAdapter infoWindowAdapter = new AInfoWindowAdapter(mCaocaoInfoWindowAdapter);
        mRouteOverlayOptions.infoWindowAdapter(infoWindowAdapter.getReal());
        return this;
    }

    /**
     * Same flow as the other overload, but through AImageInfoWindowAdapter. Either overload
     * replaces what the other one set, both here and on the AMap options.
     */
    @Override
    public CaocaoRouteOverlayOptions infoWindowAdapter(CaocaoImageInfoWindowAdapter adapter) {
        mCaocaoInfoWindowAdapter = adapter;
        AImageInfoWindowAdapter amapImageInfoWindowAdapter = new AImageInfoWindowAdapter(adapter);
        mRouteOverlayOptions.infoWindowAdapter(amapImageInfoWindowAdapter.getReal());
        return this;
    }

    @Override
    public CaocaoInfoWindowAdapter getInfoWindowAdapter() {
        return mCaocaoInfoWindowAdapter;
    }

    /**
     * The interval is forwarded unchanged; any unit or range rule is whatever the AMap options
     * apply.
     */
    @Override
    public CaocaoRouteOverlayOptions intervalForRefreshDriverPosition(int interval) {
        mRouteOverlayOptions.intervalForRefreshDriverPosition(interval);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions intervalForRefreshTrafficStatus(int interval) {
        mRouteOverlayOptions.intervalForRefreshTrafficStatus(interval);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions setWayPointVisible(boolean visible) {
        mRouteOverlayOptions.setWayPointVisible(visible);
        return this;
    }

    @Override
    public boolean isDrawPassedTrace() {
        return mRouteOverlayOptions.isDrawPassedTrace();
    }

    /**
     * Only toggles drawing of the travelled part; its look comes from passedTraceRes.
     */
    @Override
    public CaocaoRouteOverlayOptions drawPassedTrace(boolean drawPassedTrace) {
        mRouteOverlayOptions.drawPassedTrace(drawPassedTrace);
        return this;
    }

    @Override
    public int getIntervalUploadDriverPosition() {
        return mRouteOverlayOptions.getIntervalUploadDriverPosition();
    }

    @Override
    public CaocaoRouteOverlayOptions intervalUploadDriverPosition(int interval) {
        mRouteOverlayOptions.intervalUploadDriverPosition(interval);
        return this;
    }

    @Override
    public int getIgnoreCarAnimationDistance() {
        return mRouteOverlayOptions.getIgnoreCarAnimationDistance();
    }

    @Override
    public CaocaoRouteOverlayOptions ignoreCarAnimationDistance(int distance) {
        mRouteOverlayOptions.ignoreCarAnimationDistance(distance);
        return this;
    }

    @Override
    public float getLineWidth() {
        return mRouteOverlayOptions.getLineWidth();
    }

    @Override
    public CaocaoRouteOverlayOptions routeLineWidth(float width) {
        mRouteOverlayOptions.routeLineWidth(width);
        return this;
    }

    /**
     * The field is assigned before unwrapping. A null res throws NullPointerException after the
     * field is already null, and if getReal is not an AMap BitmapDescriptor the cast throws while
     * the field holds the new wrapper. The same order is used in every cached bitmap setter except
     * the two way-point ones.
     */
    @Override
    public CaocaoRouteOverlayOptions walkRouteRes(CaocaoBitmapDescriptor res) {
        mWalkRouteRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mWalkRouteRes.getReal();
        mRouteOverlayOptions.walkRouteRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getWalkRouteDescriptor() {
        return mWalkRouteRes;
    }

    @Override
    public CaocaoRouteOverlayOptions defaultRouteRes(CaocaoBitmapDescriptor res) {
        mDefaultRouteRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mDefaultRouteRes.getReal();
        mRouteOverlayOptions.defaultRouteRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getDefaultRouteDescriptor() {
        return mDefaultRouteRes;
    }

    @Override
    public CaocaoRouteOverlayOptions passedTraceRes(CaocaoBitmapDescriptor res) {
        mPassedTraceRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mPassedTraceRes.getReal();
        mRouteOverlayOptions.passedTraceRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getPassedTraceDescriptor() {
        return mPassedTraceRes;
    }

    @Override
    public float getMaxZoomLevelForAutoZoomToSpan() {
        return mRouteOverlayOptions.getMaxZoomLevelForAutoZoomToSpan();
    }

    @Override
    public CaocaoRouteOverlayOptions maxZoomLevelForAutoZoomToSpan(float value) {
        mRouteOverlayOptions.maxZoomLevelForAutoZoomToSpan(value);
        return this;
    }

    /**
     * Here the unwrap and forward happen before the field is stored, so a failing cast or null
     * descriptor leaves the cached wrapper unchanged.
     */
    @Override
    public CaocaoRouteOverlayOptions setEndWayPointDescriptor(CaocaoBitmapDescriptor descriptor) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) descriptor.getReal();
        mRouteOverlayOptions.setEndWayPointDescriptor(amapBitmapDescriptor);
        mCaocaoEndtBitmapDescriptor = descriptor;
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getEndWayPointDescriptor() {
        return mCaocaoEndtBitmapDescriptor;
    }

    @Override
    public CaocaoRouteOverlayOptions setStartWayPointDescriptor(CaocaoBitmapDescriptor caocaoBitmapDescriptor) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) caocaoBitmapDescriptor.getReal();
        mRouteOverlayOptions.setStartWayPointDescriptor(amapBitmapDescriptor);
        mCaocaoStartBitmapDescriptor = caocaoBitmapDescriptor;
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getStartWayPointDescriptor() {
        return mCaocaoStartBitmapDescriptor;
    }

    /**
     * The wrapper is not kept and no getter exists for it; after this call the bitmap lives only
     * in the AMap options.
     */
    @Override
    public CaocaoRouteOverlayOptions setNormalWayPointDescriptor(CaocaoBitmapDescriptor descriptor) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) descriptor.getReal();
        mRouteOverlayOptions.setNormalWayPointDescriptor(amapBitmapDescriptor);
        return this;
    }

    @Override
    public int getIntervalRefreshDriverPosition() {
        return mRouteOverlayOptions.getIntervalRefreshDriverPosition();
    }

    @Override
    public int getIntervalRefreshTrafficStatus() {
        return mRouteOverlayOptions.getIntervalRefreshTrafficStatus();
    }

    /**
     * The end-point icon is cached in mCaocaoStartEndIcon and read back by getEndPointDescriptor,
     * separate from the end way-point descriptor above.
     */
    @Override
    public CaocaoRouteOverlayOptions endPointIcon(CaocaoBitmapDescriptor res) {
        mCaocaoStartEndIcon = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mCaocaoStartEndIcon.getReal();
        mRouteOverlayOptions.endPointIcon(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getEndPointDescriptor() {
        return mCaocaoStartEndIcon;
    }

    @Override
    public CaocaoRouteOverlayOptions startPointIcon(CaocaoBitmapDescriptor res) {
        mCaocaoStartPointIcon = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mCaocaoStartPointIcon.getReal();
        mRouteOverlayOptions.startPointIcon(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getStartPointDescriptor() {
        return mCaocaoStartPointIcon;
    }

    @Override
    public CaocaoRouteOverlayOptions carIcon(CaocaoBitmapDescriptor res) {
        mCaocaoCarIcon = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mCaocaoCarIcon.getReal();
        mRouteOverlayOptions.carIcon(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getCarDescriptor() {
        return mCaocaoCarIcon;
    }

    /**
     * The five traffic states (smooth, slow, jam, very jam, unknown) each have their own setter,
     * field and getter that follow this pattern, so each state's bitmap is set independently.
     */
    @Override
    public CaocaoRouteOverlayOptions smoothTrafficRes(CaocaoBitmapDescriptor res) {
        mSmoothTrafficRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mSmoothTrafficRes.getReal();
        mRouteOverlayOptions.smoothTrafficRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getSmoothDescriptor() {
        return mSmoothTrafficRes;
    }

    @Override
    public CaocaoRouteOverlayOptions slowTrafficRes(CaocaoBitmapDescriptor res) {
        mSlowTrafficRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mSlowTrafficRes.getReal();
        mRouteOverlayOptions.slowTrafficRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getSlowDescriptor() {
        return mSlowTrafficRes;
    }

    @Override
    public CaocaoRouteOverlayOptions jamTrafficRes(CaocaoBitmapDescriptor res) {
        mJamTrafficRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mJamTrafficRes.getReal();
        mRouteOverlayOptions.jamTrafficRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getJamDescriptor() {
        return mJamTrafficRes;
    }

    @Override
    public CaocaoRouteOverlayOptions veryJamTrafficRes(CaocaoBitmapDescriptor res) {
        mVeryJamTrafficRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mVeryJamTrafficRes.getReal();
        mRouteOverlayOptions.veryJamTrafficRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getVeryJamDescriptor() {
        return mVeryJamTrafficRes;
    }

    @Override
    public CaocaoRouteOverlayOptions unknownTrafficRes(CaocaoBitmapDescriptor res) {
        mUnknownTrafficRes = res;
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) mUnknownTrafficRes.getReal();
        mRouteOverlayOptions.unknownTrafficRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoBitmapDescriptor getUnknownDescriptor() {
        return mUnknownTrafficRes;
    }

    /**
     * The five unselected-state traffic bitmaps are only forwarded and never cached, so no getter
     * can return them from this class.
     */
    @Override
    public CaocaoRouteOverlayOptions jamTrafficUnSelectRes(CaocaoBitmapDescriptor res) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) res.getReal();
        mRouteOverlayOptions.jamTrafficUnSelectRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions smoothTrafficUnSelectRes(CaocaoBitmapDescriptor res) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) res.getReal();
        mRouteOverlayOptions.smoothTrafficUnSelectRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions slowTrafficUnSelectRes(CaocaoBitmapDescriptor res) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) res.getReal();
        mRouteOverlayOptions.slowTrafficUnSelectRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions veryJamTrafficUnSelectRes(CaocaoBitmapDescriptor res) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) res.getReal();
        mRouteOverlayOptions.veryJamTrafficUnSelectRes(amapBitmapDescriptor);
        return this;
    }

    @Override
    public CaocaoRouteOverlayOptions unknownTrafficUnSelectRes(CaocaoBitmapDescriptor res) {
        BitmapDescriptor amapBitmapDescriptor = (BitmapDescriptor) res.getReal();
        mRouteOverlayOptions.unknownTrafficUnSelectRes(amapBitmapDescriptor);
        return this;
    }

    /**
     * Not part of the interface, so it is only reachable through an ARouteOverlayOptions
     * reference; the value goes straight to the AMap options.
     */
    public CaocaoRouteOverlayOptions intervalUploadDriverPositionByVDC(int interval){
        mRouteOverlayOptions.intervalUploadDriverPositionByVDC(interval);
        return this;
    }

    public int getIntervalUploadDriverPositionByVDC(){
        return mRouteOverlayOptions.getIntervalUploadDriverPositionByVDC();
    }

    /**
     * The margins are read-only here; this class has no setter for them, so they change only
     * through the object returned by getReal.
     */
    public int getMarginTop(){
        return mRouteOverlayOptions.getMarginTop();
    }

    public int getMarginBottom(){
        return mRouteOverlayOptions.getMarginBottom();
    }
    
    public int getMarginLeft(){
        return mRouteOverlayOptions.getMarginLeft();
    }
    
    public int getMarginRight(){
        return mRouteOverlayOptions.getMarginRight();
    }

    /**
     * Returns the live wrapped instance, so any change the caller makes on it also affects this
     * adapter's numeric getters.
     */
    @Override
    public com.amap.sctx.RouteOverlayOptions getReal() {
        return mRouteOverlayOptions;
    }

    /**
     * Swaps the wrapped object without touching the cached wrappers or adapter. Their getters keep
     * returning what was set before, even if the new object carries other bitmaps, and
     * setReal(null) makes every later forwarding call throw NullPointerException.
     */
    @Override
    public ARouteOverlayOptions setReal(com.amap.sctx.RouteOverlayOptions real) {
        mRouteOverlayOptions = real;
        return this;
    }
}
