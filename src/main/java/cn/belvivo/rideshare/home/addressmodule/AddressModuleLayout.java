/*
 * Runs the home-screen block where the user picks a start address and an end address, then opens
 * the schedule-release page for the current role. The outer layout only stores a delegate, which
 * supplies the host fragment and role type, and forwards each public call to its Controller when
 * one exists. The Controller binds the views, owns the chosen start and end AddressInfo, and
 * reacts to clicks, search results, city changes, route holders and activity info. A start address
 * must be set before an end address can be picked. Once both are set, or a route holder is
 * accepted, the controller navigates and clears the end address. On release it restores the start
 * address and reloads the recommended end address through the presenter.
 */
package cn.belvivo.rideshare.home.addressmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.dto.RoleActivityInfoDTO;
import cn.belvivo.rideshare.base.controller.ThrottledClickListener;
import cn.belvivo.rideshare.base.controller.view.BaseModuleLineaLayout;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.entity.event.RouteLocationHolder;
import cn.belvivo.rideshare.home.addressmodule.recommend.RecommendEndAddressPresenter;
import cn.belvivo.rideshare.home.addressmodule.recommend.RecommendEndAddressPresenterImpl;
import cn.belvivo.rideshare.home.addressmodule.recommend.RecommendEndAddressView;
import cn.belvivo.rideshare.home.entity.RecommendEndAddressEntity;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.service.entity.AddressFlagPair;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.widget.textview.RSFixLineHeightTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页，出发地与目的地模块
 */
public class AddressModuleLayout extends BaseModuleLineaLayout<AddressModuleLayout.Controller> {

    public AddressModuleLayout(Context context) {
        super(context);
    }

    public AddressModuleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressModuleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the host fragment that search is opened from and the role type. Role 1 and role 2 pick
     * different tracking codes, and role 2 picks the driver route. It stays null until
     * setAddressModuleLayoutDelegate is called, which is why several controller paths check it
     * first.
     */
    AddressModuleDelegate delegate;

    @Override
    protected int getContentLayout() {
        return R.layout.rs_module_select_address;
    }

    public AddressModuleDelegate getDelegate() {
        return delegate;
    }

    public void setAddressModuleLayoutDelegate(AddressModuleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Controller createController() {
        // The presenter passed here is null. Controller.initView replaces it, so the presenter can
        // only be used after initView has run.
        return new Controller(this, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This forwarder and the ones below do nothing while no controller exists, so calls made
        // before it is created are dropped.
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleRouteAction(RouteLocationHolder holder) {
        if (controller != null) {
            controller.handleRouteAction(holder);
        }
    }

    public void onStartAddressSelected(AddressFlagPair addressFlagPair) {
        if (controller != null) {
            controller.onStartAddressSelected(addressFlagPair);
        }
    }

    /**
     * 城市选择回调
     *
     * @param cityModel 选中的城市
     */
    public void onCityChanged(CityModel cityModel) {
        if (controller != null) {
            controller.onCityChanged(cityModel);
        }
    }

    public void updateActivityInfo(RoleActivityInfoDTO activityInfo) {
        if (controller != null) {
            controller.updateActivityInfo(activityInfo);
        }
    }

    public interface AddressModuleDelegate {
        /**
         * 获取宿主fragment
         */
        RSBaseFragment getHostFragment();

        int getRoleType();
    }

    /**
     * Implements RecommendEndAddressView so the presenter can report back through
     * showRecommendEndAddress or showRecommendError. startInfo and endInfo hold the current
     * selection, and navigation needs both of them.
     */
    public static class Controller extends BaseModuleLineaLayout.BaseModuleController<AddressModuleLayout, RecommendEndAddressPresenter> implements RecommendEndAddressView {

        UXImageView tipIcon;
        TextView tips;
        View couponLayout;
        RSFixLineHeightTextView couponTips;
        TextView startAddress;
        View startAddressLayout;
        TextView endAddress;
        View endAddressLayout;
        TextView recommendAddress;

        //出发地地址信息
        private AddressInfo startInfo = null;

        //目的地地址信息
        private AddressInfo endInfo = null;

        /**
         * Non-null only while a recommendation is on screen. The recommend click reads it, and
         * hideRecommendAddress clears it.
         */
        RecommendEndAddressEntity recommendEndAddress;
        /**
         * Last activity info received. The tips click reads its jump URL from it.
         */
        RoleActivityInfoDTO activityInfo;

        public Controller(AddressModuleLayout host, RecommendEndAddressPresenter presenter) {
            super(host, presenter);
        }

        @Override
        protected void initView() {
            super.initView();
            // Creates the real presenter and registers this controller as its view, so
            // recommendation results come back to showRecommendEndAddress.
            presenter = new RecommendEndAddressPresenterImpl();
            presenter.setView(this);
            tipIcon = (UXImageView) findView(R.id.tip_icon);
            tips = (TextView) findView(R.id.tips);
            couponLayout = findView(R.id.coupon_layout);
            couponTips = (RSFixLineHeightTextView) findView(R.id.coupon_tips);
            startAddress = (TextView) findView(R.id.start_address);
            startAddressLayout = findView(R.id.start_address_layout);
            endAddress = (TextView) findView(R.id.end_address);
            endAddressLayout = findView(R.id.end_address_layout);
            recommendAddress = (TextView) findView(R.id.recommend_address);

        }

        /**
         * 上报产品埋点，仅在地址缺少城市名时上报
         */
        private void reportAddressSelect(AddressInfo addressInfo, int type) {
            // Reports only addresses that have no city name. The type argument tells where the
            // address came from: 0 is restored in restoreStartAddress, 1 is picked from map
            // search, and 2 is the default start in onStartAddressSelected.
            if (addressInfo == null) {
                return;
            }

            if (!TextUtils.isEmpty(addressInfo.getCityName())) {
                return;
            }
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("param1", addressInfo.getCityCode());
            paramMap.put("param2", type + "");
            paramMap.put("param3", host.getDelegate().getRoleType() + "");
            TrackUtil2.onEvent("S001019", "", paramMap);
        }

        protected boolean isDriver() {
            // Only role type 2 counts as driver. Any other value, including 1, uses the passenger
            // route.
            return host.getDelegate().getRoleType() == 2;
        }

        /**
         * 跳转到发布行程页
         */
        private void navigateToReleaseSchedule() {
            // Does nothing unless both addresses are set, so picking only one of them just updates
            // its label.
            if (startInfo != null && endInfo != null) {
                RouteLocation startLocation = new RouteLocation(startInfo);
                RouteLocation endLocation = new RouteLocation(endInfo);
                RouteData data = new RouteData();
                data.setStartAddress(startLocation);
                data.setEndAddress(endLocation);
                // 更新路由切换数据
                RouteLocationHolder holder = new RouteLocationHolder(1, host.getDelegate().getRoleType(), endLocation);
                handleRouteAction(holder);
                // 跳转至发布行程页面
                Router.buildPostcard(isDriver() ?
                        "/frbusiness/driver_release_schedule" :
                        "/frbusiness/passenager_release_schedule?needLogin=1")
                        .withSerializable("routeData", data)
                        .withInt("ackType", 1)
                        .navigation();
                // Clears only the end address after navigating, so the start stays ready for the
                // next trip.
                resetEndAddress();
            }
        }

        /**
         * 打开地址搜索
         *
         * @param type 出发地或目的地
         */
        protected void openAddressSearch(int type) {
            // Without a delegate there is no host fragment to open search from, so the click is
            // ignored.
            if (host.getDelegate() == null) {
                return;
            }
            SearchConfig config = new SearchConfig();
            config.setShowCommon(true);
            config.setShowMap(true);
            config.setBiz(16);
            config.setOrderType(16);

            ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
            // 10: 出发地，11: 目的地
            addressConfigs.add(new AddressConfig(type == 10 ? AddressConfig.Type.START : AddressConfig.Type.END));
            config.setAddressConfigs(addressConfigs);

            SearchManager.openSearchFromFragment(host.getDelegate().getHostFragment(), config);
        }

        protected void updateStartAddressMargin(boolean showCoupon) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // With no coupon, the start text gets a 10dp left margin and a 16dp right margin.
            if (!showCoupon) {
                params.setMargins(dpToPx(10), 0, dpToPx(16), 0);
            }
            if (showCoupon) {
                couponLayout.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The two 8dp terms cancel, so the right margin equals the measured coupon width.
                // For example, a measured width of 150px gives a 150px margin. A result of zero or
                // less falls back to 72dp, which keeps the start text clear of the coupon.
                int rightMargin = couponLayout.getMeasuredWidth() - dpToPx(8) + dpToPx(8);
                if (rightMargin <= 0) {
                    rightMargin = dpToPx(72);
                }
                params.setMargins(dpToPx(10), 0, rightMargin, 0);
            }
            startAddress.setLayoutParams(params);
        }

        @Override
        protected void initData() {
            super.initData();
            // Each address click needs a logged-in user; otherwise it starts login and stops.
            // Roles 1 and 2 send separate tracking codes, and any other role sends none.
            startAddressLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View view, long lastClickTime) {
                    if (!RideshareUtils.isLoggedIn()) {
                        RideshareUtils.startLogin();
                        return;
                    }

                    if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 1) {
                        TrackUtil2.trackClick("S020008", "");
                    }

                    if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 2) {
                        TrackUtil2.trackClick("S020018", "");
                    }
                    openAddressSearch(10);
                }
            });
            endAddressLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View view, long lastClickTime) {
                    if (!RideshareUtils.isLoggedIn()) {
                        RideshareUtils.startLogin();
                        return;
                    }
                    if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 1) {

                        TrackUtil2.trackClick("S020009", "");
                    }
                    if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 2) {
                        TrackUtil2.trackClick("S020019", "");
                    }
                    // An end address cannot be picked before a start exists. The user gets a hint
                    // toast instead.
                    if (startInfo == null) {
                        ToastUtil.showMessage(getString8(R.string.rs_select_start_address_hint));
                        return;
                    }
                    openAddressSearch(11);
                }
            });
            recommendAddress.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View view, long lastClickTime) {
                    // Ignored when no recommendation is stored. Otherwise the recommendation is
                    // turned into an AddressInfo, with both title and address set to its end
                    // address text. It is then passed in as an end address (11), which navigates
                    // at once because the start check above has passed.
                    if (recommendEndAddress != null) {
                        if (!RideshareUtils.isLoggedIn()) {
                            RideshareUtils.startLogin();
                            return;
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 1) {
                            TrackUtil2.trackClick("S020011", "");
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 2) {
                            TrackUtil2.trackClick("S020021", "");
                        }
                        if (startInfo == null) {
                            ToastUtil.showMessage(getString8(R.string.rs_select_start_address_hint));
                            return;
                        }
                        AddressInfo addressInfo = new AddressInfo();
                        addressInfo.setCityCode(recommendEndAddress.getEndCityCode());
                        addressInfo.setTitle(recommendEndAddress.getEndAddress());
                        addressInfo.setAddress(recommendEndAddress.getEndAddress());
                        addressInfo.setLat(RideshareUtils.toDouble(recommendEndAddress.getEndLat()));
                        addressInfo.setLng(RideshareUtils.toDouble(recommendEndAddress.getEndLon()));
                        onAddressSelected(11, addressInfo);
                    }
                }
            });
            tips.setOnClickListener(new ThrottledClickListener() {
                @Override
                protected void onThrottledClick(View view, long lastClickTime) {
                    // Navigates only when the stored activity info has a non-empty jump URL. The
                    // tracking event is sent after navigation.
                    if (activityInfo != null && activityInfo.getSchemeInfoDTO() != null && !isEmpty(activityInfo.getSchemeInfoDTO().getJumpUrl())) {
                        Router.buildPostcard(activityInfo.getSchemeInfoDTO().getJumpUrl()).navigation();

                        if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 1) {
                            TrackUtil2.trackClick("S020007", "");
                        }
                        if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 2) {
                            TrackUtil2.trackClick("S020017", "");
                        }
                    }
                }
            });
        }

        /**
         * 地址选中回调
         *
         * @param type        地址类型：出发地和目的地
         * @param addressInfo 选中的地址
         */
        protected void onAddressSelected(int type, AddressInfo addressInfo) {
            // Type 10 sets the start and type 11 sets the end. Any other type changes neither but
            // still attempts navigation. For 10 and 11 the address must be non-null, because its
            // title is read straight away.
            if (EnvHelper.isDebugMode()) {
                Logger2.log(AddressModuleLayout.class.getSimpleName(), "onSelectAddressCallback addressInfo=" + GsonUtils.toJson2(addressInfo));
            }
            if (type == 10) {
                startInfo = addressInfo;
                startAddress.setText(startInfo.getTitle());
                startAddress.setTextColor(getColor2(R.color.rs_color_ff28282D));
            } else if (type == 11) {
                endInfo = addressInfo;
                endAddress.setText(endInfo.getTitle());
                endAddress.setTextAppearance(getContext2(), R.style.rs_style_home_tv_address_normal);
            }
            navigateToReleaseSchedule();
        }

        /**
         * 地图地址搜索页面回调地址
         *
         * @param requestCode 请求code
         * @param resultCode  结果code
         * @param data        intent
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful result with request code 42 is handled. The search result map is
            // keyed by address type.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (requestCode == 42) {
                HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
                if (EmptyUtils.isEmptyMap(result)) {
                    return;
                }
                AddressInfo startAddressInfo = result.get(AddressConfig.Type.START);
                AddressInfo endAddressInfo = result.get(AddressConfig.Type.END);
                // When both entries are present, only the start is applied. The start is also
                // saved as the current address, which restoreStartAddress reads later; the end
                // address is not saved.
                if (startAddressInfo != null) {
                    AppSettings.setCurrentAddress(startAddressInfo);
                    //用地图选择的出发地
                    reportAddressSelect(startAddressInfo, 1);
                    onAddressSelected(10, startAddressInfo);
                } else if (endAddressInfo != null) {
                    //用地图选择了目的地
                    reportAddressSelect(endAddressInfo, 1);
                    onAddressSelected(11, endAddressInfo);
                }
            }
        }

        public void handleRouteAction(RouteLocationHolder holder) {
            // The track event is sent before the null check, so every call is counted, even one
            // with a null holder.
            TrackUtil2.trackClick(isDriver() ? "S005034" : "S005035", "");
            if (holder == null) return;
            // Holders whose count does not match the role type are ignored. The role type defaults
            // to 1 when there is no delegate.
            if (holder.getCount() != getDelegateType()) {
                return;
            }
            if (holder.getIndex() == 1) return;
            if (startInfo != null) {
                RouteLocation startLocation = new RouteLocation(startInfo);
                RouteData data = new RouteData();
                data.setStartAddress(startLocation);
                // The end location comes directly from the holder. endInfo is neither read nor
                // needed here.
                data.setEndAddress(holder.getLocation());
                Router.buildPostcard(isDriver() ?
                        "/frbusiness/driver_release_schedule" :
                        "/frbusiness/passenager_release_schedule?needLogin=1")
                        .withSerializable("routeData", data)
                        .withInt("ackType", 1)
                        .navigation();
                resetEndAddress();
            } else {
                ToastUtil.showMessage(getString8(R.string.rs_select_start_address_hint));
            }
        }

        /**
         * Restores the end hint and bold style and clears endInfo. navigateToReleaseSchedule then
         * cannot fire again until a new end address is picked.
         */
        private void resetEndAddress() {
            endAddress.setText(getString8(R.string.rs_address_module_end_address_hint));
            endAddress.setTextAppearance(getContext2(), R.style.rs_style_home_tv_address_bold);
            endInfo = null;
        }

        public void onStartAddressSelected(AddressFlagPair addressFlagPair) {
            // The flag chooses the branch. When it is true, a copy of the address becomes the
            // start, is reported as type 2 and is saved as the current address. When it is false,
            // the start is cleared and the default prompt is shown in its own color.
            // addressFlagPair must be non-null.
            if (addressFlagPair.getFlag()) {
                startInfo = AddressInfo.copy(addressFlagPair.getAddress());
                //用默认地址选择出发地
                reportAddressSelect(startInfo, 2);
                startAddress.setText(startInfo.getTitle());
                AppSettings.setCurrentAddress(startInfo);
                startAddress.setTextColor(getColor2(R.color.rs_color_ff28282D));
            } else {
                startInfo = null;
                startAddress.setText(getString8(R.string.rs_select_start_address_default));
                startAddress.setTextColor(getColor2(R.color.rs_color_0CCC66));
            }
        }

        @Override
        protected void initListener() {
            super.initListener();
            // The first layout assumes no coupon. updateActivityInfo adjusts the margin once
            // coupon data arrives.
            updateStartAddressMargin(false);
        }

        @Override
        public void onRelease() {
            // Restores the start address first, then reloads the recommendation for the current
            // login state and role.
            super.onRelease();
            restoreStartAddress();
            refreshRecommendAddress();
        }

        public void onCityChanged(CityModel cityModel) {
            requestStartAddressLocation(cityModel);
        }

        public void updateActivityInfo(RoleActivityInfoDTO activityInfo) {
            // The show event is sent on every call, even when the info is null.
            if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 1) {
                TrackUtil2.trackShow("S020006", "");
            }
            if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 2) {
                TrackUtil2.trackShow("S020016", "");
            }
            this.activityInfo = activityInfo;
            // Without an icon URL, the default drawable is loaded. Otherwise the URL is loaded
            // with the same drawable as its placeholder.
            if (activityInfo == null || activityInfo.getSchemeInfoDTO() == null || TextUtils.isEmpty(activityInfo.getSchemeInfoDTO().getIcon())) {
                ImageLoader.from(tipIcon)
                    .setResourceId(R.drawable.sfc_sy_xiaoxi_slogan)
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScaleIndex(R.drawable.sfc_sy_xiaoxi_slogan)
                    .show();
            } else {
                ImageLoader.from(tipIcon)
                    .setUriString(activityInfo.getSchemeInfoDTO().getIcon())
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScaleIndex(R.drawable.sfc_sy_xiaoxi_slogan)
                    .show();
            }
            // Tips text and color are changed only when the values are given. A missing value
            // leaves the previous text or color in place.
            if (activityInfo != null && activityInfo.getSchemeInfoDTO() != null && !TextUtils.isEmpty(activityInfo.getSchemeInfoDTO().getScheme())) {
                tips.setText(activityInfo.getSchemeInfoDTO().getScheme());
            }
            if (activityInfo != null && activityInfo.getSchemeInfoDTO() != null && !TextUtils.isEmpty(activityInfo.getSchemeInfoDTO().getColor())) {
                int color;
                // A color string that cannot be parsed falls back to the resource color instead of
                // throwing.
                try {
                    color = Color.parseColor(activityInfo.getSchemeInfoDTO().getColor());
                } catch (IllegalArgumentException e) {
                    color = getColor2(R.color.rs_color_ff43434a);
                }
                tips.setTextColor(color);
            }
            boolean showCoupon = false;
            // The coupon is shown only when extInfo is non-empty, and its text becomes the coupon
            // label.
            if (activityInfo != null && activityInfo.getSchemeInfoDTO() != null && !isEmpty(activityInfo.getSchemeInfoDTO().getExtInfo())) {
                showCoupon = true;
            }
            if (showCoupon) {
                couponLayout.setVisibility(View.VISIBLE);
                couponTips.setText(activityInfo.getSchemeInfoDTO().getExtInfo());
            } else {
                couponLayout.setVisibility(View.GONE);
            }
            // When there is no scheme info at all, the icon, tips text and coupon are reset to
            // their defaults. This overrides the icon load started above.
            if (activityInfo == null || activityInfo.getSchemeInfoDTO() == null) {
                tipIcon.setImageResource(R.drawable.sfc_sy_xiaoxi_slogan);
                tips.setText(getString8(R.string.rs_address_module_tips_hint));
                couponLayout.setVisibility(View.GONE);
            }
            // Runs last, so the margin matches the coupon visibility that was just decided.
            updateStartAddressMargin(showCoupon);
        }

        protected int getDelegateType() {
            // Returns the role type when a delegate exists, else 1.
            if(host != null && host.getDelegate() != null) {
                return host.getDelegate().getRoleType();
            }
            return 1;
        }

        protected void requestStartAddressLocation(CityModel cityModel) {
            if (startAddress == null) {
                return;
            }
            // Coordinates of exactly 0,0 are treated as no location, and nothing changes.
            // cityModel must be non-null.
            if (cityModel.getLat() == 0.0 && cityModel.getLng() == 0.0) {
                return;
            }
            startAddress.setText(getString8(R.string.rs_get_start_address_ing));
            startAddress.setTextColor(getColor2(R.color.rs_color_ff28282D));
            // Only shows the in-progress text and starts the reverse lookup. This method does not
            // itself apply the address it looks up.
            AddressLocator.getInstance().regeocode(new CaocaoLatLng(cityModel.getLat(), cityModel.getLng()), true);
        }

        @Override
        public void showRecommendEndAddress(RecommendEndAddressEntity addressEntity) {
            // A recommendation is shown only when it has a non-empty end address. Otherwise the
            // error path hides it.
            if (addressEntity != null && !TextUtils.isEmpty(addressEntity.getEndAddress())) {
                if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 1) {
                    TrackUtil2.trackShow("S020010", "");
                }
                if (host != null && host.getDelegate() != null && host.getDelegate().getRoleType() == 2) {
                    TrackUtil2.trackShow("S020020", "");
                }
                recommendEndAddress = addressEntity;
                recommendAddress.setText(addressEntity.getEndAddress());
                recommendAddress.setVisibility(View.VISIBLE);
            } else {
                showRecommendError("");
            }
        }

        @Override
        public void showRecommendError(String error) {
            // The error text is ignored. Any failure simply hides the recommendation and clears
            // it.
            hideRecommendAddress();
        }

        protected void refreshRecommendAddress() {
            // A logged-in user gets a recommendation loaded for their user id and role. A
            // logged-out user gets the recommendation hidden.
            if (RideshareUtils.isLoggedIn()) {
                presenter.loadRecommendEndAddress(RideshareUtils.getUserId(), getDelegateType());
            } else {
                hideRecommendAddress();
            }
        }

        protected void hideRecommendAddress() {
            recommendAddress.setVisibility(View.GONE);
            // Clearing the entity makes the recommend click a no-op until a new recommendation
            // arrives.
            recommendEndAddress = null;
        }

        protected void restoreStartAddress() {
            // The fallback order is: the saved current address first, then the last known
            // location, then an empty start with the default prompt. Only the saved address is
            // reported, as type 0.
            if(startAddress == null || host.getDelegate() == null) {
                return;
            }
            startAddress.setTextColor(getColor2(R.color.rs_color_ff28282D));
            if (AppSettings.getCurrentAddress() != null) {
                startInfo = AppSettings.getCurrentAddress();
                //恢复最近一次使用的出发地
                reportAddressSelect(startInfo, 0);
                startAddress.setText(AppSettings.getCurrentAddress().getTitle());
            } else {
                LocationInfo locationInfo = RideshareUtils.getLastLocation();
                if (locationInfo != null) {
                    // Converts the last location into an address and stores a copy as the start.
                    // It is not saved as the current address.
                    startInfo = AddressInfo.copy(RideshareUtils.toAddressInfo(locationInfo));
                    startAddress.setText(startInfo.getTitle());
                } else {
                    startInfo = null;
                    startAddress.setText(getString8(R.string.rs_select_start_address_default));
                    startAddress.setTextColor(getColor2(R.color.rs_color_0CCC66));
                }
            }
        }
    }
}
