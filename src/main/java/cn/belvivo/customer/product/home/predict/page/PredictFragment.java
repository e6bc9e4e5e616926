/*
 * Runs a booking page where the user picks a start address, an end address with an optional via
 * stop, and a departure time, may choose preferred drivers in a dialog, and then submits through
 * callCar. Addresses come back through onActivityResult from search and map screens, and the start
 * address is also read from PredictAddressHolder each time the page becomes visible. Any change of
 * time, start city or visibility calls the presenter's loadEstimate, and the presenter's response
 * comes back through loadDynamicCard, which shows or hides the driver card and writes the
 * chosen-driver count into it. The chosenDrivers list is cleared when the time changes, when the
 * start city changes and when the card fails to load.
 */
package cn.belvivo.customer.product.home.predict.page;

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
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.customer.util.PageTrackUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.PredictAddressInfo;
import cn.belvivo.customer.model.confirm.CollectDriverInfo;
import cn.belvivo.customer.model.confirm.CollectDriverParams;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.driver.ChooseDriverDialog;
import cn.belvivo.customer.product.home.predict.BasePredictFragment;
import cn.belvivo.customer.product.home.predict.PredictAddressHolder;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class PredictFragment extends BasePredictFragment<PredictPresenter> implements BaseView {
    /**
     * Set from map results and overwritten from PredictAddressHolder in onSupportVisible; its city
     * code goes into every estimate request.
     */
    private AddressInfo startAddress;

    private TimeInputView timeInputView;
    private StartAddressView startAddressView;
    private AddressInfo endAddress;
    private AddressInfo middleAddress;
    private NewEndAddressView endAddressView;
    /**
     * Set only in submitIfReady and never reset here, so that automatic time prompt can appear at
     * most once per fragment instance.
     */
    private boolean timeWarnShown;
    private View bottomLine;
    /**
     * Comes only from a map result and is passed unchanged into the TravelInputBuilder.
     */
    private APoint adsorbPoint;
    private ChooseDriverDialog confirmDialog;
    private DynamicView dynamicCard;
    private JSONObject dynamicData;
    private String dynamicProtocol;
    /**
     * Starts true and is replaced only by the dialog's onConfirm; it feeds both callCar and
     * CollectDriverParams.
     */
    private boolean priceConfirmed = true;
    /**
     * The dialog callbacks may replace this reference with their own lists, so other code should
     * read the field rather than keep a copy of it.
     */
    private ArrayList<CollectDriverInfo> chosenDrivers = new ArrayList<>();

    /**
     * With start, end and time all set, this submits and then clears the end and via stops. With
     * only the time missing, it opens the time dialog, sets the warning and tracks the prompt, and
     * it does this once per instance. Otherwise it returns false.
     */
    private boolean submitIfReady() {
        if (startAddress != null && endAddress != null && selectedTime != null) {
            showConfirmPage();
            // Runs after callCar, so the next trip starts with empty end and via stops while the
            // start address and the time stay as they are.
            clearEndAddress();
            return true;
        } else if (startAddress != null && endAddress != null && !timeWarnShown) {
            timeWarnShown = true;
            showTimeDialog(null);
            timeInputView.setTimeWarn("时间未选择");
            Map<String, String> params = new HashMap<>();
            params.put("param1", String.valueOf(1));
            params.put("param2", String.valueOf(2));
            TrackUtil2.trackShowEvent("F054903", null, params);
            return false;
        }

        return false;
    }

    /**
     * The warning text appears only when both addresses are set and no time is chosen, and any
     * other state clears it.
     */
    private void refreshTimeWarn() {
        if (startAddress != null && endAddress != null && selectedTime == null) {
            timeInputView.setTimeWarn("时间未选择");
        } else {
            timeInputView.setTimeWarn("");
        }
    }

    private void clearEndAddress() {
        this.middleAddress = null;
        this.endAddress = null;
        updateAddressLayout(null, null);
    }

    private void showConfirmPage() {
        // The via address may be null, and the passenger count is always 2.
        callCar(new TravelInputBuilder().setStartAddress(this.startAddress).setEndAddress(endAddress).setViaAddress(middleAddress).setDepartureDate(selectedTime).setPoint(adsorbPoint).setPassengerCount(2), priceConfirmed, chosenDrivers);
    }

    /**
     * Callers pass the via stop's title as the subtitle. An empty end title sets 12dp top and
     * bottom margins and hides the divider, and a non-empty one sets zero margins and shows the
     * divider.
     */
    private void updateAddressLayout(String endTitle, String endSubTitle) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) endAddressView.getLayoutParams();
        if (TextUtils.isEmpty(endTitle)) {
            params.topMargin = SizeUtil.dpToPx(12.0F);
            params.bottomMargin = SizeUtil.dpToPx(12.0F);
            bottomLine.setVisibility(View.GONE);
        } else {
            params.topMargin = 0;
            params.bottomMargin = 0;
            bottomLine.setVisibility(View.VISIBLE);
        }
        endAddressView.setLayoutParams(params);
        endAddressView.setAddressText(endTitle, endSubTitle);
    }

    private void initData() {
        // Seeds the end view from the static lastRecommendAddress and passes this page's type,
        // which is 2.
        endAddressView.setRecommendAddress(NewEndAddressView.lastRecommendAddress, true, this, 1, getPageType());
        endAddressView.setOnAddressClickListener(new RecommendDestinationView.OnAddressClickListener() {
            @Override
            public void onAddressSelected(AddressInfo addr, RecommendEndAddress recomAddr) {
                // Choosing a recommendation replaces only the end address; any via stop already
                // held stays and is shown as the subtitle.
                endAddress = addr;
                String endAddress1 = endAddress.getTitle();
                String endAddress2 = null;
                if (middleAddress != null) {
                    endAddress2 = middleAddress.getTitle();
                }
                updateAddressLayout(endAddress1, endAddress2);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_normal_predict_fragment;
    }

    @Override
    protected void initViews() {
        View ivBack = findView(R.id.iv_back);
        timeInputView = (TimeInputView) findView(R.id.timeInputView);
        startAddressView = (StartAddressView) findView(R.id.startAddressView);
        endAddressView = (NewEndAddressView) findView(R.id.newEndAddressView);
        bottomLine = findView(R.id.view_bottom_line);
        CustomLoadingButton tvConfirm = (CustomLoadingButton) findView(R.id.confirm_button);
        dynamicCard = (DynamicView) findView(R.id.dynamic_card);

        ImageView ivBg = (ImageView) findView(R.id.iv_bg);
        // The background keeps a fixed ratio of the screen width; for example, a width of 1080px
        // gives 892.08, which is truncated to a height of 892px.
        float hBg = DeviceUtil.getWidth() * 0.826F;
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        layoutParams.width = DeviceUtil.getWidth();
        layoutParams.height = (int) hBg;
        ivBg.setLayoutParams(layoutParams);

        // Each ClickProxy wraps this fragment, so every one of these clicks ends up in onClick
        // below.
        tvConfirm.setOnClickListener(new ClickProxy(this));
        dynamicCard.setOnClickListener(new ClickProxy(this));
        startAddressView.setOnClickListener(new ClickProxy(this));
        endAddressView.setOnClickListener(new ClickProxy(this));
        timeInputView.setOnClickListener(new ClickProxy(this));
        ivBack.setOnClickListener(new ClickProxy(this));

        // Opens the time picker as soon as the views are built, seeded with whatever time is
        // currently held.
        showTimeDialog(selectedTime);
        initData();

        TrackUtil2.trackShow("F055710", null);
    }

    @Override
    public void onTimeConfirmed(Calendar calendar) {
        // A null calendar clears the chosen time, which later sends 0 to loadEstimate.
        if (calendar == null) {
            this.selectedTime = null;
        } else {
            this.selectedTime = calendar.getTime();
        }
        timeInputView.setTime(calendar);
        timeInputView.setTimeWarn(null);
        timeDialog.dismiss();

        // Any time confirmation, even to the same value, drops earlier driver picks and tells the
        // user to choose drivers again.
        if (!CollectionUtils.isEmpty(chosenDrivers)) {
            chosenDrivers.clear();
            ToastUtil.showMessage("用车时间变化，请重新指定司机");
        }

        // A missing time is sent as 0, which makes the presenter leave out useCarTime, and a
        // missing start is sent as an empty city code.
        mPresenter.loadEstimate(selectedTime != null ? selectedTime.getTime() : 0, startAddress != null ? startAddress.getCityCode() : "");
        refreshTimeWarn();
    }

    @Override
    protected PredictPresenter initPresenter() {
        return new PredictPresenter(this);
    }

    protected void handleMapResult(int requestCode, int resultCode, Intent data) {
        // A result with no intent returns here before any parsing, so none of the held addresses
        // change.
        if (data == null) {
            return;
        }
        HashMap<AddressConfig.Type, AddressInfo> searchResult = SearchManager.getSearchResult(requestCode, resultCode, data);
        // The start address and the adsorb point come only from this map extra, while the end and
        // via stops come only from the SearchManager map.
        MapAddressResult mapAddressResult = (MapAddressResult) data.getSerializableExtra("map_address_result");

        AddressInfo startAddressInfo = null;
        AddressInfo endAddressInfo = null;
        AddressInfo middleAddrInfo = null;
        if (mapAddressResult != null) {
            startAddressInfo = mapAddressResult.getStartAddress();
            adsorbPoint = mapAddressResult.getAdsorbPoint();
        }
        if (searchResult != null) {
            middleAddrInfo = searchResult.get(AddressConfig.Type.MIDDLE);
            endAddressInfo = searchResult.get(AddressConfig.Type.END);
        }

        // Addresses are converted only when a listener is set and the fragment is visible;
        // otherwise the raw results are used.
        if (this.addressInputListener != null && isVisible()) {
            if (startAddressInfo != null) {
                startAddressInfo = this.addressInputListener.convert(startAddressInfo, AddressConfig.Type.START);
            }
            if (middleAddrInfo != null) {
                middleAddrInfo = this.addressInputListener.convert(middleAddrInfo, AddressConfig.Type.MIDDLE);
            }
            if (endAddressInfo != null) {
                endAddressInfo = this.addressInputListener.convert(endAddressInfo, AddressConfig.Type.END);
            }
        }

        // Because && binds tighter than ||, drivers are cleared either when no start is held yet
        // or when the new start is in a different city. For example, a held city A with a new city
        // B clears the drivers and reloads the estimate, while a new address in city A keeps them.
        // With no start held and none returned, the list is still cleared but no estimate is
        // loaded.
        if (startAddress == null || startAddressInfo != null && !TextUtils.equals(startAddressInfo.getCityCode(), startAddress.getCityCode())) {
            chosenDrivers.clear();
            if (startAddressInfo != null) {
                mPresenter.loadEstimate(selectedTime != null ? selectedTime.getTime() : 0, startAddressInfo.getCityCode());
            }
        }

        // A result that carries a start address takes precedence, and any end or via stop in the
        // same result is ignored.
        if (startAddressInfo != null) {
            startAddress = startAddressInfo;
            startAddressView.setAddressText(startAddress);
            // Publishing the start to PredictAddressHolder matters, because onSupportVisible reads
            // the start back from there and would otherwise restore an older value.
            AppSettings.setCurrentAddress(startAddress);
            PredictAddressInfo predictAddressInfo = new PredictAddressInfo();
            predictAddressInfo.setAddressInfo(startAddress);
            PredictAddressHolder.getInstance().setAddressInfo(predictAddressInfo);
            refreshTimeWarn();
            OrderTracker.getInstance().setUpdateStartAddress(true);
        } else {
            if (endAddressInfo != null) {
                String endAddress = endAddressInfo.getTitle();
                String middle = null;
                // The via stop is replaced only when the result includes one; otherwise the
                // earlier via stop stays and is shown again.
                if (middleAddrInfo != null) {
                    middle = middleAddrInfo.getTitle();
                    middleAddress = middleAddrInfo;
                }

                this.endAddress = endAddressInfo;
                updateAddressLayout(endAddress, middle);
                refreshTimeWarn();
            }
        }
    }

    /**
     * Data and protocol are stored before the visibility checks, so the dialog callbacks can
     * rebuild the card later even if it is hidden right now.
     */
    public void loadDynamicCard(JSONObject data, String protocol) {
        this.dynamicData = data;
        this.dynamicProtocol = protocol;
        if (TextUtils.isEmpty(protocol) || dynamicData == null) {
            dynamicCard.setVisibility(View.GONE);
            return;
        }

        boolean citySwitchFlag = data.getBooleanValue("citySwitchFlag");
        if (!citySwitchFlag) {
            // 城市开关没开
            dynamicCard.setVisibility(View.GONE);
            return;
        }

        // Writes the count into the stored response object itself, so dynamicData carries the
        // latest count on each reload. The ext object adds the time in milliseconds, or 0 when no
        // time is chosen.
        data.put("chooseNum", chosenDrivers.size());

        JSONObject ext = new JSONObject();
        ext.put("chooseNum", chosenDrivers.size());
        ext.put("useTime", selectedTime != null ? selectedTime.getTime() : 0);
        dynamicCard.setExtendData(ext);

        String message = JSON.toJSONString(data);
        // The loader gets a new object parsed from the serialized text, not the stored data
        // instance.
        dynamicCard.loadByCondition(CommonUtil.getContext(), protocol, JSON.parseObject(message), new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {
            }

            @Override
            public void onLoadSuccess() {
                dynamicCard.setVisibility(View.VISIBLE);
                HashMap<String, String> params = new HashMap<>();
                params.put("param1", "2");
                TrackUtil2.trackShowEvent("F5965435", null, params);
            }

            @Override
            public void onLoadFailed() {
                // A failed load also drops the chosen drivers, because the card that would show
                // them is no longer visible.
                dynamicCard.setVisibility(View.GONE);
                chosenDrivers.clear();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The map result is handled before endAddressView sees the same result.
        super.onActivityResult(requestCode, resultCode, data);
        handleMapResult(requestCode, resultCode, data);
        endAddressView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.timeInputView) {
            // The time picker opens only when checkOrderInProgress returns true.
            if (!checkOrderInProgress()) {
                return;
            }

            showTimeDialog(selectedTime);
            AdTrackReporter.reportInputType(1, 2, 0);
        } else if (v.getId() == R.id.startAddressView) {
            // The tracking report is sent whether or not the check blocks the action.
            if (!checkOrderInProgressForStart(2)) {
                AdTrackReporter.reportOrderInfo(1, 2, 0);
                return;
            }
            openRecommendStartAddress(2);
            AdTrackReporter.reportOrderInfo(1, 2, 0);
        } else if (v.getId() == R.id.newEndAddressView) {
            if (!checkOrderInProgressForAddresses(2, endAddress, middleAddress)) {
                AdTrackReporter.reportOrderInfo(1, 2, 1);
                return;
            }
            openSearchPage(2, endAddress, middleAddress);
            AdTrackReporter.reportOrderInfo(1, 2, 1);
        } else if (v.getId() == R.id.dynamic_card) {
            if (!checkOrderInProgress()) {
                return;
            }

            // The driver card needs a time and a start address but no end address, and the time is
            // checked first.
            if (selectedTime == null) {
                ToastUtil.showMessage("请选择用车时间");
                return;
            } else if (startAddress == null) {
                ToastUtil.showMessage("请选择起点");
                return;
            }

            // Returns early so that a second dialog is never stacked on one that is already
            // showing.
            if (confirmDialog != null && confirmDialog.isShowing()) {
                return;
            }

            // Built from the time in milliseconds, the price flag, the start city and coordinates,
            // and the drivers chosen so far, so the dialog opens with those drivers preselected.
            CollectDriverParams params = new CollectDriverParams(selectedTime.getTime(), 2, priceConfirmed, startAddress.getCityCode(), startAddress.getLng(), startAddress.getLat(), null, chosenDrivers, 2);
            confirmDialog = new ChooseDriverDialog(getActivity(), params, new ChooseDriverDialog.ChooseDriverListener() {
                @Override
                public void onDriversRemoved(ArrayList<CollectDriverInfo> chosenDrivers) {
                    // Adopts the dialog's list and rebuilds the card so the count it shows stays
                    // current.
                    PredictFragment.this.chosenDrivers = chosenDrivers;
                    if (dynamicData != null && !TextUtils.isEmpty(dynamicProtocol)) {
                        loadDynamicCard(dynamicData, dynamicProtocol);
                    }
                }

                @Override
                public void onConfirm(ArrayList<EstimatePriceInfo> estimatePriceInfos, ArrayList<CollectDriverInfo> chosenDrivers, boolean priceConfirmed) {
                    // Both values are stored for the next callCar and the next dialog.
                    PredictFragment.this.priceConfirmed = priceConfirmed;
                    PredictFragment.this.chosenDrivers = chosenDrivers;

                    if (dynamicData != null && !TextUtils.isEmpty(dynamicProtocol)) {
                        loadDynamicCard(dynamicData, dynamicProtocol);
                    }
                }
            });
            confirmDialog.show();

            Map<String, String> clickParams = new HashMap<>();
            clickParams.put("param1", "2");
            TrackUtil2.trackClickEvent("F5965436", null, clickParams);
        } else if (v.getId() == R.id.confirm_button) {
            if (!checkOrderInProgress()) {
                return;
            }

            // The checks run in the order time, start, end, and only the first missing value
            // produces a message.
            if (selectedTime == null) {
                ToastUtil.showMessage("请选择用车时间");
                return;
            } else if (startAddress == null) {
                ToastUtil.showMessage("请选择起点");
                return;
            } else if (endAddress == null) {
                ToastUtil.showMessage("请选择终点");
                return;
            }
            // All three values are non-null at this point, so submitIfReady always takes its
            // submit branch; its return value is not used.
            submitIfReady();
        }
    }

    @Override
    protected View[] getClickViews() {
        // Empty because every click listener is attached by hand in initViews.
        return new View[0];
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        PageTrackUtil.pageEnd(this, "F055711", null);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        PredictAddressInfo addressInfo = PredictAddressHolder.getInstance().getAddressInfo();
        // The start address is re-read from the holder on every show and becomes null if the
        // holder has none, which undoes any local value.
        this.startAddress = addressInfo != null ? addressInfo.getAddressInfo() : null;
        startAddressView.setAddressText(startAddress);
        PageTrackUtil.pageStart(this, "F055711");
        if (confirmDialog != null) {
            // Lets an open driver dialog refresh its contents when the page returns.
            confirmDialog.refresh();
        }

        // Every time the page is shown, the estimate is reloaded, which in turn rebuilds the
        // driver card.
        mPresenter.loadEstimate(selectedTime != null ? selectedTime.getTime() : 0, startAddress != null ? startAddress.getCityCode() : "");
    }

    @Override
    public int getPageType() {
        // This value is also passed into the end address view in initData.
        return 2;
    }
}
