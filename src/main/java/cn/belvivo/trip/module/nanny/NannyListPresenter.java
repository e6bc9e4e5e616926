package cn.belvivo.trip.module.nanny;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.TripDto;
import cn.belvivo.trip.dto.UnionOrder;
import cn.belvivo.trip.module.TripListPresenter;
import cn.belvivo.trip.module.TripRepository;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.ArrayList;

/**
 * Presenter for the nanny (customer-service placed) order list: cursor paging over the union
 * orders on the root tab, page-number paging over one group's unstarted orders otherwise.
 */
public class NannyListPresenter extends TripListPresenter {

    private final TripRepository api;
    private final TripNannyListFragment fragment;

    /** Page number for the group query; starts at 1 and advances after each page received. */
    private int pageIndex = 1;

    /** Cursor the server returned for the union query; empty starts from the first page. */
    private String bizNumInfo = "";

    public NannyListPresenter(TripNannyListFragment fragment) {
        this.fragment = fragment;
        api = new TripRepository();
    }

    @Override
    public void start() {
    }

    /** Deletes an order (biz, orderNo); the fragment drops the selected row on success. */
    @Override
    public void loadOrders(String biz, String orderNo) {
        ApiCall.from(api.fetchOrderList(biz, orderNo)).bind(this)
                .subscribe(new DialogSubscriber<String>(fragment.getActivity(), true) {
                    @Override
                    protected void onFailed(int errCode, String error) {
                        super.onFailed(errCode, error);
                        fragment.removeSelectedOrder(false);
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.trip_toast_delete_success));
                        fragment.removeSelectedOrder(true);
                    }
                });
    }

    /** One page of a group's unstarted orders; a refresh starts again from page 1. */
    @Override
    public void onLoadResult(final boolean isLoadMore, String groupNo) {
        if (!UserPrefs.isLogin()) {
            return;
        }
        if (!isLoadMore) {
            pageIndex = 1;
        }
        ApiCall.from(api.fetchTripDetail(pageIndex + "", groupNo))
                .execute(new BaseBizSubscriber<TripDto>() {
                    @Override
                    protected void onCCSuccess(TripDto data) {
                        pageIndex++;
                        fragment.showOrders(isLoadMore, data.getInService(), data.getFinished(), true, "");
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        fragment.showOrders(isLoadMore, new ArrayList<UnionOrder>(), new ArrayList<UnionOrder>(), false, "");
                    }
                });
    }

    /** One page of the union order list; a refresh clears the cursor. */
    @Override
    public void setRefreshing(final boolean isLoadMore) {
        if (!UserPrefs.isLogin()) {
            return;
        }
        if (!isLoadMore) {
            bizNumInfo = "";
        }
        ApiCall.from(api.fetchTripInfo(bizNumInfo, "20", UserPrefs.getUser().getId()))
                .execute(new BaseBizSubscriber<TripDto>() {
                    @Override
                    protected void onCCSuccess(TripDto data) {
                        bizNumInfo = data.getBizNumInfo();
                        fragment.showOrders(isLoadMore, data.getInService(), data.getFinished(), true, "");
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        fragment.showOrders(isLoadMore, new ArrayList<UnionOrder>(), new ArrayList<UnionOrder>(), false, "");
                    }
                });
    }

    /** The nanny list has no per-order status check. */
    @Override
    public void cancelOrder(String biz, String orderNo, int position) {
    }

    /** The nanny list has no feedback entry to refresh. */
    @Override
    public void refreshOrders() {
    }
}
