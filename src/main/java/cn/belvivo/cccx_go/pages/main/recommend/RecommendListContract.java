package cn.belvivo.cccx_go.pages.main.recommend;

import java.util.List;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.FollowDTO;
import cn.belvivo.cccx_go.dto.RecommendListDTO;

/**
 * The recommended list: the page shows the pages its presenter loads; its rows ask the presenter to
 * follow a publisher.
 */
public interface RecommendListContract {

    interface CategoryView {
        void onLoadError(String message);

        void onDataLoaded(List<RecommendListDTO.Recommend> data, boolean hasMore);

        void onDataAppended(List<RecommendListDTO.Recommend> data, boolean hasMore);

        void onRefreshError(String message);

        void onFollowSuccess(int pos, FollowDTO dto);

        void onFollowFailed(String message);
    }

    abstract class ListPresenter extends BasePresenter<CategoryView> {

        /** The first page; a refresh's failure is told as such. */
        public abstract void load(boolean refresh);

        public abstract void loadMore();

        /** Follows (action 1) or stops following (2) the publisher of the row at that position. */
        public abstract void follow(int position, String uid, int action);
    }
}
