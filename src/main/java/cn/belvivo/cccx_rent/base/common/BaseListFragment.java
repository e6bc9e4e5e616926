/*
 * Loads one request's answer into a pull-to-refresh list. When the view is created, the arguments
 * are read, the views are found, and initView builds the adapter over itemList; then the first
 * request goes out. refreshData subscribes to loadData, and each success replaces itemList's
 * contents in place. A failure leaves the rows as they were and shows the error layout, whose tap
 * retries. The fragment offers a lifecycle subject as a LifeCycleProvider, and onDestroyView
 * finishes it.
 */
package cn.belvivo.cccx_rent.base.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.widget.RentGifLoadingAndErrorLayout;
import rx.Observable;

/**
 * A rental page listing what one request answers (loadData): the arguments are read
 * (readArguments), the list shown in a pull-to-refresh list through the page's adapter; while the
 * request runs the page's loading view shows, an error shows it with a retry, an empty answer shows
 * the empty text. The requests end with the page.
 */
public abstract class BaseListFragment<T, D> extends Fragment implements LifeCycleProvider {
    private final LifeCycleSubject lifeCycle = LifeCycleSubject.create();
    protected RecyclerView listView;
    protected SmartRefreshLayout refreshLayout;
    protected TextView emptyTextView;
    protected final ArrayList<T> itemList = new ArrayList<>();
    /**
     * Made once in initView over itemList itself, so changing the rows means mutating itemList and
     * then notifying this adapter.
     */
    private RecyclerView.Adapter adapter;

    protected abstract void readArguments();

    protected abstract RecyclerView.Adapter createAdapter(Context context, ArrayList<T> itemList);

    protected abstract Observable<BaseEntity<D>> loadData();

    protected abstract boolean isEmptyData(D data);

    protected abstract List<T> extractStoreList(D data);

    protected abstract boolean isLoadMoreEnabled();

    protected abstract RentGifLoadingAndErrorLayout getErrorLayout();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rent_fragment_base_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before any view is found and before the first request, so loadData can use what the
        // arguments set.
        readArguments();
        listView = view.findViewById(R.id.rent_base_list_view);
        refreshLayout = view.findViewById(R.id.rent_base_list_refresh);
        emptyTextView = view.findViewById(R.id.rent_base_list_empty);
        initView();
        // initView must come first, because onCCSuccess uses the adapter and emptyTextView that it
        // and the lookups above set.
        refreshData();
    }

    protected void initView() {
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = createAdapter(getContext(), itemList);
        listView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(isLoadMoreEnabled());
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        RentGifLoadingAndErrorLayout errorLayout = getErrorLayout();
        if (errorLayout != null) {
            errorLayout.setErrorClickListener(() -> {
                refreshData();
                return true;
            });
        }
    }

    /** Asks for the list again; its answer replaces the rows. */
    public void refreshData() {
        RentGifLoadingAndErrorLayout errorLayout = getErrorLayout();
        // The loading view shows only while there are no rows, so pulling to refresh over a filled
        // list keeps the rows visible.
        if (errorLayout != null && itemList.isEmpty()) {
            errorLayout.showLoading();
        }
        loadData().subscribe(new BizSubscriber<D>() {
            @Override
            protected void onCCSuccess(D data) {
                if (errorLayout != null) {
                    errorLayout.hideLoading();
                }
                refreshLayout.finishRefresh();
                // A null answer clears the rows, and extractStoreList is never called with null.
                List<T> list = data == null ? null : extractStoreList(data);
                itemList.clear();
                if (list != null) {
                    itemList.addAll(list);
                }
                adapter.notifyDataSetChanged();
                // The empty text shows when any one of three checks holds. For example, an answer
                // with 3 rows for which isEmptyData is true shows the 3 rows together with the
                // empty text.
                boolean empty = data == null || isEmptyData(data) || itemList.isEmpty();
                emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
                // onDataLoaded runs only for a non-null answer, while onRefreshed runs on every
                // success; both always get true from here.
                if (data != null) {
                    onDataLoaded(true, data);
                }
                onRefreshed(true);
            }

            @Override
            protected void onFailed(int code, String message) {
                // The rows and the empty text stay as the last success left them; only the refresh
                // spinner stops and the error view shows.
                refreshLayout.finishRefresh();
                if (errorLayout != null) {
                    errorLayout.showError();
                }
            }
        });
    }

    protected void onDataLoaded(boolean isRefresh, D data) {
    }

    public void onRefreshed(boolean isRefresh) {
    }

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        return lifeCycle;
    }

    @Override
    public void onDestroyView() {
        // The lifecycle subject is finished here when the view goes, not in onDestroy.
        lifeCycle.finish();
        super.onDestroyView();
    }
}
