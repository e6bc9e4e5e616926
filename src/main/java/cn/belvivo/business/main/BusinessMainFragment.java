/*
 * Hosts the business entry screen and decides what fills fl_content_view. A user who is not logged
 * in, or who has no companies, gets the web page; a user with at least one company gets a
 * BusinessHomeFragment. onCreate registers with EventBus and the BUSINESS socket listener and
 * takes the map from the host activity, and onDestroy undoes both registrations. When a logged-in
 * user has no cached companies, loadData shows the loading overlay and asks the AirportContract
 * presenter for the list. handleCompanyList stores a fetched list on the user and opens the home
 * page, showError switches to the error overlay, and both error overlays offer a retry that reruns
 * loadData after a short delay.
 */
package cn.belvivo.business.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.business.R;
import cn.belvivo.business.BusinessSession;
import cn.belvivo.business.module.home.BusinessHomeFragment;
import cn.belvivo.business.module.webview.WebViewFragment;
import cn.belvivo.business.utils.BusinessUtils;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.DTO.UserCompany;
import cn.belvivo.common.base.BaseModuleFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.connection.SocketUtils;
import cn.belvivo.common.eventbusDTO.WebLoginSuccessEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.cityselect.CityModel;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 企业app Main
 *
 */
@Route(path = "/business/main")
public class BusinessMainFragment extends BaseModuleFragment implements View.OnClickListener {

    /**
     * Created once in onCreate and reused, so every switch to the web view loads the same
     * instance.
     */
    private WebViewFragment webViewFragment;

    private GifImageView loadingImage;
    private View errorContainer;
    private View noNetworkContainer;
    private View homeLoadingContainer;
    private View loadingContainer;
    private Handler handler;
    private View container;

    private CaocaoMapFragment mapFragment;
    /**
     * Posted by onClick after a delay; all it does is rerun loadData.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            loadData();
        }
    };

    private AirportContract presenter;


    /**
     * Overlay states for showStatus.
     */
    enum Status {NO_NETWORK, ERROR, NORMAL, LOADING}

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.business_frg_main, null);
        BusinessUtils.init(getContext());
        loadingImage = (GifImageView) view.findViewById(R.id.business_giv_home_loading);

        errorContainer = view.findViewById(R.id.common_error_container);
        view.findViewById(R.id.common_error_confirm).setOnClickListener(this);

        noNetworkContainer = view.findViewById(R.id.common_no_network_container);
        view.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);

        homeLoadingContainer = view.findViewById(R.id.business_home_loading_container);
        loadingContainer = view.findViewById(R.id.rl_loading_container);
        this.container = view.findViewById(R.id.rl_business_container);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the login events below are received
        // for the fragment's whole life.
        EventBus.getDefault().register(this);
        webViewFragment = WebViewFragment.getInstance();
        handler = new Handler();
        // Paired with removeListener for the same type in onDestroy.
        SocketUtils.addListener(SocketUtils.Type.BUSINESS, BusinessSession.getInstance());
        if (mMiddleBubble != null) {
            sv(mMiddleBubble);
        }
        // The hosting activity must implement MapFragmentHolder, otherwise this cast throws.
        mapFragment = ((cn.belvivo.common.map.MapFragmentHolder)getActivity()).getMapFragment();
        // Resets the shared map here and again in onDestroyView. If the host returns no map, both
        // steps are skipped.
        if (mapFragment != null) {
            mapFragment.clear(true);
            mapFragment.setMyLocationEnable(true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        ArrayList<UserCompany> list = UserPrefs.getUser().getCompanyList();
        if (list != null && list.size() > 0) {
            loadRootFragment(R.id.fl_content_view, createHomeFragment());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSuccess(WebLoginSuccessEvent webViewLoginSuccessEvent) {
        //Web登录成功通知
        loadRootFragment(R.id.fl_content_view, webViewFragment);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Routes on stored state. A user who is not logged in gets the web view. A logged-in user
        // with a non-empty cached company list gets the home page without a request. Any other
        // user has the list fetched.
        if (!UserPrefs.isLogin()) {
            showWebView();
        } else {
            ArrayList<UserCompany> list = UserPrefs.getUser().getCompanyList();
            if (list != null && list.size() > 0) {
                loadRootFragment(R.id.fl_content_view, createHomeFragment());
            } else {
                loadData();
            }
        }
    }

    private void loadData() {
        // The cast below assumes mPresenter holds the AirportContract returned from initPresenter.
        // The user ID is read from UserPrefs, so a logged-in user must be stored.
        showStatus(Status.LOADING);
        ((AirportContract) mPresenter).queryCompanyList(UserPrefs.getUser().getId());
    }

    public void handleCompanyList(ArrayList<UserCompany> list, String userName) {
        showStatus(Status.NORMAL);
        // Login is checked again here rather than trusted from the caller. A non-empty list is
        // saved onto the stored user, along with the real name, before the home page is built. An
        // empty or null list falls back to the web view.
        if (!UserPrefs.isLogin()) {
            showWebView();
        } else {
            if (list != null && list.size() > 0) {
                User user = UserPrefs.getUser();
                user.setCompanyList(list);
                user.setRealName(userName);
                UserPrefs.setUser(user);
                loadRootFragment(R.id.fl_content_view, createHomeFragment());
            } else {
                showWebView();
            }
        }
    }


    private void showWebView() {
        container.setBackgroundColor(Color.WHITE);
        loadRootFragment(R.id.fl_content_view, webViewFragment);
    }

    public void showError() {
        showStatus(Status.ERROR);
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onDestroy() {
        SocketUtils.removeListener(SocketUtils.Type.BUSINESS);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLocationListener(CaocaoAddressInfo addressInfo) {

    }

    @Override
    public void onCityChange(CityModel city) {

    }

    /**
     * Each branch splits the containers between sg and sv in its own way. LOADING is the only
     * state that starts the GIF; every other state clears it first.
     */
    private void showStatus(Status status) {
        if (status == Status.NO_NETWORK) {
            clearLoadingImage();
            sg(errorContainer, homeLoadingContainer);
            sv(noNetworkContainer, loadingContainer);
        } else if (status == Status.ERROR) {
            clearLoadingImage();
            sg(noNetworkContainer, homeLoadingContainer);
            sv(errorContainer, loadingContainer);
        } else if (status == Status.NORMAL) {
            clearLoadingImage();
            sg(noNetworkContainer, errorContainer, homeLoadingContainer, loadingContainer);
        } else if (status == Status.LOADING) {
            sg(noNetworkContainer, errorContainer);
            sv(homeLoadingContainer, loadingContainer);
            startLoadingAnimation();
        }
    }

    private void startLoadingAnimation() {
        // Skips decoding when the activity is gone or finishing, since getResources needs the
        // fragment attached to a live activity.
        if(getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
            try {
                // A new GifDrawable is decoded on each call, and setLoopCount(200) stops it after
                // 200 loops. If decoding throws an IOException, the image is left unchanged.
                GifDrawable bus = new GifDrawable(getResources(), R.drawable.business_img_loading_zuche);
                bus.setLoopCount(200);
                loadingImage.setImageDrawable(bus);
                bus.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void clearLoadingImage() {
        // Resource ID 0 removes the current drawable from the view.
        loadingImage.setImageResource(0);
    }

    protected AirportContract createPresenter() {
        presenter = new AirportContract(this);
        return presenter;
    }

    private BusinessHomeFragment createHomeFragment() {
        // The background turns transparent for the home page and white in showWebView. Each call
        // builds a new fragment and hands it the same bubble view.
        container.setBackgroundColor(Color.TRANSPARENT);
        BusinessHomeFragment fragment = new BusinessHomeFragment();
        fragment.setBubbleView(mMiddleBubble);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending retry, so retryRunnable cannot call loadData after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if (mapFragment != null) {
            mapFragment.clear(true);
        }
    }

    @Override
    public void onClick(View view) {
        // For example, tapping retry twice within 300 ms cancels the first posting, so loadData
        // runs once, about 300 ms after the second tap. The loading overlay shows at once, and
        // loadData sets LOADING again when it runs.
        if (view.getId() == R.id.common_error_confirm || view.getId() == R.id.common_no_network_confirm) {
            handler.removeCallbacksAndMessages(null);
            showStatus(Status.LOADING);
            handler.postDelayed(retryRunnable, 300);
        }
    }
}
