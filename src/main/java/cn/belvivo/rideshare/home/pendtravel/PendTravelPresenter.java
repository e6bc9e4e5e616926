package cn.belvivo.rideshare.home.pendtravel;

import android.content.Context;

import java.util.List;

import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.home.entity.PendTravelInfo;
import cn.belvivo.rideshare.home.f.BaseHomePresenter;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * Loads the user's unfinished trips for PendTravelFragment: the driver's or the passenger's list,
 * as BasePendTravelFragment.requestTravels asks for them.
 */
public class PendTravelPresenter extends BaseHomePresenter {
    private Context context;
    private EvaluationContract.EvaluationView view;

    public PendTravelPresenter(Context context, EvaluationContract.EvaluationView view) {
        this.context = context;
        this.view = view;
    }

    public void loadPendTravel(String uid, boolean isDriver) {
        BizSubscriber<List<PendTravelInfo>> callback = new BizSubscriber<List<PendTravelInfo>>() {
            @Override
            protected void onCCSuccess(List<PendTravelInfo> list) {
                view.onDataLoaded(true, null, list);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                view.onDataLoaded(false, errorMessage, null);
            }
        };
        if (isDriver) {
            RideshareApi2.getPendTravelList(uid).bind(this).subscribe(callback);
        } else {
            RideshareApi2.getPendingTravelList(uid).bind(this).subscribe(callback);
        }
    }
}
