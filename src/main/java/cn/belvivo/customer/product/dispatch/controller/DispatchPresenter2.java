package cn.belvivo.customer.product.dispatch.controller;

import android.app.Activity;
import android.view.View;

import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.dispatch.CustomerDispatchOrderFragment;
import cn.belvivo.customer.product.dispatch.card.PriorityDispatchCard;
import cn.belvivo.customer.product.dispatch.presenter.CardHostPresenter;
import cn.belvivo.customer.product.dispatch.queue.DialogQueue;

/**
 * Card controller of the instant-order dispatch page (CustomerDispatchOrderFragment): keeps the
 * page's demand, follows the page's display state (0 = dispatching, 5 = priority info) and hosts
 * the priority card; the page's cancel and demand callbacks go through it.
 */
public class DispatchPresenter2 extends CardHostPresenter {

    public static final int STATE_DISPATCHING = 0;
    public static final int STATE_PRIORITY = 5;

    private CustomerDispatchOrderFragment fragment;
    private DispatchParams dispatchParams;
    private DialogQueue dialogQueue;
    private DemandCreatedCallback demandCreatedCallback;
    private CancelClickCallback cancelClickCallback;
    private int displayState = -1;
    private boolean dispatching;

    public void init(Activity activity, CustomerDispatchOrderFragment fragment, View root, CardParams cardParams,
                     DispatchParams dispatchParams, DialogQueue dialogQueue) {
        this.fragment = fragment;
        this.dispatchParams = dispatchParams;
        this.dialogQueue = dialogQueue;
        attach(activity, root, cardParams);
    }

    @Override
    protected View createPriorityCardView(PriorityDispatchCard card) {
        return card.createCardFromOrder(activity, this);
    }

    /**
     * State 0 starts the dispatching display ("not_show" keeps the cards hidden, e.g. when the page
     * was not opened from the confirm page); state 5 hands the priority info to its card.
     */
    public void setDisplayState(int state, Object data) {
        displayState = state;
        if (state == STATE_PRIORITY) {
            showPriorityCard(data instanceof PriorityInfo ? (PriorityInfo) data : null);
        } else if (state == STATE_DISPATCHING) {
            dispatching = !"not_show".equals(data);
            if (cardContainer != null) {
                cardContainer.setVisibility(dispatching ? View.VISIBLE : View.GONE);
            }
        }
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDemandCreatedCallback(DemandCreatedCallback callback) {
        this.demandCreatedCallback = callback;
    }

    public void setCancelClickCallback(CancelClickCallback callback) {
        this.cancelClickCallback = callback;
    }

    /** The cancel button of a card was clicked. */
    public void onCancelClick() {
        if (cancelClickCallback != null) {
            cancelClickCallback.onCancelClick();
        }
    }

    /** A card created a new demand. */
    public void onDemandCreated(String demandNo, long orderNo) {
        if (cardParams != null) {
            cardParams.setDemandNo(demandNo);
            if (orderNo != 0) {
                cardParams.setOrderNo(orderNo);
            }
        }
        if (demandCreatedCallback != null) {
            demandCreatedCallback.onDemandCreated(demandNo, orderNo);
        }
    }

    public void updateCardParams(CardParams params) {
        if (params != null) {
            this.cardParams = params;
        }
    }

    public void refreshCardParams(CardParams params) {
        updateCardParams(params);
    }

    public void refreshDispatchCard(CardParams params) {
        updateCardParams(params);
        onCancelDialogClosed();
    }

    /** Reloads the demand and refreshes the shown cards. */
    public void refreshAll() {
        prepareRefresh();
        loadDemand(cardParams);
        onCancelDialogClosed();
    }

    public void startDispatch(CardParams params) {
        updateCardParams(params);
        dispatching = true;
        if (cardContainer != null) {
            cardContainer.setVisibility(View.VISIBLE);
        }
        loadDemand(cardParams);
    }

    /** A driver took the order: the dispatch cards go away. */
    public void handleOrderReceived(CardParams params) {
        updateCardParams(params);
        dispatching = false;
        hideCard(CARD_PRIORITY);
    }

    /** The no-car result is shown: the dispatch cards stop. */
    public void onNoCarShown() {
        dispatching = false;
        hideCard(CARD_PRIORITY);
        pause();
    }

    /** The equity chosen in the cancel dialog (the super VIP card's selection) is applied. */
    public void selectCardType(int selection) {
        applyEquity(selection);
    }

    public boolean isDispatching() {
        return dispatching;
    }

    @Override
    public void destroy() {
        super.destroy();
        fragment = null;
        dialogQueue = null;
    }
}
