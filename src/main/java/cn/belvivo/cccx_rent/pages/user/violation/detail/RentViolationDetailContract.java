/*
 * Callbacks the violation detail presenter drives, in three pairs: the detail or a load error, the
 * car papers for the download page or a download failure, and the claims upload's success or
 * failure.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import java.util.ArrayList;

import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;

/** The violation detail as its presenter sees it. */
public interface RentViolationDetailContract {

    interface ViolationDetailView {
        void showViolationDetail(RentViolationDetailDto dto);

        void showError();

        void onDownloadFailed();

        void openDownloadPage(ArrayList<ViolationDataDto.ListBean> pictures);

        void onUploadFailed();

        void onUploadSuccess();
    }
}
