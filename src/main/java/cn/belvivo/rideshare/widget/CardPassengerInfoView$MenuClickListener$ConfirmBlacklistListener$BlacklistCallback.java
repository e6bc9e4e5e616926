/*
 * Handles the reply to the add-to-blacklist request. On success it marks the order's travel info
 * as blacklisted and redraws the owning card with buttons shown, so calling is disabled and the
 * blacklist item turns into the disabled already-blacklisted item. It then shows a toast.
 */
package cn.belvivo.rideshare.widget;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

class CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener$BlacklistCallback extends BaseBizSubscriber<String> {
    final CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener confirmListener;

    CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener$BlacklistCallback(CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener listener, boolean flag) {
        super(flag);
        this.confirmListener = listener;
    }

    @Override // belvivo.cccx.wrapper.base.net.BaseBizSubscriber
    protected void onCCSuccess(String data) {
        // The flag must be set before rebinding, because bindData reads isBlackFlag to choose
        // which menu items are disabled.
        this.confirmListener.menuListener.orderData.travelInfo.setBlackFlag(true);
        CardPassengerInfoView$MenuClickListener menuListener = this.confirmListener.menuListener;
        menuListener.cardView.bindData(menuListener.orderData, true);
        ToastUtil.showMessage("拉黑成功");
    }
}
