package cn.belvivo.rideshare.order.detail.contract;

import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.more.MoreEntity;
import cn.belvivo.rideshare.order.detail.utils.TravelInfoHelper;
import cn.belvivo.rideshare.service.entity.OrderTravelMenuInfo;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailPresenter;

/**
 * The order-detail cards of one trip (invite, wait, on the way, cancelled, rated). The host's
 * travel-info updates reach the card through {@link #updateTravelInfo}; the card asks the host
 * (its {@link #titleView}) to reload the detail when it needs fresh data.
 */
public class BaseOrderTravelFragment extends OrderDetailFragment2 {

    /** The order-detail host: the cards reload the detail and switch its route through it. */
    protected OrderDetailPresenter titleView;

    /** Where the card was opened from (the arguments' "sourceType"), sent with the invite. */
    protected int operationType;

    /** The card's "more" actions; the cards make it when they first bind their travel info. */
    protected TravelInfoHelper moreActionHelper;

    @Override
    public void setDetailModel(OrderDetailPresenter detailModel) {
        super.setDetailModel(detailModel);
        titleView = detailModel;
    }

    @Override
    public void onTravelInfoUpdated(OrderTravelInfo travelInfo) {
        updateTravelInfo(travelInfo);
    }

    /**
     * How the host shows an invite card: the card and the map over the route, the white layer of an
     * expanded panel down.
     */
    protected void loadDisplayConfig() {
        if (titleView != null) {
            titleView.setCardVisible(true);
            titleView.setMapVisible(true);
            titleView.setPanelExpanded(false);
        }
    }

    /** The card's call button: the privacy-number call to the trip's other user. */
    protected void onPhoneProtectClick(OrderTravelInfo travelInfo, int userType) {
        if (travelInfo != null && userType == 2) {
            sendPrimaryMessage(travelInfo.getOrderId(), travelInfo.getVendor());
        } else if (travelInfo != null) {
            sendSecondaryMessage(travelInfo.getOrderId(), travelInfo.getVendor());
        }
    }

    /**
     * A "more" action: the order menu's handling of the entry's tag, as the other user's side
     * (the entry's user type) of its trip.
     */
    public void onMoreAction(MoreEntity entity) {
        OrderTravelMenuInfo menu = new OrderTravelMenuInfo();
        menu.travelInfo = entity.getTravelInfo();
        menu.type = entity.getUserType();
        menu.setMenuTag(entity.getSortId());
        onPassengerMenuClick(menu);
    }

    @Override
    public void onDestroyView() {
        if (moreActionHelper != null) {
            moreActionHelper.release();
        }
        super.onDestroyView();
    }

    /** The host's new travel info; the cards override it to rebind. */
    public void updateTravelInfo(OrderTravelInfo travelInfo) {
    }
}
