/*
 * Shows a driver's audit status: a title, a description, and an icon and text colour chosen from
 * the numeric status code, plus an ad banner and either a usual-route layout or an audit-failed
 * layout. The status comes from the fragment arguments, which onCreate reads and initView renders,
 * or later from a parent through updateAuditStatus. A pageType of 1 shows fixed submit-success
 * text and skips status rendering. The fragment listens to the shared DriverAuditManager while its
 * view exists. Exposure events for the success, pending and failed groups are throttled through
 * one shared timestamp.
 */
package cn.belvivo.rideshare.verify.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.travel.widget.home.adbanner.AdBannerView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.BaseMvpFragment;
import cn.belvivo.rideshare.base.controller.BaseController;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.home.HomeFragment2;
import cn.belvivo.rideshare.f.DriverAuditManager;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.verify.home.auditfailed.DriverAuditFailedLayout;
import cn.belvivo.rideshare.verify.home.usualrouteaddress.UsualRouteAddressStatusLayout;
import cn.belvivo.rideshare.widget.RSAdBannerView;
import cn.belvivo.rideshare.widget.RSScrollView;

/**
 * 司机认证状态页
 */
@Route(path = "/frbusinessdriver/audit/status")
public class DriverAuditStatusFragment extends BaseMvpFragment<BasePresenter, BaseController> implements
        DriverAuditManager.AuditListener, View.OnClickListener {

    /**
     * Shared instance taken in initData, where this fragment registers as a listener;
     * onDestroyView removes it.
     */
    private DriverAuditManager statusPresenter;

    private DriverAuditStatus auditStatus;
    /**
     * 0 renders the audit status and 1 shows the submit-success page. onDestroyView resets it to
     * 0, so a view rebuilt without a new onCreate renders the status instead.
     */
    private int pageType = 0;

    private ImageView statusImage;
    private TextView statusText;
    private TextView statusHintText;
    UsualRouteAddressStatusLayout usualRouteLayout;
    DriverAuditFailedLayout auditFailedLayout;
    private RSAdBannerView adBannerView;

    private HomeFragment2 homeCallback;

    /**
     * Minimum gap in milliseconds between two throttled exposure events. It is static, so every
     * instance uses the same value.
     */
    static int trackIntervalMillis = 3000;
    /**
     * Time of the last throttled exposure, shared by all three track methods. For example, a
     * failed exposure sent at 10000 blocks a success exposure until a call after 13000.
     */
    long lastTrackTime = 0L;


    /**
     * The query listener set here decides the banner's final visibility once each ad request
     * returns.
     */
    private void initAdBanner(View view) {
        adBannerView = view.findViewById(R.id.rs_driver_audit_status_adbannerview);

        adBannerView.setContainerBackgroundColor(getResources().getColor(R.color.rs_color_f7f7fa));
        adBannerView.setContainerTopViewBackgroundColor(getResources().getColor(R.color.rs_color_f7f7fa));
        adBannerView.setAdQueryListener(new AdBannerView.AdBannerQueryListener() {
            @Override
            public void onAdResult(AdLoadResult result) {
                // A null result, a null view list and an empty list all hide the banner.
                if (result != null && result.getViews() != null && result.getViews().size() > 0) {
                    adBannerView.setVisibility(View.VISIBLE);
                } else {
                    // 可配置广告位未配置广告数据，则隐藏占位视图
                    adBannerView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs from onCreate, before onCreateView, so initView already sees pageType and auditStatus.
     * A missing "pageType" key yields 0, and a stored value that is not a DriverAuditStatus leaves
     * the field unchanged.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // 获取此次跳转是什么类型的页面
        pageType = bundle.getInt("pageType");
        if (bundle.getSerializable("auditStatus") instanceof DriverAuditStatus) {
            auditStatus = (DriverAuditStatus) bundle.getSerializable("auditStatus");
        }
    }

    public static DriverAuditStatusFragment createWithPageType(int pageType, DriverAuditStatus auditStatus) {
        DriverAuditStatusFragment fragment = new DriverAuditStatusFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", pageType);
        // A null status is left out of the bundle, so readArguments keeps auditStatus null and
        // initView renders nothing.
        if (auditStatus != null) {
            arguments.putSerializable("auditStatus", auditStatus);
        }
        fragment.setArguments(arguments);

        return fragment;
    }

    public static DriverAuditStatusFragment createWithStatus(DriverAuditStatus auditStatus) {
        // Page type 0 is the status-display mode.
        return createWithPageType(0, auditStatus);
    }

    /**
     * 刷新 广告位
     */
    private void refreshAdBanner() {

        // Ads are requested only when a city is selected. The banner is then reloaded and shown,
        // and the listener from initAdBanner hides it again when no ad views come back.
        CityModel city = AppSettings.getSelectedCity();
        if (city != null && adBannerView != null) {
            adBannerView.loadAds(city.getCityCode(), "138", 1);
        }

        if (adBannerView != null) {
            adBannerView.reload();
            adBannerView.setVisibility(View.VISIBLE);
        } else {
            adBannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Both callers pass the object already held in the auditStatus field, so the texts read from
     * the field and the icon switch describe the same status.
     */
    private void showAuditStatus(final DriverAuditStatus auditStatus) {
        if (auditStatus == null) {
            return;
        }

        // The views are null until initView runs. A status that arrives earlier is still stored in
        // the field and is rendered by initView.
        if (statusText == null || statusHintText == null) {
            return;
        }

        // 展示大标题
        if (!TextUtils.isEmpty(this.auditStatus.getTitle())) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(this.auditStatus.getTitle());
        } else {
            statusText.setVisibility(View.GONE);
        }
        // 展示描述文案
        if (!TextUtils.isEmpty(this.auditStatus.getDesc())) {
            statusHintText.setVisibility(View.VISIBLE);
            statusHintText.setText(this.auditStatus.getDesc());
        } else {
            statusHintText.setVisibility(View.GONE);
        }

        refreshAdBanner();

        // Codes 2990, 2000 and 3000 show the usual-route layout and hide the failed layout. Codes
        // 2001–2005, 3002 and 3003 hide the route layout and load the failed audit info. Code 3001
        // hides both layouts, and any other code leaves the icon and layouts as they were.
        switch (auditStatus.getAuditStatus()) {
            case 2990:
                displaySuccessIcon();
                usualRouteLayout.show();
                usualRouteLayout.onDetach();
                auditFailedLayout.hide();
                // 审核通过展示
                trackAuditSuccessExposure();
                break;
            case 2000:
                statusImage.setImageResource(R.drawable.rs_img_verify_ing);
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rs_color_0ccc66));
                usualRouteLayout.show();
                usualRouteLayout.onDetach();
                auditFailedLayout.hide();
                // 审核中展示
                trackAuditPendingExposure();
                break;
            case 2001:
            case 2004:
            case 2005:
            case 3002:
                displayFailIcon();
                usualRouteLayout.hide();
                auditFailedLayout.onDetach();
                auditFailedLayout.loadAuditInfo();
                // 审核失败展示
                trackAuditFailedExposure();
                break;
            case 2002:
            case 2003:
                // Same layout handling as the failure group above, but with the expired
                // illustration instead of the fail icon.
                displayExpiredIcon();
                usualRouteLayout.hide();
                auditFailedLayout.onDetach();
                auditFailedLayout.loadAuditInfo();
                // 审核失败展示
                trackAuditFailedExposure();
                break;
            case 3000:
                // Same success icon as 2990, plus a green title colour, and no throttled exposure
                // is sent.
                statusImage.setImageResource(R.drawable.rs_img_verify_success);
                statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rs_color_0ccc66));
                usualRouteLayout.show();
                usualRouteLayout.onDetach();
                auditFailedLayout.hide();
                break;
            case 3001:
                // Uses its own exposure id and loads no audit info, unlike the other failure
                // codes.
                displayTrainAuditFailedIcon();
                usualRouteLayout.hide();
                auditFailedLayout.hide();
                // 审核失败展示
                trackAuditFailedExposure();
                break;
            case 3003:
                displayExpiredIcon();
                usualRouteLayout.hide();
                auditFailedLayout.onDetach();
                auditFailedLayout.loadAuditInfo();
                // 审核失败展示
                trackAuditFailedExposure();
                break;
            default:
                // unExpectStatus
                break;
        }
    }

    private void displayTrainAuditFailedIcon() {
        // This exposure is sent on every call and bypasses the lastTrackTime throttle.
        TrackUtil2.trackExposure("S020041",null);
        // 审核失败
        statusImage.setImageResource(R.drawable.rs_img_verify_fail);
        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rs_color_EB4747));

    }

    private void displayFailIcon() {
        // Same exposure id as displayExpiredIcon, so both paths report alike. It is sent on every
        // call, without throttling.
        TrackUtil2.trackExposure("S020003",null);
        // 审核失败
        statusImage.setImageResource(R.drawable.rs_img_verify_fail);
        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rs_color_EB4747));

    }

    private void displaySuccessIcon() {
        // Changes only the image; the title keeps whatever colour it had before.
        statusImage.setImageResource(R.drawable.rs_img_verify_success);
    }

    private void displayExpiredIcon() {
        TrackUtil2.trackExposure("S020003",null);
        // 资料过期
        statusImage.setImageResource(R.drawable.rs_img_verify_illustration_data_expired);
        statusText.setTextColor(ContextCompat.getColor(getContext(), R.color.rs_color_EB4747));

    }

    private void initData() {
        statusPresenter = DriverAuditManager.getInstance(getContext());
        statusPresenter.addListener(this);
    }

    /**
     * Binds the views and sets click tracking on the route layout. It then shows either the
     * submit-success text (pageType 1) or the stored status.
     */
    private void initView(View view) {
        statusImage = view.findViewById(R.id.audit_status_img);
        statusText = view.findViewById(R.id.audit_status);
        statusHintText = view.findViewById(R.id.audit_status_hint);
        usualRouteLayout = view.findViewById(R.id.usual_route_address_status_layout);
        usualRouteLayout.setHost(this);
        usualRouteLayout.setListener(new UsualRouteAddressStatusLayout.OnStatusClickListener() {
            @Override
            public void onClick() {
                // Reads the field at click time, so the click reflects the latest
                // updateAuditStatus. Codes other than 2990 and 2000 are not tracked.
                if (auditStatus == null) {
                    return;
                }
                switch (auditStatus.getAuditStatus()) {
                    case 2990:
                        TrackUtil2.trackClick("S020027",null);

                        break;
                    case 2000:
                        TrackUtil2.trackClick("S020004",null);

                        break;
                    default:
                        break;
                }
            }

        });
        auditFailedLayout = view.findViewById(R.id.driver_audit_failed_layout);
        initAdBanner(view);

        if (pageType == 1) {
            // 上传信息成功跳转页面
            statusText.setText(R.string.rs_driver_audit_submit_success);
            statusImage.setImageResource(R.drawable.rs_img_verify_ing);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) statusImage.getLayoutParams();
            statusImage.setLayoutParams(layoutParams);

            statusHintText.setVisibility(View.VISIBLE);
            statusHintText.setText(R.string.rs_driver_audit_submit_success_hint);
        }

        if (pageType != 1) {
            if (auditStatus != null) {
                showAuditStatus(auditStatus);
            }
        }
    }

    /**
     * The callback is handed to the scroll listener in onCreateView, so it must be set before the
     * view is created to take effect there.
     */
    public void setHomeCallback(HomeFragment2 callback) {
        this.homeCallback = callback;
    }

    @Override
    public void onAuditResult(boolean success, String message, DriverAuditStatus status) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

        // Any click by a user who is not logged in opens the login page.
        if (!UserPrefs.isLogin()) {
            // 去登录
            RideshareUtils.openLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, or that carry no data, stop here and never reach the
        // superclass.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be an RSScrollView or this cast fails. Its alpha scroll listener
        // reports to homeCallback.
        RSScrollView rootView = (RSScrollView) inflater.inflate(R.layout.rs_fragment_driver_audit_status, container, false);
        RSScrollView.AlphaScrollListener alphaScrollListener = new RSScrollView.AlphaScrollListener(homeCallback, true);
        rootView.setOnScrollListener(alphaScrollListener);

        // initView runs before initData, so any status rendered during initView happens before
        // this fragment is listening to the manager.
        initView(rootView);
        initData();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pageType = 0;
        if (statusPresenter != null) {
            statusPresenter.removeListener(this);
        }
    }

    /**
     * Replaces the arguments with a bundle that holds only the status, without pageType. A
     * fragment recreated from these arguments therefore gets pageType 0 and this status.
     */
    public void updateAuditStatus(DriverAuditStatus status) {
        auditStatus = status;
        Bundle bundle = new Bundle();
        if (status != null) {
            bundle.putSerializable("auditStatus", status);
        }
        setArguments(bundle);

        showAuditStatus(status);
    }
    /**
     * 审核失败曝光
     */
    protected void trackAuditFailedExposure() {
        long currentTime = System.currentTimeMillis();
        // The first call always passes because lastTrackTime starts at 0. With a 3000 ms interval
        // and a last send at 10000, a call at 12500 is skipped and one at 13001 is sent.
        if (currentTime - lastTrackTime > trackIntervalMillis) {
            lastTrackTime = currentTime;
            TrackUtil2.trackExposure("S008049", "");
        }
    }

    /**
     * 审核成功曝光
     */
    protected void trackAuditSuccessExposure() {
        long currentTime = System.currentTimeMillis();
        // Shares lastTrackTime with the failed and pending methods, so a recent event of either
        // kind also suppresses this one.
        if (currentTime - lastTrackTime > trackIntervalMillis) {
            lastTrackTime = currentTime;
            TrackUtil2.trackExposure("S008048", "");
        }
    }

    /**
     * 审核中曝光
     */
    protected void trackAuditPendingExposure() {
        long currentTime = System.currentTimeMillis();
        // Same throttle as the other two track methods.
        if (currentTime - lastTrackTime > trackIntervalMillis) {
            lastTrackTime = currentTime;
            TrackUtil2.trackExposure("S008050", "");
        }
    }
}
