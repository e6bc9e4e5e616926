package cn.belvivo.cccx_go.pages.publish.auditfailed;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the user's contents that failed the audit from the backend, a page at a time (pages count
 * from 1); the first page once the page's views exist.
 */
public class AuditFailedPresenter extends AuditFailedContract.Presenter {

    private int pageNo;

    @Override
    public void start() {
        load(1);
    }

    @Override
    public void loadMoreData() {
        load(pageNo + 1);
    }

    private void load(final int page) {
        GoMoreApiClient.getAuditFailedList(page).bind(this).execute(new ApiCallback<AuditFailedDTO>(false) {
            @Override
            protected void onCCSuccess(AuditFailedDTO result) {
                if (view == null || result == null) {
                    return;
                }
                pageNo = page;
                if (page == 1) {
                    view.onDataLoaded(result);
                } else {
                    view.onMoreDataLoaded(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.onLoadError(message);
                }
            }
        });
    }
}
