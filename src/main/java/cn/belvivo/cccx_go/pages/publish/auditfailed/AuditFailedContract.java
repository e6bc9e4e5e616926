package cn.belvivo.cccx_go.pages.publish.auditfailed;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.AuditFailedDTO;

/**
 * The page of the user's contents that failed the audit (/go/auditFailed): the page shows them page by
 * page; its presenter loads them.
 */
public interface AuditFailedContract {

    interface View {

        void onDataLoaded(AuditFailedDTO bean);

        void onMoreDataLoaded(AuditFailedDTO bean);

        void onLoadError(String msg);

        StatusHelperContract.Helper getStatusHelper();
    }

    abstract class Presenter extends BasePresenter<View> {

        /** Loads the page after the last one loaded. */
        public abstract void loadMoreData();
    }

    // The circle page's model of these contents (GoCircleFragment)
    interface Model {
    }
}
