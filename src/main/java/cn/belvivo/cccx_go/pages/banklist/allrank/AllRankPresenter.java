/*
 * Runs the full ranking page's list: it fetches the first page on creation, then asks for the next
 * page each time the user scrolls to the end while more pages exist. The hasMore and loading flags
 * keep at most one request in flight from here and stop paging after the last page, whose arrival
 * shows the footer. First-page, next-page and error answers come back through the show methods.
 */
package cn.belvivo.cccx_go.pages.banklist.allrank;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.AllRankList;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.router.GoRouter;

/**
 * The full ranking page's views: the back button and the list of rankings (a tap opens the
 * ranking's forward URL), which asks for the next page when scrolled to its end while one follows;
 * the footer tells there is no more.
 */
public class AllRankPresenter {

    private final AllRankActivity activity;
    private final AllRankContract.ListPresenter presenter;
    private final AllRankAdapter adapter;
    /**
     * False until the first page says otherwise, so scrolling does nothing before any page has
     * arrived.
     */
    private boolean hasMore;
    private boolean loading;

    public AllRankPresenter(AllRankActivity activity, AllRankContract.ListPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        activity.findViewById(R.id.all_rank_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AllRankPresenter.this.activity.finish();
            }
        });
        RecyclerView list = activity.findViewById(R.id.all_rank_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AllRankAdapter(activity);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<TodayRankDto.RankListBean>() {
            @Override
            public void onItemClick(View v, int position, TodayRankDto.RankListBean data) {
                GoRouter.open(v.getContext(), data.getForwardUrl());
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the list's bottom; loading is set before the
                // call, so further scroll events during the request do not send it again.
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    AllRankPresenter.this.presenter.loadMoreRankList(AllRankPresenter.this.activity.getModuleName());
                }
            }
        });
        loading = true;
        presenter.loadRankList(activity.getModuleName());
    }

    public void showRankList(AllRankList allRankList) {
        loading = false;
        adapter.setData(allRankList.getRankList());
        showFooter(allRankList);
    }

    public void showMoreRankList(AllRankList allRankList) {
        loading = false;
        // The footer is removed before the rows are appended; showFooter puts it back only when no
        // page follows.
        adapter.hideFooter();
        adapter.addData(allRankList.getRankList());
        showFooter(allRankList);
    }

    public void showRankListError(String message) {
        // Clearing loading lets the next scroll to the end retry the same page, since
        // AllRankPresenterImpl advances its page number only on success.
        loading = false;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    private void showFooter(AllRankList allRankList) {
        hasMore = allRankList.isHasMore();
        if (!hasMore) {
            adapter.showFooter();
        }
    }
}
