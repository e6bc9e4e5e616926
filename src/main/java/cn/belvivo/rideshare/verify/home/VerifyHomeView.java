package cn.belvivo.rideshare.verify.home;

import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;

/**
 * Receives the driver audit status a {@link DriverVerifyHomePresenter} fetched; on failure the
 * status is null and msg holds the server's message.
 */
public interface VerifyHomeView {
    void onAuditStatusResult(boolean isSuccess, String msg, DriverAuditStatus driverAuditStatus);
}
