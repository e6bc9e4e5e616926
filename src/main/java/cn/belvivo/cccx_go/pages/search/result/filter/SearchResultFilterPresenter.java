/*
 * Requests the content tags from the Go API when started and on each loadTags call, then reports
 * the tags or the failure message to the attached view.
 */
package cn.belvivo.cccx_go.pages.search.result.filter;

import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.ContentTagsDTO;
import cn.belvivo.common.network.ApiCallback;

/**
 * Loads the content tags of the search results' filter (go/getContentTags) when the page starts,
 * and again on demand.
 */
public class SearchResultFilterPresenter extends SearchResultFilterContract.Presenter {

    @Override
    public void start() {
        loadTags();
    }

    @Override
    public void loadTags() {
        ApiClient.GoApiService.getContentTags().bindLifecycle(this).subscribe(new ApiCallback<ContentTagsDTO>(false) {
            @Override
            protected void onCCSuccess(ContentTagsDTO data) {
                // If no view is attached when the answer arrives, the tags are dropped.
                if (view != null) {
                    view.onTagsLoaded(data);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // Only the message reaches the view; the code is not passed on.
                if (view != null) {
                    view.onLoadFailed(message);
                }
            }
        });
    }
}
