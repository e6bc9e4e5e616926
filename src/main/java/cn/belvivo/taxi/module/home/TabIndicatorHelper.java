package cn.belvivo.taxi.module.home;

import cn.belvivo.taxi.R;
import cn.belvivo.taxi.widget.TaxiIndicatorTabLayout;

/**
 * Fills the taxi home's time tabs (now, booking) and reports a chosen tab by its number, 1 for now
 * and 2 for a booking (the home shows service type number - 1).
 */
final class TabIndicatorHelper {

    interface OnTabChangeListener {
        void onTabChanged(int position);
    }

    private TabIndicatorHelper() {
    }

    static void bind(TaxiIndicatorTabLayout tabs, OnTabChangeListener listener) {
        if (tabs == null) {
            return;
        }
        tabs.setTabs(tabs.getContext().getString(R.string.taxi_tab_now), tabs.getContext().getString(R.string.taxi_tab_book));
        tabs.setOnTabSelectListener(index -> listener.onTabChanged(index + 1));
    }
}
