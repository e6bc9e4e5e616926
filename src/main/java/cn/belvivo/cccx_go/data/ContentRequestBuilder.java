package cn.belvivo.cccx_go.data;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;

/**
 * The state of a content list the detail pager pages through: its contents so far, whether the
 * server has a next page, and whether the pager may refresh it or load more of it.
 */
public class ContentRequestBuilder {

    private List<RecommendationDetailDTO> list = new ArrayList<>();
    private boolean hasMore;
    private boolean canRefresh;
    private boolean canLoadMore;

    public static Builder builder() {
        return new Builder();
    }

    public List<RecommendationDetailDTO> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public static class Builder {
        private final ContentRequestBuilder state = new ContentRequestBuilder();

        public Builder hasNext(boolean hasNext) {
            state.hasMore = hasNext;
            return this;
        }

        public Builder list(List<RecommendationDetailDTO> list) {
            state.list = list == null ? new ArrayList<RecommendationDetailDTO>() : list;
            return this;
        }

        public Builder refreshEnabled(boolean enabled) {
            state.canRefresh = enabled;
            return this;
        }

        public Builder loadMoreEnabled(boolean enabled) {
            state.canLoadMore = enabled;
            return this;
        }

        public ContentRequestBuilder build() {
            return state;
        }
    }
}
