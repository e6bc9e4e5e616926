package cn.belvivo.cccx_rent.base.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import rx.Observable;

/**
 * A rental page listing what its request answers, page by page (pageNo from 1): the title of
 * getPageTitle, the rows of the page's adapter; pulling down asks for the first page again, pulling
 * up for the next while the answer says there are more (hasMore); no rows show the empty text.
 */
public abstract class CommonListActivity<T, D> extends BaseActivityRent {
    protected Activity activity;
    protected int pageNo = 1;
    protected RecyclerView recyclerView;
    protected TextView tvEmpty;
    protected SmartRefreshLayout refreshLayout;
    /** The no-data picture and words (initEmptyView), shown with the empty text when no rows. */
    protected View emptyView;
    private final ArrayList<T> items = new ArrayList<>();
    private RecyclerView.Adapter adapter;

    protected abstract RecyclerView.Adapter createAdapter(Context context, ArrayList<T> items);

    protected abstract String getPageTitle();

    protected abstract Observable<BaseEntity<D>> createRequest();

    protected abstract boolean hasMore(D data);

    protected abstract List<T> extractList(D data);

    /** Finds the no-data view; a page sets its picture and words here. */
    protected void initEmptyView() {
        emptyView = findViewById(R.id.rent_common_list_no_data);
    }

    /** Whether pulling up asks for the next page (while hasMore says there is one). */
    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_common_list;
    }

    @Override
    protected void initView() {
        activity = this;
        recyclerView = findViewById(R.id.rent_common_list_view);
        tvEmpty = findViewById(R.id.rent_common_list_empty);
        refreshLayout = findViewById(R.id.rent_common_list_refresh);
        initEmptyView();
        findViewById(R.id.rent_title_back).setOnClickListener(v -> finish());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter(this, items);
        recyclerView.setAdapter(adapter);
        ((TextView) findViewById(R.id.rent_title_text)).setText(getPageTitle());
        refreshLayout.setOnRefreshListener(layout -> refresh());
        refreshLayout.setOnLoadMoreListener(layout -> load(pageNo + 1));
    }

    @Override
    protected void initData() {
        refresh();
    }

    /** Asks for the first page again; its rows replace the list's. */
    protected void refresh() {
        load(1);
    }

    private void load(final int page) {
        int previous = pageNo;
        pageNo = page;
        createRequest().subscribe(new BizSubscriber<D>() {
            @Override
            protected void onCCSuccess(D data) {
                if (page == 1) {
                    items.clear();
                }
                List<T> list = data == null ? null : extractList(data);
                if (list != null) {
                    items.addAll(list);
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(data != null && hasMore(data) && isPagingEnabled());
            }

            @Override
            protected void onFailed(int code, String message) {
                pageNo = previous;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(message);
            }
        });
    }
}
