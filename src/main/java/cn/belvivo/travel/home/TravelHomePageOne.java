/*
 * Hosts the travel H5 home page in a bridge WebView and tracks a loading, error, no-network or
 * normal status. onCreateView wires the views, the WebView client and the JS bridge handlers, then
 * loads the page for the current city through initData. initData runs again after login, after
 * token expiry of any type but 2, and on retry taps. City data flows both ways: the page can set
 * the app's city through a bridge handler, and travel city events go back to the page through a
 * callback it left earlier. Events are received from onCreate until onDestroy.
 */
package cn.belvivo.travel.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger;
import belvivo.sdk.webview.handler.NativeGetDeviceInfoHandler;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.eventbusDTO.CityChangeEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.h5.handler.LoginHandler;
import cn.belvivo.common.h5.handler.LogoutHandler;
import cn.belvivo.common.h5.handler.NativeOpenURLHandler;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.travel.R;
import cn.belvivo.travel.config.ConstantValue;
import cn.belvivo.travel.eventbus.EventbusTravelChangeCityDto;
import cn.belvivo.travel.jsbridge.NativeChangeHomeCityInfoHandler;
import cn.belvivo.travel.jsbridge.NativeWaitingChangeHomeCityInfoHandler;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TravelHomePageOne extends BaseFragment<TravelHomeContract.Presenter> implements View.OnClickListener, TravelHomeContract.View {
    private final static String TAG = "TravelHomePageOne";
    private BridgeWebView mWvContent;
    private View mNoNetworkContainer;
    private View mErrorContainer;
    private GifImageView mGifLoading;
    /**
     * The city used to build the page URL and to skip repeated city events. It is set from
     * AppConfig on view creation, by the H5 change handler and by travel city events.
     */
    private CityModel mCurrentCityInfo;
    /**
     * Set by onReceivedError and cleared on each page start, so that onPageFinished picks ERROR
     * instead of NORMAL.
     */
    private boolean isError;
    private View rootView;
    /**
     * The callback the page left through the wait-for-city handler. It is null until the page
     * calls that handler, and each call replaces it.
     */
    private CallBackFunction mNotifyH5CityInfoFunction;
    private View mLoadingContainer;

    @Override
    protected TravelHomeContract.Presenter initPresenter() {
        return new TravelHomePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so the subscribers below receive events
        // for the fragment's whole lifetime, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.travel_frg_home_one, null);
        // May be null; initData then uses the default city code, and onEventBusChangeCity creates
        // a new city model.
        mCurrentCityInfo = AppConfig.getCurrentCity();
        // Order matters: initView must find mWvContent before anything is installed on it, and
        // initData runs last so the page loads with the client and handlers already in place.
        initView();
        initWebView();
        registerHandler();
        initData();
        return rootView;
    }

    @SuppressLint("MethodHeadPair")
    private void registerHandler() {
        //注册常用的h5交互
        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, mWvContent, new NativeOpenURLHandler());
        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, mWvContent, new LogoutHandler());
        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, mWvContent, new NativeGetDeviceInfoHandler());
        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, mWvContent, new LoginHandler(true));
        // 等待切换全局城市信息，分发当前城市设置事件
        NativeWaitingChangeHomeCityInfoHandler nativeWaitingChangeHomeCityInfoHandler = new NativeWaitingChangeHomeCityInfoHandler() {
            @Override
            protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
                Logger.debug(TAG, "更新注册事件");
                mNotifyH5CityInfoFunction = callBackFunction;
            }
        };
        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, mWvContent, nativeWaitingChangeHomeCityInfoHandler);
        // 切换全局城市信息
        NativeChangeHomeCityInfoHandler nativeChangeHomeCityInfoHandler = new NativeChangeHomeCityInfoHandler() {
            @Override
            protected void handle(Params params, CallBackFunction function) {
                // Takes the page's city only when the app's current city is missing, has no code,
                // or has a different code, and only when lat and lng are positive and the code is
                // non-empty. For example, code X at lat 30, lng 120 while the app holds Y becomes
                // the new city and is posted as a CityChangeEvent. The page gets no reply and is
                // not reloaded.
                if (params != null) {
                    CityModel cityInfo = AppConfig.getCurrentCity();
                    if (cityInfo == null || TextUtils.isEmpty(cityInfo.getCityCode())
                            || !cityInfo.getCityCode().equals(params.cityCode)) {
                        if (params.lat > 0 && params.lng > 0 && !TextUtils.isEmpty(params.cityCode)) {
                            CityModel currentCityInfo = new CityModel();
                            currentCityInfo.setCityCode(params.cityCode);
                            currentCityInfo.setCityName(params.cityName);
                            currentCityInfo.setLat(params.lat);
                            currentCityInfo.setLng(params.lng);
                            mCurrentCityInfo = currentCityInfo;
                            EventBus.getDefault().post(new CityChangeEvent(currentCityInfo));
                            Logger.debug(TAG, "收到修改城市：" + currentCityInfo.getCityCode());
                        }
                    }
                }
            }
        };

        UXJsBridgeManager.registerAndInstallIndividual(_mActivity, mWvContent, nativeChangeHomeCityInfoHandler);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent dto) {
        // Reloads for every token-expiry type except 2.
        if (dto.getType() != 2) {
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusChangeCity(EventbusTravelChangeCityDto dto) {
        // Empty codes are ignored. The code and name are set before parsing, so if lng fails to
        // parse, the old coordinates stay, and if lat fails, the new lng is kept beside the old
        // lat.
        if (!TextUtils.isEmpty(dto.getCityCode())) {
            // A repeat of the current city is skipped; a null mCurrentCityInfo gets a new model.
            if (mCurrentCityInfo != null && dto.getCityCode().equals(mCurrentCityInfo.getCityCode())) {
                return;
            }
            if (mCurrentCityInfo == null) {
                mCurrentCityInfo = new CityModel();
            }
            try {
                mCurrentCityInfo.setCityCode(dto.getCityCode());
                mCurrentCityInfo.setCityName(dto.getCityName());
                mCurrentCityInfo.setLng(Double.parseDouble(dto.getLng()));
                mCurrentCityInfo.setLat(Double.parseDouble(dto.getLat()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Until the page has left its callback, the change stays local and the page is not
            // told. The page is not reloaded here; it gets the event DTO as a JSON bridge
            // response.
            if (mNotifyH5CityInfoFunction != null) {
                mNotifyH5CityInfoFunction.onCallBack(new JSBResponseEntity<>(dto).toJsonString());
                Logger.debug(TAG, "通知自游行修改城市：" + new JSBResponseEntity(dto).toJsonString());
            }
        }
    }

    private void initWebView() {
        mWvContent.setWebViewClient(new MallWebViewClient(mWvContent));
    }

    private void initData() {
        // With no network, the status becomes NO_NETWORK and nothing loads; that status's retry
        // button calls back into initData.
        if (!NetworkUtil2.isNetworkAvailable((Context) _mActivity)) {
            changeStatus(Status.NO_NETWORK);
        } else {
            // Falls back to the app's default city when no current code is known. For example,
            // code C1 gives travel-ssr/home/C1?cityCode=C1, which H5Launcher.buildUrl then turns
            // into the final URL.
            String cityCode = AppConfig.getDefaultCityCode();
            if (mCurrentCityInfo != null && !TextUtils.isEmpty(mCurrentCityInfo.getCityCode())) {
                cityCode = mCurrentCityInfo.getCityCode();
            }
            String url = ConstantValue.MODULE_TRAVEL_HOME + "/" + cityCode + "?cityCode=" + cityCode;
            url = H5Launcher.buildUrl(url);
            loadUrl(url);
        }
    }

    private void initView() {
        mWvContent = rootView.findViewById(R.id.mall_web_view);
        mGifLoading = (GifImageView) rootView.findViewById(R.id.mall_giv_home_loading);
        mErrorContainer = rootView.findViewById(R.id.common_error_container);
        rootView.findViewById(R.id.common_error_confirm).setOnClickListener(this);
        mNoNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
        rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
        mLoadingContainer = rootView.findViewById(R.id.travel_home_loading_container);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the home-element event is posted again each time this page
        // starts.
        getView().setClickable(false);
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // Both retry buttons rerun initData, which checks the network again before loading.
        if (v.getId() == R.id.common_error_confirm) {
            initData();
        } else if (v.getId() == R.id.common_no_network_confirm) {
            initData();
        }

    }

    protected void loadUrl(final String url) {
        // Sets LOADING before the request. onPageStarted sets it again, and onPageFinished or
        // onReceivedError replace it.
        changeStatus(Status.LOADING);
        mWvContent.loadUrl(url);
    }

    @Override
    public void showErrorView() {
        changeStatus(Status.ERROR);
    }

    private void changeStatus(Status status) {
        // Only LOADING starts the GIF; every other status clears it first. For NO_NETWORK, ERROR
        // and LOADING, the one container given to sv is the one named by the status, and the other
        // two go to sg. NORMAL gives all three to sg.
        if (status == Status.NO_NETWORK) {
            this.stopAnim();
            sg(mErrorContainer, mLoadingContainer);
            sv(mNoNetworkContainer);
        } else if (status == Status.ERROR) {
            this.stopAnim();
            sg(mNoNetworkContainer, mLoadingContainer);
            sv(mErrorContainer);
        } else if (status == Status.NORMAL) {
            this.stopAnim();
            sg(mNoNetworkContainer, mErrorContainer, mLoadingContainer);
        } else if (status == Status.LOADING) {
            sg(mNoNetworkContainer, mErrorContainer);
            sv(mLoadingContainer);
            this.startAnim();
        }
    }

    private void startAnim() {
        // Returns early when there is no activity, since getResources needs one, or when the
        // activity is finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }
        try {
            // A new drawable is decoded on every LOADING status, and a decoding IOException is
            // only printed.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.travel_img_loading);
            gifDrawable.setLoopCount(200);
            mGifLoading.setImageDrawable(gifDrawable);
            gifDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopAnim() {
        // Resource 0 clears the view, which drops the GIF drawable that startAnim set.
        mGifLoading.setImageResource(0);
    }

    enum Status {NO_NETWORK, ERROR, NORMAL, LOADING}

    /**
     * Maps WebView callbacks to statuses. Each page start sets LOADING and clears isError, an
     * error sets the flag, and a finish picks ERROR or NORMAL from that flag.
     */
    public class MallWebViewClient extends BridgeWebViewClient {

        public MallWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Sets the flag so that the onPageFinished that follows keeps the error instead of
            // switching to NORMAL.
            changeStatus(Status.ERROR);
            isError = true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.error("webview_onPageStarted", url);
            changeStatus(Status.LOADING);
            isError = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.error("webview_onPageFinished", url);
            if (isError) {
                changeStatus(Status.ERROR);
            } else {
                changeStatus(Status.NORMAL);
            }
        }
    }
}
