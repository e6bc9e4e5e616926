package cn.belvivo.cccx_go.pages.myplace.ihaveben;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;
import cn.belvivo.cccx_go.pages.myplace.contract.MyPlacePresenter;

/**
 * The "have been" list of a footprints tab: asks its presenter for the first page, and for the next one once the
 * list is scrolled to its end while more follow; shows each page the fragment hands on.
 */
public class IHaveBeenPresenter<F extends IHaveBeenFragment> {
    protected final F fragment;
    protected final MyPlacePresenter presenter;
    protected final IHaveBeenAdapter<MyPlaceDTO.ListBean> adapter;
    private int pageIndex = 1;
    private boolean hasMore;
    private boolean loading;

    public IHaveBeenPresenter(F fragment, MyPlacePresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
        adapter = createAdapter();
        RecyclerView list = fragment.getView().findViewById(R.id.my_place_list);
        list.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (hasMore && !loading && !recyclerView.canScrollVertically(1)) {
                    load(pageIndex + 1);
                }
            }
        });
    }

    protected IHaveBeenAdapter<MyPlaceDTO.ListBean> createAdapter() {
        return new IHaveBeenAdapter<>(fragment.getContext());
    }

    /** The type of places listed. */
    protected int getType() {
        return MyPlacePresenter.TYPE_HAVE_BEEN;
    }

    public void loadData() {
        load(1);
    }

    private void load(int page) {
        loading = true;
        presenter.loadPlaces(getType(), page);
    }

    public void onRefreshList(MyPlaceDTO dataBean) {
        loading = false;
        pageIndex = 1;
        hasMore = dataBean.isHasMore();
        adapter.setData(dataBean.getList());
    }

    public void onLoadMoreList(MyPlaceDTO dataBean) {
        loading = false;
        pageIndex++;
        hasMore = dataBean.isHasMore();
        adapter.addData(dataBean.getList());
    }

    /** A page opened from the list changed the places: the list loads again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }

    public void onMessage(String msg) {
        loading = false;
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
