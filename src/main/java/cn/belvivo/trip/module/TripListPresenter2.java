/*
 * Fetches trip order data through TripRepository and reports each result back to the TripFragment
 * given at construction. Two paged loads feed fragment.showOrders. onLoadResult pages by a numeric
 * index for one order group. setRefreshing pages by the bizNumInfo cursor the server returns, and
 * also attaches each order's raw JSON and a condition key. The other methods each make one request
 * and report to a single fragment callback. pageIndex and bizNumInfo are the only state kept
 * between calls, and each is reset when a call is not a load-more.
 */
package cn.belvivo.trip.module;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.TripDto;
import cn.belvivo.trip.dto.UnionOrder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

import java.util.ArrayList;
import java.util.List;

public class TripListPresenter2 extends TripListPresenter {

    private final TripRepository api;
    private final TripFragment fragment;

    /**
     * Next page to request in onLoadResult. It starts at 1, goes back to 1 on a fresh load and
     * advances only after a successful page, so a failed page is asked for again with the same
     * index.
     */
    private int pageIndex = 1;

    /**
     * Paging cursor for setRefreshing: empty asks for the first page, and each successful response
     * replaces it with the server's bizNumInfo for the next page.
     */
    private String bizNumInfo = "";

    public TripListPresenter2(TripFragment fragment) {
        this.fragment = fragment;
        api = new TripRepository();
    }

    @Override
    public void start() {
    }

    @Override
    public void loadOrders(String phone, final String orderNo) {
        // Both outcomes end in fragment.onOrderDeleted: false after the base subscriber's failure
        // handling, and true after the delete-success toast.
        ApiCall.from(api.fetchOrderList(phone, orderNo)).bind(this)
                .subscribe(
                        new DialogSubscriber<String>(fragment.getActivity(), true) {
                            @Override
                            protected void onFailed(int errCode, String error) {
                                super.onFailed(errCode, error);
                                fragment.onOrderDeleted(false);
                            }

                            @Override
                            protected void onCCSuccess(String data) {
                                ToastUtil.showMessage(CommonUtil.getContext().getString(R.string.trip_toast_delete_success));
                                fragment.onOrderDeleted(true);
                            }
                        });
    }

    @Override
    public void onLoadResult(final boolean isLoadMore, String groupNo) {
        // Without a logged-in user no request is made and the fragment gets no callback.
        if (!UserPrefs.isLogin()) {
            return;
        }
        if (!isLoadMore) {
            pageIndex = 1;
        }
        // The page index is sent as a string; for example, a load-more after pages 1 and 2
        // succeeded sends "3".
        ApiCall.from(api.fetchTripDetail(pageIndex + "", groupNo))

                .execute(new BaseBizSubscriber<TripDto>() {
                    @Override
                    protected void onCCSuccess(TripDto data) {

                        List<UnionOrder> starList = data.getInService();
                        List<UnionOrder> endList = data.getFinished();

                        pageIndex++;
                        fragment.showOrders(false, starList, endList, true, "");
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        // On failure the fragment gets two empty lists with succ false, and
                        // deciding what to show is left to it.
                        fragment.showOrders(false, new ArrayList<UnionOrder>(), new ArrayList<UnionOrder>(), false, "");
                    }
                });
    }

    @Override
    public void setRefreshing(boolean isLoadMore) {
        if (!UserPrefs.isLogin()) {
            return;
        }

        // A fresh load drops the cursor so the request starts from the first page.
        if (!isLoadMore) {
            bizNumInfo = "";
        }

        TrackUtil2.trackEvent("F1001942");
        // Asks for 20 orders per page for the current user; getUser() is only reached after the
        // isLogin check above has passed.
        ApiCall.from(api.fetchTripInfo(bizNumInfo, "20", UserPrefs.getUser().getId()))
                .execute(new BaseBizSubscriber<TripDto>() {

                    @Override
                    protected void onCCSuccess(TripDto data) {
                        TrackUtil2.trackEvent("F1001943");
                        List<UnionOrder> starList = data.getInService();
                        List<UnionOrder> endList = data.getFinished();

                        String conditionKey = "";
                        // The cursor is stored before the raw-JSON parsing below, so a parse
                        // failure does not stop paging from advancing.
                        bizNumInfo = data.getBizNumInfo();
                        try {
                            // The raw body is parsed again to reach each order's JSON object,
                            // taken from the "inService" and "finished" arrays under "data".
                            JSONObject jsontemp = JSON.parseObject(data.getOriginData());
                            JSONObject originDataObj = null;
                            if (jsontemp != null) {
                                originDataObj = JSON.parseObject(jsontemp.getString("data"));
                            }
                            if (originDataObj != null) {
                                String inService = originDataObj.getString("inService");
                                String finished = originDataObj.getString("finished");
                                List<JSONObject> starListData = JSON.parseArray(inService, JSONObject.class);
                                List<JSONObject> endListData = JSON.parseArray(finished, JSONObject.class);
                                if (!CollectionUtils.isEmpty(starList)) {
                                    // Raw objects are attached by index only when both lists have
                                    // the same length. With 3 typed and 3 raw in-service orders,
                                    // order i gets raw entry i; with 3 typed and 2 raw, none are
                                    // attached.
                                    if (!CollectionUtils.isEmpty(starListData) && starList.size() == starListData.size()) {
                                        for (int i = 0; i < starList.size(); i++) {
                                            starList.get(i).setOriginData(starListData.get(i).toJSONString());
                                        }
                                    }
                                }

                                // The same index pairing is done for finished orders and checked
                                // on its own, so one list can be paired while the other is not.
                                if (!CollectionUtils.isEmpty(endList) && !CollectionUtils.isEmpty(endListData) && endList.size() == endListData.size()) {
                                    for (int i = 0; i < endList.size(); i++) {
                                        endList.get(i).setOriginData(endListData.get(i).toJSONString());
                                    }
                                }
                                // Looks up the key for the "journeyListBottomRight" slot in the
                                // dynamicProtocolDTO field; it stays empty if the raw data is
                                // missing or any step above throws.
                                conditionKey = DynamicConditionUtils.findOpenConditionKey(originDataObj.getString("dynamicProtocolDTO"), "journeyListBottomRight");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // succ is true here even when both lists are empty.
                        fragment.showOrders(true, starList, endList, true, conditionKey);

                    }

                    @Override
                    protected boolean onBizError(BaseEntity data) {
                        // A business error records its own tracking event, then keeps the base
                        // handling and its return value.
                        TrackUtil2.trackEvent("F5995730");
                        return super.onBizError(data);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        TrackUtil2.trackEvent("F1001944");
                        super.onFailed(code, message);
                        // A failure records a tracking event and hands the fragment empty lists
                        // with succ false.
                        fragment.showOrders(true, new ArrayList<UnionOrder>(), new ArrayList<UnionOrder>(), false, "");
                    }
                });
    }

    @Override
    public void cancelOrder(String triId, final String orderNo, final int position) {
        // Reads the order's status and passes it to fragment.onPageChanged together with the
        // caller's orderNo and list position.
        ApiCall.from(api.fetchOrderStatus(triId, orderNo)).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity data) {
                        // The base handling runs, but false is returned whatever it answers.
                        super.onBizError(data);
                        return false;
                    }

                    // Left empty without calling super, so the base subscriber's failure handling
                    // does not run for this request.
                    @Override
                    protected void onFailed(int code, String message) {

                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject result = JSON.parseObject(data);
                        // fastjson's getIntValue yields 0 when the "status" key is absent.
                        fragment.onPageChanged(orderNo, position, result.getIntValue("status"));
                    }
                });
    }

    @Override
    public void refreshOrders() {
        // Skipped when there is no user or the AppSettings switch is off.
        if (UserPrefs.getUser() == null || !AppSettings.isTuCaoSwitchOpen()) {
            return;
        }

        ApiCall.from(api.fetchOrderNotice(UserPrefs.getUser().getPhone())).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        JSONObject object = JSON.parseObject(data);
                        // An empty string is passed when the body does not parse to an object.
                        String empNo = object != null ? object.getString("empNo") : "";
                        fragment.updateTucaoEntry(empNo);
                    }
                });
    }
}
