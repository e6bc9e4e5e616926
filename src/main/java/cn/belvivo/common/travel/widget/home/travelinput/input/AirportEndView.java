/*
 * Collects the inputs for a ride that ends at an airport (order type 4): a start address, a
 * destination airport and a departure time. The start address arrives from the address search
 * result or from setStartAddressText. The airport comes from a dialog whose list is fetched
 * through AirportService for the start address's city code and cached in cityCode and
 * cityAirports. Once all three values are set and interceptIfOrdering allows it,
 * notifyAirportAddress builds a TravelInputBuilder and hands it to notifyPageSelected. The airport
 * and time setters re-run the time warning and that notification, so their order of calls matters.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.Postcard;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.dto.MapAddressOrderInfo;
import cn.belvivo.common.travel.api.airport.AirportService;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.module.search.dto.MapAddressResult;
import cn.belvivo.common.travel.component.mapaddress.RecommendStartAddressActivity;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.widget.AirportSelectDialog;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.Reloadable;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.TimeInputView;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AirportEndView extends CommonInput implements View.OnClickListener, AirportSelectDialog.AirportSelectListener {
    private TextView selectAirportText;
    private TextView airportInfoText;
    private TimeInputView timeInputView;
    private StartAddressView startAddressView;
    private View startBottomLine;
    private View endBottomLine;
    private View selectAirportLayout;
    private String cityCode;
    /**
     * Selected destination airport, or null. It is written only through setAirport, which also
     * updates the panel UI and re-notifies.
     */
    private Airport airport;
    /**
     * Airport list last fetched for cityCode. A null or empty list makes showAirportDialog fetch
     * again instead of opening.
     */
    private Airport[] cityAirports;
    /**
     * Built lazily by showAirportDialog from cityAirports and reused across opens. It is set to
     * null whenever a fresh fetch starts, so the next open rebuilds it from the new list.
     */
    private AirportSelectDialog airportDialog;
    private AirportService airportApi;
    private AddressInfo startAddress;
    private Date time;
    /**
     * Makes sure the time picker is opened automatically at most once for this view when the time
     * is missing.
     */
    private boolean timeWarnShown;
    /**
     * Point returned with the search result and passed to the builder through setPoint.
     */
    private APoint adsorbPoint;
    private Reloadable timeChangeListener;

    public AirportEndView(@NonNull Context context) {
        super(context);
    }

    public AirportEndView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AirportEndView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getOrderType() {
        return 4;
    }

    private void notifyAirportAddress() {
        // All three inputs are required. A false result from interceptIfOrdering also stops the
        // notification.
        if (startAddress == null
                || airport == null
                || time == null
                || !interceptIfOrdering()) {
            return;
        }
        // Maps the airport's fields onto an address: the flight arrival city becomes the city name
        // and the arrival airport becomes the title.
        AddressInfo endAddress = new AddressInfo();
        endAddress.setCityName(airport.getFlightArr());
        endAddress.setCityCode(airport.getCityCode());
        endAddress.setAdCode(airport.getDistrictCode());
        endAddress.setAdName(airport.getDistrict());
        endAddress.setTitle(airport.getFlightArrAirport());
        endAddress.setLat(airport.getLat());
        endAddress.setLng(airport.getLng());
        endAddress.setPoiId(airport.getPoiId());
        TravelInputBuilder // 起点 终点
                inputBuilder = new TravelInputBuilder().setStartAddress(startAddress).setEndAddress(endAddress).
                // 预约用车时间
                        setDepartureDate(time).setPoint(adsorbPoint)
                .setPassengerCount(4);
        notifyPageSelected(inputBuilder);
    }

    private void queryAirports(boolean fromCitySelect, String cityCode, String cityName,
                               boolean showDialogIfAny) {
        airportApi.acquireAirport(cityCode).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // An empty response body is treated as no airports, and anything else is parsed as
                // a JSON array with fastjson.
                Airport[] airports = TextUtils.isEmpty(result) ? null : JSON.parseObject(result, Airport[].class);
                // The city-picker path only refills the open dialog and leaves cityAirports and
                // the selected airport untouched. The background path replaces both.
                if (fromCitySelect) {
                    if (airports == null || airports.length <= 0) {
                        ToastUtil.showMessage("当前城市暂未开通");
                    } else {
                        airportDialog.updateData(cityName, airports);
                    }
                } else {
                    setCityAirport(airports);
                    if (showDialogIfAny && !CollectionUtils.isEmpty(cityAirports)) {
                        showAirportDialog();
                    }
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                // When the user started the fetch, the failure is shown as a toast with the server
                // message. A background fetch instead clears the list and the selected airport.
                if (fromCitySelect || showDialogIfAny) {
                    ToastUtil.showMessage(errMsg);
                } else {
                    setCityAirport(null);
                }
            }
        });
    }

    private void loadAirports(boolean airportDialog) {
        if (startAddress == null) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        // Fetches again when no city is cached, when the start city differs from the cached one,
        // or when the caller forces it. For example, cached "A" with a start city of "B" triggers
        // a fetch and caches "B".
        if (this.cityCode == null || !this.cityCode.equals(startAddress.getCityCode()) || airportDialog) {
            String cityCode = this.startAddress != null ? startAddress.getCityCode() : "0571";
            this.cityCode = cityCode;
            // Drops the old dialog so it is rebuilt from the new list when it is next shown.
            this.airportDialog = null;
            queryAirports(false, cityCode, null, airportDialog);
        }
    }

    private void showAirportDialog() {
        // With no list, a forced fetch runs instead, and a non-empty result calls back into this
        // method. An empty result clears the selection without showing the dialog, so this does
        // not loop.
        if (cityAirports == null || cityAirports.length == 0) {
            loadAirports(true);
            return;
        }
        String cityName = startAddress != null ? startAddress.getCityName() : "";
        if (airportDialog == null) {
            airportDialog = new AirportSelectDialog(getContext(), cityName, cityAirports);
            airportDialog.setListener(this);
        }
        airportDialog.show();
    }

    private void updateTimeWarning() {
        // Without a start address or an airport there is nothing to time, so the warning is
        // cleared.
        if (!isVisible() || startAddress == null || airport == null) {
            timeInputView.setTimeWarn("");
            return;
        }
        if (time == null) {
            // The first time the time is missing, the picker is opened. After that, each call only
            // shows the warning text and fires the tracking event again.
            if (!timeWarnShown) {
                timeWarnShown = true;
                showTimePicker();
            }
            timeInputView.setTimeWarn("时间未选择");

            Map<String, String> param = new HashMap<>();
            param.put("param1", String.valueOf(biz));
            param.put("param2", String.valueOf(getOrderType()));
            TrackUtil2.trackEvent("F054903", null, param);
        } else {
            timeInputView.setTimeWarn("");
        }
    }

    @Override
    public boolean isVisible() {
        // Always true, so the visibility guards in loadAirports, updateTimeWarning and
        // handleSearchResult never stop anything.
        return true;
    }

    @Override
    public void setVisible(boolean visible, boolean animated) {
        super.setVisible(visible, animated);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // On becoming visible, the view marks itself visible without animation and loads airports,
        // which refetches only if the start city changed.
        if (isVisible) {
            setVisible(true, false);
            loadAirports(false);
        }
    }

    private void setAirport(Airport airport) {
        this.airport = airport;
        // The layout params are changed in place and then reassigned so the new top margin takes
        // effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) selectAirportLayout.getLayoutParams();
        // With an airport, the view shows its name and both divider lines, with no background and
        // no top margin. Without one, it shows the prompt, a gray rounded background and a 12dp
        // top margin.
        if (airport != null) {
            selectAirportText.setVisibility(GONE);
            airportInfoText.setVisibility(VISIBLE);
            airportInfoText.setText(airport.getFlightArrAirport());
            startBottomLine.setVisibility(VISIBLE);
            endBottomLine.setVisibility(VISIBLE);
            selectAirportLayout.setBackground(null);
            layoutParams.topMargin = 0;
        } else {
            selectAirportText.setVisibility(VISIBLE);
            airportInfoText.setVisibility(GONE);
            startBottomLine.setVisibility(VISIBLE);
            endBottomLine.setVisibility(GONE);
            selectAirportLayout.setBackgroundResource(R.drawable.common_travel_bg_round_corner8_gray);
            layoutParams.topMargin = SizeUtil.dpToPx(12.0F);
        }
        selectAirportLayout.setLayoutParams(layoutParams);
        // The airport field is already set at this point, so the time warning and
        // notifyAirportAddress below see the new value.
        propagateRefresh();

        updateTimeWarning();
        notifyAirportAddress();
    }

    @Override
    public void onCityClick() {
        // Request code 22 is the one dispatchActivityResult recognises as a city-picker result.
        Postcard postcard = Router.buildPostcard("/common/commonCity");
        postcard.withInt("biz", biz);
        postcard.navigation(currentPage.getActivity(), currentPage, 22);
    }

    private void setCityAirport(Airport[] airports) {
        cityAirports = airports;
        // Auto-selects only when exactly one airport exists and the user is logged in. Otherwise
        // the selection is cleared, so every refetch drops an earlier choice.
        if (airports != null && airports.length == 1 && UserPrefs.isLogin()) {
            setAirport(airports[0]);
        } else {
            setAirport(null);
        }
    }

    @Override
    public void onConfirm(Airport airport) {
        // 选择机场
        setAirport(airport);
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        super.dispatchActivityResult(requestCode, resultCode, data);
        // Code 22 with a result carries a city. Every other code, and code 22 without data, is
        // treated as an address search result.
        if (requestCode == 22 && data != null) {
            CityModel city = (CityModel) data.getSerializableExtra("CITY_RESULT");
            if (city != null) {
                // fromCitySelect is true, so the fetched list only refreshes the dialog for that
                // city.
                queryAirports(true, city.getCityCode(), city.getCityName(), false);
            }
        } else {
            handleSearchResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handleSearchResult(int requestCode, int resultCode, Intent data) {
        AddressInfo addressInfo = null;
        if (data != null) {
            MapAddressResult result = (MapAddressResult) data.getSerializableExtra("map_address_result");
            if (result != null) {
                addressInfo = result.getStartAddress();
                adsorbPoint = result.getAdsorbPoint();
            }
        }
        // If no start address came back, handling falls through to the base class.
        if (addressInfo != null) {
            this.startAddress = addressInfo;
            setStartAddress(addressInfo);
            if (isVisible()) {
                notifyStartAddressChanged(startAddress);
            }

            OrderTracker.getInstance().setStartAddressChanged(true);
        } else {
            super.handleSearchResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void openStartSearch(int orderType) {
        MapAddressOrderInfo orderInfo = new MapAddressOrderInfo();
        orderInfo.setOrderType(orderType);
        // The order info carries biz 1 rather than the biz field. Request code 0 returns through
        // dispatchActivityResult to handleSearchResult, because it is not 22.
        orderInfo.setBiz(1);
        Intent intent = RecommendStartAddressActivity.createIntent(currentPage.getActivity(), startAddress, orderInfo);
        currentPage.startActivityForResult(intent, 0);
    }

    @Override
    protected void initViews() {
        airportApi = new AirportService();
        selectAirportText = findViewById(R.id.tv_select_airport);
        airportInfoText = findViewById(R.id.tv_airport_info);
        startAddressView = findViewById(R.id.startAddressView);
        timeInputView = findViewById(R.id.timeInputView);
        startBottomLine = findViewById(R.id.v_start_bottom_line);
        endBottomLine = findViewById(R.id.v_end_bottom_line);
        selectAirportLayout = findViewById(R.id.ll_select_airport);
        startAddressView.setOnClickListener(this);
        timeInputView.setOnClickListener(this);
        selectAirportLayout.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_airport_end;
    }

    @Override
    public void onClick(View v) {
        // The airport and time taps pass through interceptIfOrdering first. A start address tap
        // uses interceptStartSearch(4) instead and reports tracking when that blocks it.
        if (v.getId() == R.id.ll_select_airport) {
            if (!interceptIfOrdering()) {
                return;
            }
            showAirportDialog();

            AdTrackReporter.reportInputType(biz, 4, 3);
        } else if (v.getId() == R.id.startAddressView) {
            if (!interceptStartSearch(4)) {
                AdTrackReporter.reportOrderInfo(biz, 4, 0);
                return;
            }
            // The search page opens only when there is no start input interceptor or the
            // interceptor is not ready.
            if (startInputInterceptor == null || !startInputInterceptor.isReady()) {
                openStartSearch(4);
            }
        } else if (v.getId() == R.id.timeInputView) {
            if (!interceptIfOrdering()) {
                return;
            }
            showTimePicker(time);

            AdTrackReporter.reportInputType(biz, 4, 0);
        }
    }

    @Override
    public void showStartAddressLoading() {
        super.showStartAddressLoading();
        // Clears the start address while it loads, so airport loading and notifications wait for
        // the new value.
        this.startAddress = null;
    }

    @Override
    protected void setStartAddressText(AddressInfo addressInfo) {
        super.setStartAddressText(addressInfo);
        this.startAddress = addressInfo;
        if (startAddress == null) {
            return;
        }
        // Airports are refetched only when the new address is in a different city from the cached
        // list.
        if (cityCode == null || !cityCode.equals(addressInfo.getCityCode())) {
            loadAirports(false);
        }
        updateTimeWarning();
        notifyAirportAddress();
        notifyStartAddressChanged(startAddress);
    }

    @Override
    protected void setMakingTime(Calendar makingTime) {
        // A null calendar clears the time. Otherwise its Date is kept for the builder.
        if (makingTime == null) {
            this.time = null;
        } else {
            this.time = makingTime.getTime();
        }
        timeInputView.setTime(makingTime);

        // Notifies the page first, then the reload listener, then refreshes the warning, which is
        // cleared once a time exists.
        notifyAirportAddress();
        if (timeChangeListener != null) {
            timeChangeListener.onReload();
        }
        updateTimeWarning();
    }

    public void setTimeChangeListener(Reloadable timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    @Override
    public void propagateReset() {
        super.propagateReset();
        // After a reset, the start address search reopens if this panel is visible.
        if (visible) {
            openStartSearch(4);
        }
    }

    public void clearAirport() {
        setAirport(null);
        // Dropping the dialog makes the next open rebuild it. cityAirports is kept, so no refetch
        // is needed.
        airportDialog = null;
    }

    public void refreshStartAddress() {
        // Opens the time picker. It does not touch the start address.
        showTimePicker();
    }

    @Override
    public StartAddressView getStartAddressView() {
        return startAddressView;
    }

    public AddressInfo getStartAddressInfo() {
        return startAddress;
    }

    public Date getTime() {
        return time;
    }

    public Airport getAirport() {
        return airport;
    }
}
