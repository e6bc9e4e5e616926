/*
 * Shows a pageable list of topics, lets the user pick one and returns the choice to the calling
 * activity. Loading runs through the refresh layout: a refresh requests page 1 and rebuilds the
 * list with a leading empty row, while a load-more requests the next page and appends it.
 * pageIndex tracks the last page asked for. Results flow from the API callback into showTopics,
 * which updates the shared topicList and the adapter; onFinish then stops the matching indicator.
 * Tapping a row ends the activity with RESULT_OK and the bean under "resultTag", or null when the
 * empty row is chosen.
 */
package cn.belvivo.cccx_go.pages.topic;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.TopicDTO;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopicChoseActivity extends BaseActivityGo {

    private View emptyLayout;
    private View errorLayout;
    private View errorConfirmView;
    private TextView cancelText;
    private UXSmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    /**
     * Static, so every instance shares it; initRecyclerView assigns a fresh list, and the adapter
     * indexes that same list object.
     */
    private static List<TopicDTO.TopicBean> topicList;
    /**
     * The 1-based page of the most recent request: reset by a refresh and advanced by a load-more.
     */
    private int pageIndex = 1;


    /**
     * Starts the picker for a result with the current choice under "selectedTag"; a null activity
     * starts nothing.
     */
    public static void start(Activity activity, TopicDTO.TopicBean choseBean, int requestCode) {
        if (null != activity) {
            Intent intent = new Intent(activity, TopicChoseActivity.class);
            intent.putExtra("selectedTag", choseBean);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_chose;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected View[] getClickableViews() {
        // Both views are assigned in initWidgets, so they are null if this runs before it.
        return new View[]{cancelText, errorConfirmView};
    }

    @Override
    protected void initWidgets() {
        cancelText = (TextView) findView(R.id.tv_cancel);
        refreshLayout = (UXSmartRefreshLayout) findView(R.id.srl);
        recyclerView = (RecyclerView) findView(R.id.rv);
        emptyLayout = findView(R.id.empty_layout);
        errorLayout = findView(R.id.topic_choose_v_error);
        errorConfirmView = findView(R.id.common_error_confirm);

        // Both helpers use the views looked up above, so they must come after those lookups.
        initRefreshLayout();
        initRecyclerView();
    }

    private void initRefreshLayout() {
        GoSimpleFooter goHeaderImpl = new GoSimpleFooter(this);
        // The footer's no-more-data text is taken from a resource; the end-of-list tip comes from
        // the adapter footer set in initRecyclerView.
        refreshLayout.setRefreshFooter(goHeaderImpl.setNoMoreDataResId(R.string.go_empty_string));
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {

            @Override
            public void onRefreshRequested(RefreshLayout refreshLayout) {
                requestTopics(true);
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout refreshLayout) {
                requestTopics(false);
            }
        });
    }

    /**
     * The flag makes TopicAdapter draw the "no topic" row and report null when it is tapped.
     */
    private TopicDTO.TopicBean createEmptyBean() {
        TopicDTO.TopicBean bean = new TopicDTO.TopicBean();
        bean.isEmptyItem = true;
        return bean;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        topicList = new ArrayList<>();
        adapter = new TopicAdapter(this, topicList);
        adapter.setOnItemClickListener(new TopicAdapter.OnItemClickListener() {
            @Override
            public void onClick(TopicDTO.TopicBean bean, int position) {
                // bean is null for the empty row, so choosing that row returns a null result.
                finishWithResult(bean);
            }
        });
        // The tip becomes visible only when showTopics calls showFooter after the last page has
        // arrived.
        adapter.setFooterTip(getString(R.string.go_topic_no_more_date), 14);
        recyclerView.setAdapter(adapter);
    }

    private void finishWithResult(TopicDTO.TopicBean bean) {
        Intent intent = new Intent();
        intent.putExtra("resultTag", bean);
        setResult(RESULT_OK, intent);
        finish();
    }


    private void requestTopics(final boolean refresh) {

        ViewUtil.hideViews(new View[]{errorLayout});

        if (refresh) {
            pageIndex = 1;
        } else {
            // The index is advanced before the call and rolled back on failure, so a failed
            // page is requested again on the next load-more.
            pageIndex++;
        }
        // Captured so that onFailed can tell whether pageIndex was changed by another request in
        // the meantime.
        final int requestedPage = pageIndex;

        ApiCallback<TopicDTO> callback = new ApiCallback<TopicDTO>() {

            @Override
            protected void onCCSuccess(TopicDTO topicDTO) {
                handleData(topicDTO);
            }

            protected void handleData(TopicDTO data) {
                showTopics(refresh, data);
            }

            @Override
            protected void onFinish() {
                // finishLoading stops the refresh or load-more indicator that matches this
                // request.
                super.onFinish();
                finishLoading(refresh);
            }

            @Override
            protected void onFailed(int code, String message) {
                // Rolls back only if pageIndex still equals the page this request asked for. At 2,
                // a load-more asks for 3 and a failure returns it to 2; if a refresh has reset it
                // to 1 meanwhile, nothing changes. A failed refresh keeps page 1.
                if (!refresh && pageIndex == requestedPage) {
                    pageIndex--;
                }
                ViewUtil.showViews(new View[]{errorLayout});
            }
        };

        // pageIndex is read after the update above, so the request asks for the new page.
        ApiClient.GoApiService.queryTopics(pageIndex).bind(this).execute(callback);

    }

    private void showTopics(boolean refresh, TopicDTO data) {
        // A null or empty response on a load-more keeps the existing rows and stops further
        // load-more; only a refresh also changes the empty layout.
        if (null == data || CollectionUtils.isEmpty(data.list)) {
            if (refresh) {
                sg(new View[]{refreshLayout});
                sv(new View[]{emptyLayout});
            }
            refreshLayout.finishLoadMoreWithNoMoreData();

        } else {
            sv(new View[]{refreshLayout});
            sg(new View[]{emptyLayout});

            if (refresh) {
                topicList.clear();
                // Clearing first and then adding the empty row puts it at index 0 after each
                // successful refresh; a load-more never adds it.
                topicList.add(createEmptyBean());
            }

            topicList.addAll(data.list);

            if (refresh) {
                adapter.notifyDataSetChanged();
            } else {
                // The range starts at the old size. With 11 rows (the empty row plus 10 topics)
                // and 10 new ones, the size becomes 21, so the range starts at 11 with a count of
                // 10.
                adapter.notifyItemRangeInserted(topicList.size() - data.list.size(), data.list.size());
            }

            if (!data.hasNext) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Clears a no-more-data state left by an earlier last page, so load-more works
                // again after a refresh.
                refreshLayout.setNoMoreData(false);
            }

            // The adapter footer with the end-of-list tip is visible only once the last page has
            // arrived.
            if (!data.hasNext) {
                adapter.showFooter();
            } else {
                adapter.hideFooter();
            }
        }
    }

    private void finishLoading(boolean refresh) {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Starts the first load through the refresh path, which requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v == cancelText) {
            // No result is set on this path, so the caller receives no topic bean.
            onBackPressed();
        } else if (v == errorConfirmView) {
            // Retrying after an error restarts from page 1 instead of repeating a failed
            // load-more.
            refreshLayout.autoRefresh();
        }

    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }
}
