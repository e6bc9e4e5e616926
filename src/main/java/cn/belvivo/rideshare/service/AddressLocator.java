/*
 * Process-wide singleton that turns coordinates into an address through the map SDK's reverse
 * geocoding. It reports every outcome as an EventBus event rather than a return value.
 * requestLocation geocodes the last position stored in AppSettings, keeps the result and its time,
 * and answers calls within 5 seconds of that from the cache. A locating flag lets only one such
 * request run at a time and is cleared whenever a result is posted. regeocode and locate geocode a
 * given point for listeners of AddressFlagBox, AddressFlagPair or AddressFlagTuple.
 */
package cn.belvivo.rideshare.service;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.service.entity.AddressFlagBox;
import cn.belvivo.rideshare.service.entity.AddressFlagPair;
import cn.belvivo.rideshare.service.entity.AddressFlagTuple;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址获取工具
 *  1.使用定位结果缓存
 *  2.逆地理编码接口
 *
 */

public class AddressLocator {

    private static AddressLocator instance;
    /**
     * Created lazily on the first requestLocation call.
     */
    private CaocaoLocationManager locationManager;
    /**
     * Written only by a successful requestRegeocodeByCache; read by getCurrentAddress and by the
     * 5-second cache check.
     */
    private CaocaoAddressInfo currentAddress;

    //定位时间缓存(缓存5s)
    private long lastLocateTime = 0L;
    //定位锁
    private volatile boolean locating = false;

    private AddressLocator() {
    }

    public static AddressLocator getInstance() {
        if (instance == null) {
            synchronized (AddressLocator.class) {
                if (instance == null) {
                    instance = new AddressLocator();
                }
            }
        }
        return instance;
    }

    /**
     * With no stored position it fails at once. Otherwise the SDK callback counts only result code
     * 1000 with a non-null address as success, and it updates the cache before posting so
     * listeners calling getCurrentAddress see the new value.
     */
    private void requestRegeocodeByCache() {
        LocationInfo info = AppSettings.getCurrentLocation();
        if (info == null) {
            postLocateResult(false, null);
        } else {
            CCSearch.getInstance().createGeographyManager()
                    .regeocodeSearch(CommonUtil.getContext(), info.getLat(), info.getLng(), new CaocaoOnRegeoListener() {
                        @Override
                        public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {
                            if (i == 1000 &&
                                    caocaoAddressInfo != null) {
                                //缓存定位时间
                                lastLocateTime = System.currentTimeMillis();
                                //缓存定位地址
                                currentAddress = caocaoAddressInfo;
                                //发送定位结果
                                postLocateResult(true, caocaoAddressInfo);
                            } else {
                                postLocateResult(false, null);
                            }
                        }
                    });
        }
    }

    //发送定位结果
    private void postLocateResult(boolean locateSuccess, CaocaoAddressInfo address) {
        //释放locating锁
        locating = false;
        // Cached and fresh results both reach subscribers as AddressFlagTuple, with a null address
        // on failure.
        EventBus.getDefault().post(new AddressFlagTuple(locateSuccess, address));
    }


    /**
     * 逆地址解析
     *
     * @param isJustAddress true:直接将address包装在FlagBox中 false:用FlagPair包装address
     */
    public void regeocode(CaocaoLatLng latLng, boolean isJustAddress) {
        CCSearch.getInstance().createGeographyManager()
                .regeocodeSearch(CommonUtil.getContext(), latLng, new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {
                        if (i == 1000
                                && caocaoAddressInfo != null) {
                            if (isJustAddress) {
                                EventBus.getDefault().post(new AddressFlagBox(true, caocaoAddressInfo));
                            } else {
                                EventBus.getDefault().post(new AddressFlagPair(true, caocaoAddressInfo));
                            }
                        }else{
                            // On failure the SDK's address object is still forwarded as is, null
                            // or not, with the flag false; listeners must check the flag rather
                            // than the address.
                            if (isJustAddress) {
                                EventBus.getDefault().post(new AddressFlagBox(false, caocaoAddressInfo));
                            } else {
                                EventBus.getDefault().post(new AddressFlagPair(false, caocaoAddressInfo));
                            }
                        }
                    }
                });
    }

    /**
     * The address at a given point (a city picked by the user), posted as the location result; the
     * cached current address is left as it is.
     */
    public void locate(CaocaoLatLng latLng) {
        CCSearch.getInstance().createGeographyManager()
                .regeocodeSearch(CommonUtil.getContext(), latLng, new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int i) {
                        // This never touches lastLocateTime or the locating flag, so it neither
                        // blocks nor is blocked by requestLocation.
                        boolean success = i == 1000 && caocaoAddressInfo != null;
                        EventBus.getDefault().post(new AddressFlagTuple(success, success ? caocaoAddressInfo : null));
                    }
                });
    }

    /**
     * 获取当前地址
     * @return 尚无定位结果时 返回null
     */
    public CaocaoAddressInfo getCurrentAddress() {
        return currentAddress;
    }

    /**
     * 发送定位请求 结果通过事件发送
     * <p>
     * 定位5s内重复定位  无论多少次自动返回最后一次定位结果
     */
    public void requestLocation() {
        if (locationManager == null) {
            locationManager = CCLocation.getInstance().createLocationManager();
        }
        // A second call while a request runs returns without posting; that caller receives the
        // pending request's broadcast event instead.
        if (locating) {
            return;
        }
        locating = true;
        // Example: last success at time t. A call at t+3000 ms posts the cached address at once; a
        // call at t+6000 ms starts a new geocode. If no address is cached inside the window, the
        // call also falls through to a fresh geocode.
        if (System.currentTimeMillis() - lastLocateTime < 5000) {
            if (currentAddress != null) {
                //小于5s  查询缓存 返回定位结果
                postLocateResult(true, currentAddress);
                return;
            }
        }
        //使用缓存的位置做逆地理编码
        requestRegeocodeByCache();
    }

}
