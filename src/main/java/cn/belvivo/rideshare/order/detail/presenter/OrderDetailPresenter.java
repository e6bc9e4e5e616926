package cn.belvivo.rideshare.order.detail.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.rideshare.entity.OrderDetailExtraEntity;

/**
 * Operations the order detail host exposes: tips, errors, the card, the panel, the map and the
 * container.
 */
public interface OrderDetailPresenter {
    void showTip(String s);

    void showErrorMessage(String info, int code);

    void setCardVisible(boolean visible);

    OrderDetailExtraEntity getExtraEntity();

    ViewGroup getContainer();

    View getCardView();

    void setPanelExpanded(boolean expand);

    void setMapVisible(boolean visible);

    // The host's own calls, which the order detail activity overrides.
    void onMapReady(boolean needReloadTravel);

    void onRouteIdsSet(String driverRouteId, int sourceType);

    void setSequenceVisible(boolean visible);

    View getWhiteLayerView();

    void reloadDetail(boolean showLoading);

    /** The card's page title (the module sets it when it is created). */
    void setPageTitle(String title);

    /** Shows or hides the page's top bar (the top gradient over the map). */
    void setTopBarVisible(boolean visible);

    /** Whether the page reloads by itself (on coming back); off, only a retry reloads it. */
    void setRefreshEnabled(boolean enabled);
}
