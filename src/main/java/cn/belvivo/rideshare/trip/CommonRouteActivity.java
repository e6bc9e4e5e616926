/*
 * Screen for creating or editing one saved route of a given tag type. All of its state lives in a
 * single RouteData that every handler reads and writes through getRouteData(). onCreate fills the
 * route from the opener's extras or from saved instance state; initView then binds the views, and
 * initData prefills addresses for a new route and builds the rows for the tag type. Time rows open
 * TimeSelectDialog, address rows open the shared search screen whose result returns in
 * onActivityResult, and a new route can also take its start from a location event; each of these
 * updates the route and a row, then re-evaluates the save button. Saving or deleting calls the
 * rideshare API and finishes with a result carrying commonRouteOp and the route.
 */
package cn.belvivo.rideshare.trip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.complaint.ui.KeyboardHeightObserver;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.service.entity.AddressFlagTuple;
import cn.belvivo.rideshare.trip.dialog.TimeSelectDialog;
import cn.belvivo.rideshare.trip.entity.RouteData;
import cn.belvivo.rideshare.trip.entity.RouteLocation;
import cn.belvivo.rideshare.trip.entity.RouteResult;
import cn.belvivo.rideshare.trip.widget.RsPublishInfoEditView;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.EmptyUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/frbusiness/common_route")
public class CommonRouteActivity extends RSBaseActivity {

    /**
     * Read from the "routeId" extra as a serialized RouteData, not as a plain id.
     */
    @Autowired
    RouteData routeById;

    /**
     * The route being edited; null until autowired or lazily created by getRouteData, and replaced
     * as a whole when instance state is restored.
     */
    @Autowired
    RouteData routeData;

    /**
     * Role from the "userType" extra; stays 0 when the extra is missing, because the syringe
     * passes the current value as the default.
     */
    @Autowired
    int userType;

    private TextView titleView;

    private TextView deleteView;

    private View editIcon;

    /**
     * Holds the rows built by initData in a fixed order per tag type; onActivityResult and
     * applyLocationAddress find the address rows by counting back from the end, so that order must
     * stay as it is.
     */
    private LinearLayout contentLayout;

    /**
     * Custom route name input, shown only for tag types 0 and 3; tagWatcher copies its text into
     * the route.
     */
    private EditText tagEdit;
    /**
     * setOnClickListener in initView also marks it clickable, so its clickable flag only means
     * ready once initData has called updateSaveButton; onClick checks that flag before submitting.
     */
    private View saveView;

    /**
     * Last dialog opened by showTimePicker, kept so a second tap while it is showing does nothing.
     */
    private Dialog timeDialog;

    /**
     * Lazily creates an empty route so callers never get null; after setRouteData(null) the next
     * call creates a fresh one.
     */
    public RouteData getRouteData() {
        if (routeData == null) {
            routeData = new RouteData();
        }
        return routeData;
    }

    /**
     * Opens the picker for the start time (isStart true) or the end time. It is seeded with the
     * route's current value if set, otherwise today at hour:00, otherwise 0 when hour is 0; e.g.
     * no start time and hour 8 gives today 08:00:00.000. The pick is stored as millis plus a
     * formatted clock string, the tapped view (which must be an RsPublishInfoEditView) shows that
     * string, and the save button is re-evaluated.
     */
    public void showTimePicker(final View view, final boolean isStart, String title, int hour) {
        // Ignore repeated taps while a dialog from this method is still on screen.
        if (timeDialog != null && timeDialog.isShowing()) {
            return;
        }
        long timeInMillis = 0;
        if (isStart) {
            if (getRouteData().getStartTime() > 0) {
                timeInMillis = getRouteData().getStartTime();
            } else {
                if (hour > 0) {
                    Calendar calendar = Calendar.getInstance();

                    // The date comes from server time rather than the device clock; everything
                    // below the hour is then zeroed.
                    calendar.setTimeInMillis(DateTimeUtils.getServerTime());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    timeInMillis = calendar.getTimeInMillis();
                } else {
                    timeInMillis = 0;
                }
            }
        } else {
            if (getRouteData().getEndTime() > 0) {
                timeInMillis = getRouteData().getEndTime();
            } else {
                if (hour > 0) {
                    Calendar calendar = Calendar.getInstance();

                    calendar.setTimeInMillis(DateTimeUtils.getServerTime());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    timeInMillis = calendar.getTimeInMillis();
                } else {
                    timeInMillis = 0;
                }
            }
        }
        TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, timeInMillis, title, new TimeSelectDialog.TimeSelectCallback() {
            @Override
            public void onTimeSelected(long timeInMillis) {
                if (isStart) {
                    getRouteData().setStartTime(timeInMillis);
                    String timeString = DateTimeUtils.formatClock(CommonRouteActivity.this, timeInMillis);
                    getRouteData().setStartTime_HHMM(timeString);
                    ((RsPublishInfoEditView) view).setContent(timeString);
                } else {
                    getRouteData().setEndTime(timeInMillis);
                    String timeString = DateTimeUtils.formatClock(CommonRouteActivity.this, timeInMillis);
                    getRouteData().setEndTime_HHMM(timeString);
                    ((RsPublishInfoEditView) view).setContent(timeString);
                }
                updateSaveButton();
            }
        });
        // Remember the dialog before showing it, so the guard at the top sees it.
        timeDialog = timeSelectDialog;
        timeSelectDialog.show();
    }

    /** The page edits a saved (common) route; the add/edit pages of each role say so too. */
    public boolean isCommonRoute() {
        return true;
    }

    /** The route's role, 1 passenger or 2 driver: the "userType" extra here, fixed by the role's own pages. */
    public int getRoleType() {
        return userType;
    }

    /**
     * Replaces the whole route; restoreRouteState uses it with the saved copy.
     */
    public void setRouteData(RouteData routeData) {
        this.routeData = routeData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only this request code is handled. A result carrying both a start and an end applies
            // just the start, because of the else-if below.
            if (requestCode == 42) {
                //获取所有数据
                HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
                if (EmptyUtils.isEmptyMap(result)) {
                    return;
                }
                AddressInfo startAddressInfo = result.get(AddressConfig.Type.START);
                AddressInfo endAddressInfo = result.get(AddressConfig.Type.END);
                // A chosen start also becomes the app's current address. Its row is last for tag
                // type 2, where the start is the work address, and second to last otherwise; e.g.
                // the type 4 rows are work time, home time, home, work, so count-2 is the home
                // row.
                if (startAddressInfo != null) {
                    reportAddressSelected(startAddressInfo, 1);
                    AppSettings.setCurrentAddress(startAddressInfo);
                    getRouteData().setStartAddress(new RouteLocation(startAddressInfo));
                    if (getRouteData().getTagType() == 2) {
                        ((RsPublishInfoEditView) contentLayout.getChildAt(contentLayout.getChildCount() - 1)).setContent(getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle());
                    } else {
                        ((RsPublishInfoEditView) contentLayout.getChildAt(contentLayout.getChildCount() - 2)).setContent(getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle());
                    }
                    updateSaveButton();
                } else if (endAddressInfo != null) {
                    reportAddressSelected(endAddressInfo, 1);
                    getRouteData().setEndAddress(new RouteLocation(endAddressInfo));
                    if (getRouteData().getTagType() == 2) {
                        ((RsPublishInfoEditView) contentLayout.getChildAt(contentLayout.getChildCount() - 2)).setContent(getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle());
                    } else {
                        ((RsPublishInfoEditView) contentLayout.getChildAt(contentLayout.getChildCount() - 1)).setContent(getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle());
                    }
                    updateSaveButton();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Every click first hides the tag cursor; only a click on the tag field turns it back on.
        tagEdit.setCursorVisible(false);
        if (v.getId() == R.id.iv_rs_back) {
            finish();
        } else if (v.getId() == R.id.rs_save_common_route) {
            // A click on save does nothing until updateSaveButton has made it clickable.
            if (saveView.isClickable()) {
                submitRoute();
            }
        } else if (v.getId() == R.id.btn_common_delete) {
            HashMap<String, String> maps = new HashMap<>();
            // Tracking params are the role (2 for a driver, 1 otherwise) and the tag type.
            maps.put("param1", getRouteData().isDriver() ? "2" : "1");
            maps.put("param2", getRouteData().getTagType() + "");
            TrackUtil2.trackEventWithParams("S008004", "", maps);

            showDeleteDialog();
        } else if (v.getId() == R.id.edit_common_tag) {
            editIcon.setVisibility(View.GONE);
            tagEdit.setCursorVisible(true);
        }
    }

    /**
     * Asks for confirmation; only the right-hand confirm button goes on to deleteRoute.
     */
    private void showDeleteDialog() {
        DialogUtil.show(this, getString(R.string.rs_delete_trip_title), null, getString(R.string.cancel), getString(R.string.rs_confirm), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                deleteRoute();
            }
        });
    }

    /**
     * Calls the API with the route id. On success, whatever the returned Boolean, it finishes with
     * commonRouteOp 3 and the current route as the result.
     */
    private void deleteRoute() {
        RideshareApi2.queryCustomerFlag(getRouteData().getRouteId()).bindLifecycle(this).subscribe(new BaseBizSubscriber<Boolean>(true) {
            @Override
            protected void onCCSuccess(Boolean aBoolean) {
                Intent intent = new Intent();
                intent.putExtra("commonRouteOp", 3);
                intent.putExtra("routeData", getRouteData());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * An existing id goes through planRouteByPoints with that id and no end time; a new route goes
     * through planRoute with the end time. On success the page finishes with commonRouteOp 2 for
     * an update, or 1 for a new route, whose id is then taken from the result. A result that is
     * not successful shows the server's error dialog when one is given.
     */
    private void submitRoute() {
        showLoading();
        BaseBizSubscriber<RouteResult> callback = new BaseBizSubscriber<RouteResult>(true) {
            @Override
            protected void onCCSuccess(RouteResult result) {
                dismissLoading();
                if (result.isSuccess()) {
                    ToastUtil.showMessage(getString(R.string.rs_usual_update_route_ok));

                    TrackUtil2.trackEvent("S003019", "");

                    Intent intent = new Intent();
                    // The op is decided before the new id is written, since writing it first would
                    // make a new route look like an update.
                    if (!EmptyUtils.isEmptyOrZeroString(getRouteData().getRouteId())) {
                        intent.putExtra("commonRouteOp", 2);
                    } else {
                        intent.putExtra("commonRouteOp", 1);
                        getRouteData().setRouteId(result.getRouteId());
                    }
                    intent.putExtra("routeData", getRouteData());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (result.getErrorInfo() != null) {
                        new MiddleConfirmDialog(
                                CommonRouteActivity.this,
                                result.getErrorInfo().getErrorTitle(),
                                result.getErrorInfo().getErrorContent(),
                                null,
                                result.getErrorInfo().getErrorIconTip(),
                                true,
                                true, null
                        ).show();
                    }
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                // Keeps the base failure handling, then hides the loading shown at the top of
                // submitRoute.
                super.onFailed(code, msg);
                dismissLoading();
            }
        };

        RouteLocation startLocation = getRouteData().getStartAddress();

        RouteLocation endLocation = getRouteData().getEndAddress();

        String startTime = DateTimeUtils.formatHourMinute(getRouteData().getStartTime());

        // A missing end time is sent as an empty string.
        String endTime = getRouteData().getEndTime() > 0 ? DateTimeUtils.formatHourMinute(getRouteData().getEndTime()) : "";
        // Server passenger type: 2 for a driver route, 1 otherwise.
        int passengerType = 1;
        if (getRouteData().isDriver()) {
            passengerType = 2;
        }
        // For custom tags, a name equal to the placeholder text is treated as no name and sent
        // empty.
        if ((getRouteData().getTagType() == 0 || getRouteData().getTagType() == 3)
                && !TextUtils.isEmpty(getRouteData().getTagName()) && getRouteData().getTagName().equals(getString(R.string.rs_route_tag))) {

            getRouteData().setTagName("");
        }

        if (!EmptyUtils.isEmptyOrZeroString(getRouteData().getRouteId())) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("param1", !getRouteData().isDriver() ? "1" : "2");
            maps.put("param2", getRouteData().getTagType() + "");
            TrackUtil2.trackEventWithParams("S008005", "", maps);
            // The update call takes no end-time argument, so a type 4 end time is not part of this
            // request.
            RideshareApi2.planRouteByPoints(
                    startLocation.getLat(), startLocation.getLng(), startLocation.getTitle(), startLocation.getCityName(), startLocation.getCityCode(),
                    endLocation.getLat(), endLocation.getLng(), endLocation.getTitle(), endLocation.getCityName(), endLocation.getCityCode(), startTime,
                    getRouteData().getSeatCapacity(), passengerType, getRouteData().getTagType(), getRouteData().getTagName(), getRouteData().getRouteId(),
                    RideshareUtils.getRouteExtraInfo()
            ).bindLifecycle(this).subscribe(callback);
        } else {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("param1", !getRouteData().isDriver() ? "1" : "2");
            maps.put("param2", getRouteData().getTagType() + "");
            TrackUtil2.trackEventWithParams("S008002", "", maps);
            RideshareApi2.planRoute(
                    startLocation.getLat(), startLocation.getLng(), startLocation.getTitle(), startLocation.getCityName(), startLocation.getCityCode(),
                    endLocation.getLat(), endLocation.getLng(), endLocation.getTitle(), endLocation.getCityName(), endLocation.getCityCode(), startTime, endTime,
                    getRouteData().getSeatCapacity(), passengerType, getRouteData().getTagType(), getRouteData().getTagName(), RideshareUtils.getRouteExtraInfo()
            ).bindLifecycle(this).subscribe(callback);
        }
    }

    /**
     * Tracks the selection only when the address has no city name; an address with a city name
     * returns early.
     */
    private void reportAddressSelected(AddressInfo addressInfo, int type) {
        if (addressInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(addressInfo.getCityName())) {
            return;
        }
        HashMap<String, String> sonMap = new HashMap<>();
        sonMap.put("param1", addressInfo.getCityCode());
        // 0：自动定位触发；1：手动选择触发
        sonMap.put("param2", type + "");
        sonMap.put("param3", getRouteData().getUserType() + "");
        TrackUtil2.trackEventWithParams("S001019", "", sonMap);
    }


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The @Autowired fields (the route, the role) are filled from the opener's extras.
        Router.autowire(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.rs_activity_common_route);
        // Registration is needed for onLocationCallBack to receive location events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Must follow autowiring, since a fresh start copies the autowired role into the route.
        // initView must come before initData, which fills the views it looks up.
        restoreRouteState(bundle);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole route is saved so edits survive recreation; restoreRouteState reads it back
        // under the same key.
        outState.putSerializable("routeData", getRouteData());
    }

    /**
     * With saved state, the saved route replaces the autowired one as it is. On a fresh start the
     * route takes the role and, if it came with an HH:MM start text, a millisecond start time from
     * DateTimeUtils.getNextTodayMillis, so updateSaveButton sees a start time.
     */
    private void restoreRouteState(Bundle bundle) {
        if (bundle != null) {
            setRouteData((RouteData) bundle.getSerializable("routeData"));
        } else {
            getRouteData().setUserType(getRoleType());
            if (!TextUtils.isEmpty(getRouteData().getStartTime_HHMM())) {
                getRouteData().setStartTime(DateTimeUtils.getNextTodayMillis(getRouteData().getStartTime_HHMM()));
            }
        }
    }

    /**
     * requestCode 100 selects a start address and any other value an end; it is used only to pick
     * that type. The hint is set only for a non-empty title.
     */
    private void openAddressSearch(int requestCode, String title) {
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(requestCode == 100 ? AddressConfig.Type.START : AddressConfig.Type.END);
        addressConfigs.add(addressConfig);
        if (!TextUtils.isEmpty(title)) {
            addressConfig.setHintText(title);
        }
        searchConfig.setBiz(16);
        searchConfig.setOrderType(16);
        searchConfig.setAddressConfigs(addressConfigs);
        SearchManager.openSearch(this, searchConfig);
    }

    /**
     * Shows delete only for a route that has an id. For a new route it prefills from the saved
     * home and company addresses: type 2 runs company to home, types 1 and 4 home to company, and
     * other types get nothing. It then rebuilds the rows, asks for the current location for a new
     * route and sets the save button's first state.
     */
    private void initData() {
        if (EmptyUtils.isEmptyOrZeroString(getRouteData().getRouteId())) {
            deleteView.setVisibility(View.GONE);
        } else {
            deleteView.setVisibility(View.VISIBLE);
        }
        if (EmptyUtils.isEmptyOrZeroString(getRouteData().getRouteId())) {
            if (getRouteData().getTagType() == 2) {//回家
                AddressInfo companyAddress = UserPrefs.getCompanyAddress();
                if (companyAddress != null) {
                    getRouteData().setStartAddress(new RouteLocation(companyAddress));
                }

                AddressInfo homeAddress = UserPrefs.getHomeAddress();
                if (homeAddress != null) {
                    getRouteData().setEndAddress(new RouteLocation(homeAddress));
                }
            } else if (getRouteData().getTagType() == 1 || getRouteData().getTagType() == 4) {
                AddressInfo address = UserPrefs.getHomeAddress();
                if (address != null) {
                    getRouteData().setStartAddress(new RouteLocation(address));
                }

                AddressInfo companyAddress = UserPrefs.getCompanyAddress();
                if (companyAddress != null) {
                    getRouteData().setEndAddress(new RouteLocation(companyAddress));
                }
            }
        }
        // Cleared first, so a rebuild never leaves old rows behind to shift the positions that
        // onActivityResult relies on.
        contentLayout.removeAllViews();
        // Row order per type: 1 is time, home (start), work (end); 2 is time, home (end), work
        // (start); 0 and 3 are time, start, end; 4 is start time, end time, home (start), work
        // (end). Other types add no rows.
        switch (getRouteData().getTagType()) {
            case 1://上班
                titleView.setText(R.string.rs_work_route);
                tagEdit.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);

                RsPublishInfoEditView workTime = new RsPublishInfoEditView(this);
                workTime.setInfo(R.drawable.sfc_lx_shijian_shangban,
                        getString(R.string.rs_work_time),
                        getString(R.string.rs_please_choose_work_time),
                        getRouteData().getStartTime_HHMM(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The start-time picker opens at 08:00 when no time is set.
                                showTimePicker(v, true, getString(R.string.rs_please_choose_work_time), 8);
                            }
                        });
                RsPublishInfoEditView homeAddress = new RsPublishInfoEditView(this);
                homeAddress.setInfo(R.drawable.sfc_lx_jia,
                        getString(R.string.rs_home_address),
                        getString(R.string.rs_choose_home_address_hint),
                        getRouteData().getStartAddress() == null ? "" : getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(100, getString(R.string.rs_edit_your_home_address_hint));
                            }
                        });

                RsPublishInfoEditView workAddress = new RsPublishInfoEditView(this);
                workAddress.setInfo(R.drawable.sfc_lx_gongsi,
                        getString(R.string.rs_work_address),
                        getString(R.string.rs_choose_work_address_hint),
                        getRouteData().getEndAddress() == null ? "" : getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(101, getString(R.string.rs_edit_your_work_address_hint));
                            }
                        });
                contentLayout.addView(workTime);
                contentLayout.addView(homeAddress);
                contentLayout.addView(workAddress);
                break;
            case 2://回家
                titleView.setText(R.string.rs_home_route);
                tagEdit.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);

                RsPublishInfoEditView homeTime = new RsPublishInfoEditView(this);
                homeTime.setInfo(R.drawable.sfc_lx_shijian_xiaban,
                        getString(R.string.rs_go_home_time),
                        getString(R.string.rs_please_choose_go_home_time),
                        getRouteData().getStartTime_HHMM(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same start-time field as type 1, opening at 18:00 when unset.
                                showTimePicker(v, true, getString(R.string.rs_please_choose_go_home_time), 18);
                            }
                        });
                // Home is the destination for this type, so the row shows the end address and
                // searches with 101.
                RsPublishInfoEditView homeAddress1 = new RsPublishInfoEditView(this);
                homeAddress1.setInfo(R.drawable.sfc_lx_jia,
                        getString(R.string.rs_home_address),
                        getString(R.string.rs_choose_home_address_hint),
                        getRouteData().getEndAddress() == null ? "" : getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(101, getString(R.string.rs_edit_your_home_address_hint));
                            }
                        });
                // Work is the origin here, so the row shows the start address and searches with
                // 100.
                RsPublishInfoEditView workAddress1 = new RsPublishInfoEditView(this);
                workAddress1.setInfo(R.drawable.sfc_lx_gongsi,
                        getString(R.string.rs_work_address),
                        getString(R.string.rs_choose_work_address_hint),
                        getRouteData().getStartAddress() == null ? "" : getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(100, getString(R.string.rs_edit_your_work_address_hint));
                            }
                        });
                contentLayout.addView(homeTime);
                contentLayout.addView(homeAddress1);
                contentLayout.addView(workAddress1);
                break;
            case 0:
            case 3:
                // The title is hidden because the editable tag field takes its place.
                titleView.setVisibility(View.INVISIBLE);
                titleView.setText(R.string.rs_route_tag);
                // With no name, the placeholder is set only as a hint, so it never becomes the tag
                // text.
                if (TextUtils.isEmpty(getRouteData().getTagName())) {
                    tagEdit.setHint(R.string.rs_route_tag);
                } else {
                    tagEdit.setText(getRouteData().getTagName());
                }
                tagEdit.setVisibility(View.VISIBLE);
                editIcon.setVisibility(View.VISIBLE);

                RsPublishInfoEditView startTime = new RsPublishInfoEditView(this);
                startTime.setInfo(R.drawable.sfc_lx_shijian,
                        getString(R.string.rs_hint_select_start_time),
                        getString(R.string.rs_choose_use_time),
                        getRouteData().getStartTime_HHMM(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hour 0 gives no default, so the picker opens at 0 when no start
                                // time is set.
                                showTimePicker(v, true, getString(R.string.rs_choose_use_time), 0);
                            }
                        });
                RsPublishInfoEditView startAddress = new RsPublishInfoEditView(this);
                startAddress.setInfo(R.drawable.sfc_fb_qi,
                        getString(R.string.rs_start_address),
                        getString(R.string.rs_choose_start_address_hint),
                        getRouteData().getStartAddress() == null ? "" : getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(100, "");
                            }
                        });

                RsPublishInfoEditView endAddress = new RsPublishInfoEditView(this);
                endAddress.setInfo(R.drawable.sfc_fb_zhong,
                        getString(R.string.rs_end_address),
                        getString(R.string.rs_choose_end_address_hint),
                        getRouteData().getEndAddress() == null ? "" : getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(101, "");
                            }
                        });
                contentLayout.addView(startTime);
                contentLayout.addView(startAddress);
                contentLayout.addView(endAddress);
                break;
            case 4:
                titleView.setText(R.string.rs_commuter_route_setting);
                tagEdit.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);

                RsPublishInfoEditView workTime1 = new RsPublishInfoEditView(this);
                workTime1.setInfo(R.drawable.sfc_lx_shijian_shangban,
                        getString(R.string.rs_work_time),
                        getString(R.string.rs_please_choose_work_time),
                        getRouteData().getStartTime_HHMM(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimePicker(v, true, getString(R.string.rs_please_choose_work_time), 8);
                            }
                        });
                RsPublishInfoEditView workTime2 = new RsPublishInfoEditView(this);
                workTime2.setInfo(R.drawable.sfc_lx_shijian_xiaban,
                        getString(R.string.rs_go_home_time),
                        getString(R.string.rs_please_choose_go_home_time),
                        getRouteData().getEndTime_HHMM(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This is the only end-time picker; its value is what type 4 needs
                                // before it can be saved.
                                showTimePicker(v, false, getString(R.string.rs_please_choose_go_home_time), 18);
                            }
                        });
                RsPublishInfoEditView homeAddress2 = new RsPublishInfoEditView(this);
                homeAddress2.setInfo(R.drawable.sfc_lx_jia,
                        getString(R.string.rs_home_address),
                        getString(R.string.rs_choose_home_address_hint),
                        getRouteData().getStartAddress() == null ? "" : getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(100, getString(R.string.rs_edit_your_home_address_hint));
                            }
                        });
                RsPublishInfoEditView workAddress2 = new RsPublishInfoEditView(this);
                workAddress2.setInfo(R.drawable.sfc_lx_gongsi,
                        getString(R.string.rs_work_address),
                        getString(R.string.rs_choose_work_address_hint),
                        getRouteData().getEndAddress() == null ? "" : getRouteData().getEndAddress().getCityNameNoShi() + getRouteData().getEndAddress().getTitle(), new RsPublishInfoEditView.InfoClickListener() {
                            @Override
                            public void onClick(View v) {
                                openAddressSearch(101, getString(R.string.rs_edit_your_work_address_hint));
                            }
                        });

                contentLayout.addView(workTime1);
                contentLayout.addView(workTime2);
                contentLayout.addView(homeAddress2);
                contentLayout.addView(workAddress2);
                break;
        }
        // Location results arrive later through onLocationCallBack and fill only an empty start.
        if (EmptyUtils.isEmptyOrZeroString(getRouteData().getRouteId())) {
            AddressLocator.getInstance().requestLocation();
        }
        updateSaveButton();

    }

    /**
     * The back, delete and save views all reach onClick through throttled listeners.
     */
    private void initView() {
        findViewById(R.id.iv_rs_back).setOnClickListener(new ThrottledClickListener(this));
        titleView = findViewById(R.id.tv_common_title);

        deleteView = findViewById(R.id.btn_common_delete);

        editIcon = findViewById(R.id.iv_common_edit);

        contentLayout = findViewById(R.id.ll_common_content);

        tagEdit = findViewById(R.id.edit_common_tag);

        deleteView.setOnClickListener(new ThrottledClickListener(this));
        saveView = findViewById(R.id.rs_save_common_route);
        saveView.setOnClickListener(new ThrottledClickListener(this));

        initTagEdit();
    }

    /**
     * Any edit hides the pencil icon; the trimmed text becomes the tag name, so a name of only
     * spaces is stored empty.
     */
    private TextWatcher tagWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            editIcon.setVisibility(View.GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            getRouteData().setTagName(s.toString().trim());
        }
    };

    private void initTagEdit() {
        // Two filters run in order: a character whitelist, then a length cap.
        tagEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Accepts a chunk only if every character is a digit, an ASCII letter or a CJK
                // ideograph in U+4E00 to U+9FA5; otherwise the whole chunk is dropped, e.g.
                // pasting "ab!" inserts nothing. Deletions have an empty source, which fails the
                // match, but returning "" for them changes nothing.
                String regex = "[0-9a-zA-Z\u4e00-\u9fa5]+";
                Pattern pattern = Pattern.compile(regex);
                Matcher m = pattern.matcher(source.toString());
                if (!m.matches()) {
                    return "";
                }
                return null;
            }
        }, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Worked example: with 8 chars present and nothing selected (dend == dstart),
                // allowInputCount is 2, so typing "abc" keeps "ab". Replacing a 3-char selection
                // in a full field gives 10 - 7 = 3.
                int destLen = dest.length();
                int sourceLen = end - start;
                // the tag holds at most 10 chars
                int allowInputCount = 10 - (destLen - (dend - dstart));
                // No room left: warn and reject the input.
                if (allowInputCount <= 0) {
                    ToastUtil.showMessage(getResources().getString(R.string.rs_usual_tag_name_limit));
                    return "";
                }
                if (allowInputCount >= sourceLen) {
                    return null; // keep original
                } else {
                    int keepLen = allowInputCount + start; // from start, find the length
                    char endChar = source.charAt(keepLen - 1);
                    // If the cut would end on a high surrogate, drop it too; if nothing then
                    // remains, reject the input.
                    if (Character.isHighSurrogate(endChar)) {
                        // don't cut a surrogate pair in half
                        if (--keepLen == start) {
                            return "";
                        }
                    }
                    return source.subSequence(start, keepLen);
                }
            }

        }});
        tagEdit.clearFocus();
        tagEdit.setOnClickListener(new ThrottledClickListener(this));
        tagEdit.addTextChangedListener(tagWatcher);
        // Keyboard visibility drives how the tag field looks, only for custom tags 0 and 3.
        KeyboardHeightObserver.attach(this, new KeyboardHeightObserver.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                // On hide: cursor off, pencil back, and an empty field gets the placeholder hint
                // again.
                if (getRouteData().getTagType() == 0 || getRouteData().getTagType() == 3) {
                    tagEdit.setCursorVisible(false);
                    editIcon.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(tagEdit.getText())) {
                        tagEdit.setHint(R.string.rs_route_tag);
                        editIcon.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onKeyboardShown(int height) {
                if (getRouteData().getTagType() == 0 || getRouteData().getTagType() == 3) {
                    editIcon.setVisibility(View.GONE);
                    // While typing, the placeholder hint is swapped for a single space so it
                    // doesn't show behind the cursor; onKeyboardHidden puts it back if the field
                    // stays empty.
                    if (TextUtils.equals(tagEdit.getHint(), getString(R.string.rs_route_tag))) {
                        tagEdit.setHint(" ");
                    }
                    tagEdit.setCursorVisible(true);
                }
            }
        });
    }

    /**
     * Fills the start from a location only while no start is set, so prefilled or picked starts
     * take precedence. The row is found as in onActivityResult: last for type 2, second to last
     * otherwise.
     */
    private void applyLocationAddress(CaocaoAddressInfo addressInfo) {
        if (getRouteData().getStartAddress() != null) {
            return;
        }
        if (getRouteData().getTagType() == 2) {//回家
            getRouteData().setStartAddress(new RouteLocation(addressInfo));
            ((RsPublishInfoEditView) contentLayout.getChildAt(contentLayout.getChildCount() - 1)).setContent(getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle());
        } else {
            getRouteData().setStartAddress(new RouteLocation(addressInfo));
            ((RsPublishInfoEditView) contentLayout.getChildAt(contentLayout.getChildCount() - 2)).setContent(getRouteData().getStartAddress().getCityNameNoShi() + getRouteData().getStartAddress().getTitle());
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationCallBack(AddressFlagTuple addressFlagTuple) {
        // Events that arrive while the page is closing are ignored.
        if (isFinishing()) {
            return;
        }
        // Only a successful fix on a new route is applied.
        if (addressFlagTuple.getFlag() && EmptyUtils.isEmptyOrZeroString(getRouteData().getRouteId())) {
            applyLocationAddress(addressFlagTuple.getAddress());
            // Builds an AddressInfo holding only the city name and code, tracked as an automatic
            // (0) selection; reportAddressSelected records it only when that city name is empty.
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setCityName(addressFlagTuple.getAddress().getCityName());
            addressInfo.setCityCode(addressFlagTuple.getAddress().getCityCode());
            reportAddressSelected(addressInfo, 0);
        }
    }


    /**
     * Enables save when both addresses and a start time are set; type 4 also needs an end time.
     * Example: type 4 with both addresses and a start of 08:00 but no end stays grey and
     * unclickable.
     */
    private void updateSaveButton() {
        if (getRouteData().getStartAddress() != null && getRouteData().getEndAddress() != null
                && getRouteData().getStartTime() > 0) {
            if (getRouteData().getTagType() == 4) {
                if (getRouteData().getEndTime() > 0) {
                    saveView.setBackgroundResource(R.drawable.rs_shape_r8_0ccc66);
                    saveView.setClickable(true);
                } else {
                    saveView.setBackgroundResource(R.drawable.rs_shape_r8_c6c6cc);
                    saveView.setClickable(false);
                }
            } else {
                saveView.setBackgroundResource(R.drawable.rs_shape_r8_0ccc66);
                saveView.setClickable(true);
            }
        } else {
            saveView.setBackgroundResource(R.drawable.rs_shape_r8_c6c6cc);
            saveView.setClickable(false);
        }

    }
}
