/*
 * Bottom-sheet safety dialog that builds its rows from the builder's bit-mask options, loads a
 * banner carousel and a status snapshot through SecurityModel, and routes each row click to a web
 * page, a router page or a listener callback. createContentView inflates the layout, wires or
 * hides each row through handleItemView, and starts the banner request. show refreshes the
 * face-certification row and registers the face auth listener, which dismiss removes again. Each
 * time the window regains focus, getStatus reloads night-guard, emergency-contact and recording
 * status, at most once per two seconds. Night-guard data is kept in a static map keyed by business
 * value, so a new dialog for the same business can show that row at once.
 */
package cn.belvivo.common.module.sos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.faceui.listener.AuthResultListener;
import belvivo.sdk.faceui.util.FaceAuthManager;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.common.DTO.SecurityStaticAbilityDTO;
import cn.belvivo.common.DTO.SosBannerDTO;
import cn.belvivo.common.DTO.SosBannerInfo;
import cn.belvivo.common.DTO.TravelGuardInfo;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.SecurityModel;
import cn.belvivo.common.module.sos.utils.SecurityUtils;
import cn.belvivo.common.module.sos.views.SosAlarmLayout;
import cn.belvivo.common.module.sos.views.banner.Banner;
import cn.belvivo.common.module.sos.views.banner.SosBannerIndicator;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.belvivo.rxretrofit.ApiCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The view fields below are assigned in createContentView and handleItemView; getStatus,
 * refreshCertificationStatus and the banner code write into them, so those two methods must have
 * run first.
 */
public class SosAlarmDialog extends UXTempBottomDialog implements View.OnClickListener {
    public static final String TAG = "SosAlarmDialog";
    /**
     * Holds every input of the dialog: order and business identifiers, tracking values, the
     * bottomOptions and serviceOptions bit masks, and the operate listener.
     */
    private SecurityDialogFactory.Builder mBuilder;
    private SecurityModel mSecurityModel;
    /**
     * Time in milliseconds when getStatus last started a request; zero lets the first call
     * through.
     */
    private long mLastHttpTime = 0;

    private Banner mBanner;
    private View mCertificationTag;
    private TextView mCertificationStatusTv;
    private TextView mSoundRecordStatusTv;
    private TextView mEmergencyPersonContactStatusTv;
    private View mEmergencyTag;

    /**
     * Recording authorization as last reported by getStatus. It starts true and trackForSound
     * sends it as param4, so events before the first reply report 1.
     */
    private boolean isSoundAuthorized = true;
    private UXImageView mTopBg;
    private View mContentView;

    private View mNightGuardContainer;
    private TextView mNightGuardTitle;
    private TextView mNightGuardSubTitle;
    private TextView mNightGuardDesc;
    private View mNightGuardTag;

    /**
     * Static, so every dialog instance shares it. It maps a business value to the last night-guard
     * info, or to null when the row was hidden. handleItemView reads it to show the row before the
     * network reply, and the night-guard click reads it for the scene parameter.
     */
    private final static HashMap<String, TravelGuardInfo> nightGuardVisibleCacheMap = new HashMap<>();

    public SosAlarmDialog(@NonNull Context context, SecurityDialogFactory.Builder builder) {
        super(context);
        mBuilder = builder;
        // Each dialog gets its own model for the banner and status requests.
        this.mSecurityModel = new SecurityModel();
    }

    @Override
    protected View createContentView() {
        mContentView = View.inflate(getContext(), R.layout.common_dialog_sos, null);
        // Clicks on the info header go to onClick, and the SOS layout gets a reference back to
        // this dialog.
        mContentView.findViewById(R.id.common_sos_security_info).setOnClickListener(this);
        ((SosAlarmLayout) mContentView.findViewById(R.id.sosLayout)).setDialog(this);
        mBanner = mContentView.findViewById(R.id.common_sos_banner);
        mTopBg = mContentView.findViewById(R.id.common_sos_top_bg_view);
        int screenWidth = DeviceUtil.getWidth();
        ViewGroup.LayoutParams params = mTopBg.getLayoutParams();
        // The top image keeps a width to height ratio of 2.23. For example, a 1080 px wide screen
        // gives 1080 / 2.23 = 484.3, which the cast truncates to 484 px.
        params.height = (int) (screenWidth * 1.0f / 2.23f);
        mTopBg.setLayoutParams(params);
        // Only the top-left and top-right corners are rounded by 16 dp; the bottom corners stay
        // square.
        ImageLoader.from(mTopBg).resId(R.drawable.bg_safe_main_card_top)
                .setCornerRadii(SizeUtil.dpToPx(16.f), SizeUtil.dpToPx(16.f), 0, 0)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .show();

        // Row setup runs before the banner request; the banner request only needs mBanner and
        // mContentView, which are assigned above.
        handleItemView();

        getSecurityCenterBanner();

        return mContentView;
    }

    private void getSecurityCenterBanner() {
        // A failed request passes null to handleSosBanner, which hides the banner; a successful
        // one passes the DTO on.
        ApiCall.wrap(mSecurityModel.getSecurityCenterBanner()).subscribe(new BaseBizSubscriber<SosBannerDTO>() {
            @Override
            protected void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                handleSosBanner(null);
            }

            @Override
            protected void onCCSuccess(SosBannerDTO sosCardInfoModel) {
                handleSosBanner(sosCardInfoModel);
            }
        });
    }

    /**
     * Fetches the static ability snapshot and applies it to the night-guard, emergency-contact and
     * recording rows.
     */
    private void getStatus() {
        // This throttles requests to one per two seconds. For example, if focus returns at 1000 ms
        // and again at 2500 ms, the gap is 1500, which is below 2000, so the second call returns
        // without a request.
        if (System.currentTimeMillis() - mLastHttpTime < 2000) {
            return;
        }
        mLastHttpTime = System.currentTimeMillis();
        // The business value is both the request parameter and the key for
        // nightGuardVisibleCacheMap.
        final String bizNo = mBuilder.getSecurityBizType().getBizValue();

        // The order number is sent alongside it; success and failure both come back through the
        // BaseBizSubscriber callbacks.
        ApiCall.wrap(mSecurityModel.queryStaticAbility(bizNo, mBuilder.getOrderNo()))
                .subscribe(new BaseBizSubscriber<SecurityStaticAbilityDTO>() {
                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                    }

                    @Override
                    protected void onCCSuccess(SecurityStaticAbilityDTO data) {
                        TravelGuardInfo travelGuardInfo = data.getTravelGuardInfo();
                        // The row needs both server data and bit 0x40 of serviceOptions. For
                        // example, options 0x3F hide it even when travelGuardInfo is present. In
                        // that case the cache stores null, so handleItemView in a later dialog for
                        // the same business does not force the row visible.
                        if ((travelGuardInfo == null) || ((mBuilder.getServiceOptions() & 0x40) == 0)) {
                            nightGuardVisibleCacheMap.put(bizNo, null);
                            mNightGuardContainer.setVisibility(View.GONE);
                        } else {
                            nightGuardVisibleCacheMap.put(bizNo, travelGuardInfo);
                            mNightGuardContainer.setVisibility(View.VISIBLE);
                            mNightGuardDesc.setVisibility(View.VISIBLE);
                            mNightGuardTitle.setText(travelGuardInfo.getTitle());
                            mNightGuardSubTitle.setText(travelGuardInfo.getDesc());
                            // A blank description hides the subtitle instead of leaving an empty
                            // line.
                            if (!TextUtils.isEmpty(travelGuardInfo.getDesc())) {
                                mNightGuardSubTitle.setText(travelGuardInfo.getDesc());
                                mNightGuardSubTitle.setVisibility(View.VISIBLE);
                            } else {
                                mNightGuardSubTitle.setVisibility(View.GONE);
                            }
                                mNightGuardDesc.setText(travelGuardInfo.getStatusDisplayDesc());
                            // Display status 1 uses the alert color and shows the tag view; any
                            // other value uses the muted color and hides the tag.
                            if (travelGuardInfo.getDisplayStatus() == 1) {
                                mNightGuardDesc.setTextColor(0xFFEB4747);
                                mNightGuardTag.setVisibility(View.VISIBLE);
                            } else {
                                mNightGuardDesc.setTextColor(0xFF9B9BA5);
                                mNightGuardTag.setVisibility(View.GONE);
                            }
                        }
                        // The night-guard state above is applied for any user, but the emergency
                        // and recording rows keep their layout text for logged-out users.
                        if (!UserHelper.isLogin()) {
                            return;
                        }
                        // Emergency status 1 means set: muted text, tag hidden. Any other value
                        // shows the not-set text in the alert color, together with the tag.
                        if (data.getEmerStatus() == 1) {
                            mEmergencyPersonContactStatusTv.setText(mContext.getString(R.string.common_sos_security_had_set));
                            mEmergencyPersonContactStatusTv.setTextColor(0xFF9B9BA5);
                            mEmergencyTag.setVisibility(View.GONE);
                        } else {
                            mEmergencyPersonContactStatusTv.setText(mContext.getString(R.string.common_sos_security_no_set));
                            mEmergencyPersonContactStatusTv.setTextColor(0xFFEB4747);
                            mEmergencyTag.setVisibility(View.VISIBLE);
                        }

                        // Recording text depends on two fields. Tape auth 0 shows not authorized;
                        // otherwise, tape status 1 shows recording and any other value shows
                        // authorized. isSoundAuthorized is updated here so that the exposure event
                        // below carries the fresh value.
                        if (data.getTapeAuthStatus() == 0) {
                            mSoundRecordStatusTv.setText(mContext.getString(R.string.common_sos_security_sound_not_auth));
                            isSoundAuthorized = false;
                        } else {
                            if (data.getTapeStatus() == 1) {
                                mSoundRecordStatusTv.setText(mContext.getString(R.string.common_sos_security_sound_recording));
                            } else {
                                mSoundRecordStatusTv.setText(mContext.getString(R.string.common_sos_security_sound_authorized));
                            }
                            isSoundAuthorized = true;
                        }

                        // The recording exposure event is sent only when the recording row is
                        // enabled. It goes out on every successful poll, and a poll can follow
                        // each focus gain.
                        if ((mBuilder.getServiceOptions() & 1) != 0) {
                            trackForSound("E050005", false);
                        }
                    }
                });
    }

    /**
     * Each row is shown and clickable only when its bit is set; otherwise it is hidden. The
     * serviceOptions bits are 1 recording, 2 emergency contact, 4 number protection, 8 insurance,
     * 0x10 certification and 0x20 trip share; 0x40 gates night guard in getStatus.
     */
    private void handleItemView() {
        // bottomOptions bit 1 is seek help and bit 2 is police. When neither bit is set, for
        // example bottomOptions 0, the police row is kept and seek help is hidden, so at least one
        // of the two rows remains.
        if ((mBuilder.getBottomOptions() & 1) != 0 || (mBuilder.getBottomOptions() & 2) != 0) {
            if ((mBuilder.getBottomOptions() & 1) != 0) {
                mContentView.findViewById(R.id.ll_sos_emergency_seek_help).setOnClickListener(this);
            } else {
                mContentView.findViewById(R.id.ll_sos_emergency_seek_help).setVisibility(View.GONE);
            }

            if ((mBuilder.getBottomOptions() & 2) != 0) {
                mContentView.findViewById(R.id.ll_sos_one_key_police).setOnClickListener(this);
            } else {
                mContentView.findViewById(R.id.ll_sos_one_key_police).setVisibility(View.GONE);
            }
        } else {
            mContentView.findViewById(R.id.ll_sos_one_key_police).setOnClickListener(this);
            mContentView.findViewById(R.id.ll_sos_emergency_seek_help).setVisibility(View.GONE);
        }

        // Example: serviceOptions 0x15 has bits 1, 4 and 0x10 set, so recording, number protection
        // and certification stay visible, while insurance and emergency contact are hidden.
        if ((mBuilder.getServiceOptions() & 4) != 0) {
            mContentView.findViewById(R.id.ll_protect_number).setOnClickListener(this);
        } else {
            mContentView.findViewById(R.id.ll_protect_number).setVisibility(View.GONE);
        }
        if ((mBuilder.getServiceOptions() & 8) != 0) {
            mContentView.findViewById(R.id.ll_travel_insurance).setOnClickListener(this);
        } else {
            mContentView.findViewById(R.id.ll_travel_insurance).setVisibility(View.GONE);
        }
        if ((mBuilder.getServiceOptions() & 1) != 0) {
            mContentView.findViewById(R.id.ll_sound_record).setOnClickListener(this);
        } else {
            mContentView.findViewById(R.id.ll_sound_record).setVisibility(View.GONE);
        }
        if ((mBuilder.getServiceOptions() & 2) != 0) {
            mContentView.findViewById(R.id.ll_emergency_contact).setOnClickListener(this);
        } else {
            mContentView.findViewById(R.id.ll_emergency_contact).setVisibility(View.GONE);
        }
        if ((mBuilder.getServiceOptions() & 0x10) != 0) {
            mContentView.findViewById(R.id.ll_certification).setOnClickListener(this);
        } else {
            mContentView.findViewById(R.id.ll_certification).setVisibility(View.GONE);
        }
        // Status views are looked up even when their row is hidden, because getStatus and
        // refreshCertificationStatus write to them without checking.
        mCertificationStatusTv = mContentView.findViewById(R.id.tv_certification_status);
        mCertificationTag = mContentView.findViewById(R.id.security_dialog_certification_tag);

        mSoundRecordStatusTv = mContentView.findViewById(R.id.tv_sound_record_status);
        mEmergencyPersonContactStatusTv = mContentView.findViewById(R.id.tv_emergency_person_contact_status);
        mEmergencyTag = mContentView.findViewById(R.id.security_dialog_emergency_contact_tag);

        View tripShareContainer = mContentView.findViewById(R.id.ll_trip_share);
        if ((mBuilder.getServiceOptions() & 0x20) != 0) {
            tripShareContainer.setVisibility(View.VISIBLE);
            tripShareContainer.setOnClickListener(this);
            TextView guardWordTv = mContentView.findViewById(R.id.sos_dialog_trip_share_guide_word);
            // A non-empty description from the builder takes priority; otherwise the text depends
            // on whether an order number exists.
            String shareAbilityDesc = mBuilder.getShareAbilityDesc();
            if (TextUtils.isEmpty(shareAbilityDesc)) {
                if (TextUtils.isEmpty(mBuilder.getOrderNo())) {
                    guardWordTv.setText(R.string.common_sos_security_see);
                } else {
                    guardWordTv.setText(R.string.common_sos_security_trip_share);
                }
            } else {
                guardWordTv.setText(shareAbilityDesc);
            }
        } else {
            tripShareContainer.setVisibility(View.GONE);
        }


        mNightGuardContainer = mContentView.findViewById(R.id.ll_trip_night_guard);
        // The night-guard row is always clickable; its visibility is decided by the cache below
        // and by getStatus.
        mNightGuardContainer.setOnClickListener(this);
        mNightGuardTitle = mContentView.findViewById(R.id.security_dialog_night_guard_title);
        mNightGuardSubTitle = mContentView.findViewById(R.id.security_dialog_night_guard_subtitle);
        mNightGuardDesc = mContentView.findViewById(R.id.security_dialog_night_guard_status);
        mNightGuardTag = mContentView.findViewById(R.id.security_dialog_night_guard_tag);

        // A cached non-null entry for this business shows the row right away. An error while
        // reading the business type is printed and leaves the row as laid out.
        try {
            final String bizNo = mBuilder.getSecurityBizType().getBizValue();
            final TravelGuardInfo travelGuardInfo = nightGuardVisibleCacheMap.get(bizNo);
            if (travelGuardInfo != null) {
                mNightGuardContainer.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the banner when the request failed, the list is empty, or no entry has a banner URL;
     * otherwise it fills the carousel.
     */
    private void handleSosBanner(SosBannerDTO module) {
        if (module == null) {
            mBanner.setVisibility(View.GONE);
        } else {
            if (module.getList() == null || module.getList().size() < 1) {
                mBanner.setVisibility(View.GONE);
                return;
            }

            mBanner.setVisibility(View.VISIBLE);

            // Entries without a URL are skipped in both lists together. Index i of imgUrls and
            // bannerData therefore always refers to the same entry, which the click and page-show
            // callbacks rely on.
            ArrayList<String> imgUrls = new ArrayList<>();
            ArrayList<SosBannerInfo> bannerData = new ArrayList<>();
            for (int i = 0; i < module.getList().size(); i++) {
                if (!TextUtils.isEmpty(module.getList().get(i).getBannerUrl())) {
                    imgUrls.add(module.getList().get(i).getBannerUrl());
                    bannerData.add(module.getList().get(i));
                }
            }
            final int size = imgUrls.size();
            if (size < 1) {
                mBanner.setVisibility(View.GONE);
                return;
            }

            SosBannerIndicator bannerIndicator = mContentView.findViewById(R.id.indicator_line);
            bannerIndicator.setIndicatorSize(imgUrls.size());
            if (size == 1) {
                // 只有一个banner，隐藏滚动指示器
                bannerIndicator.setVisibility(View.GONE);
            } else {
                bannerIndicator.setVisibility(View.VISIBLE);
            }

            mBanner.setClickListener(new Banner.BannerEventListener() {
                @Override
                public void onClick(int position, final String imgUrl) {
                    final SosBannerInfo data = bannerData.get(position);
                    if (data != null) {
                        // The id is turned into a string by concatenation and used both in the
                        // detail route and as param5.
                        String bizId = "" + data.getId();
                        Router.dispatch("passenger-main/securityNews/detail?id=" + bizId);

                        HashMap<String, String> trackExtra = new HashMap<>();
                        trackExtra.put("param1", mBuilder.getBizNo());
                        trackExtra.put("param2", mBuilder.getOrderType());
                        trackExtra.put("param3", mBuilder.getOrderStatus());
                        // Positions are reported one-based, so the first page is sent as 1.
                        trackExtra.put("param4", "" + (position + 1));
                        trackExtra.put("param5", bizId);
                        TrackUtil2.click("E053902", null, trackExtra);

                        Logger3.i(TAG, "banner onClick:" + position);
                    }
                }

                @Override
                public void onPageShow(int position, boolean show) {
                    // Only pages becoming visible are tracked, as E053901, with the same
                    // parameters as a click.
                    if (!show) {
                        // hide
                        return;
                    }
                    final SosBannerInfo data = bannerData.get(position);
                    if (data != null) {
                        String bizId = "" + data.getId();
                        HashMap<String, String> trackExtra = new HashMap<>();
                        trackExtra.put("param1", mBuilder.getBizNo());
                        trackExtra.put("param2", mBuilder.getOrderType());
                        trackExtra.put("param3", mBuilder.getOrderStatus());
                        trackExtra.put("param4", "" + (position + 1));
                        trackExtra.put("param5", bizId);
                        TrackUtil2.show("E053901", null, trackExtra);
                    }
                }
            });
            // Data is set before start, so the carousel begins with the filtered list and its
            // indicator.
            mBanner.setBannerData(imgUrls, bannerIndicator);
            mBanner.start();
        }
    }

    /**
     * Notifies the listener, stops banner scrolling, and removes the auth listener that show
     * added, so auth results no longer reach this dialog's views.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (mBuilder.getDialogOperateListener() != null) {
            mBuilder.getDialogOperateListener().onSosDialogDismiss();
        }
        if (mBanner != null) {
            mBanner.stop();
        }
        FaceAuthManager.getInstance().removeListener(authListener);
    }

    /**
     * Routes each click by view id. Rows that need an account run their action directly when the
     * user is logged in; otherwise they pass the same action as a runnable to showLoginDialog.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_sos_security_info) {
            //跳转到安全行程中心列表
            H5UrlBuilder.openWebView("passenger-main/securityNews/list", true);
            HashMap<String, String> trackExtra = new HashMap<>();
            trackExtra.put("param1", mBuilder.getBizNo());
            trackExtra.put("param2", mBuilder.getOrderType());
            trackExtra.put("param3", mBuilder.getOrderStatus());
            TrackUtil2.click("E053903", null, trackExtra);
        } else if (v.getId() == R.id.ll_sos_emergency_seek_help) {
            // The values are copied into finals so the deferred runnable can capture them.
            final String orderNo = mBuilder.getOrderNo();
            final String bizNo = mBuilder.getBizNo();
            final String uType = mBuilder.getUType();
            final String driverInfo = mBuilder.getDriverInfo();
            final String carInfo = mBuilder.getCarInfo();

            if (UserPrefs.isLogin()) {
                SecurityUtils.openUrgentMiddlePage(orderNo, bizNo, uType, driverInfo, carInfo);
            } else {
                showLoginDialog(new Runnable() {
                    @Override
                    public void run() {
                        SecurityUtils.openUrgentMiddlePage(orderNo, bizNo, uType, driverInfo, carInfo);
                    }
                });
            }

            // Tracking runs whether or not the user was logged in.
            track("E050011", true, getTrackMap());
        } else if (v.getId() == R.id.ll_sos_one_key_police) {
            // The police page opens without a login check, unlike seek help.
            SecurityUtils.openCallPolicePage(mBuilder.getOrderNo(), mBuilder.getBizNo(), mBuilder.getUType(),
                    mBuilder.getDriverInfo(), mBuilder.getCarInfo());
            track("E050010", true, getTrackMap());
        } else if (v.getId() == R.id.ll_protect_number) {
            //跳转到 号码保护
            H5UrlBuilder.openWebView("passenger-main/contact/numberProtection", true);
            track("E046817", true, getTrackMap());
        } else if (v.getId() == R.id.ll_travel_insurance) {
            // An empty insurance URL from the builder falls back to the fixed insurance page.
            String url = mBuilder.getInsuranceUrl();
            if (TextUtils.isEmpty(url)) {
                H5UrlBuilder.openWebView("passenger-main/contact/travelInsurance", true);
            } else {
                H5UrlBuilder.openWebView(url, true);
            }
            track("E046818", true, getTrackMap());
        } else if (v.getId() == R.id.ll_sound_record) {
            //录音检测
            if (UserPrefs.isLogin()) {
                H5UrlBuilder.openWebView("passenger-main/soundRecording/index?authVersion=1", true);
            } else {
                showLoginDialog(new Runnable() {
                    @Override
                    public void run() {
                        H5UrlBuilder.openWebView("passenger-main/soundRecording/index?authVersion=1", true);
                    }
                });
            }
            trackForSound("E050006", true);
        } else if (v.getId() == R.id.ll_emergency_contact) {
            if (UserPrefs.isLogin()) {
                H5UrlBuilder.openWebViewWithType("passenger-main/contact/emergency", true, 1);
            } else {
                showLoginDialog(new Runnable() {
                    @Override
                    public void run() {
                        H5UrlBuilder.openWebViewWithType("passenger-main/contact/emergency", true, 1);
                    }
                });
            }
            track("E050007", true, getTrackMap());
        } else if (v.getId() == R.id.ll_certification) {
            // 人脸识别
            if (UserPrefs.isLogin()) {
                startCertification();
            } else {
                showLoginDialog(new Runnable() {
                    @Override
                    public void run() {
                        // After login, the certification row is refreshed first so it shows the
                        // newly logged-in user before the face page opens.
                        refreshCertificationStatus();
                        startCertification();
                    }
                });
            }
            Map<String, String> trackMap = getTrackMap();
            // param4 reflects the state at click time: 1 only when a user is logged in and
            // certified, otherwise 0.
            trackMap.put("param4", (UserPrefs.isLogin() && UserPrefs.getUser() != null && UserPrefs.getUser().isCertificationOK()) ? "1" : "0");
            TrackUtil2.clickEvent("E052602", null, trackMap);
        } else if (v.getId() == R.id.ll_trip_share) {
            TrackUtil2.clickEvent("E052706", null, getTrackMap());
            if (mBuilder.getDialogOperateListener() != null) {
                // Trip share is handled by the listener with function code 32, which equals 0x20,
                // the bit that shows this row.
                mBuilder.getDialogOperateListener().onFunctionClick(32);
            }
        } else if (v.getId() == R.id.ll_trip_night_guard) {
            TrackUtil2.clickEvent("E056305", null, getTrackMap());
            String bizNo = mBuilder.getSecurityBizType().getBizValue();
            // This reads the same cache that getStatus fills. The scene parameter is added only
            // when an entry exists; without one, the URL ends at pageStyle=3.
            final TravelGuardInfo travelGuardInfo = nightGuardVisibleCacheMap.get(bizNo);
            if (UserPrefs.isLogin()) {
                H5UrlBuilder.openWebViewWithOptions("passenger-main/contact/guardControl?pageStyle=3" +
                        (travelGuardInfo == null ? "" : "&safeProtectScene=" + travelGuardInfo.getNotGuardedSafeScene()),
                        true, 3, 1, null);
            } else {
                showLoginDialog(new Runnable() {
                    @Override
                    public void run() {
                        H5UrlBuilder.openWebViewWithOptions("passenger-main/contact/guardControl?pageStyle=3" +
                                        (travelGuardInfo == null ? "" : "&safeProtectScene=" + travelGuardInfo.getNotGuardedSafeScene()),
                                true, 3, 1, null);
                    }
                });
            }
        }
    }

    /**
     * When now is true a click event is sent; when it is false, a show event.
     */
    private void track(String event, boolean now, Map<String, String> trackMap) {
        if (now) {
            TrackUtil2.click(event, null, trackMap);
        } else {
            TrackUtil2.show(event, null, trackMap);
        }
    }

    /**
     * Adds param4 as 1 or 0 from isSoundAuthorized, then sends the event.
     */
    private void trackForSound(String event, boolean now) {
        Map<String, String> trackMap = getTrackMap();
        trackMap.put("param4", String.valueOf(isSoundAuthorized ? 1 : 0));
        track(event, now, trackMap);
    }

    /**
     * Returns a new map on each call, so callers can add param4 without affecting other events.
     */
    private Map<String, String> getTrackMap() {
        Map<String, String> trackMap = new HashMap<>();
        trackMap.put("param1", mBuilder.getBizNo());
        trackMap.put("param2", mBuilder.getOrderType());
        trackMap.put("param3", mBuilder.getOrderStatus());
        trackMap.put("skinName", mBuilder.getSkinName());

        return trackMap;
    }

    /**
     * Finds the login service through the router and passes the runnable under the delayRunnable
     * key. Any exception, including a failed cast or a null service, is printed, and the click
     * then does nothing further.
     */
    public void showLoginDialog(Runnable rRunable) {
        try {
            UXService service;
            service = (UXService) Router.navigate("/login/service/openLogin");
            HashMap<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("delayRunnable", rRunable);
            service.request(paramsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no user is stored. A certified user goes to the auth info page; any other
     * user goes to the authentication page with fixed appType, bizLine and client values.
     */
    private void startCertification() {
        User currentUser = UserPrefs.getUser();
        if (currentUser == null) {
            return;
        }
        if (currentUser.isCertificationOK()) {
            //认证进度
            Router.buildPostcard("/face/authInfo")
                    .withString("uid", currentUser.getId()).navigation();
        } else {
            //去认证
            Router.buildPostcard("/face/authentication")
                    .withString("appType", "1").withString("bizLine", "1").withString("uid", currentUser.getId())
                    .withString("client", "tencent").navigation();
        }
    }

    /**
     * Gaining focus triggers a throttled status refresh and resumes the banner; losing focus
     * pauses it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getStatus();
        }
        if (hasFocus) {
            mBanner.onEventResume();
        } else {
            mBanner.onEventPause();
        }
    }

    /**
     * Refreshes the certification text, registers authListener, and sends exposure events. The
     * certification exposure E052601 is sent only when bit 0x10 enables that row.
     */
    @Override
    public void show() {
        super.show();
        refreshCertificationStatus();
        FaceAuthManager.getInstance().addListener(authListener);
        track("E050003", false, getTrackMap());
        if ((mBuilder.getServiceOptions() & 0x10) != 0) {
            Map<String, String> trackMap = getTrackMap();
            trackMap.put("param4", (UserPrefs.isLogin() && UserPrefs.getUser() != null && UserPrefs.getUser().isCertificationOK()) ? "1" : "0");
            TrackUtil2.show("E052601", null, trackMap);
        }
    }

    /**
     * Certified means a logged-in user is stored and reports certification OK. Every other case,
     * including logged out, shows not set in the alert color, with the tag.
     */
    private void refreshCertificationStatus() {
        boolean isCert = UserPrefs.isLogin() && (UserPrefs.getUser() != null) && UserPrefs.getUser().isCertificationOK();
        if (isCert) {
            mCertificationStatusTv.setText(R.string.common_sos_face_verify_set);
            mCertificationStatusTv.setTextColor(0xFF9B9BA5);
            mCertificationTag.setVisibility(View.GONE);
        } else {
            mCertificationStatusTv.setText(R.string.common_sos_face_verify_no_set);
            mCertificationStatusTv.setTextColor(0xFFEB4747);
            mCertificationTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On a successful result, marks the stored user with certification status 1 and then redraws
     * the row. A failure only redraws the row from the existing user state.
     */
    private final AuthResultListener authListener = new AuthResultListener() {
        @Override
        public void onAuthResult(boolean authSuccessful) {
            User user = UserPrefs.getUser();
            if (user != null && authSuccessful) {
                user.setCertificationStatus(1);
            }

            refreshCertificationStatus();
        }
    };

}
