/*
 * Drives the recommended list's views for its fragment. Through the refresh layout's status
 * listener, a pull asks the presenter for a refreshed first page, and reaching the end asks for
 * the next page. Results come back as showData, which replaces the rows, appendData, which adds to
 * them, and showError. Each one ends the refresh or load-more animation it answers, and load-more
 * stays enabled only while hasMore says another page follows.
 */
package cn.belvivo.cccx_go.pages.main.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.BaseController;
import cn.belvivo.cccx_go.dto.RecommendListDTO;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;

/**
 * The recommended list's views: the rows of the pages loaded, pull to refresh, the next page at the
 * list's end while one follows, and the failure's message when nothing is listed.
 */
public class RecommendListController extends BaseController<RecommendListFragment, RecommendListContract.ListPresenter> {

    private final UXSmartRefreshLayout refreshLayout;
    private final TextView errorView;
    private final RecommendListAdapter adapter;

    public RecommendListController(RecommendListFragment fragment, RecommendListContract.ListPresenter presenter) {
        super(fragment, presenter);
        View root = fragment.getView();
        refreshLayout = root.findViewById(R.id.recommend_list_refresh);
        errorView = root.findViewById(R.id.recommend_list_error);
        RecyclerView list = root.findViewById(R.id.recommend_list_rv);
        list.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        adapter = new RecommendListAdapter(fragment.getContext(), presenter);
        list.setAdapter(adapter);
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout layout) {
                // Qualified with the outer class so the anonymous listener reads the controller's
                // presenter field.
                RecommendListController.this.presenter.load(true);
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout layout) {
                RecommendListController.this.presenter.loadMore();
            }
        });
    }

    /** The fragment whose cached view is shown again. */
    public void attachView(RecommendListFragment fragment) {
        // Only the host changes. The views and adapter found in the constructor are kept, so they
        // must belong to the cached view being shown again.
        host = fragment;
    }

    public void reload() {
        // Passing false makes a failure arrive as a load error rather than a refresh error.
        presenter.load(false);
    }

    public void refreshOnLogin() {
        presenter.load(true);
    }

    public void showData(List<RecommendListDTO.Recommend> data, boolean hasMore) {
        finishRefresh();
        adapter.setData(data);
        // Any data hides the error view, even when the new list is empty.
        errorView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public void appendData(List<RecommendListDTO.Recommend> data, boolean hasMore) {
        refreshLayout.finishLoadMore();
        adapter.addData(data);
        // Rows are appended even when hasMore is false; load-more is then switched off after them.
        refreshLayout.setEnableLoadMore(hasMore);
    }

    public void showError(String message) {
        finishRefresh();
        // Both animations are ended because the failure may answer either a refresh or a next
        // page.
        refreshLayout.finishLoadMore();
        // An error is shown only over an empty list, so a failed refresh or next page keeps the
        // rows already listed.
        if (adapter.getItemCount() == 0) {
            errorView.setText(message);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }
}
