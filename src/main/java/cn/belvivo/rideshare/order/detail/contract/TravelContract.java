package cn.belvivo.rideshare.order.detail.contract;

import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.entity.TravelStatusChangeResult;

/**
 * The order-detail trip cards (invite, wait, on the way) and the presenter that moves their trip
 * on. Each card names the view by what it shows; the presenter answers the one view it was made
 * with, through the callback that view declares.
 */
public interface TravelContract {

    interface TravelPresenter {
        /** The driver invites the passenger (after the confirm check and, if asked, the face check). */
        void invite(String lat, String lng, long driverRouteId, long passengerRouteId, String faceId, String faceData,
                    int totalFee, String cityCode, int sourceType, int needFaceConfirm);

        /** The passenger invites the driver. */
        void invite(long driverRouteId, long passengerRouteId, String locationCode);

        /** Whether the driver may take the passenger, and whether a face check must come first. */
        void checkDriverConfirm(long driverRouteId, long passengerRouteId, int totalFee, String cityCode);

        /** The driver asks the passengers to board (the trip's next status). */
        void invitePeers(String lat, String lng, int routeStatus, long passengerRouteId, int userType, String uid);

        /** The trip moves to its next status (picked up, arrived). */
        void changeTravelStatus(String lat, String lng, int routeStatus, long passengerRouteId, int userType, String uid);
    }

    /** Every trip card; the cards without a callback of their own take only this. */
    interface OrderTravelView {
    }

    /** A card told when the trip's status changed. */
    interface TravelView extends OrderTravelView {
        void onTravelStatusChanged(boolean success, String message, TravelStatusChangeResult result);
    }

    interface TravelContractView extends TravelView {
    }

    /** The driver's invite card: the confirm check's answer, then the invite's. */
    interface DriverTravelView extends TravelView {
        void onCheckFaceConfirmResult(boolean success, String message, DriverConfirmCheck driverConfirmCheck);
    }

    /** The passenger's invite card. */
    interface View2 extends OrderTravelView {
        void onInviteResult(boolean success, String message, TravelStatusChangeResult result);
    }

    /** The passenger's on-the-way card. */
    interface TravelView2 extends OrderTravelView {
        void onStatusChangeResult(boolean success, String message, TravelStatusChangeResult result);
    }
}
