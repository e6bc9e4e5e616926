/*
 * Sends one daily-fee query per loadPrices call and hands the page either the fees or an error. A
 * null success result is reported the same way as a failed call.
 */
package cn.belvivo.cccx_rent.pages.circle.calendar;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.ListDailyfeesDto;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.network.ResultCallback;

/**
 * Asks for the car model's daily prices at the store for the rental's time (rent/listDailyfees) and
 * tells the page.
 */
public class PriceCalendarPresenter extends BasePresenter {
    private final PriceCalendarContract.PriceCalendarView view;

    public PriceCalendarPresenter(PriceCalendarContract.PriceCalendarView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadPrices(PriceCalendarRequest request) {
        AuthInfoApi.listDailyfees(request).bind(this).subscribe(new ResultCallback<ListDailyfeesDto>() {
            @Override
            protected void onCCSuccess(ListDailyfeesDto result) {
                // A success carrying no body still counts as an error, so showDailyFees is never
                // called with null.
                if (result == null) {
                    view.showLoadError();
                } else {
                    view.showDailyFees(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The code and message are dropped; the page only learns that loading failed.
                view.showLoadError();
            }
        });
    }
}
