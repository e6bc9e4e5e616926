/*
 * Shows a passenger order that has been cancelled or has expired: the other user's avatar, name
 * and rating, the car, the time, the addresses, the remark tags and a republish button.
 * onCreateView finds the views, reads the arguments and binds the OrderTravelInfo from them in a
 * single pass, so the data is bound before the view is returned. Republishing goes through a
 * RepublishHelper that is created lazily and released when the view is destroyed.
 */
package cn.belvivo.rideshare.order.detail.passenger;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.service.dialog.republish.RepublishHelper;
import cn.belvivo.rideshare.trip.adapter.RemarkFlowAdapter;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.FormatUtils;
import belvivo.sdk.recycler.ListUtil;
import cn.belvivo.rideshare.utils.ImageLoadUtils;
import cn.belvivo.rideshare.widget.flow.RsFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 乘客行程已取消或已过期页面
 */
public class PassengerRouteCancelFragment extends BaseOrderTravelFragment implements View.OnClickListener {


    private View rootView;
    private View userInfoLayout;
    private View completeInfoLayout;
    private TextView cancelButton;
    private PointsLoadingView loadingView;
    private SimpleDraweeView userAvatar;
    private RsFlowLayout remarkTags;
    private TextView userName;
    private TextView userStar;
    private TextView carNameColor;
    private TextView travelTime;
    private TextView startAddress;
    private TextView endAddress;
    private OrderTravelInfo travelInfo;
    private int userType;
    private int routeStatus;
    private long routeId;
    /**
     * Created on the first republish click, reused for later clicks, and released in
     * onDestroyView.
     */
    private RepublishHelper republishDialog;

    /**
     * The route id is stored under "driverRouteId", and initArguments reads that same key. The two
     * must stay in sync.
     */
    public static PassengerRouteCancelFragment newInstance(long routeId, int userType, OrderTravelInfo info, int operationType) {
        PassengerRouteCancelFragment fragment = new PassengerRouteCancelFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("driverRouteId", routeId);
        bundle.putInt("userType", userType);
        bundle.putInt("sourceType", operationType);
        bundle.putParcelable("travelInfo", info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rs_passenger_route_cancel_fragment, container, false);
        initViews(view);
        initArguments();
        return view;
    }


    @Override
    public void updateTravelInfo(OrderTravelInfo travelInfo) {
        super.updateTravelInfo(travelInfo);
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            routeId = arguments.getLong("driverRouteId");
            userType = arguments.getInt("userType");
            operationType = arguments.getInt("sourceType");
            travelInfo = arguments.getParcelable("travelInfo");
            // bindData dereferences travelInfo, so this page needs non-null info in its arguments.
            bindData();
            // The offset is reported for the root_view child that initViews stored, not for the
            // inflated layout root.
            reportBottomOffset(rootView);
        }
    }

    private void initViews(View rootView) {
        // The parameter shadows the field: the field holds the root_view child, and the parameter
        // is the whole inflated layout.
        this.rootView = rootView.findViewById(R.id.root_view);
        this.userInfoLayout = rootView.findViewById(R.id.rs_driver_order_complete_user_info_lay);
        this.completeInfoLayout = rootView.findViewById(R.id.rs_driver_order_complete_info_layout);
        this.cancelButton = (TextView) rootView.findViewById(R.id.rs_driver_order_complete_cancel);
        this.loadingView = (PointsLoadingView) rootView.findViewById(R.id.points_loading_view);
        this.userName = (TextView) rootView.findViewById(R.id.user_name);
        this.userStar = (TextView) rootView.findViewById(R.id.user_star);
        this.userAvatar = (SimpleDraweeView) rootView.findViewById(R.id.rs_driver_order_complete_user_avatar);
        this.travelTime = (TextView) rootView.findViewById(R.id.travel_time);
        this.startAddress = (TextView) rootView.findViewById(R.id.start_address);
        this.endAddress = (TextView) rootView.findViewById(R.id.end_address);
        this.carNameColor = (TextView) rootView.findViewById(R.id.car_name_and_color);
        this.remarkTags = (RsFlowLayout) rootView.findViewById(R.id.rs_remarks_tags);


        // 重新发布
        rootView.findViewById(R.id.btn_republish_route).setOnClickListener(new ThrottledClickListener(this));
    }

    private void bindData() {
        // The status is cached in a field. The cancel-versus-expired choice below reads it again
        // from travelInfo.
        routeStatus = travelInfo.getRouteStatus();
        //头像
        ImageLoadUtils.loadAvatar(getContext(), this.travelInfo.getUserIcon(), userAvatar);
        carNameColor.setText(String.format("%s·%s", this.travelInfo.getCarBrand(), this.travelInfo.getCarColor()));
        //行程
        this.travelTime.setText(FormatUtils.formatTimeInMillis(getContext(), this.travelInfo.getStartTime()));
        this.startAddress.setText(this.travelInfo.getPassengerStartAddress());
        this.endAddress.setText(this.travelInfo.getPassengerEndAddress());
        //用户名称
        this.userName.setText(travelInfo.getUserName());
        //评分
        this.userStar.setText(travelInfo.getStar());
        //备注
        List<RouteRemark> passengerRemarkList = this.travelInfo.getMsgNotifyList();
        // When ListUtil reports the remark list as empty, the flow layout is hidden. Otherwise a
        // fresh RemarkFlowAdapter is built over the list.
        if (ListUtil.isEmpty(passengerRemarkList)) {
            this.remarkTags.setVisibility(View.GONE);
        } else {
            this.remarkTags.setVisibility(View.VISIBLE);
            RemarkFlowAdapter adapter = new RemarkFlowAdapter(getContext(), passengerRemarkList);
            this.remarkTags.setAdapter(adapter);
        }

        // Status 93 shows the expired label; every other status shows the cancelled label.
        if (this.travelInfo.getRouteStatus() == 93) {
            this.cancelButton.setText(R.string.rs_order_detail_route_expired);
        } else {
            this.cancelButton.setText(R.string.rs_order_detail_route_cancel);
        }

        // The retry listener is attached during binding, so it exists only after bindData has run.
        this.loadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                reloadOrder();
            }
        });
    }

    private void reloadOrder() {
        // titleView is inherited; reloadDetail(true) asks it to fetch the order details again.
        titleView.reloadDetail(true);
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.rs_order_detail_title);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_republish_route) {
            if (republishDialog == null) {
                republishDialog = new RepublishHelper();
            }
            // The helper receives the host activity and the full travelInfo for the order being
            // republished.
            republishDialog.republishOrder(getActivity(), travelInfo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release runs only if a republish click ever created the helper.
        if (republishDialog != null) {
            republishDialog.release();
        }
    }
}
