/*
 * Collects the inputs for an airport pickup trip. The user confirms a flight number, then picks a
 * date, and the flight service is queried for matching flights. When several match, the user picks
 * one from a list. An accepted flight turns the arrival airport, or a recommended pickup point
 * chosen by the remote "airport_pickup_strategy" config, into the start address. The flight, the
 * end and via addresses, the adsorb point and the minutes-after-landing use time are held in
 * fields. Once a start address, a flight and an end address are all present, they are sent on as
 * trip type 3.
 */
package cn.belvivo.common.travel.widget.home.travelinput.input;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import cn.belvivo.R;
import cn.belvivo.common.travel.api.dialog.DateWheelDialog;
import cn.belvivo.common.travel.api.flight.FlightService;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.FlightPointInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.AdTrackReporter;
import cn.belvivo.common.travel.widget.FlightNoDialog;
import cn.belvivo.common.travel.widget.TimeWheelDialog;
import cn.belvivo.common.travel.widget.home.travelinput.AddressSelectionListener;
import cn.belvivo.common.travel.widget.home.travelinput.CommonInput;
import cn.belvivo.common.travel.widget.home.travelinput.Reloadable;
import cn.belvivo.common.travel.widget.home.travelinput.TravelInputBuilder;
import cn.belvivo.common.travel.widget.home.travelinput.parts.EndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 出发地输入
 */

public class AirportStartView extends CommonInput implements View.OnClickListener, RecommendDestinationView.OnAddressClickListener {
    /**
     * Minutes after landing offered for pickup. A wheel position indexes straight into this array,
     * and 0 is shown as immediate use.
     */
    private static final int[] useTimeOptions = new int[]{0, 10, 20, 30, 40, 50, 60};
    //航班下拉
    private View flightSelectView;
    //航班信息
    private View flightInfoView;
    //当前落地时间用车
    private View nowUseTimeView;
    //延迟落地时间用车
    private View delayedUseTimeView;
    //终点之下的提示容器
    private View warnContainer;
    /**
     * Told to reload after a flight is accepted and after a use time is picked; may be null, so
     * each call is guarded.
     */
    private Reloadable timeChangeListener;

    /**
     * Set only by setFlightNoInfo for a flight with a non-empty city code and status 0; it is one
     * of the three values submitIfReady needs.
     */
    private FlightNoInfo flightInfo;
    /**
     * Chosen in the date picker and formatted as "yyyy-M-d" for the flight query.
     */
    private Date flightDate;
    /**
     * Rebuilt from each accepted flight's arrival data, or from the chosen recommended point.
     */
    private AddressInfo startAddress;
    private AddressInfo endAddress;
    /**
     * Sent as the via address on submit and passed along to the search page with the end address.
     */
    private AddressInfo pendingEndAddress;

    private NewEndAddressView endAddressPart;
    private TextView flightNoText;
    private TextView flightInfoText;
    private TextView useTimeText;

    /**
     * Defaults to the third option, 20 minutes.
     */
    private int useTime = useTimeOptions[2];
    private FlightService flightInfoApi;

    private FlightNoDialog flightNoDialog;
    private DateWheelDialog datePickerDialog;
    private TimeWheelDialog useTimeDialog;
    private TimeWheelDialog flightListDialog;

    //吸附点
    private APoint adsorbPoint;
    /**
     * Set when the flight number dialog is confirmed and read later, when a date is picked, to
     * build the query.
     */
    private String flightNo;

    public AirportStartView(@NonNull Context context) {
        super(context);
    }

    public AirportStartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AirportStartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 提交
     * @return true 已提交
     */
    private boolean submitIfReady() {
        // All three values must be non-null. The via address and the adsorb point may still be
        // null and are passed as they are. The departure date is the flight's arrival time in
        // epoch milliseconds.
        if (startAddress != null && flightInfo != null && endAddress != null) {
            notifyPageSelected(new TravelInputBuilder()
                    .setStartAddress(startAddress)
                    .setEndAddress(endAddress)
                    .setViaAddress(pendingEndAddress)
                    .setPoint(adsorbPoint)
                    .setDepartureDate(new Date(flightInfo.getFlightArrtimeDate()))
                    .setFlightNo(flightInfo)
                    .setUseTime(useTime)
                    .setTripType(3));
            // Refreshes only after the builder has been handed on; a true result tells
            // setFlightNoInfo to skip its panel updates.
            propagateRefresh();
            return true;
        }
        return false;
    }

    /**
     * Adapts a recommended flight point to APoint. The coordinates, rule id and area index are
     * captured as parameters because they come from the parsed coordinate string and the point
     * DTO. Every other getter reads flightPoint on each call. The rest are fixed values: recommend
     * type 2, auto adsorb on, zero sizes and not large.
     */
    private APoint buildAdsorbPoint(FlightPointInfo.Point flightPoint, double lat, double lng, long ruleId, String areaIndex) {
        return new APoint() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lng;
            }

            @Override
            public String getAdsorbCardColor() {
                return flightPoint.getAdsorbCardColor();
            }

            @Override
            public String getAdsorbCardContent() {
                return flightPoint.getAdsorbCardContent();
            }

            @Override
            public String getCommonlyUsedType() {
                return flightPoint.getCommonlyUsedType();
            }

            @Override
            public String getCoverImageUrl() {
                // Guards a missing cover image, returning null instead of reading its URL.
                return flightPoint.getCoverImage() != null ? flightPoint.getCoverImage().getUrl() : null;
            }

            @Override
            public int getDistance() {
                return flightPoint.getDistance();
            }

            @Override
            public String getFirstRouteImage() {
                return flightPoint.getFirstRouteImage();
            }

            @Override
            public String[] getImages() {
                return flightPoint.getImages();
            }

            @Override
            public String getLabel() {
                return flightPoint.getName();
            }

            @Override
            public String getPoiCode() {
                return flightPoint.getPoiCode();
            }

            @Override
            public String getPoiId() {
                return flightPoint.getuId();
            }

            @Override
            public int getPointType() {
                return flightPoint.getPointType();
            }

            @Override
            public long getRuleId() {
                return ruleId;
            }

            @Override
            public String getAreaIndex() {
                return areaIndex;
            }

            @Override
            public String getShowText() {
                return flightPoint.getShowText();
            }

            @Override
            public String getSource() {
                return flightPoint.getSource();
            }

            @Override
            public String getSpotIcon() {
                return flightPoint.getSpotIcon();
            }

            @Override
            public int getSpotType() {
                return flightPoint.getSpotType();
            }

            @Override
            public int getAdsorbDistance() {
                return 0;
            }

            @Override
            public int getMaxLines() {
                return 0;
            }

            @Override
            public int getMaxWidth() {
                return 0;
            }

            @Override
            public int getRecommendType() {
                return 2;
            }

            @Override
            public int getTextSize() {
                return 0;
            }

            @Override
            public boolean isAdsorb() {
                return flightPoint.isAdsorptionPoint();
            }

            @Override
            public boolean isAdsorptionPoint() {
                return flightPoint.isAdsorptionPoint();
            }

            @Override
            public boolean isAutoAdsorb() {
                return true;
            }

            @Override
            public boolean isFenceAdsorbent() {
                // An adsorbent flag of exactly 1 marks fence adsorption; any other value is false.
                return flightPoint.getAdsorbent() == 1;
            }

            @Override
            public boolean isLarge() {
                return false;
            }

            @Override
            public boolean isMark() {
                // Only a source equal to "mark" counts as a mark; a null source gives false.
                return "mark".equals(flightPoint.getSource());
            }

            @Override
            public boolean isRouteGuide() {
                // A route flag of 1 makes this a route guide point, which setFlightNoInfo uses to
                // copy the rule id and spot code onto the start address.
                return flightPoint.getRouteFlag() == 1;
            }
        };
    }

    /**
     * Zero shows the immediate-use view; any other value shows the delayed view with its text,
     * e.g. 30 becomes "30分钟". It needs the views bound in initViews.
     */
    private void refreshUseTimeView() {
        if (useTime == 0) {
            nowUseTimeView.setVisibility(View.VISIBLE);
            delayedUseTimeView.setVisibility(View.GONE);
        } else {
            nowUseTimeView.setVisibility(View.GONE);
            delayedUseTimeView.setVisibility(View.VISIBLE);
            useTimeText.setText(useTime + "分钟");
        }
    }

    /**
     * A new dialog is built only when none is showing, so a second tap while it is open reuses the
     * open one. Confirming stores the number and chains to the date picker. The input-type report
     * is sent on every call, including when no dialog is built.
     */
    private void showFlightNoDialog() {
        if (flightNoDialog == null || !flightNoDialog.isShowing()) {
            flightNoDialog = new FlightNoDialog(getContext());
            flightNoDialog.setListener(new FlightNoDialog.FlightNoListener() {
                @Override
                public void onConfirm(String flightNo) {
                    AirportStartView.this.flightNo = flightNo;
                    showDatePicker();
                    AdTrackReporter.reportCloseResult(true);
                }

                @Override
                public void onCancel() {
                    AdTrackReporter.reportCloseResult(false);
                }
            });
            flightNoDialog.show();
        }
        AdTrackReporter.reportInputType(biz, 3, 1);
    }

    private void setFlightNoInfo(FlightNoInfo info) {
        // A null flight puts the panel back into its selection state and changes no stored data.
        if (info == null) {
            flightSelectView.setVisibility(VISIBLE);
            warnContainer.setVisibility(VISIBLE);
            flightInfoView.setVisibility(GONE);
        } else {
            // Both rejection checks return before any field changes, so a previously accepted
            // flight, start address and adsorb point stay in place.
            if (TextUtils.isEmpty(info.getCityCode())) {
                ToastUtil.showMessage("当前城市暂未开通");
                return;
            }
            if (info.getStatus() != 0) {
                ToastUtil.showMessage(TextUtils.isEmpty(info.getTips()) ? "该航班已降落，无法预约用车" : info.getTips());
                return;
            }
            this.flightInfo = info;

            // A fresh object replaces the previous start address, so nothing from an earlier
            // flight carries over.
            startAddress = new AddressInfo();
            startAddress.setCityCode(flightInfo.getCityCode());
            //行政区域编码
            startAddress.setAdCode(flightInfo.getDistrictCode());
            //行政区域名称
            startAddress.setAdName(flightInfo.getDistrict());
            startAddress.setCityName(flightInfo.getFlightArr());
            startAddress.setLng(flightInfo.getLng());
            startAddress.setLat(flightInfo.getLat());
            startAddress.setTitle(TextUtils.isEmpty(flightInfo.getFlightArrAirportFullName()) ? flightInfo.getFlightArrAirport() : flightInfo.getFlightArrAirportFullName());
            //目的地的poiId
            startAddress.setPoiId(flightInfo.getDestPoiId());
            // Cleared first so an earlier flight's point can't be submitted when no point is
            // chosen this time.
            adsorbPoint = null;
            // A strategy of zero or below skips recommended points. Strategy 1 takes a point only
            // when exactly one exists, and strategy 2 always takes the first. Any other positive
            // value picks none, e.g. strategy 1 with three points keeps the airport coordinates.
            int strategy = ConfigManager.getConfig("airport_pickup_strategy").getIntValue("strategy");
            if (strategy > 0) {
                if (info.getPointDTO() != null) {
                    //航线指引点
                    List<FlightPointInfo.Point> points = info.getPointDTO().getPoiRecommendList();
                    if (points == null || points.size() == 0) {
                        // Falls back to the second list when the first is null or empty.
                        points = info.getPointDTO().getPoiRecommends();
                    }
                    FlightPointInfo.Point point = null;
                    if (points != null && points.size() > 0) {
                        //策略1仅在只有一个推荐点时使用，策略2取第一个推荐点
                        if ((strategy == 1 && points.size() == 1) || strategy == 2) {
                            point = points.get(0);
                        }
                    }
                    if (point != null) {
                        try {
                            // The coordinate string holds longitude first, e.g. "121.8,31.1" gives
                            // lng 121.8 and lat 31.1. Both values are parsed before any field is
                            // set, so a malformed or null coordinate is caught, leaving the
                            // airport address and a null adsorb point.
                            String[] lngLat = point.getCoordinate().split(",");
                            double lat = Double.parseDouble(lngLat[1]);
                            double lng = Double.parseDouble(lngLat[0]);
                            startAddress.setLng(lng);
                            startAddress.setLat(lat);
                            startAddress.setTitle(point.getName());
                            // The airport's POI id no longer matches once the point replaces the
                            // airport location, so it is cleared.
                            startAddress.setPoiId(null);
                            adsorbPoint = buildAdsorbPoint(point, lat, lng, info.getPointDTO().getRuleId(), info.getPointDTO().getAreaIndex());
                            // Route-guide data is copied onto the start address only for points
                            // whose route flag is 1.
                            if (adsorbPoint.isRouteGuide()) {
                                startAddress.setRuleId(String.valueOf(adsorbPoint.getRuleId()));
                                startAddress.setSpotCode(adsorbPoint.getPoiCode());
                                startAddress.setRouteFlag(point.getRouteFlag());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            // Listeners hear about the new start address and flight before any submit attempt.
            notifyStartAddressChanged(startAddress);
            notifyFlightNoInfo(info);

            if (timeChangeListener != null) {
                timeChangeListener.onReload();
            }
            // When an end address is already set, the trip is submitted here and the panel
            // visibility and flight texts below are left as they were.
            if (submitIfReady()) return;
            flightSelectView.setVisibility(GONE);
            warnContainer.setVisibility(GONE);
            flightInfoView.setVisibility(VISIBLE);
            // Resets the end address part to its default recommendation for the new flight.
            endAddressPart.setRecommendAddress(NewEndAddressView.DEFAULT_RECOMMEND_ADDRESS, true, currentPage, biz, getOrderType());

            String endAirport = TextUtils.isEmpty(flightInfo.getFlightArrAirportFullName()) ? flightInfo.getFlightArrAirport() : flightInfo.getFlightArrAirportFullName();
            // The arrival time is shown in GMT+8 through formatDate, as month, day and "HH:mm"
            // followed by "到达" and the airport name, preferring the full name.
            String arrTime = formatDate(new Date(flightInfo.getFlightArrtimeDate()), "MM月dd日 HH:mm");
            flightNoText.setText(flightInfo.getFlightNo());
            flightInfoText.setText(arrTime + "到达 " + endAirport);
            propagateRefresh();
        }
    }

    @Override
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, then this view's search handling runs, then the
        // end address part gets the same result.
        super.dispatchActivityResult(requestCode, resultCode, data);
        handleSearchResult(requestCode, resultCode, data);
        endAddressPart.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openEndAddressSearch() {
        super.openEndAddressSearch();
        // Opens the search page as type 3, passing the current end and via addresses.
        openSearchPage(3, endAddress, pendingEndAddress);
    }

    @Override
    public void propagateReset() {
        super.propagateReset();
        // After the base reset, the flight number dialog opens again to restart input.
        showFlightNoDialog();
    }

    public void clearEndAddress() {
        // The via address is cleared before the end address so that neither survives.
        pendingEndAddress = null;
        setEndAddress(null);
    }

    public FlightNoInfo getCurrentFlightInfo() {
        return flightInfo;
    }

    public AddressInfo getEndAddressInfo() {
        return endAddress;
    }

    @Override
    public EndAddressView getEndAddressView() {
        return endAddressPart;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_view_airport_start;
    }

    public AddressInfo getStartAddressInfo() {
        return startAddress;
    }

    public int getUseTime() {
        return useTime;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * A new formatter is created per call with the device locale, but the time zone is fixed to
     * GMT+8. For example, a time of 06:30 UTC formats as "14:30" with "HH:mm" on any device.
     */
    public String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(date);
    }

    @Override
    public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress endAddress) {
        // The listener is notified with 2 only when it implements AddressSelectionListener. The
        // picked address then becomes the end address while the current via address is kept.
        if (inputListener != null && inputListener instanceof AddressSelectionListener) {
            AddressSelectionListener listener = (AddressSelectionListener) inputListener;
            listener.onAddressSelected(addressInfo, 2);
        }
        setEndAddress(addressInfo, pendingEndAddress);
    }

    void queryFlightInfo(String flightNo, String dateText) {
        // The response body is a JSON array of flights. A failed call or an empty or null array
        // shows "航班信息未找到". Exactly one flight is applied at once, and two or more go to the list
        // dialog.
        flightInfoApi.acquireFlight(flightNo, dateText).subscribe(new ActivityBizSubscriber<String>(currentPage.getActivity(), true) {
            @Override
            protected void onFailed(int code, String desc) {
                super.onFailed(code, desc);
                ToastUtil.showMessage("航班信息未找到");
            }

            @Override
            protected void onCCSuccess(String data) {
                FlightNoInfo[] flightNoInfoList = JSON.parseObject(data, FlightNoInfo[].class);
                if (flightNoInfoList == null || flightNoInfoList.length <= 0) {
                    ToastUtil.showMessage("航班信息未找到");
                    return;
                }

                if (flightNoInfoList.length == 1) {
                    setFlightNoInfo(flightNoInfoList[0]);
                } else {
                    showFlightListDialog(flightNoInfoList);
                }
            }
        });
    }

    /**
     * Builds one label per flight in array order, e.g. "dep - arr  HH:mm - HH:mm", so a selected
     * wheel position indexes the same array. If a list dialog is already showing, no new dialog is
     * built and this array is not offered.
     */
    public void showFlightListDialog(final FlightNoInfo[] flightNoInfoList) {
        List<String> options = new ArrayList<>();
        for (FlightNoInfo info : flightNoInfoList) {
            String depTime = formatDate(new Date(info.getFlightDeptimeDate()), "HH:mm");
            String arrTime = formatDate(new Date(info.getFlightArrtimeDate()), "HH:mm");
            String time = info.getFlightDep() + " - " + info.getFlightArr() + "  " + depTime + " - " + arrTime;
            options.add(time);
        }

        if (flightListDialog == null || !flightListDialog.isShowing()) {
            flightListDialog = new TimeWheelDialog(getContext(), options);
            flightListDialog.setTitle("请选择起终点");
            flightListDialog.setListener(new TimeWheelDialog.TimeSelectListener() {
                @Override
                public void onSelected(int position) {
                    setFlightNoInfo(flightNoInfoList[position]);
                    AdTrackReporter.reportExposureResult(true);
                }

                @Override
                public void onCancel() {
                    AdTrackReporter.reportExposureResult(false);
                }
            });
            flightListDialog.show();
        }
    }

    public void showDatePicker() {
        // Built once and reused. The callback reads the flightNo field when a date is picked, so
        // the most recently confirmed number is queried.
        if (datePickerDialog == null) {
            datePickerDialog = new DateWheelDialog(currentPage.getActivity());
            datePickerDialog.setListener(new DateWheelDialog.DateSelectListener() {
                @Override
                public void onDateSelected(Date date) {
                    // Closed before querying so the loading UI of the request isn't shown behind
                    // the picker.
                    datePickerDialog.dismiss();
                    flightDate = date;
                    queryFlightInfo(flightNo, formatDate(flightDate, "yyyy-M-d"));
                    AdTrackReporter.reportClickResult(true);
                }

                @Override
                public void cancel() {
                    AdTrackReporter.reportClickResult(false);
                }
            });
        }
        datePickerDialog.show();
    }

    public void showUseTimeDialog() {
        // Labels follow useTimeOptions order, so wheel position 3 maps to 30 minutes. The dialog
        // is built only on the first call, keeping its first label list.
        List<String> options = new ArrayList<>(useTimeOptions.length);
        for (int useTime : useTimeOptions) {
            if (useTime == 0) {
                options.add("立即用车");
            } else {
                options.add("落地后" + useTime + "分钟");
            }
        }

        if (useTimeDialog == null) {
            useTimeDialog = new TimeWheelDialog(getContext(), options);
            useTimeDialog.setTitle("请选择用车时间");
            useTimeDialog.setTimeWarning("建议您选择合适的接驾时间，以免耽误行程");
            useTimeDialog.setListener(new TimeWheelDialog.TimeSelectListener() {
                @Override
                public void onSelected(int position) {
                    // Stores the minutes, refreshes the use-time views, then lets the listener
                    // reload with the new time.
                    useTime = useTimeOptions[position];
                    refreshUseTimeView();
                    AdTrackReporter.reportCheckResult(true);
                    if (timeChangeListener != null) {
                        timeChangeListener.onReload();
                    }
                }

                @Override
                public void onCancel() {
                    AdTrackReporter.reportCheckResult(false);
                }
            });
        }

        useTimeDialog.show();
    }

    @Override
    protected void initViews() {
        // Binds the flight panel, end address part and use-time views, and routes their clicks to
        // onClick.
        flightInfoApi = new FlightService();
        //选择航班信息
        flightSelectView = findViewById(R.id.ll_flight_select);
        flightInfoView = findViewById(R.id.ll_flight_info);
        flightNoText = findViewById(R.id.tv_flight_no);
        flightInfoText = findViewById(R.id.tv_flight_info);

        endAddressPart = findViewById(R.id.newEndAddressView);
        endAddressPart.setOnAddressClickListener(this);

        useTimeText = findViewById(R.id.tv_use_time);
        delayedUseTimeView = findViewById(R.id.ll_delayed_use_time);
        nowUseTimeView = findViewById(R.id.tv_now_use_time);
        warnContainer = findViewById(R.id.ll_warn_container);


        flightSelectView.setOnClickListener(this);
        endAddressPart.setOnClickListener(this);

        findViewById(R.id.ll_flight_info_select).setOnClickListener(this);
        findViewById(R.id.ll_use_time_select).setOnClickListener(this);

        // Posted so the initial use-time state is drawn from the message queue after
        // initialization returns, rather than inside it.
        post(new Runnable() {
            @Override
            public void run() {
                refreshUseTimeView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each flight or use-time tap goes ahead only when interceptIfOrdering returns true; both
        // flight views open the same number dialog.
        if (v.getId() == R.id.ll_flight_select) {
            if (!interceptIfOrdering()) {
                return;
            }
            showFlightNoDialog();
        } else if (v.getId() == R.id.ll_flight_info_select) {
            if (!interceptIfOrdering()) {
                return;
            }
            showFlightNoDialog();
        } else if (v.getId() == R.id.ll_use_time_select) {
            if (!interceptIfOrdering()) {
                return;
            }
            showUseTimeDialog();
        } else if (v.getId() == R.id.newEndAddressView) {
            // A false result from interceptSearch reports order info and stops. A valid end input
            // interceptor also stops the tap. Only otherwise does the search page open.
            boolean intercept = interceptSearch(3, endAddress, pendingEndAddress);
            if (!intercept) {
                AdTrackReporter.reportOrderInfo(biz, getOrderType(), 1);
                return;
            }
            if (endInputInterceptor != null && endInputInterceptor.isValid())
                return;
            openSearchPage(3, endAddress, pendingEndAddress);
        }
    }

    @Override
    protected int getOrderType() {
        return 3;
    }

    @Override
    public void setEndCouponIsShow(boolean isShow) {
        endAddressPart.setShowCoupon(isShow);
    }

    @Override
    protected void setRecommendEndAddress(List<RecommendEndAddress> addressList) {
        // Only the first recommendation is shown; a null or empty list passes null to the end
        // address part.
        RecommendEndAddress address = addressList != null && addressList.size() > 0 ? addressList.get(0) : null;
        endAddressPart.setRecommendAddress(address, true, currentPage, biz, getOrderType());
    }

    public void setTimeChangeListener(Reloadable timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    @Override
    public void setVisible(boolean visible, boolean anim) {
        super.setVisible(visible, anim);
    }

    @Override
    public void setEndAddressText(AddressInfo addressInfo, AddressInfo addressInfoPending) {
        // After the base class updates the text, both addresses are stored and submission is
        // attempted, so choosing an end address after a flight completes the input.
        super.setEndAddressText(addressInfo, addressInfoPending);
        //替换目的地后，检查是否能提交
        endAddress = addressInfo;
        pendingEndAddress = addressInfoPending;
        submitIfReady();
    }
}
