/*
 * Sets up an airport car trip in one of two modes, picked with a switch, and shows a dynamic card
 * for choosing drivers. Mode 1 uses startInput with a flight number. Mode 2 uses endInput with a
 * time and an airport. A change of time, address city or mode clears the chosen drivers and calls
 * requestPredict. requestPredict builds a use time and city code from the active input and passes
 * them to the presenter, which answers through showDynamicCard. Tapping the card opens
 * ChooseDriverDialog, whose result updates selectedDrivers and redraws the card. Confirm places
 * the order from the params cached for the current mode by onParamsChanged.
 */
package cn.belvivo.customer.product.home.predict.flight;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.customer.util.PageTrackUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.CustomSwitch;
import cn.belvivo.common.travel.widget.home.travelinput.AddressSelectionListener;
import cn.belvivo.common.travel.widget.home.travelinput.Reloadable;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.input.AirportEndView;
import cn.belvivo.common.travel.widget.home.travelinput.input.AirportStartView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CollectDriverParams;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.driver.ChooseDriverDialog;
import cn.belvivo.customer.product.home.predict.BasePredictFragment;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.customer.util.CustomerTrackUtil;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class FlightPredictFragment extends BasePredictFragment<PredictPresenter> implements BaseView, CustomSwitch.OnSwitchSelectListener {

    /**
     * Input for mode 1, where the flight's arrival time sets the use time.
     */
    private AirportStartView startInput;
    /**
     * Input for mode 2, which gives its own time, start address and airport.
     */
    private AirportEndView endInput;
    /**
     * The visible one of these two marks which half of the switch is selected, and it follows
     * serviceMode.
     */
    private View leftWhiteBg, rightWhiteBg;
    /**
     * Kept so that a second tap does not open another dialog while this one is showing.
     */
    private ChooseDriverDialog collectDialog;
    /**
     * Last response object and condition key given to showDynamicCard. They are kept so the card
     * can be redrawn with a new driver count without a new request.
     */
    private DynamicView dynamicCard;
    private JSONObject dynamicProtocol;
    private String protocolKey;
    /**
     * Params last completed in each mode, indexed by serviceMode - 1, so a mode switch keeps each
     * mode's own trip and confirm never places the other mode's.
     */
    private final TravelInputBuilder[] inputInfos = new TravelInputBuilder[2];
    /**
     * Last address reported while in mode 2; flightAddress is the same for mode 1. Each is
     * compared by city code to decide whether to clear drivers and ask for a new prediction.
     */
    private AddressInfo charterAddress;
    private AddressInfo flightAddress;
    /**
     * 1：航班出发输入；2：前往机场输入
     */
    private int serviceMode = 2;
    /**
     * true：系统指派；false：指派司机
     */
    private boolean driverChooseFlag = true;
    /**
     * Replaced by the dialog's list on confirm or removal. Cleared on a time change, a city
     * change, a mode switch or a failed card load. Its size is shown on the card as chooseNum.
     */
    private ArrayList<CollectDriverInfo> selectedDrivers = new ArrayList<>();

    /**
     * Set on both inputs. Drivers were chosen for the old time, so they are dropped on every time
     * change (with a toast only if there were some), then the prediction is fetched again.
     */
    private Reloadable timeChangeListener = new Reloadable() {
        @Override
        public void onReload() {
            if (!CollectionUtils.isEmpty(selectedDrivers)) {
                selectedDrivers.clear();
                ToastUtil.showMessage("用车时间变化，请重新指定司机");
            }
            requestPredict();
        }
    };

    /**
     * Shared by both inputs. Each callback reads serviceMode when it runs, so it acts for
     * whichever mode is current.
     */
    private AddressSelectionListener addressInputListener2 = new AddressSelectionListener() {

        @Override
        public void onParamsChanged(TravelInputBuilder builder) {
            // Mode 1 writes slot 0 and mode 2 writes slot 1. This assumes serviceMode is only ever
            // 1 or 2.
            inputInfos[serviceMode - 1] = builder;
        }

        @Override
        public void onAddressChanged(AddressInfo addressInfo) {

            // Drivers are cleared when there was no previous address, or the new address is
            // non-null and in another city. A request is sent only if the new address is non-null.
            // Example: previous city A, new city A, nothing happens; new city B, drivers cleared
            // and a request is sent. A null address after a real one changes nothing here, but it
            // resets charterAddress, so the next real address counts as new.
            if (serviceMode == 2) {

                if (charterAddress == null || (addressInfo != null && !TextUtils.equals(addressInfo.getCityCode(), charterAddress.getCityCode()))) {
                    selectedDrivers.clear();
                    if (addressInfo != null) {
                        requestPredict();
                    }
                }
                //记录当前选中的地址
                charterAddress = addressInfo;
                AppSettings.setCurrentAddress(addressInfo);
                PredictAddressInfo predictAddressInfo = new PredictAddressInfo();
                predictAddressInfo.setAddressInfo(addressInfo);
                PredictAddressHolder.getInstance().setAddressInfo(predictAddressInfo);
            } else if (serviceMode == 1) {
                //获取接机服务用车起点
                if (flightAddress == null || (addressInfo != null && !TextUtils.equals(addressInfo.getCityCode(), flightAddress.getCityCode()))) {
                    selectedDrivers.clear();
                    if (addressInfo != null) {
                        requestPredict();
                    }
                }
                //记录当前选中的地址
                flightAddress = addressInfo;
                AppSettings.setCurrentAddress(addressInfo);
                PredictAddressInfo predictAddressInfo = new PredictAddressInfo();
                predictAddressInfo.setAddressInfo(addressInfo);
                PredictAddressHolder.getInstance().setAddressInfo(predictAddressInfo);
            }

        }

        // Intentionally does nothing; selections arrive through onAddressChanged and
        // onParamsChanged.
        @Override
        public void onAddressSelected(AddressInfo addressInfo, int type) {

        }

    };

    /**
     * 选择司机弹框
     */
    private void showCollectDriverDialog(AddressInfo addressInfo, long useCarTime) {
        // A dialog already on screen is left as it is, and no new one is built.
        if (collectDialog != null && collectDialog.isShowing()) {
            return;
        }
        // Mode 1 maps to service type 3 and mode 2 to 4, the same values sent as param1 in this
        // page's click tracking.
        int serviceType = serviceMode == 1 ? 3 : 4;
        // Opens with the current driverChooseFlag and selectedDrivers, so earlier picks show as
        // selected. addressInfo must be non-null, which both callers check first.
        CollectDriverParams collectDriverParams = new CollectDriverParams(useCarTime, serviceType, driverChooseFlag, addressInfo.getCityCode(), addressInfo.getLng(), addressInfo.getLat(), null, selectedDrivers, 2);
        collectDialog = new ChooseDriverDialog(getActivity(), collectDriverParams, new ChooseDriverDialog.ChooseDriverListener() {
            @Override
            public void onConfirm(ArrayList<EstimatePriceInfo> chooseInfo, ArrayList<CollectDriverInfo> selectedList, boolean isSystemPick) {
                // The dialog's list replaces the field rather than being copied. Later clear calls
                // therefore empty that same list.
                driverChooseFlag = isSystemPick;
                //此时谈下来的司机列表就存表
                selectedDrivers = selectedList;
                //刷新预估动态卡
                if (dynamicProtocol != null && !TextUtils.isEmpty(protocolKey)) {
                    showDynamicCard(dynamicProtocol, protocolKey);
                }
            }

            @Override
            public void onDriversRemoved(ArrayList<CollectDriverInfo> infos) {
                // Removing drivers in the dialog takes the same path as confirm: the list is
                // replaced and the card is redrawn.
                selectedDrivers = infos;
                if (dynamicProtocol != null && !TextUtils.isEmpty(protocolKey)) {
                    showDynamicCard(dynamicProtocol, protocolKey);
                }
            }
        });
        collectDialog.show();
    }

    /**
     * Mode 1 time is the flight arrival time plus getUseTime() minutes, converted to ms. With no
     * flight it stays 0, and the presenter then leaves useCarTime out. Mode 2 uses endInput's
     * time, or 0 when none is set.
     */
    private void requestPredict() {

        long useTime = 0;
        AddressInfo addressInfo = null;
        if (serviceMode == 1) {

            addressInfo = startInput.getStartAddressInfo();
            FlightNoInfo flightNoInfo = startInput.getCurrentFlightInfo();
            if (flightNoInfo != null) {
                // Example: getUseTime() of 30 adds 30*60*1000 = 1,800,000 ms after arrival.
                useTime = flightNoInfo.getFlightArrtimeDate() + startInput.getUseTime() * 60 * 1000;
            }
            // With no start address in mode 1, the address last stored in PredictAddressHolder is
            // used instead.
            if (addressInfo == null) {
                PredictAddressInfo predictAddressInfo = PredictAddressHolder.getInstance().getAddressInfo();
                addressInfo = predictAddressInfo == null ? null : predictAddressInfo.getAddressInfo();
            }

        } else if (serviceMode == 2) {

            addressInfo = endInput.getStartAddressInfo();
            useTime = endInput.getTime() == null ? 0 : endInput.getTime().getTime();
        }

        // An empty city code is still sent when no address is known at all.
        mPresenter.requestPredictInfo(useTime, addressInfo == null ? "" : addressInfo.getCityCode());

    }

    /**
     * Exactly one of the two inputs is visible at a time.
     */
    private void showEndInput() {
        startInput.setVisibility(View.GONE);
        endInput.setVisibility(View.VISIBLE);
    }

    private void showStartInput() {
        startInput.setVisibility(View.VISIBLE);
        endInput.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_fly_predict_fragment;
    }

    /**
     * Switches to mode 2. serviceMode must be set before requestPredict, which reads it to choose
     * the input and time.
     */
    @Override
    public void onRightSelected() {
        showEndInput();
        serviceMode = 2;

        leftWhiteBg.setVisibility(View.GONE);
        rightWhiteBg.setVisibility(View.VISIBLE);
        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("param1", "4");
        TrackUtil2.trackClick("F050004", null, trackMap);
        // Drivers were picked for the other mode's service type, so they do not carry over.
        if (!CollectionUtils.isEmpty(selectedDrivers)) {
            selectedDrivers.clear();
        }
        requestPredict();
    }

    /**
     * Only the start of mode 2 is refreshed here. The first prediction request comes from
     * onSupportVisible.
     */
    @Override
    protected void initViews() {
        startInput = findView(R.id.airportStartView);
        endInput = findView(R.id.airportEndView);
        leftWhiteBg = findView(R.id.left_white_bg);
        rightWhiteBg = findView(R.id.right_white_bg);
        View backHome = findView(R.id.iv_back);
        CustomLoadingButton confirmButton = findView(R.id.confirm_button);
        dynamicCard = findView(R.id.dynamic_card);
        ImageView ivBg = findView(R.id.iv_bg);

        // The background keeps a fixed ratio to screen width. Example: width 1080 gives 1080*0.826
        // = 892.08, truncated to 892 px.
        float bgHeight = DeviceUtil.getWidth() * 0.826f;
        ViewGroup.LayoutParams lp = ivBg.getLayoutParams();
        lp.width = DeviceUtil.getWidth();
        lp.height = (int) bgHeight;
        ivBg.setLayoutParams(lp);
        startInput.setCurrentPage(this);
        endInput.setCurrentPage(this);
        startInput.setBiz(1);
        endInput.setBiz(1);
        startInput.setAddressSearchResultInterceptor(addressInputListener);
        endInput.setAddressSearchResultInterceptor(addressInputListener);
        // Both inputs share one set of listeners, which branch on serviceMode when they fire.
        startInput.setOnInputListener(addressInputListener2);
        endInput.setOnInputListener(addressInputListener2);
        startInput.setTimeChangeListener(timeChangeListener);
        endInput.setTimeChangeListener(timeChangeListener);
        endInput.setVisible(true, true);
        startInput.setVisible(true, true);
        CustomSwitch customSwitch = findView(R.id.customSwitch);
        customSwitch.setOnSwitchSelectListener(this);
        // The back button, card and confirm button all lead to onClick, which tells them apart by
        // view id.
        backHome.setOnClickListener(new ClickProxy(this));
        dynamicCard.setOnClickListener(new ClickProxy(this));
        confirmButton.setOnClickListener(new ClickProxy(this));
        endInput.refreshStartAddress();
        TrackUtil2.trackPageShow("F055712", null);
    }

    /**
     * Mirror of onRightSelected for mode 1: the input is swapped, the mode is set, drivers are
     * cleared and a new prediction is requested.
     */
    @Override
    public void onLeftSelected() {
        showStartInput();
        serviceMode = 1;
        leftWhiteBg.setVisibility(View.VISIBLE);
        rightWhiteBg.setVisibility(View.GONE);

        HashMap<String, String> trackMap = new HashMap<>();
        trackMap.put("param1", "3");

        TrackUtil2.trackClick("F050004", null, trackMap);
        if (!CollectionUtils.isEmpty(selectedDrivers)) {
            selectedDrivers.clear();
        }
        requestPredict();
    }

    @Override
    protected PredictPresenter initPresenter() {
        // The presenter keeps this fragment so it can call showDynamicCard with each response.
        return new PredictPresenter(this);
    }

    @Override
    public int getPageType() {
        return 4;
    }

    /**
     * Protocol and key are stored before any check, so dialog callbacks redraw with the latest
     * values. The card is hidden when the key is empty, the object is null, or citySwitchFlag is
     * false or missing (getBooleanValue gives false then).
     */
    public void showDynamicCard(JSONObject jsonObject, String key) {
        this.dynamicProtocol = jsonObject;
        this.protocolKey = key;
        if (TextUtils.isEmpty(key) || jsonObject == null) {
            dynamicCard.setVisibility(View.GONE);
            return;
        }

        if (!jsonObject.getBooleanValue("citySwitchFlag")) {
            dynamicCard.setVisibility(View.GONE);
            return;
        }

        // The driver count goes into both the protocol and the view's extend data.
        jsonObject.put("chooseNum", selectedDrivers.size());
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("chooseNum", selectedDrivers.size());
        dynamicCard.setExtendData(jsonObject2);
        // Serializing and parsing again gives the loader a separate object from the stored
        // dynamicProtocol.
        String protocol = JSON.toJSONString(jsonObject);
        // 动态卡展示后：曝光打点
        dynamicCard.loadByCondition(CommonUtil.getContext(), key, JSON.parseObject(protocol), new DynamicView.LoadCallback() {

            @Override
            public void onLoadSuccess() {
                // The card becomes visible only once loading succeeds, and exposure is tracked
                // only then, tagged 3 or 4 by mode.
                dynamicCard.setVisibility(View.VISIBLE);
                HashMap<String, String> trackMap = new HashMap<>();
                trackMap.put("param1", serviceMode == 1 ? "3" : "4");
                TrackUtil2.trackExposure("F5965435", null, trackMap);
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadFailed() {
                // On failure the card is hidden and chosen drivers are dropped, since they can no
                // longer be seen on it.
                dynamicCard.setVisibility(View.GONE);
                selectedDrivers.clear();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both inputs whichever is visible. The null checks cover calls made before
        // initViews has set the views.
        if (endInput != null) {
            endInput.dispatchActivityResult(requestCode, resultCode, data);
        }
        if (startInput != null) {
            startInput.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected View[] getClickViews() {
        // No views are returned; clicks are wired in initViews through ClickProxy instead.
        return new View[0];
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.dynamic_card) {
            // 检查行程
            if (!checkOrderInProgress()) {
                return;
            }
            HashMap<String, String> trackMap = new HashMap<>();
            if (serviceMode == 1) {
                if (startInput.getCurrentFlightInfo() == null || startInput.getStartAddressInfo() == null) {
                    ToastUtil.showMessage("请输入航班号");
                } else {
                    FlightNoInfo flightNoInfo = startInput.getCurrentFlightInfo();
                    // Same use time as in requestPredict, arrival plus getUseTime() minutes. It is
                    // reached only when flight info is present.
                    long useTime = flightNoInfo.getFlightArrtimeDate() + startInput.getUseTime() * 60 * 1000;
                    showCollectDriverDialog(startInput.getStartAddressInfo(), useTime);
                }
                trackMap.put("param1", "3");
            } else if (serviceMode == 2) {
                if (endInput.getTime() == null) {
                    ToastUtil.showMessage("请选择用车时间");
                } else if (endInput.getStartAddressInfo() == null) {
                    ToastUtil.showMessage("请选择起点");
                } else {
                    showCollectDriverDialog(endInput.getStartAddressInfo(), endInput.getTime().getTime());
                }
                trackMap.put("param1", "4");
            }
            // The click is tracked even when a toast stopped the dialog from opening.
            TrackUtil2.trackClick("F5965436", null, trackMap);

        } else if (v.getId() == R.id.confirm_button) {
            // 检查行程
            if (!checkOrderInProgress()) {
                return;
            }
            // The current mode's params are set only through onParamsChanged. When they are null,
            // the first missing field for the current mode is reported. Once an order is placed,
            // the inputs and cached params are reset, so a repeat tap cannot submit the same trip
            // twice.
            TravelInputBuilder currentInputInfo = inputInfos[serviceMode - 1];
            if (currentInputInfo == null) {
                // The toast checks run in a fixed order: for mode 1, flight and start come before
                // end; for mode 2, time, then start, then airport. If every field is set but no
                // params have been cached yet, no message is shown.
                if (serviceMode == 1) {
                    if (startInput.getCurrentFlightInfo() == null || startInput.getStartAddressInfo() == null) {
                        ToastUtil.showMessage("请输入航班号");
                    } else if (startInput.getEndAddressInfo() == null) {
                        ToastUtil.showMessage("请选择终点");
                    }
                } else if (serviceMode == 2) {
                    if (endInput.getTime() == null) {
                        ToastUtil.showMessage("请选择用车时间");
                    } else if (endInput.getStartAddressInfo() == null) {
                        ToastUtil.showMessage("请选择起点");
                    } else if (endInput.getAirport() == null) {
                        ToastUtil.showMessage("请选择终点");
                    }
                }
            } else {
                // driverChooseFlag and selectedDrivers are passed as they are and are not reset
                // after the order is placed.
                callCar(currentInputInfo, driverChooseFlag, selectedDrivers);
                inputInfos[0] = null;
                inputInfos[1] = null;
                endInput.clearAirport();
                startInput.clearEndAddress();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        CustomerTrackUtil.trackObjectHide(this, "F055713");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // charterAddress is seeded once from endInput, so the first address change in mode 2 has
        // something to compare against.
        if (charterAddress == null) {
            charterAddress = endInput.getStartAddressInfo();
        }

        PredictAddressInfo predictAddressInfo = PredictAddressHolder.getInstance().getAddressInfo();
        // Mode 2's start takes the holder's address, which both mode branches write to when an
        // address changes.
        endInput.setStartAddress(predictAddressInfo != null ? predictAddressInfo.getAddressInfo() : null);
        // The prediction is requested again each time the page becomes visible.
        requestPredict();
        PageTrackUtil.trackObjectView(this, "F055713");
    }
}
