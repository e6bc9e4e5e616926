package cn.belvivo.cccx_go.pages.banklist.allrank;

import cn.belvivo.cccx_go.api.GoMoreApiClient;
import cn.belvivo.cccx_go.dto.AllRankList;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads a module's rankings from the backend, a page at a time (pages count from 1).
 */
public class AllRankPresenterImpl extends AllRankContract.ListPresenter {

    private int pageNo;

    /** The first page is asked for by the page's views, which know the module. */
    @Override
    public void start() {
    }

    @Override
    public void loadRankList(String moduleName) {
        load(moduleName, 1);
    }

    @Override
    public void loadMoreRankList(String moduleName) {
        load(moduleName, pageNo + 1);
    }

    private void load(String moduleName, final int page) {
        GoMoreApiClient.getAllRankList(moduleName, page).bind(this).execute(new ApiCallback<AllRankList>(false) {
            @Override
            protected void onCCSuccess(AllRankList result) {
                if (view == null || result == null) {
                    return;
                }
                pageNo = page;
                if (page == 1) {
                    view.showRankList(result);
                } else {
                    view.showMoreRankList(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.showRankListError(message);
                }
            }
        });
    }
}
