/*
 * Fetches the user's usual routes for one role and sends the result to one of two listeners,
 * chosen by which public entry point was called. The public constructor stores a list listener,
 * and the protected one stores the base presenter's view through setView. load picks the driver or
 * the by-type endpoint, and one subscriber routes success or failure through answer.
 */
package cn.belvivo.rideshare.trip.usualtravel;

import android.content.Context;

import java.util.List;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.presenter.BasePresenter;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * Loads the user's usual (common) routes of one role: the driver's (role 2) or the passenger's
 * (role 1), hotwheel commonRoutes. The list page hears it as an EvaluationView, the home's strip as
 * a UsualTravelView (UsualTravelPresenterImpl).
 */
public class UsualTravelPresenter extends BasePresenter<UsualTravelView> {
    protected final Context context;
    /**
     * Null when the view constructor is used, so answers meant for the list are dropped then.
     */
    private EvaluationContract.EvaluationView listView;

    public UsualTravelPresenter(Context context, EvaluationContract.EvaluationView listView) {
        this.context = context;
        this.listView = listView;
    }

    protected UsualTravelPresenter(Context context, UsualTravelView view) {
        this.context = context;
        setView(view);
    }

    /** For the list page (UsualTravelFragment). */
    public void loadUsualTravel(String uid, boolean isDriver) {
        load(uid, isDriver, true);
    }

    /** For the home's strip. */
    public void loadUsualTravels(String uid, boolean isDriver) {
        load(uid, isDriver, false);
    }

    private void load(String uid, boolean isDriver, final boolean toList) {
        BizSubscriber<List<UsualTravelInfo>> callback = new BizSubscriber<List<UsualTravelInfo>>() {
            @Override
            protected void onCCSuccess(List<UsualTravelInfo> list) {
                answer(toList, true, null, list);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                // The base failure handling runs first; the listener then gets the message with a
                // null list.
                super.onFailed(errorCode, errorMessage);
                answer(toList, false, errorMessage, null);
            }
        };
        // isDriver true calls getUsualTravelList and false calls getUsualTravelListByType; uid is
        // passed through unchecked.
        if (isDriver) {
            RideshareApi2.getUsualTravelList(uid).bind(this).subscribe(callback);
        } else {
            RideshareApi2.getUsualTravelListByType(uid).bind(this).subscribe(callback);
        }
    }

    private void answer(boolean toList, boolean success, String message, List<UsualTravelInfo> list) {
        // toList picks the listener, and a null target drops the answer instead of falling back to
        // the other.
        if (toList) {
            if (listView != null) {
                listView.onUsualTravelLoaded(success, message, list);
            }
        } else if (view != null) {
            view.onUsualTravelsLoaded(success, message, list);
        }
    }
}
