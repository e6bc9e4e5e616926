package cn.belvivo.cccx_rent.pages.user.violation.helper;

import android.content.Context;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

/**
 * A violation's handling as the detail shows it: 1 the claim's papers are to be sent, 2 they are
 * being reviewed, 3 it is handled, 4 the papers were refused and are to be sent again.
 */
public final class ViolationStatusHelper {
    private ViolationStatusHelper() {
    }

    public static int getStatusText(int status) {
        switch (status) {
            case 1:
                return R.string.violation_status_to_submit;
            case 2:
                return R.string.violation_status_reviewing;
            case 3:
                return R.string.violation_status_done;
            case 4:
                return R.string.violation_status_rejected;
            default:
                return R.string.violation_status_processing;
        }
    }

    /**
     * While papers are to be sent, the time they are due by (and, once refused, why); else the
     * backend's words for the handling.
     */
    public static String getDeadlineDesc(Context context, RentViolationDetailDto dto, long deadline) {
        int status = dto.getProcessStatus();
        if ((1 == status || 4 == status) && deadline > 0) {
            String due = context.getString(R.string.violation_status_deadline,
                    TimeFormatUtil.formatTime(context.getString(R.string.data_format_regular_03), deadline));
            if (4 == status && dto.getReviewRejectReason() != null && !dto.getReviewRejectReason().isEmpty()) {
                return dto.getReviewRejectReason() + "\n" + due;
            }
            return due;
        }
        return dto.getProcessStatusDesc() == null ? "" : dto.getProcessStatusDesc();
    }
}
