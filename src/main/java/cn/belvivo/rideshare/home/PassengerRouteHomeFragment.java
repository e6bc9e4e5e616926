/*
 * Hosts the passenger home page. It inflates a layout that embeds three child fragments (address
 * selection, pending trips and usual trips) plus an empty/error view, and drives them from
 * lifecycle callbacks and EventBus events. A presenter checks the current city and reports back
 * through onDataLoaded, which switches between the content container and the empty view. The
 * pending and usual lists reload on resume, when page index 0 is selected, and after login or
 * token expiry. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, so its subscribers receive events only between those two calls.
 */
package cn.belvivo.rideshare.home;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.utils.ClickGuard;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.home.contract.PassengerRouteHomeContract;
import cn.belvivo.rideshare.home.contract.PassengerRouteHomePresenter;
import cn.belvivo.rideshare.home.pendtravel.PendTravelFragment;
import cn.belvivo.rideshare.home.selectaddress.SelectAddressFragment;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.trip.usualtravel.UsualTravelFragment;
import cn.belvivo.rideshare.widget.PowerEmptyView;
import cn.belvivo.rideshare.widget.coordinatorholder.RsAutoSizeNestedScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 乘客端顺路首页
 *
 */
public class PassengerRouteHomeFragment extends RSBaseFragment implements PassengerRouteHomeContract.View {
    private final String logTag="PassengerHF";

    public static PassengerRouteHomeFragment newInstance() {
        return new PassengerRouteHomeFragment();
    }
    /**
     * The three child fragments come from the layout in onViewCreated, so they are null before
     * then or if the layout lacks them; every use checks for null.
     */
    private SelectAddressFragment selectAddressFragment;
    private PendTravelFragment pendTravelFragment;
    private UsualTravelFragment usualTravelFragment;
    private PowerEmptyView emptyView;
    private View rootView;
    private PassengerRouteHomePresenter presenter;
    private RsAutoSizeNestedScrollView scrollView;
    /**
     * Set from outside through setMainFragment and read only to size the empty view against the
     * main content area.
     */
    private MainFragment mainFragment;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rs_fragment_passenger_home, container, false);
        // Paired with the unregister in onDestroyView. Registering again without that call would
        // make EventBus reject the duplicate subscriber.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        selectAddressFragment = (SelectAddressFragment) getChildFragmentManager().findFragmentById(R.id.fragment_select_address);
        pendTravelFragment = (PendTravelFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pend_list);
        usualTravelFragment = (UsualTravelFragment) getChildFragmentManager().findFragmentById(R.id.fragment_usual_list);
        emptyView = view.findViewById(R.id.rs_passenger_home_empty);
        scrollView = view.findViewById(R.id.container_lay);
        // setUserVisibleHint can arrive before scrollView exists, and applyUserVisibility ignores
        // it then, so the current hint is pushed to the scroll view here once it is found.
        scrollView.setUserVisibleHint(getUserVisibleHint());
        // A retry repeats the whole startup load: the city check first, then both lists.
        emptyView.setRetryListener(new PowerEmptyView.RetryListener() {
            @Override
            public void onRetry() {
                loadCityData();
                refreshLists();
            }
        });
        // Posted so it runs after layout, when the main content view has a real height rather than
        // 0.
        emptyView.post(new Runnable() {
            @Override
            public void run() {
                // Skips the resize when no MainFragment was set or its view is already gone.
                if(getMainFragment()==null||getMainFragment().getView()==null){
                    return;
                }
                // The empty view fills the main content area minus 116dp. For example, with 1800px
                // of content and 116dp = 348px at 3x density, the height becomes 1452px.
                int height=getMainFragment().getView().findViewById(R.id.rd_fl_content_view).getHeight()-
                        SizeUtil.dpToPx(116);
                emptyView.getLayoutParams().height=height;
                // Assigning the same params object back asks the view to lay itself out again with
                // the new height.
                emptyView.setLayoutParams(emptyView.getLayoutParams());
            }
        });
        // The presenter must exist before loadCityData runs, because loadCityData does nothing
        // while presenter is null.
        presenter = new PassengerRouteHomePresenter(getContext(), this);
        loadCityData();

        AddressLocator.getInstance().requestLocation();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so both lists reload each time the page comes back to the
        // foreground.
        refreshLists();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder data) {
        if (ClickGuard.isLogEnabled()) {
            LogWriter.log(logTag, "onPageSelectRefresh page:" + data.getIndex());
        }
        // Only page index 0 triggers a reload. Other indexes are logged and ignored.
        if (data.getIndex() == 0) {
            refreshLists();
        }
    }


    private void refreshLists() {
        refreshPendList();

        refreshUsualList();
    }

    private void refreshSelectAddress() {
        if (selectAddressFragment != null) {
            selectAddressFragment.clearAddressTips();
        }

    }

    private void refreshPendList() {
        if (pendTravelFragment != null) {
            pendTravelFragment.loadData();
        }

    }

    private void refreshUsualList() {
        if (usualTravelFragment != null) {
            usualTravelFragment.refreshData();
        }

    }

    /**
     * With no current city in AppConfig, the failure view is shown at once and no request is made.
     * Otherwise the presenter requests the city by its code.
     */
    private void loadCityData() {
        if (presenter != null) {
            CityModel cityModel = AppConfig.getCurrentCity();
            if (cityModel == null) {
                showCityFailed();
            } else {
                presenter.requestCity(cityModel.getCityCode());
            }

        }
    }

    /**
     * Replaces the whole content container with the empty view, using the city-specific failure
     * text and image.
     */
    public void showCityFailed() {

        rootView.findViewById(R.id.rs_passenger_home_content).setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setAsFailed(getString(R.string.rs_home_city_get_failed), R.drawable.rs_img_default_positioning_failure);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder event) {

        CityModel cityModel = event.getCity();
        // A null city is ignored, so the previous state stays on screen.
        if (cityModel != null) {

            presenter.requestCity(cityModel.getCityCode());
        }

    }

    @Override
    public void onDataLoaded(boolean success, boolean visible, String errorTitle, String errorMsg) {
        if (success && visible) {
            emptyView.setVisibility(View.GONE);
            rootView.findViewById(R.id.rs_passenger_home_content).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rs_passenger_home_content).setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (success) {

                emptyView.showError(errorTitle, errorMsg);
            } else {
                emptyView.setAsFailed();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the address child, which is where address pickers are started from.
        // The result is dropped while that child is null.
        if (selectAddressFragment != null)
            selectAddressFragment.onActivityResult(requestCode, resultCode, data);

    }

    //token 过期时刷新面板
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent dto) {
        // Ignored while detached or not visible. The lists still reload later on resume or when
        // page 0 is selected.
        if (this.isDetached() || !this.isVisible()) {
            return;
        }

        refreshPendList();

        refreshUsualList();
        // Besides reloading both lists, this clears the address child's tips so they do not
        // outlive the expired session.
        refreshSelectAddress();
    }

    //登录成功后刷新面板
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent dto) {

        // The same visibility guard as for token expiry. After a successful login the lists reload
        // and the address tips are cleared.
        if (this.isDetached() || !this.isVisible()) {
            return;
        }


        refreshLists();

        refreshSelectAddress();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        applyUserVisibility(isVisibleToUser);
    }

    private void applyUserVisibility(boolean isVisibleToUser) {
        // Does nothing before onViewCreated has set scrollView. A visible hint also scrolls back
        // to the expanded top position.
        if (scrollView != null) {
            scrollView.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                resetScrollPosition();
            }
        }
    }
    public void resetScrollPosition() {
        // Expands when collapsed or not fully shown, so the tab always comes back in its
        // expanded position.
        if (!scrollView.isExpanded() || !scrollView.isAtTop()) {
            scrollView.resetScroll(true);
        }
    }

    /**
     * Must be called before the posted resize in onViewCreated runs, or the empty view keeps its
     * layout height.
     */
    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public MainFragment getMainFragment(){
        return mainFragment;
    }
}
