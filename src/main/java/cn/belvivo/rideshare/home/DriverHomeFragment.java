/*
 * Driver home tab that picks which child page fills R.id.container: the route page or the audit
 * page. On view creation it registers with EventBus and the shared DriverAuditPresenter, puts in
 * the audit page and starts loading; onResume, a city change, token events and retry all load
 * again. A logged-in user's load asks the presenter for the audit status, guarded by the
 * requesting flag. onAuditStatusResult then shows the audit page at status 2000 or runs the city
 * check for any other status, while a logged-out user goes straight to the city check. The city
 * check shows the route page only for an open city and status 3000; otherwise it shows the audit
 * page or an unsupported-city notice.
 */
package cn.belvivo.rideshare.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.LogWriter;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.home.entity.CheckCityOpen;
import cn.belvivo.rideshare.home.entity.ExpiredTokenEvent;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.DriverAuditPresenter;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.verify.home.DriverAuditHomeContainerFragment;
import cn.belvivo.rideshare.widget.PowerEmptyView;
import cn.belvivo.rideshare.widget.coordinatorholder.RsAutoSizeNestedScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼车司机Home页
 */
public class DriverHomeFragment extends RSBaseFragment implements
        View.OnClickListener,
        DriverAuditPresenter.DriverAuditCallback {
    private static final String TAG = "DriverHomeM";
    private View containerView;
    private PowerEmptyView emptyView;
    private RsAutoSizeNestedScrollView scrollView;

    private DriverAuditPresenter presenter;
    /**
     * 本地缓存一份最新的审核状态
     */
    private DriverAuditStatus auditStatus;
    private boolean needRefresh = false;
    /**
     * Set by requestData and cleared by onAuditStatusResult or onDestroyView. While it is true,
     * further audit requests are dropped, so repeated resumes and events do not stack calls.
     */
    private boolean requesting = false;

    private MainFragment mainFragment;

    public static DriverHomeFragment newInstance() {
        return new DriverHomeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the boolean extra refreshStatus from the host activity's intent. needRefresh keeps
        // its current value when the intent has no extras.
        Bundle bundle = null;
        if (getActivity() != null && getActivity().getIntent() != null) {
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle != null) {
            needRefresh = bundle.getBoolean("refreshStatus", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rs_fragment_driver_home_container,
                container, false);
        containerView = view.findViewById(R.id.container);
        emptyView = view.findViewById(R.id.page_data_status_view);
        // Retry from the status view runs the same load path as onResume.
        emptyView.setRetryListener(new PowerEmptyView.RetryListener() {
            @Override
            public void onRetry() {
                loadData();
            }
        });
        scrollView = view.findViewById(R.id.container_lay);
        // Copies the current visibility hint so the scroll view is correct even before any later
        // setUserVisibleHint call.
        scrollView.setUserVisibleHint(getUserVisibleHint());

        // Must run after the three views are found, because loadData inside it switches them to
        // the loading state.
        initPresenter();

        // Paired with the unregister in onDestroyView, so events only arrive while the view
        // exists.
        EventBus.getDefault()
                .register(DriverHomeFragment.this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault()
                .unregister(DriverHomeFragment.this);
        // The presenter is a shared instance from getInstance, so removing this callback stops
        // results from reaching a destroyed view.
        if (presenter != null) {
            presenter.removeCallback(DriverHomeFragment.this);
        }
        // The answer of a request still on its way no longer reaches this page.
        requesting = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display, initPresenter and onResume both load. For a logged-in user the second
        // call is dropped by the requesting guard while the first is still pending.
        loadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data nothing is forwarded to the child page.
        if (data != null) {
            dispatchResult(requestCode, resultCode, data.getExtras());
        }
    }

    public void dispatchResult(int requestCode, int resultCode, Bundle bundle) {
        // Only successful results for request codes 10 and 11 are passed on. They go to the route
        // page, found by its class-name tag, with the extras rewrapped in a new Intent; the call
        // stops if that page is absent.
        if (resultCode == Activity.RESULT_OK && (requestCode == 10 || requestCode == 11)) {
            FragmentManager fm = getChildFragmentManager();
            Fragment fragment = fm.findFragmentByTag(DriverRouteHomeFragment.class
                    .getSimpleName());
            if (fragment == null) {
                return;
            } else {
                Intent intent = new Intent();
                intent.putExtras(bundle);
                fragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Reloads only when neither child page is attached under its tag, for example after a failed
     * load left the container empty.
     */
    private void reloadIfNoHome() {
        FragmentManager fm = getChildFragmentManager();
        Fragment driverAuditFragment = fm.findFragmentByTag(DriverAuditHomeContainerFragment.class
                .getSimpleName());
        Fragment driverRouteFragment = fm.findFragmentByTag(DriverRouteHomeFragment.class
                .getSimpleName());
        if (driverAuditFragment == null && driverRouteFragment == null) {
            LogWriter.log(TAG,
                    "");
            loadData();
        } else {
            LogWriter.log(TAG,
                    "");
        }
    }

    /**
     * 页面tab change事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder data) {
        LogWriter.log(TAG,
                "onPageSelectRefresh page:" + data.getIndex());
        // Only a switch to tab index 1 leads to the reload check.
        if (data.getIndex() == 1) {
            reloadIfNoHome();
        }
    }

    /**
     * 首页切换城市, 如果切换了城市刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder event) {
        loadData();
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent dto) {
        // An ExpiredTokenEvent reloads everything. Any other token event whose type is not 2 drops
        // the cached status and falls back to the audit page, and type 2 is ignored.
        if (dto instanceof ExpiredTokenEvent) {
            loadData();
            return;
        }
        if (dto.getType() != 2) {
            auditStatus = null;
            showHomeFragment(false);
        }

    }

    private void initPresenter() {
        // Adds the audit page at once so the container is not empty before the first result
        // arrives.
        presenter = DriverAuditPresenter.getInstance(getContext());
        presenter.addCallback(DriverHomeFragment.this);
        showHomeFragment(false);
        loadData();
    }

    /**
     * Hides the child pages and shows the loading message in the status view inside the scroll
     * view. showContent does the reverse.
     */
    private void showLoadingState() {
        containerView.setVisibility(View.GONE);
        emptyView.showStatus(getString(R.string.rs_home_loading_tx),
                "",
                R.drawable.rs_img_carpooling_loading);
        emptyView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        containerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
    }

    @Override
    public void onExpressResult(boolean showLoading, String loadingMsg, boolean cancelable) {
    }

    @Override
    public void onAuditStatusResult(boolean success, String message, DriverAuditStatus status) {
        // The guard is cleared first so a new request can start even when this result is not
        // shown. The UI is only touched while getContext is non-null, that is while attached.
        requesting = false;
        LogWriter.log(TAG,
                "getAuditStatusCallBack status:" + success);
        auditStatus = status;
        if (getContext() != null) {
            if (success) {
                // Status 2000 goes straight to the audit page without a city check, and every
                // other status goes through checkCityOpen.
                if (auditStatus.getAuditStatus() != 2000) {
                    checkCityOpen();
                } else {
                    showContent();
                    showHomeFragment(false);
                }
            } else {
                // On failure the status view switches to its failed state, and a toast shows the
                // message if it is not empty.
                emptyView.setAsFailed();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showMessage(message);
                }
            }
        }
    }

    private void checkCityOpen() {
        CityModel cityModel = AppConfig.getCurrentCity();
        // An empty city code is sent when no current city is set.
        String cityCode = "";
        if (cityModel != null) {
            cityCode = cityModel.getCityCode();
        }
        ApiCallback callback = new ApiCallback() {
            @Override
            protected void onCCSuccess(Object responseResult) {
                CheckCityOpen result = (CheckCityOpen) responseResult;
                onCityChecked(result);
            }

            protected void onCityChecked(CheckCityOpen result) {
                //是否支持开通拼车,true支持
                if (result.isCheckResult()) {
                    showContent();
                    // Only audit status 3000 shows the route page. A null status, as on the
                    // logged-out path, or any other value shows the audit page.
                    if (auditStatus != null && 3000 == auditStatus.getAuditStatus()) {
                        showHomeFragment(true);
                    } else {
                        showHomeFragment(false);
                    }
                } else {
                    // For an unsupported city the status view shows the text and image from the
                    // response. The child pages stay hidden because showLoadingState hid them.
                    emptyView.showStatus(result.getText(),
                            result.getImage(),
                            R.drawable.rs_img_illustration_upgrade);
                    emptyView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // Shows the failed state, so the retry listener can start another load.
                emptyView.setAsFailed();
            }
        };

        // Loading is shown before the call. Logged-in users are checked with their user id, others
        // by city code alone.
        showLoadingState();
        if (RideshareUtils.isLoggedIn()) {
            RideshareApi2.checkCityOpenByPoint(RideshareUtils.getUserId(), cityCode, "").bind(DriverHomeFragment.this).execute(callback);
        } else {
            RideshareApi2.checkCityOpen(cityCode, "").bind(DriverHomeFragment.this).execute(callback);
        }
    }

    /**
     * Leaves one of the two child pages in R.id.container, each found by its class simple-name
     * tag. True adds or shows the route page and removes the audit page. False does the reverse
     * and passes the latest auditStatus to the audit page, through newInstance when it is created
     * or through setAuditStatus when it already exists.
     */
    private void showHomeFragment(boolean hasDriverInfo) {
        LogWriter.log(TAG,
                "showDriverHomeFragment show:" + hasDriverInfo);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // 展示路线Fragment
        Fragment driverRouteFragment = fm.findFragmentByTag(DriverRouteHomeFragment.class
                .getSimpleName());
        if (!hasDriverInfo) {
            if (driverRouteFragment != null) {
                trans.remove(driverRouteFragment);
            }

        } else {
            if (driverRouteFragment == null) {
                driverRouteFragment = DriverRouteHomeFragment.newInstance();
                trans.add(R.id.container,
                        driverRouteFragment,
                        DriverRouteHomeFragment.class
                                .getSimpleName());
            } else {
                trans.show(driverRouteFragment);
            }

        }

        // 展示审核Fragment
        Fragment driverAuditFragment = fm.findFragmentByTag(DriverAuditHomeContainerFragment.class
                .getSimpleName());

        if (hasDriverInfo) {
            if (driverAuditFragment != null) {
                trans.remove(driverAuditFragment);
            }
        } else {
            if (driverAuditFragment == null) {
                driverAuditFragment = DriverAuditHomeContainerFragment.newInstance(auditStatus);
                trans.add(R.id.container,
                        driverAuditFragment,
                        DriverAuditHomeContainerFragment.class
                                .getSimpleName());
            } else {
                trans.show(driverAuditFragment);
                ((DriverAuditHomeContainerFragment) driverAuditFragment).setAuditStatus(
                        auditStatus);
            }

        }

        // commitAllowingStateLoss lets this run from events and network callbacks even after the
        // fragment state has been saved.
        trans.commitAllowingStateLoss();
    }

    private void loadData() {
        // A logged-out user gets no audit request: the cached status is dropped and only the city
        // check runs.
        if (!RideshareUtils.isLoggedIn()) {
            auditStatus = null;
            checkCityOpen();
            return;
        }
        requestData(RideshareUtils.getUserId());
    }

    private void requestData(String curCityCode) {
        // Drops the call while an earlier audit request is still in flight.
        if (requesting) {
            return;
        }
        requesting = true;
        showLoadingState();
        presenter.requestAuditStatus(curCityCode);
    }

    @Override
    public void onClick(View v) {
        // Any click while logged out opens login instead of acting.
        if (!LoginManager.isLogin()) {
            RideshareUtils.login();
            return;
        }
        if (v.getId() == R.id.btn_retry) {// 重试
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists there is no child page or scroll view to update. Afterwards the
        // hint is passed on to whichever child page is in the container.
        if (getView() != null) {
            Fragment f = getChildFragmentManager().findFragmentById(R.id.container);
            if (f != null) {
                f.setUserVisibleHint(isVisibleToUser);
            }
            updateScrollVisibility(isVisibleToUser);
        }
    }

    private void updateScrollVisibility(boolean visibility) {
        if (scrollView != null) {
            scrollView.setUserVisibleHint(visibility);
            // Becoming visible also expands the scroll view if it is collapsed.
            if (visibility) {
                expandIfNeeded();
            }
        }
    }



    /**
     * Needs scrollView to be set, so it must not be called before onCreateView.
     */
    public void expandIfNeeded() {
        if (scrollView.isCollapsed() || !scrollView.isExpanded()) {
            scrollView.setExpanded(true);
        }
    }


    /**
     * Kept only to be returned by getMainFragment.
     */
    public void setMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /** The older home (HomeFragment2) that shows this page, as the passenger page keeps it (setHomeParent). */
    private HomeFragment2 homeFragment;

    public void setHomeFragment(HomeFragment2 homeFragment) {
        this.homeFragment = homeFragment;
    }

    public MainFragment getMainFragment() {
        return mainFragment;
    }
}
