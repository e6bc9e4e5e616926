package cn.belvivo.rideshare.order.detail.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.contract.BaseOrderTravelFragment;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;

import java.util.ArrayList;

/**
 * The trip cards' "more" row: the actions the trip allows (sort ids are the order menu's tags: 1
 * police, 3 navigation, 5 online service, 6 complaint, 7 cancel, 9 share), shown as items in the
 * card's row; a tap goes to the card's {@link BaseOrderTravelFragment#onMoreAction}.
 */
public class MoreActionManager {

    private static final MoreActionManager INSTANCE = new MoreActionManager();

    public static MoreActionManager getInstance() {
        return INSTANCE;
    }

    /** The row last filled, emptied on release so no card outlives its view through it. */
    private ViewGroup boundLayout;

    /**
     * Fills the card's row (role 1 passenger, 2 driver) for the trip's status: before the trip
     * starts it can be cancelled, on the way the police and the share are offered, the driver also
     * navigates.
     */
    public void bind(BaseOrderTravelFragment fragment, View moreLayout, OrderTravelInfo travelInfo, int role) {
        // The row is the view given or, when a card hands over its whole content, the row inside.
        View row = moreLayout == null ? null : moreLayout.findViewById(R.id.rs_pend_travel_more);
        if (row == null && moreLayout instanceof LinearLayout) {
            row = moreLayout;
        }
        if (!(row instanceof ViewGroup) || travelInfo == null || fragment.getContext() == null) {
            return;
        }
        ViewGroup layout = (ViewGroup) row;
        layout.removeAllViews();
        for (MoreEntity entity : createEntities(travelInfo, role)) {
            if (!shouldHide(entity)) {
                layout.addView(new MoreItem(fragment, entity));
            }
        }
        boundLayout = layout;
    }

    public ArrayList<MoreEntity> createEntities(OrderTravelInfo travelInfo, int role) {
        ArrayList<MoreEntity> entities = new ArrayList<>();
        int status = travelInfo.getRouteStatus();
        if (status >= 31 && status < 71) {
            entities.add(new MoreEntity(1, R.drawable.sfc_kp_baojing, R.drawable.sfc_kp_baojing, R.string.rs_travel_police, role, travelInfo));
            entities.add(new MoreEntity(9, R.drawable.sfc_kp_fenxiang, R.drawable.sfc_kp_fenxiang, R.string.rs_travel_share, role, travelInfo));
        }
        if (role == 2 && status < 71) {
            entities.add(new MoreEntity(3, R.drawable.sfc_kp_daohang, R.drawable.sfc_kp_daohang, R.string.rs_travel_navigate, role, travelInfo));
        }
        entities.add(new MoreEntity(5, R.drawable.sfc_kp_kefu, R.drawable.sfc_kp_kefu, R.string.rs_travel_online_cs, role, travelInfo));
        entities.add(new MoreEntity(6, R.drawable.sfc_kp_tousu, R.drawable.sfc_kp_tousu, R.string.rs_travel_option, role, travelInfo));
        if (status < 31) {
            entities.add(new MoreEntity(7, R.drawable.sfc_kp_quxiaodingdan, R.drawable.sfc_kp_quxiaodingdan,
                    R.string.rs_travel_more_cancel_order, role, travelInfo));
        }
        return entities;
    }

    /** An entry without a label, or the complaint once one was filed, is not offered. */
    public static boolean shouldHide(MoreEntity entity) {
        if (entity == null || entity.getTitleRes() == 0) {
            return true;
        }
        return entity.getSortId() == 6 && entity.getTravelInfo() != null && entity.getTravelInfo().isComplaint();
    }

    public void release() {
        if (boundLayout != null) {
            boundLayout.removeAllViews();
            boundLayout = null;
        }
    }
}
