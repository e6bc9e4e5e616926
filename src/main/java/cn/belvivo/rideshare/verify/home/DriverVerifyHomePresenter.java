package cn.belvivo.rideshare.verify.home;

import android.content.Context;

import cn.belvivo.rideshare.f.b.RideShareService;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * Fetches the driver's audit status (hotwheel-auth/getAuditStatus for the selected city) and
 * hands each answer to its view.
 */
public class DriverVerifyHomePresenter {

    /** The updateType sent with every status query. */
    private static final int UPDATE_TYPE = 0;

    private final Context context;
    private final VerifyHomeView view;

    public DriverVerifyHomePresenter(Context context, VerifyHomeView view) {
        this.context = context;
        this.view = view;
    }

    public void loadAuditStatus(String uid) {
        RideShareService.getAuditStatus(uid, UPDATE_TYPE).subscribe(new BizSubscriber<DriverAuditStatus>(false) {
            @Override
            protected void onCCSuccess(DriverAuditStatus status) {
                view.onAuditStatusResult(status != null, null, status);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                view.onAuditStatusResult(false, errorMessage, null);
            }
        });
    }
}
