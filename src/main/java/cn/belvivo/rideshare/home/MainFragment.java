/*
 * Builds the ride-share home screen: a title bar with the avatar, the identity tabs and an unread
 * badge, above a container that shows either the passenger or the driver home child fragment.
 * onCreate registers with EventBus and creates the unread presenter. onViewCreated finds the
 * views, restores the saved identity and shows the matching child through switchMode, which also
 * repaints the tabs, saves the identity and posts an IndexHolder. Login, token-expiry, city and
 * identity events refresh user state, avatar, title colour, service time or mode. onDestroyView
 * removes both children, and onDestroy finishes the request lifecycle and unregisters.
 */
package cn.belvivo.rideshare.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.module.rideshare.R;
import app.module.rideshare.config.RideShareUrls;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.utils.SpUtils;
import cn.belvivo.common.utils.ViewUtils;
import cn.belvivo.rideshare.base.GlobalState;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.PersonalMsgReadEvent;
import cn.belvivo.rideshare.home.message.MessagePresenter;
import cn.belvivo.rideshare.home.message.MessageView;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.service.entity.RideShareIdentityEvent;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.service.user.UserStateManager;
import cn.belvivo.rideshare.trip.entity.ServiceTimeResult;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.home.DriverAuditStatusFragment;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/frbusiness/main")
public class MainFragment extends BaseFragment implements View.OnClickListener, MessageView, LifeCycleProvider {

  private TextView driverTab;
  private TextView passengerTab;
  private TextView personalMsgUnread;
  private View titleLayout;

  private UXImageView avatarView;

  private View updateLayout;
  private TextView updateView;

  private View safeCenterView;
  private View guideView;

  /**
   * Title alpha (0-255) is kept separately for each identity, so each mode gets its own shade back
   * after a switch.
   */
  private int driverAlpha;
  private int passengerAlpha;

  /**
   * Created lazily by getLifeCycleObservable and finished in onDestroy; requests bound with
   * bindLifeCycle(this) use it.
   */
  private LifeCycleSubject lifecycleObservable;

  public boolean driverSelected;//是否展示过司机页
  /**
   * The child now shown; switchMode hides it before showing the next one.
   */
  public Fragment currentFragment;

  private MessagePresenter presenter;
  /**
   * Passenger until loadIdentity reads the saved value.
   */
  private boolean isPassenger = true;

  public MainFragment() {
    new ArrayList<>();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered here and unregistered in onDestroy, so events can arrive while no view exists;
    // the badge handlers check for null first.
    EventBus.getDefault().register(this);
    UserStateManager.init();
    UserStateManager.refresh();
    RideShareSettings.init();
    RideShareSettings.clearServiceTime();
    presenter = new MessagePresenter(getContext(), this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.rs_fragment_main, container, false);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Both shades start transparent, so the switchMode run from initView paints a clear title bar.
    passengerAlpha = 0;
    driverAlpha = 0;

    initView(view);
    loadUpdateBanner();
  }

  @Override
  protected BaseLifeCyclePresenter initPresenter() {
    return null;
  }

  @Override
  public void onDestroy() {
    if (lifecycleObservable != null) {
      lifecycleObservable.finish();
      lifecycleObservable = null;
    }
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Both children are removed under the tags switchMode looks up, so after the view is recreated
    // switchMode creates fresh children instead of finding these. commitAllowingStateLoss lets
    // this commit go through even after state has been saved.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    Fragment passengerFragment = getChildFragmentManager().findFragmentByTag(PassengerHomeFragment.class.getSimpleName());
    Fragment driverFragment = getChildFragmentManager().findFragmentByTag(DriverHomeFragment.class.getSimpleName());

    if (passengerFragment != null) {
      transaction.remove(passengerFragment);
    }
    if (driverFragment != null) {
      transaction.remove(driverFragment);
    }
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The root view is made non-clickable, so it does not take taps itself.
    getView().setClickable(false);
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccess(LoginSuccessEvent loginSuxEvent) {

    // The user-state refresh waits 400 ms on a Handler created on the main thread; the unread
    // request, avatar reload and title reset run at once.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        UserStateManager.refresh();
      }
    }, 400);

    if (presenter != null) {
      presenter.requestUnread(RideshareUtils.getUserId());
    }

    //重新加载头像
    loadAvatar();
    //标题栏颜色清除
    resetTitleAlpha();
  }

  /**
   * 未读消息变更
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPersonalMsgRead(PersonalMsgReadEvent personalMsgReadEvent) {
    if (personalMsgUnread != null) {
      personalMsgUnread.setVisibility(View.INVISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUserTypeCallBack(RideShareIdentityEvent identityEvent) {
    if (identityEvent != null) {
      switchMode(identityEvent.isPassenger());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMainCityChange(CityHolder cityChangeEvent) {
    RideShareSettings.clearServiceTime();
    requestServiceTime();
  }

  /**
   * token过期
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusTokenExpire(TokenExpireEvent tokenExpireEvent) {
    // Type 2 keeps the cached user state and every other type clears it; the rest of this handler
    // runs for all types.
    if (tokenExpireEvent.getType() != 2) {
      UserStateManager.clear();
    }

    MiddlePointManager.reset();

    loadAvatar();
    //标题栏颜色清除
    resetTitleAlpha();
    // Clears the static session flag kept in GlobalState.
    GlobalState.sessionValid = false;
    if (personalMsgUnread != null) {
      personalMsgUnread.setVisibility(View.INVISIBLE);
    }

  }

  //版本更新
  public void loadUpdateBanner() {
    RideshareApi2.getAppVersionInfo(getActivity().getPackageName())
        .bindLifeCycle(this)
        .subscribe(new BaseBizSubscriber<String>() {
          @Override
          protected void onFailed(int errCode, String message) {
            super.onFailed(errCode, message);
          }

          @Override
          protected void onCCSuccess(String result) {
            // Only the exact string "1" shows the update banner and any other result hides it; a
            // failure only goes through the base onFailed, so the banner keeps its state.
            if (result.equals("1")) {
              updateLayout.setVisibility(View.VISIBLE);
            } else {
              updateLayout.setVisibility(View.GONE);
            }
          }
        });
  }

  public synchronized void switchMode(boolean isPassenger) {
    // When the fragment has no view (not created yet or destroyed), the call is ignored
    // completely: isPassenger, the tab indicator and the saved identity stay as they were.
    if (getView() == null) {
      return;
    }
    this.isPassenger = isPassenger;
    Class<? extends Fragment> showFragment;
    if (isPassenger) {
      // Each mode gets back its own stored alpha; the call writes the same value back into the
      // field it came from.
      setTitleAlpha(passengerAlpha, false);
    } else {
      setTitleAlpha(driverAlpha, true);
    }
    if (isPassenger) {
      showFragment = PassengerHomeFragment.class;
    } else {
      // Set each time the driver page is shown; this method never clears it.
      driverSelected = true;
      showFragment = DriverHomeFragment.class;
    }
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // Children are tagged with their simple class name, which matches the lookups in
    // onDestroyView.
    Fragment targetFragment = getChildFragmentManager().findFragmentByTag(showFragment.getSimpleName());
    //隐藏当前fragment
    if (currentFragment != null) {
      // If the target is already the current child, it is hidden and shown in the same
      // transaction, so it ends up visible.
      transaction.hide(currentFragment);
    }

    if (targetFragment == null) {
      // On the first visit the child is created with Fragment.instantiate and added to
      // rd_fl_content_view under its tag.
      targetFragment = Fragment.instantiate(getContext(), showFragment.getName());
      transaction.add(R.id.rd_fl_content_view, targetFragment, showFragment.getSimpleName()).show(targetFragment).commit();
    } else {
      transaction.show(targetFragment).commit();
    }
    currentFragment = targetFragment;
    // The back reference is set again on every switch, including for children found by tag.
    if (currentFragment instanceof PassengerHomeFragment) {
      PassengerHomeFragment passengerFragment = (PassengerHomeFragment) currentFragment;
      passengerFragment.bindMainFragment(this);
    } else if (currentFragment instanceof DriverHomeFragment) {
      DriverHomeFragment driverFragment = (DriverHomeFragment) currentFragment;
      driverFragment.setMainFragment(this);
    }
    // This also saves the identity and posts IndexHolder, so every accepted switch is
    // persisted and broadcast.
    updateTabIndicator(isPassenger);

  }

  public void setSafeCenterVisible(boolean visible) {
    if (visible) {
      safeCenterView.setVisibility(View.VISIBLE);
    } else {
      safeCenterView.setVisibility(View.GONE);
    }
  }

  /**
   * The address search opens full screen over the home (SelectAddressFragment): the title bar
   * with the identity tabs is hidden first.
   */
  public void prepareSearch() {
    setSearchShowing(true);
  }

  /** The search proxy tells whether the search is on screen: the title bar shows when it is not. */
  public void setSearchShowing(boolean showing) {
    if (titleLayout != null) {
      titleLayout.setVisibility(showing ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * titleLayout is dereferenced here, so initView must have run first. The alpha is applied to
   * white via Color.argb: 0 is transparent, 255 is opaque white and 128 is about half.
   */
  public void setTitleAlpha(int alpha, boolean isDriver) {
    if (isDriver) {
      driverAlpha = alpha;
    } else {
      passengerAlpha = alpha;
    }
    titleLayout.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
  }

  @Override
  public void onUnreadChanged(boolean login, String message, boolean hasUnread) {
    if (login && hasUnread) {
      // INVISIBLE rather than GONE keeps the badge's space in the layout.
      personalMsgUnread.setVisibility(View.VISIBLE);
    } else {
      personalMsgUnread.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public LifeCycleSubject getLifeCycleObservable() {
    // Created lazily, so a call after onDestroy has nulled the field returns a new subject.
    if (lifecycleObservable == null) {
      lifecycleObservable = LifeCycleSubject.create();
    }
    return lifecycleObservable;
  }

  @Override
  public void onClick(View v) {
    v.getId();
    if (v == avatarView) {
      // The tracked click id depends on the identity, and the user-info route gets type 1 for
      // passenger or 2 for driver.
      if (isPassenger){
        Tracker.trackClick("S003011", "", null);
      }else {
        Tracker.trackClick("S020040", "", null);
      }

      Router.buildPostcard("/frbusiness/mine_user_info?needLogin=1")
          .withInt("type", isPassenger ? 1 : 2)
          .navigation();
    } else if (v == driverTab) {
      Tracker.trackClick("S002001", "", null);
      switchMode(false);
    } else if (v == passengerTab) {
      Tracker.trackClick("S002002", "", null);
      switchMode(true);
    } else if (v == updateView) {
      openAppStore();
    } else if (v == guideView) {
      guideView.setVisibility(View.GONE);
      RideShareSettings.setGuideShown();
    }
  }

  //打开应用商店
  private void openAppStore() {
    // Tries a market: URI first and then the Play Store web URL; if neither resolves to an
    // activity, the tap does nothing.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=" + getActivity().getPackageName()));
    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
      startActivity(intent);
    } else {
      intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
      if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
        startActivity(intent);
      }
    }

  }

  private void initView(View view) {
    guideView = view.findViewById(R.id.rs_home_fl_guide);
    guideView.setOnClickListener(this);
    // The guide stays hidden once RideShareSettings records it as shown, which happens on the first
    // tap.
    if (!RideShareSettings.isGuideShown()) {
      guideView.setVisibility(View.VISIBLE);
    }
    updateLayout = view.findViewById(R.id.rs_main_update_layout);
    titleLayout = view.findViewById(R.id.rs_main_ll_title);
    //头像
    avatarView = (UXImageView) view.findViewById(R.id.rs_main_iv_user_avatar);
    // Taps go through ClickProxy to this fragment's onClick, which compares the view with
    // avatarView.
    avatarView.setOnClickListener(new ClickProxy(this));
    loadAvatar();
    driverTab = (TextView) view.findViewById(R.id.rs_main_tv_tab_indicator_driver);
    passengerTab = (TextView) view.findViewById(R.id.rs_main_tv_tab_indicator_passenger);
    driverTab.setOnClickListener(new ClickProxy(this));
    passengerTab.setOnClickListener(new ClickProxy(this));

    //安全中心
    safeCenterView = view.findViewById(R.id.rs_home_safecenter);
    safeCenterView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The builder gets fixed values and an empty order number; createNoTravelDialog hands the
        // dialog to the callback, which shows it.
        SecurityDialogFactory.Builder builder = new SecurityDialogFactory.Builder();
        builder.setUType("1");
        builder.setBizNo("16");
        builder.setSecurityBizType(SecurityBizType.SHUN_FENG);
        builder.setOrderNo("");
        builder.setServiceOptions(32);
        builder.setInsuranceUrl(RideShareUrls.TRAVEL_INSURANCE_URL);
        // The safety center opened from the home has no trip.
        builder.create().createNoTravelDialog(getActivity(), dialog -> dialog.show());
      }
    }));
    personalMsgUnread = (TextView) view.findViewById(R.id.personal_msg_un_read);

    ClickProxy updateClickListener = new ClickProxy(200L, this);

    adjustTopMargin(view.findViewById(R.id.main_fragment_root_view));
    updateView = (TextView) view.findViewById(R.id.rs_tv_update);
    updateView.setOnClickListener(updateClickListener);
    // Runs last because switchMode uses titleLayout and both tabs, which must already be found.
    loadIdentity();
    // Service time is fetched when the view is built and fetched again on each city change.
    requestServiceTime();
  }

  private void requestServiceTime(){
    RideshareApi2.getServiceTime(RideshareUtils.getUserId(), AppConfig.getCityCode(), "")
        .bindLifeCycle(this)
        .subscribe(new BaseBizSubscriber<ServiceTimeResult>(true) {
          @Override
          protected void onCCSuccess(ServiceTimeResult result) {
            // A null result leaves the cache untouched. Failures are ignored, so after
            // onMainCityChange clears the cache, a failed request leaves no service time stored.
            if (result != null){
              RideShareSettings.setServiceTime(result);
            }
          }

          @Override
          protected void onFailed(int errCode, String message) {
          }
        });
  }

  private void adjustTopMargin(View view) {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
    int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
    // The top margin is 76 dp plus the status bar height; at density 3 with a 72 px status bar
    // that is 228 + 72 = 300 px. The view's params must be FrameLayout.LayoutParams, or the cast
    // throws.
    params.topMargin = ViewUtils.dpToPx(76) + statusBarHeight;
    view.setLayoutParams(params);

  }

  private void loadAvatar() {
    // Both branches draw a circle with a 1 dp white border. When logged in, the user's photo is
    // loaded with the default avatar as placeholder; otherwise the default avatar itself is
    // loaded.
    if (UserPrefs.isLogin()) {
      ImageLoader.RequestBuilder builder = ImageLoader.with(avatarView);
      builder.load(UserPrefs.getUser().getPhoto());
      builder.circle();
      builder.placeholder(R.drawable.sfc_sy_touxiang_moren);
      builder.border(ViewUtils.dpToPx(1), getResources().getColor(R.color.rs_color_white));
      builder.show();
    } else {
      ImageLoader.RequestBuilder builder = ImageLoader.with(avatarView);
      builder.load(R.drawable.sfc_sy_touxiang_moren);
      builder.circle();
      builder.placeholder(R.drawable.sfc_sy_touxiang_moren);
      builder.border(ViewUtils.dpToPx(1), getResources().getColor(R.color.rs_color_white));
      builder.show();
    }
  }

  private void resetTitleAlpha() {
    // Both stored shades go to 0, so the title ends up transparent whichever mode is shown.
    setTitleAlpha(0, true);
    setTitleAlpha(0, false);
  }

  private void saveIdentity() {
    // Stored under "rs_identity" in the "ride_share" store: true means passenger, false means
    // driver.
    SpUtils.getInstance("ride_share").putBoolean("rs_identity", isPassenger);
  }

  private void loadIdentity() {
    // The default is true, so with nothing saved the passenger home is shown.
    boolean passengerIdentity = SpUtils.getInstance("ride_share").getBoolean("rs_identity", true);
    // isPassenger is set here even when switchMode then returns because there is no view.
    isPassenger = passengerIdentity;
    switchMode(isPassenger);
  }

  /**
   * 更新身份标签的选中状态
   *
   * @param passengerMode true 乘客，false 司机
   */

  private void updateTabIndicator(boolean passengerMode) {
    if (passengerMode) {
      passengerTab.setBackgroundResource(R.drawable.rs_shape_main_tab_indicator);
      passengerTab.setTextColor(getResources().getColor(R.color.rs_color_white));
      // Resource 0 removes the background of the unselected tab.
      driverTab.setBackgroundResource(0);
      driverTab.setTextColor(getResources().getColor(R.color.rs_color_43434a));

      // Only the passenger branch tells UserStateManager about the selection; setPassengerMode
      // below runs for both modes.
      UserStateManager.onPassengerSelected();
    } else {
      driverTab.setBackgroundResource(R.drawable.rs_shape_main_tab_indicator);
      driverTab.setTextColor(getResources().getColor(R.color.rs_color_white));
      passengerTab.setBackgroundResource(0);
      passengerTab.setTextColor(getResources().getColor(R.color.rs_color_43434a));

    }

    UserStateManager.setPassengerMode(passengerMode);
    //司机乘客切换后 将当前模式 存至SP
    saveIdentity();
    // IndexHolder gets 1 for driver and 0 for passenger.
    EventBus.getDefault().post(new IndexHolder(!passengerMode ? 1 : 0));
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // The unread state is requested again each time the page becomes visible, but only when logged
    // in.
    if (RideshareUtils.isLogin()) {
      presenter.requestUnread(RideshareUtils.getUserId());
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    Logger2.log(DriverAuditStatusFragment.class.getSimpleName(), "MainFragment onFragmentResult: requestCode " + requestCode + " ,resultCode: " + resultCode +
        " data: " + (data == null ? "null" : data.toString()));
    super.onFragmentResult(requestCode, resultCode, data);
    // Only RESULT_OK results are passed on; any other result stops after the base call.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    if (currentFragment != null) {
      Intent intent = new Intent();
      // A null Bundle still passes on an empty Intent; otherwise the Bundle's entries are copied
      // into the Intent's extras.
      if (data != null) {
        intent.putExtras(data);
      }
      // Only the current child receives the result, with the original request and result codes.
      currentFragment.onActivityResult(requestCode, resultCode, intent);
    }
  }
}
