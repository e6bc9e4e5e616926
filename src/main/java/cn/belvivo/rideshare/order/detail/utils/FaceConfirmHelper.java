package cn.belvivo.rideshare.order.detail.utils;

import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.order.detail.face.FaceVerifyManager;

/**
 * The driver's face check before an invite: runs {@link FaceVerifyManager} for the driver route
 * and hands the invite the check's face id and the verified order number as its face data.
 */
public class FaceConfirmHelper {

    public interface FaceConfirmListener {
        void onResult(boolean success, String faceId, String faceData, String errorMessage);
    }

    private FaceVerifyManager verifyManager;

    public void startFaceConfirm(RSBaseActivity activity, String driverRouteId, final DriverConfirmCheck driverConfirmCheck,
                                 final FaceConfirmListener listener) {
        if (verifyManager == null) {
            verifyManager = new FaceVerifyManager();
        }
        verifyManager.startVerifyForOrder(activity, driverRouteId, driverConfirmCheck, new FaceVerifyManager.ResultCallback() {
            @Override
            public void onResult(boolean succ, String orderNo, String msg) {
                listener.onResult(succ, driverConfirmCheck.getFaceIdStr(), orderNo, msg);
            }
        });
    }

    public void release() {
        if (verifyManager != null) {
            verifyManager.release3();
        }
    }
}
