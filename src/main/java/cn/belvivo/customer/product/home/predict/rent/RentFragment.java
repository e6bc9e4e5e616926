/*
 * Rent booking screen that collects a start address, a departure time and a rent length of 4 or 8
 * hours, then calls callCar once all three are set. setRentHours, onTimeConfirmed and
 * onAddressPicked each store their input and call refreshEstimate, which returns early until every
 * value is present. After a call it clears hours and time, so the next request needs both picked
 * again. The picked address is also saved to AppSettings and to the PredictAddressHolder
 * singleton, which onSupportVisible reads back each time the page is shown. Taps reach onClick
 * through ClickProxy, and the base-class order-in-progress checks gate them.
 */
package cn.belvivo.customer.product.home.predict.rent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.product.home.predict.BasePredictFragment;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.customer.util.CustomerTrackUtil;
import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RentFragment extends BasePredictFragment<RentPresenter> implements BaseView {

    private Dialog sizeDialog;

    /**
     * 0 means no length chosen yet; otherwise 4 or 8, as set by the size dialog.
     */
    private int rentHours;

    private TimeInputView timeInputView;

    private StartAddressView startAddressView;

    private TextView rentSizeText;

    private AddressInfo startAddress;

    /**
     * Replaced on every non-null MapAddressResult, even when that result has no point, and passed
     * to the builder with the address.
     */
    private APoint adsorbPoint;

    private void refreshEstimate() {
        // Called from every input setter, so this guard is what stops a request while any of the
        // three inputs is missing.
        if (startAddress == null || rentHours == 0 || selectedTime == null) {
            return;
        }

        // The 4-hour option maps to 6 and every other value to 5, the same mapping getPageType
        // uses. This value goes to setPassengerCount, while the raw hour count goes to
        // setSourceType.
        int type = rentHours == 4 ? 6 : 5;
        callCar(new TravelInputBuilder().setStartAddress(startAddress)
                .setDepartureDate(selectedTime)
                .setSourceType(rentHours)
                .setPoint(adsorbPoint)
                .setPassengerCount(type), false, null);

        // The reset re-enters refreshEstimate through both setters, but those calls return at the
        // guard because rentHours is already 0.
        resetRent();
    }

    private void resetRent() {
        setRentHours(0);
        onTimeConfirmed(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_rent_fragment;
    }

    @Override
    protected void initViews() {
        timeInputView = (TimeInputView) findView(R.id.timeInputView);
        startAddressView = (StartAddressView) findView(R.id.startAddressView);
        View rentLayout = findView(R.id.ll_select_rent_size);
        View backView = findView(R.id.iv_back);
        rentSizeText = (TextView) findView(R.id.tv_rent_size);

        // Each view gets its own ClickProxy wrapping this fragment, so taps land in onClick below;
        // getClickViews returns nothing, so these are the only registrations here.
        rentLayout.setOnClickListener(new ClickProxy(this));
        timeInputView.setOnClickListener(new ClickProxy(this));
        startAddressView.setOnClickListener(new ClickProxy(this));
        backView.setOnClickListener(new ClickProxy(this));

        ImageView rentBackgroundImageView = (ImageView) findView(R.id.iv_bg);
        // The height follows the screen width, for example 1080 px wide gives 1080 * 0.826 =
        // 892.08, truncated to 892 px.
        float backgroundRatio = 0.826f;
        float backgroundHeight = DeviceUtil.getWidth() * backgroundRatio;
        ViewGroup.LayoutParams layoutParams = rentBackgroundImageView.getLayoutParams();
        layoutParams.width = DeviceUtil.getWidth();
        layoutParams.height = (int) backgroundHeight;
        rentBackgroundImageView.setLayoutParams(layoutParams);


        // The time picker opens as soon as the views are built, seeded with whatever selectedTime
        // already holds.
        showTimeDialog(selectedTime);
        TrackUtil2.reportEvent("F055714", null);
    }

    @Override
    public int getPageType() {
        // With no length chosen (0) this also yields 5.
        return rentHours == 4 ? 6 : 5;
    }

    @Override
    public void onTimeConfirmed(Calendar calendar) {
        super.onTimeConfirmed(calendar);
        // A null calendar clears the time, which is how resetRent empties it; the view is then
        // updated with null as well.
        if(calendar == null){
            selectedTime = null;
        }else{
            selectedTime = calendar.getTime();
        }

        timeInputView.setTime(calendar);
        refreshEstimate();
        // Dismissed on every call, including the reset path where no dialog was confirmed.
        timeDialog.dismiss();
    }

    /**
     * Reads the serialized MapAddressResult stored under "map_address_result"; a missing extra or
     * result leaves the current address untouched.
     */
    protected void onAddressPicked(Intent data) {
        if (data == null) {
            return;
        }
        AddressInfo startAddress = null;
        MapAddressResult addressResult = (MapAddressResult) data.getSerializableExtra("map_address_result");
        if (addressResult != null) {
            startAddress = addressResult.getStartAddress();
            adsorbPoint = addressResult.getAdsorbPoint();
        }

        // The listener may rewrite the address, but only while this fragment is visible.
        if (addressInputListener != null && isVisible() && startAddress != null) {
            startAddress = addressInputListener.convert(startAddress, AddressConfig.Type.START);
        }
        if (startAddress != null) {
            this.startAddress = startAddress;
            startAddressView.setAddressText(startAddress);
            // The address is persisted and also shared through PredictAddressHolder, so
            // onSupportVisible restores it when the page is shown again.
            AppSettings.setSavedAddress(this.startAddress);
            PredictAddressInfo addressInfo = new PredictAddressInfo();
            addressInfo.setAddressInfo(this.startAddress);
            PredictAddressHolder.getInstance().setAddressInfo(addressInfo);
            refreshEstimate();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every result, whatever its requestCode or resultCode, is treated as an address pick;
        // null data is ignored there.
        super.onActivityResult(requestCode, resultCode, data);

        onAddressPicked(data);
    }


    private void showRentSizeDialog() {
        // The dialog is built once and reused, so the listener below keeps referring to the same
        // instance.
        if (sizeDialog == null) {
            List<String> items = new ArrayList<>(2);
            items.add("4小时");
            items.add("8小时");
            sizeDialog = BottomViewUtil.showList(getActivity(), "取消", items, new BottomViewUtil.ItemClickListener() {
                @Override
                public void onCanceled() {
                    AdTrackReporter.reportIntResult(0);
                }

                @Override
                public void onFooterClicked() {
                    // Only the footer dismisses explicitly; both cancel paths report 0.
                    sizeDialog.dismiss();
                    AdTrackReporter.reportIntResult(0);
                }

                @Override
                public void onItemClicked(int i, String s) {
                    // Index 0 means 4 hours and any other index 8; the tracking value is 1 or 2 to
                    // match.
                    setRentHours(i == 0 ? 4 : 8);
                    AdTrackReporter.reportIntResult(i == 0 ? 1 : 2);
                }
            });
        }
        sizeDialog.show();
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    private void setRentHours(int rentHours) {
        this.rentHours = rentHours;
        if (rentHours == 0) {
            // Zero clears the label; any other value shows as, for example, 8 gives "8小时".
            rentSizeText.setText(null);
        } else {
            rentSizeText.setText(rentHours + "小时");
        }

        refreshEstimate();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (view.getId() == R.id.startAddressView) {
            // The start-address tap reports the same order info whether or not the check passes;
            // only the picker launch depends on it.
            if(!checkOrderInProgressForStart(5)){
                AdTrackReporter.reportOrderInfo(1, 5, 0);
                return;
            }
            openRecommendStartAddress(5);
            AdTrackReporter.reportOrderInfo(1, 5, 0);
        } else if (view.getId() == R.id.timeInputView) {
            // Time and size taps return silently when the check fails, with no tracking event.
            if(!checkOrderInProgress()){
                return;
            }
            showTimeDialog(selectedTime);
            AdTrackReporter.reportInputType(1, 5, 0);
        } else if (view.getId() == R.id.ll_select_rent_size) {
            if(!checkOrderInProgress()){
                return;
            }
            showRentSizeDialog();
            AdTrackReporter.reportInputType(1, 5, 2);
        }
    }

    @Override
    protected RentPresenter initPresenter() {
        return null;
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        CustomerTrackUtil.onPageInvisible(this, "F055715");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The address is reloaded from the holder on each show; an empty holder clears it, but
        // adsorbPoint keeps its last value.
        PredictAddressInfo info = PredictAddressHolder.getInstance().getAddressInfo();
        startAddress = info != null ? info.getAddressInfo() : null;
        startAddressView.setAddressText(startAddress);
        // This is the common travel TrackUtil2, a different class from the imported SDK one of the
        // same name.
        cn.belvivo.common.travel.util.TrackUtil2.trackObjectView(this, "F055715");
    }
}
