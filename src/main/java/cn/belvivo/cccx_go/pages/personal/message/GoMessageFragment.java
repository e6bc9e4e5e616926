/*
 * Shows one type of message, chosen by the "key_type" argument, as a paged list with
 * pull-to-refresh and load-more. Refresh and load-more both go through requestData. It pages by
 * the createTime and messageCode of the last item in the previous response and tags each call with
 * a sequence number, so only the newest response changes any state. handleResult then replaces or
 * extends the shared messages list and switches the empty and no-more-data states. A successful
 * refresh also reports the type to a host activity that implements OnTypeChangeListener. The first
 * load starts from initListeners or from a later visibility change, depending on
 * "key_need_load_data".
 */
package cn.belvivo.cccx_go.pages.personal.message;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_go.BaseSimpleFragmentGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.AutoLoadMoreRecyclerView;
import cn.belvivo.cccx_go.dto.MessageDTO;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.cccx_go.widgets.UXSmartRefreshLayout;
import cn.belvivo.common.network.ApiCallback;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GoMessageFragment extends BaseSimpleFragmentGo {
    private UXSmartRefreshLayout refreshLayout;
    private AutoLoadMoreRecyclerView recyclerView;
    private TextView emptyTipView;
    private MessageDTO messageDto;
    private int messageType = 2;
    private OnTypeChangeListener typeListener;
    private boolean loading;
    private int requestSeq;
    private boolean needLoadData;
    public ArrayList<MessageDTO.MessageItem> messages;
    private GoMessageAdapter adapter;

    /**
     * onCreate reads these arguments back. Without arguments, the field defaults stay in place:
     * type 2 and no initial load.
     */
    public static GoMessageFragment newInstance(int type, boolean loadData) {
        GoMessageFragment fragment = new GoMessageFragment();

        Bundle args = new Bundle();
        args.putInt("key_type", type);
        args.putBoolean("key_need_load_data", loadData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    protected void initWidgets() {

        refreshLayout = (UXSmartRefreshLayout) findView(R.id.srl);
        recyclerView = (AutoLoadMoreRecyclerView) findView(R.id.rv);
        emptyTipView = (TextView) findView(R.id.tv_no_data_tip);

        initRefreshAndLoad();
        initRecycler();
    }

    @Override
    protected void handleArguments(Bundle argument) {

    }

    @Override
    protected void initListeners() {
        // With key_need_load_data set, the first load starts as soon as the widgets and listeners
        // are ready, without waiting for a visibility change.
        if (needLoadData) {
            reportPage();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            messageType = bundle.getInt("key_type");
            needLoadData = bundle.getBoolean("key_need_load_data");
        }
        // The host activity is used only if it implements OnTypeChangeListener; otherwise type
        // changes are not reported.
        if (getActivity() instanceof OnTypeChangeListener) {
            typeListener = (OnTypeChangeListener) getActivity();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While needLoadData is still set, one visibility change only clears it and loads nothing.
        // After that, becoming visible starts a refresh, but calls made before the view exists are
        // ignored.
        if (needLoadData) {
            needLoadData = false;
            return;
        }
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            reportPage();
        }
    }

    /**
     * Starts loading through the refresh layout instead of calling refreshData directly; the
     * layout's refresh callback, set in initRefreshAndLoad, calls refreshData.
     */
    public void reportPage() {
        refreshLayout.autoRefresh();
    }

    public void refreshData() {
        requestData(true);
    }

    protected void loadMoreData() {
        requestData(false);
    }

    private void requestData(final boolean refresh) {
        if (refresh) {
            // Dropping the previous response resets the paging cursor below to null, so a refresh
            // always asks for the first page.
            messageDto = null;
            recyclerView.resetLoadState();
            sv(recyclerView, refreshLayout);
        }
        // A load-more while a request is in flight is dropped. A refresh always goes ahead, and
        // the response of any older request is then ignored.
        if (loading && !refresh) {
            return;
        }
        loading = true;
        // Example: load-more seq 4 is still in flight when a refresh takes seq 5. The success,
        // failure and onFinish of seq 4 are all ignored, so loading stays true until seq 5
        // finishes.
        final int seq = ++requestSeq;
        ApiCallback callback = new ApiCallback<MessageDTO>() {
            @Override
            protected void onCCSuccess(MessageDTO result) {
                if (seq != requestSeq) {
                    return;
                }
                // Only the newest response becomes messageDto, which the next load-more uses as
                // its cursor.
                messageDto = result;
                if (refresh) {
                    notifyTypeChanged();
                }
                handleResult(refresh, result);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
                if (seq != requestSeq) {
                    return;
                }
                recyclerView.loadComplete();
                // A failed refresh replaces the list area with the error tip. A failed load-more
                // keeps the list and only shows the error message.
                if (refresh) {
                    refreshLayout.finishRefresh();
                    showErrorView(isNetworkError(errorCode));
                } else {
                    ToastUtil.showMessage(errorMsg);
                    refreshLayout.finishLoadMore();
                }
            }

            // -1000 and -1002 select the network-error tip; any other code gets the generic
            // load-failure tip.
            private boolean isNetworkError(int errorCode) {
                return errorCode == -1000 || errorCode == -1002;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                if (seq == requestSeq) {
                    loading = false;
                }
            }
        };

        Long lastId = null;
        String msgId = null;
        // The cursor comes from the last item of the last response, not of messages. Example: a
        // page ending with createTime 1700 and messageCode "m9" makes the next call
        // getMessageList(1700, "m9", messageType).
        if (messageDto != null && !CollectionUtils.isEmpty(messageDto.list)) {
            List<MessageDTO.MessageItem> list = messageDto.list;
            MessageDTO.MessageItem item = list.get(list.size() - 1);
            lastId = item.createTime;
            msgId = item.messageCode;
        }
        ApiClient.GoApiService.getMessageList(lastId, msgId, messageType).bindLifecycle(this).subscribe(callback);
    }

    private void notifyTypeChanged() {
        if (typeListener != null) {
            typeListener.onTypeChanged(messageType);
        }
    }

    private void handleResult(boolean refresh, MessageDTO messageDto) {
        // A null or empty page shows the type's empty tip on refresh; on load-more it leaves the
        // list unchanged.
        if (messageDto == null || CollectionUtils.isEmpty(messageDto.list)) {
            if (refresh) {
                refreshLayout.finishRefresh();
                showEmptyView();
            }
        } else {
            if (refresh) {
                refreshLayout.finishRefresh();
                messages.clear();
                messages.addAll(messageDto.list);
                adapter.notifyDataSetChanged();
            } else {
                messages.addAll(messageDto.list);
                // The inserted range starts at the old size. Example: 20 rows plus a page of 10
                // give notifyItemRangeInserted(20, 10).
                adapter.notifyItemRangeInserted(messages.size() - messageDto.list.size(), messageDto.list.size());
            }
            sv(refreshLayout);
            sg(emptyTipView);
        }

        // A null result counts as having no more data. The refresh layout and the recycler then
        // stop loading more and the adapter footer is shown; when more pages exist, the footer is
        // hidden.
        boolean hasNext = messageDto != null && messageDto.hasNext;
        if (hasNext) {
            refreshLayout.setNoMoreData(false);
            refreshLayout.finishLoadMore();
            recyclerView.loadComplete();
        } else {
            refreshLayout.setNoMoreData(true);
            refreshLayout.finishLoadMoreWithNoMoreData();
            recyclerView.loadFinish();
        }
        if (hasNext) {
            adapter.hideFooter();
        } else {
            adapter.showFooter();
        }
    }

    private void showErrorView(boolean isNetworkError) {
        sg(refreshLayout);
        sv(emptyTipView);
        if (isNetworkError) {
            ViewUtil.setTopDrawable(getActivity(), R.drawable.go_common_img_wifi_copy, emptyTipView);
            ViewUtil.setTipText(emptyTipView, getString(R.string.go_network_error));
        } else {
            ViewUtil.setTopDrawable(getActivity(), R.drawable.go_common_img_pic_fail, emptyTipView);
            ViewUtil.setTipText(emptyTipView, getString(R.string.go_load_data_failed));
        }
    }

    private void showEmptyView() {
        sg(refreshLayout);
        sv(emptyTipView);
        // Types 2, 5 and 6 each get their own image and text. Any other type leaves the tip view's
        // current image and text as they are.
        switch (messageType) {
            case 2:
                ViewUtil.setTopDrawable(getActivity(), R.drawable.go_304_img1, emptyTipView);
                ViewUtil.setTipText(emptyTipView, getString(R.string.message_no_comment));
                break;
            case 5:
                ViewUtil.setTopDrawable(getActivity(), R.drawable.go_301_img_followed, emptyTipView);
                ViewUtil.setTipText(emptyTipView, getString(R.string.message_no_attention));
                break;
            case 6:
                ViewUtil.setTopDrawable(getActivity(), R.drawable.go_304_img2, emptyTipView);
                ViewUtil.setTipText(emptyTipView, getString(R.string.message_no_like_and_collection));
                break;
            default:
                break;
        }
    }

    private void initRefreshAndLoad() {
        GoSimpleFooter loadMoreHeader = new GoSimpleFooter(getActivity());
        loadMoreHeader.setNoMoreDataResId(R.string.go_empty_string);
        refreshLayout.setRefreshFooter(loadMoreHeader);
        refreshLayout.setOnStatusChangeListener(new UXSmartRefreshLayout.StatusChangeListener() {
            @Override
            public void onRefreshRequested(RefreshLayout refreshLayout) {
                refreshData();
            }

            @Override
            public void onLoadMoreRequested(RefreshLayout refreshLayout) {
                loadMoreData();
            }
        });

        // The refresh layout's load-more and the recycler's own load-more both call loadMoreData;
        // the loading flag drops the second call while a request is pending.
        recyclerView.setOnLoadMoreListener(new AutoLoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Created here and handed to the adapter; handleResult changes this list and then notifies
        // the adapter.
        messages = new ArrayList<>();
        adapter = new GoMessageAdapter(_mActivity, messages);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by the host activity to learn which message type a successful refresh loaded.
     */
    public interface OnTypeChangeListener {
        void onTypeChanged(int type);
    }
}
