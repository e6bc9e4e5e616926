package cn.belvivo.luxury.product.home;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.module.base.TravelHost;

/**
 * The luxury home: what its presenter loads for it (Screen), what its elements tell it (Listener),
 * and the presenter's requests.
 */
public interface HomeContract {

    interface Screen extends TravelHost {
        /** The free cars near the start; errorCode is the minutes the nearest needs when above 0. */
        void onElementsLoaded(ArrayList<CaocaoMapElement> elements, int errorCode, String message);

        void onMapElementError(String message, int type);

        void showAdNotify(AdInfo ad);

        void showBanners(List<AdInfo> ads);

        void onHintText(String message);

        /** The airport of the start's city, for a drop-off. */
        void onAirportSelected(Airport airport);
    }

    interface Listener extends TravelHost {
        void onTabSelected(int position);

        void onStartAddressClick();

        void onDestAddressClick();

        void openOrderDetailPage();

        void openStartAddressEditor();

        void setBookingDate(Date bookingDate);

        void onBookingDateCancelled();

        void onTimeSlotSelected(int chosenSlot);

        void onTimeSlotCancelled();

        void refreshUnfinishOrder(UnFinishOrderList unFinishOrderList);

        void onAdBannerClick(AdInfo ad);

        void onAdExposure(AdInfo ad);

        void onRequestLocation();

        void openSecurityAlarm();

        void onPanelExpandChanged(boolean isFullyExpanded);
    }

    abstract class Presenter extends BasePresenter {
        /** Drops the requests under way. */
        public abstract void cancel();

        public abstract void loadNearbyCars(double lat, double lng, String cityCode, int orderType);

        public abstract void loadCityConfig(String cityCode);

        public abstract void loadCityAds(String cityCode);

        public abstract void loadAirport(String cityCode);
    }
}
