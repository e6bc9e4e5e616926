/*
 * Drives the bill payment page. Each request method fetches through a BillRepository, binds the
 * call to this presenter's lifecycle and pushes the result into the PayFragment given at
 * construction. The bill query is the central flow: one business code means the order is already
 * paid, and another triggers bounded retries. Coupons, driver menu and settlement each update one
 * part of the view, and requestSettle either opens the cashier or reports payment as done. The
 * retry counter is the only state kept between calls.
 */
package cn.belvivo.valet.pages.order.pay.bill;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.adapter.DriverMenuAdapter;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.valet.convert.ModelAdapters;
import cn.belvivo.valet.helper.PriceUtil;
import cn.belvivo.valet.model.api.ApiBillInfo;
import cn.belvivo.valet.model.api.ApiCoupon;
import cn.belvivo.valet.model.api.ApiSettleOrderBillInfo;
import cn.belvivo.valet.model.ui.PayBillInfo;
import cn.belvivo.valet.pages.order.pay.PayFragment;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

public class PayPresenter extends BasePayPresenter {

    /**
     * Counts consecutive bill retries caused by business code 100005. It is reset to 0 only when
     * the retries run out or in onFailed.
     */
    private int retryCount;
    private BillRepository repo;
    private PayFragment view;

    public PayPresenter(PayFragment view) {
        this.view = view;
        this.repo = new BillRepository();
    }

    /**
     * 请求计费结果
     *
     * @param orderNo 主订单号
     */
    public void requestBill(final String orderNo, final String orderSerialNo, final boolean agreed) {
        // Without a stored user no bill is requested and the view gets no callback, so it stays in
        // whatever state it had.
        User mUser = UserPrefs.getUser();
        if (mUser == null) {
            return;
        }

        repo.fetchBillInfo(orderNo, orderSerialNo, agreed, mUser.getId())
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<ApiBillInfo>() {

                    @Override
                    protected void onCCSuccess(ApiBillInfo data) {
                        // A null adapter result shows the error view. A result without an order
                        // number gets the one this request was made with.
                        PayBillInfo payBillInfo = ModelAdapters.getBillInfoAdapter().convert(data);
                        if (payBillInfo != null) {
                            if (TextUtils.isEmpty(payBillInfo.getOrderNo())) {
                                payBillInfo.setOrderNo(orderNo);
                            }
                            view.bindPayBillInfo(payBillInfo);
                        } else {
                            view.showErrorView();
                        }
                    }

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Returning true marks the code as handled, so the base subscriber's
                        // default error handling is skipped. Other codes fall through to it.
                        switch (entity.code) {
                            // This code leads straight to the payment-success state instead of
                            // showing an error.
                            case 200016:
                                view.handlePaySuccess();
                                return true;
                            case 100005:
                                // 最多重试 3 次
                                if (++retryCount <= 3) {
                                    // retryCount is incremented before the check. Starting from 0,
                                    // the 1st, 2nd and 3rd time this branch is reached the bill is
                                    // re-requested (4 requests in all); the 4th time resets the
                                    // count and shows the error view.
                                    requestBill(orderNo, orderSerialNo, agreed);
                                } else {
                                    retryCount = 0;
                                    view.showErrorView();
                                }
                                return true;
                            default:
                                return super.onBizError(entity);
                        }
                    }

                    @Override
                    protected void onFailed(int errCode, String errMessage) {
                        // The base handling runs first. Clearing the counter then lets a later
                        // requestBill start a fresh count of three retries.
                        super.onFailed(errCode, errMessage);

                        retryCount = 0;
                        view.showErrorView();
                    }
                });
    }

    /**
     * 请求优惠券数量
     *
     * @param orderNo 主订单号
     */
    public void requestCoupon(String orderNo) {
        // Like the other requests this one is bound to the lifecycle, so its callback does not
        // reach the view after the page is gone.
        repo.fetchCoupon(PriceUtil.parseCents(orderNo))
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<ApiCoupon>() {

                    @Override
                    protected void onCCSuccess(ApiCoupon data) {
                        if (data == null) {
                            return;
                        }
                        int ableCount = data.getAbleCounts();
                        view.setCouponCount(ableCount);
                    }
                });
    }

    /**
     * 请求司机菜单
     *
     * @param orderNo 主订单号
     */
    public void requestDriverMenu(String orderNo, final String orderSerialNo, int priceAdjust) {
        User mUser = UserPrefs.getUser();
        // A missing user still sends the request, with an empty token.
        String tokenId = mUser != null ? mUser.getToken() : "";

        repo.fetchDriverMenu(orderNo, orderSerialNo, priceAdjust, 3, tokenId)
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
                    @Override
                    protected void onFailed(int errCode, String errMessage) {
                        super.onFailed(errCode, errMessage);
                        view.resetDriverMenu();
                    }

                    @Override
                    protected void onCCSuccess(List<DriverMenu> data) {
                        // A null or empty list and a failed request both clear the driver menu, so
                        // in those cases it does not keep showing a previous list.
                        if (!CollectionUtils.isEmpty(data)) {
                            List<DriverMenuInfo> driverMenuInfos =
                                    new DriverMenuAdapter().convert(data);
                            view.setDriverMenuList(driverMenuInfos);
                        } else {
                            view.resetDriverMenu();
                        }
                    }
                });
    }

    /**
     * 下唤起支付单
     *
     * @param orderNo 主订单号
     */
    public void requestSettle(final String orderNo) {
        repo.fetchSettleBill(orderNo)
                .bindLifecycle(this)
                .subscribe(new ActivityBizSubscriber<ApiSettleOrderBillInfo>(view.getActivity(), true) {
                    @Override
                    protected void onCCSuccess(ApiSettleOrderBillInfo data) {
                        if (data == null) {
                            return;
                        }
                        // Bill status 1 passes the pay token and cashier bill number to startUxPay
                        // with an empty third argument. Any other status ends in the success
                        // state, and a null body does nothing.
                        if (data.getBillStatus() == 1) {
                            String payToken = data.getPayToken();
                            String tradeNo = data.getCashierBillNo();
                            view.startUxPay(payToken, tradeNo, "");
                        } else {
                            view.handlePaySuccess();
                        }
                    }
                });
    }

    /**
     * No data is loaded here; loading happens only through the request methods.
     */
    @Override
    public void start() {

    }
}
