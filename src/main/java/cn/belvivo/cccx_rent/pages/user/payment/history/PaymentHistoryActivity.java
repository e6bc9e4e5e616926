/*
 * Shows the user's past payments as a paged list by supplying hooks to CommonListActivity.
 * createRequest builds the API call for the current pageNo, hasMore and extractList read each
 * PaymentListDto response, and createAdapter builds the adapter with spacer views and a click
 * handler. Tapping a row opens the payment detail route with that row's order code, bill code and
 * fee type.
 */
package cn.belvivo.cccx_rent.pages.user.payment.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.common.CommonListActivity;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.PaymentListDto;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.widget.view.RecycleVSpaceView;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@Route(path = "/rent/payment/history")
public class PaymentHistoryActivity extends CommonListActivity<PaymentListDto.PaymentListBean, PaymentListDto> {
    private PaymentHistoryAdapter adapter;

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context, ArrayList<PaymentListDto.PaymentListBean> arrayList) {
        // The click handler reads the tapped row from adapter.getData() rather than from the list
        // passed in; the adapter field is assigned on this line, before any click can arrive.
        adapter = new PaymentHistoryAdapter(context, arrayList, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PaymentListDto.PaymentListBean bean = adapter.getData().get(position);
                Router.build("/rent/payment/detail")
                        .withString("orderCode", bean.getOrderInfo().getOrderCode())
                        .withString("billCode",bean.getOrderInfo().getBillCode())
                        .withInt("feeType", bean.getOrderInfo().getFeeType())
                        .navigation();
            }
        });

        // Spacer views add 16dp above and 12dp below the rows, with dp2px converting each value to
        // pixels for the current screen density.
        adapter.addHeaderView(new RecycleVSpaceView(getContext()).setSpaceHeight(DensityUtil.dp2px(16.0F)));
        adapter.addFooterView(new RecycleVSpaceView(getContext()).setSpaceHeight(DensityUtil.dp2px(12.0F)));

        return adapter;
    }

    @Override
    protected String getPageTitle() {
        // Setting the empty-state text here is a side effect of building the title, so tvEmpty
        // must already be bound when the title is requested.
        tvEmpty.setText(R.string.payment_history_no_data);
        return getString(R.string.payment_history);
    }




    @Override
    protected Observable<BaseEntity<PaymentListDto>> createRequest() {
        // Asks for the page at pageNo with 20 rows per page; bindLifecycle ties the request to
        // this activity.
        return AuthInfoApi.getPaymentList(pageNo,20,2)
                .bindLifecycle(this);
    }

    @Override
    protected boolean hasMore(PaymentListDto data) {
        // The server's hasNext flag alone decides whether another page may be requested.
        return data.hasNext();
    }

    @Override
    protected List<PaymentListDto.PaymentListBean> extractList(PaymentListDto data) {
        return data.getList();
    }


}
