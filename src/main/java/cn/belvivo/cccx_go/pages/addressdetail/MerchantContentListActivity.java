/*
 * Shows a paged list of content items for one merchant, using the shared linked-list screen base
 * class for loading and paging. The merchant code arrives as an intent extra and is stored by
 * handleIntent. createRequest then sends it with the inherited pageIndex on each request.
 * extractList unpacks each response, hasMoreData decides whether another page may be fetched, and
 * convertToContents passes the items through unchanged. Tapping an item opens the recommendation
 * detail screen.
 */
package cn.belvivo.cccx_go.pages.addressdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.BaseRecyclerAdapter;
import cn.belvivo.cccx_go.base.common.CommonLinkedListActivity;
import cn.belvivo.cccx_go.api.ApiClient.GoApiService;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.GoFormatContentListDTO;
import cn.belvivo.cccx_go.pages.recommendationdetail.RecommendationDetailActivity;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@Route(path = "/go/merchant_content_list")
public class MerchantContentListActivity extends CommonLinkedListActivity<GoFormatContentDTO, GoFormatContentListDTO> {

    /**
     * Set from the intent in handleIntent and read by createRequest; it is null if the launching
     * intent carried no merchantCode extra.
     */
    private String merchantCode;

    public static void start(Context context, String merchantCode) {
        Intent intent = new Intent(context, MerchantContentListActivity.class);
        intent.putExtra("merchantCode", merchantCode);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void refreshLinkedList() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<GoFormatContentDTO> list) {
        ContentAroundAdapter contentAroundAdapter = new ContentAroundAdapter(context, list, true);
        contentAroundAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                // Passes the inherited page counter minus one along with the tapped position, so
                // for pageIndex 3 the detail screen receives 2.
                int clickPosition = pageIndex - 1;
                RecommendationDetailActivity.start(MerchantContentListActivity.this, MerchantContentListActivity.this,
                        position, clickPosition);

            }
        });
        return contentAroundAdapter;
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.go_merchant_content);
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton};
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        merchantCode = intent.getStringExtra("merchantCode");
    }

    @Override
    protected Observable<BaseEntity<GoFormatContentListDTO>> createRequest() {
        // merchantCode is only assigned in handleIntent, so a request built before that runs sends
        // null for the merchant.
        return GoApiService.getMerchantContentList(pageIndex, merchantCode).bind(this);
    }

    @Override
    protected boolean hasMoreData(GoFormatContentListDTO o) {
        // Further pages are requested only while the server response reports hasNext as true.
        return o.isHasNext();
    }

    @Override
    protected List<GoFormatContentDTO> extractList(GoFormatContentListDTO o) {
        return o.getList();
    }

    @Override
    protected List<GoFormatContentDTO> convertToContents(List<GoFormatContentDTO> list) {
        return list;
    }
}
