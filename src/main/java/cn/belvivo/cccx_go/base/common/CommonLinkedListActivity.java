/*
 * Connects a paged list activity to a detail page through the LinkedPageListener calls. Load
 * results and errors from the base class go to the detailCallback given by loadPage, as detail
 * lists built by convertToContents, and getListState hands over the whole loaded list with
 * hasMore. The detail page reports back through reportDetail, removeRecord and reportEvent, which
 * update dataList and the adapter rows.
 */
package cn.belvivo.cccx_go.base.common;

import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import cn.belvivo.cccx_go.data.ContentRequestBuilder;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonLinkedListActivity<T, V> extends CommonListActivity<T, V> implements RecommendationDetailActivity.LinkedPageListener {


    @Override
    protected boolean handleLoadError(boolean isRefresh, int code, String msg) {
        // The callback hears of the failure before the base class shows its error pane.
        if (detailCallback != null) {
            detailCallback.onError(code, msg);
        }
        return super.handleLoadError(isRefresh, code, msg);
    }

    @Override
    protected void handleLoadResult(boolean isRefresh, V response) {
        // Base handling runs first so hasMore already reflects this response when forwarded.
        super.handleLoadResult(isRefresh, response);
        if (response != null) {
            List<T> list = extractList(response);
            // Empty pages are forwarded as an empty list.
            if (!CollectionUtils.isEmpty(list)) {
                if (detailCallback != null) {
                    detailCallback.onDataLoaded(CountFormatter.toDetailList(convertToContents(list)), hasMore);
                }
            } else if (detailCallback != null) {
                detailCallback.onDataLoaded(CountFormatter.toDetailList(new ArrayList<GoFormatContentDTO>()), hasMore);
            }
        }
    }

    protected RecommendationDetailActivity.PageDataCallback detailCallback;

    @Override
    public ContentRequestBuilder getListState() {
        return ContentRequestBuilder.builder().loadMoreEnabled(true).list(CountFormatter.toDetailList(convertToContents(dataList))).hasNext(hasMore).build();
    }

    protected abstract List<GoFormatContentDTO> convertToContents(List<T> data);

    /** The hook of the pages written against this list: loads the list again from its first page. */
    public void refreshLinkedList() {
        refreshData();
    }

    @Override
    public void loadPage(int page, RecommendationDetailActivity.PageDataCallback callback, boolean requireDetailInit) {
        // requireDetailInit becomes loadData's refresh flag: true reloads from page 1, false
        // appends the next page.
        detailCallback = callback;

        loadData(requireDetailInit);
    }

    @Override
    public void release() {
        // Drops the callback so later results are no longer forwarded.
        detailCallback = null;
    }

    @Override
    public void reportEvent(int i, String s) {
        layoutManager.scrollToPositionWithOffset(i,0);
    }

    @Override
    public void reportDetail(int stat, boolean b, int i, int position, String s) {
        List<GoFormatContentDTO> list = convertToContents(dataList);
        GoFormatContentDTO dto = list.get(position);
        // stat 0 updates likes, 1 collections, 2 comments; other values only rebind the row.
        // position must index both dataList and the adapter.
        if(stat == 0){
            dto.isLiked = b;
            dto.stat.like = i;
        } else if(stat == 1){
            dto.isCollected = b;
            dto.stat.collection = i;
        } else if(stat == 2){
            dto.stat.comment = i;
        }

        adapter.notifyItemChanged(position);
    }

    @Override
    public void removeRecord(int i, String s) {
        // The range change rebinds the rows after i, which each moved up by one.
        dataList.remove(i);
        adapter.notifyItemRemoved(i);
        adapter.notifyItemRangeChanged(i,dataList.size());
    }


}
