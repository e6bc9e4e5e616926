package cn.belvivo.rideshare.home.pendtravel;

import java.util.List;

import cn.belvivo.rideshare.home.entity.PendTravelInfo;

/**
 * The pending-trip list's view, answered by PendTravelPresenter.
 */
public interface EvaluationContract {

    interface EvaluationView {
        /** The user's unfinished trips of the role, or the failure's message. */
        void onDataLoaded(boolean isSuccess, String msg, List<PendTravelInfo> data);
    }
}
