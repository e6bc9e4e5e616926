/*
 * Hosts the driver verification home page. Depending on the audit status, it shows recruitment
 * artwork loaded from the server or embeds a DriverAuditStatusFragment in a child container. The
 * status arrives from arguments (consumed once in onViewCreated through the isNew flag), from
 * DriverAuditManager callbacks after refreshAuditStatus, and from EventBus page-select events.
 * Recruitment data flows fetchRecruitmentInfo → downloadRecruitmentImages → downloadImage for each
 * non-empty URL → displayImages after the last success, guarded by the requesting and downloading
 * flags. An EmptyView overlays the loading and error states, and its retry button reruns
 * refreshAuditStatus.
 */
package cn.belvivo.rideshare.verify.home;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.api.dto.RecruitmentInfoDTO;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.home.HomeFragment2;
import cn.belvivo.rideshare.f.DriverAuditManager;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.widget.EmptyView;
import cn.belvivo.rideshare.widget.RSScrollView;
import cn.belvivo.rideshare.widget.RsDriverAuditButtonView;

import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

/**
 * 司机认证首页：未认证时展示招募信息，否则展示认证状态
 */
public class DriverVerifyFragment extends RSBaseFragment implements DriverAuditManager.AuditListener, View.OnClickListener {

    /**
     * Shared instance, registered in initData and removed in onDestroyView. Its results arrive in
     * onAuditResult.
     */
    private DriverAuditManager auditManager;

    private DriverAuditStatus auditStatus;

    /**
     * Holds the child status fragment. showDefaultPage hides it and showStatusFragment shows it.
     */
    private View auditStatusContainer;
    private RSScrollView scrollView;

    /**
     * True from the start of fetchRecruitmentInfo until the request finishes. A second call in
     * that window, such as a city change, is dropped rather than queued.
     */
    private volatile boolean requesting;

    private HomeFragment2 homeCallback;


    private EmptyView emptyStateView;

    private UXImageView topImage;
    private UXImageView backgroundImage;
    private RsDriverAuditButtonView middleButtonView;
    private RsDriverAuditButtonView bottomButtonView;

    /**
     * Local file paths filled by downloadImage for types 1, 2 and 3 respectively.
     */
    private String upImagePath;
    private String buttonImagePath;
    private String downImagePath;
    /**
     * Successful downloads so far and the number of non-empty URLs in the current load.
     * displayImages runs when the two are equal.
     */
    private int downloadedCount;
    private int expectedImageCount;
    /**
     * Stays true until displayImages runs or a download fails.
     */
    private volatile boolean downloading;
    /**
     * When true, a 1000 or 1001 status opens the face-auth web page instead of the default page.
     * openFaceAuthWebView clears it.
     */
    private boolean pendingFaceAuth = false;

    /**
     * An empty URL starts nothing and is also not counted in expectedImageCount, so the counts
     * stay in step. A type other than 1–3 is counted but stores no path.
     */
    private void downloadImage(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadUtil.downloadToAppDir(getContext(), url, new DownloadCallback() {

            @Override
            public void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Clearing the flag lets a later fetch start a fresh download. The counter of this
                // load never reaches the expected total, so displayImages is not reached from it.
                downloading = false;
                showRequestError();
            }

            @Override
            public void onSuccess(File file) {
                downloadedCount++;
                switch (type) {
                    case 1:
                        upImagePath = file.getAbsolutePath();
                        break;
                    case 2:
                        buttonImagePath = file.getAbsolutePath();
                        break;
                    case 3:
                        downImagePath = file.getAbsolutePath();
                        break;
                }
                // For example, when only the top and bottom URLs are set, expectedImageCount is 2,
                // and the second success triggers displayImages.
                if (downloadedCount == expectedImageCount) {
                    displayImages();
                }
            }
        });
    }

    private void downloadRecruitmentImages(RecruitmentInfoDTO recruitmentInfoDTO) {
        // Ignores new recruitment data while an earlier download set is still in progress.
        if (downloading) {
            return;
        }
        downloading = true;
        downloadedCount = 0;
        expectedImageCount = 0;
        if (!TextUtils.isEmpty(recruitmentInfoDTO.getUpImage())) {
            expectedImageCount++;
        }
        if (!TextUtils.isEmpty(recruitmentInfoDTO.getButton())) {
            expectedImageCount++;
        }
        if (!TextUtils.isEmpty(recruitmentInfoDTO.getDownImage())) {
            expectedImageCount++;
        }
        if (expectedImageCount == 0) {
            // Even with no images, displayImages still runs to clear the downloading flag and hide
            // the loading state. Posting runs it on the UI thread, whatever thread delivered the
            // DTO.
            backgroundImage.post(new Runnable() {

                @Override
                public void run() {
                    displayImages();
                }
            });
            return;
        }

        // Downloads start only for non-empty URLs, which are the ones counted in
        // expectedImageCount.
        downloadImage(recruitmentInfoDTO.getUpImage(), 1);
        downloadImage(recruitmentInfoDTO.getButton(), 2);
        downloadImage(recruitmentInfoDTO.getDownImage(), 3);
    }

    /**
     * Uses two login checks. Not logged in per RideshareUtils shows the default page. Logged in
     * per both shows loading and fetches, with the result arriving in onAuditResult. Logged in per
     * RideshareUtils only opens login.
     */
    private void refreshAuditStatus() {
        // 本地没有数据，显示默认页
        if (!RideshareUtils.isLogin()) {
            auditStatus = null;
            showDefaultPage();
            return;
        }
        if (UserPrefs.isLogin()) {
            showLoading3();
            auditManager.fetchStatus(RideshareUtils.getUserId());
        } else {
            RideshareUtils.openLogin();
        }

    }

    private void fetchRecruitmentInfo() {
        // The city code is read before the in-flight check, so a dropped call never uses it.
        String cityCode = RideshareUtils.getCityCode();
        if (requesting) {
            return;
        }
        requesting = true;
        // Issues the request on the RxJava io scheduler. The loading state is shown from onStart,
        // and a null DTO is treated as a request error.
        RideshareApi2.getRecruitmentInfo(cityCode).toObservable().subscribeOn(Schedulers.io()).subscribe(new BaseBizSubscriber<RecruitmentInfoDTO>(false) {

            @Override
            protected void onCCSuccess(RecruitmentInfoDTO recruitmentInfoDTO) {
                if (recruitmentInfoDTO == null) {
                    showRequestError();
                } else {
                    downloadRecruitmentImages(recruitmentInfoDTO);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                showRequestError();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Cleared only after the request itself ends. The downloads that follow are
                // guarded separately by downloading.
                requesting = false;
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading3();
            }
        });
    }

    private void hideEmptyState() {
        if (emptyStateView == null) {
            return;
        }
        emptyStateView.setVisibility(View.GONE);
        emptyStateView.placeholder();
    }

    private void openFaceAuthWebView() {
        // Cleared before navigating, so the next 1000 or 1001 status falls back to the default
        // page.
        pendingFaceAuth = false;
        Router.buildPostcard("/uxwebview/webview")
                .withString("url", H5UrlBuilder.buildUrlWithHost("lift-h5/driver-auth/index?isUpdate=false&faceFlag=1"))
                .navigation();
    }

    /**
     * isNew marks the status for one-time handling in restoreFromArguments. A null status is
     * stored as-is.
     */
    public static DriverVerifyFragment createWithStatus(DriverAuditStatus auditStatus) {
        DriverVerifyFragment fragment = new DriverVerifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("auditStatus", auditStatus);
        bundle.putBoolean("isNew", true);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Called from onViewCreated. Setting isNew to false in the same bundle stops a recreated view
     * from handling the status again. A null status while logged in does nothing here.
     */
    private void restoreFromArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (!bundle.getBoolean("isNew")) {
            return;
        }
        // 新设置的参数只处理一次
        bundle.putBoolean("isNew", false);
        Serializable status = bundle.getSerializable("auditStatus");
        // Not logged in with no stored status: show the recruitment page.
        if (status == null && !RideshareUtils.isLogin()) {
            showDefaultPage();
            return;
        }
        // 本地数据无效时上报异常
        if (!RideshareUtils.isLogin()) {
            // A stored status without a login is reported to Bugly as a caught exception but is
            // still handled below.
            CrashReport.postCatchedException(new NullPointerException("illegal status in DriverAuditHomeContainerFragment#refreshPageWithLocalData"));
        }
        if (status instanceof DriverAuditStatus) {
            // 解析到状态数据
            auditStatus = (DriverAuditStatus) status;
            handleAuditStatus(auditStatus);
        }
    }

    private void showRequestError() {
        if (emptyStateView == null) {
            return;
        }
        // Posted because this is called from network and download callbacks. The switch to the
        // error view then runs on the UI thread.
        emptyStateView.post(new Runnable() {

            @Override
            public void run() {
                showEmptyState(2);
            }
        });

    }

    private void showLoading3() {
        showEmptyState(3);
    }

    private void handleAuditStatus(final DriverAuditStatus auditStatus) {

        // Sends the exposure only when a tracked status exists, i.e. when it is not -1. param2 is
        // always 1 from this path.
        if (auditStatus.getTrackAuditStatus() != -1) {
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", auditStatus.getTrackAuditStatus() + "");
            param.put("param2", 1 + "");
            TrackUtil2.trackExposureWithParams("S008053", null, param);
        }

        // Codes 1000 and 1001 keep the host page (or open face auth). Every other code goes to the
        // child status fragment.
        if (auditStatus.getAuditStatus() == 1000 || auditStatus.getAuditStatus() == 1001) {
            if (pendingFaceAuth) {
                openFaceAuthWebView();
            } else {
                showDefaultPage();
            }
        } else {
            showStatusFragment(auditStatus);
        }

    }

    /**
     * Types 1 and 2 show errors whose retry button reports to onClick, and type 3 shows loading.
     * Any other type still makes the view visible with its previous content.
     */
    private void showEmptyState(int type) {
        if (emptyStateView == null) {
            return;
        }

        switch (type) {
            case 1:
                emptyStateView.showErrorWithRetry(R.string.rs_empty_net_error, R.drawable.rs_common_blank_img_network, this);
                break;
            case 2:
                emptyStateView.showErrorWithRetry(R.string.rs_empty_request_error, R.drawable.rs_common_blank_img_err, this);
                break;
            case 3:
                emptyStateView.showEmpty(R.string.rs_home_loading_tx, R.drawable.rs_img_carpooling_loading);
                break;
            default:
                break;
        }
        emptyStateView.setVisibility(View.VISIBLE);
    }

    /**
     * The images are sized to the screen width. For example, a 1080 px screen and a 750×500 top
     * image give a ratio of 0.667 and a top height of 720 px. inJustDecodeBounds reads only the
     * dimensions, without loading pixels.
     */
    private void displayImages() {
        downloading = false;
        BitmapFactory.Options topImageOptions = new BitmapFactory.Options();
        topImageOptions.inJustDecodeBounds = true;
        BitmapFactory.Options buttonImageOptions = new BitmapFactory.Options();
        buttonImageOptions.inJustDecodeBounds = true;
        int screenWidth = DeviceUtil.getWidth();
        int topImageHeight = 0;
        if (!TextUtils.isEmpty(upImagePath) && new File(upImagePath).exists()) {
            BitmapFactory.decodeFile(upImagePath, topImageOptions);
            double topImageRatio = computeAspectRatio(topImageOptions.outHeight, topImageOptions.outWidth);
            topImageHeight = (int) (screenWidth * topImageRatio);
            topImage.getLayoutParams().height = topImageHeight;
            ImageLoader.from(topImage).load(upImagePath).cache(true).scaleType(ImageView.ScaleType.CENTER_CROP).show();
        }
        // Reserves 90 dp below the button. With a 720 px top, a 216 px button and 270 px reserved
        // at 3x density, a background 1100 px tall fails the fit, so the bottom view is used.
        int minBottomHeight = DensityUtil.dpToPx(45 + 45);
        if (!TextUtils.isEmpty(buttonImagePath) && new File(buttonImagePath).exists()) {
            BitmapFactory.decodeFile(buttonImagePath, buttonImageOptions);
            double buttonImageRatio = computeAspectRatio(buttonImageOptions.outHeight, buttonImageOptions.outWidth);
            int buttonHeight = (int) (screenWidth * buttonImageRatio);
            if (topImageHeight + buttonHeight + minBottomHeight > backgroundImage.getHeight()) {
                middleButtonView.setVisibility(View.GONE);
                bottomButtonView.setVisibility(View.VISIBLE);
                bottomButtonView.loadImage(buttonImagePath, buttonHeight);
            } else {
                middleButtonView.setVisibility(View.VISIBLE);
                bottomButtonView.setVisibility(View.GONE);
                middleButtonView.loadImage(buttonImagePath, buttonHeight);
            }
        }

        // The background is loaded in every case, then the loading overlay is removed to reveal
        // the page.
        ImageLoader.from(backgroundImage).load(downImagePath).cache(true).scaleType(ImageView.ScaleType.CENTER_CROP).show();

        hideEmptyState();
    }

    /**
     * Multiplying by 1.0 makes the division floating point, so 500 and 750 give 0.667 rather than
     * 0.
     */
    private double computeAspectRatio(int height, int weight) {
        return height * 1.0 / weight;
    }

    /**
     * The first call adds a new child fragment and later calls update it in place.
     * commitAllowingStateLoss lets the add go ahead even after the state has been saved.
     */
    private void showStatusFragment(DriverAuditStatus auditStatus) {
        Fragment targetFragment = getChildFragmentManager().findFragmentById(R.id.audit_home_status_fragment);
        if (!(targetFragment instanceof DriverAuditStatusFragment)) {
            DriverAuditStatusFragment statusFragment = DriverAuditStatusFragment.createWithStatus(auditStatus);
            // Passes this fragment's callback on, so it must be set before the first status
            // arrives for the child's scroll listener to get it.
            statusFragment.setHomeCallback(homeCallback);
            getChildFragmentManager().beginTransaction().add(R.id.audit_home_status_fragment, statusFragment).commitAllowingStateLoss();
        } else {
            DriverAuditStatusFragment statusFragment = (DriverAuditStatusFragment) targetFragment;
            statusFragment.updateAuditStatus(auditStatus);
        }
        // 显示状态容器
        auditStatusContainer.setVisibility(View.VISIBLE);
    }

    private void initData() {
        auditManager = DriverAuditManager.getInstance(getContext());
        auditManager.addListener(this);
    }

    private void initView(View view) {
        auditStatusContainer = view.findViewById(R.id.audit_home_status_fragment);

        RSScrollView rootView = view.findViewById(R.id.rs_driver_audit_home_sv);
        // homeCallback is captured here, so setHomeCallback must be called before onCreateView.
        RSScrollView.AlphaScrollListener alphaScrollListener = new RSScrollView.AlphaScrollListener(homeCallback, true);
        rootView.setOnScrollListener(alphaScrollListener);
        scrollView = rootView;
        emptyStateView = view.findViewById(R.id.rs_driver_audit_home_page_data_status_view);
        topImage = view.findViewById(R.id.driver_audit_home_img1);
        middleButtonView = view.findViewById(R.id.rs_driver_audit_home_buttonview_middle);
        bottomButtonView = view.findViewById(R.id.rs_driver_audit_home_buttonview_bottom);
        backgroundImage = view.findViewById(R.id.rs_driver_audit_home_iv_background);

    }

    public void setHomeCallback(HomeFragment2 callback) {
        this.homeCallback = callback;
    }


    /**
     * Safe to call before the view exists only up to the container check. fetchRecruitmentInfo
     * still runs, and is dropped while a request is in flight.
     */
    public void showDefaultPage() {
        // 资料审核的container隐藏
        if (auditStatusContainer != null) {
            auditStatusContainer.setVisibility(View.GONE);
        }

        TrackUtil2.trackExposure("S008041", null);

        // 请求招聘信息接口
        fetchRecruitmentInfo();
    }

    /**
     * Writes into the existing arguments with isNew set, so a non-null status is handled at the
     * next onViewCreated. Only a null status acts immediately.
     */
    public void setAuditStatus(DriverAuditStatus auditStatus) {
        this.auditStatus = auditStatus;
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            setArguments(bundle);
        }
        bundle.putSerializable("auditStatus", auditStatus);
        bundle.putBoolean("isNew", true);

        // 没有状态时显示默认页
        if (this.auditStatus == null) {
            showDefaultPage();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the EmptyView retry button, whose listener is this fragment, triggers a refresh.
        if (v.getId() == R.id.btn_retry) {
            refreshAuditStatus();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rs_fragment_driver_audit_home, container, false);
        // Registered here and unregistered in onDestroyView, so the subscription matches the
        // view's lifetime.
        EventBus.getDefault().register(this);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // 重置当前状态
        auditStatus = null;
        if (auditManager != null) {
            auditManager.removeListener(this);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder holder) {
        // Refetches recruitment data for the new city regardless of which page is showing.
        fetchRecruitmentInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder landIndexHolder) {
        // Only page index 1 triggers a status refresh; other indices are ignored.
        if (landIndexHolder.getIndex() == 1) {
            refreshAuditStatus();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        restoreFromArguments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // 这个地方需要处理下，通知子fragment是否可见
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists there is no child fragment manager content to notify.
        if (getView() == null) { // 页面还没创建
            return;
        }
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.audit_home_status_fragment);
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onAuditResult(boolean success, String message, DriverAuditStatus status) {
        // The status is stored before the context check, so even a detached fragment keeps the
        // latest result.
        this.auditStatus = status;
        if (getContext() == null) {
            return;
        }
        if (success) {
            hideEmptyState();
            // On success a 3000 status leaves the current page as it is; every other code goes
            // through handleAuditStatus.
            if (status.getAuditStatus() == 3000) {
                // 3000 状态不在此处理
            } else {
                handleAuditStatus(status);
            }
        } else {

            int type = 2;// 默认展示请求错误界面
            // Shows the network error when no network is available, and the request error
            // otherwise. The server message, if any, is also shown as a toast.
            if (!NetworkUtil2.isNetworkAvailable(getContext().getApplicationContext())) {
                type = 1;
                showEmptyState(type);
            } else {
                showEmptyState(type);
            }
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showMessage(message);
            }
        }
    }
}
