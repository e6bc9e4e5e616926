/*
 * Loads the coupons usable for one order and shows them in a selection dialog. The base dialog
 * calls requestCoupons, which fetches a JSON string through PayCoreService using the stored coupon
 * source. The string is parsed into Coupons, each CouponAndMothCard is mapped to a
 * BaseNewCouponInfo, and the list goes to showList together with the usable count. Every failure
 * path ends in showError. The subscriber is kept in a field so that dismiss can cancel a request
 * that is still running.
 */
package cn.belvivo.zytaxi.coupon;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponListAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.common.travel.model.Coupons;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.util.DateFormats;
import cn.belvivo.zytaxi.api.PayCoreService;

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

    private int couponKind;
    private String couponSource;

    /**
     * Holds the subscriber of the latest request, so that dismiss can unsubscribe it and no result
     * reaches the dialog after it has closed.
     */
    private BaseBizSubscriber<String> couponSubscription;

    private final PayCoreService couponApi;

    public CouponListPresenter(@NonNull Context context, String bizNo, String payTypeId, String couponSource, int couponKind) {
        super(context, bizNo, payTypeId);
        this.couponKind = couponKind;
        this.couponSource = couponSource;
        // The service is built once per dialog, against the base address from EnvHelper, and every
        // requestCouponList call reuses it.
        couponApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PayCoreService.class);
    }

    @Override
    protected BaseCouponAdapter<BaseNewCouponInfo, ?> createAdapter() {
        return new CouponListAdapter();
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then any pending coupon request is cancelled; the null check
        // covers a dismiss that happens before requestCoupons has run.
        super.dismiss();
        if (couponSubscription != null) {
            couponSubscription.unsubscribe();
        }
    }

    @Override
    protected void requestCoupons(String bizNo) {
        // Passes the couponSource field given to the constructor, and stores the subscriber in
        // couponSubscription at the moment of subscribing.
        requestCouponList(bizNo, couponSource)
                .subscribe(couponSubscription = new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        showError();
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        // An empty body and a body that parses to null are both shown as an error,
                        // not as an empty list.
                        if (TextUtils.isEmpty(s)) {
                            showError();
                            return;
                        }
                        Coupons coupons = JSON.parseObject(s, Coupons.class);
                        if (coupons == null) {
                            showError();
                            return;
                        }
                        // convertCoupons returns null when the response has no coupon array, so
                        // showList can receive a null list along with the server's usable count.
                        List<BaseNewCouponInfo> couponList = convertCoupons(coupons.getCouponAndMothCard());
                        showList(couponList, coupons.getAbledCounts());
                    }
                });
    }

    protected static <T> ApiCall<T> wrapObservable(Observable<T> source) {
        return ApiCall.create(source);
    }

    public ApiCall<BaseEntity<String>> requestCouponList(String bizCode, String couponSource) {
        return wrapObservable(couponApi.getOrderCoupons(bizCode, couponSource));
    }

    /**
     * Parses extendInfo again on each call. With no extendInfo, or JSON that parses to null, the
     * result is 1; with JSON present, a missing key gives fastjson's default of 0, so
     * {"appBizCode":3} yields 3 and {} yields 0.
     */
    private int getExtendInt(CouponAndMothCard coupon, String key) {
        if (!TextUtils.isEmpty(coupon.getExtendInfo())) {
            JSONObject json = JSON.parseObject(coupon.getExtendInfo());
            if (json != null) {
                return json.getIntValue(key);
            }
        }
        return 1;
    }


    /**
     * Same lookup as getExtendInt, but returns an empty string when there is no extendInfo and
     * null when the JSON lacks the key.
     */
    private String getExtendString(CouponAndMothCard coupon, String key) {
        if (!TextUtils.isEmpty(coupon.getExtendInfo())) {
            JSONObject json = JSON.parseObject(coupon.getExtendInfo());
            if (json != null) {
                return json.getString(key);
            }
        }
        return "";
    }

    /**
     * Maps each server entry to one display item in the same order; a null array gives null and an
     * empty array gives an empty list. The business, amount, unit, requirement and order-type
     * fields come from extendInfo, which is parsed once per field, six times per coupon.
     */
    public List<BaseNewCouponInfo> convertCoupons(CouponAndMothCard[] couponAndMonthCards) {
        if (couponAndMonthCards == null) {
            return null;
        }
        List<BaseNewCouponInfo> list = new ArrayList<>(couponAndMonthCards.length);
        BaseNewCouponInfo bci;
        for (CouponAndMothCard coupon : couponAndMonthCards) {
            bci = new BaseNewCouponInfo();
            // Appending an empty string turns the coupon id into text, so an id of 1024 becomes
            // "1024".
            bci.setCouponNo(coupon.getCouponId() + "");
            bci.setDisable(coupon.getDisable());
            bci.setBiz(getExtendInt(coupon, "appBizCode"));
            bci.setBizName(getExtendString(coupon, "bizLineStr"));
            bci.setTitle(coupon.getTitle());
            bci.setAmount(getExtendString(coupon, "couponValueStr"));
            bci.setAmountUnit(getExtendString(coupon, "couponValueUnit"));
            bci.setAmountRequisite(getExtendString(coupon, "titleLv2"));
            bci.setOrderTypeLimit(getExtendString(coupon, "useTypeDesc"));
            bci.setTimeLimit(formatTimeLimit(coupon));
            bci.setUseLimit(coupon.getRemark());
            list.add(bci);
        }
        return list;
    }

    /**
     * Returns null unless both dates exist; otherwise joins start and end with a tilde and passes
     * "/" to the DateFormats helpers. Sub-kind 2 uses formatDateTime, so it keeps the time of day;
     * every other sub-kind uses formatDate.
     */
    private String formatTimeLimit(CouponAndMothCard coupon) {
        Date effectDate = coupon.getEffectDate();
        Date expireDate = coupon.getExpireDate();

        if (effectDate == null || expireDate == null) {
            return null;
        }

        if (coupon.getCouponSubKind() == 2) {
            return DateFormats.formatDateTime(effectDate.getTime(), "/") + "~" + DateFormats.formatDateTime(expireDate.getTime(), "/");
        }
        return DateFormats.formatDate(effectDate.getTime(), "/") + "~" + DateFormats.formatDate(expireDate.getTime(), "/");
    }

}
