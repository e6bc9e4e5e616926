/*
 * Shows the payment step of a passenger order. onViewCreated runs initView to look up the views,
 * then initData reads the route id, source type and travel info from the arguments and either
 * shows the error state or binds the info. bindTravelInfo fills the user card, time, match tips,
 * remarks, menu, fee lines, waiting subtitle and agreement link. The invite button starts
 * PayHelper.pay, and success posts an OrderEvent and reloads the detail. onTravelInfoUpdated
 * rebinds fresh info and stores it in the arguments, while click events keyed by route status and
 * a possibly deferred page-view go to TrackUtil2.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.entity.event.OrderEvent;
import cn.belvivo.rideshare.menu.PassengerMenuFactory;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.face.PayHelper;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenter;
import cn.belvivo.rideshare.order.detail.presenter.InvitePassengerPresenterImpl;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.service.entity.OrderTravelMenuInfo;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.widget.CardUserInfoInServiceView;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;
import cn.belvivo.rideshare.widget.RsCardView;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class TravelPayFragment extends OrderDetailFragment2 implements BaseView, View.OnClickListener {

  private UXLoadingButton        inviteButton;
  private String                 passengerRouteId;
  private RsCardView             cardRootView;
  private View                   fragmentView;
  /**
   * Null until the arguments or onTravelInfoUpdated supply it; currentRouteStatus, trackPageView
   * and applyAgreementLink check for null before use.
   */
  private OrderTravelInfo        travelInfo;
  /**
   * Created on the first invite click and reused after that; onDestroyView resets it but keeps the
   * reference.
   */
  private PayHelper              paymentHelper;
  private RSDragableLinearLayout dragLayout;

  private CardUserInfoInServiceView userInfoView;
  private TextView travelInfoText, msgsText, timeText, agreementText, subtitleText, backText, payText;
  private View lineView;
  private InvitePassengerPresenter presenter6;

  private void initData() {
    Bundle bundle = getArguments();
    if (bundle == null) {
      return;
    }
    passengerRouteId = bundle.getString("passengerRouteId");
    travelInfo = (OrderTravelInfo) bundle.getSerializable("travelInfo");
    cancelSource = bundle.getInt("sourceType");
    // The presenter gets the activity and this fragment as its BaseView.
    presenter6 = new InvitePassengerPresenterImpl(getActivity(), this);
    // Without info the card shows its error state, whose retry calls reloadData; otherwise the
    // loading overlay is hidden and the info is bound.
    if (travelInfo == null) {
      showState(2);
    } else {
      showState(4);
      bindTravelInfo(travelInfo);
    }
  }

  private void initView(View fragmentView) {
    cardRootView = fragmentView.findViewById(R.id.root_view);
    inviteButton = fragmentView.findViewById(R.id.invite_peers_btn);
    userInfoView = fragmentView.findViewById(R.id.travel_pay_v_userinfoview);
    dragLayout = fragmentView.findViewById(R.id.rs_dll);
    dragLayout.setBottomMargin(0);
    dragLayout.setDragableable(false);
    inviteButton.setOnClickListener(this);
    cardRootView.setRetryListener(new PointsLoadingView.RetryListener() {
      @Override
      public void reTry() {
        reloadData();
      }
    });
    // menuView is a base-class field; bindTravelInfo fills it with the passenger menus.
    menuView = fragmentView.findViewById(R.id.rs_travel_pay_v_drivermenu);
    lineView = fragmentView.findViewById(R.id.rs_travel_pay_v_line);
    payText = fragmentView.findViewById(R.id.tv_pay);
    backText = fragmentView.findViewById(R.id.tv_back);
    subtitleText = fragmentView.findViewById(R.id.tv_subtitle);
    agreementText = fragmentView.findViewById(R.id.agreement);
    timeText = fragmentView.findViewById(R.id.tv_time);
    travelInfoText = fragmentView.findViewById(R.id.tv_travel_info);
    msgsText = fragmentView.findViewById(R.id.tv_msgs);
  }

  private void bindTravelInfo(OrderTravelInfo travelInfo) {
    // Returns early once the fragment has no context, since every string and format below needs
    // getContext().
    if (getContext() == null) {
      return;
    }

    // The parameter and this.travelInfo are both read below; each caller sets the field to the
    // same object first, so they agree.
    RSDragableLinearLayout.TopButtonParams topButtonParams = new RSDragableLinearLayout.TopButtonParams(getActivity(), travelInfo,
        travelInfo.getOrderId() + "", 1,
        travelInfo.getRouteStatus(), view);
    dragLayout.setTopButtonParams(topButtonParams);

    userInfoView.setVisibility(View.VISIBLE);
    userInfoView.bindData(travelInfo, false);
    inviteButton.setEnabled(true);

    // The formatted start time is followed by a fixed suffix string.
    timeText.setText(FormatUtils.formatTimeInMillis(getContext(), this.travelInfo.getStartTime())+" 接到你");
    String tips = getContext().getString(R.string.rs_travel_match_percent);
    // For example, match percent 80 with two share persons and a relative gives
    // rs_travel_match_percent formatted with "80%", then the share-person segment with 2, then the
    // rs_share_seat_info_1 text, each joined by a middle dot.
    tips = String.format(tips, this.travelInfo.getMatchPercent() + "%");
    if(this.travelInfo.getSharePersonCount()>0){
      tips += "·有" + this.travelInfo.getSharePersonCount() + "位拼友";
    }
    if(this.travelInfo.hasRelative()){
      tips+=("·"+getContext().getString(R.string.rs_share_seat_info_1));
    }
    travelInfoText.setText(tips);

    List<RouteRemark> remarkList = this.travelInfo.getMsgNotifyList();
    // An empty remark list hides the line instead of showing blank text.
    if(EmptyUtils.isEmptyList(remarkList)){
      msgsText.setVisibility(View.GONE);
    }else {
      msgsText.setVisibility(View.VISIBLE);
      String msgtext = "";
      for(RouteRemark remark: remarkList){
        msgtext += (remark.getContent()+"，");
      }
      // Each remark content is followed by a full-width comma, and the last one is cut here, so
      // contents A and B give "A，B". In this branch the list is non-empty, so the length is at
      // least one.
      msgtext = msgtext.substring(0, msgtext.length()-1);
      msgsText.setText(msgtext);
    }
    // The unread count is looked up through the base class for the order's user id.
    queryUnreadCount(this.travelInfo.getUserId());

    menuView.setData(new PassengerMenuFactory(getActivity(), travelInfo).getMenus());
    menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<OrderTravelMenuInfo>() {
      @Override
      public void onItemClick(OrderTravelMenuInfo menuInfo) {
        onPassengerMenuClick(menuInfo);
      }
    });

    // The total fee goes into the rs_confirm_and_pay template after formatFenAsYuanNumber.
    payText.setText(String.format(getContext().getString(R.string.rs_confirm_and_pay), FormatUtils.formatFenAsYuanNumber(this.travelInfo.getTotalFee())));

    // The refund line appears only for a positive shared refund fee; zero or below hides it.
    if (this.travelInfo.getSharedRefundFee() > 0) {
      backText.setText(String.format(getContext().getString(R.string.rs_if_shared_return_fee), FormatUtils.formatFenAsYuanNumber(this.travelInfo.getSharedRefundFee())));
      backText.setVisibility(View.VISIBLE);
    } else {
      backText.setVisibility(View.GONE);
    }

    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(this.travelInfo.getStartTime());
    // The middle part is the time from the ack time to the current server time, formatted by
    // DateTimeUtils.formatDuration; Html.fromHtml renders the bold tags and the three font
    // colours.
    String html = "<b><font color='#43434A'>车主已等待 </font></b> "
            + "<b><font color='#22C655'>"+DateTimeUtils.formatDuration(DateTimeUtils.getServerTime() - this.travelInfo.getAckTime())+"</font></b>"
            + "<br/><b><font color='#696970'>预付款后车主才能来接，请尽快确认以免邀请失效</font></b>";
    subtitleText.setText(Html.fromHtml(html));

    // Runs last, so the agreement line matches the vendor of the info just bound.
    applyAgreementLink();
  }

  public static TravelPayFragment newInstance(String passengerRouteId, int userType, OrderTravelInfo travelInfo, int cancelSource) {
    TravelPayFragment fragment = new TravelPayFragment();
    Bundle bundle = new Bundle();
    bundle.putString("passengerRouteId", passengerRouteId);
    bundle.putInt("userType", userType);
    bundle.putInt("sourceType", cancelSource);
    // initData and onTravelInfoUpdated read and write this same key.
    bundle.putSerializable("travelInfo", travelInfo);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void reloadData() {
    model.reloadDetail(true);
  }

  // 4: content loaded, 2: no travel info, 3: loading
  private void showState(int stats) {
    switch (stats) {
      case 4:
        cardRootView.hideLoading();
        break;
      case 2:
        cardRootView.showError();
        break;
      case 3:
        cardRootView.showLoading();
        break;
      default:
        break;
    }
  }

  @Override protected void onChatOpened() {
    // currentRouteStatus gives -1 without info, so this and the other click callbacks send nothing
    // then, nor for a status of zero or below.
    if(currentRouteStatus() > 0)
        TrackUtil2.clickWithParams("S002067", null, MapBuilder.buildParamMap(""+currentRouteStatus()));
  }

  @Override protected void onConversationOpened() {
    if(currentRouteStatus() > 0)
        TrackUtil2.clickWithParams("S002070", null, MapBuilder.buildParamMap(""+currentRouteStatus()));
  }

  @Override protected void onMessageSentAction() {
    if(currentRouteStatus() > 0)
        TrackUtil2.clickWithParams("S002068", null, MapBuilder.buildParamMap(""+currentRouteStatus()));
  }

  @Override protected void onComplaintSubmitted() {
    if(currentRouteStatus() > 0)
        TrackUtil2.clickWithParams("S002071", null, MapBuilder.buildParamMap(""+currentRouteStatus()));
  }

  @Override protected void onShared() {
    if(currentRouteStatus() > 0)
        TrackUtil2.clickWithParams("S002069", null, MapBuilder.buildParamMap(""+currentRouteStatus()));
  }

  @Override public void onTravelInfoUpdated(OrderTravelInfo st) {
    super.onTravelInfoUpdated(st);
    this.travelInfo = st;
    // Writing the new info back into the arguments makes a recreated fragment's initData bind the
    // latest info instead of the one from newInstance.
    Bundle bundle = getArguments();
    if (bundle!=null)
      bundle.putSerializable("travelInfo", st);
    // A null update switches to the error state, while the bound views keep their last values.
    if (travelInfo == null) {
      showState(2);
    } else {
      showState(4);
      bindTravelInfo(travelInfo);
    }
    // Runs after binding, so a page-view deferred by onResume goes out with the new route status.
    flushPendingTrack();
  }

  /**
   * Set by onResume when no info is present and cleared by flushPendingTrack, so each deferral
   * sends one page-view.
   */
  boolean pendingTrack = false;
  protected void flushPendingTrack(){
        if(pendingTrack){
            pendingTrack = false;
            trackPageView();
        }
    }

  protected int currentRouteStatus(){
    // -1 marks missing info; the tracking guards require a positive status.
    return travelInfo == null ? -1 : this.travelInfo.getRouteStatus();
  }
  @Override public void onClick(View v) {
    if (v.getId() == R.id.invite_peers_btn) {
      // The invite click event is sent for every route status except 21.
      if(travelInfo.getRouteStatus() != 21)
      TrackUtil2.click("S002021", "", null);
      if (paymentHelper == null) {
        paymentHelper = new PayHelper();
      }
      // Pays for the route id from the arguments; the cast requires the host activity to be an
      // RSBaseActivity.
      paymentHelper.pay((RSBaseActivity) getActivity(), passengerRouteId,
          new PayHelper.PayResultCallback() {
            @Override
            public void onPaySuccess(Map<Object, Object> params) {

              // The callback can arrive after the fragment has left its activity, and both checks
              // stop the event and the reload in that case.
              if (getContext() == null) {
                return;
              }
              if (isDetached()) {
                return;
              }
              // Subscribers get an OrderEvent with a fixed code and this route id before the
              // detail is reloaded.
              OrderEvent event = new OrderEvent();
              event.setEventCode((short) -32765);
              event.setRouteId(passengerRouteId);
              EventBus.getDefault().post(event);
              reloadData();
            }

            @Override
            public void onPayFail(Map<Object, Object> params) {
              if (params == null) {
                return;
              }
              // Reloads only when the value is a String equal to "true" ignoring case, as
              // Boolean.valueOf parses it; a missing or other value leaves the page as it is.
              Object errorStatus = params.get("pay_status_error");
              if (errorStatus == null) {

              } else if (Boolean.valueOf((String) errorStatus)) {
                reloadData();
              }
            }

            @Override
            public void onPayCancle(Map<Object, Object> params) {
            }
          });
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Views are looked up and bound in onViewCreated, after this returns.
    fragmentView = inflater.inflate(R.layout.rs_fragment_travel_pay, container, false);
    return fragmentView;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    if (paymentHelper != null) {
      paymentHelper.reset();
    }
  }

    @Override
    public void onResume() {
        super.onResume();
        // Without info, trackPageView sends nothing, so the flag hands the event to
        // flushPendingTrack in onTravelInfoUpdated.
        if(travelInfo == null) pendingTrack = true;
        trackPageView();
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initView must come first, since initData may bind into the views it finds.
    initView(view);
    initData();
  }

  protected void applyAgreementLink(){
    if(travelInfo == null) return;
    // Vendor 1 hides the agreement and skips building the link; any other vendor shows it.
    agreementText.setVisibility(travelInfo.getVendor() == 1 ? View.GONE : View.VISIBLE);
    if(travelInfo.getVendor()==1) return;

    String agreementLink = getContext().getString(R.string.rs_third_agreement);
    // The clickable part runs from the end of the rs_third_agreement_1 text to the end of
    // rs_third_agreement, so the first must be a prefix of the second; lengths 6 and 14 make
    // characters 6 to 13 clickable.
    int start = getContext().getString(R.string.rs_third_agreement_1).length(), end = agreementLink.length();

    // LinkMovementMethod lets the ClickableSpan receive taps.
    agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    final SpannableString spannableString = new SpannableString(agreementLink);
    ClickableSpan clickableSpan = new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        // Opens the policy page under the environment's H5 base address in the web view activity.
        String url = EnvHelper.getBaseH5() + "passenger-main/policy/contentById?clientFlag=2&contentId=60";
        UXWebviewActivity.startActivity(url);
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        // Drops the default link underline and shadow; the colour comes from the separate
        // ForegroundColorSpan.
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
      }
    };
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.rs_color_22C655));
    spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    agreementText.setText(spannableString);
  }

    protected void trackPageView(){
      // Sends the same page-view event and params as the cancel page, and only when info is
      // present.
      if(travelInfo !=null)
          TrackUtil2.showWithParams("S002062", null, MapBuilder.buildParamMap("" + travelInfo.getRouteStatus(), getTemplateId(), getMessageType()));
    }
}
