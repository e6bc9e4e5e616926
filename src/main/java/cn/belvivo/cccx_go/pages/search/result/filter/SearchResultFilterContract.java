package cn.belvivo.cccx_go.pages.search.result.filter;

import cn.belvivo.cccx_go.BasePresenter;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;

/**
 * The search results' filter (/go/searchresult): the content tags the results can be narrowed to,
 * loaded when the page starts.
 */
public interface SearchResultFilterContract {

    interface SearchResultView {

        void onTagsLoaded(ContentTagsDTO tagsDTO);

        void onLoadFailed(String error);
    }

    abstract class Presenter extends BasePresenter<SearchResultView> {

        /** Loads the content tags; the view hears the tags or the failure. */
        public abstract void loadTags();
    }
}
