/*
 * Extends the destination row with a one-tap recommended destination, a single-line coupon tip and
 * skinnable icon and placeholder text. Tapping the recommendation goes through
 * handleRecommendAddress. It either opens a confirm-end screen, whose result comes back through
 * onActivityResult with request code 51, or reverse-geocodes the point and passes the resulting
 * AddressInfo to the OnAddressClickListener. The host fragment, biz and orderType used on that
 * path are captured in setRecommendAddress, so that method must run before a tap can be handled.
 * Two static fields carry the last recommendation and whether the user closed it across every
 * instance.
 */
package cn.belvivo.common.travel.widget.home.travelinput.parts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.module.search.dto.MapEndAddressResult;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.CarConfirmUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.util.LoadingUtil;

public class NewEndAddressView extends EndAddressView {
    private View addressContainer;
    private TextView addressText;
    private ImageView closeButton;
    /**
     * Both statics are shared by all instances. Closing the row in one instance hides it in the
     * others the next time they become visible or are given a recommendation. Nothing in this
     * class sets addressClosed back to false.
     */
    public static RecommendEndAddress lastRecommendAddress;
    public static boolean addressClosed = false;

    private RecommendDestinationView.OnAddressClickListener addressClickListener;
    /**
     * Set on each setRecommendAddress call and read by handleRecommendAddress, which passes host
     * to CarConfirmUtil and uses it to start the confirm screen.
     */
    private BaseFragment host;
    private int biz;
    private int orderType;

    private TextView couponText;
    /**
     * The coupon tip is visible only when both flags are true. couponShown comes from the parsed
     * server data and showCoupon from the host, so either setter can be called first.
     */
    private boolean couponShown;
    private boolean showCoupon;

    private ImageView pointIcon;
    private TextView tipsText;
    private Drawable pointDrawable;

    public NewEndAddressView(@NonNull Context context) {
        super(context);
    }

    public NewEndAddressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewEndAddressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * With second confirmation enabled, the existence check decides the path. If it reports true,
     * the user confirms on a separate screen and the choice arrives later in onActivityResult.
     * Otherwise, and whenever the feature is off, the recommendation is reverse-geocoded and
     * selected directly.
     */
    private void handleRecommendAddress(RecommendEndAddress address) {
        TrackUtil2.trackClick("F548248");
        if (CarConfirmUtil.isSecondConfirmEnabled()) {
            CarConfirmUtil.checkAddressExist(address, host, biz, orderType, new CarConfirmUtil.ExistCallback() {
                @Override
                public void onResult(boolean exist) {
                    if (exist) {
                        MapAddressOrderInfo mapAddressOrderInfo = new MapAddressOrderInfo();
                        mapAddressOrderInfo.setBiz(biz);
                        mapAddressOrderInfo.setOrderType(orderType);

                        AddressInfo addressInfo = new AddressInfo();
                        addressInfo.setLat(address.getLatitude());
                        addressInfo.setLng(address.getLongitude());
                        addressInfo.setCityCode(address.getCityCode());

                        // Request code 51 must match the check in onActivityResult. The host
                        // fragment has to forward its onActivityResult to this view for the result
                        // to be delivered.
                        Router.buildPostcard("/common/confirmEnd")
                                .withSerializable("end_address_info", addressInfo)
                                .withSerializable("map_address_order_info", mapAddressOrderInfo)
                                .navigation(host.getActivity(), host, 51);
                    } else {
                        regeoAndSelect(address);
                    }
                }
            });
        } else {
            regeoAndSelect(address);
        }
    }

    /**
     * The loading dialog is shown only when the context is an Activity, but it is dismissed on
     * every callback. Only errorCode 1000 counts as success. The geocoded address is then copied,
     * and its title and POI id are replaced with the recommendation's own text and id before the
     * listener is told. Any other code shows a network-error toast and selects nothing.
     */
    private void regeoAndSelect(RecommendEndAddress address) {
        CaocaoLatLng location = new CaocaoLatLng(address.getLatitude(), address.getLongitude());
        if (getContext() instanceof Activity) {
            LoadingUtil.show((Activity) getContext());
        }
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(), location, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLon, int errorCode) {
                LoadingUtil.dismiss();
                if (errorCode == 1000) {
                    AddressInfo newInfo = AddressInfo.copy(addressInfo);
                    newInfo.setTitle(address.getAddressText());
                    newInfo.setPoiId(address.getPoiId());
                    if (addressClickListener != null) {
                        addressClickListener.onAddressSelected(newInfo, address);
                    }
                    AdTrackReporter.reportMode(address.getAddressType());
                } else {
                    ToastUtil.showMessage(getContext().getString(R.string.common_travel_network_error_message));
                }
            }
        });
    }

    /**
     * The confirmed address is paired with the static lastRecommendAddress rather than the tapped
     * object. That value is null if the row was hidden in the meantime, and a missing result or
     * listener is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 51 && data != null) {
            MapEndAddressResult endAddressResult = (MapEndAddressResult) data.getSerializableExtra("map_end_address_result");
            if (endAddressResult != null && endAddressResult.getEndAddress() != null && addressClickListener != null) {
                addressClickListener.onAddressSelected(endAddressResult.getEndAddress(), lastRecommendAddress);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_input_new_end;
    }

    /**
     * Binds the base fields to this layout's ids. The base coupon fields (couponView, couponText1
     * to couponText3) are left unbound, which is why setNewUserCouponInfo is overridden to use
     * couponText only.
     */
    @Override
    protected void initViews() {
        selectEndAddressContainer = findViewById(R.id.fl_select_end_address);
        endAddressContainer = findViewById(R.id.ll_end_address);
        endAddressText = ((TextView) findViewById(R.id.tv_end_address));
        wayAddressText = ((TextView) findViewById(R.id.tv_way_address));
        couponText = ((TextView) findViewById(R.id.tv_coupon));
        addressContainer = findViewById(R.id.ll_address_container);
        addressText = ((TextView) findViewById(R.id.tv_address_text));
        closeButton = ((ImageView) findViewById(R.id.iv_address_close));
        pointIcon = findViewById(R.id.iv_end_icon);
        tipsText = findViewById(R.id.tv_end_tips);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible && addressClosed) {
            if (addressContainer != null && addressContainer.getVisibility() == VISIBLE) {
                addressContainer.setVisibility(GONE);
            }
        }
    }

    public void setEndTips(String tips) {
        if (tipsText != null && !TextUtils.isEmpty(tips)) {
            tipsText.setText(tips);
        }
    }

    @Override
    public void setNewUserCouponInfo(String info, boolean isNewUser) {
        couponShown = false;
        if (!TextUtils.isEmpty(info)) {
            JSONObject json = null;
            try {
                json = JSON.parseObject(info);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (json != null) {
                String scene = json.getString("scene");
                String mainTitle = json.getString("mainTitle");
                String couponValue = json.getString("couponValue");
                if (TextUtils.equals(scene, "showIn") && !TextUtils.isEmpty(mainTitle)) {
                    couponShown = true;
                    try {
                        couponText.setText(mainTitle.replace("{couponValue}", couponValue));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // The page-event report fires only here, when the tip becomes visible from new data, not
        // when setShowCoupon reveals it.
        if (couponShown && showCoupon) {
            couponText.setVisibility(VISIBLE);
            AdTrackReporter.reportPageEvent(0);
        } else {
            couponText.setVisibility(GONE);
        }
    }

    public void setOnAddressClickListener(RecommendDestinationView.OnAddressClickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(new ClickProxy(l));
    }

    /**
     * A null drawable is stored but leaves the current icon and its margin unchanged. A non-null
     * one also sets an 8 dp left margin, which assumes the icon's layout params are
     * MarginLayoutParams.
     */
    public void setPointDrawable(Drawable drawable) {
        this.pointDrawable = drawable;
        if (pointIcon != null && drawable != null) {
            pointIcon.setImageDrawable(drawable);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) pointIcon.getLayoutParams();
            params.leftMargin = SizeUtil.dpToPx(8.0F);
            pointIcon.setLayoutParams(params);
        }
    }

    /**
     * No recommendation: passed to setRecommendAddress it hides the row.
     */
    public static final RecommendEndAddress DEFAULT_RECOMMEND_ADDRESS = null;

    /**
     * The host, biz and orderType are always stored, even when the row is hidden. A null address
     * or an earlier close hides the row and clears lastRecommendAddress. Otherwise the row is
     * shown, the static is set, and new click listeners are attached that capture this particular
     * address.
     */
    public void setRecommendAddress(RecommendEndAddress address, boolean firstShow, BaseFragment host, int biz, int orderType) {
        this.host = host;
        this.biz = biz;
        this.orderType = orderType;

        if (address == null || addressClosed) {
            addressContainer.setVisibility(GONE);
            lastRecommendAddress = null;
        } else {
            lastRecommendAddress = address;
            addressContainer.setVisibility(VISIBLE);
            addressText.setVisibility(GONE);
            addressText.setText(address.getAddressText());
            addressText.setVisibility(VISIBLE);
            addressText.setOnClickListener(new ClickProxy(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UXDetector.event("F5732516");
                    handleRecommendAddress(address);
                }
            }));
            // Closing hides only this instance immediately. The static flag makes other instances
            // and later setRecommendAddress calls keep the row hidden.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addressContainer.setVisibility(GONE);
                    addressClosed = true;
                    AdTrackReporter.reportValue(address.getAddressType());
                }
            });
            // The show event is tracked only when the caller marks this as the first display,
            // while reportEndAddress runs on every call that shows a recommendation.
            if (firstShow) {
                TrackUtil2.trackShow("F548247", null);
            }
            AdTrackReporter.reportEndAddress(address);
        }
    }

    /**
     * Stores the host's flag and reapplies the visibility rule using the couponShown result from
     * the last setNewUserCouponInfo call.
     */
    public void setShowCoupon(boolean showCoupon) {
        this.showCoupon = showCoupon;
        if (couponShown && showCoupon) {
            couponText.setVisibility(VISIBLE);
        } else {
            couponText.setVisibility(GONE);
        }
    }

    /**
     * Values the skin lacks do not reset anything: a null drawable leaves the icon as is, and
     * empty text leaves the placeholder tip unchanged.
     */
    public void setSkinName(String skinName) {
        setPointDrawable(UXSkin.getDrawable(skinName, "mother_home_end_address_icon"));
        String text = UXSkin.getText(skinName, "end_placeholder_text");
        setEndTips(text);
    }
}
