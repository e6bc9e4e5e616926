package cn.belvivo.luxury.utils;

import java.util.Date;

import belvivo.sdk.fragmentation.SupportFragment;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.luxury.model.CallParams;
import cn.belvivo.luxury.product.confirm.mvp.LuxuryConfirmFragment;

/**
 * Where the luxury home goes: the address search, the confirm page once an order's inputs are all
 * there, and the trip list.
 */
public final class LuxuryRouter {

    private static final int TYPE_BOOKING = 2;
    private static final int TYPE_PICKUP = 3;
    private static final int TYPE_DROPOFF = 4;
    private static final int TYPE_CHARTER = 5;
    /** A charter of this many hours is order type 5; any other length is 6. */
    private static final int CHARTER_FULL_DAY_HOURS = 8;

    private LuxuryRouter() {
    }

    public static void openSearchAddress(SupportFragment fragment, AddressInfo start, int orderType, int requestCode) {
        AddressSearchUtil.startSearch(fragment, start, orderType, requestCode);
    }

    /** Moves the start: the search for the start address. */
    public static void openStartAddressEditor(SupportFragment fragment, AddressInfo start) {
        AddressSearchUtil.startSearch(fragment, start, TYPE_BOOKING, AddressSearchUtil.REQUEST_START);
    }

    /** The trip list, where an order under way is found. */
    public static void openOrderDetail(SupportFragment fragment) {
        RouteBuilder.build("/menu/trip").navigation(fragment.getActivity());
    }

    /**
     * Opens the confirm page when the order type's inputs are all there: booking the start, end
     * and use time; pickup the flight and end; drop-off the start, airport and use time; charter
     * the start, use time and hours (timeSlot). Returns whether it opened.
     */
    public static boolean tryConfirmOrder(SupportFragment fragment, int orderType, AddressInfo start, AddressInfo end, Date bookingDate,
                                          int timeSlot, FlightNoInfo flight, Airport airport, int recommendType, String poiId) {
        CallParams params = new CallParams();
        params.setOrderType(orderType);
        params.setUseTime(bookingDate);
        switch (orderType) {
            case TYPE_BOOKING:
                if (start == null || end == null || bookingDate == null) {
                    return false;
                }
                params.setStartAddress(start);
                params.setEndAddress(end);
                break;
            case TYPE_PICKUP:
                if (flight == null || end == null) {
                    return false;
                }
                params.setStartAddress(toAddress(flight));
                params.setEndAddress(end);
                params.setFlyInfo(flight);
                params.setUseTime(new Date(flight.getFlightArrtimeDate()));
                break;
            case TYPE_DROPOFF:
                if (start == null || airport == null || bookingDate == null) {
                    return false;
                }
                params.setStartAddress(start);
                params.setEndAddress(toAddress(airport));
                break;
            case TYPE_CHARTER:
                if (start == null || bookingDate == null || timeSlot <= 0) {
                    return false;
                }
                params.setStartAddress(start);
                params.setRentDuring(timeSlot);
                params.setOrderType(timeSlot == CHARTER_FULL_DAY_HOURS ? TYPE_CHARTER : TYPE_CHARTER + 1);
                break;
            default:
                return false;
        }
        fragment.start(LuxuryConfirmFragment.newInstance(params));
        return true;
    }

    private static AddressInfo toAddress(FlightNoInfo flight) {
        AddressInfo address = new AddressInfo();
        address.setLat(flight.getLat());
        address.setLng(flight.getLng());
        address.setCityCode(flight.getCityCode());
        address.setTitle(flight.getFlightArrAirport());
        return address;
    }

    private static AddressInfo toAddress(Airport airport) {
        AddressInfo address = new AddressInfo();
        address.setLat(airport.getLat());
        address.setLng(airport.getLng());
        address.setCityCode(airport.getCityCode());
        address.setTitle(airport.getFlightArrAirport());
        address.setPoiId(airport.getPoiId());
        return address;
    }
}
