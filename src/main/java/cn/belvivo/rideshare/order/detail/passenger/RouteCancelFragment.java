/*
 * Shows a cancelled passenger route. onCreateView runs initView, which looks up and styles the
 * views and locks the drag layout; then initData reads the source type and travel info from the
 * arguments and bindData fills the time, the addresses and the top button. The republish button
 * passes the current travelInfo to a RepublishHelper that is created on first use and released in
 * onDestroyView. A page-view event is sent on resume, or deferred through pendingTrack until
 * onTravelInfoUpdated supplies info.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.service.dialog.republish.RepublishHelper;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;

public class RouteCancelFragment extends OrderDetailFragment2 implements View.OnClickListener {

  private RSDragableLinearLayout dragLayout;
  private PointsLoadingView loadingView;
  private View rootView;
  private TextView travelTimeText, startAddressText, endAddressText, cancelText;
  /**
   * Created on the first republish click and reused after that; onDestroyView releases it but
   * keeps the reference.
   */
  private RepublishHelper republishDialog;
  /**
   * Starts as the copy from the arguments and is replaced by onTravelInfoUpdated, so the republish
   * click and trackPageView use the latest value.
   */
  private OrderTravelInfo travelInfo;

  private void initData() {
    Bundle bundle = getArguments();
    // With no arguments nothing is read or bound and travelInfo stays null, so onResume defers the
    // page-view.
    if (bundle == null) {
      return;
    }
    // cancelSource is a base-class field, filled from the key that newInstance stores.
    cancelSource = bundle.getInt("sourceType");
    travelInfo = (OrderTravelInfo) bundle.getSerializable("travelInfo");
    // Must come after initView, since bindData writes into the views that initView looked up.
    bindData();
  }

  private void initView(View fragmentView) {
    rootView = fragmentView.findViewById(R.id.root_view);
    cancelText = fragmentView.findViewById(R.id.rs_driver_order_complete_cancel);
    loadingView = fragmentView.findViewById(R.id.points_loading_view);
    travelTimeText = fragmentView.findViewById(R.id.travel_time);
    startAddressText = fragmentView.findViewById(R.id.start_address);
    endAddressText = fragmentView.findViewById(R.id.end_address);
    travelTimeText.setTextColor(getResources().getColor(R.color.rs_color_43434a));
    startAddressText.setTextColor(getResources().getColor(R.color.rs_color_43434a));
    endAddressText.setTextColor(getResources().getColor(R.color.rs_color_43434a));
    dragLayout = fragmentView.findViewById(R.id.rs_dll);
    dragLayout.setBottomMargin(0);
    dragLayout.setDragableable(false);
    // Clicks go through ThrottledClickListener to onClick, which checks for this same view id.
    fragmentView.findViewById(R.id.btn_republish_route).setOnClickListener(new ThrottledClickListener(this));
  }

  private void bindData() {
    // The formatted start time has the shared-seat text appended directly, with no separator.
    travelTimeText.setText(FormatUtils.formatTimeInMillis(getContext(), travelInfo.getStartTime())+travelInfo.getShareSeatText2(getContext()));
    startAddressText.setText(travelInfo.getPassengerStartAddress());
    endAddressText.setText(travelInfo.getPassengerEndAddress());
    RSDragableLinearLayout.TopButtonParams topButtonParams = new RSDragableLinearLayout.TopButtonParams(getActivity(), travelInfo,
        travelInfo.getOrderId() + "", 1,
        travelInfo.getRouteStatus(), view);
    dragLayout.setTopButtonParams(topButtonParams);
    // The cancel text is hidden on this page whatever the info holds.
    cancelText.setVisibility(View.GONE);
    // A retry from the loading view asks the model for a fresh detail through reloadData.
    loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
      @Override
      public void reTry() {
        reloadData();
      }
    });
  }

  public static RouteCancelFragment newInstance(String passengerRouteId, int userType,  OrderTravelInfo travelInfo, int cancelSource) {
    RouteCancelFragment fragment = new RouteCancelFragment();
    Bundle bundle = new Bundle();
    bundle.putString("driverRouteId", passengerRouteId);
    bundle.putInt("userType", userType);
    bundle.putInt("sourceType", cancelSource);
    // Stored as Serializable, so initData gets it back with the same key and a cast.
    bundle.putSerializable("travelInfo", travelInfo);
    fragment.setArguments(bundle);
    return fragment;
  }

  private void reloadData() {
    model.reloadDetail(true);
  }

  @Override
  protected String getPageTitle() {
    return getString(R.string.rs_order_detail_title);
  }

    /**
     * The new info is stored but not rebound here. The views keep the values from the arguments,
     * and the deferred page-view is flushed.
     */
    @Override
    public void onTravelInfoUpdated(OrderTravelInfo travelInfo) {
        super.onTravelInfoUpdated(travelInfo);
        this.travelInfo = travelInfo;
        flushPendingTrack();
    }

    boolean pendingTrack = false;
    /**
     * Runs only when onResume found no travelInfo. travelInfo here is the latest info stored by
     * onTravelInfoUpdated, so the deferred event goes out with it.
     */
    protected void flushPendingTrack(){
        if(pendingTrack){
            pendingTrack = false;
            trackPageView();
        }
    }

  @Override public void onClick(View v) {
    if(v.getId() == R.id.btn_republish_route){
      if (republishDialog == null) {
        republishDialog = new RepublishHelper();
      }
      republishDialog.republishOrder(getActivity(), travelInfo);
    }
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View fragmentView = inflater.inflate(R.layout.rs_passenger_route_cancel_fragment, container,
        false);
    initView(fragmentView);
    initData();
    return fragmentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (republishDialog != null) {
      // The released helper stays referenced, so a republish click after the view is recreated
      // reaches the same instance.
      republishDialog.release();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // With no info yet, trackPageView below sends nothing; the flag lets flushPendingTrack send
    // the event once info arrives.
    if(travelInfo == null) pendingTrack = true;
    trackPageView();
  }

  protected void trackPageView(){
      // The params are the route status as text, plus the template id and message type from the
      // base class.
      if(travelInfo !=null)
      TrackUtil2.showWithParams("S002062", null, MapBuilder.buildParamMap(""+travelInfo.getRouteStatus(), getTemplateId(), getMessageType()));
  }
}
