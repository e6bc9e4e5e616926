/*
 * Shows the waiting page for a rental ride demand while a driver is being arranged, together with
 * a map of the pickup point. onCreate reads the DispatchParams argument, or uses an empty one, and
 * initViews binds the views and shows the looping loading state. Each time the page becomes
 * visible, it asks the presenter for the demand state and re-adds the map-loaded listener, which
 * centres the map on the start address and draws markers. Public methods such as showDriverResult,
 * onDemandDetailLoaded, showDriverInfo, showCancelDialog and cancelSuccess update the card, the
 * title and the buttons. EventBus push messages switch on the negated command code. The back key
 * and the cancel button both lead to a cancel-info query, and the dialogs go through a
 * DialogQueue.
 */
package cn.belvivo.customer.product.dispatch.rent;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.widget.AutoSizeTextView;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CardParams;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.SelectedDriver;
import cn.belvivo.customer.product.dispatch.cancel.PrepayCancelDialog;
import cn.belvivo.customer.product.dispatch.cancel.SuperVipCancelDialog;
import cn.belvivo.customer.product.dispatch.dialog.CancelDemandItem;
import cn.belvivo.customer.product.dispatch.dialog.UncancelableItem;
import cn.belvivo.customer.product.dispatch.queue.DialogQueue;
import cn.belvivo.customer.product.dispatch.view.CustomerBreathView;
import cn.belvivo.customer.util.MarkerHelper;
import cn.belvivo.customer.util.PageTrackUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.base.PushMessageHandler;
import cn.belvivo.vip.DTO.PushMessage;
import cn.belvivo.vip.util.AlertHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/customer/rentDispatch", name = "专车呼叫引导派单页面")
public class RentDispatchOrderFragment extends TitleBarFragment<RentDispatchPresenter> implements BaseView {

    /**
     * Markers drawn in onMapLoaded; they stay null until the map loads while the page is visible,
     * and clearMarkers removes them on destroy.
     */
    private List<CaocaoMarker> mMarker;

    private TextView mTvTitle;
    private AutoSizeTextView mTvSubTitle;
    private LottieAnimationView mLoadingAnimationView;
    private View mDriverContainer;
    private View mButtonContainer;



    /**
     * Set by showDriverResult; it picks the tracking id sent when "try again" is clicked.
     */
    private boolean isRejected;

    private UXImageView mIvDriverIcon;
    private TextView mTvDriverName;
    private TextView mTvServiceName;
    private TextView mTvFirstNumber;
    private TextView mTvCarNumber;
    private TextView mTvCollectNumber;
    private CustomerBreathView breathView;

    /**
     * Mirrors the demand number and detail; refreshDispatch reads the district code from its
     * detail.
     */
    private CardParams cardParams = new CardParams();
    /**
     * Never null after onCreate; showDemandCreated can replace its demand and order numbers.
     */
    private DispatchParams dispatchParams;
    /**
     * Null until onDemandDetailLoaded; while null, hasSelectedDriver is false and cancelSuccess
     * goes straight back.
     */
    private DemandDetail demandDetail;
    private View rlPinContainer;

    private TextView mTryAgain, mOtherDriver, mCancelDispatch;
    /**
     * Both the cancel dialog and the refund dialog are handed to this queue rather than shown
     * directly.
     */
    private DialogQueue dialogManager;
    private CancelDemandItem cancelDialog;
    private UncancelableItem refundDialog;

    /**
     * Neither back nor cancel cancels anything directly; they ask the presenter for cancel info,
     * using empty strings when the start address or the call param is missing.
     */
    private void refreshDispatch(){
        DispatchParams.Address startRideLat = dispatchParams.getStartAddress();
        // Empty until onDemandDetailLoaded has put a detail into cardParams.
        String districtCode = cardParams.getDemandDetail() != null && cardParams.getDemandDetail().getCallParam() != null ? cardParams.getDemandDetail().getCallParam().getStartDistrictCode() : "";
        mPresenter.queryCancelInfo(dispatchParams.getDemandNo(), UserPrefs.getUser().getId(), startRideLat != null ? startRideLat.getCityCode() : "", districtCode);
    }

    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        // With no dispatchParams, the tracking map stays empty.
        if (dispatchParams != null) {
            params.put("order_type", dispatchParams.getOrderType() + "");
            params.put("demandNo", dispatchParams.getDemandNo());
        }
        return params;
    }

    private HashMap<String, String> buildUserParams() {
        HashMap<String, String> params = new HashMap<>();
        // "1" when a driver was chosen, "2" otherwise.
        params.put("param1", hasSelectedDriver() ? "1" : "2");
        return params;
    }

    private String getUserTypeCode() {
        // Gives "1" only when every link of the chain is non-null and the identity type equals 2;
        // any null link gives "2".
        return UserHelper.getUserInfo() != null && UserHelper.getUserInfo().getExtraUserInfo() != null && UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo() != null && UserHelper.getUserInfo().getExtraUserInfo().getUserVipInfo().getUserIdentityType() == 2 ? "1" : "2";
    }

    private boolean hasSelectedDriver() {
        // A driver counts as selected only when the number is non-empty and not "0"; "0", "" or a
        // missing detail all mean none.
        return demandDetail != null && demandDetail.getCallParam() != null && !TextUtils.isEmpty(demandDetail.getCallParam().getSelectedDriverNo()) && !TextUtils.equals(demandDetail.getCallParam().getSelectedDriverNo(), "0");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.customer_rent_dispatch_order_fragment;
    }

    @Override
    protected View[] getClickViews() {
        // No views are registered here; the three buttons get ClickProxy listeners in
        // showLoadingState instead.
        return new View[0];
    }

    @Override
    protected RentDispatchPresenter initPresenter() {
        return new RentDispatchPresenter(this);
    }

    @Override
    protected void initViews() {
        mTvTitle = (TextView) findView(R.id.tv_dispatch_title);
        mTvSubTitle = (AutoSizeTextView) findView(R.id.tv_dispatch_subtitle);
        mLoadingAnimationView = (LottieAnimationView) findView(R.id.animation_view);
        mDriverContainer = findView(R.id.driver_container);
        mIvDriverIcon = (UXImageView) findView(R.id.iv_driver_icon);
        mTvDriverName = (TextView) findView(R.id.tv_driver_name);
        mTvServiceName = (TextView) findView(R.id.tv_service_name);
        mTvFirstNumber = (TextView) findView(R.id.tv_first_number);
        mTvCarNumber= (TextView) findView(R.id.tv_car_number);
        mTvCollectNumber = (TextView) findView(R.id.tv_car_brand);
        mButtonContainer = findView(R.id.ll_bottom_button_container);
        mTryAgain = (TextView) findView(R.id.tv_try_again);
        mOtherDriver = (TextView) findView(R.id.tv_other_driver);
        mCancelDispatch = (TextView) findView(R.id.tv_dispatch_cancel);
        rlPinContainer = findView(R.id.rl_pin_container);
        breathView = (CustomerBreathView) findView(R.id.breathView);
        breathView.startBreathing();

        showLoadingState();

        // The host activity must implement MapFragmentHolder, or this cast throws
        // ClassCastException.
        mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
    }

    private void showLoadingState() {
        mLoadingAnimationView.setAnimation("customer_loading_page_normal.json");
        mLoadingAnimationView.loop(true);
        mLoadingAnimationView.playAnimation();
        mTvTitle.setText("正在为您安排司机，请稍候");
        mTvSubTitle.setVisibility(View.GONE);
        mLoadingAnimationView.setVisibility(View.VISIBLE);
        mDriverContainer.setVisibility(View.GONE);
        mButtonContainer.setVisibility(View.GONE);

        // Each button routes through a ClickProxy wrapping this fragment, so clicks reach onClick
        // below, which picks by view id.
        mTryAgain.setOnClickListener(new ClickProxy(this));
        mOtherDriver.setOnClickListener(new ClickProxy(this));
        mCancelDispatch.setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the shared PushMessageHandler with SocketManager under type 2 on every
        // creation.
        SocketManager.registerMsgListener(2, PushMessageHandler.getInstance());
        dialogManager = new DialogQueue();
        Bundle bundle = getArguments();
        if (bundle != null) {
            dispatchParams = (DispatchParams) bundle.getSerializable("dispatch_order_params");
        }
        // Falling back to an empty DispatchParams spares later code a null check on the field
        // itself.
        if (dispatchParams == null) {
            dispatchParams = new DispatchParams();
        }
        // Keeps cardParams' demand number in step with dispatchParams.
        cardParams.setDemandNo(dispatchParams.getDemandNo());
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // The page-end event adds user_type to the track params; pageStart uses the same page id.
        HashMap<String, String> hashMap = buildTrackParams();
        hashMap.put("user_type", getUserTypeCode());
        PageTrackUtil.pageEnd(this, "F050026", hashMap);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        PageTrackUtil.pageStart(this, "F050026");
        // The presenter re-queries the demand state every time the page becomes visible.
        mPresenter.handleDemandState(dispatchParams.getDemandNo());
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
    }

    /**
     * Only the flag is saved when the activity is gone or demandNo is empty. With a selected
     * driver, the title follows the flag, the subtitle and "other driver" show, and "try again" is
     * outlined with green text. Without one, "other driver" hides and "try again" turns solid
     * green with white text.
     */
    public void showDriverResult(String demandNo, boolean isRejected) {
        this.isRejected = isRejected;
        if (getActivity() != null && !TextUtils.isEmpty(demandNo)) {
            mButtonContainer.setVisibility(View.VISIBLE);
            if (hasSelectedDriver()) {
                mTvTitle.setText(isRejected ? "该司机已拒绝订单": "该司机暂无反应");
                mTvSubTitle.setVisibility(View.VISIBLE);
                mOtherDriver.setVisibility(View.VISIBLE);
                mTryAgain.setBackgroundResource(R.drawable.customer_eight_normal_green_white_shape);
                mTryAgain.setTextColor(Color.parseColor("#FF22C655"));
            } else {
                mTvTitle.setText("抱歉，暂无可安排的司机");
                mTvSubTitle.setVisibility(View.GONE);
                mOtherDriver.setVisibility(View.GONE);
                mTryAgain.setBackgroundResource(R.drawable.customer_eight_normal_green_shape);
                mTryAgain.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
            mLoadingAnimationView.setVisibility(View.GONE);
            // The exposure id follows the rejected flag.
            TrackUtil2.show(isRejected ? "F5996065" : "F5996064", null, buildUserParams());
        }
    }

    public void clearMarkers() {
        // Removes each marker from the map, then empties the list, so a second call has nothing to
        // remove.
        if (!CollectionUtils.isEmpty(mMarker)) {
            for (CaocaoMarker caocaoMarker : mMarker) {
                caocaoMarker.remove();
            }
            mMarker.clear();
        }
    }

    public void showDemandCreated(String demandNo, long orderNo) {
        dispatchParams.setDemandNo(demandNo);
        cardParams.setDemandNo(demandNo);
        // An order number of 0 counts as absent and keeps the previous value; 123 is stored as
        // "123".
        if (orderNo != 0L) {
            dispatchParams.setOrderNo(String.valueOf(orderNo));
        }
        // Returns the title and buttons to the waiting look, without touching the driver card or
        // restarting the animation.
        mTvTitle.setText("正在为您安排司机，请稍候");
        mTvSubTitle.setVisibility(View.GONE);
        mButtonContainer.setVisibility(View.GONE);
        mLoadingAnimationView.setVisibility(View.VISIBLE);
    }

    public void showCancelDialog(DemandCancelInfo cancelInfo) {
        // A new dialog is built only when none is showing, so repeated cancel taps while it is
        // open do nothing.
        if ((cancelDialog == null || !cancelDialog.isShowing())) {
            // A null cancelInfo gets a default title and content, and missing button info gets
            // default labels.
            if (cancelInfo == null) {
                cancelInfo = new DemandCancelInfo();
                cancelInfo.setTitle("确定要取消订单吗？");
                cancelInfo.setContent("小曹正在努力呼唤司机，再等等吧");
            }
            if (cancelInfo.getButtonInfo() == null) {
                DemandCancelInfo.ButtonInfo buttonInfo = new DemandCancelInfo.ButtonInfo();
                buttonInfo.setCancelButton("狠心取消");
                buttonInfo.setWaitButton("继续等待");
                cancelInfo.setButtonInfo(buttonInfo);
            }
            cancelDialog = new CancelDemandItem(getActivity(), cancelInfo, dispatchParams.getDemandNo(), new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    // The left button tracks the click and asks the presenter to cancel the
                    // demand; the right one only tracks.
                    TrackUtil2.click("F5996106", null, buildUserParams());
                    mPresenter.cancelDemand(dispatchParams.getDemandNo());
                }

                @Override
                public void onRightClicked() {
                    TrackUtil2.click("F5996107", null, buildUserParams());
                }
            }, new SuperVipCancelDialog.EquityListener() {
                @Override
                public void onEquitySelected(int type) {
                }
            });
            dialogManager.enqueue(cancelDialog);
            TrackUtil2.show("F5996105", null, buildUserParams());
        }
    }

    public void finishFragment() {
        handleBack();
    }

    public void onDemandDetailLoaded(DemandDetail detail) {
        // Stored before refreshDriverInfo, because hasSelectedDriver reads demandDetail.
        this.demandDetail = detail;
        cardParams.setDemandDetail(detail);
        refreshDriverInfo();
        TrackUtil2.show("F5996082", null, buildUserParams());
    }

    private void refreshDriverInfo() {
        if (hasSelectedDriver()) {
            DispatchParams.Address startAddress = dispatchParams.getStartAddress();
            // The presenter looks up the driver by number, order type and the start city code.
            mPresenter.selectDriver(demandDetail.getCallParam().getSelectedDriverNo(), dispatchParams.getOrderType(), startAddress != null ? startAddress.getCityCode() : "");
        } else {
            sg(mDriverContainer);
        }
    }

    public void showDriverInfo(SelectedDriver selectedDriver) {
        if (selectedDriver != null) {
            ImageLoader.from(mIvDriverIcon).url(selectedDriver.getPhoto()).size(SizeUtil.dpToPx(28.0F)).placeholder(R.drawable.common_travel_drawer_img_driver_default).circle(true).show();
            mTvDriverName.setText(selectedDriver.getName());
            mTvServiceName.setText(selectedDriver.getServiceTypeDesc());
            mTvCollectNumber.setText(selectedDriver.getCarMode());
            try {
                String carNumber = selectedDriver.getCarNumber();
                // Numbers longer than two characters get a middle dot after the second one; the
                // first character is then split off. For example "XY123" becomes "XY·123", shown
                // as "X" and "Y·123".
                if (!TextUtils.isEmpty(carNumber) && carNumber.length() > 2) {
                    StringBuilder sb = new StringBuilder(carNumber);
                    sb.insert(2,"·");
                    carNumber = sb.toString();
                }
                // A null or empty number throws here; the catch leaves the plate views unchanged,
                // but the card is still shown.
                String firstNumber = carNumber.substring(0, 1);
                String carNumberTxt = carNumber.substring(1, carNumber.length());
                mTvFirstNumber.setText(firstNumber);
                mTvCarNumber.setText(carNumberTxt);
                // The font is loaded from assets on every call.
                Typeface fontFace = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
                mTvCarNumber.setTypeface(fontFace);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mDriverContainer.setVisibility(View.VISIBLE);
        } else {
            mDriverContainer.setVisibility(View.GONE);
        }
    }

    public void cancelSuccess() {
        // The refund dialog appears only when the cancel warning is configured, the detail is
        // loaded, the demand is prepaid and the refund delay is non-zero; otherwise the page is
        // left at once.
        if (!TextUtils.isEmpty(VipRateConfig.getInstance().getCancelWarn()) && demandDetail != null && demandDetail.isPrePayDemand() && demandDetail.getRefundDelayTime() != 0) {
            if (refundDialog == null || !refundDialog.isShowing()) {
                refundDialog = new UncancelableItem(getActivity(), demandDetail.getRefundDelayTime() + "", new PrepayCancelDialog.ConfirmListener() {
                    @Override
                    public void onClick() {
                        // Confirming the refund dialog leaves the page.
                        handleBack();
                    }
                });
                dialogManager.enqueue(refundDialog);
            }
        } else {
            handleBack();
        }
    }

    @Subscribe
    public void hasDriverReceiving(PushMessage msg) {
        // Messages are dropped while the page is not visible.
        if (null == msg||!isSupportVisible()) {
            return;
        }
        String demandNo = "";
        // demandNo stays empty when the push has no content.
        if (!TextUtils.isEmpty(msg.getContent())) {
            JSONObject json = JSON.parseObject(msg.getContent());
            if (json != null) {
                demandNo = json.getString("demandNo");
            }
        }
        // The command is negated before matching, so a cmd of -1533 hits case 1533.
        switch (-msg.getCmd()) {
            case 1533:
                // ignore messages that belong to another demand
                if (!TextUtils.equals(demandNo,dispatchParams.getDemandNo())&&!TextUtils.isEmpty(demandNo)) {
                    return;
                }
                // Unlike 1052 and 1115, a message with an empty demandNo is still accepted and
                // treated as the current demand.
                showDriverResult(dispatchParams.getDemandNo(), true);
                break;
            case 1052:
            case 1115:
                if (!TextUtils.isEmpty(demandNo) && !demandNo.equals(dispatchParams.getDemandNo())) {
                    return;
                }
                // Both codes raise an alert and then re-query the demand state.
                AlertHelper.alert(_mActivity);
                // Uses the current demand number, since the push may carry none.
                mPresenter.handleDemandState(dispatchParams.getDemandNo());
                break;
            case 1053:
                // ignore messages that belong to another demand
                if (!TextUtils.equals(demandNo,dispatchParams.getDemandNo())&&!TextUtils.isEmpty(demandNo)) {
                    return;
                }
                // Shows the result with the rejected flag cleared.
                showDriverResult(dispatchParams.getDemandNo(), false);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back key and routes it to the cancel-info query instead of leaving.
        refreshDispatch();
        return true;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_dispatch_cancel) {
            refreshDispatch();
            TrackUtil2.click("F5996104", null, buildUserParams());
        } else if (v.getId() == R.id.tv_other_driver) {
            mPresenter.recallOtherDriver(dispatchParams.getDemandNo());
            TrackUtil2.click("F5996109", null, buildUserParams());
        } else if (v.getId() == R.id.tv_try_again) {
            mPresenter.continueCall(dispatchParams.getDemandNo());
            // Picks the tracking id from the flag set by the last showDriverResult.
            TrackUtil2.click(isRejected ? "F5996108" : "F5996110", null, buildUserParams());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the map markers this page drew.
        clearMarkers();
    }

    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Clears the map and locks scrolling on every load; the markers and camera move
                // happen only while visible, but the pin is always adjusted.
                mapFragment.clear(true);
                mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(false);
                if(isSupportVisible()) {
                    DispatchParams.Address startAddress = dispatchParams.getStartAddress();
                    if (startAddress != null) {
                        // Zoom level 15 on the start point; a null start address skips the move
                        // but is still passed to MarkerHelper.
                        mapFragment.moveTo(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 15f);
                    }
                    mMarker = MarkerHelper.createAddressMarkers(mapFragment.getMap(), CommonUtil.getContext(), startAddress, null, null, null, null, dispatchParams.getSkinName());
                }
                adjustMapPin();
            }
    };

    // lifts the pin by two sevenths of the map height and recentres the map on it
    private void adjustMapPin() {
        // Returns early until the map view exists and has been laid out with a non-zero height.
        if (mapFragment == null || mapFragment.getMap() == null || mapFragment.getMap().getMapView() == null) {
            return;
        }
        int height = mapFragment.getMap().getMapView().getHeight();
        if (height == 0) {
            return;
        }
        // For a height of 1400, i is -200, so the top margin becomes -400 and the centre point
        // becomes half the screen width by 700 - 200 = 500.
        int i = -height / 7;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlPinContainer.getLayoutParams();
        params.setMargins(0, i * 2, 0, 0);
        rlPinContainer.requestLayout();
        int x = DeviceUtil.getWidth() / 2;
        int y = mapFragment.getMap().getMapView().getHeight() / 2;
        mapFragment.getMap().setPointToCenter(x, y + i);
    }
}
