/*
 * Shows a swipeable card where a passenger views a driver's trip and sends that driver an
 * invitation. Launch data goes in through newInstance's arguments. onCreateView finds the views
 * first and only then reads those arguments, because reading them already switches the card state
 * and binds the trip. updateState moves the card between loading, error, content and collapsed,
 * and bindTravelInfo fills the content from an OrderTravelInfo; later info arrives through
 * updateTravelInfo, which also writes it back into the arguments. The invite tap starts the
 * button's spinner and calls the presenter, and onInviteResult stops it and then either records
 * the invitation and posts an OrderEvent or handles the error.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.contract.TravelContract;
import cn.belvivo.rideshare.order.detail.contract.TravelPresenterImpl;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;
import cn.belvivo.rideshare.order.detail.swipe.SwipeLayout;
import cn.belvivo.rideshare.order.detail.swipe.SwipeController;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.FormatUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PassengerInviteDriverFragment extends BaseOrderTravelFragment implements View.OnClickListener, TravelContract.View2 {

  private SwipeLayout rootView;
  private View userInfoLayout;
  private View travelInfoLayout;
  private View feeLayout;
  private UXLoadingButton inviteButton;
  private PointsLoadingView loadingView;

  private SimpleDraweeView avatarView;
  private TextView userNameView;
  private TextView starView;
  private TextView carInfoView;
  private TextView timeView;
  private TextView matchView;
  private TextView startAddressView;
  private TextView endAddressView;
  private RsFlowLayout remarksLayout;
  private TextView totalFeeView;
  private View thanksFeeTag;
  private TextView thanksFeeView;

  /**
   * Route ids the invitation is sent for; driverRouteId also stands in for the route id in the
   * posted event when the result carries 0.
   */
  private long driverRouteId;
  private long passengerRouteId;

  private int userType;

  /**
   * Latest trip data; null while the card is still loading.
   */
  private OrderTravelInfo travelInfo;

  /**
   * Created in initViews and released in onDestroyView.
   */
  private SwipeController swipeHelper;

  /**
   * Set in readArguments, and only when arguments are present.
   */
  private TravelContract.TravelPresenter presenter;

  /**
   * Each value is stored under the key that readArguments reads back, so the two must use the same
   * key strings.
   */
  public static PassengerInviteDriverFragment newInstance(
      long driverId,
      long passengerRouteId,
      int userType,
      OrderTravelInfo travelInfo,
      int sourceType) {
    PassengerInviteDriverFragment fragment = new PassengerInviteDriverFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("driverRouteId", driverId);
    bundle.putLong("passengerRouteId", passengerRouteId);
    bundle.putInt("userType", userType);
    bundle.putInt("sourceType", sourceType);
    bundle.putParcelable("travelInfo", travelInfo);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view2 = inflater.inflate(R.layout.rs_fragment_passenger_invite_driver, container, false);
    // Views must be found before readArguments runs, because that call changes their visibility
    // and binds their text.
    initViews(view2);
    readArguments();
    return view2;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    // The swipe controller is released before the view hierarchy is torn down.
    swipeHelper.release();
    super.onDestroyView();
  }

  private void initViews(View view) {
    rootView = view.findViewById(R.id.root_view);
    userInfoLayout = view.findViewById(R.id.pend_travel_user_info_lay);
    travelInfoLayout = view.findViewById(R.id.pend_travel_travel_info_lay);
    feeLayout = view.findViewById(R.id.pend_travel_fee_lay);
    inviteButton = view.findViewById(R.id.invite_peers_btn);
    loadingView = view.findViewById(R.id.points_loading_view);
    avatarView = view.findViewById(R.id.user_avatar);
    userNameView = view.findViewById(R.id.user_name);
    starView = view.findViewById(R.id.user_star);
    carInfoView = view.findViewById(R.id.car_name_and_color);
    timeView = view.findViewById(R.id.travel_time);
    matchView = view.findViewById(R.id.travel_match_percent);
    startAddressView = view.findViewById(R.id.start_address);
    endAddressView = view.findViewById(R.id.end_address);
    remarksLayout = view.findViewById(R.id.rs_remarks_tags);
    totalFeeView = view.findViewById(R.id.pend_travel_total_money);
    thanksFeeTag = view.findViewById(R.id.pend_travel_thanks_fee_tag);
    thanksFeeView = view.findViewById(R.id.pend_travel_thanks_fee);

    View feeInfoView = view.findViewById(R.id.pend_travel_iv_fee_info);
    // Every clickable view here uses a ThrottledClickListener that reports to this fragment's
    // onClick, which dispatches on the view id.
    feeInfoView.setOnClickListener(new ThrottledClickListener(this));

    inviteButton.setOnClickListener(new ThrottledClickListener(this));

    loadingView.setRetryListener(
        new PointsLoadingView.RetryListener() {
          @Override
          public void reTry() {
            retryLoad();
          }
        });

    // The controller swipes rootView together with the scroll target, and reportBottomOffset is
    // called again on each swipe state change.
    swipeHelper = new SwipeController(rootView, view.findViewById(R.id.rs_scroll_target));

    swipeHelper.setSwipeStateListener(
        new SwipeController.SwipeStateListener() {
          @Override
          public void onStateChanged(boolean foreGround) {
            reportBottomOffset(rootView);
          }
        });

    view.findViewById(R.id.card_pack_up_btn).setOnClickListener(new ThrottledClickListener(this));

    avatarView.setOnClickListener(new ThrottledClickListener(this));

    View chatView = view.findViewById(R.id.message);
    chatView.setOnClickListener(new ThrottledClickListener(this));
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    // Without arguments nothing is read, so neither the state nor the presenter is set.
    if (bundle != null) {
      driverRouteId = bundle.getLong("driverRouteId");
      passengerRouteId = bundle.getLong("passengerRouteId");
      userType = bundle.getInt("userType");
      // sourceType is kept in the base fragment's operationType field.
      operationType = bundle.getInt("sourceType");
      travelInfo = bundle.getParcelable("travelInfo");
      presenter = new TravelPresenterImpl(getActivity(), this);
      // A missing trip shows the loading state. With a trip, the content is shown and filled at
      // once.
      if (travelInfo == null) {
        updateState(2);
      } else {
        updateState(4);
        bindTravelInfo(travelInfo);
      }

      loadDisplayConfig();
    }
  }

  private void retryLoad() {
    // Retrying means asking titleView to reload the order detail.
    titleView.reloadDetail(true);
  }

  // 2: loading, 3: load failed, 4: loaded, 6 and 7: collapse the card
  private void updateState(int state) {
    // Loading and error share one layout: all four content sections hide and the loading view
    // takes their place, and case 4 reverses this. Example: updateState(3) hides the sections,
    // shows the loading view and puts it in its error state.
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
        swipeHelper.collapse();
        break;
      default:
        break;
    }

    // The offset is reported after every call, including codes the switch does not handle.
    reportBottomOffset(rootView);
  }

  private void bindTravelInfo(OrderTravelInfo travelInfo) {
    // Returns without binding when the fragment is not attached to a context.
    if (this.getContext() == null) {
      return;
    }

    Context context = this.getContext();

    ImageLoadUtils.loadAvatar(context, travelInfo.getUserIcon(), avatarView);

    userNameView.setText(travelInfo.getUserName());
    starView.setText(String.valueOf(travelInfo.getStar()));
    // Brand and colour are joined by a middle dot, so a brand and a colour give "brand·colour".
    carInfoView.setText(
        String.format("%s\u00b7%s", travelInfo.getCarBrand(), travelInfo.getCarColor()));
    timeView.setText(FormatUtils.formatTimeInMillis(context, travelInfo.getStartTime()));
    startAddressView.setText(travelInfo.getDriverStartAddress());
    endAddressView.setText(travelInfo.getDriverEndAddress());

    List<RouteRemark> dataSet = this.travelInfo.getMsgNotifyList();
    if (ListUtil.isEmpty(dataSet)) {
      remarksLayout.setVisibility(View.GONE);
    } else {
      remarksLayout.setVisibility(View.VISIBLE);
      RemarkFlowAdapter adapter = new RemarkFlowAdapter(getContext(), dataSet);
      remarksLayout.setAdapter(adapter);
    }

    // Fees arrive in fen and are shown in yuan.
    totalFeeView.setText(String.valueOf(FormatUtils.formatFenAsYuanNumber(travelInfo.getTotalFee())));

    // An invitation already sent leaves the button disabled with the sent text. Otherwise the
    // button is enabled for a new invite.
    if (travelInfo.isInvitationFlag()) {
      inviteButton.setEnabled(false);
      inviteButton.getButton().setText(R.string.rs_order_has_send_invite);
    } else {
      inviteButton.setEnabled(true);
      inviteButton.getButton().setText(R.string.rs_order_invite_peers);
    }

    // A thank fee of zero or less hides both the tag and its value.
    if (travelInfo.getThankFee() <= 0) {
      thanksFeeTag.setVisibility(View.GONE);
      thanksFeeView.setVisibility(View.GONE);
    } else {
      thanksFeeTag.setVisibility(View.VISIBLE);
      thanksFeeView.setVisibility(View.VISIBLE);
      thanksFeeView.setText(
          String.format(
              context.getResources().getString(R.string.rs_yuan),
              FormatUtils.formatFenAsYuanNumber(travelInfo.getThankFee())));
    }

    // The unread message count for the trip's user is queried each time the trip is bound.
    queryUnreadCount(this.travelInfo.getUserId());
  }

  @Override
  public void updateTravelInfo(OrderTravelInfo info) {
    super.updateTravelInfo(info);
    this.travelInfo = info;
    // Writing the new info back into the arguments means a recreated view, which reads the
    // arguments again, shows this info rather than the launch data.
    Bundle arguments = this.getArguments();
    if (arguments != null) {
      arguments.putParcelable("travelInfo", travelInfo);
    }
    if (travelInfo == null) {
      updateState(2);
    } else {
      updateState(4);
      bindTravelInfo(travelInfo);
    }
  }

  @Override
  public void onInviteResult(boolean success, String message, TravelStatusChangeResult result) {
    // The spinner started in onClick stops on every result, whether it succeeded or failed.
    inviteButton.stopLoading();
    if (success) {
      // The flag is also set on the held info, so a later bindTravelInfo of the same object keeps
      // the button disabled.
      travelInfo.setInvitationFlag(true);
      inviteButton.setEnabled(false);
      inviteButton.getButton().setText(R.string.rs_order_has_send_invite);
      OrderEvent inviteEvent = new OrderEvent();
      inviteEvent.setType((short) -32766);
      // A driver route id of 0 in the result falls back to the id this card was launched with: 0
      // gives driverRouteId, while 15 gives 15.
      inviteEvent.setRouteId(
          String.valueOf(
              result.getDriverRouteId() == 0 ? driverRouteId : result.getDriverRouteId()));
      inviteEvent.setPassengerRouteId(passengerRouteId);
      EventBus.getDefault().post(inviteEvent);
    } else {
      // Error info with needShowDialog shows a dialog whose button reloads for code 4003 and
      // finishes the activity for any other code. Error info without it shows its content as a
      // toast, if there is any, and then reloads. With no error info, only the message is shown as
      // a toast and nothing reloads.
      if (result != null && result.getErrorInfo() != null && getActivity() != null) {
        final ErrorInfo errorInfo = result.getErrorInfo();
        if (errorInfo.needShowDialog()) {
          DialogUtil.showSingle(
              getActivity(),
              errorInfo.getErrorTitle(),
              errorInfo.getErrorContent(),
              errorInfo.getErrorIconTip(),
              false,
              false,
              new DialogUtil.SingleClickListener() {
                @Override
                public void onClicked() {
                  if (errorInfo.getErrorCode() == 4003) {
                    retryLoad();
                  } else {
                    if (getActivity() != null) {
                      getActivity().finish();
                    }
                  }
                }
              });
        } else {
          if (!TextUtils.isEmpty(result.getErrorInfo().getErrorContent())) {
            ToastUtil.showMessage(result.getErrorInfo().getErrorContent());
          }

          retryLoad();
        }
      } else {
        if (!TextUtils.isEmpty(message)) {
          ToastUtil.showMessage(message);
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    int i = v.getId();
    if (i == R.id.invite_peers_btn) {
      SendDataUtil.click("S002012", "");
      inviteButton.startLoading();
      // The button's spinner keeps running until onInviteResult stops it.
      presenter.invite(driverRouteId, passengerRouteId, RideshareUtils.getLocationCode());
    } else if (i == R.id.card_pack_up_btn) {
      swipeHelper.collapse();
    } else if (i == R.id.user_avatar) {
      SendDataUtil.click("S003010", "");
      // Opens the other user's profile page, passing this trip's user id and role 2, with the
      // route requiring login.
      RouteBuilder.build("/frbusiness/other_user_info?needLogin=1")
          .withString("userId", String.valueOf(travelInfo.getUserId()))
          .withInt("role", 2)
          .navigation();

    } else if (i == R.id.pend_travel_iv_fee_info) {
      openTravelWebView();
    } else if (i == R.id.message) {
      openOrderChat(travelInfo);
    }
  }

  // The host's launch parameters, given before the card is attached or updated.
  private int inviteSource;
  private int inviteStatus;

  public void setInviteSource(int inviteSource) {
    this.inviteSource = inviteSource;
  }

  public void setInviteStatus(int inviteStatus) {
    this.inviteStatus = inviteStatus;
  }
}
