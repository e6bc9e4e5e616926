/*
 * Shows the real-time trip input: a start-address row, an end-address row that also shows
 * recommendations, and a coupon banner built from JSON. Clicks on either row pass through the base
 * class interceptors before a search page opens, and search results come back through
 * dispatchActivityResult. Whenever the start or end address text is set, checkInputFinish submits
 * a TravelInputBuilder once both are known. It then clears only the end side, so the start stays
 * for the next trip. Setting the start also refreshes its warning line from the road-limit flag,
 * the configured distance limit and the location accuracy.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.AddressCouponInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.StepTracker;
import cn.belvivo.common.travel.widget.home.travelinput.AddressSelectionListener;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CurrentInputView extends CommonInput implements View.OnClickListener,
        RecommendDestinationView.OnAddressClickListener, AddressInputCallback {

    private StartAddressView startAddressView;
    private NewEndAddressView endAddressView;

    private LinearLayout couponItemContainer;
    private View couponContainer;
    private TextView subTitleView;
    private View lineView;

    /**
     * The last addresses applied through the setters; checkInputFinish reads them and clears the
     * end and via ones after submitting.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    private AddressInfo midAddress;

    /**
     * The location passed in through setCurrentLocation; when present it takes priority over
     * LocationHelper in isLocationAccurate, and it is the only source reportLocation sends.
     */
    private CaocaoAddressInfo currentLocation;
    /**
     * Set through setStartWarnLimit; when true, updateWarnText shows the road-limit warning
     * instead of any distance warning.
     */
    private boolean startWarnLimit;

    public CurrentInputView(@NonNull Context context) {
        super(context);
    }

    public CurrentInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentInputView(@NonNull Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAddressCouponInfo(AddressCouponInfo addressCouponInfo) {

    }

    @Override
    protected void setNewUserCouponInfo(String json, boolean isShow) {
        super.setNewUserCouponInfo(json, isShow);
        // Forwards the same coupon data to the end-address row, so both the base class and the row
        // receive it.
        getEndAddressView().setNewUserCouponInfo(json, isShow);
    }

    /**
     * Builds the coupon banner from a JSON string with scene, mainTitle, subTitle and couponValue.
     * The banner is shown, and a page event reported, only when scene equals showOut and both
     * mainTitle and couponValue are non-empty. Empty text, unparsable JSON or any other scene
     * hides it.
     */
    @Override
    public void onEndTextChanged(String text) {
        boolean isShow = false;
        if (!TextUtils.isEmpty(text)) {
            JSONObject jsonObject = null;

            try {
                // A parse failure is only logged; jsonObject stays null and the banner is hidden
                // below.
                jsonObject = JSON.parseObject(text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (jsonObject != null) {
                String scene = jsonObject.getString("scene");
                String mainTitle = jsonObject.getString("mainTitle");
                String subTitle = jsonObject.getString("subTitle");
                String couponValue = jsonObject.getString("couponValue");

                // Old labels are removed before new ones are added so repeated calls don't stack
                // them; this happens only when the JSON parsed.
                couponItemContainer.removeAllViews();

                if (TextUtils.equals(scene, "showOut") && !TextUtils.isEmpty(mainTitle) && !TextUtils.isEmpty(couponValue)) {

                    isShow = true;

                    try {
                        // The placeholder splits the title into up to three labels. Example:
                        // mainTitle "Save {couponValue} today" with couponValue 5 gives head "Save
                        // ", a larger 14dip "5" with 2dp side margins, and last " today". An empty
                        // head or tail is skipped.
                        if (mainTitle.contains("{couponValue}")) {
                            int position = mainTitle.indexOf("{couponValue}");
                            String head = mainTitle.substring(0, position);
                            String last = mainTitle.substring(position + "{couponValue}".length(), mainTitle.length());

                            if (!TextUtils.isEmpty(head)) {
                                TextView mainHeadTitle = new TextView(CommonUtil.getContext());
                                mainHeadTitle.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_white));
                                mainHeadTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                mainHeadTitle.setText(head);
                                mainHeadTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                couponItemContainer.addView(mainHeadTitle);
                            }

                            if (!TextUtils.isEmpty(couponValue)) {
                                TextView coupon = new TextView(CommonUtil.getContext());
                                coupon.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_white));
                                coupon.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                coupon.setText(couponValue);
                                coupon.setIncludeFontPadding(false);
                                coupon.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.leftMargin = SizeUtil.dpToPx(2);
                                params.rightMargin = SizeUtil.dpToPx(2);

                                couponItemContainer.addView(coupon, params);
                            }

                            if (!TextUtils.isEmpty(last)) {
                                TextView mainLastTitle = new TextView(CommonUtil.getContext());
                                mainLastTitle.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_white));
                                mainLastTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                mainLastTitle.setText(last);
                                mainLastTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                couponItemContainer.addView(mainLastTitle);
                            }

                        } else {

                            // Without the placeholder, the whole title becomes one 10dip label.
                            addCouponLabel(mainTitle, couponValue);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If building the split labels throws, a single combined label is appended
                        // instead.
                        addCouponLabel(mainTitle, couponValue);
                    }

                    // The divider line follows the subtitle, so both are shown or hidden together.
                    if (!TextUtils.isEmpty(subTitle)) {
                        subTitleView.setText(subTitle);
                        subTitleView.setVisibility(View.VISIBLE);
                        lineView.setVisibility(View.VISIBLE);
                    } else {
                        lineView.setVisibility(View.GONE);
                        subTitleView.setVisibility(View.GONE);
                    }
                }
            }
        }

        if (isShow) {
            couponContainer.setVisibility(View.VISIBLE);
            AdTrackReporter.reportPageEvent(0);
        } else {
            couponContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces every {couponValue} in the title with the coupon value and adds the result as one
     * bold 10dip white label. Example: main "Only {couponValue} left" with coupon 3 gives "Only 3
     * left".
     */
    private void addCouponLabel(String main, String coupon) {
        main = main.replace("{couponValue}", coupon);
        TextView label = new TextView(CommonUtil.getContext());
        label.setTextColor(ContextCompat.getColor(CommonUtil.getContext(), R.color.common_travel_white));
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        label.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        label.setText(main);
        couponItemContainer.addView(label);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_realtime_input;
    }

    /**
     * Binds the layout's rows and coupon views. The end row gets this view both as its click
     * listener and as the listener for recommended-address taps.
     */
    @Override
    protected void initViews() {
        startAddressView = findViewById(R.id.startAddressView);
        endAddressView = findViewById(R.id.newEndAddressView);
        couponContainer = findViewById(R.id.ll_coupon_container);
        couponItemContainer = findViewById(R.id.ll_coupon_item_container);
        subTitleView = findViewById(R.id.tv_sub_title);
        lineView = findViewById(R.id.view_line);

        endAddressView.setOnAddressClickListener(this);
        startAddressView.setOnClickListener(this);
        endAddressView.setOnClickListener(this);

        endAddressView.setSkinName("");
        startAddressView.setSkinName("");
    }

    @Override
    public void onClick(View v) {
        // Start row: if interceptStartSearch returns false, the order info is reported and
        // handling stops. Otherwise the search page opens only when no start interceptor is set or
        // it is not ready, and the step is recorded in both cases.
        if (v.getId() == R.id.startAddressView) {
            UXDetector.event("F5732513");

            if (!interceptStartSearch(1)) {
                AdTrackReporter.reportOrderInfo(biz, 1, 0);
                return;
            }

            if (startInputInterceptor == null || !startInputInterceptor.isReady()) {
                openStartSearch(1);
            }

            StepTracker.getInstance().recordStepTwo();
        } else if (v.getId() == R.id.newEndAddressView) {
            UXDetector.event("F5732514");

            if (!interceptSearch(1, endAddress, midAddress)) {
                AdTrackReporter.reportOrderInfo(biz, 1, 1);
                return;
            }

            if (endInputInterceptor == null || !endInputInterceptor.isValid()) {
                TrackUtil2.trackClick("F5581630");
                openSearchPage(1, endAddress, midAddress);
            }
        }
    }

    @Override
    public void clearEndInput() {
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Order matters: the base class sees the result first, then this view applies the search
        // result, and then the end row receives it too.
        super.dispatchActivityResult(requestCode, resultCode, data);
        handleSearchResult(requestCode, resultCode, data);
        endAddressView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setEndCouponIsShow(boolean isShow) {
        endAddressView.setShowCoupon(isShow);
    }

    /**
     * Returns the MapHelper distance between the address and the stored current location, or 0
     * when either is missing, so a missing location never counts as beyond the limit.
     */
    public float distanceFromCurrent(AddressInfo address) {
        LocationInfo current = AppSettings.getCurrentLocation();
        if (current == null || address == null) {
            return 0;
        }

        return MapHelper.distance(new CaocaoLatLng(address.getLat(), address.getLng()),
                new CaocaoLatLng(current.getLat(), current.getLng()));
    }

    @Override
    public void propagateReset() {
        super.propagateReset();

        // Each propagate call reopens a search page only while this input is visible.
        if (visible) {
            openStartSearch(1);
        }
    }

    @Override
    public void propagateEndSearch() {
        super.propagateEndSearch();

        if (visible) {
            openSearchPage(1, endAddress, midAddress);
        }
    }

    @Override
    public void propagateStartHint(String hint) {
        super.propagateStartHint(hint);

        if (visible) {
            // Passes the hint through to the end-address search that opens with voice input.
            openSearchPageWithVoice(1, endAddress, midAddress, hint);
        }
    }

    @Override
    public void onAddressSelected(AddressInfo address, RecommendEndAddress recommendEndAddress) {
        // Notifies a listener that implements AddressSelectionListener, with source code 2. The
        // address is then applied while the current via address is kept.
        if (inputListener != null && inputListener instanceof AddressSelectionListener) {
            ((AddressSelectionListener) inputListener).onAddressSelected(address, 2);
        }

        setEndAddress(address, midAddress);
    }

    @Override
    public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    @Override
    public EndAddressView getEndAddressView() {
        return endAddressView;
    }

    @Override
    protected void setStartAddressText(AddressInfo address) {
        super.setStartAddressText(address);

        // The field is stored even when null, so a cleared start blocks submission; the early
        // return skips the submit check and the warning.
        this.startAddress = address;

        if (address == null) {
            return;
        }

        // checkInputFinish may submit and clear the end address; the warning uses only the start
        // address, so it is still updated afterwards.
        checkInputFinish();

        updateWarnText(address);
    }

    @Override
    public void setEndAddressText(AddressInfo endAddress, AddressInfo midAddress) {
        super.setEndAddressText(endAddress, midAddress);

        // Both are stored even when null, so clearing the end row also cancels a pending submit.
        this.endAddress = endAddress;
        this.midAddress = midAddress;

        checkInputFinish();
    }

    @Override
    public void showStartAddressLoading() {
        super.showStartAddressLoading();
        // Clearing the start while it is being located keeps checkInputFinish from submitting with
        // the old start.
        startAddress = null;
    }

    private void checkInputFinish() {
        // Both start and end are required; the via address may be null. After submitting, only the
        // end side is cleared, so picking another destination submits again with the same start.
        if (startAddress != null && endAddress != null) {
            printLog("CurrentInputView checkInputFinish success");

            submitInput(new TravelInputBuilder()
                    .setStartAddress(startAddress)
                    .setEndAddress(endAddress)
                    .setViaAddress(midAddress)
                    .setPassengerCount(1));

            resetEndAddress();
        }
    }

    private void resetEndAddress() {
        endAddress = null;
        midAddress = null;
        // Also clears the end row's text, so the view matches the cleared fields.
        getEndAddressView().setAddressText(null);
    }

    /**
     * Thresholds: a stored location of type 6 passes below 600, any other stored location below
     * 100, the LocationHelper fix below 100, and no location at all fails. Example: accuracy 450
     * passes for type 6 and fails otherwise.
     */
    private boolean isLocationAccurate() {
        boolean accurate = true;
        if (currentLocation != null) {
            // location type 6 is allowed a wider accuracy range
            if (currentLocation.getLocationType() == 6) {
                accurate = currentLocation.getAccuracy() < 600;
            } else {
                accurate = currentLocation.getAccuracy() < 100;
            }
        } else if (LocationHelper.getLocation() != null) {
            accurate = LocationHelper.getLocation().getAccuracy() < 100;
        } else {
            accurate = false;
        }
        return accurate;
    }

    private boolean isBeyondLimit(AddressInfo address) {
        // The limit comes from VipRateConfig as text; empty or non-integer text turns the distance
        // warning off.
        String distanceWarn = VipRateConfig.getInstance().getDistanceWarn();
        if (TextUtils.isEmpty(distanceWarn)) {
            return false;
        }

        int limit;
        try {
            limit = Integer.parseInt(distanceWarn);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Example: with limit 200, a distance of 350 is beyond the limit. With no current location
        // the distance is 0, which never exceeds a non-negative limit.
        return distanceFromCurrent(address) > limit;
    }

    private void updateWarnText(AddressInfo address) {
        // The three cases run in priority order. First, the road limit shows red text from config
        // or a built-in fallback. Next, an orange distance warning appears if the start is beyond
        // the limit and the location is accurate. Otherwise the warning is cleared. The location
        // is reported in every case.
        if (startWarnLimit) {
            startAddressView.setWarnTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_EB4747));
            String limitText = ConfigManager.getConfig("pickup_spots_roadlimit").getString("startText");
            if (TextUtils.isEmpty(limitText)) {
                limitText = "当前路段禁止停车，请移到红色框外上车";
            }
            startAddressView.setWarnText(limitText);
        } else if (isBeyondLimit(address) && isLocationAccurate()) {
            float distance = distanceFromCurrent(address);
            // Below 1000 the whole-number distance is shown; otherwise a fixed over-one-kilometre
            // text is used. Example: 350.7 shows 350.
            String warn = distance < 1000 ? ("距您当前位置" + ((int) distance) + "米") : "距您当前位置>1千米";
            startAddressView.setWarnTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_FDAB01));
            startAddressView.setWarnText(warn);

            Map<String, String> map = new HashMap<>();
            map.put("param1", "1");
            // param2 marks distances over 300; param3 carries the raw float distance.
            map.put("param2", distance > 300 ? "1" : "0");
            map.put("param3", distance + "");
            TrackUtil2.trackEvent("F054603", null, map);
        } else {
            startAddressView.setWarnText("");
        }
        reportLocation();
    }

    @Override
    public void setStartWarnLimit(boolean isLimit) {
        startWarnLimit = isLimit;
    }

    @Override
    public void setCurrentLocation(CaocaoAddressInfo location) {
        this.currentLocation = location;
    }

    private void reportLocation() {
        // Sends type, accuracy and coordinates only for a location given through
        // setCurrentLocation.
        if (currentLocation != null) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", currentLocation.getLocationType() + "");
            map.put("param2", currentLocation.getAccuracy() + "");
            map.put("param3", currentLocation.getLat() + "");
            map.put("param4", currentLocation.getLng() + "");
            TrackUtil2.trackInfo("F000249", null, map);
        }
    }

    @Override
    protected void setRecommendEndAddress(List<RecommendEndAddress> recommendEndAddresses) {
        // Only the first recommendation is shown. A null or empty list passes null to the end row,
        // along with visibility, page, biz and order type.
        RecommendEndAddress recommendEndAddress = null;
        if (recommendEndAddresses != null && recommendEndAddresses.size() > 0) {
            recommendEndAddress = recommendEndAddresses.get(0);
        }
        endAddressView.setRecommendAddress(recommendEndAddress, isVisible(), currentPage, biz, getOrderType());
    }

    @Override
    public void setSkinName(String skinName) {
    }
}
