package cn.belvivo.customer.service;

import cn.belvivo.vip.DTO.TripItem;

/**
 * The trip menu's click callback, shared by the menu grids (TripItemAdapter).
 */
public class TripMenuAdapter {

    /**
     * Receives the trip item that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(TripItem tripItem);
    }
}
