package cn.belvivo.cccx_go.pages.search.result;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.FollowDTO;

/**
 * The search-result pages (the tabs of /go/searchresult) and the presenter that searches for them.
 */
public interface SearchResultContract {

    interface SearchResultView {

        /** The keyword the page shows results for. */
        void setKeyword(String keyword);

        void showMessage(String message);

        /** The result of following (or no longer following) a user found, by the follow type. */
        void onFollowResult(int type, FollowDTO dto);

        void onToast(String message);
    }

    abstract class SearchResultPresenter extends BasePresenter<SearchResultView> {
    }
}
