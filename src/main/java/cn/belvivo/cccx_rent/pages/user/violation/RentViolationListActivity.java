/*
 * Shows the rental violation list, paged through CommonListActivity hooks: a request at pageNo, a
 * hasNext check and list extraction from RentViolationListDto. Tapping a row opens the violation
 * detail screen for a result under REQUEST_CODE_DETAIL, carrying the row's order code and
 * violation detail code. When that screen returns RESULT_OK with key_should_refresh set to true,
 * onActivityResult calls refresh() to reload the list.
 */
package cn.belvivo.cccx_rent.pages.user.violation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.common.CommonListActivity;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.base.recyclerview.SpaceItemDecoration;
import cn.belvivo.cccx_rent.dto.RentViolationListDto;
import cn.belvivo.common.utils.DensityUtil;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 违章列表
 *
 */
@Route(path = "/rent/violation/list")
public class RentViolationListActivity extends CommonListActivity<RentViolationListDto.ListBean, RentViolationListDto> {
    /**
     * This request code ties the detail screen's result to this list. onActivityResult acts only
     * when it matches.
     */
    public static final int REQUEST_CODE_DETAIL = 1000;

    /**
     * The listener is created with the activity but reads the adapter field, which createAdapter
     * assigns before any row can be clicked. It looks up both codes by position through
     * adapter.getItem.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            String orderCode = adapter.getItem(position).getOrderCode();
            String workFlowCode = adapter.getItem(position).getViolationDetailCode();
            Router.build("/rent/violation/detail")
                    .withString("orderCode", orderCode)
                    .withString("workFlowCode", workFlowCode)
                    .navigation(activity, REQUEST_CODE_DETAIL);
        }
    };

    private ViolationListAdapter adapter;


    @Override
    protected void onStart() {
        super.onStart();
        // The page event is recorded on every start, including each return from the detail screen.
        StatTracker.track("M000065", null);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<RentViolationListDto.ListBean> arrayList) {
        adapter = new ViolationListAdapter(context, arrayList);
        // Spacing comes from an item decoration on the RecyclerView rather than header or footer
        // views. It is given 16dp and 12dp, each converted to pixels by dp2px.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(16.0F), DensityUtil.dp2px(12.0F)));
        adapter.setOnItemClickListener(itemClickListener);
        return adapter;
    }

    @Override
    protected String getPageTitle() {
        // The empty-state text is set as a side effect of building the title.
        tvEmpty.setText(R.string.violation_data_empty);
        return getResources().getString(R.string.violation_list_title);
    }

    @Override
    protected Observable<BaseEntity<RentViolationListDto>> createRequest() {
        // Each request fetches 20 rows for the current pageNo and is bound to this activity's
        // lifecycle.
        return AuthInfoApi.getViolationList(pageNo, 20).bindLifecycle(this);
    }

    @Override
    protected boolean hasMore(RentViolationListDto data) {
        return data.isHasNext();
    }

    @Override
    protected List<RentViolationListDto.ListBean> extractList(RentViolationListDto data) {
        return data.getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes and request codes are ignored. On RESULT_OK with this request code,
        // data is read directly, so the detail screen must return an Intent in that case.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_DETAIL:
                    //详情页要求刷新时更新列表
                    if (data.getBooleanExtra("key_should_refresh", false)) {
                        // refresh() is the base list's reload; it runs only when the detail screen
                        // asked for it with key_should_refresh.
                        refresh();
                    }
                    break;
            }
        }
    }
}
