package cn.belvivo.customer.product.dispatch.helper;

import android.app.Activity;
import android.view.View;

import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.dispatch.card.PriorityDispatchCard;
import cn.belvivo.customer.product.dispatch.predict.PredictDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.presenter.CardHostPresenter;

/**
 * Card host of the reservation (predict) dispatch page: shows the priority card with the
 * priority info and applies the equity chosen in the cancel dialog.
 */
public class DispatchHelper extends CardHostPresenter {

    private PredictDispatchOrderFragment fragment;

    public void init(Activity activity, PredictDispatchOrderFragment fragment, View root, CardParams cardParams) {
        this.fragment = fragment;
        attach(activity, root, cardParams);
    }

    @Override
    protected View createPriorityCardView(PriorityDispatchCard card) {
        return card.createCardFromPending(activity, this);
    }

    /** Shows the card of {@code type} with its data; type 5 is the priority card. */
    public void showCard(int type, PriorityInfo priorityInfo) {
        if (type == CARD_PRIORITY) {
            showPriorityCard(priorityInfo);
        } else {
            showCard(type);
        }
    }

    public void selectEquity(int equityId) {
        applyEquity(equityId);
    }
}
