/*
 * One page of the nearby pager: a paged, refreshable list of content for one tagCode, loaded from
 * getNearbyContents with the location from AppConfig. Without a location, visibility hints and
 * listener setup are not passed to the base class, createRequest returns null, and a "no location"
 * view with a button to the system location settings sits over the list. onResume retries once a
 * location exists. Paging sends pageIndex along with the pageCursor saved from the previous
 * response, and the cursor is cleared for page 1. Clicks on items of type 1 or 3 open
 * RecommendationDetailActivity.
 */
package cn.belvivo.cccx_go.pages.near;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonLinkedListFragment;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.cccx_go.widgets.GoSimpleFooter;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ViewUtil;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class GoNearbyBaseFragment extends CommonLinkedListFragment<GoFormatContentDTO, GoFormatContentListDTO> {
    /**
     * From the "tagCode" argument; null for the "all" page.
     */
    private String tagCode;
    /**
     * Cursor saved from the latest response and sent with the next page request.
     */
    private String pageCursor;

    private View emptyLocationView;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Without a location the call is dropped, so the base class is not told about visibility
        // changes.
        if (AppConfig.getLocation() != null) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    protected void initListeners() {
        if (AppConfig.getLocation() != null) {
            super.initListeners();
        }
    }

    @Override
    protected Observable<BaseEntity<GoFormatContentListDTO>> createRequest() {
        Observable<BaseEntity<GoFormatContentListDTO>> request = null;

        LocationInfo locationInfo = AppConfig.getLocation();
        if (locationInfo != null) {
            // Page 1 is requested with a null cursor, and each later page with the cursor from the
            // previous response. Example: after page 2 returns cursor C, page 3 sends C, and a
            // request for page 1 sends null.
            if (pageIndex == 1) {
                //回到第一页的时候清空pageCursor
                pageCursor = null;
            }

            request = ApiClient.GoApiService.getNearbyContents(
                    locationInfo.getLat(), locationInfo.getLng(),
                    tagCode, pageIndex, ViewUtil.dpToPx(130.0F), pageCursor).bindLifecycle(this);
        }

        // Null when there is no location.
        return request;
    }

    @Override
    protected boolean parseHasMore(GoFormatContentListDTO data) {
        return data.hasNext;
    }

    @Override
    protected List<GoFormatContentDTO> extractList(GoFormatContentListDTO data) {
        return data.contentList;
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        GoSimpleFooter goSimpleFooter = new GoSimpleFooter(_mActivity);
        // The footer's no-more-data text is replaced by the go_empty_string resource.
        goSimpleFooter.setNoMoreDataResId(R.string.go_empty_string);
        refreshLayout.setRefreshFooter(goSimpleFooter);

        this.noDataImage.setImageResource(R.drawable.go_common_img_noncontent);
        this.noDataText.setText(_mActivity.getResources().getString(R.string.go_near_no_date));

        //未定位empty view
        emptyLocationView = View.inflate(_mActivity, R.layout.go_common_no_location, null);
        containerFrame.addView(emptyLocationView);
        emptyLocationView.findViewById(R.id.common_no_location_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                _mActivity.startActivity(intent);
            }
        });

        // Visibility is decided once here. Only onResume hides it later, and nothing in this class
        // shows it again.
        if (AppConfig.getLocation() == null) {
            emptyLocationView.setVisibility(View.VISIBLE);
        } else {
            emptyLocationView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handleData(boolean isRefresh, GoFormatContentListDTO data) {
        // The base class handles the list first, then the cursor is saved. Null data keeps the
        // previous cursor.
        super.handleData(isRefresh, data);

        if (data != null) {
            pageCursor = data.pageCursor;
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected List<GoFormatContentDTO> convertToContents(List<GoFormatContentDTO> list) {
        return list;
    }

    @Override
    protected void handleArguments(Bundle args) {
        this.tagCode = args.getString("tagCode");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Retries the load when the user returns with a location after the "no location" view was
        // shown, and hides that view.
        if (emptyLocationView != null && emptyLocationView.getVisibility() == View.VISIBLE) {
            if (AppConfig.getLocation() != null) {
                initListeners();
                emptyLocationView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, final ArrayList<GoFormatContentDTO> items) {
        GoNearbyAdapter adapter = new GoNearbyAdapter(context, items);
        // items is the same list the adapter displays. It is converted to detail DTOs, and the
        // clicked item's contentCode is looked up among types 1 and 3. A match only gates the
        // call: the activity receives the adapter position and pageIndex - 1, not
        // showPagerPosition.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GoFormatContentDTO>() {
            @Override
            public void onItemClick(View itemView, int position, GoFormatContentDTO data) {
                if (data != null && isSupportedContentType(data.contentType)) {
                    //取出包含图文视频的列表
                    ArrayList<RecommendationDetailDTO> drawContents = CountFormatter.toDetailList(items);
                    //待展示的索引
                    int showPagerPosition = indexOfContent(drawContents, data);

                    if (showPagerPosition >= 0) {
                        RecommendationDetailActivity.start(getActivity(), GoNearbyBaseFragment.this, position, pageIndex - 1);
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    private boolean isSupportedContentType(int contentType) {
        // Same type set that indexOfContent searches, 1 and 3.
        return contentType == 3 || contentType == 1;
    }

    /**
     * Linear scan for the first entry of type 1 or 3 whose contentCode equals the item's. Returns
     * -1 for a null item, an empty list or no match. Example: types [2, 1, 3] with the code
     * matching the last entry gives 2.
     */
    private int indexOfContent(ArrayList<RecommendationDetailDTO> contents, GoFormatContentDTO item) {
        int index = -1;
        if (item == null || CollectionUtils.isEmpty(contents)) {
            return index;
        }
        for (int i = 0; i < contents.size(); i++) {
            RecommendationDetailDTO cur = contents.get(i);
            if (cur.contentType == 1 || cur.contentType ==3 ) {
                if (item.contentCode.equals(cur.getContentCode())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
