/*
 * An abstract custom view that fetches a customer's available coupons over the network and shows
 * them in a CouponDialog that it owns. initViews creates the dialog and the API client.
 * setCouponQuery must provide a query before loadVipCoupons runs, because getVipCouponList reads
 * the order type, business line and city from it. The response string is parsed as JSON, its
 * couponDTOS array is converted into UI models, and the dialog is opened with that list. A failed
 * call, an empty body or a parse error opens the dialog in its error state instead. Retry in the
 * dialog runs the load again with the plain subscriber.
 */
package cn.belvivo.common.travel.widget.home.notice.parts.coupon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.util.DateFormats;
import cn.belvivo.common.travel.widget.home.BaseCustomView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有客户id的处理优惠券的自定义View
 */
public abstract class CustomerCouponView extends BaseCustomView {
    /**
     * Created in initViews against the base address from EnvHelper.getBaseCap.
     */
    protected TravelApi couponApi;

    protected CouponDialog couponDialog;
    protected OnShowCouponDialogListener showListener;

    protected CouponQuery couponQuery;

    /**
     * Wraps an Rx Observable as an ApiCall so that biz subscribers can subscribe to it.
     */
    protected static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public CustomerCouponView(@NonNull Context context) {
        super(context);
    }

    public CustomerCouponView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerCouponView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null or empty data, and any exception while parsing or converting, go to showEmptyState,
     * which shows the dialog's error view.
     */
    private void handleCouponResponse( String data) {
        if (TextUtils.isEmpty(data)) {
            showEmptyState();
            return;
        }

        try {
            JSONObject jsonObject = JSON.parseObject(data);
            String couponDTOStr = jsonObject.getString("couponDTOS");
            // The couponDTOS value is itself a JSON array string, so it is read as a string and
            // then parsed into CouponAndMothCard objects.
            List<CouponAndMothCard> list = JSON.parseArray(couponDTOStr, CouponAndMothCard.class);
            List<BaseNewCouponInfo> newCouponInfoList = convertToUiInfos(list);
            showCoupons(newCouponInfoList);
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyState();
        }
    }


    /**
     * With isCCForm true and an Activity context, the subscriber is an ActivityBizSubscriber tied
     * to that Activity. Otherwise it is a BaseBizSubscriber. Both send failures to showEmptyState
     * and data to handleCouponResponse. The retry path always passes false.
     */
    protected void loadVipCoupons(boolean isCCForm) {
        ApiCall<BaseEntity<String>> couponList = getVipCouponList();
        if (isCCForm && (getContext() instanceof Activity)) {
            couponList.subscribe(new ActivityBizSubscriber<String>(((Activity) getContext())) {
                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    super.onFailed(errorCode, errorMsg);
                    showEmptyState();
                }

                @Override
                protected void onCCSuccess( String data) {
                    handleCouponResponse(data);
                }
            });
        } else {
            couponList.subscribe(new BaseBizSubscriber<String>() {
                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    super.onFailed(errorCode, errorMsg);
                    showEmptyState();
                }

                @Override
                protected void onCCSuccess( String data) {
                    handleCouponResponse(data);
                }
            });
        }

    }

    /**
     * Opens the dialog if it is not already showing, and puts it in its error state. showListener
     * is notified on every call, even if the dialog was already open.
     */
    protected void showEmptyState() {
        try {
            // Showing the dialog first makes sure onCreate has run, so the state views exist
            // before showError uses them.
            if (!couponDialog.isShowing()) {
                couponDialog.show();
            }
            couponDialog.showError();
            if (showListener != null) {
                showListener.onShow();
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed. If show or showError throws, onShow is not
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Opens the dialog if it is not already showing, and applies the list, also to a dialog that
     * is already open, for example after a retry.
     */
    protected void showCoupons(List<BaseNewCouponInfo> couponInfoList) {
        try {
            if (!couponDialog.isShowing()) {
                couponDialog.show();
            }
            couponDialog.showCouponList(couponInfoList);
            if (showListener != null) {
                showListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ApiCall<BaseEntity<String>> getVipCouponList() {
        Map<String, String> paramsMap = new HashMap<>();
        // Without a signed-in user, customerNo is sent as an empty string.
        paramsMap.put("customerNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        paramsMap.put("customerType", "2");
        // couponQuery is dereferenced here, so setCouponQuery must have been called first. A null
        // cityCode is put in the map as it is.
        paramsMap.put("orderType", String.valueOf(couponQuery.getOrderType()));
        paramsMap.put("bizLine", String.valueOf(couponQuery.getBizLine()));
        paramsMap.put("cityCode", couponQuery.getCityCode());
        paramsMap.put("platform", "1");
        paramsMap.put("time", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("needDetail", "true");
        paramsMap.put("needSort", "true"); //对卡券进行排序
        // The parameters go through signParams, which a subclass can override, before the request
        // is built.
        return wrapObservable(
                couponApi.querySimpleAvailableCoupons(signParams(paramsMap))
        );
    }

    /**
     * By default returns the same map, unchanged.
     */
    protected Map<String, String> signParams(Map<String, String> paramsMap) {
        return paramsMap;
    }

    @Override
    @CallSuper
    protected void initViews() {
        // Created here, so setOnSelectCouponListener only works after initViews has run.
        couponDialog = new CouponDialog(getContext());
        couponDialog.setOnRetryListener(new CouponDialog.OnRetryListener() {
            @Override
            public void onRetry() {
                loadVipCoupons(false);
            }
        });
        couponApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
    }

    public void setCouponQuery(CouponQuery query) {
        this.couponQuery = query;
    }

    /**
     * Forwards to the dialog, which is null until initViews has created it.
     */
    public void setOnSelectCouponListener(CouponDialog.OnCouponSelectedListener selectListener) {
        couponDialog.setOnSelectListener(selectListener);
    }

    public void setOnShowCouponDialogListener(OnShowCouponDialogListener showListener) {
        this.showListener = showListener;
    }

    /**
     * 将旧的优惠券对象转换成新的UI对象
     * 该方法不会改变任何状态
     */
    public List<BaseNewCouponInfo> convertToUiInfos( List<CouponAndMothCard> couponList) {
        if (couponList == null) {
            return null;
        }

        // Builds one UI model for each source entry, kept in the same order. The source list
        // itself is not changed.
        List<BaseNewCouponInfo> infoList = new ArrayList<>(couponList.size());
        for (CouponAndMothCard coupon : couponList) {
            BaseNewCouponInfo info = new BaseNewCouponInfo();
            // Concatenating with "" turns the id into its string form, as the coupon number the
            // adapter reports.
            info.setCouponNo(coupon.getCouponId() + "");
            info.setDisable(coupon.getDisable());
            info.setBiz(getExtendInt(coupon, "appBizCode"));
            info.setBizName(getExtendString(coupon, "bizLineStr"));
            info.setTitle(coupon.getTitle());
            info.setAmount(getExtendString(coupon, "couponValueStr"));
            info.setAmountUnit(getExtendString(coupon, "couponValueUnit"));
            info.setAmountRequisite(getExtendString(coupon, "titleLv2"));
            info.setOrderTypeLimit(getExtendString(coupon, "useTypeDesc"));
            // A null result hides the time view in the adapter.
            info.setTimeLimit(formatTimeLimit(coupon));
            info.setUseLimit(coupon.getLimitCopyWriter());
            infoList.add(info);
        }

        return infoList;
    }

    /**
     * Needs both dates, otherwise it returns null. Sub-kind 2 formats date and time, and any other
     * kind formats the date only. Both ends use "/" and are joined by "~".
     */
    private String formatTimeLimit(CouponAndMothCard couponAndMothCard) {
        Date effectDate = couponAndMothCard.getEffectDate();
        Date expireDate = couponAndMothCard.getExpireDate();
        if (effectDate == null || expireDate == null) {
            return null;
        } else {
            if (couponAndMothCard.getCouponSubKind() == 2) {
                return DateFormats.formatDateTime(effectDate.getTime(), "/") + "~" + DateFormats.formatDateTime(expireDate.getTime(), "/");
            }
            return DateFormats.formatDate(effectDate.getTime(), "/") + "~" + DateFormats.formatDate(expireDate.getTime(), "/");
        }
    }

    /**
     * Parses extendInfo again on each call, so one coupon's JSON is parsed once for every field
     * read. Empty extendInfo gives "". A key that is missing gives null from getString.
     */
    private String getExtendString( CouponAndMothCard couponAndMothCard,  String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extendObject = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extendObject != null) {
                return extendObject.getString(key);
            }
        }
        return "";
    }

    /**
     * Empty extendInfo gives 1, while a key that is missing or null gives 0 from getIntValue, so
     * the two defaults differ.
     */
    private int getExtendInt( CouponAndMothCard couponAndMothCard,  String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extendObject = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extendObject != null) {
                return extendObject.getIntValue(key);
            }
        }
        return 1;
    }

    /**
     * A plain holder for the query fields that getVipCouponList sends. The ints default to 0 and
     * cityCode to null until they are set.
     */
    public static class CouponQuery {
        private int bizLine;
        private String cityCode;
        private int orderType;


        public int getOrderType() {
            return orderType;
        }

        public String getCityCode() {
            return cityCode;
        }

        public int getBizLine() {
            return bizLine;
        }


        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setBizLine(int bizLine) {
            this.bizLine = bizLine;
        }
    }

    public interface OnShowCouponDialogListener {
        void onShow();
    }
}
