/*
 * Shows a driver route that has been cancelled or has expired, inside the order-detail screen.
 * onViewCreated looks up the views first and then reads the arguments, so bindRouteDetail can fill
 * the time, the addresses, the status, the menu and the top button. When the route comes from the
 * arguments or from onRouteDetailLoaded, the same bind path runs. The shared routeDetail field
 * decides whether the page-view event and the click events are sent, and the republish button
 * hands that route to a RepublishHelper.
 */
package cn.belvivo.rideshare.order.detail.driver;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;
import cn.belvivo.common.travel.widget.driver.menu.OnMenuItemClickListener;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.menu.DriverMenuFactory;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.service.dialog.republish.RepublishHelper;
import cn.belvivo.rideshare.service.entity.DriverRouteMenuInfo;
import cn.belvivo.rideshare.utils.FormatUtils;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.widget.RSDragableLinearLayout;

public class DriverRouteCancelFragment extends OrderDetailFragment2 implements View.OnClickListener {
    private View rootView;
    private PointsLoadingView loadingView;
    private TextView startTimeView;
    private TextView startAddressView;
    private TextView endAddressView;
    private RSDragableLinearLayout dragLayout;
    private TextView statusView;

    private long passengerRouteId;
    private int userType;

    private OrderTravelInfo orderTravelInfo;
    private DriverRouteDetailDTO routeDetail;

    private RepublishHelper republishDialog;
    /**
     * Set in onResume when no route is known yet, so the page-view event is sent once
     * onRouteDetailLoaded has run.
     */
    boolean pendingLoad = false;
    private int groupOrderStatus;

    /**
     * Runs after initView, because bindRouteDetail writes into the views looked up there. With no
     * arguments, nothing is bound.
     */
    private void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        passengerRouteId = arguments.getLong("passengerRouteId");
        userType = arguments.getInt("userType");
        cancelSource = arguments.getInt("sourceType");
        routeDetail = (DriverRouteDetailDTO) arguments.getSerializable("travelInfo");

        reportBottomOffset(rootView);
        bindRouteDetail();
    }

    /**
     * Puts the layout in a fixed position and turns off dragging and refresh, then wires the
     * republish button through a ThrottledClickListener.
     */
    private void initView(View contentView) {
        rootView = contentView.findViewById(R.id.root_view);

        loadingView = contentView.findViewById(R.id.points_loading_view);
        startTimeView = contentView.findViewById(R.id.rs_driver_order_cancel_tv_time);
        startAddressView = contentView.findViewById(R.id.rs_driver_order_cancel_tv_start_address);
        endAddressView = contentView.findViewById(R.id.rs_driver_order_cancel_tv_end_address);
        dragLayout = contentView.findViewById(R.id.rs_dll);
        dragLayout.setBottomMargin(0);
        dragLayout.setDragableable(false);
        statusView = (TextView) contentView.findViewById(R.id.rs_driver_order_complete_cancel);

        menuView = contentView.findViewById(R.id.rs_driver_order_cancel_v_drivermenu);

        View view = contentView.findViewById(R.id.btn_republish_route);
        view.setOnClickListener(new ThrottledClickListener(this));
        // If there is no model yet, refresh is simply left as it is.
        if (model == null) {
            return;
        }
        model.setRefreshEnabled(false);
    }

    /**
     * With no route, binding stops and a reload is asked for instead. Otherwise every view is
     * filled from routeDetail.
     */
    private void bindRouteDetail() {
        if (routeDetail == null) {
            showLoadError();
            return;
        }
        groupOrderStatus = routeDetail.groupOrderStatus;

        // orderTravelInfo is only set in onRouteDetailLoaded, so when binding from the arguments
        // it may still be null here.
        RSDragableLinearLayout.TopButtonParams topButtonParams = new RSDragableLinearLayout.TopButtonParams(getActivity(), orderTravelInfo, routeDetail.groupOrderId + "", 2, routeDetail.groupOrderStatus, view);
        dragLayout.setTopButtonParams(topButtonParams);

        menuView.setData(new DriverMenuFactory(getContext(),routeDetail ).getMenus());
        menuView.setOnMenuItemClickListener(new OnMenuItemClickListener<DriverRouteMenuInfo>() {
            @Override
            public void onItemClick(DriverRouteMenuInfo menuInfo) {
                onDriverMenuClick(menuInfo);
            }
        });
        // The start time is followed by the seat text only for a nonzero capacity. For example,
        // capacity 3 gives the time, a space and the rs_travel_people_num string filled with "3",
        // while capacity 0 gives the time alone.
        startTimeView.setText(FormatUtils.formatTimeInMillis(getContext(), routeDetail.routeDetail.getStartTime()) + (routeDetail.routeDetail.getSeatCapacity() != 0 ? " " + String.format(getContext().getResources().getString(R.string.rs_travel_people_num), (routeDetail.routeDetail.getSeatCapacity()) + "") : ""));
        startAddressView.setText(routeDetail.routeDetail.getStartAddress());
        endAddressView.setText(routeDetail.routeDetail.getEndAddress());

        // 93: the route has expired
        if (routeDetail.groupOrderStatus == 93) {
            statusView.setText(R.string.rs_order_detail_route_expired);
        } else {
            statusView.setText(R.string.rs_order_detail_route_cancel);
        }

        // Retry on the loading view goes through showLoadError, which asks the model for a fresh
        // detail load.
        loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                showLoadError();
            }
        });
    }

    /**
     * The id is stored as a String under "passengerRouteId". The route object travels as a
     * Serializable under "travelInfo", which initData reads back as routeDetail.
     */
    public static DriverRouteCancelFragment newInstance(String passengerRouteId, int userType, DriverRouteDetailDTO detailDTO, int sourceType) {
        DriverRouteCancelFragment fragment = new DriverRouteCancelFragment();
        Bundle args = new Bundle();
        args.putString("passengerRouteId", passengerRouteId);
        args.putInt("userType", userType);
        args.putInt("sourceType", sourceType);
        args.putSerializable("travelInfo", detailDTO);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing when there is no model, and otherwise asks the model to reload with true.
     */
    private void showLoadError() {
        if (model == null) {
            return;
        }
        model.reloadDetail(true);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_order_detail_title);
    }

    @Override
    protected void onChatOpened() {
        // Each event hook below sends its own event id only when getTrackValue is positive, which
        // means only once routeDetail is set.
        int trackValue = getTrackValue();
        if (trackValue > 0) {
            TrackUtil2.click("S002072", null, MapBuilder.buildParamMap(trackValue+""));
        }
    }

    @Override
    protected void onConversationOpened() {
        int trackValue = getTrackValue();
        if (trackValue > 0) {
            TrackUtil2.click("S002075", null, MapBuilder.buildParamMap(trackValue+""));
        }
    }

    @Override
    protected void onCancelled() {
        int trackValue = getTrackValue();
        if (trackValue > 0) {
            TrackUtil2.click("S002065", null, MapBuilder.buildParamMap(trackValue+""));
        }
    }

    @Override
    protected void onMessageSentAction() {
        int trackValue = getTrackValue();
        if (trackValue > 0) {
            TrackUtil2.click("S002073", null, MapBuilder.buildParamMap(trackValue+""));
        }
    }

    @Override
    protected void onComplaintSubmitted() {
        int trackValue = getTrackValue();
        if (trackValue > 0) {
            TrackUtil2.click("S002076", null, MapBuilder.buildParamMap(trackValue+""));
        }
    }

    @Override
    protected void onShared() {
        int trackValue = getTrackValue();
        if (trackValue > 0) {
            TrackUtil2.click("S002074", null, MapBuilder.buildParamMap(trackValue+""));
        }
    }


    /**
     * Stores the loaded route, whether it is null or not, and takes the first travel entry when
     * the details list is not empty. An empty or null list leaves the previous orderTravelInfo in
     * place.
     */
    @Override
    public void onRouteDetailLoaded(DriverRouteDetailDTO detail) {
        super.onRouteDetailLoaded(detail);
        routeDetail = detail;
        if (detail != null) {
            if (detail.details != null && detail.details.size() > 0) {
                this.orderTravelInfo = this.routeDetail.details.get(0);
            }
        }

        // A null route shows the error state with its retry option. A loaded route hides the
        // loading view and binds again.
        if (detail == null) {
            updateLoadingState(2);
        } else {
            updateLoadingState(4);
            bindRouteDetail();
        }
        // Runs on both branches. After a null load the flag is still cleared, but trackPageView
        // sends nothing because routeDetail is null.
        runPendingLoad();
    }

    /**
     * Clears the flag before tracking, so a deferred page view is reported at most once for each
     * onResume that set it.
     */
    protected void runPendingLoad() {
        if (pendingLoad) {
            pendingLoad = false;
            trackPageView();
        }
    }


    /**
     * Gives -1 when there is no route and the fixed value 92 once there is one, so the event hooks
     * fire only when a route is known.
     */
    protected int getTrackValue() {
        if (null == routeDetail) {
            return -1;
        } else {
            return 92;
        }
    }

    // 2: error, 3: loading, 4: done
    private void updateLoadingState(int state) {
        // Error and loading both need the view shown. State 4 hides it after switching back to the
        // loading state.
        if (state == 2 || state == 3) {
            loadingView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case 3:
                loadingView.startAnimation();
                break;
            case 4:
                loadingView.showLoadingState();
                loadingView.setVisibility(View.GONE);
                break;
            case 2:
                loadingView.showErrorState();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int vID = v.getId();
        if (vID == R.id.btn_republish_route) {
            if (routeDetail == null) {
                return;
            }
            // Created on first use and then reused for later clicks, and onDestroyView releases
            // it.
            if (republishDialog == null) {
                republishDialog = new RepublishHelper();
            }
            // Republishes using the driver route id from the nested routeDetail, with 2 and false
            // as the fixed extra arguments.
            republishDialog.republishRoute(getActivity(), routeDetail.routeDetail.getDriverRouteId(), 2, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rs_driver_route_cancel_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (republishDialog != null) {
            republishDialog.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no route yet, the call below sends nothing, so the flag lets onRouteDetailLoaded
        // report the page view later.
        if (routeDetail == null) {
            pendingLoad = true;
        }
        trackPageView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    /**
     * Sends the show event with the group order status as text plus the template id and the
     * message type, and only when a route is present.
     */
    protected void trackPageView() {
        if (routeDetail != null) {
            TrackUtil2.show("S002064", null, MapBuilder.buildParamMap(routeDetail.groupOrderStatus + "", getTemplateId(), getMessageType()));
        }
    }
}
