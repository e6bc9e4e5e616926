package cn.belvivo.rideshare.match.list;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import belvivo.cccx.ui.ui.views.BottomViewUtil;

import belvivo.sdk.router.Router;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.LoadMoreAdapter;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.utils.RideshareUtils;

import java.util.ArrayList;

/**
 * The base of the driver's match lists (find passengers, invitations): the page's layout
 * (getLayoutId) with a pull-to-refresh list, a right button that cancels the trip, and paging.
 * A pull calls onRefreshData; scrolling calls onScrolled with the last visible row and, near the
 * end, onLoadMoreData while hasMoreData and no request runs (isLoading).
 */
public abstract class MatchListActivity<T> extends RSBaseActivity implements View.OnClickListener {
    /** Rows before the end at which the next page is asked for. */
    private static final int LOAD_MORE_THRESHOLD = 2;

    protected LoadMoreAdapter<T, RecyclerView.ViewHolder> adapter;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected View rightButton;
    protected boolean isLoading;
    /** The page asked for next, from 1. */
    protected int pageNum = 1;
    /** The sort the list is asked in (1 to 3). */
    protected int pageIndex = 1;
    protected String userId;
    protected int rideType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A list opened by its route gets its @Autowired fields (the invitation list's routeId) from the extras.
        Router.autowire(this);
        setContentView(getLayoutId());
        userId = RideshareUtils.getUserId();
        swipeRefreshLayout = findViewById(R.id.rs_match_refresh);
        recyclerView = findViewById(R.id.rs_match_list);
        rightButton = findViewById(R.id.rs_match_right_button);
        rightButton.setOnClickListener(this);
        initView();
        initData();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) view.getLayoutManager();
                int last = manager.findLastVisibleItemPosition();
                MatchListActivity.this.onScrolled(last);
                if (dy > 0 && !isLoading && hasMoreData() && adapter != null
                        && last >= adapter.getItemCount() - LOAD_MORE_THRESHOLD) {
                    onLoadMoreData();
                }
            }
        });
        setupListeners();
    }

    @Override
    public void onClick(View v) {
        if (v == rightButton) {
            onCancelTripClick();
        }
    }

    protected void hideRightButton() {
        rightButton.setVisibility(View.GONE);
    }

    /** A list of choices from the bottom of the screen, with a footer row (cancel). */
    protected void showBottomList(ArrayList<String> items, String footer, BottomViewUtil.ItemClickListener listener) {
        BottomViewUtil.showList(this, footer, items, listener);
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setupListeners();

    protected abstract boolean hasMoreData();

    /** A passenger's route on the list was chosen. */
    protected abstract void onRouteClick(String passengerRouteId);

    protected abstract void onLoadMoreData();

    protected abstract void onScrolled(int lastVisibleItemPosition);

    protected abstract void onRefreshData();

    protected abstract void onCancelTripClick();
}
