/*
 * Reacts to the blacklist confirmation dialog. The left-button handler runs only for a logged-in
 * user: it builds a blacklist request from the order's travel info, binds it to the card's
 * fragment and subscribes a callback that updates the card. The right button does nothing.
 */
package cn.belvivo.rideshare.widget;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.utils.RideshareUtils;

class CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener extends DialogUtil.ClickListener {
    final CardPassengerInfoView$MenuClickListener menuListener;

    CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener(CardPassengerInfoView$MenuClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override // belvivo.cccx.ui.ui.views.DialogUtil.ClickListener
    public void onLeftClicked() {
        if (UserPrefs.isLogin()) {
            // The menu opens this dialog only when the card's fragment is non-null, so the
            // fragment used for binding is set here. A logged-out user gets neither a request nor
            // any feedback.
            RideshareApi2.addCustomerBlacklist(RideshareUtils.buildBlackListDTO(this.menuListener.orderData.travelInfo)).bind(this.menuListener.cardView.baseOrderTravelFragment).subscribe(new CardPassengerInfoView$MenuClickListener$ConfirmBlacklistListener$BlacklistCallback(this, true));
        }
    }

    @Override // belvivo.cccx.ui.ui.views.DialogUtil.ClickListener
    public void onRightClicked() {
    }
}
