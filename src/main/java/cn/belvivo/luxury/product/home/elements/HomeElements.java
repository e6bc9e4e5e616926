package cn.belvivo.luxury.product.home.elements;

import cn.belvivo.common.travel.module.base.TravelModule;

/**
 * The elements of the luxury home, each shown in its container of the home's layout: the order-type
 * tabs, the address inputs of the four order types, the right-hand menu, the notice bar and the
 * banners.
 */
public interface HomeElements {

    TravelModule getTabModule();

    /** Booking (order type 2): use time, start, end. */
    TravelModule getBookingInputModule();

    /** Airport pickup (3): flight, end. */
    TravelModule getPickupInputModule();

    /** Airport drop-off (4): use time, start, airport. */
    TravelModule getDropoffInputModule();

    /** Charter (5): use time, start, hours. */
    TravelModule getCharterInputModule();

    TravelModule getRightMenuModule();

    TravelModule getNotifyModule();

    TravelModule getBannerModule();
}
