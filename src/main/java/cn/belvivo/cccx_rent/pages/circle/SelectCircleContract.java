package cn.belvivo.cccx_rent.pages.circle;

import cn.belvivo.cccx_rent.dto.StoreDTO;

/** The store-and-time page and its presenter. */
public interface SelectCircleContract {

    /** What the presenter found for a way of picking up the car (2: at a store, else at an address). */
    interface CircleSelectListener {
        /** The way needs no store (an address): none is selected. */
        void onTypeSelected(int type);

        /** The store found for the way (the rental city's store nearest its centre), null when there is none. */
        void onStoreSelected(int type, StoreDTO store);
    }
}
