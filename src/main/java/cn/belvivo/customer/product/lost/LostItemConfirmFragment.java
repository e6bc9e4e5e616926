/*
 * Runs the lost-item return page. The activity's extras become fragment arguments. Once the view
 * exists the passenger's cached location becomes the destination and the presenter is asked for an
 * estimate with the chosen driver, and onEstimateLoaded keeps the result and enables the call
 * button. callCar checks the inputs and submits the order from the driver's estimated position to
 * that destination, and onOrderCreated opens the dispatch page and finishes this one. Dynamic-card
 * buttons reach the fragment as EventBus events, so it is registered from onCreate to onDestroy.
 */
package cn.belvivo.customer.product.lost;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.LostItemEstimateInfo;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.provider.dynamic.LostItemContactDriverService;
import cn.belvivo.customer.provider.dynamic.LostItemSelectService;
import cn.belvivo.vip.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Content of {@link LostItemConfirmActivity}: the item and the phone are typed in, the item is
 * brought to the passenger's current place, and the price comes from the estimate with the
 * chosen driver. Once the demand exists the lost-item dispatch page takes over.
 */
public class LostItemConfirmFragment extends BaseFragment<LostItemConfirmPresenter>
        implements LostItemConfirmView {

    /**
     * These keys match the extra names the activity reads.
     */
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_DRIVER_NO = "driverNo";
    private static final String KEY_DRIVER_PHONE = "driverPhone";

    private String originOrderNo;
    private String driverNo;
    private String driverPhone;

    private TextView endAddressView;
    private TextView priceView;
    private EditText itemInput;
    private EditText phoneInput;
    private TextView callButton;

    /**
     * Destination of the return ride; it stays null when no cached location exists, and then no
     * estimate is asked for.
     */
    private AddressInfo endAddress;
    /**
     * Holds an estimate only when it carried a price and a start location; callCar and the button
     * state depend on it.
     */
    private LostItemEstimateInfo estimateInfo;

    public static LostItemConfirmFragment newInstance(String orderNo, String driverNo,
                                                      String driverPhone) {
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_NO, orderNo);
        args.putString(KEY_DRIVER_NO, driverNo);
        args.putString(KEY_DRIVER_PHONE, driverPhone);
        LostItemConfirmFragment fragment = new LostItemConfirmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LostItemConfirmPresenter initPresenter() {
        // The presenter created is LostItemCallPresenter, stored in mPresenter and also returned.
        mPresenter = new LostItemCallPresenter(this);
        return mPresenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            originOrderNo = args.getString(KEY_ORDER_NO);
            driverNo = args.getString(KEY_DRIVER_NO);
            driverPhone = args.getString(KEY_DRIVER_PHONE);
        }
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.customer_lost_item_confirm_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        endAddressView = view.findViewById(R.id.tv_lost_end_address);
        priceView = view.findViewById(R.id.tv_lost_price);
        itemInput = view.findViewById(R.id.et_lost_item);
        phoneInput = view.findViewById(R.id.et_lost_phone);
        callButton = view.findViewById(R.id.tv_lost_call);
        view.findViewById(R.id.iv_lost_back).setOnClickListener(v -> getActivity().finish());
        view.findViewById(R.id.tv_lost_contact_driver).setOnClickListener(v -> contactDriver());
        callButton.setOnClickListener(v -> callCar());
        // The button stays disabled until a usable estimate arrives.
        callButton.setEnabled(false);

        // The signed-in user's phone pre-fills the field and is also sent with the estimate
        // request.
        if (UserPrefs.getUser() != null) {
            phoneInput.setText(UserPrefs.getUser().getPhone());
        }
        // Without a location the page shows failure texts and returns, so no estimate runs and
        // ordering stays impossible.
        endAddress = toAddress(LocationHelper.getCachedLocation());
        if (endAddress == null) {
            endAddressView.setText(R.string.customer_lost_no_location);
            priceView.setText(R.string.customer_lost_estimate_failed);
            return;
        }
        endAddressView.setText(endAddress.getTitle());
        priceView.setText(R.string.customer_lost_estimating);
        mPresenter.estimatePrice(driverNo, endAddress, phoneInput.getText().toString().trim());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The item is brought to where the passenger is now. */
    private static AddressInfo toAddress(UXLocation location) {
        if (location == null) {
            return null;
        }
        AddressInfo info = new AddressInfo();
        info.setLat(location.getLat());
        info.setLng(location.getLng());
        info.setCityCode(location.getCityCode());
        info.setCityName(location.getCityName());
        info.setAdCode(location.getDistrictCode());
        info.setAdName(location.getDistrictName());
        info.setTitle(location.getAddress());
        info.setAddress(location.getAddress());
        return info;
    }

    /** The driver's position at estimate time is where the return ride starts. */
    private static AddressInfo toAddress(LostItemEstimateInfo.Location location) {
        AddressInfo info = new AddressInfo();
        info.setLat(location.getLt());
        info.setLng(location.getLg());
        info.setCityCode(location.getCityCode());
        info.setCityName(location.getCityName());
        info.setAdCode(location.getDistrictCode());
        info.setAdName(location.getDistrict());
        info.setTitle(location.getLoc());
        info.setAddress(location.getLoc());
        return info;
    }

    private static DispatchParams.Address toDispatchAddress(AddressInfo info) {
        DispatchParams.Address address = new DispatchParams.Address();
        address.setCityCode(info.getCityCode());
        address.setLat(info.getLat());
        address.setLng(info.getLng());
        address.setAddress(info.getTitle());
        return address;
    }

    @Override
    public BaseFragment getBaseView() {
        return this;
    }

    @Override
    public void onEstimateLoaded(LostItemEstimateInfo estimateInfo) {
        this.estimateInfo = estimateInfo;
        // Without views the estimate is stored but nothing is shown or enabled.
        if (priceView == null) {
            return;
        }
        // The first service type found gives the price; an estimatePrice of 2350 is shown as
        // 23.50.
        EstimatePriceInfo price = firstPrice(estimateInfo);
        // The start location is required because callCar and onOrderCreated both build the pickup
        // from it.
        if (price == null || estimateInfo.getExtendInfo() == null
                || estimateInfo.getExtendInfo().getStartLocation() == null) {
            this.estimateInfo = null;
            priceView.setText(R.string.customer_lost_estimate_failed);
            callButton.setEnabled(false);
            return;
        }
        // Prices come in fen.
        priceView.setText(getString(R.string.customer_lost_price,
                String.format(Locale.CHINA, "%.2f", price.getEstimatePrice() / 100.0)));
        callButton.setEnabled(true);
    }

    /**
     * Returns the first entry of the first channel whose service list is not empty, skipping null
     * channels; null when there is none.
     */
    private static EstimatePriceInfo firstPrice(LostItemEstimateInfo info) {
        if (info == null || CollectionUtils.isEmpty(info.getChannelList())) {
            return null;
        }
        for (LostItemEstimateInfo.Channel channel : info.getChannelList()) {
            if (channel != null && !CollectionUtils.isEmpty(channel.getServiceTypeList())) {
                return channel.getServiceTypeList().get(0);
            }
        }
        return null;
    }

    @Override
    public void callCar() {
        // Ignores taps before a usable estimate or without a destination.
        if (estimateInfo == null || endAddress == null) {
            return;
        }
        String item = itemInput.getText().toString().trim();
        if (TextUtils.isEmpty(item)) {
            ToastUtil.showMessage(getString(R.string.customer_lost_item_empty));
            return;
        }
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showMessage(getString(R.string.customer_lost_phone_empty));
            return;
        }
        Map<String, String> extParams = new HashMap<>();
        // The code from the estimate is forwarded only when present.
        if (!TextUtils.isEmpty(estimateInfo.getEncryptCode())) {
            extParams.put("encryptCode", estimateInfo.getEncryptCode());
        }
        // Disabled until onCallEnd, so a second tap cannot submit twice.
        callButton.setEnabled(false);
        // The ride starts where the estimate placed the driver and ends at the passenger's
        // location, using the estimate's use time.
        mPresenter.submitOrder(toAddress(estimateInfo.getExtendInfo().getStartLocation()), endAddress,
                item, estimateInfo.getUseTime(), originOrderNo, driverNo, extParams, null, phone);
    }

    @Override
    public void onCallEnd() {
        if (callButton != null) {
            // Re-enabled only while an estimate is held.
            callButton.setEnabled(estimateInfo != null);
        }
    }

    @Override
    public void onOrderCreated(String demandNo, boolean success) {
        // Only a successful call with a demand number on an attached page moves on.
        if (!success || TextUtils.isEmpty(demandNo) || getActivity() == null) {
            return;
        }
        DispatchParams params = new DispatchParams();
        params.setDemandNo(demandNo);
        params.setOrderNo(originOrderNo);
        // The dispatch page shows where the item goes, the contact phone, and the two ends on its map.
        params.setWhoTel(phoneInput.getText().toString().trim());
        // Both ends are rebuilt the same way as for the submitted order.
        params.setStartAddress(toDispatchAddress(toAddress(estimateInfo.getExtendInfo().getStartLocation())));
        params.setEndAddress(toDispatchAddress(endAddress));
        // The dispatch page is hosted by the order root detail page, as for unfinished orders.
        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("pageParamsKey", "dispatch_order_params")
                .withSerializable("pageParamsValue", params)
                .withString("pagePath", "/customer/lost_item_dispatch")
                .navigation();
        // This page is closed so going back skips it.
        getActivity().finish();
    }

    /** The dynamic card's contact-driver button arrives through its provider as this event. */
    @Subscribe
    public void onContactDriver(LostItemContactDriverService.LostItemContactDriverEvent event) {
        contactDriver();
    }

    /** An item picked on the dynamic card fills the item field. */
    @Subscribe
    public void onLostItemSelected(LostItemSelectService.LostItemSelectEvent event) {
        // An empty title leaves the typed item unchanged.
        if (itemInput != null && !TextUtils.isEmpty(event.getTitle())) {
            itemInput.setText(event.getTitle());
        }
    }

    private void contactDriver() {
        // Nothing happens without a driver phone or once detached from the activity.
        if (TextUtils.isEmpty(driverPhone) || getActivity() == null) {
            return;
        }
        startActivity(IntentUtil.getDialIntent(driverPhone));
    }
}
