/*
 * Shows the care home's start point and drives both ways out of it. Each time the page comes into
 * view, the start is taken from the app's stored current address, or else looked up from the
 * stored location and saved back. A call tap shows a loading dialog and hands the start to the
 * call presenter, which answers through onSuccess, onError or onFinish2: success opens the
 * dispatch page, and the other two close the dialog and turn the buttons back on. Activity results
 * from prepay, verification and request 1001 go back to the presenter.
 */
package cn.belvivo.care.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.prepay.Dto.PrepayResult;
import belvivo.sdk.prepay.PrepayManager;

import cn.belvivo.care.R;
import cn.belvivo.care.base.CareBase;
import cn.belvivo.care.base.ConfirmFragment2;
import cn.belvivo.care.model.CareCallParams;
import cn.belvivo.care.product.dispatch.CareDispatchFragment;
import cn.belvivo.care.product.main.CareMainActivity;
import cn.belvivo.care.view.CallCarView;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.common.travel.model.Verification;

/**
 * The care (elderly mode) home, the root of the care pages' stack under /careCar/main and the
 * /care/main tab: it shows where the user stands, calls a car there with one tap (the driver is
 * told the destination; {@link CareCallPresenter#placeCareCall}), or opens the confirm page to pick
 * a destination and a car type. Both ways end on the dispatch wait.
 */
public class HomeFragment2 extends BaseFragment<CareBase> implements CallCarView, View.OnClickListener,
        CareCallPresenter.CareCallListener {

    private TextView startAddressView;
    private TextView callButton;
    private TextView endButton;
    /**
     * Null until a start is found; onClick neither calls nor opens the confirm page while it is
     * null, and onSuccess reads it to fill the dispatch start.
     */
    private AddressInfo startAddress;
    private CareCallPresenter callPresenter;
    /**
     * Made anew on each call tap; hideLoading dismisses the one made last.
     */
    private Dialog loadingDialog;

    @Override
    protected CareBase initPresenter() {
        // No base presenter; all calls go through callPresenter.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before any view exists, with this fragment as its listener for call
        // results.
        callPresenter = new CareCallPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.care_frg_home, container, false);
        startAddressView = root.findViewById(R.id.tv_start_address);
        callButton = root.findViewById(R.id.tv_call_button);
        endButton = root.findViewById(R.id.tv_end_address);
        View back = root.findViewById(R.id.iv_back);
        // Only the care activity is left by its back button; as a tab of the home it has none.
        back.setVisibility(getActivity() instanceof CareMainActivity ? View.VISIBLE : View.GONE);
        back.setOnClickListener(this);
        callButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the page comes back into view, so a start found while another page was on
        // top is picked up.
        showStart();
    }

    /**
     * The start is the place the app last fixed the user at; without one, the last location is
     * looked up on the map's geocoding service.
     */
    private void showStart() {
        AddressInfo current = AppSettings.getCurrentAddress();
        if (current != null) {
            setStart(current);
            return;
        }
        LocationInfo location = AppSettings.getCurrentLocation();
        if (location == null) {
            // Without a stored location the start stays empty, and the buttons only show the
            // care_home_locating message.
            return;
        }
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(),
                location.getLat(), location.getLng(), new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int code) {
                        // The lookup answers later; a null result, or a fragment no longer
                        // attached, leaves the page as it is.
                        if (addressInfo == null || !isAdded()) {
                            return;
                        }
                        AddressInfo info = AddressInfo.copy(addressInfo);
                        // Saved as the current address, so the next showStart takes it straight
                        // away without another lookup.
                        AppSettings.setCurrentAddress(info);
                        setStart(info);
                    }
                });
    }

    private void setStart(AddressInfo address) {
        startAddress = address;
        startAddressView.setText(address.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Back is checked first, so it works before any start is known.
        if (v.getId() == R.id.iv_back) {
            _mActivity.finish();
        } else if (startAddress == null) {
            ToastUtil.showBigMessage(getString(R.string.care_home_locating));
        } else if (v.getId() == R.id.tv_call_button) {
            // Both buttons are turned off (true also covers the destination button), so a second
            // tap cannot place another call while this one runs.
            setButtonsEnabled(false, true);
            loadingDialog = DialogUtil.makeLoadingDialog(getActivity());
            loadingDialog.show();
            callPresenter.placeCareCall(this, startAddress, false);
        } else if (v.getId() == R.id.tv_end_address) {
            CareCallParams params = new CareCallParams();
            params.setStartAddress(startAddress);
            start(ConfirmFragment2.newInstance(params));
        }
    }

    @Override
    public void onSuccess(String demandNo, long orderNo) {
        // The dispatch page gets the start's city, coordinates and title, the demand number, and
        // the order number as text (order 123 becomes "123").
        DispatchParams params = new DispatchParams();
        DispatchParams.Address start = new DispatchParams.Address();
        start.setCityCode(startAddress.getCityCode());
        start.setLat(startAddress.getLat());
        start.setLng(startAddress.getLng());
        start.setAddress(startAddress.getTitle());
        params.setStartAddress(start);
        params.setDemandNo(demandNo);
        params.setOrderNo(orderNo + "");
        params.setOrderType(1);
        params.setOrigin(1);
        start(CareDispatchFragment.newInstance(params));
    }

    @Override
    public void onError(String msg) {
        // Turns both buttons back on so the user can try again.
        hideLoading();
        setButtonsEnabled(true, true);
    }

    @Override
    public void onFinish2() {
        hideLoading();
        setButtonsEnabled(true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A prepay result is checked first; result 30 makes the presenter confirm the pending
        // call.
        PrepayResult prepayResult = PrepayManager.parseResult(requestCode, resultCode, data);
        if (prepayResult != null && prepayResult.getResult() == 30) {
            callPresenter.confirmCareCall(this, false);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            // An OK result for request 3 carries the verification the presenter keeps for the
            // call, and a success message follows.
            callPresenter.setVerification((Verification) data.getSerializableExtra("verification_params"));
            ToastUtil.showBigMessage(CommonUtil.getContext().getString(R.string.common_travel_success));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // An OK result for request 1001 goes to the presenter unchanged.
            callPresenter.handleActivityResult(data);
        }
    }

    @Override
    public BaseFragment getCityInfo() {
        return this;
    }

    @Override
    public void setButtonsEnabled(boolean isEnable, boolean isSetNextButtonEnabled) {
        callButton.setEnabled(isEnable);
        // The destination button changes only when asked; the call button always does.
        if (isSetNextButtonEnabled) {
            endButton.setEnabled(isEnable);
        }
    }

    @Override
    public void showDistanceWarnDialog(String title, String content, String btnContent) {
        DialogUtil.showSingleBig(getActivity(), title, content, btnContent, null);
    }

    @Override
    public void hideLoading() {
        // Null until the first call tap, so an earlier error has no dialog to close.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
