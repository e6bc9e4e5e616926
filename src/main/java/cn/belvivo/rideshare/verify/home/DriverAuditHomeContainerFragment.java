/*
 * Switches the driver-audit tab between three views: a home page with a publicity image, a child
 * DriverAuditStatusFragment for an audit status, and an EmptyView for loading or errors. A status
 * can arrive once from the arguments written by setAuditStatus, which the next onResume consumes.
 * It can also come from DriverAuditPresenter after requestData, which runs on an EventBus page
 * event with index 1, on retry, or on the photo button while no status is known. Both sources end
 * in dispatchStatus, which picks the home page, the vehicle-auth route or the status fragment.
 * EventBus and presenter callbacks are registered while the view is created and dropped in
 * onDestroyView.
 */
package cn.belvivo.rideshare.verify.home;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.core.RouterServices;

import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.constant.H5Constants;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.service.PublicityCache;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.DriverAuditPresenter;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.coordinatorholder.RsAutoSizeNestedScrollView;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 容器
 *
 */
public class DriverAuditHomeContainerFragment extends RSBaseFragment implements View.OnClickListener,
        DriverAuditPresenter
                .DriverAuditCallback {
    private static final String TAG = "DriverAHC";
    private DriverAuditPresenter presenter;
    /**
     * Last known status; null means unknown, in which case the photo button fetches one before
     * navigating.
     */
    private DriverAuditStatus auditStatus;
    private View statusRootView;
    private View homeView;
    private View statusFragmentView;
    private ImageView publicityImage;
    private RsAutoSizeNestedScrollView contentScroll;
    private EmptyView emptyView;
    private boolean loaded = false;

    /**
     * Example: newInstance(status) stores the status with isNew true, so the first onResume shows
     * it without a network request.
     */
    public static DriverAuditHomeContainerFragment newInstance(DriverAuditStatus driverAuditStatus) {
        DriverAuditHomeContainerFragment driverAuditHomeContainerFragment = new DriverAuditHomeContainerFragment();
        driverAuditHomeContainerFragment.setAuditStatus(driverAuditStatus);
        return driverAuditHomeContainerFragment;
    }

    /**
     * The status is kept both in the field and in the arguments Bundle, which the framework keeps
     * across fragment recreation. isNew marks it for a single use by refreshWithLocalData.
     */
    public void setAuditStatus(DriverAuditStatus auditStatus) {
        this.auditStatus = auditStatus;
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        arguments.putSerializable("auditStatus", auditStatus);
        arguments.putBoolean("isNew", true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.rs_fragment_driver_audit_home, container, false);
        // Registered here and unregistered in onDestroyView, so page events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        initViews(view);
        initData();
        return view;
    }

    /**
     * 页面切换时刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder data) {
        // Only index 1 triggers a fetch; other page indices are ignored.
        if (data.getIndex() == 1) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume but acts only while the arguments hold isNew true, so a status
        // passed in is applied once.
        refreshWithLocalData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Clearing the status makes a rebuilt view treat it as unknown until new data arrives.
        auditStatus = null;
        if (presenter != null) {
            presenter.removeCallback(this);
        }
    }

    private void initViews(View view) {
        statusRootView = view.findViewById(R.id.audit_home_status_root);
        statusFragmentView = view.findViewById(R.id.audit_home_status_fragment);

        homeView = view.findViewById(R.id.driver_verify_home);
        emptyView = view.findViewById(R.id.page_data_status_view);

        publicityImage = view.findViewById(R.id.driver_verify_home_publicity_img);
        view.findViewById(R.id.audit_take_photo_bottom_btn).setOnClickListener(this);
        view.findViewById(R.id.tv_verify_click_here).setOnClickListener(this);

        // The scroll view takes the current visibility hint here, because setUserVisibleHint below
        // skips its work while getView() is null.
        contentScroll = view.findViewById(R.id.container_lay);
        //页面可见性
        contentScroll.setUserVisibleHint(getUserVisibleHint());
    }

    private void initData() {
        // The presenter is shared through getInstance; this fragment adds itself as one of its
        // callbacks and removes itself in onDestroyView.
        presenter = DriverAuditPresenter.getInstance(getContext());
        presenter.addCallback(this);
        adjustPublicityImageSize();
        String path = PublicityCache.getImagePath();
        // A cached publicity image path is loaded as a file URI; with no path, the bundled
        // illustration is used.
        if (TextUtils.isEmpty(path)) {
            publicityImage.setImageResource(R.drawable.rs_img_illustration_owner_recruiting);
        } else {
            publicityImage.setImageURI(Uri.parse("file://" + path));
        }
    }

    private void adjustPublicityImageSize() {
        // Width is the screen width minus 16dp on each side, and height keeps a 263:343 ratio.
        // Example: on a 1080px-wide screen with dpToPx(16.0F) returning 48, width is 984 and
        // height is (int)(263 * 984 / 343) = 754.
        int windowWidth = getResources().getDisplayMetrics().widthPixels -
                SizeUtil.dpToPx(16.0F) * 2;
        ViewGroup.LayoutParams layoutParams = publicityImage.getLayoutParams();
        layoutParams.height = (int) (263f * windowWidth / 343f);
        layoutParams.width = windowWidth;
        publicityImage.setLayoutParams(layoutParams);
    }

    private void refreshWithLocalData() {
        Bundle arguments = getArguments();
        if (arguments == null || !arguments.getBoolean("isNew")) {
            return;
        }
        // The flag is cleared before anything else, so this runs once even when the branches below
        // end up showing nothing.
        arguments.putBoolean("isNew", false);

        Serializable serializable = arguments.getSerializable("auditStatus");
        // This branch is entered when a stored status exists or the user is logged in. A stored
        // status while logged out is reported to Bugly as a caught exception rather than thrown,
        // and the status is still dispatched.
        if (serializable != null || RideshareUtils.isLogin()) {
            if (!RideshareUtils.isLogin()) {
                CrashReport.postCatchedException(new NullPointerException("illegal status in " +
                        "DriverAuditHomeContainerFragment#refreshPageWithLocalData"));
            }

            // When the user is logged in but no status is stored, nothing is dispatched here and
            // the current views stay as they are.
            if (serializable instanceof DriverAuditStatus) {
                auditStatus = (DriverAuditStatus) serializable;
                dispatchStatus(auditStatus);
            }
        } else {
            // Logged out with no stored status, so the home page is shown.
            showHomePage();
        }
    }

    private void requestData() {
        if (RideshareUtils.isLogin()) {
            // Shows the loading state; the answer comes back through onAuditStatusResult.
            showLoading4();
            presenter.requestAuditStatus(RideshareUtils.getUserId());
        } else {
            // When logged out, the status is dropped and the home page is shown without any
            // request.
            auditStatus = null;
            showHomePage();
        }
    }

    private void showLoading4() {
        showEmptyState(3);
    }

    private void hideEmptyView() {
        // Both the view's visibility and the EmptyView's own hide() are applied.
        emptyView.setVisibility(View.GONE);
        emptyView.hide();
    }

    private void showEmptyState(int state) {
        // States 1 and 2 show network and request errors with this fragment as the retry click
        // listener, and 3 shows loading. Any other value only makes the view visible with its
        // current content.
        switch (state) {
            case 1:
                emptyView.showErrorWithRetry(R.string.rs_empty_net_error, R.mipmap.common_blank_img_network, this);
                break;
            case 2:
                emptyView.showErrorWithRetry(R.string.rs_empty_request_error, R.mipmap.common_blank_img_err, this);
                break;
            case 3:
                emptyView.showLoadingState(R.string.rs_home_loading_tx, R.drawable.rs_img_carpooling_loading);
                break;
            default:
                break;
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAuditStatusResult(boolean success, String tip, DriverAuditStatus data) {
        // The status is stored before the context check, so a result that arrives after detach
        // still updates the field, even to null on failure.
        this.auditStatus = data;
        if (getContext() == null) {
            return;
        }
        if (success) {
            hideEmptyView();

            // A successful status of 3000 is not dispatched; apart from the hidden empty view, the
            // visible views stay unchanged.
            if (data.getAuditStatus() != 3000) {
                dispatchStatus(data);
            }
        } else {

            // Without a usable network the network-error state is shown, otherwise the generic
            // request error; both offer retry.
            if (!NetworkUtil2.isNetworkAvailable(getContext().getApplicationContext())) {
                showEmptyState(1);
            } else {
                showEmptyState(2);
            }

            if (!TextUtils.isEmpty(tip)) {
                ToastUtil.showMessage(tip);
            }
        }
        // Reset on every result that passes the context check, so one photo-button tap leads to at
        // most one navigation. The early return above leaves the flag unchanged.
        pendingVehicleAuth = false;
    }

    @Override
    public void onExpressResult(boolean isLoading, String tip, boolean canUseExpress) {

    }

    /**
     * Set when the photo button is tapped with no known status, so that the next dispatch of
     * status 1000 or 1001 opens vehicle auth instead of the home page.
     */
    private boolean pendingVehicleAuth = false;

    private void dispatchStatus(DriverAuditStatus status) {
        // Example: a tap with auditStatus null sets the pending flag, and requestData shows
        // loading. A success with status 1001 hides the loading state and lands here, so
        // navigateToVehicleAuth runs. Any other status shows the status fragment, and the flag is
        // cleared afterwards.
        if (status.getAuditStatus() == 1000 ||
                status.getAuditStatus() == 1001) {
            if (pendingVehicleAuth) {
                navigateToVehicleAuth();
            } else {
                showHomePage();
            }
        } else {
            showAuditStatus(status);
        }
    }

    private void showHomePage() {
        emptyView.setVisibility(View.GONE);
        statusFragmentView.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
        homeView.setVisibility(View.VISIBLE);
    }

    private void showAuditStatus(DriverAuditStatus status) {
        emptyView.setVisibility(View.GONE);
        homeView.setVisibility(View.GONE);

        // An existing child fragment is reused and updated, so repeated results do not stack
        // fragments in the container.
        Fragment fragmentById = getChildFragmentManager().findFragmentById(R.id.audit_home_status_fragment);
        // 未找到相应状态页面则新建
        if (!(fragmentById instanceof DriverAuditStatusFragment)) {
            DriverAuditStatusFragment dsf = DriverAuditStatusFragment.createWithStatus(status);
            // commitAllowingStateLoss lets this add run even after state has been saved, at the
            // cost that the add can be lost on restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.audit_home_status_fragment,
                            dsf)
                    .commitAllowingStateLoss();
        } else {
            ((DriverAuditStatusFragment) fragmentById).updateAuditStatus(status);
        }
        contentScroll.setVisibility(View.GONE);
        statusFragmentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click, retry included, first needs a login; when logged out, the login flow starts
        // and nothing else happens.
        if (!LoginManager.isLogin()) {
            RideshareUtils.login();
            return;
        }
        if (id == R.id.audit_take_photo_bottom_btn) {
            if (auditStatus == null) {
                // 开始请求数据，返回后再跳转
                pendingVehicleAuth = true;
                requestData();
            } else {
                // Logs the click event before routing straight to vehicle auth.
                SendDataUtil.click("S001001", "");
                navigateToVehicleAuth();
            }
        } else if (id == R.id.btn_retry) {
            requestData();
        } else if (id == R.id.tv_verify_click_here) {
            SendDataUtil.click("S008016", "");
            // Opens the verify introduction page under the configured H5 base URL, with source=1
            // appended.
            H5Launcher.open(AppUrlConfig.H5_BASE_URL + H5Constants.VERIFY_INTRO_PATH + "?source=1", false);
        }
    }

    private void navigateToVehicleAuth() {
        // Clearing here covers the direct button path, which never goes through
        // onAuditStatusResult.
        pendingVehicleAuth = false;
        ArrayList<String> list = new ArrayList<>();
        list.add("/frbusiness/driver_auth");
        // The target route receives a routers list that holds the driver_auth path.
        RouterServices.getInstance().build("/frbusiness/vehicle_auth")
                .withStringArrayList("routers", list)
                .navigation();
    }

    /**
     * 同步外层容器与状态页面显示状态
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Before the view exists, only the superclass records the hint; initViews later copies it
        // into the scroll view.
        if (getView() != null) {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.audit_home_status_fragment);
            if (fragment != null) {
                // The child status fragment, when present, gets the same hint as this container.
                fragment.setUserVisibleHint(visible);
            }

            applyUserVisibility(visible);
        }
    }

    private void applyUserVisibility(boolean visible) {
        // contentScroll is null until initViews has run.
        if (contentScroll != null) {
            contentScroll.setUserVisibleHint(visible);
            if (visible) {
                // Only becoming visible touches nested scrolling; hiding just forwards the hint.
                fixScrollState();
            }
        }
    }

    /**
     * Precondition: contentScroll is set, since it is used without a null check. Nested scrolling
     * ends up enabled whenever it was off; when it was already on, setNestedEnable(true) is called
     * again only at the top.
     */
    public void fixScrollState() {
        // 确保子视图可滚动
        if (contentScroll.isAtTop() || !contentScroll.isNestedEnable()) {
            contentScroll.setNestedEnable(true);
        }
    }
}
