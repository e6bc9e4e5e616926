package cn.belvivo.rideshare.trip.usualtravel;

import android.content.Context;

/**
 * The home strip's usual-route loading (loadUsualTravels), answered to its UsualTravelView.
 */
public class UsualTravelPresenterImpl extends UsualTravelPresenter {

    public UsualTravelPresenterImpl(Context context, UsualTravelView view) {
        super(context, view);
    }
}
