/*
 * Chooses which child fills R.id.container on the driver tab: the driver home screen when the
 * fetched audit status equals 3000, otherwise the audit container, which is given the latest
 * status. Checks go through checkAuditStatus and an AuditStatusPresenter whose answer returns in
 * onGetAuditStatus. They are triggered on view creation, on every resume, on city changes and
 * token-expire events, on page index 1 when neither child exists, and by the retry button. An
 * in-flight flag keeps checks from overlapping. The EmptyView shows loading, network-error or
 * request-error states while a check is pending or after it fails.
 */
package cn.belvivo.rideshare.driver.home;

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
import belvivo.sdk.log.Logger;

import cn.belvivo.common.base.UserManager;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.utils.NetworkUtils;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseCustomerFragment;
import cn.belvivo.rideshare.driver.entity.DriverAuditStatus;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.utils.UserInfoUtil;
import cn.belvivo.rideshare.verify.AuditStatusPresenter;
import cn.belvivo.rideshare.verify.home.DriverAuditHomeContainerFragment;
import cn.belvivo.rideshare.widget.EmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverHomeManagerFragment extends BaseCustomerFragment implements View.OnClickListener, AuditStatusPresenter.AuditStatusCallback {
    private AuditStatusPresenter presenter;
    /**
     * Its retry button reports to this fragment's onClick because showEmptyState passes this as
     * the listener.
     */
    private EmptyView emptyView;
    /**
     * 是否刷新状态
     */
    private boolean refreshStatus = false;
    /**
     * 审核状态请求中
     */
    private boolean auditStatusRequesting = false;
    /**
     * 审核状态
     */
    private DriverAuditStatus auditStatus;

    @Override
    public void onStart() {
        super.onStart();
        Bundle bundle = null;
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Reads the refresh flag from the hosting activity's launch intent; when the extra is
            // absent the value stays false.
            bundle = getActivity().getIntent().getExtras();
        }
        if (bundle != null) {
            refreshStatus = bundle.getBoolean("refreshStatus", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rs_fragment_driver_home_container, container, false);
        // emptyView must be assigned before initPresenter2, because that method's first check
        // calls showLoading, which uses it.
        emptyView = (EmptyView) rootView.findViewById(R.id.page_data_status_view);
        initPresenter2();
        // Paired with the unregister in onDestroyView, so subscriptions live exactly as long as
        // this view.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // Stops answers from reaching a destroyed view. The in-flight flag is then cleared so
            // that the next view can request again, since an answer that no longer arrives would
            // otherwise leave it stuck at true.
            presenter.removeCallback(this);
        }
        auditStatusRequesting = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this follows the check from onCreateView; while that request is
        // pending, requestAuditStatus skips this one.
        checkAuditStatus();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    private void checkHomeFragmentState() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(DriverAuditHomeContainerFragment.class.getSimpleName());
        Fragment driverHomeFragment = fragmentManager.findFragmentByTag(DriverHomeFragment.class.getSimpleName());
        // A missing pair of children means no answer has yet placed a screen, so the status is
        // checked again.
        if (fragment == null && driverHomeFragment == null) {
            Logger.log("DriverHomeM", "driver 首页状态异常");
            checkAuditStatus();
        } else {
            Logger.log("DriverHomeM", "driver 首页状态正常");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder event) {
        Logger.log("DriverHomeM", "onPageSelectRefresh page:" + event.getIndex());
        // Only page index 1 triggers the state check; other indices are just logged.
        if (event.getIndex() == 1) {
            checkHomeFragmentState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder event) {
        checkAuditStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent event) {
        // The rideshare subtype leads to a fresh check; other events of any type except 2 clear
        // the status and switch straight to the audit container without a request.
        if (event instanceof cn.belvivo.rideshare.driver.entity.TokenExpireEvent) {
            checkAuditStatus();
        } else if (event.getType() != 2) {
            auditStatus = null;
            showDriverHomeFragment(false);
            showAuditHomeContainer(true);
        }
    }

    private void initPresenter2() {
        presenter = AuditStatusPresenter.create(getContext());
        presenter.addCallback(this);
        checkAuditStatus();
    }

    /**
     * 加载
     */
    private void showLoading() {
        showEmptyState(3);
    }

    /**
     * 隐藏loading
     */
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        emptyView.reset();
    }

    /**
     * 显示状态页：1 断网，2 加载错误，3 加载中
     */
    private void showEmptyState(int loadingState) {
        switch (loadingState) {
            case 2:
                //加载错误
                emptyView.showError(R.string.rs_empty_request_error, R.mipmap.common_blank_img_err, this);
                break;
            case 1:
                //加载断网
                emptyView.showError(R.string.rs_empty_net_error, R.mipmap.common_blank_img_network, DriverHomeManagerFragment.this);
                break;
            case 3:
                //加载中
                emptyView.showLoading(R.string.rs_home_loading_tx, R.drawable.rs_img_carpooling_loading);
                break;
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetAuditStatus(boolean isSuccess, String errorMessage, DriverAuditStatus data) {
        // The flag and status are updated before the context check, so an answer arriving while
        // detached still frees the next request and keeps its data.
        auditStatusRequesting = false;
        Logger.log("DriverHomeM", "getAuditStatusCallBack status:" + isSuccess);
        auditStatus = data;
        if (getContext() == null) {
            return;
        }
        if (isSuccess) {
            hideEmptyView();
            // 3000 is the only value that shows the driver home; every other value shows the audit
            // container. The outgoing child is removed before the incoming one is added, each in
            // its own transaction.
            if (3000 == data.getAuditStatus()) {
                //成功页面
                showAuditHomeContainer(false);
                showDriverHomeFragment(true);
            } else {
                showDriverHomeFragment(false);
                showAuditHomeContainer(true);
            }
        } else {
            // A failed request shows the network-error page when no network is available and the
            // request-error page otherwise; both offer retry.
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                //无网络
                showEmptyState(1);
            } else {
                //加载错误
                showEmptyState(2);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtil.showMessage(errorMessage);
            }
        }
    }

    @Override
    public void onCheckResult(boolean isSuccess, String errorMessage, boolean isBrushVeck) {

    }

    private void showAuditHomeContainer(boolean show) {
        Logger.log("DriverHomeM", "showDriverAuditHomeContainerFragment show:" + show);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(DriverAuditHomeContainerFragment.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding removes the child rather than hiding it, so the next show builds a new instance
        // from the current auditStatus.
        if (!show) {
            //隐藏
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            } else {
                return;
            }
        } else {//显示
            if (fragment == null) {
                DriverAuditHomeContainerFragment doAuditFragment = DriverAuditHomeContainerFragment.newInstance(auditStatus);
                fragmentTransaction.add(R.id.container, doAuditFragment, DriverAuditHomeContainerFragment.class.getSimpleName());
            } else {
                // An existing container is shown and then handed the latest status.
                fragmentTransaction.show(fragment);
                ((DriverAuditHomeContainerFragment) fragment).updateAuditStatus(auditStatus);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showDriverHomeFragment(boolean show) {
        Logger.log("DriverHomeM", "showDriverHomeFragment show:" + show);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(DriverHomeFragment.class.getSimpleName());
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (!show) {
            //隐藏
            if (fragment != null) {
                // Removal discards the home child and its tab state, so a later show creates a new
                // one that reselects the create-travel tab.
                fragmentTransaction.remove(fragment);
            } else {
                return;
            }
        } else {//显示
            if (fragment == null) {
                fragment = DriverHomeFragment.newInstance();
                fragmentTransaction.add(R.id.container, fragment, DriverHomeFragment.class.getSimpleName());
            } else {
                fragmentTransaction.show(fragment);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 获取用户id
     */
    private long getUserId() {
        return UserInfoUtil.getUserId();
    }

    /**
     * 获取审核状态
     */
    private void checkAuditStatus() {
        long promoterId = getUserId();
        Logger.log("DriverHomeM", "getAuditStatus  userId:" + promoterId);
        // A negative id skips the network and shows the audit container with a null status; zero
        // and positive ids are sent to the presenter.
        if (promoterId < 0) {
            auditStatus = null;
            showDriverHomeFragment(false);
            showAuditHomeContainer(true);
        } else {
            requestAuditStatus(promoterId);
        }
    }

    private void requestAuditStatus(long promoterId) {
        // Keeps one request at a time; the flag is cleared in onGetAuditStatus or onDestroyView.
        if (!auditStatusRequesting) {
            auditStatusRequesting = true;
            showLoading();
            presenter.requestAuditStatus(promoterId);
        }
    }

    @Override
    public void onClick(View v) {
        // With no logged-in user, any click here calls the inherited postEvent; otherwise only the
        // retry button starts a new check.
        if (!UserManager.isLogin()) {
            //未登录
            postEvent();
        } else if (v.getId() == R.id.btn_retry) {
            //加载失败重新加载
            checkAuditStatus();
        }
    }
}
