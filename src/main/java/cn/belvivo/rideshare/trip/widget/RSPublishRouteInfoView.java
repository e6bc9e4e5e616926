/*
 * Shows and edits a rideshare route's start and end addresses, departure time and seat or
 * passenger count, all backed by a RouteData passed in through setData. setData must run before
 * any tap or setter, because every handler reads routeData and host. Taps open address search, a
 * time picker or a seat picker. Dialog confirmations write back into routeData, refresh the texts
 * and notify the PublishRouteListener. Reverse-geocode results come in through setCityName, which
 * fills missing city names and re-requests the other side under a shared cap of three tries.
 * checkCityAvailable may show an error dialog that finishes the host, and while it is up the
 * automatic time picker stays closed.
 */
package cn.belvivo.rideshare.trip.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.entity.ErrorInfo;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.service.ShareConfigManager;
import cn.belvivo.rideshare.trip.dialog.PassengerNumDialog;
import cn.belvivo.rideshare.trip.dialog.TimePickerDialog;
import cn.belvivo.rideshare.trip.entity.CheckCityResult;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;

public class RSPublishRouteInfoView extends RelativeLayout {
    /**
     * Activity used as context for dialogs, search and date formatting; it stays null until
     * setData runs.
     */
    private RSBaseActivity host;
    /**
     * When true, the time shows as a single clock time, checkCityAvailable does nothing, and the
     * second tracking event of several taps is skipped.
     */
    private boolean readOnly;
    private RouteData routeData;
    /**
     * Whichever seat or time dialog was opened last; both pickers check it so only one shows at a
     * time.
     */
    private Dialog currentDialog;
    /**
     * Last selHasSeat value from the seat dialog; for drivers it picks which seat string follows
     * the count.
     */
    private boolean seatChanged = false;
    /**
     * Dialog from a failed city check; while it is showing, showTimePickerIfNeeded does not open
     * the picker.
     */
    private Dialog errorDialog;
    private RsPublishRouteView.PublishRouteListener listener;
    private TextView startView, endView, timeView, seatView;
    /**
     * Counts reverse-geocode requests issued from setCityName, shared by start, end and failure
     * retries, capped at 3 and never reset.
     */
    private int retryCount = 0;
    /**
     * Stores the trimmed text as the route's tag name and then tells the listener.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            routeData.setTagName(s.toString().trim());
            if (listener != null) {
                listener.onTagNameChanged();
            }
        }
    };
    /**
     * Picks a branch by comparing the clicked view with the four bound text views; each branch
     * logs a tracking event that depends on the driver or passenger role.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == startView) {
                if (routeData.isDriver()) {
                    TrackUtil2.track("S002044", null);
                } else {
                    TrackUtil2.track("S002042", null);
                }
                openAddressSearch(100);
                if (!readOnly)
                    TrackUtil2.track(routeData.isDriver() ? "S002013" : "S002003", "");
            } else if (v == endView) {
                if (routeData.isDriver()) {
                    TrackUtil2.track("S002045", null);
                } else {
                    TrackUtil2.track("S002043", null);
                }
                openAddressSearch(101);
                if (!readOnly)
                    TrackUtil2.track(routeData.isDriver() ? "S002014" : "S002004", "");
            } else if (v == timeView) {
                if (routeData.isDriver()) {
                    TrackUtil2.track("S008149", null);
                } else {
                    TrackUtil2.track("S008150", null);
                }
                showTimePicker();
            } else if (v == seatView) {
                showSeatPicker();
                if (!readOnly)
                    TrackUtil2.track(routeData.isDriver() ? "S002015" : "S002005", "");
            }
        }
    };

    public RSPublishRouteInfoView(Context context) {
        this(context, null);
    }

    public RSPublishRouteInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and the text views exist
     * before setData is called.
     */
    public RSPublishRouteInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Read-only mode formats only the start time as a clock string and also stores it in routeData
     * as startTime_HHMM; otherwise it clears the hint and shows the start-to-end range.
     */
    private void refreshTimeText() {
        if (readOnly) {
            String time = DateTimeUtils.formatClock(host, routeData.getStartTime());
            routeData.setStartTime_HHMM(time);
            timeView.setText(time);
        } else {
            timeView.setHint("");
            timeView.setText(DateTimeUtils
                .formatTimeRange(host, routeData.getStartTime(), routeData.getEndTime()));
        }
    }

    private void initView() {
        // Attaching to root makes the layout's views children of this RelativeLayout, so
        // findViewById in bindViews can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.rs_publish_routeinfo_view, this, true);
        bindViews();

    }

    private void bindViews() {
        startView = findViewById(R.id.tv_trip_start);
        // Each view wraps the shared listener in its own ThrottledClickListener, so rapid repeat
        // taps on one view are filtered.
        startView.setOnClickListener(new ThrottledClickListener(clickListener));
        endView = findViewById(R.id.tv_trip_end);
        endView.setOnClickListener(new ThrottledClickListener(clickListener));
        timeView = findViewById(R.id.tv_trip_time);
        timeView.setOnClickListener(new ThrottledClickListener(clickListener));
        seatView = findViewById(R.id.tv_trip_num);
        seatView.setOnClickListener(new ThrottledClickListener(clickListener));
    }

    // requestCode 100 picks the start address, anything else the end address
    private void openAddressSearch(int requestCode) {

        // Common addresses and map picking are turned on; biz and order type are both set to 16.
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(true);
        config.setBiz(16);
        config.setOrderType(16);

        // A single AddressConfig tells the search screen whether it picks the start or the end; no
        // result is handled in this method.
        ArrayList<AddressConfig> configList = new ArrayList<AddressConfig>();
        configList.add(
                new AddressConfig(requestCode == 100 ? AddressConfig.Type.START
                        : AddressConfig.Type.END));
        config.setAddressConfigs(configList);

        SearchManager.openSearch(host, config);
    }

    private void showSeatPicker() {
        // Returns early while either picker dialog is open, so repeated taps cannot stack dialogs.
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        PassengerNumDialog numDialog = new PassengerNumDialog(host, routeData.isDriver());
        currentDialog = numDialog;
        // Preselects the current capacity; the second argument is 2 for drivers and 1 for
        // passengers.
        numDialog.setSelectedNum(routeData.getSeatCapacity(), routeData.isDriver() ? 2 : 1);
        numDialog.setListener(new PassengerNumDialog.OnNumSelectedListener() {
            @Override
            public void onNumConfirm(int num, boolean selHasSeat) {
                seatChanged = selHasSeat;
                routeData.setSeatCapacity(num);
                refreshSeatText();
                showTimePickerIfNeeded();
                if (listener != null) {
                    listener.onSeatChanged();
                }
            }
        });
        numDialog.show();
    }

    /**
     * Fills every text from routeData. If the start has a positive latitude but no city name, a
     * reverse geocode is requested, and setCityName accepts such results.
     */
    private void refreshViews() {
        if (routeData.getStartAddress() != null) {
            if (routeData.getStartAddress().getLat() > 0
                    && routeData.getStartAddress().getLat() > 0 && TextUtils
                    .isEmpty(routeData.getStartAddress().getCityName())) {
                AddressLocator.getInstance().regeocode(
                        new CaocaoLatLng(routeData.getStartAddress().getLat(),
                                routeData.getStartAddress().getLng()), false);
            }
            startView.setText(
                    routeData.getStartAddress().getCityNameNoShi() + routeData.getStartAddress()
                            .getTitle());
        }
        if (routeData.getEndAddress() != null) {
            endView.setText(
                    routeData.getEndAddress().getCityNameNoShi() + routeData.getEndAddress()
                            .getTitle());
        }
        // A zero capacity gets a default before it is displayed: 4 for a driver and 1 for a
        // passenger. A new driver route therefore shows 4 followed by the seat string.
        if (routeData.getSeatCapacity() == 0) {
            if (routeData.isDriver()) {
                routeData.setSeatCapacity(4);
            } else {
                routeData.setSeatCapacity(1);
            }
        }
        refreshSeatText();
        //时间
        if (routeData.getStartTime() > 0) {
            refreshTimeText();
        }
    }

    /**
     * Driver text is the count plus one of two seat strings chosen by seatChanged; passenger text
     * is the count plus the person-count string, so a capacity of 3 shows 3 followed by that
     * string.
     */
    private void refreshSeatText() {
        if (routeData.isDriver()) {
            seatView.setText(
                    routeData.getSeatCapacity() + (seatChanged ? getResources()
                            .getString(R.string.rs_seat_has_relative)
                            : getResources().getString(R.string.rs_seat)));
        } else {
            seatView.setText(
                    routeData.getSeatCapacity() + getResources()
                            .getString(R.string.rs_passenger_publish_person_num));
        }
    }

    /**
     * Replaces the start address and redraws only the start text; no city check or geocode is
     * triggered here.
     */
    public void setStartLocation(RouteLocation location) {
        routeData.setStartAddress(location);
        startView.setText(
                routeData.getStartAddress().getCityNameNoShi() + routeData.getStartAddress()
                        .getTitle());
    }

    public RouteData getRouteData() {
        return routeData;
    }

    /**
     * Skipped in read-only mode or when the location has no city code. The request is bound to the
     * host. A result that is not a success and carries error info shows a single-button dialog
     * whose button finishes the host activity.
     */
    public void checkCityAvailable(RouteLocation location) {
        if (readOnly) {
            return;
        }
        if (TextUtils.isEmpty(location.getCityCode())) {
            return;
        }
        RideshareApi2.checkCityResult(location.getCityCode(), "").bind(host)
                .subscribe(new BaseBizSubscriber<CheckCityResult>(false) {
                    @Override
                    protected void onCCSuccess(CheckCityResult checkCityResult) {
                        //检查城市结果不成功，展示错误信息弹框
                        if (checkCityResult != null && !checkCityResult.isSuccess()
                                && checkCityResult.getErrorInfo() != null) {
                            ErrorInfo info = checkCityResult.getErrorInfo();
                            errorDialog = DialogUtil
                                    .showSingle(host, info.getErrorTitle(), info.getErrorContent(),
                                            info.getErrorIconTip(), false, false,
                                            new DialogUtil.SingleClickListener() {
                                                @Override
                                                public void onClicked() {
                                                    host.finish();
                                                }
                                            });
                        }
                    }
                });
    }

    /**
     * Opens the picker only when an end address exists, no city error dialog is showing, and
     * either no start time is set or forceShowTime is on. The flag is cleared first, so it forces
     * the picker just once.
     */
    public void showTimePickerIfNeeded() {
        if (routeData.getEndAddress() == null) {
            return;
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            return;
        }
        if (routeData.getStartTime() != 0 && !routeData.isForceShowTime()) {
            return;
        }
        routeData.setForceShowTime(false);
        showTimePicker();

    }

    public boolean isSeatChanged() {
        return seatChanged;
    }

    /**
     * A missing start or end counts as the same city, so the in-city time range applies by
     * default; otherwise the two city codes are compared with equals.
     */
    public boolean isSameCity() {
        if (routeData.getStartAddress() == null || routeData.getEndAddress() == null) {
            return true;
        }
        return routeData.getStartAddress().getCityCode()
                .equals(routeData.getEndAddress().getCityCode());
    }

    /**
     * Matches a geocode result by latitude to whichever address still lacks a city name, checking
     * the start first. The matched side gets its city name, ad code and redrawn text, and the
     * other side is geocoded if its city is still empty and retryCount is below 3. Example: a
     * start result arrives while the end is blank and retryCount is 0, so retryCount becomes 1 and
     * the end is requested. The end's result then fills in the end, and since the start is already
     * named, nothing more is requested.
     */
    public void setCityName(AddressInfo result) {
        if (result != null) {
            // Latitudes are compared with exact double equality, so a result only matches a side
            // whose stored latitude is identical.
            if (TextUtils.isEmpty(routeData.getStartAddress().getCityName())
                    && result.getLat() == routeData.getStartAddress()
                    .getLat()) {//如果返回的是起点的的
                routeData.getStartAddress().setCityName(result.getCityName());
                startView.setText(
                        routeData.getStartAddress().getCityNameNoShi() + routeData.getStartAddress()
                                .getTitle());
                routeData.getStartAddress().setAdCode(result.getAdCode());
                // Requests the end point's city only when an end address has been set.
                if (routeData.getEndAddress() != null
                        && TextUtils.isEmpty(routeData.getEndAddress().getCityName()) && retryCount < 3) {
                    //如果还没有返回终点的地址
                    retryCount++;
                    //主动去逆编码以下
                    AddressLocator.getInstance().regeocode(
                            new CaocaoLatLng(routeData.getEndAddress().getLat(),
                                    routeData.getEndAddress().getLng()), false);
                }
            } else if (TextUtils.isEmpty(routeData.getEndAddress().getCityName())
                    && result.getLat() == routeData.getEndAddress()
                    .getLat()) {//返回的是终点的
                routeData.getEndAddress().setCityName(result.getCityName());
                routeData.getEndAddress().setAdCode(result.getAdCode());
                endView.setText(
                        routeData.getEndAddress().getCityNameNoShi() + routeData.getEndAddress()
                                .getTitle());
                if (TextUtils.isEmpty(routeData.getStartAddress().getCityName()) && retryCount < 3) {
                    //如果还没有返回起点的地址
                    retryCount++;
                    //主动去逆编码以下
                    AddressLocator.getInstance().regeocode(
                            new CaocaoLatLng(routeData.getStartAddress().getLat(),
                                    routeData.getStartAddress().getLng()), false);
                }
            }
        } else if (retryCount < 3) {//如果请求失败，最多重试3次
            retryCount++;
            AddressLocator.getInstance().regeocode(
                    new CaocaoLatLng(routeData.getStartAddress().getLat(),
                            routeData.getStartAddress().getLng()), false);
        }
    }

    /**
     * Keeps references to the caller's RouteData, host and listener, so later edits change the
     * caller's object, and then refreshes every text.
     */
    public void setData(RSBaseActivity host, RouteData data, boolean readOnly,
                        RsPublishRouteView.PublishRouteListener listener) {
        this.routeData = data;
        this.host = host;
        this.readOnly = readOnly;
        this.listener = listener;
        refreshViews();
    }

    /**
     * Zeroing both times makes showTimePickerIfNeeded open the picker again; the no-time hint is
     * restored.
     */
    public void clearTime() {
        routeData.setStartTime(0);
        routeData.setEndTime(0);
        timeView.setText("");
        timeView.setHint(R.string.rs_publish_no_time_hint);
    }

    /**
     * The time range comes from isSameCity, with the in-city range used when both ends share a
     * city code. The picker gets readOnly, a flag that is true for passengers, and the current
     * times as starting values. The dialog's cancel listener and the picker's own onCancel both
     * report onTimeCancel.
     */
    public void showTimePicker() {
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        TimePickerDialog picker = new TimePickerDialog(host,
                isSameCity() ? ShareConfigManager.getInstance().getInCityRange()
                        : ShareConfigManager.getInstance().getCrossCityRange(),
                readOnly, !routeData.isDriver(),
                routeData.getStartTime(), routeData.getEndTime());
        picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onTimeCancel();
                }
            }
        });
        currentDialog = picker;
        picker.setOnTimeConfirmListener(new TimePickerDialog.OnTimeConfirmListener() {
            @Override
            public void onConfirm(long start, long end) {
                // Both times are stored before refreshTimeText runs, because it reads them back
                // from routeData.
                routeData.setStartTime(start);
                routeData.setEndTime(end);
                refreshTimeText();
                if (listener != null) {
                    listener.onTimeChanged();
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onTimeCancel();
                }
            }
        });
        picker.show();
    }

    /**
     * Same as setStartLocation, but for the end address and end text.
     */
    public void setEndLocation(RouteLocation location) {
        routeData.setEndAddress(location);
        endView.setText(
                routeData.getEndAddress().getCityNameNoShi() + routeData.getEndAddress().getTitle());
    }


}
