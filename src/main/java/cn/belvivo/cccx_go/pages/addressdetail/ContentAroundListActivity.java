/*
 * Shows a paged list of content near a location, reached by the router path /go/nearContent or by
 * start(). The launching intent carries latitude, longitude, address and real name, and
 * handleIntent copies them into fields. createRequest sends those fields with the current
 * pageIndex to fetch one page. hasMoreData and extractList then split each response, and its items
 * go unchanged to ContentAroundAdapter. Tapping a row opens the recommendation detail for that
 * position and page, and the back button finishes the activity.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonLinkedListActivity;
import cn.belvivo.cccx_go.dto.ContentAroundListDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@Route(path = "/go/nearContent")
public class ContentAroundListActivity extends
        CommonLinkedListActivity<GoFormatContentDTO, ContentAroundListDTO> {
    private double latitude;
    private double longitude;
    private String address;
    private String realName;

    /**
     * Packs the location query into extras under the same keys that handleIntent reads back.
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity, so that case sets it.
     */
    public static void start(Context context, double latitude, double longitude,
                             String address, String realName) {
        Intent intent = new Intent(context, ContentAroundListActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        intent.putExtra("realName", realName);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<GoFormatContentDTO> data) {
        ContentAroundAdapter adapter = new ContentAroundAdapter(context, data);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object info) {
                // pageIndex is read at tap time, and the detail screen gets one less than it. With
                // pageIndex at 3, the detail screen is started with page 2.
                int page = pageIndex - 1;
                RecommendationDetailActivity.start(ContentAroundListActivity.this,
                        ContentAroundListActivity.this, position, page);
            }
        });
        adapter.setFooterBackground(R.color.go_white);
        return adapter;
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.go_near_content);
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton};
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Missing coordinates default to 0, and missing strings stay null; createRequest passes
        // both as they are.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        address = intent.getStringExtra("address");
        realName = intent.getStringExtra("realName");
    }

    @Override
    protected Observable<BaseEntity<ContentAroundListDTO>> createRequest() {
        // pageIndex is inherited from the base class, so each call builds the request for
        // whichever page that field holds at the moment.
        return ApiClient.GoApiService.getContentAroundList(latitude, longitude, address, realName, pageIndex).bind(this);
    }

    @Override
    protected boolean hasMoreData(ContentAroundListDTO data) {
        // Paging continues only while the response's hasNext flag is true.
        return data.isHasNext();
    }

    @Override
    protected List<GoFormatContentDTO> extractList(ContentAroundListDTO data) {
        return data.getContentList();
    }

    @Override
    protected List<GoFormatContentDTO> convertToContents(List<GoFormatContentDTO> data) {
        // The items already arrive as GoFormatContentDTO, so the list is returned as it is.
        return data;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onClick(View v) {
        // backButton is the only view listed in getClickableViews, and it is the only click this
        // method acts on.
        if (v == backButton) {
            finish();
        }
    }
}
