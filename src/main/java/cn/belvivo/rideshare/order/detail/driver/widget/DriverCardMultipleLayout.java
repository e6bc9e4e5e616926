package cn.belvivo.rideshare.order.detail.driver.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger2;

import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.presenter.BasePresenter;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.utils.GsonUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class DriverCardMultipleLayout extends BaseModuleLineaLayout<DriverCardMultipleLayout.DriverCardMultipleLayoutController> {

    public DriverCardMultipleLayout(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.rs_layout_driver_card_muiple;
    }

    @Override
    protected DriverCardMultipleLayoutController createController() {
        return new DriverCardMultipleLayoutController(this, null);
    }

    public void setRouteDetail(DriverRouteDetailDTO routeDetail) {
        if (controller != null) {
            controller.setRouteDetail(routeDetail);
        }
    }

    public interface OnCardToolbarClickListener {
        void onFirstClick(OrderTravelInfo orderTravelInfos);

        void onSecondClick(OrderTravelInfo orderTravelInfos);

        void onThirdClick(OrderTravelInfo orderTravelInfos);
        void onFourthClick(OrderTravelInfo orderTravelInfos);
    }

    public void setOnCardToolbarClickListener(OnCardToolbarClickListener onCardToolbarClickListener) {
        if (controller != null) {
            controller.setToolbarListener(onCardToolbarClickListener);
        }
    }

    public DriverCardMultipleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public DriverCardMultipleLayoutController getController() {
        return controller;
    }

    public DriverCardMultipleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class DriverCardMultipleLayoutController extends BaseModuleController<DriverCardMultipleLayout, BasePresenter> {

        public ViewGroup container;
        OnCardToolbarClickListener toolbarListener;
        DriverRouteDetailDTO routeDetail;

        public DriverCardMultipleLayoutController(DriverCardMultipleLayout host, BasePresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            container = findView(R.id.driver_card_container);
        }

        @Subscribe
        public void onImMessageChange(ImMessageEvent event) {
            Logger2.info("ImMessage", GsonUtils.toJson2(event));
            if (isEmpty(event.getOrderId())) {
                return;
            }

            for (int i = 0; i < routeDetail.details.size(); i++) {
                OrderTravelInfo orderTravelInfo = routeDetail.details.get(i);

                if (TextUtils.equals(orderTravelInfo.getOrderId() + "", event.getOrderId())
                        && container.getChildAt(i) instanceof DriverCardPassengerView) {
                    int count;
                    try {
                        count = Integer.parseInt(event.getUnreadCount());
                    } catch (NumberFormatException e) {

                        return;
                    }
                    ((DriverCardPassengerView) container.getChildAt(i)).setUnreadCount(count);
                }
            }
        }

        protected void attachToolbarListeners() {
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof DriverCardPassengerView) {
                    DriverCardPassengerView view = (DriverCardPassengerView) container.getChildAt(i);
                    view.setOnCardToolbarClickListener(toolbarListener);
                }
            }
        }

        protected void updateTopMargin() {
            boolean isSingle = routeDetail.details.size() == 1;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.topMargin = dpToPx(isSingle ? 0 : 4);
        }

        public void setToolbarListener(OnCardToolbarClickListener listener) {
            this.toolbarListener = listener;
            attachToolbarListeners();
        }

        public void setRouteDetail(DriverRouteDetailDTO routeDetail) {
            if (routeDetail == null) {
                return;
            }

            ArrayList<OrderTravelInfo> details = routeDetail.details;
            if (details == null || details.size() == 0) {
                return;
            }
            this.routeDetail = routeDetail;

            container.removeAllViews();

            DriverCardPassengerView singleToolbarView = null;
            for (int i = 0; i < routeDetail.details.size(); i++) {
                int topMargin = i > 0 ? dpToPx(16) : 0;

                LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                childParams.setMargins(
                        0,
                        topMargin,
                        0,
                        0);

                DriverCardPassengerView passengerView = new DriverCardPassengerView(host.getContext());
                passengerView.setLayoutParams(childParams);

                container.addView(passengerView);
                passengerView.setTravelInfo(routeDetail.details.get(i));
                if (routeDetail.details.size() == 1) {
                    passengerView.hideTag();
                }

                if (i == 0) {
                    singleToolbarView = passengerView;
                }
            }

            updateTopMargin();
            attachToolbarListeners();

            if (routeDetail.details.size() == 1 && singleToolbarView != null) {
                singleToolbarView.hideButtons();
            }
        }
    }


}
