/*
 * Reads a remote switch for second confirmation and asks the search service whether a picked POI
 * or a recommended address already exists. Both check methods copy latitude, longitude and city
 * code into an AddressInfo, send it through SearchRepository.reportPoiView, and deliver the answer
 * asynchronously through ExistCallback.
 */
package cn.belvivo.common.travel.util;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.voice.model.PoiBean;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.search.SearchRepository;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

public class CarConfirmUtil {
    /**
     * True only when the ConfirmUseCar config's secondConfirm value is the string "1"; any other
     * value, or a missing key, gives false.
     */
    public static boolean isSecondConfirmEnabled() {
        JSONObject obj = ConfigManager.getConfig("ConfirmUseCar");
        return TextUtils.equals("1", obj.getString("secondConfirm"));
    }

    /**
     * Receives the existence answer at most once per check; false covers both a negative answer
     * and any failure.
     */
    public interface ExistCallback {
        void onResult(boolean exist);
    }

    /**
     * When the fragment is null, has no activity, or its activity is finishing, the method returns
     * without a request and the callback is never called, so callers must not wait on it. poiBean
     * must not be null.
     */
    public static void checkPoiExist(PoiBean poiBean, BaseFragment baseFragment, int orderType, int positionId, final ExistCallback callback) {
        if (baseFragment == null || baseFragment.getActivity() == null || baseFragment.getActivity().isFinishing()) {
            return;
        }

        SearchRepository searchRepository = new SearchRepository();
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setLat(poiBean.getLat());
        addressInfo.setLng(poiBean.getLng());
        addressInfo.setCityCode(poiBean.getCityCode());

        ApiCall.wrap(searchRepository.reportPoiView(addressInfo)).execute(new ActivityBizSubscriber<String>(baseFragment.getActivity()) {
            @Override
            protected void onCCSuccess(String ccApiResponse) {
                try {
                    JSONObject obj = JSON.parseObject(ccApiResponse);
                    // getBooleanValue yields false when existFlag is missing; a response that does
                    // not parse throws into the catch, which also reports false.
                    callback.onResult(obj.getBooleanValue("existFlag"));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(false);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMessage) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Follows the same flow as checkPoiExist, but the coordinates and city code come from the
     * recommended address, which must not be null.
     */
    public static void checkAddressExist(RecommendEndAddress address, BaseFragment baseFragment, int orderType, int positionId, final ExistCallback callback) {
        if (baseFragment == null || baseFragment.getActivity() == null || baseFragment.getActivity().isFinishing()) {
            return;
        }

        SearchRepository searchRepository = new SearchRepository();
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setLat(address.getLatitude());
        addressInfo.setLng(address.getLongitude());
        addressInfo.setCityCode(address.getCityCode());

        ApiCall.wrap(searchRepository.reportPoiView(addressInfo)).execute(new ActivityBizSubscriber<String>(baseFragment.getActivity()) {
            @Override
            protected void onCCSuccess(String ccApiResponse) {
                try {
                    JSONObject obj = JSON.parseObject(ccApiResponse);
                    callback.onResult(obj.getBooleanValue("existFlag"));
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(false);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMessage) {
                callback.onResult(false);
            }
        });
    }
}
