package cn.belvivo.cccx_go.pages.main.personal.myarticle;

import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.MyArticleDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads a page of the user's articles from the backend: the first page goes to the page as its list, a later one is
 * added to it.
 */
public class MyArticleModel extends MyArticleContract.ListPresenter {

    @Override
    public void start() {
    }

    @Override
    public void loadPage(final int pageIndex) {
        ApiClient.GoApiService.getMyArticles(pageIndex).bind(this).execute(new ApiCallback<MyArticleDTO>(false) {
            @Override
            protected void onCCSuccess(MyArticleDTO result) {
                if (view == null || result == null) {
                    return;
                }
                if (pageIndex == 1) {
                    view.showArticles(result);
                } else {
                    view.showMoreArticles(result);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                if (view != null) {
                    view.showError(message);
                }
            }
        });
    }
}
