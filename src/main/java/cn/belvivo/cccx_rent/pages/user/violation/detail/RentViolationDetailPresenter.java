/*
 * Each of the three methods makes one AuthInfoApi request bound to this presenter and maps its
 * outcome to one success callback and one failure callback on the view. The detail load builds its
 * BizSubscriber with false and skips super.onFailed. The download and upload use the default
 * subscriber and call super.onFailed before notifying the view.
 */
package cn.belvivo.cccx_rent.pages.user.violation.detail;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;

import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;
import cn.belvivo.cccx_rent.dto.ViolationDataDto;
import cn.belvivo.common.mvp.BasePresenter;

/**
 * Loads a violation of a rental order, the car's papers the user downloads to see to it, and sends
 * the claim's photos (their file ids) for the violation.
 */
public class RentViolationDetailPresenter extends BasePresenter {
    private final RentViolationDetailContract.ViolationDetailView view;

    public RentViolationDetailPresenter(RentViolationDetailContract.ViolationDetailView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadViolationDetail(String orderCode, String violationDetailCode) {
        AuthInfoApi.getViolationDetail(orderCode, violationDetailCode).bind(this).subscribe(new BizSubscriber<RentViolationDetailDto>(false) {
            @Override
            protected void onCCSuccess(RentViolationDetailDto detail) {
                view.showViolationDetail(detail);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.showError();
            }
        });
    }

    public void downloadViolationData(String carCode) {
        AuthInfoApi.getViolationData(carCode).bind(this).subscribe(new BizSubscriber<ViolationDataDto>() {
            @Override
            protected void onCCSuccess(ViolationDataDto data) {
                // A null response or a null list still opens the download page, with an empty
                // list. Otherwise the list is copied into a new ArrayList, since the view takes an
                // ArrayList.
                view.openDownloadPage(data == null || data.getList() == null ? new ArrayList<>() : new ArrayList<>(data.getList()));
            }

            @Override
            protected void onFailed(int code, String message) {
                // super.onFailed runs first, so the subscriber's own failure handling happens
                // before the view is told.
                super.onFailed(code, message);
                view.onDownloadFailed();
            }
        });
    }

    /**
     * The file ids arrive as one string and are passed on unchanged. The response body is ignored;
     * only whether the call succeeded matters.
     */
    public void uploadClaims(String orderCode, String violationDetailCode, String claimsCodes) {
        AuthInfoApi.uploadClaims(orderCode, violationDetailCode, claimsCodes).bind(this).subscribe(new BizSubscriber<Object>() {
            @Override
            protected void onCCSuccess(Object result) {
                view.onUploadSuccess();
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                view.onUploadFailed();
            }
        });
    }
}
