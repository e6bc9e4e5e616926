package cn.belvivo.common.travel.module.base;

import android.view.View;

/**
 * One element of a travel page, shown in the container whose id the host attaches it under
 * ({@link TravelBaseFragment#attachElement}); the slot design's ViewSlot under the travel pages'
 * member names.
 */
public interface TravelModule<V extends TravelHost> {

    /**
     * Builds the element's view for the host, from the attach arguments.
     */
    View createView(V host, Object... data);

    /**
     * Shows new data in the view built by createView.
     */
    void bindData(Object... data);

    /**
     * An element told when its host page is shown or hidden.
     */
    interface ComplainView {
        void onHostShown();

        void onHostHidden();
    }

    /**
     * An element that holds something to let go of when its host is destroyed.
     */
    interface TaxiHomePresenter {
        void release();
    }
}
