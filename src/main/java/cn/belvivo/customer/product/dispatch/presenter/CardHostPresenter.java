/*
 * Base of the card hosts of the two dispatch pages. A subclass calls attach first, which records
 * the activity and the CardParams and finds the card container. Cards are kept by type in a
 * SparseArray. ensureCard builds only the priority card (type 5), through the subclass's
 * createPriorityCardView, so show, hide and request calls for any other type find no view. The
 * state listener is stored, so a card built later still gets it. pause, resume and prepareRefresh
 * drive the card's carousel. destroy removes the card views and drops the card and the activity.
 * loadDemand fetches the demand detail into the CardParams it is given.
 */
package cn.belvivo.customer.product.dispatch.presenter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.product.dispatch.DispatchApi;
import cn.belvivo.customer.product.dispatch.card.PriorityDispatchCard;
import cn.belvivo.customer.product.dispatch.listener.DispatchTextCallback;
import cn.belvivo.vip.R;

/**
 * Shared part of the dispatch pages' card hosts: the cards live in the page's card container
 * (R.id.ll_card_container), one view per card type, and the priority card (type 5) is built on
 * first use.
 */
public abstract class CardHostPresenter implements DispatchPresenter {

    /**
     * Key of the priority card in cards; the subclasses also pass it to showCard and hideCard.
     */
    public static final int CARD_PRIORITY = 5;

    protected Activity activity;
    protected CardParams cardParams;
    protected ViewGroup cardContainer;
    protected PriorityDispatchCard priorityCard;
    protected DispatchTextCallback textCallback;
    /**
     * Filled only by ensureCard, and only under type 5.
     */
    private final SparseArray<View> cards = new SparseArray<>();
    private final DispatchApi api = new DispatchApi();
    /**
     * Kept so that a card built after setStateListener still gets the listener in ensureCard.
     */
    private PriorityDispatchCard.StateListener stateListener;
    /**
     * Set by pause and cleared by resume; resume restarts the carousel only after a pause.
     */
    private boolean paused;

    protected void attach(Activity activity, View root, CardParams cardParams) {
        this.activity = activity;
        this.cardParams = cardParams;
        // A null root, or a missing or non-ViewGroup container, leaves cardContainer null; a card
        // can then still be built but is never added to the page.
        if (root != null) {
            View container = root.findViewById(R.id.ll_card_container);
            if (container instanceof ViewGroup) {
                cardContainer = (ViewGroup) container;
            }
        }
    }

    /** Builds the card view of the type; only the priority card is built here. */
    protected abstract View createPriorityCardView(PriorityDispatchCard card);

    private View ensureCard(int type) {
        View view = cards.get(type);
        // With no activity (before attach or after destroy) nothing is built and null is returned.
        if (view == null && type == CARD_PRIORITY && activity != null) {
            priorityCard = new PriorityDispatchCard();
            if (stateListener != null) {
                priorityCard.setStateListener(stateListener);
            }
            view = createPriorityCardView(priorityCard);
            if (view != null) {
                // A new card view starts hidden.
                view.setVisibility(View.GONE);
                // The view is stored only when it is not null; after a null view, the next call
                // builds another PriorityDispatchCard and replaces priorityCard.
                cards.put(type, view);
                if (cardContainer != null) {
                    cardContainer.addView(view);
                }
            }
        }
        return view;
    }

    /** Hands the priority info to the priority card, which shows or hides itself. */
    public void showPriorityCard(PriorityInfo priorityInfo) {
        ensureCard(CARD_PRIORITY);
        // priorityCard stays null when ensureCard could build nothing.
        if (priorityCard != null) {
            priorityCard.updateCard(priorityInfo);
        }
    }

    public void setStateListener(PriorityDispatchCard.StateListener listener) {
        this.stateListener = listener;
        // A card that already exists gets the new listener at once.
        if (priorityCard != null) {
            priorityCard.setStateListener(listener);
        }
    }

    public void setTextCallback(DispatchTextCallback callback) {
        this.textCallback = callback;
    }

    /** A super VIP equity was chosen: the priority card dispatches with it. */
    protected void applyEquity(int equityCount) {
        ensureCard(CARD_PRIORITY);
        if (priorityCard != null) {
            priorityCard.retryDispatch(equityCount);
        }
    }

    public void onCancelDialogClosed() {
        if (priorityCard != null) {
            priorityCard.refreshIfShowing();
        }
    }

    public void pause() {
        // The flag is set even with no card, so resume starts the carousel of a card built in
        // between.
        paused = true;
        if (priorityCard != null) {
            priorityCard.pauseCarousel();
        }
    }

    public void resume() {
        // Without an earlier pause, resume does not start the carousel.
        if (paused && priorityCard != null) {
            priorityCard.startCarousel();
        }
        paused = false;
    }

    public void destroy() {
        if (priorityCard != null) {
            priorityCard.stopCarousel();
        }
        if (cardContainer != null) {
            // Each stored view is taken out of the page before the map is cleared, so the page
            // keeps no card views.
            for (int i = 0; i < cards.size(); i++) {
                cardContainer.removeView(cards.valueAt(i));
            }
        }
        cards.clear();
        priorityCard = null;
        // With activity null, ensureCard builds nothing more; stateListener, textCallback and
        // cardParams are kept.
        activity = null;
    }

    @Override
    public CardParams getDemand() {
        return cardParams;
    }

    @Override
    public void loadDemand(final CardParams demand) {
        // No request is made without a demand number.
        if (demand == null || demand.getDemandNo() == null) {
            return;
        }
        // RxJava's retry(2) resubscribes up to two more times on error. The detail is written into
        // the CardParams that was passed in, and no card is refreshed here.
        api.queryDemandDetail(demand.getDemandNo()).retry(2).subscribe(new BaseBizSubscriber<DemandDetail>() {
            @Override
            protected void onCCSuccess(DemandDetail detail) {
                if (detail != null) {
                    demand.setDemandDetail(detail);
                }
            }
        });
    }

    @Override
    public void prepareRefresh() {
        // Does not set paused, so resume alone does not restart a carousel paused here.
        if (priorityCard != null) {
            priorityCard.pauseCarousel();
        }
    }

    @Override
    public void onSuperVipDispatched() {
        // The card is hidden before the listener hears true.
        hideCard(CARD_PRIORITY);
        if (stateListener != null) {
            stateListener.onStateChanged(true);
        }
    }

    @Override
    public void showCard(int type) {
        // ensureCard returns null for any type other than 5, so nothing is shown for it.
        View view = ensureCard(type);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideCard(int type) {
        // Hiding never builds a card; a card not built yet is left alone.
        View view = cards.get(type);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestShowCard(int type, ShowCallback callback) {
        showCard(type);
        // The callback runs only when a view exists, so it is not called for types other than 5 or
        // when no card could be built.
        View view = cards.get(type);
        if (callback != null && view != null) {
            callback.onShow(type, view);
        }
    }

    @Override
    public void onMsgBarClick(String msgBarType) {
        // The message bar type is passed on unchanged; without a callback the click is dropped.
        if (textCallback != null) {
            textCallback.onResult(msgBarType);
        }
    }
}
