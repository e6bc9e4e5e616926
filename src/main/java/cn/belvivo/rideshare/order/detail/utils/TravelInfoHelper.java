package cn.belvivo.rideshare.order.detail.utils;

import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.more.MoreActionManager;
import cn.belvivo.rideshare.order.detail.more.TravelMoreDialog;

/**
 * A trip card's "more" actions: keeps the card's latest travel info and shows all the actions it
 * allows in the {@link TravelMoreDialog}, refreshed when the info changes while it is open.
 */
public class TravelInfoHelper {

    private final BaseOrderTravelFragment fragment;
    private OrderTravelInfo travelInfo;
    private TravelMoreDialog moreDialog;

    public TravelInfoHelper(BaseOrderTravelFragment fragment) {
        this.fragment = fragment;
    }

    public void bind(OrderTravelInfo travelInfo) {
        this.travelInfo = travelInfo;
        if (moreDialog != null && moreDialog.isShowing() && travelInfo != null) {
            moreDialog.updateItems(MoreActionManager.getInstance().createEntities(travelInfo, travelInfo.getUserType()));
        }
    }

    public void showMore() {
        if (travelInfo == null || fragment.getContext() == null || (moreDialog != null && moreDialog.isShowing())) {
            return;
        }
        moreDialog = new TravelMoreDialog(fragment, MoreActionManager.getInstance().createEntities(travelInfo, travelInfo.getUserType()));
        moreDialog.show();
    }

    public void release() {
        if (moreDialog != null && moreDialog.isShowing()) {
            moreDialog.dismiss();
        }
        moreDialog = null;
    }
}
