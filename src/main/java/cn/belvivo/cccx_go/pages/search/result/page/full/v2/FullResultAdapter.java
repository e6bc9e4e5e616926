/*
 * Adapter for the v2 full result list. Position 0 is a header (ResultHolder) that draws the user,
 * location and content parts from a whole SearchResultDTO, and every other position uses
 * ContentResultAdapter's ordinary content rows. The adapter reads the display mode and the
 * presenter from the owning FullResultPageController. setSearchResult must be called before
 * position 0 is bound, because the header reads searchResult directly.
 */
package cn.belvivo.cccx_go.pages.search.result.page.full.v2;

import android.content.Context;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.SearchResultDTO;
import cn.belvivo.cccx_go.pages.search.result.SearchResultContract;
import cn.belvivo.cccx_go.pages.search.result.page.content.ContentResultAdapter;
import cn.belvivo.cccx_go.pages.search.result.page.full.v1.FullResultContentPartController;
import cn.belvivo.cccx_go.pages.search.result.page.full.v1.FullResultUserPartController;
import cn.belvivo.cccx_go.pages.search.result.page.location.FullResultLocationPartController;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FullResultAdapter<T extends SearchResultDTO.ContentList> extends ContentResultAdapter<T> {
    /**
     * The owning page controller; it stays null with the one-argument constructor, yet
     * isPresenterMode and the header's findViews dereference it.
     */
    FullResultPageController fragment;
    /**
     * Written only by the header in presenter mode, as users + locations + contents. For example 2
     * + 1 + 3 gives 6.
     */
    int itemCount;
    SearchResultDTO searchResult;

    public FullResultAdapter(FullResultPageController fragment, Context context) {
        this(context);
        this.fragment = fragment;
    }

    public FullResultAdapter(Context context) {
        super(context);
    }

    @Override
    public ArrayList<GoFormatContentDTO> getDataList() {
        // Returns a new list built from the inherited data. For example [A, B, C] gives [B, C],
        // and empty data gives an empty list.
        ArrayList<GoFormatContentDTO> data = new ArrayList<>();
        int i=0;
        // the first entry is shown by the result header, so it is skipped
        for (SearchResultDTO.ContentList contentList : this.data) {
            if(i==0){
                i++;
                continue;
            }
            data.add(contentList);
        }
        return data;
    }

    public void setSearchResult(SearchResultDTO searchResult) {
        this.searchResult = searchResult;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // View type 0 gets the header layout; every other type falls through to the parent's
        // layout.
        switch (viewType) {
            case 0:
                return R.layout.fragment_search_full_other;
            case 1:
                return super.getItemLayoutId(viewType);
        }
        return super.getItemLayoutId(viewType);
    }

    @Override
    public int getItemType(int position) {
        // Only position 0 is type 0; for example, position 3 gives type 1.
        int itemViewType = 1;
        switch (position) {
            case 0:
                itemViewType = 0;
                break;
        }
        return itemViewType;
    }

    @Override
    protected BaseRecyclerAdapter<T>.BaseViewHolder createViewHolder(View view, int viewType) {
        BaseRecyclerAdapter.BaseViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new ResultHolder(view);
                break;
            default:
                holder = super.createViewHolder(view, viewType);
                break;
        }
        return holder;
    }

    public boolean isPresenterMode() {
        // Presenter mode means the controller's display mode equals 2.
        return fragment.getDisplayMode() == 2;
    }

    @Override
    public int getDefaultContentType() {
        return 1;
    }

    public FullResultPageController getFragment() {
        return fragment;
    }

    protected class ResultHolder extends BaseRecyclerAdapter.BaseViewHolder {
        /**
         * These fields are declared with v1 controller types but are filled with this package's
         * part controllers, which getContentPartController casts back.
         */
        FullResultContentPartController mContentPartController;
        FullResultLocationPartController mLocationPartController;
        FullResultUserPartController mUserPartController;

        public ResultHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            // All three parts are built over the same header view and share the page controller's
            // presenter, cast to SearchResultPresenter.
            mUserPartController = new UserPartController<>(itemView,
                    (SearchResultContract.SearchResultPresenter) fragment.getPresenter());
            mLocationPartController = new LocationPartController<>(itemView,
                    (SearchResultContract.SearchResultPresenter) fragment.getPresenter());
            mContentPartController = new ContentPartController<>(FullResultAdapter.this, itemView,
                    (SearchResultContract.SearchResultPresenter) fragment.getPresenter());
        }

        @Override
        protected void setHolderViews(Object data, int position) {
            // In presenter mode, a result with at most one content item and no users or locations
            // clears all three parts by binding null. For example, mode 2 with one content item
            // and two empty lists shows nothing.
            if (isPresenterMode() && searchResult.getContentList().size() <= 1 && CollectionUtils.isEmpty(searchResult.getUserList()) && CollectionUtils.isEmpty(searchResult.getLocationList())) {
                mUserPartController.bindUsers((List) null);
                mContentPartController.bindContents((List) null);
                mLocationPartController.bindLocations((List) null);
            } else {
                List<SearchResultDTO.UserList> userList = searchResult.getUserList();
                List<SearchResultDTO.ContentList> contentList = searchResult.getContentList();
                List<SearchResultDTO.LocationList> locationList = searchResult.getLocationList();
                mUserPartController.bindUsers(userList);
                mLocationPartController.bindLocations(locationList);
                // The content part gets the locations before bindContents runs, so they are
                // already present during that bind.
                mContentPartController.setLocations(locationList);
                mContentPartController.bindContents(contentList);
                if (isPresenterMode()) {
                    // The counts come from the part controllers after binding, not from the raw
                    // list sizes.
                    int userCount = mUserPartController.getUserCount();
                    int locationCount = mLocationPartController.getLocationCount();
                    int contentCount = mContentPartController.getContentCount();
                    itemCount = userCount + locationCount + contentCount;
                }
            }
        }

        @Override
        protected void setHolderListeners(Object data, int position) {

        }

        @Override
        protected void handleHolder(Object data, int position) {

        }

        public ContentPartController getContentPartController() {
            // This cast holds because findViews always assigns a ContentPartController.
            return (ContentPartController) mContentPartController;
        }
    }
}
