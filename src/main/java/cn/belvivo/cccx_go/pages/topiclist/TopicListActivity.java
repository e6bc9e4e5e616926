/*
 * Shows a paged list of topics with pull-to-refresh and load-more, and opens a topic's detail
 * screen when its row is tapped. initWidgets builds the refresh layout and the list, and
 * initListeners starts an automatic refresh that calls loadTopics(true). The page counter and
 * topicList are shared between requests: a refresh resets the page to 1 and replaces the list,
 * while load-more advances the page and appends to it. An empty first page or a failed request
 * hands the screen over to backgroundView.
 */
package cn.belvivo.cccx_go.pages.topiclist;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.pages.topic.TopicDetailActivity;
import cn.belvivo.cccx_go.widgets.GoCommonBackgroundView;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表页
 */
@Route(path = "/go/topic/topicList")
public class TopicListActivity extends BaseActivityGo {
    private UXSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GoCommonBackgroundView backgroundView;
    private TopicListAdapter adapter;
    private String moduleName;
    /**
     * The page number of the most recent request, starting at 1.
     */
    private int page = 1;
    /**
     * This list belongs to this instance of the activity. initRecyclerView creates it.
     */
    private List<TopicDTO.TopicBean> topicList;

    @Override
    protected int getCenterMessageRes() {
        return R.string.go_title_topiclist;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // An optional title taken from the launching intent.
        moduleName = intent.getStringExtra("moduleName");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // Starts the first load through the refresh listener, which calls loadTopics(true).
        refreshLayout.autoRefresh();
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void initWidgets() {
        refreshLayout = (UXSmartRefreshLayout) findView(R.id.topiclist_srl);
        recyclerView = (RecyclerView) findView(R.id.topiclist_rv);
        backgroundView = (GoCommonBackgroundView) findView(R.id.topiclist_cbg);
        initRefresh();
        initRecyclerView();

        // A non-empty moduleName from the intent replaces the default title resource.
        if (!TextUtils.isEmpty(moduleName)) {
            centerMessageView.setText(moduleName);
        }
    }

    private void initRefresh() {
        refreshLayout.setRefreshFooter(new GoSimpleFooter(this).setNoMoreDataResId(R.string.go_empty_string));
        // Pull-down maps to a refresh (page 1) and pull-up to the next page.
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout refreshLayout) {
                loadTopics(true);
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout refreshLayout) {
                loadTopics(false);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        topicList = new ArrayList<>();
        // The adapter receives this same list, so every later change to topicList must be followed
        // by one of the adapter's notify calls.
        adapter = new TopicListAdapter(this, topicList);
        adapter.setOnItemClickListener(new TopicListAdapter.OnItemClickListener() {
            @Override
            public void onClick(TopicDTO.TopicBean data, int position) {
                //跳转到话题详情页
                TopicDetailActivity.start(activity, data.topicCode);
            }
        });
        adapter.setFooterTip(getString(R.string.go_topic_no_more_date), 14);
        recyclerView.setAdapter(adapter);
    }

    private void loadTopics(final boolean isRefresh) {
        //先隐藏mask
        ViewUtil.hide(backgroundView);

        // The page is advanced before the request is sent. For example, after pages 1 and 2 a
        // load-more requests page 3, and a refresh goes back to 1.
        if (isRefresh) {
            page = 1;
        } else {
            page = page + 1;
        }

        ApiCallback apiCallback = new ApiCallback() {
            @Override
            protected void onCCSuccess(Object o) {
                handleTopics((TopicDTO) o);
            }

            protected void handleTopics(TopicDTO topicDTO) {
                showTopics(isRefresh, topicDTO);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // Stops whichever indicator, refresh or load-more, started this request.
                finishRefresh(isRefresh);
            }

            @Override
            protected void onFailed(int apiCode, String msg) {
                // Any failure hides the whole list and lets backgroundView show an error for
                // apiCode, even on a load-more.
                ViewUtil.hide(refreshLayout);
                backgroundView.showError(apiCode);
            }
        };

        GoApiService.instance.queryTopics(page).bindLifecycle(this).subscribe(apiCallback);
    }

    private void showTopics(boolean isRefresh, TopicDTO topicDTO) {
        // A null response or an empty list ends paging. Only on a refresh is the empty state shown
        // instead of the list; on load-more the loaded rows stay.
        if (topicDTO == null || CollectionUtils.isEmpty(topicDTO.list)) {
            if (isRefresh) {
                sg(refreshLayout);
                backgroundView.showEmpty();
            }
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        sv(refreshLayout);
        sg(backgroundView);

        if (isRefresh) {
            // A refresh replaces the old rows instead of adding to them.
            topicList.clear();
        }
        topicList.addAll(topicDTO.list);

        if (isRefresh) {
            adapter.notifyDataSetChanged();
        } else {
            // The insert start is the list size before the append. For example, with 20 rows and a
            // page of 10 the size becomes 30, so the range starts at 30 - 10 = 20 and spans 10
            // rows.
            adapter.notifyItemRangeInserted(topicList.size() - topicDTO.list.size(), topicDTO.list.size());
        }

        //没有更多数据了
        if (!topicDTO.hasNext) {
            // With no next page, load-more is disabled and the adapter's end-of-list footer
            // appears.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // Load-more is re-enabled when more pages exist, for example after a refresh that
            // follows a list which had ended.
            refreshLayout.setNoMoreData(false);
        }
        //没有更多数据了
        if (!topicDTO.hasNext) {
            adapter.showFooter();
        } else {
            adapter.hideFooter();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Must match the kind of request that ended, or the other indicator keeps spinning.
     */
    private void finishRefresh(boolean isRefresh) {
        if (isRefresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
