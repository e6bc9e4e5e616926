package cn.belvivo.customer.product.dispatch.presenter;

import android.view.View;

import cn.belvivo.customer.model.CardParams;

/**
 * What a dispatch card asks of the page that hosts it: the demand it belongs to, reloading that
 * demand, and showing or hiding the card of a given type (5 = priority / message card).
 */
public interface DispatchPresenter {

    /** The demand the cards belong to (its number, order and loaded detail). */
    CardParams getDemand();

    /** Reloads the demand detail of {@code demand}. */
    void loadDemand(CardParams demand);

    /** Called before a reload of the demand. */
    void prepareRefresh();

    /** A super VIP priority dispatch went through. */
    void onSuperVipDispatched();

    void showCard(int type);

    void hideCard(int type);

    /** Shows the card of {@code type}; the callback then gets the shown card's view. */
    void requestShowCard(int type, ShowCallback callback);

    /** A message bar of the given type was clicked on a card. */
    void onMsgBarClick(String msgBarType);

    interface ShowCallback {
        void onShow(int type, View view);
    }
}
