package cn.belvivo.cccx_rent.pages.order.map;

import cn.belvivo.cccx_rent.dto.CurrentPositionDTO;

/**
 * The page of the car brought to the user's door and its presenter.
 */
public interface CarLocationContract {
    interface CarLocationView {
        /** Where the car is now. */
        void onPositionUpdated(CurrentPositionDTO currentPosition);

        /** The position could not be had. */
        void onRequestFailed(String message);
    }
}
