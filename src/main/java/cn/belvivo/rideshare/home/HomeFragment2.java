/*
 * Hosts the ride-share home screen, showing either a passenger or a driver child fragment in one
 * container and switching between them with two tabs, plus an avatar, safety-center button,
 * unread-message dot and app-update banner over a title bar whose background alpha children can
 * change. onCreate reads the "user_type" argument, registers with EventBus and builds the
 * auto-order presenter. onViewCreated calls initView, which restores the identity from that
 * argument or from the stored flag and calls switchFragment. switchFragment swaps the child,
 * updates the tabs, persists the flag and posts an IndexHolder. Main-thread EventBus handlers
 * react to login, token expiry, city change and message-read events, and network calls bound
 * through the lifecycle subject end when onDestroy finishes it.
 */
package cn.belvivo.rideshare.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.ad.AdDialogUtils;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.ConfigFlags;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.entity.event.PersonalMsgReadEvent;
import cn.belvivo.rideshare.home.f.AutoOrderPresenter;
import cn.belvivo.rideshare.home.f.OrderCheckView;
import cn.belvivo.rideshare.home.g.ProtocolManager;
import cn.belvivo.rideshare.insurance.InsuranceUrls;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.service.alert.AlertDialogManager;
import cn.belvivo.rideshare.service.entity.EmptyEntity;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.trip.entity.ServiceTimeResult;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.verify.home.DriverAuditStatusFragment;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拼车首页
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener, OrderCheckView, LifeCycleProvider {

    private UXImageView avatarView;
    public Fragment currentFragment;
    private TextView driverTab;
    private TextView passengerTab;
    /**
     * Persisted under "rs_identity" by saveIdentity and read back by restoreIdentity with true as
     * the default; onClick also uses it to pick the tracking event and the type extra for the
     * avatar route.
     */
    private boolean isDriverIdentity = true;
    public boolean isFragmentShown;
    private String userType;
    private View updateLayout;
    private TextView updateView;
    private LifeCycleSubject lifeCycleObservable;
    /**
     * Static, so it outlives any single instance: the ad dialog appears at most once per process
     * even if this fragment is recreated.
     */
    private static boolean adDialogShown = false;
    /**
     * Default alpha is reapplied on every tab switch; current alpha records the value last set
     * with isFromState true.
     */
    private int titleAlphaDefault;
    private int titleAlphaCurrent;
    private TextView unreadMsgView;
    private AutoOrderPresenter presenter;
    /**
     * Holds the ProtocolManager singleton assigned in onCreate; loadDialogConfig checks it for
     * null before use.
     */
    private ProtocolManager configManager;
    private View titleLayout, safeCenterView;

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    /**
     * 切换tab图标
     * @param passengerIdentity 是否乘客身份
     */
    private void switchTabIndicator(boolean passengerIdentity) {
        if (passengerIdentity) {
            passengerTab.setBackgroundResource(R.drawable.rs_shape_main_tab_indicator);
            passengerTab.setTextColor(getResources().getColor(R.color.rs_color_white));
            driverTab.setBackgroundResource(0);
            driverTab.setTextColor(getResources().getColor(R.color.rs_color_43434a));
            // 乘客身份时显示弹窗
            AlertDialogManager.showDialog();
        } else {
            driverTab.setBackgroundResource(R.drawable.rs_shape_main_tab_indicator);
            driverTab.setTextColor(getResources().getColor(R.color.rs_color_white));
            passengerTab.setBackgroundResource(0);
            passengerTab.setTextColor(getResources().getColor(R.color.rs_color_43434a));
        }
        AlertDialogManager.setHomeDialogEnabled(passengerIdentity);
        saveIdentity();
        // Index 0 means the passenger tab and 1 the driver tab.
        EventBus.getDefault().post(new IndexHolder(passengerIdentity ? 0 : 1));
    }

    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) { //可以接收
            startActivity(intent);
        } else { //没有应用市场，我们通过浏览器跳转到Google Play
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) { //有浏览器
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the "biz_ride_dialog_configV2" JSON config and passes it with the host activity to
     * ProtocolManager to check for protocol updates.
     */
    private void loadDialogConfig() {
        JSONObject jsonObject = ConfigManager.getJsonConfig("biz_ride_dialog_configV2");
        if (configManager != null) {

            configManager.checkProtocolUpdate(jsonObject, getActivity());
        }
    }

    /**
     * Sets both the state and default alpha to 0, leaving the title background fully transparent.
     */
    private void resetTitleAlpha() {
        setTitleAlpha(0, true);
        setTitleAlpha(0, false);
    }

    private void saveIdentity() {
        SpStore.getInstance("ride_share").putBoolean("rs_identity", isDriverIdentity);

    }

    /**
     * Does nothing when logged out; otherwise requests the service time for the user's phone and
     * selected city, ignores failures and stores a non-null result in RideShareSettings for other
     * screens to read.
     */
    private void loadServiceTime() {

        if (!UserHelper.isLogin()) {
            return;
        }
        String mobilePhone = RideshareUtils.getMobilePhone();
        String cityCode = AppSettings.getSelectedCityCode();
        RideshareApi2.getServiceTime(mobilePhone, cityCode, "").bindLifeCycle(this).subscribe(new BaseBizSubscriber<ServiceTimeResult>(true) {
            @Override
            protected void onFailed(int code, String error) {

            }

            @Override
            protected void onCCSuccess(ServiceTimeResult serviceTimeResult) {
                if (serviceTimeResult != null) {
                    RideShareSettings.setServiceTime(serviceTimeResult);
                }
            }
        });
    }

    /**
     * Logged-in users get their photo URL, everyone else the default avatar drawable, both with
     * the same placeholder and rounded styling.
     */
    private void loadAvatar() {

        if (UserPrefs.isLogin()) {
            ImageLoader.from(avatarView).setUriString(UserPrefs.getUser().getPhoto())
                    .setRounded().setPlaceholderResId(R.drawable.sfc_sy_touxiang_moren).setMaxSize(DensityUtil.dpToPx(1.0F), getResources().getColor(R.color.rs_color_white)).show();
        } else {

            ImageLoader.from(avatarView).setResourceId(R.drawable.sfc_sy_touxiang_moren)
                    .setRounded().setPlaceholderResId(R.drawable.sfc_sy_touxiang_moren).setMaxSize(DensityUtil.dpToPx(1.0F), getResources().getColor(R.color.rs_color_white)).show();
        }
    }

    /**
     * Views must be looked up before restoreIdentity runs, because switchFragment reaches
     * setTitleAlpha (titleLayout) and switchTabIndicator (both tabs).
     */
    private void initView(View view) {
        updateLayout = view.findViewById(R.id.rs_main_update_layout);
        titleLayout = view.findViewById(R.id.rs_main_ll_title);
        avatarView = (UXImageView) view.findViewById(R.id.rs_main_iv_user_avatar);
        avatarView.setOnClickListener(new ThrottledClickListener(this));
        loadAvatar();
        driverTab = (TextView) view.findViewById(R.id.rs_main_tv_tab_indicator_driver);
        passengerTab = (TextView) view.findViewById(R.id.rs_main_tv_tab_indicator_passenger);
        driverTab.setOnClickListener(new ThrottledClickListener(this));
        passengerTab.setOnClickListener(new ThrottledClickListener(this));
        safeCenterView = view.findViewById(R.id.rs_home_safecenter);
        safeCenterView.setOnClickListener(new ThrottledClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The security dialog is built asynchronously with fixed user type "1" and
                // business number "16", matching the ad bizline used in showAdDialog.
                SecurityDialogFactory.Builder builder = new SecurityDialogFactory.Builder()
                        .setUType("1")
                        .setBizNo("16")
                        .setSecurityBizType(SecurityBizType.SHUN_FENG);
                //旅行保险
                builder.setInsuranceUrl(InsuranceUrls.explainUrl);
                builder.setServiceOptions(RideshareUtils.getSecurityServiceOptions()).setBottomOptions(2).create()
                        .makeSecurityDialogAsyn(getActivity(), new SecurityDialogFactory.DialogCreateListener() {
                            @Override
                            public void onCreateDialog(Dialog dialog) {
                                // The dialog arrives after a delay, so it is shown only if the
                                // activity is still alive; showing it on a finishing or destroyed
                                // activity would fail.
                                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                    dialog.show();
                                }
                            }
                        });
            }
        }));
        unreadMsgView = (TextView) view.findViewById(R.id.personal_msg_un_read);

        ThrottledClickListener throttledClickListener = new ThrottledClickListener(200,this);
        updateView = (TextView) view.findViewById(R.id.rs_tv_update);
        updateView.setOnClickListener(throttledClickListener);

        restoreIdentity();
        // 获取服务时间
        loadServiceTime();
    }

    /**
     * Picks the ad whose bizline is "16"; the loop never breaks, so the last match wins. The
     * dialog is shown only if that ad has at least one detail entry and no ad dialog has appeared
     * yet in this process.
     */
    private void showAdDialog() {

        List<AdDTO> adDTOList = AppSettings.getAdList();
        AdDTO adDTO = null;
        if (adDTOList != null && adDTOList.size() > 0) {
            for (AdDTO temp : adDTOList) {
                if (!TextUtils.isEmpty(temp.getBizline()) && temp.getBizline().equals("16")) {
                    adDTO = temp;
                }
            }
        }
        if (!adDialogShown && adDTO != null && adDTO.getDetail() != null && adDTO.getDetail().size() > 0) {
            adDialogShown = true;
            AdDialogUtils.showAdDialog(16, _mActivity, adDTO.getDetail(), null);
        }
    }

    /**
     * An explicit argument wins: "1" opens the passenger child and "2" the driver child; otherwise
     * the stored flag is used, so with no argument and nothing stored the value is true and the
     * passenger child opens.
     */
    private void restoreIdentity() {
        if ("1".equals(userType)) {
            switchFragment(true);
        } else if ("2".equals(userType)) {
            switchFragment(false);
        } else {
            isDriverIdentity = SpStore.getInstance("ride_share").getBoolean("rs_identity", true);
            switchFragment(isDriverIdentity);
        }

    }

    /**
     * 加载选择的fragment
     *
     * @param isPassengerFragment 是否是乘客的fragment
     */
    public synchronized void switchFragment(boolean isPassengerFragment) {
        // isDriverIdentity follows the argument, which picks the child to add or show and the tab
        // indicator.
        isDriverIdentity = isPassengerFragment;
        // The simple class name serves as the child's tag, so each child is created at most once
        // per view and later found again; onDestroyView removes children by these same tags.
        final String tag = isPassengerFragment ? PassengerHomeFragment.class.getSimpleName() : DriverHomeFragment.class.getSimpleName();
        final String className = isPassengerFragment ? PassengerHomeFragment.class.getName() : DriverHomeFragment.class.getName();
        // Each tab starts from the default title alpha; the child may then change it through
        // setTitleAlpha.
        setTitleAlpha(titleAlphaDefault, false);
        final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        final Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        // Hiding the previous child first keeps exactly one child visible in the container.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        // The first switch to a tab instantiates the child by class name into rd_fl_content_view;
        // later switches just show the existing instance, keeping its state.
        if (fragment == null) {
            Fragment newFragment = Fragment.instantiate(getContext(), className);
            fragmentTransaction.add(R.id.rd_fl_content_view, newFragment, tag).show(newFragment).commit();
            currentFragment = newFragment;
        } else {
            fragmentTransaction.show(fragment).commit();
            currentFragment = fragment;
        }
        // Gives the child a reference back so it can call setTitleAlpha and setSafeCenterVisible
        // on this host.
        if (currentFragment instanceof PassengerHomeFragment) {
            ((PassengerHomeFragment) currentFragment).setHomeParent(this);
        } else if (currentFragment instanceof DriverHomeFragment) {
            ((DriverHomeFragment) currentFragment).setHomeFragment(this);
        }
        // Done last so the persisted flag and the posted IndexHolder reflect the child now shown.
        switchTabIndicator(isPassengerFragment);
    }

    public void setSafeCenterVisible(boolean visible) {
        if (visible) {
            safeCenterView.setVisibility(View.VISIBLE);
        } else {
            safeCenterView.setVisibility(View.GONE);
        }
    }

    /**
     * The alpha is applied to a white background and should be 0–255, e.g. 128 gives
     * half-transparent white; isFromState decides whether it is recorded as the current or the
     * default value.
     */
    public void setTitleAlpha(int alpha, boolean isFromState) {
        if (isFromState) {
            titleAlphaCurrent = alpha;
        } else {
            titleAlphaDefault = alpha;
        }
        titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));

    }

    /**
     * Callback from AutoOrderPresenter; the dot shows only when the check succeeds and it is a
     * driver journey. INVISIBLE rather than GONE keeps its layout space.
     */
    @Override
    public void onCheckResult(boolean isSuccess, String stateId, boolean isDriverJourney) {
        if (isSuccess && isDriverJourney) {
            // 有消息未读, 显示小红点
            unreadMsgView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏小红点
            unreadMsgView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        // Created lazily because bindLifeCycle calls can come before any other use; after
        // onDestroy sets it to null, the next call creates a fresh subject.
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    /**
     * Avatar taps are tracked by identity and open the user-info route, which requires login, with
     * type 1 or 2. Each tab tap switches child, and the update button opens the app store.
     */
    @Override
    public void onClick(View v) {
        v.getId();
        if (v == avatarView) {
            if (isDriverIdentity) {
                TrackUtil2.trackEvent("S003011", "");
            } else {
                TrackUtil2.trackEvent("S020040", "");
            }
            Router.buildPostcard("/frbusiness/mine_user_info" + "?needLogin=1").withInt("type", isDriverIdentity ? 1 : 2).navigation();
        } else if (v == driverTab) {
            TrackUtil2.trackEvent("S002001", "");
            switchFragment(false);
        } else if (v == passengerTab) {
            TrackUtil2.trackEvent("S002002", "");
            switchFragment(true);
        } else if(v == updateView) {
            openAppStore();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before the view exists, so restoreIdentity can see the argument when initView
        // runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userType = bundle.getString("user_type");
        }
        // Registration pairs with the unregister call in onDestroy, so the handlers below receive
        // events for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        // 刷新弹窗信息
        AlertDialogManager.refreshDialogs();
        AlertDialogManager.registerNetworkListener();
        RideShareSettings.fetchConfigScheme();
        RideShareSettings.fetchNearByConfig();
        // The presenter reports back through onCheckResult because this fragment is passed as its
        // view.
        presenter = new AutoOrderPresenter(getContext(), this);
        showAdDialog();
        configManager = ProtocolManager.getInstance();
        TrackUtil2.trackPage("F055705", null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_fragment_main, container, false);
    }

    @Override
    public void onDestroy() {
        // Finishing the subject before the superclass teardown ends requests still bound to this
        // fragment.
        if (lifeCycleObservable != null) {
            lifeCycleObservable.finish();
            lifeCycleObservable = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Removes both children when the view goes away, so the next onViewCreated builds fresh ones;
     * commitAllowingStateLoss avoids a crash if state has already been saved.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        Fragment passengerFragment = getChildFragmentManager().findFragmentByTag(PassengerHomeFragment.class.getSimpleName());
        Fragment driverFragment = getChildFragmentManager().findFragmentByTag(DriverHomeFragment.class.getSimpleName());
        if (passengerFragment != null) {
            ft.remove(passengerFragment);
        }
        if (driverFragment != null) {
            ft.remove(driverFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * On token expiry it closes ride-share dialogs, stops idle trip recording, resets the avatar
     * to the logged-out image and the title to transparent, clears ConfigFlags.flagSecond and
     * hides the unread dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent event) {
        // 关闭拼车相关弹窗
        AlertDialogManager.dismissDialogs();
        TripRecorder.stopIdleRecord();

        loadAvatar();
        resetTitleAlpha();
        ConfigFlags.flagSecond = false;
        // Events can arrive while no view exists, so the dot is touched only if it has been found.
        if (unreadMsgView != null) {
            // 隐藏小红点
            unreadMsgView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        Logger2.info(DriverAuditStatusFragment.class.getSimpleName(),
                "MainFragment onFragmentResult: requestCode " + requestCode + " ,resultCode: " + resultCode
                        + " data: " + (data == null ? "null" : data.toString()));
        super.onFragmentResult(requestCode, resultCode, data);
        // Only successful results are passed on to the visible child, as onActivityResult with the
        // bundle copied into an Intent, or an empty Intent when data is null.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (currentFragment != null) {
            Intent intent = new Intent();
            if (data != null) {
                intent.putExtras(data);
            }
            currentFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Re-registers the network listener 400 ms after login on the main thread's handler, since
        // this handler runs in ThreadMode.MAIN.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertDialogManager.registerNetworkListener();
            }
        }, 400);
        if (presenter != null) {
            // 检查自动抢单
            presenter.checkAutoOrder(RideshareUtils.getMobilePhone());
        }
        loadAvatar();
        resetTitleAlpha();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder o) {
        // A city change refreshes the nearby config and the service time, which uses the newly
        // selected city code.
        RideShareSettings.fetchNearByConfig();
        loadServiceTime();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPersonalMsgRead(PersonalMsgReadEvent entity) {
        if (unreadMsgView != null) {
            unreadMsgView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // 自动抢单开关打开时检查自动抢单
        if (RideshareUtils.isAutoOrderEnabled()) {
            presenter.checkAutoOrder(RideshareUtils.getMobilePhone());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserTypeCallBack(EmptyEntity empty) {
        if (empty != null) {
            throw null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Alphas are reset before initView so that the first switchFragment applies a transparent
        // title.
        titleAlphaDefault = 0;
        titleAlphaCurrent = 0;
        initView(view);
        loadUpdateLayoutVisibility();
        loadDialogConfig();
    }


    /**
     * Asks the server about this package's version; a reply of "1" shows the update banner and any
     * other reply hides it.
     */
    public void loadUpdateLayoutVisibility() {
        RideshareApi2.getAppVersionInfo(getActivity().getPackageName()).bindLifeCycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String error) {
                super.onFailed(code, error);
            }

            @Override
            protected void onCCSuccess(String data) {
                if(data.equals("1")) {
                    updateLayout.setVisibility(View.VISIBLE);
                }else {
                    updateLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
