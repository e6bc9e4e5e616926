package cn.belvivo.cccx_go.pages.search.result.page.content;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.SearchResultPresenter2;
import cn.belvivo.cccx_go.pages.search.result.page.BaseResultPresenter;
import cn.belvivo.cccx_go.pages.search.result.page.BaseSearchResultFragment;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.List;

/**
 * The contents tab of the search results: the contents holding the keyword, a page at a time (the
 * next page when the list is scrolled to its end and there is one), "nothing found" when there are
 * none, the search's failure as a message; the tags the results can be narrowed to over the list.
 */
public class ContentResultPresenter<T extends SearchResultDTO.ContentList> extends BaseResultPresenter {

    /** The search type of this tab (its title position in the results' adapter). */
    static final int TYPE_CONTENT = 1;

    private final BaseSearchResultFragment page;
    private final SearchResultPresenter2 searchPresenter;
    private final RecyclerView list;
    private final TextView emptyView;
    private final LinearLayout tagsView;
    private final ContentResultAdapter<T> adapter;
    private String keyword;
    /** The page shown last, and the page asked for. */
    private int pageIndex;
    private int requestedPage;
    private boolean hasNext;
    private boolean loading;

    public ContentResultPresenter(BaseSearchResultFragment page, SearchResultContract.SearchResultPresenter presenter) {
        this.page = page;
        this.searchPresenter = (SearchResultPresenter2) presenter;
        View root = page.getView();
        list = root.findViewById(R.id.go_search_result_list);
        emptyView = root.findViewById(R.id.go_search_result_empty);
        tagsView = root.findViewById(R.id.go_search_result_tags);
        adapter = createAdapter(page.getContext());
        list.setLayoutManager(new LinearLayoutManager(page.getContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && hasNext && !loading) {
                    load(pageIndex + 1);
                }
            }
        });
    }

    /** The search type of the tab (the article tab's differs). */
    protected int getType() {
        return TYPE_CONTENT;
    }

    protected ContentResultAdapter<T> createAdapter(Context context) {
        return new ContentResultAdapter<>(context);
    }

    /** The tab's rows of an answer, and whether it has a next page. */
    @SuppressWarnings("unchecked")
    protected List<T> results(SearchResultDTO searchResultDTO) {
        return (List<T>) (List) searchResultDTO.getContentList();
    }

    protected boolean hasNext(SearchResultDTO searchResultDTO) {
        return searchResultDTO.isContentHasNext();
    }

    @Override
    public void search(String keyword) {
        this.keyword = keyword;
        load(1);
    }

    private void load(int pageIndex) {
        loading = true;
        requestedPage = pageIndex;
        searchPresenter.search(getType(), keyword, pageIndex, page);
    }

    /** A hidden tab stops its list's scrolling (and with it the loading of more). */
    @Override
    public void pause() {
        list.stopScroll();
    }

    @Override
    public void refresh() {
        search(keyword);
    }

    @Override
    public void onSearchResult(int type, SearchResultDTO searchResultDTO, String keyword) {
        // an answer for a keyword searched before the current one is dropped
        if (type != getType() || keyword == null || !keyword.equals(this.keyword)) {
            return;
        }
        loading = false;
        List<T> contents = searchResultDTO == null ? null : results(searchResultDTO);
        hasNext = searchResultDTO != null && hasNext(searchResultDTO);
        pageIndex = requestedPage;
        if (pageIndex <= 1) {
            adapter.setData(contents);
        } else if (!CollectionUtils.isEmpty(contents)) {
            adapter.addData(contents);
        }
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageResult(int type, String message, String keyword) {
        if (type != getType()) {
            return;
        }
        loading = false;
        page.showMessage(message);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchEvent(String keyword, String event) {
    }

    /** The tags over the list, one a label. */
    public void showTags(List<ContentTagsDTO.TagInfosBean> tagInfosBeanList) {
        tagsView.removeAllViews();
        if (tagInfosBeanList == null) {
            return;
        }
        for (ContentTagsDTO.TagInfosBean tag : tagInfosBeanList) {
            TextView label = new TextView(page.getContext());
            label.setText(tag.getTagName());
            label.setPadding(0, 0, 24, 0);
            tagsView.addView(label);
        }
    }
}
