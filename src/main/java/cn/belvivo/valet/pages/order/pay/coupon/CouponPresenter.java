/*
 * Fills a coupon selection dialog with the order's coupons. requestCoupons fetches them through a
 * BillRepository, and toCouponInfos turns each server coupon into a display model from its UMP
 * details and its JSON extension string. The list and the server's usable count then go to
 * showList. A null response or a failed request ends in showError. Display fields missing from the
 * JSON come out as null, empty or default values rather than causing an error.
 */
package cn.belvivo.valet.pages.order.pay.coupon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponListAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.util.DateFormats;
import cn.belvivo.valet.helper.PriceUtil;
import cn.belvivo.valet.model.api.ApiCoupon;
import cn.belvivo.valet.pages.order.pay.bill.BillRepository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CouponPresenter extends CouponSelectDialog<BaseNewCouponInfo> {

    private BillRepository billRepository;
    /**
     * Running total of converted coupons whose disable flag is 0; every call to toCouponInfos adds
     * to it.
     */
    private int availableCount;

    public CouponPresenter(@NonNull Context context, String strategyItemId, String orderNo) {
        super(context, strategyItemId, orderNo);
        billRepository = new BillRepository();
    }

    @Override
    protected BaseCouponAdapter<BaseNewCouponInfo, ?> createAdapter() {
        return new CouponListAdapter();
    }

    /**
     * The default of 1 is kept only when the extension string is empty or parses to null. When the
     * JSON exists but lacks the key, fastjson's getIntValue gives 0. The string is parsed again on
     * every call.
     */
    private int getExtendInt(ApiCoupon.UmpCouponDTO info, String key) {
        int result = 1;
        if (!TextUtils.isEmpty(info.getExtendInfo())) {
            JSONObject nJsonObject = JSON.parseObject(info.getExtendInfo());
            if (nJsonObject != null) {
                result = nJsonObject.getIntValue(key);
            }
        }
        return result;
    }

    /**
     * Returns an empty string when there is no extension JSON, but null when the JSON lacks the
     * key.
     */
    private String getExtendString(ApiCoupon.UmpCouponDTO info, String key) {
        String result = "";
        if (!TextUtils.isEmpty(info.getExtendInfo())) {
            JSONObject nJsonObject = JSON.parseObject(info.getExtendInfo());
            if (nJsonObject != null) {
                result = nJsonObject.getString(key);
            }
        }
        return result;
    }

    /**
     * Both dates are required; if either is missing the result is null. Otherwise each date is
     * formatted with a slash separator and the two are joined as start~end.
     */
    private String formatTimeLimit(ApiCoupon.UmpCouponDTO info) {
        Date startTime = info.getEffectDate();
        Date endTime = info.getExpireDate();
        String timeLimit = null;
        if (startTime != null && endTime != null) {
            timeLimit = DateFormats.formatDate(startTime.getTime(), "/")
                    + "~" + DateFormats.formatDate(endTime.getTime(), "/");
        }
        return timeLimit;
    }

    public List<BaseNewCouponInfo> toCouponInfos(List<ApiCoupon.Coupon> coupons) {
        // A null list gives null, not an empty list. Entries without UMP details are skipped, so
        // the result can be shorter than the input.
        if (coupons == null) {
            return null;
        }
        List<BaseNewCouponInfo> couponInfos = new ArrayList<>(coupons.size());
        for (int i = 0; i < coupons.size(); i++) {
            ApiCoupon.Coupon info = coupons.get(i);
            ApiCoupon.UmpCouponDTO umpCouponDTO = info.umpCouponDTO;
            if (umpCouponDTO != null) {
                BaseNewCouponInfo baseNewCouponInfo = new BaseNewCouponInfo();
                baseNewCouponInfo.setCouponNo(info.getCouponId() + "");
                baseNewCouponInfo.setDisable(info.getDisable());
                baseNewCouponInfo.setBiz(getExtendInt(umpCouponDTO, "appBizCode"));
                baseNewCouponInfo.setBizName(getExtendString(umpCouponDTO, "bizLineStr"));
                baseNewCouponInfo.setTitle(umpCouponDTO.getTitle());
                baseNewCouponInfo.setAmount(getExtendString(umpCouponDTO, "couponValueStr"));
                baseNewCouponInfo.setAmountUnit(getExtendString(umpCouponDTO, "couponValueUnit"));
                baseNewCouponInfo.setAmountRequisite(getExtendString(umpCouponDTO, "titleLv2"));
                baseNewCouponInfo.setOrderTypeLimit(getExtendString(umpCouponDTO, "useTypeDesc"));
                baseNewCouponInfo.setTimeLimit(formatTimeLimit(umpCouponDTO));
                baseNewCouponInfo.setUseLimit(info.getRemark());
                couponInfos.add(baseNewCouponInfo);
                if (info.getDisable() == 0) {
                    availableCount++;
                }
            }
        }
        return couponInfos;
    }


    @Override
    protected void requestCoupons(String orderNo) {
        billRepository.fetchCoupon(PriceUtil.parseCents(orderNo))
                .execute(new BaseBizSubscriber<ApiCoupon>() {
                    @Override
                    protected void onCCSuccess(ApiCoupon data) {
                        if (data == null) {
                            showError();
                            return;
                        }
                        // The dialog shows the server's usable count, not availableCount from the
                        // conversion.
                        int ableCount = data.getAbleCounts();
                        List<BaseNewCouponInfo> couponInfos = toCouponInfos(data.getUmpCouponDTOS());
                        showList(couponInfos, ableCount);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMessage) {
                        // The base subscriber handles the failure first, then the dialog switches
                        // to its error state.
                        super.onFailed(errCode, errMessage);
                        showError();

                    }
                });
    }
}
