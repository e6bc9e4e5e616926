package cn.belvivo.rideshare.trip;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.f.DriverAuditManager;
import cn.belvivo.rideshare.utils.ForegroundTracker;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;

/**
 * Keeps a driver whose audit status carries the server's error out of the driver pages: the error
 * is shown over the current page and the caller stops.
 */
public final class DriverAuditGuard {

    private DriverAuditGuard() {
    }

    /**
     * True when the last audit status holds an error (it was shown). Before the first status
     * arrives nothing is blocked; asking starts the fetch.
     */
    public static boolean showAuditErrorIfBlocked() {
        DriverAuditStatus status = DriverAuditManager.getInstance(RideshareUtils.getContext()).getStatus(RideshareUtils.getUserId());
        if (status == null || status.getErrorInfo() == null) {
            return false;
        }
        ErrorInfo errorInfo = status.getErrorInfo();
        Activity activity = ForegroundTracker.getCurrentActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogUtil.showSingle(activity, errorInfo.getErrorTitle(), errorInfo.getErrorContent(),
                    errorInfo.getErrorIconTip(), new DialogUtil.SingleClickListener() {
                        @Override
                        public void onClicked() {
                        }
                    });
        }
        return true;
    }
}
