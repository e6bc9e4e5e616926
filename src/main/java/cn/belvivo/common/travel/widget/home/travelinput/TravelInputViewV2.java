/*
 * Home trip input card that, at layout time, picks one of three arrangements: a custom-skin card
 * or a channel "A" card, both using the second-version input with coupon views and a skin
 * gradient, or the plain CurrentInputView. After setup, coupon text can start a countdown whose
 * finish calls the refresh listener, and a recommended end address can be fetched for a position,
 * reverse-geocoded and handed to the end-address listener. currentInput is shared by every
 * forwarding method and is null before initView, so those methods guard against it.
 */
package cn.belvivo.common.travel.widget.home.travelinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.AddressCouponInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.widget.EndCouponInfoNewStyleView;
import cn.belvivo.common.travel.widget.home.travelinput.input.AddressInputCallback;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.util.HashMap;
import java.util.List;

public class TravelInputViewV2 extends CommonInput {
    /**
     * Holds at most one running countdown; each new start or coupon update cancels the previous
     * one first.
     */
    private CountDownTimer countDownTimer;
    private RefreshListener refreshListener;

    /**
     * Kept equal to the parent's value; when true and NewEndAddressView.addressClosed is set, no
     * recommendation is fetched.
     */
    private boolean endAddressNewStyle;

    /**
     * Typed by interface because it may be either of two views; getChildInputs casts it, so the
     * chosen view must also be a CommonInput.
     */
    private AddressInputCallback currentInput;
    // 终点 优惠券
    private EndCouponInfoNewStyleView endCouponInfoView;
    // 地址推荐
    private EndAddressChangeListener endAddressChangeListener;
    // 优惠券 动态布局
    private DynamicView couponDynamicView;

    public TravelInputViewV2(@NonNull Context context) {
        super(context);
    }

    public TravelInputViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TravelInputViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_travel_v2;
    }

    @Override
    protected void initView() {
        // Custom skin wins over channel; only the last branch uses the plain input and leaves
        // couponDynamicView and endCouponInfoView null, which turns the coupon setters below into
        // no-ops.
        if (HomeLayoutManager.isCustomSkin()) {
            currentInput = (AddressInputCallback) findViewById(R.id.currentInputViewV2);
            couponDynamicView = (DynamicView) findViewById(R.id.dynamic_coupon_info);
            endCouponInfoView = findViewById(R.id.end_coupon_info);
            // Hide the plain input so only the second-version input inside the container is shown.
            findViewById(R.id.currentInputView).setVisibility(View.GONE);
            FrameLayout inputContainerView = findViewById(R.id.fl_input_v2_container);
            inputContainerView.setVisibility(View.VISIBLE);
            // Cleared first so that, when either skin color is missing, the container is left with
            // no background at all.
            inputContainerView.setBackground(null);
            View cardBackgroundView = findViewById(R.id.ll_view_container);

            String skinName = HomeLayoutManager.getSkinName();
            Integer startColor = UXSkin.getColor(skinName, "vip_home_start_end_view_bg_top_color");
            Integer endColor = UXSkin.getColor(skinName, "vip_home_start_end_view_bg_bottom_color");

            // Each color lookup may come back null; the gradient is built only when both are
            // present.
            if (startColor != null && endColor != null) {
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
                // All four corners get a 16dp radius here, unlike the channel branch, which rounds
                // only the top.
                drawable.setCornerRadius(SizeUtil.dpToPx(16f));
                drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                inputContainerView.setBackground(drawable);
                cardBackgroundView.setBackgroundResource(R.drawable.common_travel_bg_card_shadow);
            } else {
                cardBackgroundView.setBackgroundResource(R.drawable.common_travel_bg_card_shadow);
            }

        } else {
            if ("A".equals(AppSettings.getChannelCode())) {
                currentInput = (AddressInputCallback) findViewById(R.id.currentInputViewV2);
                couponDynamicView = (DynamicView) findViewById(R.id.dynamic_coupon_info);
                endCouponInfoView = findViewById(R.id.end_coupon_info);
                findViewById(R.id.currentInputView).setVisibility(View.GONE);
                FrameLayout inputContainerView = findViewById(R.id.fl_input_v2_container);
                inputContainerView.setVisibility(View.VISIBLE);
                View cardBackgroundView = findViewById(R.id.ll_view_container);
                ((ViewGroup.MarginLayoutParams) cardBackgroundView.getLayoutParams()).topMargin = DensityUtil.dpToPx(-4.0F);

                String skinName = UXSkin.getDefaultSkinName();
                Integer startColor = UXSkin.getColor(skinName, "vip_home_start_end_view_bg_top_color");
                Integer endColor = UXSkin.getColor(skinName, "vip_home_start_end_view_bg_bottom_color");

                if (startColor != null && endColor != null) {
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
                    // Eight values in x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so the top corners are 16dp and the bottom ones square.
                    drawable.setCornerRadii(new float[]{SizeUtil.dpToPx(16f), SizeUtil.dpToPx(16f), SizeUtil.dpToPx(16f), SizeUtil.dpToPx(16f),
                            0, 0, 0, 0});
                    inputContainerView.setBackground(drawable);
                    cardBackgroundView.setBackgroundResource(R.drawable.common_travel_shadow_card_up);
                } else {
                    cardBackgroundView.setBackgroundResource(R.drawable.common_travel_shadow_card_up);
                }
            } else {
                // Default layout: the second-version container is hidden and the plain input
                // shown.
                currentInput = (AddressInputCallback) findViewById(R.id.currentInputView);
                findViewById(R.id.fl_input_v2_container).setVisibility(View.GONE);
                ((View) currentInput).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_view_container).setBackgroundResource(R.drawable.common_travel_bg_card_shadow);
            }
        }
        // Each branch assigns currentInput before this call.
        currentInput.setVisible(true, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending countdown so its onFinish cannot call the refresh listener after the
        // view is detached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取子集
     */
    @Override
    protected CommonInput[] getChildInputs() {
        return new CommonInput[]{(CommonInput) currentInput};
    }

    public void setRefreshInterface(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 获取当前的订单类型
     */
    private int getCurrentOrderType() {
        // Fixed order type 1, sent as orderType in the recommendation request.
        return 1;
    }

    public void clearEndCouponInfo() {
        if (endCouponInfoView == null) {
            return;
        }
        // Only releases timers; visibility is left unchanged, unlike
        // setAddressCouponInfoNewStyle(null).
        endCouponInfoView.releaseTimers();
    }

    public void resetCurrentInput() {
        if (currentInput == null) {
            return;
        }
        // Clears the end input of whichever view was chosen; no-op before initView.
        currentInput.clearEndInput();
    }

    public void updateCouponInfo(String couponInfo) {
        // Cancel first so an old countdown cannot fire a refresh for coupon text that is being
        // replaced or cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Logged out or empty text clears both the new-user coupon and the input's end text with
        // null and starts no countdown; otherwise the same text is shown and its leftTime drives a
        // new countdown.
        if (!UserPrefs.isLogin()
                || TextUtils.isEmpty(couponInfo)) {
            setNewUserCouponInfo(null, false);
            updateCurrentInputInfo(null);
        } else {
            setNewUserCouponInfo(couponInfo, false);
            updateCurrentInputInfo(couponInfo);
            startCountDownFromJson(couponInfo);
        }
    }

    private void startCountDownFromJson(String couponInfo) {
        if (TextUtils.isEmpty(couponInfo)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            // Malformed JSON is caught and leaves jsonObject null, so no countdown starts.
            jsonObject = JSON.parseObject(couponInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        // A missing key reads as 0, so no timer; leftTime is used as milliseconds, e.g.
        // {"leftTime":90000} gives a 90-second countdown.
        long leftTime = jsonObject.getLongValue("leftTime");
        if (leftTime <= 0) {
            return;
        }
        startCountDown(leftTime);
    }

    private void startCountDown(long millisInFuture) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 1000ms but onTick does nothing; only onFinish matters, calling the refresh
        // listener if one is set.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long m) {

            }

            @Override
            public void onFinish() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        }.start();
    }

    private void updateCurrentInputInfo(String couponInfo) {
        if (currentInput != null) {
            currentInput.onEndTextChanged(couponInfo);
        }
    }


    public void fetchRecommendEndAddress(String cityCode, double latitude, double longitude) {
        // Skipped entirely, with no listener call, when the new-style end address was closed or
        // recommendations are hidden.
        if (endAddressNewStyle && NewEndAddressView.addressClosed) {
            return;
        }
        if (HomeLayoutManager.isRecommendHidden()) {
            return;
        }
        // Logged-in users get a network request; others get the recommendation cleared and null
        // sent to the listener at once.
        if (UserPrefs.isLogin()) {
            TrackUtil2.trackEvent("F548246");
            RecommendEndAddressRequest apiCall = new RecommendEndAddressRequest();
            HashMap<String, String> map = new HashMap<>();
            map.put("latitude", String.valueOf(latitude));
            map.put("longitude", String.valueOf(longitude));
            // String.valueOf turns a null cityCode into the text "null".
            map.put("cityCode", String.valueOf(cityCode));
            // Only one result is asked for, and only the first entry is used below.
            map.put("pageSize","1");
            map.put("orderType",String.valueOf(getCurrentOrderType()));
            apiCall.fetchRecommendEndAddresses(map).subscribe(new BaseBizSubscriber<List<RecommendEndAddress>>() {
                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    // A business error reports no end address to the listener.
                    super.onBizError(baseEntity);
                    TrackUtil2.trackEvent("F548250");
                    if (endAddressChangeListener != null) {
                        endAddressChangeListener.onEndAddressChanged(null);
                    }
                    return true;
                }

                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    super.onFailed(errorCode, errorMsg);
                    // A failure clears the stored recommendation and reports no end address.
                    setRecommendEndAddress(null);
                    TrackUtil2.trackEvent("F548251");
                    if (endAddressChangeListener != null) {
                        endAddressChangeListener.onEndAddressChanged(null);
                    }
                }

                @Override
                protected void onCCSuccess(List<RecommendEndAddress> data) {
                    // Stored before checking, so an empty or null-first list is stored as
                    // received.
                    setRecommendEndAddress(data);
                    // An empty list or a null first entry means no recommendation; the listener
                    // gets null.
                    if (CollectionUtils.isEmpty(data) || data.get(0) == null) {
                        if (endAddressChangeListener != null) {
                            endAddressChangeListener.onEndAddressChanged(null);
                        }
                    } else {
                        TrackUtil2.trackEventWithParams("F5762880", null);
                        // An empty poiId only adds a tracking event; the entry is still geocoded.
                        if (TextUtils.isEmpty(data.get(0).getPoiId())) {
                            TrackUtil2.trackEventWithParams("F5762881", null);
                        }
                        // Geocoding is started only when a listener will receive its result.
                        if (endAddressChangeListener != null) {
                            regeocodeEndAddress(data.get(0));
                        }
                    }

                }
            });
        } else {
            setRecommendEndAddress(null);
            if (endAddressChangeListener != null) {
                endAddressChangeListener.onEndAddressChanged(null);
            }
        }
    }

    /**
     * Reverse-geocodes the recommended coordinates; the loading indicator is shown only when the
     * context is an Activity and is dismissed in the callback whatever the outcome.
     */
    private void regeocodeEndAddress(RecommendEndAddress endAddress) {
        CaocaoLatLng latLng = new CaocaoLatLng(endAddress.getLatitude(), endAddress.getLongitude());
        if (getContext() instanceof Activity) {
            LoadingUtil.showLoading((Activity) getContext());
        }
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(), latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int errorCode) {
                LoadingUtil.dismissLoading();
                // Only errorCode 1000 produces a result; on any other code the listener is never
                // called.
                if (errorCode == 1000) {
                    // The geocoded address supplies the location fields, while the title and poiId
                    // are overwritten with the recommendation's text and id.
                    final AddressInfo addressInfo = AddressInfo.copy(caocaoAddressInfo);
                    addressInfo.setTitle(endAddress.getAddressText());
                    addressInfo.setPoiId(endAddress.getPoiId());
                    if (endAddressChangeListener != null) {
                        endAddressChangeListener.onEndAddressChanged(addressInfo);
                    }
                }
            }
        });
    }

    public void setCurrentLocation(CaocaoAddressInfo currentLocation) {
        // Forwards to the chosen input; dropped before initView.
        if (currentInput != null) {
            currentInput.setCurrentLocation(currentLocation);
        }
    }

    public void setEndAddressChangeListener(EndAddressChangeListener endAddressChangeListener) {
        this.endAddressChangeListener = endAddressChangeListener;
    }

    @Override
    public void setEndAddressIsNewStyle(boolean endAddressNewStyle) {
        super.setEndAddressIsNewStyle(endAddressNewStyle);
        this.endAddressNewStyle = endAddressNewStyle;
    }

    /**
     * 刷新监听
     */
    public interface RefreshListener {
        void onRefresh();
    }

    public void setSkinName(String skinName) {
        // Same guard as setCurrentLocation: ignored until currentInput exists.
        if (currentInput != null) {
            currentInput.setSkinName(skinName);
        }
    }

    public interface EndAddressChangeListener {
        void onEndAddressChanged(AddressInfo endAddress);
    }

    public void setAddressCouponInfo(AddressCouponInfo couponInfo) {
        // Sets the coupon on the input view itself; the dynamic and new-style coupon views are
        // handled by the methods below.
        if (currentInput != null) {
            currentInput.setAddressCouponInfo(couponInfo);
        }
    }

    /**
     * 设置动态布局
     * @param templateUUID 模板
     * @param templateParams 参数
     */
    public void setAddressCouponInfoDynamic(String templateUUID, JSONObject templateParams) {
        // Absent in the plain-input layout, so nothing happens there.
        if (couponDynamicView == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            couponDynamicView.setVisibility(View.GONE);
            return;
        }
        // A missing template or missing parameters hides the dynamic view instead of rendering.
        if (TextUtils.isEmpty(templateUUID) || templateParams == null) {
            couponDynamicView.setVisibility(View.GONE);
            return;
        }
        if (currentInput != null) {
            // The input's own coupon is cleared before rendering, even if the render later fails.
            currentInput.setAddressCouponInfo(null);
        }
        // Visibility is decided only by the load result: shown on success, hidden on failure;
        // start leaves it unchanged.
        couponDynamicView.render(context, templateUUID, templateParams, new DynamicView.LoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {
                couponDynamicView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                couponDynamicView.setVisibility(View.GONE);
            }
        });
    }

    public void setAddressCouponInfoNewStyle(@Nullable AddressCouponInfo couponInfo) {
        if (endCouponInfoView == null) {
            return;
        }
        // Null hides the view and stops its timers; otherwise the view is made visible before the
        // data is set.
        if (couponInfo == null) {
            endCouponInfoView.releaseTimers();
            endCouponInfoView.setVisibility(GONE);
        } else {
            endCouponInfoView.setVisibility(VISIBLE);
            endCouponInfoView.setData(couponInfo);
        }
    }
}
