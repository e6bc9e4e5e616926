/*
 * Shows the driver's side of an accepted shared ride and moves the ride forward from a single
 * action button. Once the views are bound, the arguments from newInstance are read and the
 * passenger, seats, time, addresses and fees are drawn. The button's label and enabled state come
 * from the route status. A press runs confirmArrival, which may ask for confirmation first, then
 * optionally checks the route through the host OrderDetailActivity, and finally asks the presenter
 * to change the status. The presenter answers in onTravelStatusChanged, which reloads the trip
 * through titleView, and new trip data is drawn again by onTravelInfoUpdated.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.event.ResultCodeMessage;
import cn.belvivo.rideshare.order.detail.OrderDetailActivity;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.contract.TravelContract;
import cn.belvivo.rideshare.order.detail.contract.TravelPresenterImpl;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.more.MoreActionManager;
import cn.belvivo.rideshare.order.detail.routecard.RouteCardController;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.order.detail.utils.TravelInfoHelper;
import cn.belvivo.rideshare.service.middlepoint.TripRecorder;
import cn.belvivo.rideshare.service.middlepoint.LocationTrigger;
import cn.belvivo.rideshare.utils.permission.RecordPermissionDialogHelper;
import belvivo.sdk.soundrecord.SoundRecordApi;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.DateTimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click handler and as the presenter's view, so presenter results come back into
 * onTravelStatusChanged on this instance.
 */
public class DriverTravelStartingFragment extends BaseOrderTravelFragment implements
        View.OnClickListener, TravelContract.TravelView {

  /** 车主所接单的路线ID */
  private long driverRouteId;
  /** 要接的乘客路线ID */
  private long passengerRouteId;

  /**
   * Passed on to the trip recorder, the status-change request and the phone-protect call.
   */
  private int userType;

  private SwipeLayout rootLayout;
  private View userInfoLayout;
  private View travelInfoLayout;
  private View feeLayout;
  private View cardPackUpBtn;
  private UXLoadingButton inviteButton;
  private PointsLoadingView loadingView;
  private SimpleDraweeView userAvatar;
  private TextView userName;
  private TextView userStar;
  private TextView peopleNum;
  private TextView travelTime;
  private TextView matchPercent;
  private TextView startAddress;
  private TextView endAddress;
  private TextView totalMoney;
  private View thanksFeeTag;
  private TextView thanksFee;

  /** 抽屉的拖动辅助 */
  private SwipeController swipeController;

  /** 当前行程信息 */
  private OrderTravelInfo travelInfo;

  private TravelContract.TravelPresenter travelPresenter;

  /**
   * Strict upper bound on the distance to the target point before arrival needs an extra
   * confirmation. It is compared with the result of MapDistanceUtil.calculateDistance, so it uses
   * that method's units. It is static, so every instance shares it.
   */
  private static float arriveDistanceLimit = 300;

  /**
   * @param driverRouteId 车主路线ID
   * @param passengerRouteId 乘客路线ID
   * @param userType 用户类型
   * @param travelInfo 行程信息
   * @param sourceType 操作来源
   */
  public static DriverTravelStartingFragment newInstance(
      long driverRouteId, long passengerRouteId, int userType, OrderTravelInfo travelInfo, int sourceType) {
    // The values go into the arguments Bundle so they outlive fragment recreation. The keys must
    // match the ones read in loadArguments, and sourceType ends up in operationType.
    DriverTravelStartingFragment fragment = new DriverTravelStartingFragment();
    Bundle args = new Bundle();
    args.putLong("driverRouteId", driverRouteId);
    args.putLong("passengerRouteId", passengerRouteId);
    args.putInt("userType", userType);
    args.putInt("sourceType", sourceType);
    args.putParcelable("travelInfo", travelInfo);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.rs_fragment_driver_travel_start, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    loadArguments();
  }

  /**
   * Releases the singleton MoreActionManager and the permission helper, which showTravelInfo and
   * the recorder bound while this view was alive. It also dismisses any open confirmation dialog.
   */
  @Override
  public void onDestroyView() {
    MoreActionManager.getInstance().release();
    RecordPermissionDialogHelper.release();
    if (swipeController != null) {
      swipeController.release();
    }
    super.onDestroyView();
    if (confirmDialog != null) {
      confirmDialog.dismiss();
      confirmDialog = null;
    }
    // With the presenter cleared, a late submitArrival call does nothing.
    travelPresenter = null;
  }

  /**
   * Kept so onDestroyView can dismiss a dialog that is still showing.
   */
  private Dialog confirmDialog;

  /**
   * Has to run before loadArguments, because updateViewState and showTravelInfo write to these
   * fields straight away.
   */
  private void bindViews(View view) {
    rootLayout = (SwipeLayout) view.findViewById(R.id.root_view);
    userInfoLayout = view.findViewById(R.id.pend_travel_user_info_lay);
    travelInfoLayout = view.findViewById(R.id.pend_travel_travel_info_lay);
    feeLayout = view.findViewById(R.id.pend_travel_fee_lay);
    inviteButton = (UXLoadingButton) view.findViewById(R.id.invite_peers_btn);
    loadingView = (PointsLoadingView) view.findViewById(R.id.points_loading_view);

    userAvatar = (SimpleDraweeView) view.findViewById(R.id.user_avatar);
    userName = (TextView) view.findViewById(R.id.user_name);
    userStar = (TextView) view.findViewById(R.id.user_star);

    peopleNum = (TextView) view.findViewById(R.id.travel_people_num);
    travelTime = (TextView) view.findViewById(R.id.travel_time);
    matchPercent = (TextView) view.findViewById(R.id.travel_match_percent);

    startAddress = (TextView) view.findViewById(R.id.start_address);
    endAddress = (TextView) view.findViewById(R.id.end_address);

    totalMoney = (TextView) view.findViewById(R.id.pend_travel_total_money);

    thanksFeeTag = view.findViewById(R.id.pend_travel_thanks_fee_tag);
    thanksFee = (TextView) view.findViewById(R.id.pend_travel_thanks_fee);

    view.findViewById(R.id.pend_travel_iv_fee_info).setOnClickListener(new ThrottledClickListener(this));
    view.findViewById(R.id.message).setOnClickListener(new ThrottledClickListener(this));
    view.findViewById(R.id.telephone).setOnClickListener(new ThrottledClickListener(this));

    inviteButton.setOnClickListener(new ThrottledClickListener(new ThrottledClickListener(this)));

    loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
      @Override
      public void reTry() {
        reloadTravelData();
      }
    });

    // Each expand or collapse of the drawer reports the new bottom offset of rootLayout, just as
    // every updateViewState call does.
    swipeController = new SwipeController(rootLayout, travelInfoLayout, feeLayout);
    swipeController.setSwipeStateListener(new SwipeController.SwipeStateListener() {
      @Override
      public void onStateChanged(boolean expanded) {
        reportBottomOffset(rootLayout);
      }
    });

    cardPackUpBtn = view.findViewById(R.id.card_pack_up_btn);
    cardPackUpBtn.setOnClickListener(new ThrottledClickListener(this));

    userAvatar.setOnClickListener(new ThrottledClickListener(this));
    userName.setOnClickListener(new ThrottledClickListener(this));
  }

  /**
   * The presenter is created only when arguments exist. A null travelInfo shows the loading state
   * (2), and anything else shows the content state (4) and draws it.
   */
  private void loadArguments() {
    Bundle args = getArguments();
    if (args != null) {
      driverRouteId = args.getLong("driverRouteId");
      passengerRouteId = args.getLong("passengerRouteId");
      userType = args.getInt("userType");
      operationType = args.getInt("sourceType");
      travelInfo = args.getParcelable("travelInfo");
      travelPresenter = new TravelPresenterImpl(getActivity(), this);
      if (travelInfo == null) {
        // 无行程信息，展示loading
        updateViewState(2);
      } else {
        updateViewState(4);
        showTravelInfo(travelInfo);
      }
    }
  }

  private void reloadTravelData() {
    // 重新拉取行程
    titleView.reloadDetail(true);
  }

  /**
   * Traced cases: 2 hides the content and animates the loader; 3 hides the content and shows the
   * error state with retry; 4 shows the content and hides the loader; 6 and 7 only collapse the
   * drawer. Any other value changes nothing but still reports the bottom offset.
   */
  private void updateViewState(int state) {
    // 状态2、3时隐藏行程内容，显示加载视图
    if (state == 3 || state == 2) {
      userInfoLayout.setVisibility(View.GONE);
      travelInfoLayout.setVisibility(View.GONE);
      feeLayout.setVisibility(View.GONE);
      inviteButton.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
    }
    switch (state) {
      case 2:
        loadingView.startAnimation();
        break;
      case 3:
        loadingView.showErrorState();
        break;
      case 4:
        loadingView.showLoadingState();
        userInfoLayout.setVisibility(View.VISIBLE);
        travelInfoLayout.setVisibility(View.VISIBLE);
        feeLayout.setVisibility(View.VISIBLE);
        inviteButton.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        break;
      case 6:
      case 7:
        swipeController.collapse();
        break;
    }

    reportBottomOffset(rootLayout);
  }

  /**
   * Returns without drawing if the fragment has no context or titleView is not set yet. The action
   * row at the end is bound to the stored field, not to the parameter.
   */
  private void showTravelInfo(OrderTravelInfo travelInfo) {
    if (getContext() == null || titleView == null) {
      return;
    }
    this.travelInfo.setShouldShowEvalute(true);
    Context context = getContext();
    ImageLoadUtils.loadAvatar(context, travelInfo.getUserIcon(), userAvatar);
    userName.setText(travelInfo.getUserName());
    userStar.setText(String.valueOf(travelInfo.getStar()));

    peopleNum.setText(String.format(context.getResources().getString(R.string.rs_travel_people_num),
        travelInfo.getSeatCapacity()));
    travelTime.setText(FormatUtils.formatTimeInMillis(context, travelInfo.getStartTime()));

    startAddress.setText(travelInfo.getPassengerStartAddress());
    endAddress.setText(travelInfo.getPassengerEndAddress());

    totalMoney.setText(String.valueOf(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee())));
    // A thank fee of zero or less hides both the tag and the amount, so only positive thank fees
    // appear.
    if (travelInfo.getThankFee() <= 0) {
      thanksFeeTag.setVisibility(View.GONE);
      thanksFee.setVisibility(View.GONE);
    } else {
      thanksFeeTag.setVisibility(View.VISIBLE);
      thanksFee.setVisibility(View.VISIBLE);
      thanksFee.setText(String.format(context.getResources().getString(R.string.rs_yuan),
          FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
    }

    // Statuses 31 and 51 enable the button with an arrival label. Statuses 41 and 61 disable it
    // and show a waiting label. Any other status leaves the button as it was.
    switch (travelInfo.getRouteStatus()) {
      case 31:
        inviteButton.setEnabled(true);
        inviteButton.getButton().setText(getResources().getString(R.string.rs_order_arrived_passenger_start));
        break;
      case 41:
        // Status 41 also resumes the trip recorder for this order before the button is disabled.
        TripRecorder.resumeRecord(travelInfo.getOrderId(), userType);
        inviteButton.setEnabled(false);
        inviteButton.getButton().setText(
            getResources().getString(R.string.rs_order_wait_passenger_confirm_in_car));
        break;
      case 51:
        inviteButton.setEnabled(true);
        inviteButton.getButton()
            .setText(getResources().getString(R.string.rs_order_confirm_arrived_passenger_destination));
        break;
      case 61:
        inviteButton.setEnabled(false);
        inviteButton.getButton()
            .setText(getResources().getString(R.string.rs_order_wait_passenger_confirm_arrived_destination));
      default:
        break;
    }
    // Asks for the unread count of the other rider, identified by the trip's user ID.
    queryUnreadCount(travelInfo.getUserId());

    // 更多接口配置
    LinearLayout moreLayout = (LinearLayout) rootLayout.findViewById(R.id.rs_pend_travel_more);
    // Binds the more-actions row to the current trip. The singleton is released in onDestroyView.
    MoreActionManager.getInstance().bind(this, moreLayout, this.travelInfo, 2);
    // The helper is created once per fragment instance and rebound to the latest trip on every
    // draw.
    if(moreActionHelper == null){
      moreActionHelper = new TravelInfoHelper(this);
    }
    moreActionHelper.bind(this.travelInfo);
  }

  /**
   * Writes the new trip into the arguments so a recreated fragment starts from the latest data
   * instead of the one passed to newInstance. A null trip falls back to the loading state.
   */
  @Override
  public void onTravelInfoUpdated(OrderTravelInfo travelInfo) {
    super.onTravelInfoUpdated(travelInfo);
    this.travelInfo = travelInfo;
    Bundle args = getArguments();
    if(args != null){
      args.putParcelable("travelInfo",travelInfo);
    }
    if (travelInfo == null) {
      // 无行程信息，展示loading
      updateViewState(2);
    } else {
      updateViewState(4);
      showTravelInfo(travelInfo);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.invite_peers_btn) {
      confirmArrival();
    } else if (id == R.id.card_pack_up_btn) {
      swipeController.collapse();
    } else if (id == R.id.user_avatar || id == R.id.user_name) {
      SendDataUtil.click("S003013", "");
      // Opens the other user's profile screen, passing their ID as a string and role 1.
      RouteBuilder.build("/frbusiness/other_user_info?needLogin=1").withString("userId", String.valueOf(travelInfo.getUserId())).withInt("role", 1).navigation();
    }
    if (v.getId() == R.id.message) {
      openOrderChat(travelInfo);
    } else if (v.getId() == R.id.telephone) {
      onPhoneProtectClick(travelInfo, userType);
    } else if (v.getId() == R.id.pend_travel_iv_fee_info) {
      openTravelWebView();
    }
  }

  /**
   * Records the arrival time from server time only when none is set (zero or less), so repeated
   * presses keep the first stamp. Only statuses 31 and 51 go through the location checks; any
   * other status goes straight to checkRouteAndSubmit.
   */
  private void confirmArrival() {

    if (travelInfo.getdArrivePStartTime() <= 0) {
      travelInfo.setdArrivePStartTime(DateTimeUtils.getServerTime());
    }
    if (travelInfo.getRouteStatus() == 31) {
      SendDataUtil.click("S002025", "");
    } else if (travelInfo.getRouteStatus() == 51) {
      SendDataUtil.click("S002027", "");
    }

    if (travelInfo.getRouteStatus() == 31
         || travelInfo.getRouteStatus() == 51) {

      // 取不到当前位置，或者超过了距目的地的距离限制，弹出确认框
      boolean showLocationError = false;
      boolean isDistanceOut = false;
      // With no last known location, the distance check is skipped and the dialog is shown with
      // the location-check text.
      if (LocationTrigger.getLastLocation() == null) {
        showLocationError = true;
      }

      if (!showLocationError) {

        // A nonzero value here is compared with the limit directly. Only zero leads to measuring
        // from the last location to the passenger's start point (status 31) or end point (status
        // 51). For example, 450 against 300 gives out of range, while exactly 300 does not,
        // because the comparison is strict.
        float arriveDis = view.getBearing();
        if (arriveDis == 0) {
          CaocaoLatLng destinationLatLng = null;
          if(travelInfo.getRouteStatus() == 31){
            destinationLatLng = new CaocaoLatLng(travelInfo.getPassengerStartLat(), travelInfo.getPassengerStartLon());
          }else{
            destinationLatLng = new CaocaoLatLng(travelInfo.getPassengerEndLat(), travelInfo.getPassengerEndLon());
          }
          CaocaoLatLng currentLatLng = LocationTrigger.getLastLocation();
          double distance = MapDistanceUtil.calculateDistance(currentLatLng, destinationLatLng);
          isDistanceOut = distance > arriveDistanceLimit;
        } else {
          isDistanceOut = arriveDis > arriveDistanceLimit;
        }
      }
      String leftButton = getResources().getString(R.string.rs_confirm_arrived_start_dialog_left_btn);
      String rightButton = getResources().getString(R.string.rs_confirm_arrived_start_dialog_right_btn);
      String title = travelInfo.getRouteStatus() == 31
          ? getResources().getString(R.string.rs_confirm_arrived_start_dialog_title)
          : getResources().getString(R.string.rs_confirm_arrived_destination_dialog_title);
      String content = null;
      if (showLocationError) {
        if(travelInfo.getRouteStatus() == 31) {
          content = getResources().getString(R.string.rs_passenger_comfirm_arrived_location_check);
        }else{
          content = getResources().getString(R.string.rs_passenger_comfirm_arrived_location_check1);
        }
      } else if (isDistanceOut) {
        if (travelInfo.getRouteStatus() == 31) {
          content = getResources().getString(R.string.rs_confirm_arrived_start_dialog_content);
        } else {
          content = getResources().getString(R.string.rs_confirm_arrived_destination_dialog_content);
        }
      }

      // Only the right button carries on. Status 31 still goes through the route check, and status
      // 51 submits directly. Returning here stops the unconditional submit below from running
      // while the dialog is open.
      if (showLocationError || isDistanceOut) {
        confirmDialog = DialogUtil
            .show(getActivity(), title, content, leftButton, rightButton,
                new DialogUtil.ClickListener() {
                  @Override
                  public void onRightClicked() {
                    if (travelInfo.getRouteStatus() == 31) {
                      // 去取 当前路线
                      checkRouteAndSubmit();
                    } else {
                      submitArrival();
                    }
                  }
                });
        return;
      }
    }

    // Reached when the driver is close enough with a known location, or when the status is neither
    // 31 nor 51.
    checkRouteAndSubmit();
  }

  /**
   * Does nothing when the fragment is detached, because there is no activity to hand to
   * SoundRecordApi.
   */
  private void stopRecording() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      SoundRecordApi.getInstance(activity).stopRecording(null);
    }
  }

  /**
   * Reacts only to code 3 with the no-permission message. Both the trip recorder and the sound
   * recorder are stopped, and only if this user is recording this order.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRecordStatusChange(ResultCodeMessage event) {

    if (event.getCode() == 3 && "no_record_audio_permission"
        .equals(event.getMessage())) {
      if (TripRecorder.isRecordingOrder(RideshareUtils.getUserId(), travelInfo.getOrderId(), 2)) {
        TripRecorder.stopRecord(travelInfo.getOrderId(), 2);
        stopRecording();
      }
    }
  }

  /**
   * The route check runs only for status 31 inside OrderDetailActivity. A declined check leaves
   * the status unchanged with loading stopped. A skipped check submits without stopping the
   * loader, because submitArrival starts loading again anyway.
   */
  private void checkRouteAndSubmit() {
    if((travelInfo.getRouteStatus() == 31)
        && getActivity() instanceof OrderDetailActivity) {
      inviteButton.startLoading();
      // 检查行程路线
      ((OrderDetailActivity) getActivity()).getRouteCardController().checkRoute(getActivity(), travelInfo, new
          RouteCardController.RouteCardCallback() {
            @Override
            public void onCheckResult(boolean confirmed) {
              inviteButton.stopLoading();
              if (confirmed) {
                submitArrival();
              }
            }

            @Override
            public void onCheckSkipped() {
              submitArrival();
            }
          });
    }else{
      submitArrival();
    }
  }

  /**
   * Status 31 starts trip recording (with its notice check) before the request goes out. The
   * coordinates become empty strings when no location is known. The loader started here is stopped
   * in onTravelStatusChanged.
   */
  private void submitArrival() {
    if (travelPresenter != null) {
      // 车主到达上车点，启动同乘服务
      if (travelInfo.getRouteStatus() == 31) {
        TripRecorder.startRecordWithCheckNotice(getActivity(), travelInfo.getOrderId(), userType);
      }
      inviteButton.startLoading();
      String lat = "";
      String lon = "";
      LocationInfo locationInfo = RideshareUtils.getLastLocation();
      if (locationInfo != null) {
        lat = String.valueOf(locationInfo.getLat());
        lon = String.valueOf(locationInfo.getLng());
      }
      travelPresenter.changeTravelStatus(lat, lon,
          travelInfo.getRouteStatus(), passengerRouteId, userType, RideshareUtils.getUserId());
    }
  }

  /**
   * Success reloads the trip. Failure with error info and a dialog flag shows a single-button
   * dialog that closes the activity. Other error info shows a toast if it has text, then reloads.
   * A failure with only a message toasts and reloads, and a failure with neither just stops the
   * loader.
   */
  @Override
  public void onTravelStatusChanged(boolean result, String message, TravelStatusChangeResult changeResult) {
    inviteButton.stopLoading();
    if (result) {
      // 提交成功 ，重新获取行程
      reloadTravelData();
    } else {
      if (changeResult != null && changeResult.getErrorInfo() != null
          && getActivity() != null) {
        ErrorInfo errorInfo = changeResult.getErrorInfo();
        if (errorInfo.needShowDialog()) {
          // 弹窗
          DialogUtil.showSingle(getActivity(), errorInfo.getErrorTitle(),
              errorInfo.getErrorContent(), errorInfo.getErrorIconTip(), false, false,
              new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {
                  if (getActivity() != null) {
                    getActivity().finish();
                  }
                }
              });
        } else {
          // toast
          if (!TextUtils.isEmpty(changeResult.getErrorInfo().getErrorContent())) {
            ToastUtil.showMessage(changeResult.getErrorInfo().getErrorContent());
          }
          reloadTravelData();
        }
      } else if (!TextUtils.isEmpty(message)) {
        ToastUtil.showMessage(message);
        reloadTravelData();
      }
    }
  }
}
