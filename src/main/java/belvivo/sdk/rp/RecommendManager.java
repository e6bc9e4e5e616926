/*
 * Wraps an RpManager built once in the constructor and forwards page calls to it: enable, pause
 * and resume, marker lookups, redraw, fence queries and map-center requests. Business listeners
 * given to the Builder are adapted into RpManager's callbacks, and the optional ones are installed
 * only when set. The RpListener callbacks keep a requesting flag. request() reads that flag
 * together with an optional CancelChecker to decide whether a new map-center request may go out
 * while one is still in flight.
 */
package belvivo.sdk.rp;

import android.app.Activity;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;

import java.util.List;

/**
 * 首页推荐上车点：the business-facing face of {@link RpManager}. It turns the business listeners
 * into the manager's callbacks and keeps the page state (enabled, active, in-flight request).
 */
public class RecommendManager {

    /**
     * Built once in the constructor and never replaced; every public method delegates to it.
     */
    private final RpManager rpManager;
    /**
     * May be null; each callback checks it before forwarding, so requests still run without a
     * listener.
     */
    private final RecommendListener recommendListener;
    /**
     * Copied into every request's needAdsorb flag, so it is fixed for this manager's lifetime.
     */
    private final boolean adsorbEnable;
    /**
     * Read only by showFencePoints; false makes that method do nothing.
     */
    private final boolean fenceEnable;
    /**
     * Null until setCancelChecker is called; while it is null, request() never skips.
     */
    private CancelChecker cancelChecker;
    /** A request was sent and its result has not arrived yet. */
    private boolean requesting;

    private RecommendManager(Builder builder) {
        this.recommendListener = builder.recommendListener;
        this.adsorbEnable = builder.adsorbEnable;
        this.fenceEnable = builder.fenceEnable;
        // The manager starts enabled; refreshInterval is 0 when the Builder never set it.
        RpManager.Builder2 real = new RpManager.Builder2()
                .setAppKey(builder.url)
                .setContext(builder.activity)
                .setMap(builder.map)
                .setBizType(builder.bizType)
                .setRequestInterval(builder.refreshInterval)
                .setEnabled(true)
                .setListener(new RpListener() {
                    @Override
                    public void onStart(CaocaoLatLng latLng) {
                        // Set before the listener is notified, so a request() made from
                        // onRequestStart already sees a request in flight.
                        requesting = true;
                        if (recommendListener != null) {
                            recommendListener.onRequestStart(latLng);
                        }
                    }

                    @Override
                    public void onRecommendUpdated(@Nullable CaocaoLatLng point, @Nullable RpInfo data, @Nullable List<APoint> list) {
                        // Cleared on every result, whether or not data is null, so later requests
                        // are no longer held back by the cancel checker.
                        requesting = false;
                        if (recommendListener != null) {
                            recommendListener.onRequestFinish(data, list);
                        }
                    }

                    @Override
                    public void onPointUpdated(PointSelection selection) {
                        if (recommendListener != null) {
                            // selection.isVisible() becomes the showInfo argument.
                            recommendListener.onPointSelected(selection.getLatLng(), selection.getPoint(), selection.isVisible());
                        }
                    }
                });
        // Each optional listener is adapted only when it is set; an unset one leaves that Builder2
        // setter uncalled.
        final MarkerShowListener markerShowListener = builder.markerShowListener;
        if (markerShowListener != null) {
            real.setFenceStyle(new MarkerPointListener() {
                @Override
                public void onMarkerPoint(CaocaoMarker caocaoMarker, APoint aPoint) {
                    markerShowListener.onMarkerShow(caocaoMarker, aPoint);
                }
            });
        }
        final AdsorbListener adsorbListener = builder.adsorbListener;
        if (adsorbListener != null) {
            real.setPointStyle(new PointListener() {
                @Override
                public void onPoint(APoint point) {
                    adsorbListener.onAdsorb(point);
                }
            });
        }
        final FenceListener fenceListener = builder.fenceListener;
        if (fenceListener != null) {
            // onClose, onConfirm and onShow map to onCancelClick, onConfirmClick and onShow.
            real.setMarkerStyle(new DialogListener() {
                @Override
                public void onClose() {
                    fenceListener.onCancelClick();
                }

                @Override
                public void onDismiss() {
                }

                @Override
                public void onConfirm() {
                    fenceListener.onConfirmClick();
                }

                @Override
                public void onShow() {
                    fenceListener.onShow();
                }
            });
        }
        // build() runs last, after all optional callbacks have been attached to the builder.
        this.rpManager = real.build();
    }

    /**
     * 开关推荐：关闭时清掉已绘制的推荐点，重新打开后的第一次请求一定会发出
     */
    public void setEnable(boolean enable) {
        rpManager.setEnabled(enable);
    }

    /**
     * 页面可见时为 true：不可见时暂停绘制
     */
    public void setActive(boolean active) {
        // true resumes and false pauses the RpManager; repeated calls with the same value are
        // passed on unchanged.
        if (active) {
            rpManager.resume();
        } else {
            rpManager.pause();
        }
    }

    public void onMarkerClick(CaocaoMarker marker) {
        rpManager.onMarkerClick(marker);
    }

    /**
     * @return 该标记代表的推荐点，不是推荐点标记时为 null
     */
    public APoint getPoint(CaocaoMarker marker) {
        return rpManager.getPointFromMarker(marker);
    }

    /** 地图被清除后用上次的数据重新绘制 */
    public void redraw() {
        rpManager.redraw();
    }

    /**
     * May be replaced, or cleared with null, at any time; the next request() reads it.
     */
    public void setCancelChecker(CancelChecker cancelChecker) {
        this.cancelChecker = cancelChecker;
    }

    /**
     * 按地图中心请求推荐点。A request still in flight is replaced only when the cancel checker
     * allows it (or none is set).
     *
     * @param cityCode 城市编码，可为空串
     */
    public void request(double lat, double lng, String cityCode) {
        // Skips only when all three hold: a request is in flight, a checker is set, and the
        // checker reports not cancelable. Example: with requesting true and isCancelable() false,
        // the method returns here. With no checker set, the request is always forwarded.
        if (requesting && cancelChecker != null && !cancelChecker.isCancelable()) {
            return;
        }
        // cityCode goes into the request's orderId field, and adsorbEnable into needAdsorb.
        rpManager.onMapChanged(new RpManager.RecommendRequest()
                .setLatitude(lat)
                .setLongitude(lng)
                .setOrderId(cityCode)
                .setNeedAdsorb(adsorbEnable));
    }

    /** 地图中心是否在上车围栏内 */
    public boolean isInFence() {
        return rpManager.isInFence();
    }

    /**
     * 显示围栏内的点位弹层（围栏弹层开启时）：clearAll asks the current layer to show its dialog
     * again from its data.
     */
    public void showFencePoints() {
        // Nothing happens when the Builder left fenceEnable at its default of false.
        if (fenceEnable) {
            rpManager.clearAll();
        }
    }

    /**
     * Defaults: bizType 1, adsorbEnable true, fenceEnable false, refreshInterval 0, and every
     * other field null. No setter validates its argument.
     */
    public static class Builder {
        private String url;
        private CaocaoMap map;
        private int bizType = 1;
        private Activity activity;
        private RecommendListener recommendListener;
        private MarkerShowListener markerShowListener;
        private AdsorbListener adsorbListener;
        private FenceListener fenceListener;
        private boolean adsorbEnable = true;
        private boolean fenceEnable;
        private long refreshInterval;

        /** 推荐点服务地址 */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMap(CaocaoMap map) {
            this.map = map;
            return this;
        }

        public Builder setBizType(int bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setRecommendListener(RecommendListener listener) {
            this.recommendListener = listener;
            return this;
        }

        public Builder setMarkerShowListener(MarkerShowListener listener) {
            this.markerShowListener = listener;
            return this;
        }

        public Builder setAdsorbListener(AdsorbListener listener) {
            this.adsorbListener = listener;
            return this;
        }

        public Builder setFenceListener(FenceListener listener) {
            this.fenceListener = listener;
            return this;
        }

        /** 地图中心是否吸附到推荐点 */
        public Builder setAdsorbEnable(boolean enable) {
            this.adsorbEnable = enable;
            return this;
        }

        /** 是否允许显示围栏点位弹层 */
        public Builder setFenceEnable(boolean enable) {
            this.fenceEnable = enable;
            return this;
        }

        /** 最短请求间隔（毫秒） */
        public Builder setRefreshInterval(long millis) {
            this.refreshInterval = millis;
            return this;
        }

        /**
         * Each call makes a new manager with its own RpManager; the Builder is not reset, so it
         * can be reused.
         */
        public RecommendManager build() {
            return new RecommendManager(this);
        }
    }
}
