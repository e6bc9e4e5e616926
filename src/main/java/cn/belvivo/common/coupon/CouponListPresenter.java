/*
 * Shows a coupon selection dialog for an order by fetching its coupons from the travel API and
 * turning each returned card into a BaseNewCouponInfo for the list adapter. couponKind picks which
 * endpoint requestCoupons calls. The live subscription is kept so that dismissing the dialog
 * cancels a pending request. Display fields such as the amount, unit and business name are read
 * from each card's JSON extendInfo string rather than from typed getters.
 */
package cn.belvivo.common.coupon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponListAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.common.travel.model.Coupons;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.util.DateFormats;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;

public class CouponListPresenter extends CouponSelectDialog<BaseNewCouponInfo> {
    private final TravelApi couponApi;
    /**
     * Holds the most recent request so dismiss can unsubscribe it. It is reassigned on every
     * requestCoupons call.
     */
    private BaseBizSubscriber<String> subscription;

    //订单优惠卷
    private String orderNo;
    /**
     * Chooses the coupon endpoint in requestCoupons: 13 and 77 select the V2 order endpoint, and
     * any other value selects the original one.
     */
    private int couponKind;

    public CouponListPresenter(@NonNull Context context, String title, String totalPrice, String orderNo, int couponKind) {
        super(context, title, totalPrice);
        this.couponKind = couponKind;
        this.orderNo = orderNo;
        // The API client is built once per dialog against the environment's base address returned
        // by EnvHelper.
        this.couponApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * Returns 1 only when extendInfo is empty or parses to null. When the JSON exists but lacks
     * the key, fastjson's getIntValue yields 0. For example, {"appBizCode":13} gives 13, an empty
     * string gives 1, and {} gives 0.
     */
    private int getIntExtend(CouponAndMothCard item, String key) {
        int extend = 1;
        if (!TextUtils.isEmpty(item.getExtendInfo())) {
            JSONObject jsonObj = JSON.parseObject(item.getExtendInfo());
            if (jsonObj != null) {
                extend = jsonObj.getIntValue(key);
            }
        }
        return extend;
    }

    /**
     * Returns "" when extendInfo is empty, and null when the JSON exists but lacks the key,
     * because getString returns null for a missing entry.
     */
    private String getStringExtend(CouponAndMothCard item, String key) {
        String extend = "";
        if (!TextUtils.isEmpty(item.getExtendInfo())) {
            JSONObject jsonObj = JSON.parseObject(item.getExtendInfo());
            if (jsonObj != null) {
                extend = jsonObj.getString(key);
            }
        }
        return extend;
    }

    /**
     * Builds the validity range as "start~end". Cards of sub kind 2 show date and time, and every
     * other sub kind shows dates only, both with "/" as the date separator. If either date is
     * missing, the result is null rather than a half range.
     */
    private String formatTimeLimit(CouponAndMothCard item) {
        Date startDate = item.getEffectDate();
        Date endDate = item.getExpireDate();
        if (startDate == null || endDate == null) {
            return null;
        }

        if (item.getCouponSubKind() == 2) {
            return DateFormats.formatDateTime(startDate.getTime(), "/") + "~" + DateFormats.formatDateTime(endDate.getTime(), "/");
        }

        return DateFormats.formatDate(startDate.getTime(), "/") + "~" + DateFormats.formatDate(endDate.getTime(), "/");
    }

    protected static <T> ApiCall<T> wrapRequest(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Unsubscribing after the dialog closes keeps a late response from calling showError or
     * showList on the dismissed dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * A null array gives null rather than an empty list. Otherwise the result has exactly one
     * entry per card, in input order. Each entry parses the card's extendInfo once for every
     * extended field it reads.
     */
    public List<BaseNewCouponInfo> convertCoupons(CouponAndMothCard[] couponAndMothCards) {
        List<BaseNewCouponInfo> couponInfoList;
        if (couponAndMothCards == null) {
            return null;
        }
        couponInfoList = new ArrayList<>(couponAndMothCards.length);
        for (CouponAndMothCard card : couponAndMothCards) {
            BaseNewCouponInfo baseCouponInfo = new BaseNewCouponInfo();
            baseCouponInfo.setCouponNo(card.getCouponId() + "");
            baseCouponInfo.setDisable(card.getDisable());
            baseCouponInfo.setBiz(getIntExtend(card, "appBizCode"));
            baseCouponInfo.setBizName(getStringExtend(card, "bizLineStr"));
            baseCouponInfo.setTitle(card.getTitle());
            baseCouponInfo.setAmount(getStringExtend(card, "couponValueStr"));
            baseCouponInfo.setAmountUnit(getStringExtend(card, "couponValueUnit"));
            baseCouponInfo.setAmountRequisite(getStringExtend(card, "titleLv2"));
            baseCouponInfo.setOrderTypeLimit(getStringExtend(card, "useTypeDesc"));
            baseCouponInfo.setTimeLimit(formatTimeLimit(card));
            baseCouponInfo.setUseLimit(card.getRemark());
            baseCouponInfo.setCouponTag(card.getCouponTag());
            baseCouponInfo.setCmallOrderNo(card.getCmallOrderNo());
            baseCouponInfo.setOriginType(card.getOriginType());
            couponInfoList.add(baseCouponInfo);
        }
        return couponInfoList;
    }

    public ApiCall<BaseEntity<String>> queryOrderCoupons(String cityCode, String orderNo) {
        return wrapRequest(couponApi.getOrderCouponsV2(cityCode, orderNo));
    }

    @Override
    protected BaseCouponAdapter<BaseNewCouponInfo, ?> createAdapter() {
        return new CouponListAdapter();
    }

    public ApiCall<BaseEntity<String>> queryCoupons(String cityCode, String orderNo) {
        return wrapRequest(couponApi.getOrderCoupons(cityCode, orderNo));
    }

    public ApiCall<BaseEntity<String>> queryCouponsNew(String cityCode, String orderNo) {
        return wrapRequest(couponApi.getOrderCouponsV2(cityCode, orderNo));
    }

    /**
     * Starts with the original endpoint and replaces it only for kinds 13 and 77. Both of these
     * build the same getOrderCouponsV2 call through different helpers.
     */
    @Override
    protected void requestCoupons(String cityCode) {
        ApiCall<BaseEntity<String>> request;
        request = queryCoupons(cityCode, orderNo);
        if(couponKind == 13){
            request = queryCouponsNew(cityCode, orderNo);

        }else if(couponKind == 77){
            request = queryOrderCoupons(cityCode, orderNo);
        }
        // The subscriber is stored in the same expression that subscribes it, so dismiss can
        // cancel it while the request is in flight.
        request.subscribe(subscription = new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                showError();
            }

            @Override
            protected void onCCSuccess(String data) {
                // An empty body and a body that parses to null both end in the error state, so
                // showList only ever receives a parsed Coupons object.
                if (TextUtils.isEmpty(data)) {
                    showError();
                    return;
                }
                Coupons coupons = JSON.parseObject(data, Coupons.class);
                if (coupons == null) {
                    showError();
                    return;
                }
                // The show event is logged only after a response parses successfully, not on
                // failures.
                TrackUtil2.onShow("F549706", null);
                List<BaseNewCouponInfo> couponInfoList;
                couponInfoList = convertCoupons(coupons.getCouponAndMothCard());
                // A null card array in the response reaches showList as a null list, together with
                // the server's count of usable coupons.
                showList(couponInfoList, coupons.getAbledCounts());
            }
        });
    }
}
