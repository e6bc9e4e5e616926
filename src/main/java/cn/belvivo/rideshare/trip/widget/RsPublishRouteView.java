/*
 * Builds the route-entry form for publishing a rideshare trip: start and end address, start time,
 * seats, remarks, a thanks fee and, in edit mode, a tag name. The host calls setData to hand over
 * a shared RouteData, the activity and a listener, and bindData then fills the labels from that
 * data. Each tap opens a dialog, an address search or a remark request. A confirmed dialog writes
 * its result back into the same RouteData, then a label refresh and a listener callback follow.
 * After a time or seat choice, showPendingDialog moves on to whichever of those two is still
 * unset. Missing city names are requested through AddressLocator reverse geocoding, and
 * setCityName applies city results to the matching endpoint.
 */
package cn.belvivo.rideshare.trip.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.service.ShareConfigManager;
import cn.belvivo.rideshare.trip.PassengerPublishRouteActivity;
import cn.belvivo.rideshare.trip.dialog.PassengerNumDialog;
import cn.belvivo.rideshare.trip.dialog.RemarkDialog;
import cn.belvivo.rideshare.trip.dialog.TimePickerDialog;
import cn.belvivo.rideshare.trip.dialog.TripFeeDialog;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteRemark;
import cn.belvivo.rideshare.trip.entity.RouteRemarkList;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RsPublishRouteView extends RelativeLayout {


    /**
     * Set from the last seat dialog confirm and read only by refreshSeatText to pick the driver
     * seat suffix.
     */
    private boolean seatRelative = false;
    /**
     * Counts reverse-geocode requests made from setCityName; it is only ever incremented and each
     * request is gated by it being below three, so that method issues at most three over the
     * view's life.
     */
    private int geoRetryCount = 0;

    private TextView startAddressView, endAddressView, timeView, seatView, remarkView, thanksFeeView;
    private EditText tagNameEdit;

    private RouteData routeData;

    /**
     * Chosen in setData; it switches tag name and fee row visibility, the time format, the time
     * picker flags and whether most taps are tracked.
     */
    private boolean editMode;

    /**
     * Activity from setData, used to build every dialog, start the address search, run the remark
     * request and show loading.
     */
    private RSBaseActivity host;

    /**
     * The time or seat dialog opened most recently; while it is showing, showTimeDialog and
     * showSeatDialog return without opening another.
     */
    private Dialog currentDialog;
    private Dialog pendingDialog;

    private PublishRouteListener listener;

    private TextWatcher tagNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the trimmed text on every change, including changes made by setText during
            // bindData, and then notifies the listener.
            getRouteData().setTagName(s.toString().trim());
            if (listener != null) {
                listener.onTagNameChanged();
            }
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the edit cursor on any tap; only a tap on the tag name field shows it again
            // below.
            tagNameEdit.setCursorVisible(false);
            if (v == startAddressView) {
                // Request code 100 selects the start endpoint in openAddressSearch; any other
                // code, here 101, selects the end.
                openAddressSearch(100);
                if(!editMode){
                    TrackUtil2.trackEvent(getRouteData().isDriver() ? "S002013" : "S002003", "");
                }
            } else if (v == endAddressView) {
                openAddressSearch(101);
                if(!editMode){
                    TrackUtil2.trackEvent(getRouteData().isDriver() ? "S002014" : "S002004", "");
                }
            } else if (v == timeView) {
                showTimeDialog();
            } else if (v == seatView) {
                showSeatDialog();
                if(!editMode){
                    TrackUtil2.trackEvent(getRouteData().isDriver() ? "S002015" : "S002005","");
                }
            } else if (v == remarkView) {
                // Remarks are fetched from the server on each tap and the dialog opens only after
                // a non-empty reply; unlike the other taps, this one is tracked in edit mode too.
                loadRemarks();
                if(getRouteData().isDriver()){
                    TrackUtil2.trackEvent("S006002","");
                }else{
                    TrackUtil2.trackEvent("S006003","");
                }
            } else if (v == thanksFeeView) {
                showThanksFeeDialog();
                if(!editMode){
                    TrackUtil2.trackEvent("S002006","");
                }
            } else if (v == tagNameEdit) {
                tagNameEdit.setCursorVisible(true);
            }
        }
    };


    /**
     * Applies a city result to the endpoint whose latitude equals it exactly, start checked first,
     * filling city name and ad code and redrawing that label. For example, with start latitude
     * 30.25 and no city, a result at 30.25 fills the start, then requests the end's city if that
     * is still blank. A null result requests the start again.
     */
    public void setCityName(AddressInfo cityInfo) {
        if (cityInfo != null) {
            if (TextUtils.isEmpty(getRouteData().getStartAddress().getCityName()) && cityInfo.getLat() == getRouteData().getStartAddress().getLat()) {
                getRouteData().getStartAddress().setCityName(cityInfo.getCityName());
                startAddressView.setText(getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle());

                getRouteData().getStartAddress().setAdCode(cityInfo.getAdCode());

                // The end is null-checked because the start can be resolved before any end has
                // been chosen.
                if (getRouteData().getEndAddress() != null && TextUtils.isEmpty(getRouteData().getEndAddress().getCityName()) && geoRetryCount < 3) {
                    geoRetryCount++;
                    AddressLocator.getInstance().regeocode(new CaocaoLatLng(getRouteData().getEndAddress().getLat(), getRouteData().getEndAddress().getLng()), false);
                }
            } else if (TextUtils.isEmpty(getRouteData().getEndAddress().getCityName()) && cityInfo.getLat() == getRouteData().getEndAddress().getLat()) {
                getRouteData().getEndAddress().setCityName(cityInfo.getCityName());
                getRouteData().getEndAddress().setAdCode(cityInfo.getAdCode());
                endAddressView.setText(getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle());

                if (TextUtils.isEmpty(getRouteData().getStartAddress().getCityName()) && geoRetryCount < 3) {
                    geoRetryCount++;
                    AddressLocator.getInstance().regeocode(new CaocaoLatLng(getRouteData().getStartAddress().getLat(), getRouteData().getStartAddress().getLng()), false);
                }
            }
        } else if (geoRetryCount < 3) {
            geoRetryCount++;
            AddressLocator.getInstance().regeocode(new CaocaoLatLng(getRouteData().getStartAddress().getLat(), getRouteData().getStartAddress().getLng()), false);
        }
    }


    /**
     * Opens the fee picker preset to the current fee and capped by the configured maximum;
     * confirming stores the fee, redraws the label and notifies the listener.
     */
    private void showThanksFeeDialog() {
        TripFeeDialog dialog = new TripFeeDialog(host);
        dialog.selectFee(getRouteData().getThanksFee());
        dialog.setMaxFee(ShareConfigManager.getInstance().getMaxThanksFee());
        dialog.setListener(new TripFeeDialog.OnFeeSelectedListener() {
            @Override
            public void onConfirm(int fee) {
                getRouteData().setThanksFee(fee);
                refreshThanksFeeText();
                // Only the passenger publish screen has its fee detail card expanded here, and
                // only when it is collapsed.
                if (host instanceof PassengerPublishRouteActivity) {
                    PassengerPublishRouteActivity activity = (PassengerPublishRouteActivity) host;
                    if (!activity.feeDetailCard.isExpanded()) {
                        activity.feeDetailCard.expand();
                    }
                }
                if (listener != null) {
                    listener.onThanksFeeChanged();
                }
            }
        });
        dialog.show();
    }

    /**
     * Fills the form from routeData on each setData call; numeric fields at zero or below are left
     * on their hint, since zero stands for unset.
     */
    private void bindData() {
        if (editMode) {
            tagNameEdit.setVisibility(VISIBLE);
            // Template routes keep their tag name read-only and drawn in the grey text colour.
            if (getRouteData().isTemplate()) {
                tagNameEdit.setClickable(false);
                tagNameEdit.setFocusable(false);
                tagNameEdit.setTextColor(getResources().getColor(R.color.rs_color_ff88888e));
            }
            ((View) thanksFeeView.getParent()).setVisibility(GONE);
        } else {

            // Outside edit mode only passengers see the thanks fee.
            if(getRouteData().isDriver()) {
                thanksFeeView.setVisibility(GONE);
            } else{
                thanksFeeView.setVisibility(VISIBLE);
            }
        }

        if(getRouteData().isDriver()) {
            seatView.setHint(R.string.rs_choose_use_num3);
        } else {
            seatView.setHint(R.string.rs_choose_use_num2);
        }

        if (getRouteData().getStartAddress() != null) {
            // Requests a reverse-geocode for a start point that has coordinates but no city; the
            // label below is drawn now with what is known.
            if(getRouteData().getStartAddress().getLat()>0 && getRouteData().getStartAddress().getLat()>0 && TextUtils.isEmpty(getRouteData().getStartAddress().getCityName())){
                AddressLocator.getInstance().regeocode(new CaocaoLatLng(getRouteData().getStartAddress().getLat(), getRouteData().getStartAddress().getLng()), false);
            }
            startAddressView.setText(getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle());
        }

        if (getRouteData().getEndAddress() != null) {
            endAddressView.setText(getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle());
        }

        if (getRouteData().getSeatCapacity() > 0) {
            refreshSeatText();
        }

        if (getRouteData().getStartTime() > 0) {
            refreshStartTimeText();
        }

        if (getRouteData().getThanksFee() > 0) {
            refreshThanksFeeText();
        }

        if (editMode) {
            // setText fires tagNameWatcher, so binding a saved name also writes it back trimmed
            // and calls onTagNameChanged; an empty name is skipped and triggers nothing.
            if (!TextUtils.isEmpty(getRouteData().getTagName())) {
                tagNameEdit.setText(getRouteData().getTagName());
            }
        }

    }

    /**
     * Reached from an asynchronous reply, so it returns if the host is finishing rather than
     * attach a dialog to a closing activity.
     */
    private void showRemarkDialog(List<RouteRemark> remarks) {
        if (host.isFinishing()) {
            return;
        }

        RemarkDialog dialog = new RemarkDialog(host, remarks, getRouteData().getSelectRemarks(),getRouteData().isDriver());
        dialog.setListener(new RemarkDialog.OnRemarkConfirmListener() {
            @Override
            public void onConfirm(List<RouteRemark> dialogSelectRemarks) {
                getRouteData().setSelectRemarks(dialogSelectRemarks);
                // Label text and colour both follow whether any remark is selected: the hint
                // string and its colour when empty, the has-remark string and its colour
                // otherwise.
                remarkView.setText(EmptyUtils.isEmptyList(getRouteData().getSelectRemarks()) ? R.string.rs_hint_remark : R.string.rs_hint_has_remark);
                remarkView.setTextColor(getResources().getColor(EmptyUtils.isEmptyList(getRouteData().getSelectRemarks()) ? R.color.rs_color_ff88888e : R.color.rs_color_ff00bb2c));
            }
        });
        dialog.show();
    }

    /**
     * Drivers see the count plus a suffix chosen by seatRelative, passengers a people suffix; for
     * example a capacity of 3 shows 3 followed by the rs_seat string when seatRelative is false.
     */
    private void refreshSeatText() {
        if (getRouteData().isDriver()) {
            seatView.setText(getRouteData().getSeatCapacity() + (seatRelative ? getResources().getString(R.string.rs_seat_has_relative) : getResources().getString(R.string.rs_seat)));
        } else {
            seatView.setText(getRouteData().getSeatCapacity() + getResources().getString(R.string.rs_people));
        }
    }

    /**
     * In edit mode the clock-only string is also written back as startTime_HHMM, so this refresh
     * updates RouteData as well as the label.
     */
    private void refreshStartTimeText() {
        if (editMode) {
            String time = DateTimeUtils.formatClock(host, getRouteData().getStartTime());
            getRouteData().setStartTime_HHMM(time);
            timeView.setText(time);
        } else {
            timeView.setText(DateTimeUtils.formatRelativeDayTime(host, getRouteData().getStartTime()));
        }
    }


    private void refreshThanksFeeText() {
        if (getRouteData().getThanksFee() <= 0) {
            // Null text lets the hint show for a zero or negative fee.
            thanksFeeView.setText(null);
        } else {
            thanksFeeView.setText(getResources().getString(R.string.rs_thanks_fee, getRouteData().getThanksFee()));
        }
    }

    public RsPublishRouteView(Context context) {
        this(context, null);
    }

    public RsPublishRouteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so views exist and listeners are bound before setData; setData
     * must still come before any tap, since the handlers read routeData and host.
     */
    public RsPublishRouteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the inflated layout's root is added as a child of this
        // RelativeLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.rs_common_publish_route_view, this, true);

        bindViews();
    }

    private void bindViews() {
        startAddressView = findViewById(R.id.tv_trip_start);
        // Each tap target gets its own ThrottledClickListener around the shared clickListener,
        // which tells targets apart by identity.
        startAddressView.setOnClickListener(new ThrottledClickListener(clickListener));
        endAddressView = findViewById(R.id.tv_trip_end);
        endAddressView.setOnClickListener(new ThrottledClickListener(clickListener));
        timeView = findViewById(R.id.tv_trip_time);
        timeView.setOnClickListener(new ThrottledClickListener(clickListener));
        seatView = findViewById(R.id.tv_trip_num);
        seatView.setOnClickListener(new ThrottledClickListener(clickListener));
        remarkView = findViewById(R.id.tv_trip_remark);
        remarkView.setOnClickListener(new ThrottledClickListener(clickListener));
        thanksFeeView = findViewById(R.id.tv_trip_thanks_fee);
        thanksFeeView.setOnClickListener(new ThrottledClickListener(clickListener));
        tagNameEdit = findViewById(R.id.tv_trip_name);
        // Two filters run in order: the character check first, then the ten-character cap on
        // whatever survives it.
        tagNameEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //只允许输入数字或者字母或者中文
                if (!Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+").matcher(source.toString()).matches()) {
                    // The whole inserted chunk must match, so a paste with one disallowed
                    // character is dropped entirely; a deletion has an empty source, fails the
                    // match and returns empty, which still lets the deletion through.
                    return "";
                } else {
                    return null;
                }
            }
        }, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Room left after the edit, computed as 10 minus the text that stays; with 8
                // characters and nothing selected the room is 2, so pasting 5 keeps only the first
                // 2.
                int length = 10 - (dest.length() - (dend - dstart));

                // With no room left, the insertion is rejected and the limit message is shown.
                if (length <= 0) {
                    ToastUtil.showMessage(getResources().getString(R.string.rs_usual_tag_name_limit));
                    return "";
                }

                if (length >= end - start) {
                    return null; // keep original
                } else {
                    int keep = length + start;
                    // Steps back one char if the cut would split a surrogate pair, and returns
                    // nothing when the only character that would fit is such a pair.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keep);
                }
            }
        }});
        // The cursor starts hidden; clickListener shows it only when the field itself is tapped.
        tagNameEdit.clearFocus();
        tagNameEdit.setCursorVisible(false);
        tagNameEdit.setOnClickListener(new ThrottledClickListener(clickListener));
        tagNameEdit.addTextChangedListener(tagNameWatcher);
    }

    /**
     * Opens the shared address search for one endpoint, with common addresses and the map option
     * enabled.
     */
    private void openAddressSearch(int requestCode) {
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        searchConfig.setBiz(16);
        searchConfig.setOrderType(16);

        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        addressConfigs.add(new AddressConfig(requestCode == 100 ? AddressConfig.Type.START : AddressConfig.Type.END));
        searchConfig.setAddressConfigs(addressConfigs);

        SearchManager.openSearch(host, searchConfig);
    }

    private void showSeatDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        PassengerNumDialog dialog = new PassengerNumDialog(host, getRouteData().isDriver());
        currentDialog = dialog;
        dialog.setSelectedNum(getRouteData().getSeatCapacity(), getRouteData().isDriver() ? 2 : 1);
        dialog.setListener(new PassengerNumDialog.OnNumSelectedListener() {
            @Override
            public void onNumConfirm(int num, boolean relative) {
                seatRelative = relative;
                getRouteData().setSeatCapacity(num);
                refreshSeatText();
                // Moves on to whichever of time or seats is still unset before notifying the
                // listener.
                showPendingDialog();
                if (listener != null) {
                    listener.onSeatChanged();
                }
            }
        });
        dialog.show();
    }

    private void loadRemarks() {
        // The loading indicator is dismissed on both success and failure.
        host.showLoading();
        RideshareApi2.getRouteRemarks(RideshareUtils.getUserId(), getRouteData().getUserType())
                .bindLifecycle(host)
                .subscribe(new BaseBizSubscriber<RouteRemarkList>(true) {
                    @Override
                    protected void onCCSuccess(RouteRemarkList remarkList) {
                        host.dismissLoading();
                        // An empty remark list ends the flow without a dialog.
                        if (!EmptyUtils.isEmptyList(remarkList.getMsgNotifyList())) {
                            showRemarkDialog(remarkList.getMsgNotifyList());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        host.dismissLoading();
                    }
                });
    }

    public void showTimeDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            return;
        }

        // The selectable range comes from the in-city or cross-city config, depending on
        // isSameCity; editMode and its inverse are passed as two flags, with the current start
        // time as the preset.
        TimePickerDialog dialog = new TimePickerDialog(host, isSameCity() ? ShareConfigManager.getInstance().getInCityRange() : ShareConfigManager.getInstance().getCrossCityRange(), editMode, !editMode, getRouteData().getStartTime(), 0);
        currentDialog = dialog;
        dialog.setOnTimeConfirmListener(new TimePickerDialog.OnTimeConfirmListener() {
            @Override
            public void onConfirm(long startTime, long endTime) {
                getRouteData().setStartTime(startTime);
                refreshStartTimeText();
                showPendingDialog();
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
        dialog.show();
    }

    public RouteData getRouteData() {
        return routeData;
    }

    /**
     * Keeps the caller's RouteData object itself, so every change made by this view is visible to
     * the caller, then binds it into the labels.
     */
    public void setData(RSBaseActivity host, RouteData routeData, boolean editMode, PublishRouteListener listener) {
        this.routeData = routeData;
        this.host = host;
        this.editMode = editMode;
        this.listener = listener;
        bindData();
    }

    /**
     * Prompts for the next missing field once an end address exists: the time dialog if no start
     * time is set or a one-shot force flag is on (cleared here), otherwise the seat dialog if
     * seats are zero. With the end set and both time and seats at 0, time comes first, and its
     * confirm calls back here, which then turns to seats.
     */
    public void showPendingDialog() {

        if (getRouteData().getEndAddress() == null) return;

        if (pendingDialog != null && pendingDialog.isShowing()) {
            return;
        }
        if (getRouteData().getStartTime() == 0 || getRouteData().isForceShowTime()) {
            getRouteData().setForceShowTime(false);
            showTimeDialog();
        } else {
            if (getRouteData().getSeatCapacity() == 0) {
                showSeatDialog();
            }
        }
    }

    /**
     * A missing endpoint counts as the same city; otherwise city codes are compared with equals,
     * so the start city code must be non-null when both addresses exist.
     */
    public boolean isSameCity() {
        return getRouteData().getStartAddress() == null || getRouteData().getEndAddress()==null || getRouteData().getStartAddress().getCityCode().equals(getRouteData().getEndAddress().getCityCode());
    }

    /**
     * Callbacks other than onTimeCancel fire after the matching RouteData field has already been
     * updated.
     */
    public interface PublishRouteListener {
        void onTimeChanged();

        void onSeatChanged();

        void onTagNameChanged();

        void onThanksFeeChanged();

        void onTimeCancel();
    }

}
