/*
 * Real-time trip input with a start field and an end field. Once both addresses are known, it
 * sends the page a TravelInputBuilder with start, end, optional via and one passenger, then clears
 * the end so the start can be reused. Starts arrive through setStartAddressText, and ends through
 * setEndAddressText or a tapped recommendation. Each non-null start also refreshes a warning under
 * the start field: either a road-limit message, or the distance from the user when the location
 * fix is accurate enough. Clicks open the start or end search page unless a city check or an
 * interceptor takes over, and setSkinName themes the end field from skin files, colours and
 * bundled fallbacks.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input.v2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.skin.core.config.SkinType;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.AddressCouponInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.StepTracker;
import cn.belvivo.common.travel.widget.home.HkHomeHelper;
import cn.belvivo.common.travel.widget.home.travelinput.AddressSelectionListener;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.ValidityCheck;
import cn.belvivo.common.travel.widget.home.travelinput.input.AddressInputCallback;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.v2.EndAddressViewV2;
import cn.belvivo.common.travel.widget.home.travelinput.parts.v2.StartAddressViewV2;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.map.overlay.MapHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class CurrentInputViewV2 extends CommonInput implements View.OnClickListener, RecommendDestinationView.OnAddressClickListener, AddressInputCallback {
    private StartAddressViewV2 startView;
    private EndAddressViewV2 endView;
    /**
     * Latest start address; it is null while loading, which keeps checkInputFinish from firing.
     */
    private AddressInfo startAddress;
    /**
     * End and via are stored by setEndAddressText, and both are set back to null after each
     * notification.
     */
    private AddressInfo endAddress;
    private AddressInfo viaAddress;
    private UXImageView guideImage;
    /**
     * Set only through setCurrentLocation. When it is null, the accuracy check falls back to
     * LocationHelper and reportLocation sends nothing.
     */
    private CaocaoAddressInfo currentLocation;
    //是否限制上下车点
    private boolean startWarnLimit;

    public CurrentInputViewV2(@NonNull Context context) {
        super(context);
    }

    public CurrentInputViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CurrentInputViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        super.dispatchActivityResult(requestCode, resultCode, data);
        handleSearchResult(requestCode, resultCode, data);
        // The end view also receives every result, after the inherited handlers have run.
        endView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStartAddressText(AddressInfo addressInfo) {
        super.setStartAddressText(addressInfo);
        startAddress = addressInfo;

        // A null start clears the stored address but leaves the existing warning text untouched.
        if (addressInfo == null) {
            return;
        }

        // The order is checked before the warning is redrawn, so if an end is already set the page
        // is notified first.
        checkInputFinish();

        updateStartWarn(addressInfo);
    }

    @Override
    public void showStartAddressLoading() {
        super.showStartAddressLoading();

        startAddress = null;
    }

    @Override
    public void propagateEndAddress() {
        super.propagateEndAddress();

        if (visible) {
            // Opens only while visible, passing the current end and via along.
            openSearchPage(1, endAddress, viaAddress);
        }
    }

    @Override
    public void propagateStartHint(String searchHint) {
        super.propagateStartHint(searchHint);

        if (visible) {
            openSearchPageWithVoice(1, endAddress, viaAddress, searchHint);
        }
    }

    @Override
    public void propagateReset() {
        super.propagateReset();

        if (visible) {
            openStartSearch(1);
        }
    }

    /**
     * Measures from the location held in AppSettings, not from the currentLocation field. Returns
     * 0 when either point is missing, and updateStartWarn reads the result as metres.
     */
    public float getDistanceFromCurrent(AddressInfo addressInfo) {
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        float distance = 0F;
        if (currentLocation != null && addressInfo != null) {
            distance = MapHelper.distance(
                    new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng()),
                    new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng()));
        }
        return distance;
    }

    @Override
    public void clearEndInput() {
        // Only schedules the end view's voice guide; the stored end and via addresses are not
        // touched here.
        if (endView != null) {
            endView.showVoiceGuideDelayed();
        }
    }

    @Override
    public EndAddressView getEndAddressView() {
        return endView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_realtime_input_v2;
    }

    @Override
    public StartAddressView getStartAddressView() {
        return startView;
    }

    @Override
    public void onAddressClick(AddressInfo poi, RecommendEndAddress model) {
        // Only a listener implementing AddressSelectionListener learns of the pick, tagged 2. The
        // via address chosen earlier is kept with the new end.
        if(inputListener!=null && inputListener instanceof AddressSelectionListener){
            ((AddressSelectionListener) inputListener).onAddressSelected(poi,2);
        }
        setEndAddress(poi, viaAddress);
    }

    @Override
    protected void initViews() {
        startView = findViewById(R.id.startAddressView);
        endView = findViewById(R.id.newEndAddressView);
        endView.setOnAddressClickListener(this);

        startView.setOnClickListener(this);
        endView.setOnClickListener(this);

        guideImage = findViewById(R.id.iv_guide_input);

        // The guide margin is 25.067% of the screen width minus 68dp. For example, at 1080px wide
        // and 3x density: (1080 − 204) × 0.25067 ≈ 219px. A non-positive result falls back to
        // 94dp.
        if (HomeLayoutManager.isShowEndGuide()) {
            int dp = (int) ((DeviceUtil.getWidth() - SizeUtil.dpToPx(68f)) * 0.25067);
            if (dp <= 0) {
                dp = SizeUtil.dpToPx(94f);
                ((ViewGroup.MarginLayoutParams) guideImage.getLayoutParams()).rightMargin = dp;
            } else {
                ((ViewGroup.MarginLayoutParams) guideImage.getLayoutParams()).rightMargin = dp;
            }
            // A skinned animation file, when present, replaces the bundled guide drawable; both
            // loop and are stretched to fit.
            File file = UXSkin.getPath(SkinType.DRAWABLE, HomeLayoutManager.getSkinName(), "end_input_click_guide_img");
            if (file != null && file.exists()) {
                ImageLoader.from(guideImage)
                        .autoPlay(true)
                        .loop(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .loadFile(file)
                        .show();
            } else {
                ImageLoader.from(guideImage)
                        .autoPlay(true)
                        .loop(true)
                        .scaleType(ImageView.ScaleType.FIT_XY)
                        .loadResource(R.drawable.common_travel_end_input_guide)
                        .show();
            }
            guideImage.setVisibility(VISIBLE);
        } else {
            guideImage.setVisibility(GONE);
        }
        endView.setJumpSearchListener(new EndAddressViewV2.JumpSearchListener() {
            @Override
            public void onSearchJump(String content, String searchHint) {
                // Search opens only while visible, with the typed content and hint plus the
                // current end and via.
                if (visible) {
                    openSearchPageWithVoiceConfig(1, endAddress, viaAddress, content, true, searchHint);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.startAddressView) {
            UXDetector.event("F5732513");
            final AddressInfo addressInfo = this.startAddress;
            // When the current start's city code makes HkHomeHelper open its page, the click stops
            // here, before any search or step tracking.
            if (addressInfo != null && HkHomeHelper.getInstance().openHkHomeIfMatch(addressInfo.getCityCode())) {
                return;
            }

            if (!interceptStartSearch(1)) {
                AdTrackReporter.reportOrderInfo(biz, 1, 0);
                return;
            }

            if (startInputInterceptor == null || !startInputInterceptor.isReady()) {
                openStartSearch(1);
            }

            // Recorded after the interceptor check, including when a ready interceptor left the
            // search closed.
            StepTracker.getInstance().recordStepTwo();
        } else if (v.getId() == R.id.newEndAddressView) {
            UXDetector.event("F5732514");
            final AddressInfo addressInfo = this.startAddress;
            if (addressInfo != null && HkHomeHelper.getInstance().openHkHomeIfMatch(addressInfo.getCityCode())) {
                return;
            }
            // A false result blocks the search and is reported with code 1, against 0 for the
            // start field.
            if (!interceptSearch(1, endAddress, viaAddress)) {
                AdTrackReporter.reportOrderInfo(biz, 1, 1);
                return;
            }

            // The page opens only when there is no valid end interceptor. The guide is then marked
            // as shown and hidden at once.
            if (endInputInterceptor == null || !endInputInterceptor.isValid()) {
                TrackUtil2.clickEvent("F5581630");
                openSearchPage(1, endAddress, viaAddress);
                HomeLayoutManager.markEndGuideShown();
                guideImage.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setAddressCouponInfo(AddressCouponInfo addressCouponInfo) {
        if (endView != null) {
            endView.setAddressCoupon(addressCouponInfo);
        }
    }

    @Override
    public void setCurrentLocation(CaocaoAddressInfo currentLocation) {
        this.currentLocation = currentLocation;
    }

    @Override
    public void setEndCouponIsShow(boolean bo) {
        endView.setShowCoupon(bo);
    }

    @Override
    public void setEndInputInterceptor(ValidityCheck endInputInterceptor) {
        super.setEndInputInterceptor(endInputInterceptor);

        endView.setEndInputInterceptor(endInputInterceptor);
    }

    @Override
    protected void setNewUserCouponInfo(String couponTxt, boolean show) {
        super.setNewUserCouponInfo(couponTxt, show);
        getEndAddressView().setNewUserCouponInfo(couponTxt, show);
    }

    @Override
    protected void setRecommendEndAddress(List<RecommendEndAddress> list) {
        RecommendEndAddress recommendEndAddress = null;
        // Only the first recommendation is used; a null or empty list passes null, along with the
        // current visibility, page, biz and order type.
        if (list!=null && list.size()>0) {
            recommendEndAddress = list.get(0);
        }
        endView.setRecommendAddress(recommendEndAddress, isVisible(), currentPage, biz, getOrderType());
    }

    @Override
    public void setSkinName(String skinName) {
        // Skin changes are ignored until initViews has bound both views.
        if(endView == null || startView == null){
            return;
        }
        startView.setSkinName(skinName);
        endView.setPointDrawable(UXSkin.getPath(SkinType.DRAWABLE, skinName, "mother_home_end_address_icon"));
        boolean isAreaBg = HomeLayoutManager.isAreaBackground();
        boolean isNew = HomeLayoutManager.isNewUserStyle();
        boolean isBlue = HomeLayoutManager.isBlueStyle();
        // New-user style picks a silent-user or new-user image by skin name, preferring the skin's
        // file and falling back to a bundled drawable. Other styles use the skin's text instead.
        if (isNew) {
            boolean isSilent = TextUtils.equals(skinName, "silentUser");
            File file;
            if(isSilent){
                file = UXSkin.getPath(SkinType.DRAWABLE, skinName, "end_placeholder_text_silence_user_img");
            }else {
                file = UXSkin.getPath(SkinType.DRAWABLE, skinName, "end_placeholder_text_new_user_img");
            }
            if (file != null && file.exists()) {
                endView.setEndTips(file);
            } else {
                if(isSilent){
                    endView.setEndTips(R.drawable.common_travel_silence_user_tips);
                }else {
                    endView.setEndTips(R.drawable.common_travel_new_user_tips);
                }
            }
        } else {
            endView.setEndTips(UXSkin.getText(skinName, "end_placeholder_text"));
        }
        if (isAreaBg) {
            Integer color = UXSkin.getColor(skinName, "end_placeholder_bg_color");
            if (color == null) {
                // Without a skin colour, new-user and blue styles get fixed tints, with new-user
                // taking precedence if both apply. If no colour results, the stroke and shadow
                // skin is used instead of a solid fill.
                if (isNew) {
                    color = Color.parseColor("#1AFF4949");
                } else if (isBlue) {
                    color = Color.parseColor("#1A4993FF");
                }
            }
            if (color != null) {
                endView.setViewBackgroundSolid(color);
            } else {
                setEndViewStrokeAndShapeSkin(skinName);
            }
        } else {
            setEndViewStrokeAndShapeSkin(skinName);
        }

        Drawable warnIcon = UXSkin.getDrawable(skinName, "home_end_address_tag_icon");
        endView.setWarnIcon(warnIcon);
    }

    @Override
    public void setStartWarnLimit(boolean startWarnLimit) {
        // Only stored here. It takes effect at the next updateStartWarn, which runs when a
        // non-null start is set.
        this.startWarnLimit = startWarnLimit;
    }

    @Override
    public void onEndTextChanged(String content) {

    }

    @Override
    public void setEndAddressText(AddressInfo endAddress, AddressInfo viaAddress) {
        super.setEndAddressText(endAddress, viaAddress);
        this.endAddress = endAddress;
        this.viaAddress = viaAddress;

        checkInputFinish();
    }

    private void checkInputFinish() {
        // The via address is optional; start and end must both be set.
        if (startAddress == null || endAddress == null) {
            return;
        }
        trackSearchLog("CurrentInputView checkInputFinish success");
        notifyPageSelected(new TravelInputBuilder()
                .setStartAddress(startAddress)
                .setEndAddress(endAddress)
                .setViaAddress(viaAddress)
                .setPassengerCount(1));

        // Only the end side is cleared, so picking another end reuses the same start for the next
        // notification.
        resetEndInput();
    }

    private void resetEndInput() {
        endAddress = null;
        viaAddress = null;
        getEndAddressView().setAddressText(null);
    }

    //当前定位精度是否足够，定位类型6放宽到600
    private boolean isLocationAccurate() {
        // Example: accuracy 150 passes for location type 6 but fails for any other type. The
        // bounds are strict, so exactly 100 fails. With no stored location, LocationHelper's fix
        // must be under 100; with neither, the result is false.
        if (currentLocation != null) {
            if (currentLocation.getLocationType() == 6) {
                if (currentLocation.getAccuracy() < 600) {
                    return true;
                } else {
                    return false;
                }
            } else {
                if (currentLocation.getAccuracy() < 100) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            if (LocationHelper.getLocation() != null) {
                if (LocationHelper.getLocation().getAccuracy() < 100) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isOutOfRange(AddressInfo addressInfo) {
        // An empty or non-numeric config value disables the warning. For example, "200" with a
        // distance of 250 returns true, while exactly 200 returns false.
        String warnDistance = VipRateConfig.getInstance().getDistanceWarn();
        if (TextUtils.isEmpty(warnDistance)) {
            return false;
        } else {
            int distance;
            try {
                distance = Integer.parseInt(warnDistance);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return getDistanceFromCurrent(addressInfo) > distance;
        }
    }

    private void reportLocation() {
        // Sends location type, accuracy and coordinates as strings, and only when a location has
        // been stored.
        if (currentLocation != null) {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("param1", currentLocation.getLocationType() + "");
            stringStringHashMap.put("param2", currentLocation.getAccuracy() + "");
            stringStringHashMap.put("param3", currentLocation.getLat() + "");
            stringStringHashMap.put("param4", currentLocation.getLng() + "");
            TrackUtil2.customEvent("F000249", null, stringStringHashMap);
        }
    }

    private void updateStartWarn(AddressInfo addressInfo) {
        // The road-limit message takes precedence over the distance warning; its text comes from
        // config, with a built-in default when empty.
        if (startWarnLimit) {
            startView.setWarnTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_EB4747));
            String startWarn = ConfigManager.getConfig("pickup_spots_roadlimit").getString("startText");
            if (TextUtils.isEmpty(startWarn)) {
                startWarn = "当前路段禁止停车，请移到红色框外上车";
            }
            startView.setWarnText(startWarn);
        } else {
            if (isOutOfRange(addressInfo) && isLocationAccurate()) {
                float distance = getDistanceFromCurrent(addressInfo);
                String warlText;
                // Distances under 1000 show as whole metres, truncated (e.g. 456.8 shows 456);
                // from 1000 on, a fixed text is shown.
                if (distance < 1000F) {
                    warlText = "距您当前位置" + (int) distance + "米";
                } else {
                    warlText = "距您当前位置>1千米";
                }
                startView.setWarnTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_FDAB01));
                startView.setWarnText(warlText);

                HashMap<String, String> map = new HashMap<>();
                map.put("param1", "1");
                // param2 is 1 above 300 and 0 otherwise; param3 carries the raw float distance.
                if (distance > 300) {
                    map.put("param2", "1");
                } else {
                    map.put("param2", "0");
                }
                map.put("param3", distance + "");
                TrackUtil2.showEvent("F054603", null, map);
            } else {
                // In range, or out of range with a poor fix: the warning is cleared.
                startView.setWarnText("");
            }
        }
        // The location is reported after every warning update, whichever branch ran.
        reportLocation();
    }

    private void setEndViewStrokeAndShapeSkin(String skinName) {
        // The colour may be null and is passed to the end view unchanged.
        Integer color = UXSkin.getColor(skinName, "end_placeholder_bgColor");
        endView.setViewBackgroundColor(color);
        Drawable shadow = UXSkin.getDrawable(skinName, "vip_end_address_shadow_android");
        endView.setViewBackgroundShadow(shadow);
    }
}
