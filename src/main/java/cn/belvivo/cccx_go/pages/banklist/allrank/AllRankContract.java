package cn.belvivo.cccx_go.pages.banklist.allrank;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.AllRankList;

/**
 * The full ranking page (全部榜单): the page shows a module's rankings page by page; its presenter
 * loads them.
 */
public interface AllRankContract {

    interface CategoryView {

        void showRankList(AllRankList allRankList);

        void showMoreRankList(AllRankList allRankList);

        void showRankListError(String message);
    }

    abstract class ListPresenter extends BasePresenter<CategoryView> {

        /** Loads the first page of the module's rankings. */
        public abstract void loadRankList(String moduleName);

        /** Loads the page after the last one loaded. */
        public abstract void loadMoreRankList(String moduleName);
    }
}
