/*
 * A one-line coupon notice whose tap opens a CouponDialog listing the user's available coupons. A
 * tap on the view itself or on its tv_see child calls requestCoupons, which builds the query in
 * getVipCouponList, sends it through TravelApi and hands the returned JSON string to parseCoupons.
 * convertCoupons then maps each CouponAndMothCard to a BaseNewCouponInfo, and showCoupons or
 * showEmpty opens the dialog. The dialog's retry button re-runs the request. initViews must run
 * before any setter that touches the dialog, and setData should supply the city code before a tap.
 */
package cn.belvivo.common.travel.widget.home.notice.parts;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.util.DateFormats;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.notice.parts.coupon.CouponDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CouponMsgView extends BaseCustomView implements View.OnClickListener {
    private TextView contentView;

    /**
     * Created in initViews; setOnSelectCouponListener, showEmpty and showCoupons all dereference
     * it.
     */
    private CouponDialog couponDialog;

    private TravelApi couponApi;
    /**
     * Set by setData and sent as cityCode in every query; null until setData is called.
     */
    private String cityCode;

    /**
     * Chooses the param1 value of every tracking event: 1 on the home page, 2 elsewhere.
     */
    private boolean homePage;

    public CouponMsgView(@NonNull Context context) {
        super(context);
    }

    public CouponMsgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponMsgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Expects an object whose couponDTOS field holds the coupon array, e.g. {"couponDTOS":[...]}.
     * Empty input, a parse error, or a null object whose dereference throws all end in showEmpty.
     */
    private void parseCoupons(String coupons) {
        if (TextUtils.isEmpty(coupons)) {
            showEmpty();
            return;
        }

        try {
            JSONObject couponDTO = JSON.parseObject(coupons);
            List<CouponAndMothCard> couponList = JSON.parseArray(couponDTO.getString("couponDTOS"), CouponAndMothCard.class);
            showCoupons(convertCoupons(couponList));
        } catch (Exception e) {
            e.printStackTrace();
            showEmpty();
        }
    }

    /**
     * Reads an int from the coupon's extendInfo JSON. Empty extendInfo or a null parse result
     * yields 1, while a parsed object without the key yields fastjson's getIntValue default of 0;
     * e.g. {"appBizCode":3} gives 3 and {} gives 0.
     */
    private int getIntExtend(CouponAndMothCard couponAndMothCard, String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extendObject = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extendObject != null) {
                return extendObject.getIntValue(key);
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    /**
     * Same lookup for strings: empty extendInfo or a null parse gives the empty string, whereas a
     * parsed object lacking the key gives null.
     */
    private String getStringExtend(CouponAndMothCard couponAndMothCard, String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extendObject = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extendObject != null) {
                return extendObject.getString(key);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Builds the validity range as start~end, and returns null if either date is missing. Sub-kind
     * 2 formats both ends as date and time, and any other sub-kind formats the date only; "/" is
     * passed to DateFormats as the separator.
     */
    private String formatTimeLimit(CouponAndMothCard couponAndMothCard) {
        Date start = couponAndMothCard.getEffectDate();
        Date end = couponAndMothCard.getExpireDate();

        if (start == null || end == null) {
            return null;
        }

        if (couponAndMothCard.getCouponSubKind() == 2) {
            return DateFormats.formatDateTime(start.getTime(), "/") + "~" + DateFormats.formatDateTime(end.getTime(), "/");
        } else {
            return DateFormats.formatDate(start.getTime(), "/") + "~" + DateFormats.formatDate(end.getTime(), "/");
        }
    }

    protected static <T> ApiCall<T> toApiResult(Observable<T> apiMethod) {
        return ApiCall.wrap(apiMethod);
    }

    /**
     * With true and an Activity context, the result goes to an ActivityBizSubscriber bound to that
     * Activity. With false, as from the dialog's retry, or with a non-Activity context, a plain
     * BaseBizSubscriber is used. In both cases a failure shows the error state and a success is
     * parsed.
     */
    protected void requestCoupons(boolean requestingCoupons) {
        ApiCall<BaseEntity<String>> api = getVipCouponList();
        if (requestingCoupons && getContext() instanceof Activity) {
            api
                    .subscribe(new ActivityBizSubscriber<String>((Activity) getContext()) {
                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            showEmpty();
                        }

                        @Override
                        protected void onCCSuccess(String result) {
                            parseCoupons(result);
                        }
                    });
        } else {
            api
                    .subscribe(new BaseBizSubscriber<String>() {
                        @Override
                        protected void onFailed(int code, String message) {
                            super.onFailed(code, message);
                            showEmpty();
                        }

                        @Override
                        protected void onCCSuccess(String result) {
                            parseCoupons(result);
                        }
                    });
        }
    }

    /**
     * Opens the dialog in its error state only if it is not already showing, so an open dialog
     * keeps its current content. The show listener fires in both cases, and exceptions raised
     * while showing are caught and logged.
     */
    protected void showEmpty() {
        try {
            if (!couponDialog.isShowing()) {
                couponDialog.show();
                couponDialog.showError();
            }

            if (showListener != null) {
                showListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same pattern as showEmpty but with the converted list; a dialog already on screen keeps its
     * current list.
     */
    protected void showCoupons(List<BaseNewCouponInfo> couponList) {
        try {
            if (!couponDialog.isShowing()) {
                couponDialog.show();
                couponDialog.showCouponList(couponList);
            }

            if (showListener != null) {
                showListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_coupon_notice;
    }

    /**
     * customerNo is the stored user's id, or an empty string when no user is stored. time is the
     * current epoch milliseconds, and cityCode is whatever setData last stored.
     */
    public ApiCall<BaseEntity<String>> getVipCouponList() {
        Map<String, String> map = new HashMap<>();
        map.put("customerNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        map.put("customerType", "2");
        map.put("orderType", "1");
        map.put("bizLine", String.valueOf(1));
        map.put("cityCode", cityCode);
        map.put("platform", "1");
        map.put("time", String.valueOf(System.currentTimeMillis()));
        map.put("needDetail", "true");
        map.put("needSort", "true");//是否排序
        return toApiResult(couponApi.querySimpleAvailableCoupons(map));
    }

    @Override
    protected void initViews() {
        // The retry listener passes false, so a retry never goes through the Activity-bound
        // subscriber.
        couponDialog = new CouponDialog<>(getContext());
        couponDialog.setOnRetryListener(new CouponDialog.OnRetryListener() {

            @Override
            public void onRetry() {
                requestCoupons(false);
            }
        });

        // Service bound to the base address returned by EnvHelper; getVipCouponList calls it for
        // every query.
        couponApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);

        contentView = findViewById(R.id.tv_content);
        // Both the whole view and tv_see send their clicks to onClick, which tells them apart by
        // id.
        setOnClickListener(this);
        findViewById(R.id.tv_see).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches load coupons the same way and differ only in the tracked event code.
        if (v.getId() == getId()) {
            requestCoupons(true);

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", homePage ? "1": "2");
            TrackUtil2.trackEventWithParams("F054005", map);
        } else if (v.getId() == R.id.tv_see) {
            requestCoupons(true);

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", homePage ? "1": "2");
            TrackUtil2.trackEventWithParams("F054006", map);
        }
    }

    public void setData(String content, String cityCode) {
        contentView.setText(content);
        this.cityCode = cityCode;
    }

    public void setIsHomePage(boolean homePage) {
        this.homePage = homePage;
    }

    public void setOnSelectCouponListener(CouponDialog.OnCouponSelectedListener onSelectCouponListener) {
        couponDialog.setOnSelectListener(onSelectCouponListener);
    }

    @Override
    public void setVisibility(int visibility) {
        // Tracks an exposure only on a change from GONE to VISIBLE. The check runs before
        // super.setVisibility, so getVisibility still returns the old value; going from INVISIBLE
        // to VISIBLE, or setting VISIBLE twice, tracks nothing.
        if (getVisibility() == GONE && visibility == VISIBLE) {
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", homePage ? "1": "2");
            TrackUtil2.trackActionWithParams("F054004", map);
        }

        super.setVisibility(visibility);
    }

    /**
     * A null source list returns null, which showCoupons passes on to the dialog. Each coupon id
     * becomes its string form, and the amount, unit, requirement, business and order-type texts
     * come from keys in extendInfo.
     */
    public List<BaseNewCouponInfo> convertCoupons(List<CouponAndMothCard> couponSrcList) {
        if (couponSrcList == null) {
            return null;
        }

        List<BaseNewCouponInfo> couponTarList = new ArrayList<>(couponSrcList.size());
        for (CouponAndMothCard coupon : couponSrcList) {
            BaseNewCouponInfo info = new BaseNewCouponInfo();

            info.setCouponNo(coupon.getCouponId() + "");
            info.setDisable(coupon.getDisable());

            info.setBiz(getIntExtend(coupon, "appBizCode"));
            info.setBizName(getStringExtend(coupon, "bizLineStr"));

            info.setTitle(coupon.getTitle());

            info.setAmount(getStringExtend(coupon, "couponValueStr"));
            info.setAmountUnit(getStringExtend(coupon, "couponValueUnit"));
            info.setAmountRequisite(getStringExtend(coupon, "titleLv2"));

            info.setOrderTypeLimit(getStringExtend(coupon, "useTypeDesc"));
            info.setTimeLimit(formatTimeLimit(coupon));
            info.setUseLimit(coupon.getLimitCopyWriter());

            couponTarList.add(info);
        }

        return couponTarList;
    }

    /**
     * Optional; called by showEmpty and showCoupons once the dialog has been shown or found
     * already showing.
     */
    private OnShowCouponDialogListener showListener;

    public void setOnShowCouponDialogListener(OnShowCouponDialogListener listener) {
        showListener = listener;
    }

    public interface OnShowCouponDialogListener {
        void onShow();
    }
}
