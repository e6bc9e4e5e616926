package cn.belvivo.rideshare.trip.usualtravel;

import java.util.List;

/**
 * The usual-trip list's view (UsualTravelFragment), answered by UsualTravelPresenter.
 */
public interface EvaluationContract {

    interface EvaluationView {
        /** The user's usual routes of the role, or the failure's message. */
        void onUsualTravelLoaded(boolean success, String err, List<UsualTravelInfo> data);
    }
}
