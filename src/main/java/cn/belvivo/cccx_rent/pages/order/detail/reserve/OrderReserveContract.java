package cn.belvivo.cccx_rent.pages.order.detail.reserve;

import cn.belvivo.cccx_rent.dto.CancelFeeDTO;

/**
 * The reserve task's presenter and its page: cancelling asks the backend what it costs first.
 */
public interface OrderReserveContract {

    interface OrderReserveListener {
        /** The backend refused the step (its code and words). */
        void onError(int erroCode, String errorMsg);

        /** What cancelling costs now: the page asks the user. */
        void showCancelDialog(CancelFeeDTO cancelFeeDTO);
    }
}
