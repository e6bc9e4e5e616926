/*
 * Handles the H5 "nativeGetAddress" call by letting the user pick an address on a native page and
 * returning it as JSON. The handle method checks login, stores the callback and params, and sets
 * two style flags. It then opens WebViewAssistActivity. When that activity posts an EventBusCreate
 * for this handler, onEventBusCreate uses the flags to launch one of three pages from it,
 * registering this handler for the result. onActivityResult turns that result into the bridge
 * response, so handle must run before the event arrives.
 */
package cn.belvivo.common.h5.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.draw.adapter.base.RpPoint;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.assist.EventBusCreate;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapAddressResultDTO;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.RecommendStartAddress;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 去搜索页
 *
 */
@JsBridgeHandler
public class NativeGetAddressHandler extends JSBHandler<NativeGetAddressHandler.Params> implements WebViewAssistActivity.ActivityResultCallback {
    private static final String TAG = "NativeGetA";


    /**
     * Returned by getMethodName as the name this handler answers to.
     */
    private static final String METHOD_NAME = "nativeGetAddress";



    /**
     * Stored by handle and used later by onActivityResult, which reports every outcome through it.
     */
    private CallBackFunction callBackFunction;
    /**
     * Kept because startAddress runs later from the EventBus event, not from handle.
     */
    private Params params;
    private boolean isStyleRecommendStart = false;//表现形式是否为推荐起点(searchStyle 为 "1")
    private boolean isUniversalCopy = false;//是否使用通途样式

    /**
     * Used by both recommend-style routes; in recommend mode onActivityResult answers 502 for any
     * other request code.
     */
    private static final int REQUEST_RECOMMEND_CODE = 11;

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        Activity activity = getActivity();

        // The login check comes before the activity check, so a logged-out user always gets a 500
        // response, even when no activity is available.
        if (!UserPrefs.isLogin()) {
            ToastUtil.showMessage("帐号未登录");
            callBackFunction.onCallBack(new JSBResponseEntity(500, "帐号未登录").toJsonString());
            return;
        }

        // With no activity nothing is started and the callback is not called, so the page receives
        // no reply.
        if (activity == null) {
            return;
        }
        // Callback, params and flags must be set before the assist activity starts, because the
        // event handler and the result callback read them.
        this.callBackFunction = callBackFunction;
        this.params = params;
        String searchStyle = params.getSearchStyle();
        Logger3.i(TAG, "  searchStyle:" + searchStyle);
        // TextUtils.equals accepts null, so a missing searchStyle simply gives false; only the
        // exact string "1" selects the recommend-start style.
        this.isStyleRecommendStart = TextUtils.equals("1", searchStyle);

        String commonStyleForMapSelect = params.getCommonStyleForMapSelect();
        Logger3.i(TAG, "  commonStyleForMapSelect:" + commonStyleForMapSelect);
        this.isUniversalCopy = TextUtils.equals("1", commonStyleForMapSelect);

        //打开自定义 activity 获取选定的地址
        activity.startActivity(WebViewAssistActivity.intent(activity, this));
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration lets the EventBusCreate posted by WebViewAssistActivity reach this handler;
        // onDestory removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestory() {
        super.onDestory();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the pages below are launched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCreate(EventBusCreate eventBusCreate) {
        // Every registered handler receives each EventBusCreate, so events for other handlers'
        // assist activities are ignored here.
        if (!eventBusCreate.equalsHandler(this)) {
            return;
        }
        // Flow choice: searchStyle "1" with commonStyleForMapSelect "1" goes to
        // goToRecommendAddress, searchStyle "1" alone goes to startAddressRecommend, and anything
        // else goes to the search page.
        if (isStyleRecommendStart) {
            if(isUniversalCopy){
                goToRecommendAddress(eventBusCreate.getWebViewAssistActivity());
            }else {
                startAddressRecommend(eventBusCreate.getWebViewAssistActivity());
            }
        } else {
            startAddress(eventBusCreate.getWebViewAssistActivity());
        }
    }

    private void goToRecommendAddress(WebViewAssistActivity webViewAssistActivity) {
        Logger3.i(TAG, "goToRecommendAddress ");
        // The result callback is set before navigating, so the page's result comes back to
        // onActivityResult under REQUEST_RECOMMEND_CODE.
        webViewAssistActivity.setActivityResultCallback(this);
        Router.buildPostcard("/common/recommendAddress")
                .withSerializable("start_address_info", null)
                .withSerializable("map_address_order_info", null)
                .navigation(webViewAssistActivity, REQUEST_RECOMMEND_CODE);
    }

    private void startAddress(WebViewAssistActivity webViewAssistActivity) {
        Logger3.i(TAG, "  startAddressRecommend ");
        // Returns without opening a page or answering the callback.
        if (params == null) {
            Logger3.i(TAG, "参数非法");
            return;
        }
        int bizFlag = params.getBizFlag();

        int searchType = params.getSearchType();
        String cityCode = params.getCityCode();
        String cityName = params.getCityName();
        Logger3.i(TAG, "  isStyleRecommendStart:" + isStyleRecommendStart);

        // Only searchType 1 means a start address; 0, 2 or any other value becomes END.
        AddressConfig.Type type = searchType == 1 ? AddressConfig.Type.START : AddressConfig.Type.END;

        // For an END search, the guide is marked as shown when the saved address has the same
        // non-empty city code and city name as the request.
        if (type == AddressConfig.Type.END) {
            AddressInfo saveAddress = AppSettings.getSavedAddress();

            if (saveAddress != null && !TextUtils.isEmpty(cityCode)
                    && !TextUtils.isEmpty(cityName) && cityCode.equals(saveAddress.getCityCode()) && cityName.equals(saveAddress.getCityName())) {
                AppSettings.setGuideShown(true);
            }
        }

        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setBiz(bizFlag);

        // A single AddressConfig, so the search page asks for one address of the chosen type.
        List<AddressConfig> addressConfigs = new ArrayList<>();
        addressConfigs.add(new AddressConfig(type));

        searchConfig.setAddressConfigs(addressConfigs);

        //打开搜索页
        SearchManager.openSearch(webViewAssistActivity, searchConfig);
        Logger3.i(TAG, "jsbridge 打开搜搜界面");

        // Registers this handler on the assist activity so the search page's result reaches
        // onActivityResult.
        webViewAssistActivity.setActivityResultCallback(this);
    }

    private void startAddressRecommend(WebViewAssistActivity webViewAssistActivity) {
        Logger3.i(TAG, "  startAddressRecommend ");
        webViewAssistActivity.setActivityResultCallback(this);
        // The order info sent to the recommend-start page uses fixed values: order type 17 and biz
        // 1.
        MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
        orderInfo.setOrderType(17);
        orderInfo.setBiz(1);
        Router.buildPostcard("/commonTravel/recommendStart")
                .withSerializable("start_address_info", null)
                .withSerializable("map_address_order_info", orderInfo)
                .navigation(webViewAssistActivity, REQUEST_RECOMMEND_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, WebViewAssistActivity webViewAssistActivity) {
        // Recommend-style flows return a serialized DTO in the extras, while the plain search
        // returns a result that SearchManager decodes itself.
        if (!isStyleRecommendStart) {
            HashMap<AddressConfig.Type, AddressInfo> addressInfoMap = SearchManager.getSearchResult(requestCode, resultCode, data);

            // A null map from SearchManager is reported as 502.
            if (addressInfoMap == null) {
                callBackFunction.onCallBack(new JSBResponseEntity(502, "地图地址搜索异常").toJsonString());
                return;
            }
            AddressInfo startAddress = addressInfoMap.get(AddressConfig.Type.START);
            AddressInfo endAddress = addressInfoMap.get(AddressConfig.Type.END);
            if (startAddress != null) {
                // Only a start address is saved back to AppSettings.
                AppSettings.setSavedAddress(startAddress);
            }
            // The start address is sent if present, otherwise the end address; if both are null,
            // the entity is built with null.
            callBackFunction.onCallBack(new JSBResponseEntity(startAddress == null ? endAddress : startAddress).toJsonString());
        } else {

            // A wrong request code, a non-OK result or missing extras each give 502; a JSON string
            // that parses to null gives 501.
            if (requestCode == REQUEST_RECOMMEND_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (null != data.getExtras()) {
                        // The picked result comes as a JSON string under "map_address_result_str",
                        // which fastjson parses into MapAddressResultDTO.
                        String stringExtra = data.getExtras().getString("map_address_result_str");
                        Logger3.i(TAG, "onActivityResult:" + stringExtra);
                        MapAddressResultDTO resultDTO = JSON.parseObject(stringExtra, MapAddressResultDTO.class);
                        RecommendStartAddress startAddress = new RecommendStartAddress();
                        if (resultDTO != null) {
                            //起点信息需要传给h5
                            RpPoint adsorbPoint = resultDTO.getAdsorbPoint();
                            if (adsorbPoint != null) {
                                // Appending "" turns the rule id into the string that the
                                // RecommendStartAddress setter takes.
                                startAddress.setRuleId(adsorbPoint.getRuleId()+"");
                                startAddress.setRecommendAreaIndex(adsorbPoint.getAreaIndex());
                            }

                            startAddress.setRecommendPic(resultDTO.getRouteImage());

                            startAddress.setTypeCode(resultDTO.getStartAddress().getTypeCode());
                            startAddress.setSpotCode(resultDTO.getStartAddress().getSpotCode());
                            startAddress.setTitle(resultDTO.getStartAddress().getTitle());
                            startAddress.setAddress(resultDTO.getStartAddress().getAddress());
                            // Latitude and longitude are sent to the page as strings.
                            startAddress.setLat(resultDTO.getStartAddress().getLat() + "");
                            startAddress.setLng(resultDTO.getStartAddress().getLng() + "");
                            startAddress.setCityCode(resultDTO.getStartAddress().getCityCode());
                            startAddress.setCityName(resultDTO.getStartAddress().getCityName());
                            startAddress.setAdCode(resultDTO.getStartAddress().getAdCode());
                            startAddress.setAdName(resultDTO.getStartAddress().getAdName());
                            startAddress.setPoiId(resultDTO.getStartAddress().getPoiId());

                            Logger3.i(TAG, "回调给h5:" + JSON.toJSONString(startAddress));

                            callBackFunction.onCallBack(new JSBResponseEntity(startAddress).toJsonString());

                        } else {
                            callBackFunction.onCallBack(new JSBResponseEntity(501, "数据解析异常").toJsonString());
                        }
                    } else {
                        callBackFunction.onCallBack(new JSBResponseEntity(502, "地图地址搜索异常").toJsonString());
                    }
                } else {
                    callBackFunction.onCallBack(new JSBResponseEntity(502, "地图地址搜索异常").toJsonString());
                }
            } else {
                callBackFunction.onCallBack(new JSBResponseEntity(502, "地图地址搜索异常").toJsonString());
            }
        }
    }

    /**
     * Request fields read by handle and startAddress: searchStyle and commonStyleForMapSelect
     * choose the flow, and the rest set up the search page. The int fields stay 0 unless set.
     */
    public static class Params extends JSBRequestParams {
        private int bizFlag;
        private int searchType;
        private String cityCode;
        private String cityName;
        private String searchStyle;
        private String commonStyleForMapSelect;

        public int getBizFlag() {
            return bizFlag;
        }

        public int getSearchType() {
            return searchType;
        }

        public void setBizFlag(int bizFlag) {
            this.bizFlag = bizFlag;
        }

        public void setSearchType(int searchType) {
            this.searchType = searchType;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getSearchStyle() {
            return searchStyle;
        }

        public void setSearchStyle(String searchStyle) {
            this.searchStyle = searchStyle;
        }

        public String getCommonStyleForMapSelect() {
            return commonStyleForMapSelect;
        }

        public void setCommonStyleForMapSelect(String commonStyleForMapSelect) {
            this.commonStyleForMapSelect = commonStyleForMapSelect;
        }
    }
}
