/*
 * Holds a single instance of each home element, created with this object, and returns the same one
 * on every call. The four input elements share one class and differ only in the rows passed to it,
 * shown top to bottom in the order given. Because each getter returns the same object, the view an
 * element builds and the data later bound to it stay with that one instance.
 */
package cn.belvivo.luxury.product.home.elements;

import cn.belvivo.common.travel.module.base.TravelModule;

/**
 * The luxury home's elements, one instance of each kept for the page's life.
 */
public class HomeElementsImpl implements HomeElements {

    private final TabElement tabModule = new TabElement();
    /**
     * Rows are use time, start and end; InputElement adds the hint row under the start by itself.
     */
    private final InputElement bookingInputModule = new InputElement(InputElement.ROW_TIME, InputElement.ROW_START, InputElement.ROW_END);
    /**
     * Pickup has no start row, so updates to the start or its hint find no view here and are
     * ignored.
     */
    private final InputElement pickupInputModule = new InputElement(InputElement.ROW_FLIGHT, InputElement.ROW_END);
    private final InputElement dropoffInputModule = new InputElement(InputElement.ROW_TIME, InputElement.ROW_START, InputElement.ROW_AIRPORT);
    /**
     * Charter asks for hours in place of an end.
     */
    private final InputElement charterInputModule = new InputElement(InputElement.ROW_TIME, InputElement.ROW_START, InputElement.ROW_HOURS);
    private final RightMenuElement rightMenuModule = new RightMenuElement();
    private final NotifyElement notifyModule = new NotifyElement();
    private final BannerElement bannerModule = new BannerElement();

    @Override
    public TravelModule getTabModule() {
        return tabModule;
    }

    @Override
    public TravelModule getBookingInputModule() {
        return bookingInputModule;
    }

    @Override
    public TravelModule getPickupInputModule() {
        return pickupInputModule;
    }

    @Override
    public TravelModule getDropoffInputModule() {
        return dropoffInputModule;
    }

    @Override
    public TravelModule getCharterInputModule() {
        return charterInputModule;
    }

    @Override
    public TravelModule getRightMenuModule() {
        return rightMenuModule;
    }

    @Override
    public TravelModule getNotifyModule() {
        return notifyModule;
    }

    @Override
    public TravelModule getBannerModule() {
        return bannerModule;
    }
}
