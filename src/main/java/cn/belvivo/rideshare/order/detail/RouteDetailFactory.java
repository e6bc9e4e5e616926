/*
 * Keeps the route ids, user type and source type of one order detail and turns each status update
 * into the card fragment for it, reusing the last card it made. Each create method maps the status
 * to a stage and the stage to a card number: travel cards 10 to 14 for the driver and 20 to 24 for
 * the passenger, group cards 30 to 33. When that number matches the cached card, the cached
 * fragment is returned instead of a new one. updateParams drops the cache when either route id
 * changes, so a different trip gets new fragments.
 */
package cn.belvivo.rideshare.order.detail;

import android.text.TextUtils;

import cn.belvivo.rideshare.order.detail.driver.DriverCompleteFragment;
import cn.belvivo.rideshare.order.detail.driver.DriverInvitePassengerFragment;
import cn.belvivo.rideshare.order.detail.driver.DriverRouteCancelFragment;
import cn.belvivo.rideshare.order.detail.driver.DriverTravelOrderCompleteFragment;
import cn.belvivo.rideshare.order.detail.driver.DriverTravelStartFragment;
import cn.belvivo.rideshare.order.detail.driver.DriverTravelStartingFragment;
import cn.belvivo.rideshare.order.detail.driver.DriverWaitPayAndStartTravelFragment;
import cn.belvivo.rideshare.order.detail.driver.WaitTravelPayFragment;
import cn.belvivo.rideshare.order.detail.entity.DriverRouteDetailDTO;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.order.detail.passenger.PassengerInviteDriverFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerPayAndWaitTravelStartFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerRouteCancelFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerTravelOrderCompleteFragment;
import cn.belvivo.rideshare.order.detail.passenger.PassengerTravelStartingFragment;
import cn.belvivo.rideshare.order.detail.presenter.OrderDetailFragment2;
import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * Picks the order-detail card for the trip's status: one trip's travel info (passenger userType 1,
 * driver 2) or a driver's group order. Route statuses: below 11 not yet an order (the invite
 * cards), 11 to pay, 21 paid and waiting to start, 31 to 61 on the way, 71 and 81 arrived, 91 and
 * above cancelled. While the status keeps the same card the same fragment is returned, so the host
 * only hands it the new data.
 */
public class RouteDetailFactory {

    private int userType;
    private String driverRouteId;
    private String passengerRouteId;
    private int sourceType;

    /**
     * The last fragment made and its card number; -1 means no card has been made yet.
     */
    private OrderDetailFragment2 current;
    private int currentCard = -1;

    public RouteDetailFactory(int userType, String driverRouteId, String passengerRouteId, int sourceType) {
        updateParams(userType, driverRouteId, passengerRouteId, sourceType);
    }

    public void updateParams(int userType, String driverRouteId, String passengerRouteId, int sourceType) {
        // Only a change of either route id drops the cached card; a change of userType or
        // sourceType alone keeps it.
        if (!TextUtils.equals(this.driverRouteId, driverRouteId)
                || !TextUtils.equals(this.passengerRouteId, passengerRouteId)) {
            current = null;
            currentCard = -1;
        }
        this.userType = userType;
        this.driverRouteId = driverRouteId;
        this.passengerRouteId = passengerRouteId;
        this.sourceType = sourceType;
    }

    public OrderDetailFragment2 createTravelDetail(OrderTravelInfo info) {
        // A null update makes no card and leaves the cache as it is.
        if (info == null) {
            return null;
        }
        int status = info.getRouteStatus();
        // Five stages by status band: 5 gives 0, 21 gives 1, 45 gives 2, 81 gives 3, 95 gives 4.
        int stage = status < 11 ? 0 : status < 31 ? 1 : status < 71 ? 2 : status < 91 ? 3 : 4;
        // The driver's cards are 10 plus the stage and every other user type's are 20 plus it: a
        // driver at status 21 gets card 11.
        int card = (userType == 2 ? 10 : 20) + stage;
        if (card == currentCard && current != null) {
            return current;
        }
        // The travel cards take the route ids as numbers, while the group cards below take them as
        // strings.
        long driverId = RideshareUtils.parseLong(driverRouteId);
        long passengerId = RideshareUtils.parseLong(passengerRouteId);
        OrderDetailFragment2 module;
        if (userType == 2) {
            switch (stage) {
                case 0:
                    module = DriverInvitePassengerFragment.newInstance(driverId, passengerId, userType, info, sourceType);
                    break;
                case 1:
                    module = DriverWaitPayAndStartTravelFragment.newInstance(driverId, passengerId, userType, info, sourceType);
                    break;
                case 2:
                    module = DriverTravelStartingFragment.newInstance(driverId, passengerId, userType, info, sourceType);
                    break;
                case 3:
                    // Of the two route ids, the driver's completed card gets only the passenger
                    // route.
                    module = DriverTravelOrderCompleteFragment.newInstance(passengerId, userType, info, sourceType);
                    break;
                default:
                    // A driver's cancelled trip also uses the passenger-side cancel card, with the
                    // passenger route id.
                    module = PassengerRouteCancelFragment.newInstance(passengerId, userType, info, sourceType);
                    break;
            }
        } else {
            switch (stage) {
                case 0:
                    module = PassengerInviteDriverFragment.newInstance(driverId, passengerId, userType, info, sourceType);
                    break;
                case 1:
                    module = PassengerPayAndWaitTravelStartFragment.newInstance(passengerId, userType, info, sourceType);
                    break;
                case 2:
                    module = PassengerTravelStartingFragment.newInstance(passengerId, userType, info, sourceType);
                    break;
                case 3:
                    // The passenger's completed card gets the driver route id instead of its own.
                    module = PassengerTravelOrderCompleteFragment.newInstance(driverId, userType, info, sourceType);
                    break;
                default:
                    module = PassengerRouteCancelFragment.newInstance(passengerId, userType, info, sourceType);
                    break;
            }
        }
        // Cached, so a later update within the same stage hands back this same fragment.
        return remember(card, module);
    }

    /**
     * The driver's group order: 2 to 4 and below 31 waiting for the passengers to pay, 31 to 61 on
     * the way, 71 and 81 completed, 91 and 92 (its only passenger cancelled) cancelled.
     */
    public OrderDetailFragment2 createGroupDetail(DriverRouteDetailDTO detail) {
        if (detail == null) {
            return null;
        }
        int status = detail.groupOrderStatus;
        // Four stages: 21 gives 0, 45 gives 1, 81 gives 2, 91 and above give 3, so the group's
        // card for status 81 is 32.
        int stage = status < 31 ? 0 : status < 71 ? 1 : status < 91 ? 2 : 3;
        int card = 30 + stage;
        if (card == currentCard && current != null) {
            return current;
        }
        OrderDetailFragment2 module;
        switch (stage) {
            case 0:
                module = WaitTravelPayFragment.newInstance(driverRouteId, passengerRouteId, userType, detail, sourceType);
                break;
            case 1:
                module = DriverTravelStartFragment.newInstance(driverRouteId, userType, detail, sourceType);
                break;
            case 2:
                module = DriverCompleteFragment.newInstance(driverRouteId, userType, detail, sourceType);
                break;
            default:
                // The group's cancelled card is given the passenger route id rather than the
                // driver's.
                module = DriverRouteCancelFragment.newInstance(passengerRouteId, userType, detail, sourceType);
                break;
        }
        return remember(card, module);
    }

    /**
     * Records the card number together with its fragment, which the create methods compare before
     * building another.
     */
    private OrderDetailFragment2 remember(int card, OrderDetailFragment2 module) {
        currentCard = card;
        current = module;
        return module;
    }
}
