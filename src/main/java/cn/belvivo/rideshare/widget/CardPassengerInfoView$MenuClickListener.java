/*
 * Dispatches taps on the card's menu items by the text stored as each item's tag. Each case first
 * does the work through the card or its fragment: calling, messaging, cancelling, a complaint
 * check, a blacklist confirmation, or posting a navigation event. It then notifies the card's
 * action listener with the same order data.
 */
package cn.belvivo.rideshare.widget;

import android.view.View;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.rideshare.order.detail.entity.DriverNavigateEvent;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;

import org.greenrobot.eventbus.EventBus;

class CardPassengerInfoView$MenuClickListener implements View.OnClickListener {
    final CardPassengerInfoView cardView;
    final CardPassengerInfoView.OrderCardData orderData;

    CardPassengerInfoView$MenuClickListener(CardPassengerInfoView cardPassengerInfoView, CardPassengerInfoView.OrderCardData orderCardData) {
        this.cardView = cardPassengerInfoView;
        this.orderData = orderCardData;
    }

    @Override
    public void onClick(View view) {
        // createMenuItemWithState sets the tag to the label text, so these case strings must match
        // the labels exactly. Any other tag falls to default and does nothing.
        String str = (String) view.getTag();
        switch (str) {
            case "打电话":
                this.cardView.onCallClick(this.orderData);
                break;
            case "发消息":
                this.cardView.onMessageClick(this.orderData);
                break;
            case "取消同行":
                if (this.cardView.baseOrderTravelFragment != null) {
                    this.cardView.baseOrderTravelFragment.cancelOrderByDriver(this.orderData.travelInfo.getOrderId(), this.orderData.travelInfo.getDriverRouteId(), 2);
                }
                this.cardView.clickListener.onCancelTrip(this.orderData);
                break;
            case "投诉建议": {
                OrderTravelInfo orderTravelInfo = this.orderData.travelInfo;
                if (this.cardView.baseOrderTravelFragment != null) {
                    // The passenger route id is passed as returned, while the order id is turned
                    // into a string by concatenation.
                    this.cardView.baseOrderTravelFragment.checkComplaintAuth(orderTravelInfo.getPassengerRouteId(), this.orderData.travelInfo.getOrderId() + "", 2);
                }
                this.cardView.clickListener.onComplaint(this.orderData);
                break;
            }
            case "拉黑":
                if (this.cardView.baseOrderTravelFragment != null) {
                    // The blacklist request is sent only after the user confirms in this dialog,
                    // but onBlacklist below fires right away, before any confirmation.
                    DialogUtil.show(ActivityUtil2.getActivity(this.cardView.getContext()), "拉黑对方后，你们互相将不再看到对方的订单，确认要拉黑吗？", "确认拉黑", "不拉黑了", new CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener(this));
                }
                this.cardView.clickListener.onBlacklist(this.orderData);
                break;
            case "地图导航": {
                DriverNavigateEvent driverNavigateEvent = new DriverNavigateEvent();
                driverNavigateEvent.setTravelInfo(this.orderData.travelInfo);
                // Navigation is handed off through the default EventBus, so whichever subscriber
                // listens for DriverNavigateEvent performs it.
                EventBus.getDefault().post(driverNavigateEvent);
                this.cardView.clickListener.onNavigate(this.orderData);
                break;
            }
            default:
                break;
        }
    }
}
