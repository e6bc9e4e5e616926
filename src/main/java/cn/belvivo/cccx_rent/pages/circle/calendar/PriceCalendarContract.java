package cn.belvivo.cccx_rent.pages.circle.calendar;

import cn.belvivo.cccx_rent.dto.ListDailyfeesDto;

/**
 * The price calendar page and its presenter.
 */
public interface PriceCalendarContract {
    interface PriceCalendarView {
        /** The daily prices around the rental's time. */
        void showDailyFees(ListDailyfeesDto data);

        /** The prices could not be had. */
        void showLoadError();
    }
}
