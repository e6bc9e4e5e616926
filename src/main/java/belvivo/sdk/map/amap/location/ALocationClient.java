/*
 * Wraps one AMap location client behind the adapter's location-client interface. The constructor
 * builds the client with the given option and routes each AMap result through an inner listener.
 * That listener hands the adapter listener the error code and, on success only, an address info
 * built by toAddressInfo. startLocation, stopLocation and onDestroy forward to the client while it
 * exists; onDestroy also drops it, so later starts report an init failure. The two static builders
 * make the options for repeated and single fixes that the manager passes in.
 */
package belvivo.sdk.map.amap.location;

import android.content.Context;

import belvivo.sdk.map.adapter.location.CaocaoLocationClient;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.intef.IMapReal;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位客户端适配。
 * When the AMap client cannot be created (privacy not agreed, or the SDK cannot run here), every
 * startLocation reports ERROR_CODE_FAILURE_INIT through the listener instead of a fix.
 */
public class ALocationClient implements CaocaoLocationClient, IMapReal<ALocationClient, AMapLocationClient> {

    /**
     * Null when construction failed or after onDestroy; the start, stop and destroy paths check it
     * before use.
     */
    private AMapLocationClient mClient;
    private final CaocaoLocationListener mListener;

    /**
     * Kept as a field so onDestroy can unregister the same instance that was registered.
     */
    private final AMapLocationListener mAMapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (mListener == null) {
                return;
            }
            // A null AMap result is still reported, as an unknown error with no address.
            if (aMapLocation == null) {
                mListener.onLocationListener(AMapLocation.ERROR_CODE_UNKNOWN, null);
                return;
            }
            int errorCode = aMapLocation.getErrorCode();
            mListener.onLocationListener(errorCode, errorCode == AMapLocation.LOCATION_SUCCESS ? toAddressInfo(aMapLocation) : null);
        }
    };

    public ALocationClient(Context context, AMapLocationClientOption option, CaocaoLocationListener listener) {
        mListener = listener;
        try {
            // The application context is used so the client does not hold on to the caller's
            // context, such as an Activity.
            mClient = new AMapLocationClient(context.getApplicationContext());
            mClient.setLocationOption(option);
            mClient.setLocationListener(mAMapListener);
        } catch (Throwable e) {
            e.printStackTrace();
            mClient = null;
        }
    }

    /**
     * 高德定位结果转为地址信息
     */
    public static CaocaoAddressInfo toAddressInfo(AMapLocation location) {
        // Copies each field one to one from the AMap fix; the title choice below is the only place
        // a value is checked.
        CaocaoAddressInfo info = new CaocaoAddressInfo();
        info.setLat(location.getLatitude());
        info.setLng(location.getLongitude());
        info.setCityCode(location.getCityCode());
        info.setCityName(location.getCity());
        info.setAdCode(location.getAdCode());
        info.setAdName(location.getDistrict());
        // The POI name is preferred as the title; the AOI name stands in when there is none.
        info.setTitle(location.getPoiName() != null && location.getPoiName().length() > 0 ? location.getPoiName() : location.getAoiName());
        info.setAddress(location.getAddress());
        info.setAccuracy(location.getAccuracy());
        info.setBearing(location.getBearing());
        info.setSpeed(location.getSpeed());
        info.setProvider(location.getProvider());
        info.setTime(location.getTime());
        info.setLocationType(location.getLocationType());
        return info;
    }

    @Override
    public void startLocation() {
        if (mClient == null) {
            if (mListener != null) {
                mListener.onLocationListener(AMapLocation.ERROR_CODE_FAILURE_INIT, null);
            }
            return;
        }
        mClient.startLocation();
    }

    @Override
    public void stopLocation() {
        if (mClient != null) {
            mClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        if (mClient != null) {
            // The listener is unregistered before the client is destroyed, and the field is
            // cleared so a second call does nothing.
            mClient.unRegisterLocationListener(mAMapListener);
            mClient.onDestroy();
            mClient = null;
        }
    }

    @Override
    public AMapLocationClient getReal() {
        return mClient;
    }

    @Override
    public ALocationClient setReal(AMapLocationClient real) {
        // The client is stored as given; no option or listener is set on it here, so it keeps
        // whatever it already had.
        mClient = real;
        return this;
    }

    /**
     * 连续定位参数
     */
    static AMapLocationClientOption buildIntervalOption(long interval, boolean needAddress, boolean gpsFirst, boolean sensorEnable, long httpTimeOut) {
        // High-accuracy mode with repeated fixes, one every interval milliseconds; the other flags
        // pass through to AMap unchanged.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(false);
        option.setInterval(interval);
        option.setNeedAddress(needAddress);
        option.setGpsFirst(gpsFirst);
        option.setSensorEnable(sensorEnable);
        option.setHttpTimeOut(httpTimeOut);
        // Mock locations are accepted only where the app turned the mock switch on (debug builds).
        option.setMockEnable(WholeConfig.isMockEnable());
        return option;
    }

    /**
     * 单次定位参数
     */
    static AMapLocationClientOption buildOnceOption(boolean needAddress, boolean gpsFirst, boolean sensorEnable, boolean onceLocationLatest,
                                                    boolean cacheEnable, long httpTimeOut) {
        // Asks for a single high-accuracy fix; onceLocationLatest and cacheEnable pass through to
        // AMap's settings of the same names.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        option.setOnceLocationLatest(onceLocationLatest);
        option.setNeedAddress(needAddress);
        option.setGpsFirst(gpsFirst);
        option.setSensorEnable(sensorEnable);
        option.setLocationCacheEnable(cacheEnable);
        option.setHttpTimeOut(httpTimeOut);
        option.setMockEnable(WholeConfig.isMockEnable());
        return option;
    }
}
