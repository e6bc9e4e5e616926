package cn.belvivo.cccx_go.dto;

import java.util.List;

/**
 * One page of all the rankings of a module (the rows of {@link TodayRankDto}'s ranking entries);
 * hasMore tells whether a next page follows.
 */
public class AllRankList {

    private List<TodayRankDto.RankListBean> rankList;
    private boolean hasMore;

    public List<TodayRankDto.RankListBean> getRankList() {
        return rankList;
    }

    public void setRankList(List<TodayRankDto.RankListBean> rankList) {
        this.rankList = rankList;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
