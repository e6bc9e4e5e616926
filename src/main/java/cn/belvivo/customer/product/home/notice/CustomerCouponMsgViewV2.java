/*
 * Shows a coupon notice bar and, when tapped, fetches the user's available coupons and shows them
 * in a CouponDialog. initViews creates the dialog and the TravelApi service, so it must run before
 * requestCoupons, getVipCouponList or setOnSelectCouponListener. A request goes from
 * requestCoupons through getVipCouponList to handleCouponJson, which parses the response, converts
 * it with convertToCouponInfos and ends in showCoupons; failure paths end in showEmptyCoupons
 * instead. setData fills the bar's text, stores the city code for the next request and applies
 * skin overrides.
 */
package cn.belvivo.customer.product.home.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.skin.UXSkin;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CouponAndMothCard;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;
import cn.belvivo.common.travel.util.DateFormats;
import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.BaseCustomView;
import cn.belvivo.common.travel.widget.home.notice.parts.CouponMsgView;
import cn.belvivo.common.travel.widget.home.notice.parts.coupon.CouponDialog;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CustomerCouponMsgViewV2 extends BaseCustomView implements View.OnClickListener {
    private TextView leftText;
    private TextView valueText;
    private TextView rightText;
    private ImageView icon;
    private ImageView seeIcon;
    private RoundedImageView bgImage;

    /**
     * Created once in initViews and reused for every request; both the coupon list and the error
     * state are shown in this same instance.
     */
    private CouponDialog couponDialog;
    /**
     * Chooses the tracking value param1: "1" when true, "2" otherwise.
     */
    private boolean isHomePage;

    /**
     * Set by setData and sent as the cityCode query value; it stays null until setData runs.
     */
    private String cityCode;

    public CustomerCouponMsgViewV2(@NonNull Context context) {
        super(context);
    }

    public CustomerCouponMsgViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerCouponMsgViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns a success payload into dialog content. An empty payload or any exception while parsing
     * or converting ends in the error state, so the request never finishes without an answer. Only
     * the "couponDTOS" field of the top-level object is read, and it is parsed as an array of
     * CouponAndMothCard.
     */
    private void handleCouponJson(String dataJson) {
        if (TextUtils.isEmpty(dataJson)) {
            showEmptyCoupons();
            return;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(dataJson);
            String couponListJson = jsonObject.getString("couponDTOS");
            List<CouponAndMothCard> couponList = JSON.parseArray(couponListJson, CouponAndMothCard.class);
            List<BaseNewCouponInfo> baseNewCouponInfoList = convertToCouponInfos(couponList);
            showCoupons(baseNewCouponInfoList);
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyCoupons();
        }
    }

    /**
     * Reads one int from the coupon's extendInfo JSON, parsing that JSON afresh on each call. It
     * returns 1 when extendInfo is empty or parses to null; when extendInfo exists but lacks the
     * key, fastjson's getIntValue yields 0, so the two cases give different values.
     */
    private int getExtendInt(CouponAndMothCard couponAndMothCard, String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extInfo = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extInfo != null) {
                return extInfo.getIntValue(key);
            }
        }
        return 1;
    }

    /**
     * String counterpart of getExtendInt: it returns "" when extendInfo is empty or parses to
     * null, and the null from getString when the key is missing.
     */
    private String getExtendString(CouponAndMothCard couponAndMothCard, String key) {
        if (!TextUtils.isEmpty(couponAndMothCard.getExtendInfo())) {
            JSONObject extInfo = JSON.parseObject(couponAndMothCard.getExtendInfo());
            if (extInfo != null) {
                return extInfo.getString(key);
            }
        }
        return "";
    }

    /**
     * Builds the validity text as "start~end", or null if either date is missing. Coupons with
     * sub-kind 2 show date and time; all other sub-kinds show only the date. Both branches pass
     * "/" as the separator to DateFormats.
     */
    private String formatTimeLimit(CouponAndMothCard couponAndMothCard) {
        Date startTime = couponAndMothCard.getEffectDate();
        Date endTime = couponAndMothCard.getExpireDate();

        if(startTime == null || endTime == null) {
            return null;
        }

        if (couponAndMothCard.getCouponSubKind() == 2) {
            String startTimeStr = DateFormats.formatDateTime(startTime.getTime(), "/");
            String endTimeStr = DateFormats.formatDateTime(endTime.getTime(), "/");

            return startTimeStr + "~" + endTimeStr;
        } else {
            String startTimeStr = DateFormats.formatDate(startTime.getTime(), "/");
            String endTimeStr = DateFormats.formatDate(endTime.getTime(), "/");

            return startTimeStr + "~" + endTimeStr;
        }
    }

    /*获取优惠券接口*/
    private TravelApi couponApi;

    /**
     * Wraps an Rx Observable in the ApiCall that the subscribers in requestCoupons attach to.
     */
    protected static <T> ApiCall<T> wrapRequest(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Starts the coupon request. With isShowDialog, an ActivityBizSubscriber bound to the hosting
     * Activity handles the response. That subscriber needs the context cast to Activity, so the
     * flag is dropped in any other context and a plain BaseBizSubscriber is used instead. Both
     * subscribers send success to handleCouponJson and failure to showEmptyCoupons. Retries from
     * the dialog pass false.
     */
    protected void requestCoupons(boolean isShowDialog) {
        if (isShowDialog) {
            if (!(getContext() instanceof Activity)) {
                isShowDialog = false;
            }
        }

        ApiCall<BaseEntity<String>> areaConsApiCall = getVipCouponList();

        if (isShowDialog) {
            areaConsApiCall.subscribe(new ActivityBizSubscriber<String>((Activity) getContext()) {
                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    showEmptyCoupons();
                }

                @Override
                protected void onCCSuccess(String dataJson) {
                    handleCouponJson(dataJson);
                }
            });

        } else {
            areaConsApiCall.subscribe(new BaseBizSubscriber<String>() {

                @Override
                protected void onFailed(int code, String msg) {
                    super.onFailed(code, msg);
                    showEmptyCoupons();
                }

                @Override
                protected void onCCSuccess(String dataJson) {
                    handleCouponJson(dataJson);
                }
            });
        }
    }

    /**
     * Opens the dialog if it is not already open, and puts it in its error state; the listener is
     * notified every time. Exceptions are swallowed because couponDialog is null until initViews
     * runs.
     */
    protected void showEmptyCoupons() {
        try {
            if (!couponDialog.isShowing()) {
                couponDialog.show();
            }
            couponDialog.showError();

            if (selectDialogListener != null) {
                selectDialogListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the dialog if it is not already open, and applies the list, also to a dialog that is
     * already open, e.g. after a retry.
     */
    protected void showCoupons(List<BaseNewCouponInfo> coupons) {
        try {
            if (!couponDialog.isShowing()) {
                couponDialog.show();
            }
            couponDialog.showCouponList(coupons);

            if (selectDialogListener != null) {
                selectDialogListener.onShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_coupon_notice_new_v2;
    }

    /**
     * Builds the query for the available-coupons endpoint. customerNo is the stored user's id, or
     * "" when no user is stored. time is the epoch milliseconds at call time. couponApi only
     * exists after initViews.
     */
    public ApiCall<BaseEntity<String>> getVipCouponList() {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("customerNo", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
        queryMap.put("customerType", 2 + "");
        queryMap.put("orderType", 1 + "");
        queryMap.put("bizLine", String.valueOf(1));
        queryMap.put("cityCode", cityCode);
        queryMap.put("platform", "1");
        queryMap.put("time", String.valueOf(System.currentTimeMillis()));
        queryMap.put("needDetail", "true");
        queryMap.put("needSort", "true");

        return wrapRequest(couponApi.querySimpleAvailableCoupons(queryMap));
    }

    /**
     * Creates the dialog first so its retry hook, a request without the Activity-bound subscriber,
     * is in place. It then creates the API service, looks up the views and wires the clicks. The
     * bold font for the value text is loaded from the app assets; if loading fails, the default
     * typeface stays.
     */
    @Override
    protected void initViews() {
        couponDialog = new CouponDialog(getContext());
        couponDialog.setOnRetryListener(new CouponDialog.OnRetryListener() {
            @Override
            public void onRetry() {
                requestCoupons(false);
            }
        });
        couponApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);

        leftText = (TextView) findViewById(R.id.tv_content_left);
        valueText = (TextView) findViewById(R.id.tv_content_value);
        rightText = (TextView) findViewById(R.id.tv_content_right);
        seeIcon = (ImageView) findViewById(R.id.iv_see);
        icon = (ImageView) findViewById(R.id.iv_icon);
        bgImage = findViewById(R.id.bg_rounded_image_view);
        // The whole bar and the see icon both use this class as their listener; onClick tells them
        // apart by view id.
        setOnClickListener(this);
        seeIcon.setOnClickListener(this);
        try {
            Typeface face = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
            valueText.setTypeface(face);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both targets start the Activity-bound request and differ only in the tracked event name;
     * param1 is "1" on the home page and "2" elsewhere.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == getId()) {
            requestCoupons(true);
            Map<String, String> param = new HashMap<>();
            param.put("param1", isHomePage ? "1" : "2");
            TrackUtil2.trackEventWithParams("F054005", param);
        } else if (v.getId() == R.id.iv_see) {
            requestCoupons(true);
            Map<String, String> param = new HashMap<>();
            param.put("param1", isHomePage ? "1" : "2");
            TrackUtil2.trackEventWithParams("F054006", param);
        }
    }

    /**
     * The text is set before the skin block, so a failure inside that block still leaves title,
     * value and tips shown. Each skin lookup replaces the layout's color or drawable only when it
     * returns non-null.
     */
    public void setData(String title, String value, String tips, String mCityCode) {
        leftText.setText(title);
        valueText.setText(value);
        rightText.setText(tips);
        cityCode = mCityCode;

        //皮肤处理
        try {
            Drawable iconDrawable = UXSkin.getDrawable(null, "home_coupon_msg_bar_icon");
            if (iconDrawable != null) {
                icon.setImageDrawable(iconDrawable);
            }

            // The left and right texts share one color key; the value text has its own.
            Integer textColor = UXSkin.getColor(null, "home_coupon_msg_bar_text_color");
            Integer textValueColor = UXSkin.getColor(null, "home_coupon_msg_bar_value_color");
            if (textColor != null) {
                leftText.setTextColor(textColor);
                rightText.setTextColor(textColor);
            }

            if (textValueColor != null) {
                valueText.setTextColor(textValueColor);
            }

            Drawable btnIconDrawable = UXSkin.getDrawable(null, "home_coupon_msg_bar_btn_icon");
            Drawable bgDrawable = UXSkin.getDrawable(null, "home_coupon_msg_bar_bg");
            if (btnIconDrawable != null) {
                seeIcon.setImageDrawable(btnIconDrawable);
            }

            if (bgDrawable != null) {
                bgImage.setImageDrawable(bgDrawable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIsHomePage(boolean isHomePage) {
        this.isHomePage = isHomePage;
    }

    /**
     * Forwards to the dialog, so it only works after initViews has created it.
     */
    public void setOnSelectCouponListener(CouponDialog.OnCouponSelectedListener listener) {
        couponDialog.setOnSelectListener(listener);
    }

    private CouponMsgView.OnShowCouponDialogListener selectDialogListener;

    public void setOnShowCouponDialogListener(CouponMsgView.OnShowCouponDialogListener listener) {
        this.selectDialogListener = listener;
    }

    /**
     * Tracks an exposure only for a change from GONE to VISIBLE, reading the old value before
     * super applies the new one. A change from INVISIBLE to VISIBLE, or a repeated VISIBLE call,
     * sends nothing.
     */
    @Override
    public void setVisibility(int visibility) {
        int oldVisibility = getVisibility();
        if (oldVisibility == GONE && visibility == VISIBLE) {
            Map<String, String> param = new HashMap<>();
            param.put("param1", isHomePage ? "1" : "2");
            TrackUtil2.trackActionWithParams("F054004", param);
        }
        super.setVisibility(visibility);
    }

    /**
     * Maps server coupons to dialog items in the same order; null input gives null and an empty
     * list gives an empty list. Most display fields come from extendInfo keys rather than the
     * coupon's own getters. They default to "" through getExtendString, and biz defaults to 1
     * through getExtendInt, when extendInfo is absent.
     */
    public List<BaseNewCouponInfo> convertToCouponInfos(List<CouponAndMothCard> couponAndMothCards) {
        if (couponAndMothCards == null) {
            return null;
        } else {
            List<BaseNewCouponInfo> couponInfos = new ArrayList<>(couponAndMothCards.size());
            BaseNewCouponInfo couponInfo;

            for (CouponAndMothCard couponAndMothCard : couponAndMothCards) {
                couponInfo = new BaseNewCouponInfo();
                couponInfo.setCouponNo(couponAndMothCard.getCouponId() + "");
                couponInfo.setDisable(couponAndMothCard.getDisable());
                couponInfo.setBiz(getExtendInt(couponAndMothCard, "appBizCode"));
                couponInfo.setBizName(getExtendString(couponAndMothCard, "bizLineStr"));
                couponInfo.setTitle(couponAndMothCard.getTitle());

                couponInfo.setAmount(getExtendString(couponAndMothCard, "couponValueStr"));
                couponInfo.setAmountUnit(getExtendString(couponAndMothCard, "couponValueUnit"));
                couponInfo.setAmountRequisite(getExtendString(couponAndMothCard, "titleLv2"));

                couponInfo.setOrderTypeLimit(getExtendString(couponAndMothCard, "useTypeDesc"));
                couponInfo.setTimeLimit(formatTimeLimit(couponAndMothCard));
                couponInfo.setUseLimit(couponAndMothCard.getLimitCopyWriter());
                couponInfos.add(couponInfo);
            }

            return couponInfos;
        }
    }
}
