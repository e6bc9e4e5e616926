/*
 * Runs a map-based home screen where the user picks a situation, an order type, start and end
 * places and a time, then hands a copy of the filled CallBean to ConfirmFragment. Camera idles
 * lead, after a 500 ms delay, to a reverse geocode. A reply that matches targetLatLng becomes the
 * start location, and checkServiceArea then either shows an out-of-area bubble or asks
 * BusinessHomePresenter for address detail and nearby cars. Public methods such as
 * onSituationsLoaded, onOngoingOrders, onOrderDetails and onNearbyCars apply query results to the
 * views. All handlers share callBean and a few flags, such as skipCameraCallback and
 * pendingHotPointMove, that mute camera callbacks for moves the code starts itself. After a
 * submission, resetOrderState detaches the map listeners and needsReload makes the next visible
 * pass reload data, with onMapReady reattaching them.
 */
package cn.belvivo.business.module.home;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.base.CameraChangeAdapter;
import cn.belvivo.business.dialog.RentDurationDialog;
import cn.belvivo.business.dialog.TimePickerDialog;
import cn.belvivo.business.dto.event.EvaluateStateEvent;
import cn.belvivo.business.dto.request.CallBean;
import cn.belvivo.business.dto.response.Airport;
import cn.belvivo.business.dto.response.FlyInfo;
import cn.belvivo.business.dto.response.HotPoint;
import cn.belvivo.business.dto.response.OnGoingOrders;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.dto.response.SituationsBean;
import cn.belvivo.business.dto.response.UpmsSituations;
import cn.belvivo.business.module.airport.AirPortListFragment;
import cn.belvivo.business.module.callpermissions.BusinessPermissAct;
import cn.belvivo.business.module.confirm.ConfirmFragment;
import cn.belvivo.business.module.fly.FlyMessageFragment;
import cn.belvivo.business.module.pay.PayFragement;
import cn.belvivo.business.module.service.BusinessServiceFragment;
import cn.belvivo.business.module.wait.WaitResponseFragment;
import cn.belvivo.business.utils.AnimationUtils;
import cn.belvivo.business.utils.DateUtil;
import cn.belvivo.business.utils.LocationUtil;
import cn.belvivo.business.utils.MapElementUtil;
import cn.belvivo.business.utils.TabLayoutUtil;
import cn.belvivo.business.utils.WalkCardUtil;
import cn.belvivo.business.view.SelectView;
import cn.belvivo.common.base.LocationCache;
import cn.belvivo.common.eventbusDTO.CityLocationEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.LocationChangeEvent;
import cn.belvivo.common.eventbusDTO.TopLayoutEvent;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.MiddleBubbleView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessHomeFragment extends BusinessBaseFragment implements CaocaoOnMapTouchListener, CaocaoOnRegeoListener,
        CarSearchHelper.OnCarSearchListener {

    /**
     * Request codes go to startForResult and come back in onFragmentResult. onEndClick passes a
     * literal 0 for the rent types, which equals REQ_START_ADDRESS, so a rent address search is
     * set up and handled as a start-address search.
     */
    private static final int REQ_START_ADDRESS = 0x00;
    private static final int REQ_END_ADDRESS = 0x01;
    private static final int REQ_FLY_INFO = 0x02;
    private static final int REQ_AIRPORT = 0x04;

    /**
     * Order draft shared by every handler. Its orderType chooses the layout in
     * updateLayoutByOrderType, the fields that submitIfReady requires, and which text field
     * setStartAddress writes. ConfirmFragment receives only objects returned by CallBean.copy.
     */
    private CallBean callBean = new CallBean();
    private TabLayout tabLayout;
    private TextView timeText;
    private TextView startText;
    private TextView endText;
    private View startFlyFrame;
    private TextView flyNumText;
    private TextView flyDescText;
    private ImageView startEndIcon;
    private SelectView selectView;
    private View shadowView;
    private View topOrderView;
    private TextView topOrderText;
    /**
     * Permitted situations, kept in the same order as the texts given to selectView, so a select
     * position or an index into the text list also indexes this list.
     */
    private LinkedList<SituationsBean> situationsList;
    private TimePickerDialog timePicker;
    /**
     * Together with rentCalendar and pickupCalendar, this holds one picked time for each
     * time-taking type (2, then 5/6, then 4), so a tab switch can restore that type's own time.
     * resetOrderState clears all three.
     */
    private Calendar appointCalendar;
    private Calendar rentCalendar;

    private Calendar pickupCalendar;
    private UpmsSituations upmsSituations;
    private ArrayList<OnGoingOrders.MultiOrderItemVOsBean> ongoingOrders = new ArrayList<>();

    /**
     * Set by startConfirm. resumeIfPending consumes it on the next visible pass to reload
     * situations and redo the layout once.
     */
    private boolean needsReload;
    /**
     * A value of 0 means no duration has been picked. A value of 4 maps the order to type 6 and
     * any other non-zero value to type 5, both in showRentHourDialog and on tab selection.
     */
    private int rentHours;
    private RentDurationDialog rentHourDialog;
    private String flyDesc;
    /**
     * True from onCreate until the end of the first onMapReady, which is the only pass that tries
     * the saved last address as the start.
     */
    private boolean firstLoad;
    private View firstPageView;
    private BottomErrorView errorView;
    private CaocaoMapFragment mapFragment;
    private CaocaoLatLng currentLatLng;
    /**
     * Set true by onTouch and by a picked start address, and false by the location button and
     * resetOrderState. locationChange moves the camera to new fixes only while this is false.
     */
    private boolean autoLocate;
    /**
     * Position the camera last followed. locationChange measures each new fix against it for the
     * 20 threshold.
     */
    private CaocaoLatLng lastLatLng;
    /**
     * Passed on to searchNearbyCars. It turns true after the location button moves the camera or a
     * start is picked, and false after a touch or an automatic follow.
     */
    private boolean isLocating;
    /**
     * Extra line appended by setAddressText. It is non-null only while the cached accuracy is
     * above 70 and the user has not picked a start.
     */
    private String accuracyHint;
    private MiddleBubbleView bubbleView;
    private View topLayout;
    /**
     * Result of the last checkServiceArea. While it is false, onNearbyCars leaves the out-of-area
     * bubble in place instead of showing car times.
     */
    private boolean inServiceAreaFlag = true;
    private boolean userPickedStart;
    private CaocaoMapElementDelegate mapElementDelegate;
    /**
     * Set when the code animates the camera to a picked address. It mutes onCameraMoving, and the
     * next onCameraIdle consumes it so that move does not trigger a reverse geocode.
     */
    private boolean skipCameraCallback;
    /**
     * Set when a hot point replaces the start. It mutes onCameraMoving and lets onCameraIdle skip
     * the reverse geocode when the camera lands on that point.
     */
    private boolean pendingHotPointMove;
    private CarSearchHelper carSearchHelper;
    /**
     * Camera target last accepted. Camera callbacks compare positions against it, and
     * onRegeocodeSearched applies only a reply for exactly this point.
     */
    private CaocaoLatLng targetLatLng;
    /**
     * Set by openSearch so that the next onMapReady recenters on the start without forcing zoom
     * 15; onMapReady then clears it.
     */
    private boolean fromAddressPick;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        // mapFragment is obtained here as a side effect of returning the layout id, and every
        // later map call goes through this reference.
        mapFragment = getMapAndClear();
        return R.layout.business_frg_home;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Situations are queried on every resume, so changed permissions reach the selector
        // through onSituationsLoaded.
        loadHomeData();
    }

    private void loadHomeData() {
        // Error state 2 is set only while no situations are loaded yet. Once upmsSituations
        // exists, a reload leaves the current screen in place.
        if (upmsSituations == null) {
            errorView.setState(2);
        }
        ((BusinessHomePresenter) mPresenter).querySituations();
    }

    @Override
    protected void initOthers() {
        updateAccuracyHint();
    }

    @Override
    protected void initData() {
        // Pairs with the unregister in onDestroyView. bottomVisi, locationChange and topChange
        // receive events only between the two calls.
        EventBus.getDefault().register(this);
        setClickListeners(startText, endText, timeText,
                findView(R.id.bottom_tv_error), findView(R.id.situations),
                findView(R.id.location), findView(R.id.ll_top_order), startFlyFrame, findView(R.id.iv_walk_close));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs built in buildOrderTabs carry a TextView custom view, so this cast holds
                // for them. Bold text marks the selected tab, and onTabUnselected removes it.
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = (TextView) customView;
                    tv.getPaint().setFakeBoldText(true);
                }
                // The rent tab (tag 5) covers both rent order types. A chosen duration of exactly 4
                // hours maps to type 6, any other non-zero duration maps to 5, and with no duration
                // chosen the tab's own tag is used.
                if((Integer) tab.getTag() == 5){
                    if(rentHours != 0) { //已选时长
                        if (rentHours == 4) {
                            callBean.setOrderType(6);
                        } else {
                            callBean.setOrderType(5);
                        }
                    }else{
                        callBean.setOrderType((Integer) tab.getTag());
                    }
                }else {
                    callBean.setOrderType((Integer) tab.getTag());
                }
                updateLayoutByOrderType();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tv = (TextView) customView;
                    tv.getPaint().setFakeBoldText(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Picking a situation removes the old tabs, stores the situation, rechecks the start
        // against that situation's area limits, then builds tabs from its orderTypes string.
        // Positions beyond situationsList are ignored.
        selectView.setOnItermSelect(new SelectView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String text, int position) {
                if (situationsList.size() > position) {
                    tabLayout.removeAllTabs();
                    callBean.setSituationsBean(situationsList.get(position));
                    checkServiceArea(callBean.startLocation);
                    buildOrderTabs(situationsList.get(position).getCustomerRule().getOrderTypes());
                }
            }
        });
    }

    private void updateLayoutByOrderType() {
        // Estimated distance and price belong to the previous type, so every type change drops
        // them.
        callBean.estimateKm = 0;
        callBean.setmEstimatePrice(null);
        // Types 1 and 3 hide the time row, and types 2, 4, 5 and 6 show it. Type 3 uses the flight
        // layout, 5 and 6 the rent layout, and 1, 2 and 4 the call layout. Any other value changes
        // nothing.
        switch (callBean.orderType) {
            case 1:
                showCallLayout();
                hideTimeAnimated();
                break;
            case 2:
                showCallLayout();
                showTimeAnimated();
                break;
            case 3:
                hideTimeAnimated();
                showFlyLayout();
                break;
            case 4:
                showTimeAnimated();
                showCallLayout();
                break;
            case 5:
            case 6:
                showRentLayout();
                showTimeAnimated();
                break;
        }

    }

    private void showFlyLayout() {
        sg(startEndIcon);
        // The check guards the getString and loadDrawable calls below, which need an attached
        // context.
        if (getContext() == null) {
            return;
        }
        startText.setHint(getString(R.string.business_fly_recive_start_hint));
        startText.setCompoundDrawables(loadDrawable(R.mipmap.business_icon_flight), null, null, null);
        startText.setText("");

        endText.setHint(getString(R.string.business_tv_call_end));
        endText.setCompoundDrawables(loadDrawable(R.drawable.business_circle_end), null, null, null);
        endText.setText(""); //清楚结束地点
        // For the flight type the use time is the arrival time stored in fLyEndTime rather than a
        // picked calendar; it is 0 until flight info arrives.
        callBean.setUsertime(callBean.fLyEndTime);
        // Once flight info has been chosen, the flight frame replaces the start text and any end
        // location is dropped. Otherwise the plain start field is shown so a flight can be picked.
        if (callBean.starflyLocation != null) {
            sv(startFlyFrame);
            sg(startText);
            callBean.setEndLocation(null);
        } else {
            sg(startFlyFrame);
            sv(startText);
        }
    }

    private void showRentLayout() {
        sg(startFlyFrame, startEndIcon);
        sv(startText);
        // rentCalendar restores an earlier rent time. Without one, a use time of 0 keeps
        // submitIfReady from submitting.
        if (rentCalendar != null) {
            timeText.setText(DateUtil.formatDateTime(rentCalendar.getTime()));
            callBean.setUsertime(rentCalendar.getTimeInMillis());
        } else {
            timeText.setText("");
            callBean.setUsertime(0);
        }
        startText.setHint(getString(R.string.business_rent_time));
        startText.setCompoundDrawables(loadDrawable(R.mipmap.business_icon_duration), null, null, null);
        if (rentHours != 0) {
            startText.setText(MessageFormat.format(getString(R.string.businiss_hours), rentHours));
        } else {
            startText.setText(null);
        }

        // In the rent layout the end field shows the start address, because setStartAddress writes
        // types 5 and 6 with isStart false. That is why this field gets the start marker.
        endText.setCompoundDrawables(loadDrawable(R.drawable.business_circle_start), null, null, null);
        // When a start already exists, the rent time is cleared again, including one just restored
        // above, so it has to be picked anew.
        if (callBean.startLocation != null) {
            timeText.setText("");
            callBean.setUsertime(0);
            rentCalendar = null;
            setAddressText(false, callBean.startLocation.getTitle());
        } else {
            endText.setText(null);
        }


    }

    private void showCallLayout() {
        sg(startFlyFrame);
        sv(startText);
        endText.setHint(getString(R.string.business_tv_call_end));
        startText.setHint(getString(R.string.business_tv_call_start));
        if (callBean.startLocation != null) {
            setAddressText(true, callBean.startLocation.getTitle());
        }
        // Every switch into the call layout drops the end location. Type 4's airport end lives
        // separately in endflyLocation and is kept.
        callBean.setEndLocation(null);
        startEndIcon.setVisibility(View.VISIBLE);
        startText.setCompoundDrawables(loadDrawable(R.drawable.business_circle_null), null, null, null);
        endText.setCompoundDrawables(loadDrawable(R.drawable.business_circle_null), null, null, null);
        switch (callBean.orderType) {
            case 1:
                endText.setText(null);
                callBean.setEndLocation(null);
                break;
            case 2:
                if (appointCalendar != null) {
                    timeText.setText(DateUtil.formatDateTime(appointCalendar.getTime()));
                    callBean.setUsertime(appointCalendar.getTimeInMillis());
                } else {
                    timeText.setText(null);
                    callBean.setUsertime(0);
                }
                endText.setText(null);
                break;

            case 4:
                // For type 4 with an airport already chosen, the airport is shown as the end and
                // the use time is cleared. Otherwise pickupCalendar restores an earlier pickup
                // time, or the time stays 0.
                if (callBean.endflyLocation != null) {
                    endText.setText(callBean.endflyLocation.getTitle());
                    timeText.setText("");
                    callBean.setUsertime(0);
                } else {
                    if (pickupCalendar != null) {
                        timeText.setText(DateUtil.formatDateTime(pickupCalendar.getTime()));
                        callBean.setUsertime(pickupCalendar.getTimeInMillis());
                    } else {
                        timeText.setText(null);
                        callBean.setUsertime(0);
                    }
                    endText.setText("");  //初始化结束地点为空
                }
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set to its
     * minimum size here. The result of getDrawable is used without a check, so the context must be
     * attached and the resource must resolve.
     */
    @NonNull
    public Drawable loadDrawable(int resourceId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), resourceId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Creates the time picker lazily, then grows the time row from 0 to
     * business_call_car_tv_height over 300 ms by rewriting its layout height on each frame. A row
     * already taller than 0 is left alone, so repeated calls do not restart the animation.
     */
    private void showTimeAnimated() {
        initTimePicker();
        if (timeText.getHeight() <= 0) {
            ValueAnimator animator = ValueAnimator.ofInt(0, (int) getResources().getDimension(R.dimen.business_call_car_tv_height));
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    timeText.getLayoutParams().height = (int) animation.getAnimatedValue();
                    timeText.requestLayout();
                }
            });
            animator.start();
        }
    }

    private void initTimePicker() {
        // One picker is built per fragment and reused. The time-row click in onClick and
        // pauseTimePicker/resumeTimePicker assume this has already run.
        if (timePicker == null) {
            timePicker = new TimePickerDialog(getActivity());
            timePicker.setShowNow(true);
            timePicker.setListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(Calendar time) {
                    // The time is stored per type so showCallLayout or showRentLayout can restore
                    // it after a tab switch. Types 1 and 3 keep only the use time.
                    switch (callBean.orderType) {
                        case 2:
                            appointCalendar = time;
                            break;
                        case 4:
                            pickupCalendar = time;
                            break;
                        case 5:
                        case 6:
                            rentCalendar = time;
                            break;
                    }
                    timeText.setText(DateUtil.formatDateTime(time.getTime()));
                    callBean.setUsertime(time.getTimeInMillis());
                    // A newly picked time may complete the order, so submitIfReady runs before the
                    // dialog is dismissed.
                    submitIfReady();
                    timePicker.dismiss();
                }

                @Override
                public void onCancel() {
                    timePicker.dismiss();
                }

                // Forwards the candidate time to the presenter's checkUseTime with the current
                // situation's rule id. callBean.situationsBean must be non-null here.
                @Override
                public void onRequestTime(long time) {
                    ((BusinessHomePresenter) mPresenter).checkUseTime(callBean.situationsBean.getCustomerRule().getRuleId(), time);
                }
            });
        }
    }

    /**
     * Mirror of showTimeAnimated: it shrinks the row from the dimension to 0 over 300 ms, and only
     * when its height is not already 0.
     */
    private void hideTimeAnimated() {
        if (timeText.getHeight() != 0) {
            ValueAnimator animator = ValueAnimator.ofInt((int) getResources().getDimension(R.dimen.business_call_car_tv_height), 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    timeText.getLayoutParams().height = (int) animation.getAnimatedValue();
                    timeText.requestLayout();
                }
            });
            animator.start();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // firstLoad gives the first onMapReady after creation the chance to use the saved address.
        // autoLocate starts from the cached flag, so a map the user moved earlier is not pulled
        // back to the fix.
        firstLoad = true;
        autoLocate = LocationCache.isUserMovedMap();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The ongoing-order banner stays hidden until onOngoingOrders slides it in again.
        topOrderView.setVisibility(View.INVISIBLE);
        // All refresh work runs only while the bottom panel is visible; bottomVisi toggles that
        // panel from EvaluateStateEvent.
        if (findView(R.id.bottom_view).getVisibility() == View.VISIBLE) {
            ((BusinessHomePresenter) mPresenter).queryOngoingOrders();
            resumeIfPending();
            sv(bubbleView);
            EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));
            mapFragment.clear(true);
            // startConfirm and resetOrderState detach the map listeners, so onMapReady reattaches
            // them after each load. The car search helper is created on the first load and
            // restarted on later ones, in both cases after onMapReady has run.
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    onMapReady();
                    if (carSearchHelper == null) {
                        carSearchHelper = new CarSearchHelper(_mActivity, mapFragment);
                        carSearchHelper.setListener(BusinessHomeFragment.this);
                    } else {
                        carSearchHelper.restart();
                    }
                }
            });
            if (mapElementDelegate != null) {
                mapElementDelegate.clearAllElement();
            }
        }
    }

    private void onMapReady() {
        // A new element delegate and new touch and camera listeners are installed on every load,
        // replacing any from an earlier visible pass.
        mapElementDelegate = MapElementUtil.createElementDelegate(mapFragment);
        mapFragment.getMap().setOnMapTouchListener(this);
        mapFragment.getMap().setOnCameraChangeListener(new CameraChangeAdapter() {
            @Override
            public void onCameraChange(CaocaoCameraPosition cameraPosition) {
                super.onCameraChange(cameraPosition);
                onCameraMoving(cameraPosition);
            }

            @Override
            public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
                super.onCameraChangeFinish(cameraPosition);
                BusinessHomeFragment.this.onCameraIdle(cameraPosition);
            }
        });
        mapFragment.setMyLocationEnable(true);
        // currentLatLng is filled from the cache so the location button works before the first
        // LocationChangeEvent arrives.
        final LocationInfo locationInfo = LocationCache.getLocation();// 当前定位缓存
        if (locationInfo != null) {
            currentLatLng = new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng());//当前定位的地点
        }
        final AddressInfo addressInfo = LocationCache.getLastAddress(); //上次保存的起点

        // Both differences are scaled by 100000 and compared with 3, so lat and lng must each be
        // within 0.00003 degrees. For example, a lat gap of 0.00002 scales to 2 and counts as the
        // same spot. If the camera already rests there, the saved address is used directly;
        // otherwise the camera moves and onCameraIdle regeocodes the new target.
        if (firstLoad && addressInfo != null) {
            mapFragment.getMap().stopAnimation();
            CaocaoLatLng position = mapFragment.getMap()
                    .getCameraPosition().getTarget();
            if (Math.abs((addressInfo.getLat() - position.getLat()) *10000*10) < 3 &&
                    Math.abs((addressInfo.getLng() - position.getLng()) *10000*10) < 3) {
                callBean.setStartLocation(addressInfo);
                //显示或者拉取附近车辆
                ((BusinessHomePresenter) mPresenter).searchNearbyCars(carSearchHelper, AddressInfo.copy(addressInfo), isLocating);
                requestAddressDetail();
                setStartAddress(addressInfo, false);
            } else {
                LocationInfo locationInfo1 = new LocationInfo();
                locationInfo1.setLat(addressInfo.getLat());
                locationInfo1.setLng(addressInfo.getLng());
                moveToLocation(locationInfo1); //地图定位到上次保存的起点
            }
        } else if (callBean.startLocation != null) {
            requestAddressDetail();
            requestNearbyCars();  //搜附近车辆
            if(!fromAddressPick) {
                mapFragment.animateTo(callBean.startLocation.getLat(), callBean.startLocation.getLng(), 15f);
            }else{
                fromAddressPick = false;
                mapFragment.animateTo(callBean.startLocation.getLat(), callBean.startLocation.getLng());
            }
        } else {
            // With no start yet, the bubble shows loading and the camera moves to the cached fix
            // 200 ms later. A null fix makes moveToLocation show the select-self prompt instead.
            setBubbleStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
            selectView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveToLocation(locationInfo);
                }
            }, 200);
        }
        firstLoad = false;
    }

    /**
     * Uses the same 0.00003 degree test. When the camera is already at the fix, the reverse
     * geocode starts here with targetLatLng set to the fix, so onRegeocodeSearched accepts the
     * reply for that point. Otherwise the camera animates to zoom 15 and onCameraIdle continues
     * the flow.
     */
    private void moveToLocation(LocationInfo locationInfo) {
        if (locationInfo != null) {
            mapFragment.getMap().stopAnimation();
            CaocaoLatLng position = mapFragment.getMap()
                    .getCameraPosition().getTarget();
            if (Math.abs((locationInfo.getLat() - position.getLat()) * 10000 * 10) < 3 &&
                    Math.abs((locationInfo.getLng() - position.getLng()) * 10000 * 10) < 3) {
                setStartAddress(null, false);
                targetLatLng = new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng());
                regeocodeAt(targetLatLng);
                mapFragment.animateTo(position.getLat(), position.getLng(), 15f);
            } else {
                mapFragment.animateTo(locationInfo.getLat(), locationInfo
                        .getLng(), 15f);
            }
        } else {
            startText.setText(getString(R.string.business_select_self));
        }
    }

    private void resumeIfPending() {
        // Runs once after a submission: it reloads situations, clears the flag, and rebuilds the
        // layout for the current order type.
        if (needsReload) {
            loadHomeData();
            needsReload = false;
            updateLayoutByOrderType();
        }
    }

    @Subscribe
    public void bottomVisi(EvaluateStateEvent event) {
        // Shadow and bottom panel follow the event together; onSupportVisible checks the panel's
        // visibility before refreshing.
        shadowView.setVisibility(event.visible ? View.VISIBLE : View.INVISIBLE);
        findView(R.id.bottom_view).setVisibility(event.visible ?
                View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the screen cancels pending presenter requests and saves the start, so
        // LocationCache.getLastAddress can return it later.
        sg(bubbleView);
        ((BusinessHomePresenter) mPresenter).cancelRequests();
        if (callBean.startLocation != null) {
            LocationCache.saveLastAddress(callBean.startLocation);
        }
    }


    @Override
    protected void initListeners() {
        // The area flag starts as in-area. City config is queried by the city code of the last
        // fix, else by that of the saved address, and nothing is queried when neither is cached.
        inServiceAreaFlag = true;
        LocationInfo locationInfo = LocationCache.getLocation(); //获取最近一次定位地点
        if (locationInfo != null) {
            ((BusinessHomePresenter) mPresenter).queryCityConfig(locationInfo.getCityCode());
        } else {
            AddressInfo addressInfo = LocationCache.getLastAddress(); //获取缓存定位信息
            if (addressInfo != null) {
                ((BusinessHomePresenter) mPresenter).queryCityConfig(addressInfo.getCityCode());
            }
        }
    }

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findView(R.id.tablayout_title);
        timeText = (TextView) findView(R.id.tv_call_time);
        startText = (TextView) findView(R.id.tv_call_start);
        endText = (TextView) findView(R.id.tv_call_end);
        startFlyFrame = findView(R.id.frm_call_start_fly);
        flyNumText = (TextView) findView(R.id.tv_call_start_fly);
        flyDescText = (TextView) findView(R.id.tv_call_fly_desc);
        startEndIcon = (ImageView) findView(R.id.img_call_start_end);
        selectView = (SelectView) findView(R.id.selectView);
        shadowView = findView(R.id.shadow_select);
        topOrderView = findView(R.id.ll_top_order);
        topLayout = findView(R.id.lyout_top);
        topOrderText = (TextView) findView(R.id.tv_top_order);
        firstPageView = findView(R.id.first_page);
        errorView = new BottomErrorView(findView(R.id.bottom_error_view));
    }

    protected BusinessHomePresenter createPresenter() {
        return new BusinessHomePresenter(this);
    }

    public void setBubbleView(MiddleBubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Along with unregistering, the map listeners and any pending refreshLocationRunnable are
        // removed so no reverse geocode runs against a destroyed view.
        EventBus.getDefault().unregister(this);
        mapFragment.getMap().setOnMapTouchListener(null);
        mapFragment.getMap().setOnCameraChangeListener(null);
        startText.removeCallbacks(refreshLocationRunnable);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_call_start || id == R.id.frm_call_start_fly) {
            onStartClick();
        } else if (id == R.id.tv_call_end) {
            onEndClick();
        } else if (id == R.id.tv_call_time) {
            // timePicker exists only after showTimeAnimated has run for a type with a time row.
            // Otherwise the row's height is 0.
            timePicker.show();
        } else if (id == R.id.location) {
            // Acts only with a known fix. If the camera is elsewhere, it marks locating and drops
            // the user-picked status so the low-accuracy hint can return. It then re-enables
            // following and resets lastLatLng to the fix, so the 20 threshold measures from here.
            if (currentLatLng != null) {
                if (!LocationUtil.isSamePosition(mapFragment.getMap().getCameraPosition().getTarget(),
                        currentLatLng)) {
                    isLocating = true;
                    userPickedStart = false;
                    updateAccuracyHint();
                }
                autoLocate = false;
                LocationCache.setUserMovedMap(false);
                lastLatLng = new CaocaoLatLng(currentLatLng.getLat(), currentLatLng.getLng());
                mapFragment.animateTo(currentLatLng.getLat(), currentLatLng.getLng(), 15f);
            }
        } else if (id == R.id.situations) {
            if (upmsSituations != null) {
                startActivity(BusinessPermissAct.newIntent(getContext(), upmsSituations));
                hideWalkCard();
            }
        } else if (id == R.id.bottom_tv_error) {
            loadHomeData();
            ((BusinessHomePresenter) mPresenter).queryOngoingOrders();
        } else if (id == R.id.ll_top_order) {
            // A single ongoing order opens its details through queryOrderDetail and
            // onOrderDetails; any other count opens the trip list.
            if (ongoingOrders.size() == 1) {
                ((BusinessHomePresenter) mPresenter).queryOrderDetail(ongoingOrders.get(0).getOrderNo());
            } else {
                Router.open("/menu/trip");
            }
        } else if (id == R.id.iv_walk_close) {
            hideWalkCard();
        }
    }

    private void hideWalkCard() {
        // Closing also calls WalkCardUtil.markClosed; onSituationsLoaded shows the card only when
        // WalkCardUtil.shouldShow is true.
        sg(findView(R.id.ll_walk_container));
        WalkCardUtil.markClosed();
    }

    private void onEndClick() {
        String cityCode = null;
        String cityName = null;
        // Types 1 to 3 search an end address. Type 4 opens the airport list for the start's city,
        // with both values null when there is no start. Types 5 and 6 reuse the start-address
        // search with code 0, since the rent end field shows the start.
        switch (callBean.orderType) {
            case 1:
                openSearch(callBean.startLocation, callBean.orderType, REQ_END_ADDRESS);
                break;
            case 2:
                openSearch(callBean.startLocation, callBean.orderType, REQ_END_ADDRESS);
                break;
            case 3:
                openSearch(callBean.startLocation, callBean.orderType, REQ_END_ADDRESS);
                break;
            case 4:
                if (callBean.startLocation != null) {
                    cityCode = callBean.startLocation.getCityCode();
                    cityName = callBean.startLocation.getCityName();
                }
                AirPortListFragment fragment = AirPortListFragment.newInstance(cityName, cityCode);
                extraTransaction().setCustomAnimations(R.anim.anim_activity_bottom_to_top, R.anim.anim_normal_to_topest, R.anim.anim_topest_to_normal, R.anim.anim_activity_top_to_bottom)
                        .startForResult(fragment, REQ_AIRPORT);
                break;
            case 5:
            case 6:
                openSearch(callBean.startLocation, callBean.orderType, 0);
                break;
        }
    }

    private void onStartClick() {
        // Types 1, 2 and 4 open an address search for the start, type 3 opens the flight info
        // screen, and types 5 and 6 open the duration dialog.
        switch (callBean.orderType) {
            case 1:
                openSearch(callBean.startLocation, callBean.orderType, REQ_START_ADDRESS);
                break;
            case 2:
                openSearch(callBean.startLocation, callBean.orderType, REQ_START_ADDRESS);
                break;
            case 3:
                FlyMessageFragment messageFragment = new FlyMessageFragment(); //接机
                extraTransaction().setCustomAnimations(R.anim.anim_activity_bottom_to_top, R
                                .anim.anim_normal_to_topest,
                        R.anim.anim_topest_to_normal, R.anim.anim_activity_top_to_bottom)
                        .startForResult(messageFragment, REQ_FLY_INFO);
                break;
            case 4:
                openSearch(callBean.startLocation, callBean.orderType, REQ_START_ADDRESS);
                break;
            case 5:
            case 6:
                showRentHourDialog();
                break;
        }
    }

    private void showRentHourDialog() {
        // No second dialog opens while one is showing. Each new dialog starts from the current
        // rentHours.
        if (rentHourDialog != null && rentHourDialog.isShowing()) {
            return;
        }
        rentHourDialog = new RentDurationDialog(_mActivity, rentHours);
        rentHourDialog.setListener(new RentDurationDialog.OnRentHourSelectedListener() {
            @Override
            public void onHourSelected(int time) {
                startText.setText(MessageFormat.format(getString(R.string.businiss_hours), time));
                rentHours = time;
                // Follows the same 4-hours-to-6 rule as tab selection. The field is set directly
                // without updateLayoutByOrderType, which is enough because 5 and 6 share the rent
                // layout.
                if(time == 4){
                    callBean.orderType = 6;
                }else {
                    callBean.orderType = 5;
                }
                submitIfReady();
            }
        });
        rentHourDialog.show();
    }

    /**
     * End searches pass showMap false, show4Clear true and zero coordinates. Start searches pass
     * showMap true and the coordinates as floats. City and coordinates come from the given
     * address, else the cached fix, else none, and any other code leaves the params unset. Map
     * elements and car markers are cleared before the screen opens.
     */
    public void openSearch(AddressInfo addressInfo, int orderType, int requestCode) {
        fromAddressPick = true;
        AddressSearchFragment searchFragment = (AddressSearchFragment) Router.build("/common/search")
                .navigation();

        boolean showMap;
        boolean show4Clear;
        switch (requestCode) {
            case REQ_END_ADDRESS:
                showMap = false;
                show4Clear = true;
                if (addressInfo != null) {
                    searchFragment.setSearchParams(true, show4Clear, showMap
                            , addressInfo.getCityName(), addressInfo.getCityCode(), 0, 0, 1, 2, orderType);
                } else if (LocationCache.getLocation() != null) {
                    LocationInfo locationInfo = LocationCache.getLocation();
                    searchFragment.setSearchParams(true, show4Clear, showMap
                            , locationInfo.getCityName(), locationInfo.getCityCode(), 0, 0, 1, 2, orderType);
                } else {
                    searchFragment.setSearchParams(true, show4Clear, showMap, null, null,
                            0, 0, 1, 2, orderType);
                }
                break;
            case REQ_START_ADDRESS:
                showMap = true;
                show4Clear = false;
                if (addressInfo != null) {
                    searchFragment.setSearchParams(true, show4Clear, showMap
                            , addressInfo.getCityName(), addressInfo.getCityCode(), (float) addressInfo
                                    .getLat(), (float) addressInfo.getLng(), 0, 2, orderType);
                } else if (LocationCache.getLocation() != null) {
                    LocationInfo locationInfo = LocationCache.getLocation();
                    searchFragment.setSearchParams(true, show4Clear, showMap
                            , locationInfo.getCityName(), locationInfo.getCityCode(), (float) locationInfo
                                    .getLat(), (float) locationInfo.getLng(), 0, 2, orderType);
                } else {
                    searchFragment.setSearchParams(true, show4Clear, showMap, null, null,
                            0, 0, 0, 2, orderType);
                }
                break;
        }
        if (mapElementDelegate != null) {
            mapElementDelegate.clearAllElement();
        }
        if (carSearchHelper != null) {
            carSearchHelper.clear();
        }
        extraTransaction().setCustomAnimations(R.anim.anim_activity_bottom_to_top, R.anim
                        .anim_normal_to_topest,
                R.anim.anim_topest_to_normal, R.anim.anim_activity_top_to_bottom)
                .startForResult(searchFragment, requestCode);
    }


    public void onSituationsLoaded(UpmsSituations upmsSituations) {
        // An empty reply clears the selector and state, and an error state is shown.
        if (upmsSituations.getSituations().size() == 0) {
            //提示没有可见的业务
            clearSituations();
            return;
        } else {
            errorView.setState(4);
            callBean.setmCostCenterBean(upmsSituations.getCostCenter());  //获取成本中心信息
            // On the first load everything is built from scratch. A later load merges the new list
            // into the existing select items so the current choice survives.
            if (this.upmsSituations == null) {
                firstPageView.setVisibility(View.VISIBLE);
            }
            ArrayList<String> situations;
            if (this.upmsSituations == null) {
                situations = new ArrayList<>();
                this.upmsSituations = upmsSituations;
                sv(findView(R.id.situations));
                this.situationsList = new LinkedList<>();
                collectSituations(upmsSituations, situations, situationsList);
                //show walk view
                if (WalkCardUtil.shouldShow() && situationsList.size() > 0) {
                    sv(findView(R.id.ll_walk_container));
                } else {
                    sg(findView(R.id.ll_walk_container));
                }
                if (situationsList.size() > 0) {
                    updateSituationSelect(situations);
                }

            } else {
                // If no situation is permitted, collectSituations has already cleared the
                // selector. The early return then keeps the old upmsSituations reference.
                situations = new ArrayList<>();
                LinkedList<SituationsBean> newlist = new LinkedList<>();
                collectSituations(upmsSituations, situations, newlist);
                if (newlist.size() == 0) {
                    return;
                }
                this.upmsSituations = upmsSituations;
                this.situationsList = newlist;
                // With no selected item, the selector and tabs are rebuilt from the first
                // situation.
                TextView seclectView = selectView.getSeclectView();
                if (seclectView == null) {
                    selectView.removeAllViews();
                    tabLayout.removeAllTabs();
                    callBean.setSituationsBean(situationsList.get(0));
                    updateSituationSelect(situations);
                    return;
                } else {
                    String currentText = (String) seclectView.getTag();
                    // If the selected text is missing from the new list, everything is rebuilt
                    // from the first situation.
                    boolean isAllDiff = !situations.contains(currentText);
                    if (isAllDiff) {//当前选中项已不存在
                        selectView.removeAllViews();
                        tabLayout.removeAllTabs();
                        callBean.setSituationsBean(situationsList.get(0));
                        updateSituationSelect(situations);
                        return;
                    }
                    // Looping backwards means removing a child does not shift the children still
                    // to be checked.
                    for (int i = selectView.getChildCount() - 1; i >= 0; i--) {
                        if (!situations.contains((String) selectView.getChildAt(i).getTag())) { //移除不在集合内的元素
                            selectView.removeView(selectView.getChildAt(i));
                        }
                    }
                    int childcount = selectView.getChildCount();
                    // Each text not yet present is added at its own index in the new list; the
                    // shadow is shown once items exist.
                    for (int i = 0; i < situations.size(); i++) {
                        int size = selectView.getChildCount();
                        boolean isAdd = false;
                        for (int j = 0; j < size; j++) {
                            String oldText = (String) selectView.getChildAt(j).getTag();
                            if (situations.get(i).equals(oldText)) {
                                isAdd = true;
                                break;
                            }
                        }
                        if (!isAdd) { //不存在的需要添加
                            selectView.addItem(situations.get(i), i, false);
                            shadowView.setVisibility(View.VISIBLE);
                        }
                    }
                    // Only when items were added is the location button rechecked, posted so the
                    // new width has been measured.
                    if (selectView.getChildCount() > childcount) {
                        selectView.post(new Runnable() {
                            @Override
                            public void run() {
                                adjustLocationButton();
                            }
                        });

                    }
                    // The index is found because the isAllDiff check proved the text present. Tabs
                    // are rebuilt only when the orderTypes string differs: for example, "1,2"
                    // against "1,2,4" rebuilds, while equal strings only swap the situation object
                    // and keep the selected tab.
                    int index = situations.indexOf(currentText);
                    if (!callBean.situationsBean.getCustomerRule().getOrderTypes().equals(newlist.get(index).getCustomerRule().getOrderTypes())) {
                        tabLayout.removeAllTabs();
                        callBean.setSituationsBean(situationsList.get(index));
                        buildOrderTabs(situationsList.get(index).getCustomerRule().getOrderTypes());
                    } else {
                        callBean.setSituationsBean(situationsList.get(index));
                    }
                }
            }
        }
    }

    /**
     * When the selector plus 68 dp would be wider than the screen, the location button is placed
     * above the selector's shadow instead of above the bottom panel, so the two do not overlap.
     */
    private void adjustLocationButton() {
        if (getContext() == null) {
            return;
        }
        if (selectView.getMeasuredWidth() + SizeUtil.dpToPx(68, getContext()) > DeviceUtil
                .getWidth()) {
            ((RelativeLayout.LayoutParams) findView(R.id.location)
                    .getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.shadow_select);
        } else {
            ((RelativeLayout.LayoutParams) findView(R.id.location)
                    .getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.bottom_view);
        }
    }

    /**
     * Builds tabs from callBean's situation, which collectSituations or the caller must have set
     * first. The start is checked against that situation's area limits before the tabs are built.
     */
    private void updateSituationSelect(ArrayList<String> situations) {
        selectView.setItems(situations);
        shadowView.setVisibility(situations == null || situations.size() == 0 ? View.INVISIBLE
                : View.VISIBLE);
        selectView.post(new Runnable() {
            @Override
            public void run() {
                adjustLocationButton();
            }
        });
        String ordertype = callBean.situationsBean.getCustomerRule().getOrderTypes();
        checkServiceArea(callBean.startLocation);
        buildOrderTabs(ordertype);
    }


    /**
     * Only situations with permission are listed, with the business_use_car text removed from
     * their names. The first permitted one becomes callBean's situation if none is set yet. If
     * none is permitted, the screen is cleared.
     */
    private void collectSituations(UpmsSituations upmsSituations, ArrayList<String> situations, LinkedList<SituationsBean> situationsList) {
        for (SituationsBean bean : upmsSituations.getSituations()) {
            if (bean.isHasPermission()) {
                situations.add(bean.getName().replace(getString(R.string.business_use_car), ""));
                situationsList.add(bean);
                if (callBean.situationsBean == null) {
                    callBean.setSituationsBean(bean);
                }
            }
        }
        if (situationsList.size() == 0) {
            clearSituations();
        }
    }

    /**
     * Drops the situation from callBean and resets upmsSituations to null, so the next
     * onSituationsLoaded takes the first-load path again.
     */
    private void clearSituations() {
        selectView.setItems(null);
        shadowView.setVisibility(View.INVISIBLE);
        callBean.situationsBean = null;
        firstPageView.setVisibility(View.GONE);
        errorView.setState(3);
        upmsSituations = null;
        findView(R.id.situations).setVisibility(View.INVISIBLE);
    }

    /**
     * Error state 1 is shown only before any situations have loaded.
     */
    public void showEmptyError() {
        if (upmsSituations == null) {
            errorView.setState(1);
        }
    }

    /**
     * The string is split on commas and each token is mapped by OrderTypeHelper.getType into the
     * int tag. For example, "1,2,6" yields tabs tagged 1 and 2, since type 6 is reached only
     * through the rent tab's duration, and tag 1 is then selected below.
     */
    private void buildOrderTabs(String orderTypes) {
        String[] items = orderTypes.split(",");
        int type;
        for (String orderType : items) {
            type = OrderTypeHelper.getType(orderType);
            if (type == 6) { //类型6不显示在tabLayout中
                continue;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.business_item_tab);
            ((TextView) tab.getCustomView()).setText(OrderTypeHelper.getName(orderType));
            tab.setTag(type);
            tabLayout.addTab(tab);
        }
        // Indicator margins are set after layout, once the tab widths exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setIndicatorMargin(tabLayout, 12, 12);
            }
        });
        // The first tab becomes the selected order type. If every listed type was skipped or the
        // list yields no tab, getTabAt(0) returns null and no type is selected.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab == null) {
            return;
        }
        callBean.setOrderType((int) tab.getTag());
        updateLayoutByOrderType();
    }


    /**
     * Acts only when b is true, and it changes callBean.startLocation in place, so a start must
     * exist. The poi id is cleared. pendingHotPointMove is set before animateTo so the resulting
     * camera callbacks treat the move as the code's own.
     */
    @Override
    public void onHotPointPicked(HotPoint hotPoint, boolean b, boolean fromList) {
        if (b) {
            callBean.startLocation.setLat(hotPoint.getLat());
            callBean.startLocation.setLng(hotPoint.getLng());
            callBean.startLocation.setTitle(hotPoint.getName());
            callBean.startLocation.setPoiId(null);
            pendingHotPointMove = true;
            setStartAddress(callBean.startLocation, false);
            mapFragment.animateTo(new CaocaoLatLng(hotPoint.getLat(), hotPoint.getLng()));
        }

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Any touch marks the map as user-moved, both in the cache and in autoLocate, so later
        // fixes no longer pull the camera.
        LocationCache.setUserMovedMap(true);
        autoLocate = true;
        isLocating = false;
    }

    /**
     * Posted by onCameraIdle 500 ms after the camera stops. It shows the getting-start prompt and
     * regeocodes targetLatLng, and the activity check skips this once the fragment is detached.
     */
    private Runnable refreshLocationRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() != null) {
                setStartAddress(null, true);
                regeocodeAt(targetLatLng);
            }
        }
    };

    /**
     * 地图移动中回调
     */
    public void onCameraMoving(CaocaoCameraPosition cameraPosition) {
        // A move away from targetLatLng blanks the start text and shows the moving bubble, unless
        // the move is the code's own hot-point or picked-address animation.
        if (!LocationUtil.isSamePosition(targetLatLng, cameraPosition.getTarget()) &&
                !pendingHotPointMove && !skipCameraCallback) {
            setStartAddress(null, true);
            setBubbleStatus(MiddleBubbleView.Status.STATUS_MOVING, null);
        }

    }

    /**
     * 地图拖动完成
     */
    public void onCameraIdle(CaocaoCameraPosition cameraPosition) {
        // The helper hears about every idle, including ones that return early below.
        if (carSearchHelper != null) {
            carSearchHelper.onCameraChangeFinish();
        }
        //起始地点或者地图移动距离未达到阈值 取消本次请求
        if (LocationUtil.isSamePosition(targetLatLng, cameraPosition.getTarget())
                && !pendingHotPointMove) {
            // Even an idle at the same spot consumes the skip flag, so it does not outlive a
            // single move.
            if (skipCameraCallback) {
                skipCameraCallback = false;
            }
            return;
        }
        // The new target is recorded before the skip check, so a later reply for this exact point
        // still matches.
        targetLatLng = cameraPosition.getTarget();
        if (skipCameraCallback) {
            skipCameraCallback = false;
            return;
        }
        // After a hot-point move, if the camera landed within 0.00003 degrees of the hot point,
        // the hot-point start is kept and no reverse geocode runs.
        if (pendingHotPointMove) {
            pendingHotPointMove = false;
            if (Math.abs((callBean.startLocation.getLat() - targetLatLng.getLat()) * 10000 * 10) <
                    3 && Math.abs((callBean.startLocation.getLng() - targetLatLng.getLng()) * 10000 *
                    10) < 3) {
                return;
            }
        }
        // Removing before posting debounces the refresh: a series of idles within 500 ms produces
        // one reverse geocode, for the last target.
        startText.removeCallbacks(refreshLocationRunnable);
        startText.postDelayed(refreshLocationRunnable, 500);
    }

    /**
     * 请求附近车辆
     */
    private void requestNearbyCars() {
        ((BusinessHomePresenter) mPresenter).searchNearbyCars(carSearchHelper, callBean.startLocation, isLocating);
    }

    /**
     * Sends the current callBean.startLocation, which can be null, for example after
     * resetOrderState.
     */
    private void requestAddressDetail() {
        ((BusinessHomePresenter) mPresenter).queryAddressDetail(callBean.startLocation, null);
    }

    /**
     * 设置起始地
     */
    private void setStartAddress(AddressInfo addressInfo, boolean isRequestRegeo) {
        // isRequestRegeo true skips the area check, which fits placeholder text or a geocode still
        // pending. Types 1, 2 and 4 write the start field, 5 and 6 the end field, and type 3
        // neither.
        if (!isRequestRegeo) {
            checkServiceArea(addressInfo);
        }
        if (addressInfo != null) {
            EventBus.getDefault().post(new CityLocationEvent(addressInfo.getCityCode(), addressInfo.getLat(), addressInfo.getLng()));
        }
        switch (callBean.orderType) {
            case 1:
            case 2:
            case 4:
                if (addressInfo == null) {
                    setAddressText(true, getString(R.string.business_is_get_start));
                } else {
                    setAddressText(true, addressInfo.getTitle());
                }
                break;
            case 5:
            case 6:
                if (addressInfo == null) {
                    setAddressText(false, getString(R.string.business_is_get_start));
                } else {
                    setAddressText(false, addressInfo.getTitle());
                }
                break;
        }
    }

    /**
     * 设置地址文案，isStart 为 true 时写入起点栏，否则写入终点栏
     */
    private void setAddressText(boolean isStart, String text) {
        // For example, text "A" with hint "low" gives total "A\nlow" of length 5 and start 5 - 3 =
        // 2, so the colour and the 13 dp size cover only the hint line.
        CharSequence sequence = text;
        if (!TextUtils.isEmpty(accuracyHint)) {
            String total = text + "\n" + accuracyHint;
            int start = total.length() - accuracyHint.length();
            SpannableString spannableString = new SpannableString(total);
            sequence = spannableString;
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFBF00")), start,
                    total.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Without a context the method returns before setText, so the field keeps its old
            // text.
            if (getContext() == null) {
                return;
            }
            spannableString.setSpan(new AbsoluteSizeSpan(SizeUtil.dpToPx(13, getContext())), start, total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (isStart) {
            startText.setText(sequence);
        } else {
            endText.setText(sequence);
        }
    }

    /**
     * 校验地点是否在服务范围
     *
     * @param addressInfo 定位点的经纬度
     */
    private void checkServiceArea(AddressInfo addressInfo) {
        // With no address, no situation or no limits, the area counts as served. Only when the
        // flag was false is it reset, the bubble set to loading and address detail requested
        // again.
        if (addressInfo == null || callBean.situationsBean == null) {
            if (!inServiceAreaFlag) {
                inServiceAreaFlag = true;
                setBubbleStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
                requestAddressDetail();
            }
            return;
        }
        List<SituationsBean.CustomerRuleBean.CompanyAddressLimitsBean> list = callBean.situationsBean.getCustomerRule().getCompanyAddressLimits();
        if (list == null || list.size() <= 0) {
            if (!inServiceAreaFlag) {
                inServiceAreaFlag = true;
                setBubbleStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
                requestAddressDetail();
            }
            return;
        }
        float distance;
        boolean isInServiceArea = false;
        LatLng startLatlng = new LatLng(addressInfo.getLat(), addressInfo.getLng());
        // A point is inside when its straight-line distance to any limit centre is at most that
        // limit's radius. For example, with a radius of 500, a distance of 480 is in and the loop
        // stops.
        for (SituationsBean.CustomerRuleBean.CompanyAddressLimitsBean bean : list) {
            distance = AMapUtils.calculateLineDistance(startLatlng, new LatLng(bean.getLt(),
                    bean.getLg()));
            if (distance <= bean.getRadius()) {
                isInServiceArea = true;
                break;
            }
        }
        inServiceAreaFlag = isInServiceArea;
        if (!isInServiceArea) { //不在可以服务的范围内
            // A bubble already showing finish goes through loading first, so the out-of-area
            // message is set as a fresh change of status.
            if (bubbleView != null && bubbleView.getCurrentViewStatus().equals(MiddleBubbleView.Status.STATUS_FINISH)) {
                setBubbleStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
            }
            setBubbleStatus(MiddleBubbleView.Status.STATUS_FINISH, getString(R.string
                    .business_start_not_use));
        } else {
            setBubbleStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
            requestAddressDetail();
        }

    }

    /**
     * 设置结束地点
     */
    private void setEndText(AddressInfo addressInfo) {
        if (addressInfo == null) {
            endText.setText("");
        } else {
            endText.setText(addressInfo.getTitle());
        }
    }

    /**
     * A null point is ignored. The bubble moves to loading only if it is not there already, and
     * the reply arrives in onRegeocodeSearched because this fragment is the listener.
     */
    public void regeocodeAt(CaocaoLatLng latLng) {
        if (latLng != null) {
            if (bubbleView != null && bubbleView.getCurrentViewStatus() != MiddleBubbleView
                    .Status.STATUS_LOADING) { //当前不在加载状态，设置为加载状态
                setBubbleStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
            }
            CCSearch.getInstance().createGeographyManager().regeocodeSearch(getContext(),
                    latLng,
                    this);
        }
    }

    public void setBubbleStatus(MiddleBubbleView.Status status, String message) {
        // Status changes are dropped while the fragment is not visible or no bubble has been set.
        if (bubbleView != null && isSupportVisible()) {
            sv(bubbleView);
            bubbleView.setStatus(status, message);
        }
    }

    /**
     * Car markers are updated first, and then the bubble text only while in the service area. A
     * cartimes of 0 shows the no-car message; any other value fills the minute message, for
     * example 3 gives that text with "3". bubbleView must be set here.
     */
    public void onNearbyCars(ArrayList<CaocaoMapElement> elsarr, int cartimes) {
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(elsarr);
        }
        if (!inServiceAreaFlag) {
            return;
        }
        bubbleView.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
        if (cartimes == 0) {
            bubbleView.setStatus(MiddleBubbleView.Status.STATUS_FINISH, getString(R.string
                    .business_near_no_car));
            return;
        }
        bubbleView.setStatus(MiddleBubbleView.Status.STATUS_FINISH, MessageFormat.format
                (getString(R.string
                        .business_minute_time), String.valueOf(cartimes)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(LocationChangeEvent locationChangeEvent) {
        // Fixes are ignored while the screen is hidden. currentLatLng and the accuracy hint update
        // on every visible fix.
        if (isSupportVisible()) {
            currentLatLng = new CaocaoLatLng(locationChangeEvent.getLat(), locationChangeEvent.getLng());
            updateAccuracyHint();
            if (!autoLocate) {
                //地图移动20米之内 不做移动处理
                CaocaoLatLng newLatLng = new CaocaoLatLng(locationChangeEvent.getLat(),
                        locationChangeEvent.getLng());
                if (lastLatLng == null) {
                    lastLatLng = new CaocaoLatLng(locationChangeEvent.getLat(), locationChangeEvent.getLng());
                }
                // A fix within 20 of lastLatLng leaves the camera alone. A larger jump moves
                // lastLatLng to the fix, clears isLocating and animates the camera there.
                if (CCMap.getInstance().createMapUtils().calculateLineDistance(lastLatLng, newLatLng) < 20) {

                } else {
                    lastLatLng.setLat(locationChangeEvent.getLat());
                    lastLatLng.setLng(locationChangeEvent.getLng());
                    isLocating = false;
                    mapFragment.animateTo(newLatLng);
                }
            }
        }
    }

    private void updateAccuracyHint() {
        LocationInfo locationInfo = LocationCache.getLocation();
        // The hint is shown only for an accuracy value above 70 and only while the start was not
        // chosen by hand; a cache with no fix clears it.
        if (locationInfo != null && locationInfo.getAccuracy() > 70 && !userPickedStart) {
            accuracyHint = getString(R.string.business_location_low);
        } else {
            accuracyHint = null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only RESULT_OK and RESULT_CANCELED are handled; a cancelled pick refreshes nearby cars
        // and address detail for the current start.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQ_START_ADDRESS:
                        // A picked start stops fix-following, hides the accuracy hint and is saved
                        // to the cache before the text updates. The area check runs inside
                        // requestAddressDetail's flow rather than in setStartAddress, which is
                        // called with true.
                        autoLocate = true;
                        userPickedStart = true;
                        isLocating = true;
                        updateAccuracyHint();
                        // The address arrives as the first value of the HashMap stored under
                        // result_fragment_address; an empty map would make next() throw.
                        AddressInfo addressInfo = (AddressInfo) ((java.util.HashMap) data.get("result_fragment_address")).values().iterator().next();
                        LocationCache.saveLastAddress(addressInfo);
                        this.callBean.setStartLocation(addressInfo); //设置起始地点
                        requestAddressDetail();
                        setStartAddress(addressInfo, true);
                        // The skip flag and targetLatLng are set before animateTo so the resulting
                        // camera callbacks neither blank the text nor regeocode over the picked
                        // address.
                        skipCameraCallback = true;
                        if (addressInfo != null) {
                            targetLatLng = new CaocaoLatLng(addressInfo.getLat(), addressInfo
                                    .getLng());
                            mapFragment.animateTo(addressInfo.getLat(), addressInfo
                                    .getLng());
                        }
                        break;
                    case REQ_END_ADDRESS:
                        AddressInfo addressInfoEnd = (AddressInfo) ((java.util.HashMap) data.get("result_fragment_address")).values().iterator().next();
                        this.callBean.setEndLocation(addressInfoEnd); //设置结束地点
                        setEndText(addressInfoEnd);
                        break;
                    case REQ_FLY_INFO: //接机航班信息
                        FlyInfo flyInfo = (FlyInfo) data.getSerializable("FLY_INFO");
                        if (flyInfo != null) {
                            // The full airport name is preferred, and the short field is used when
                            // the full name is empty. flyDesc joins the formatted arrival time,
                            // the arrive string, a space and that name.
                            String arr = TextUtils.isEmpty(flyInfo.getFlightArrAirportFullName()
                                    ) ? flyInfo
                                    .getFlightArrAirport() : flyInfo.getFlightArrAirportFullName();
                            flyDesc = DateUtil.formatTime(flyInfo.getFlightArrtimeDate()) +
                                    getString(R.string.business_arrive) + " "
                                    + arr;
                            callBean.setfLyEndTime(flyInfo.getFlightArrtimeDate());
                            callBean.setUsertime(flyInfo.getFlightArrtimeDate());//接机，用车时间为降落时间
                            callBean.setfLyStartTime(flyInfo.getFlightDeptimeDate());//写入出发时间
                            callBean.setFlyNum(flyInfo.getFlightNo());
                            // starflyLocation is created once and then refilled in place on each
                            // new flight, and it becomes the order's start in submitIfReady.
                            if (callBean.starflyLocation == null) {
                                callBean.setStarflyLocation(new AddressInfo());
                            }
                            callBean.starflyLocation.setLat(flyInfo.getLat());
                            callBean.starflyLocation.setLng(flyInfo.getLng());
                            callBean.starflyLocation.setCityName(flyInfo.getFlightArr());
                            callBean.starflyLocation.setCityCode(flyInfo.getCityCode());
                            callBean.starflyLocation.setTitle(flyInfo.getFlightArrAirportFullName());
                            callBean.starflyLocation.setAdName(flyInfo.getDistrict());
                            mapFragment.moveTo(flyInfo.getLat(), flyInfo.getLng());
                            sg(startText);
                            sv(startFlyFrame);
                            flyNumText.setText(flyInfo.getFlightNo());
                            flyDescText.setText(flyDesc);
                            submitIfReady();
                            // A non-null flight info has been submitted above, so it returns here.
                            // A null result returns without submitting anything.
                            return;
                        }
                        return;
                    case REQ_AIRPORT: //机场
                        setAirportEnd((Airport) data.getSerializable("AIRPORT_MESSAGE"));
                        break;
                }
                // After a start, end or airport result, submitIfReady may already open the confirm
                // screen.
                submitIfReady();
                break;
            case RESULT_CANCELED:
                //取消选择地点
                requestNearbyCars();
                requestAddressDetail();
                break;
        }
    }

    /**
     * A null airport still stores a new, empty AddressInfo as endflyLocation. The end text changes
     * only while type 4 is active.
     */
    public void setAirportEnd(Airport airport) {
        AddressInfo addressInfo = new AddressInfo();
        if (airport != null) {
            addressInfo.setCityName(airport.getFlightArr());
            addressInfo.setCityCode(airport.getCityCode());
            addressInfo.setAdCode(airport.getDistrictCode());
            addressInfo.setAdName(airport.getDistrict());
            addressInfo.setTitle(airport.getFlightArrAirport());
            addressInfo.setLat(airport.getLat());
            addressInfo.setLng(airport.getLng());
        }
        this.callBean.setEndflyLocation(addressInfo);
        if (callBean.orderType == 4) {
            setEndText(this.callBean.endflyLocation);
        }
    }

    /**
     * Clears car markers through updateElements(null) before showing the message as a finished
     * bubble.
     */
    public void showBubbleMessage(String message) {
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(null);
        }
        setBubbleStatus(MiddleBubbleView.Status.STATUS_FINISH, message);

    }

    private void submitIfReady() {
        // Type 1 needs a start and an end and sends use time 0. Type 2 also needs a time. Type 3
        // needs flight info, an end and a time, with the flight location as start. Type 4 needs a
        // start, an airport and a time, with the airport as end. Types 5 and 6 need a start, a
        // time and hours, and send no end.
        switch (callBean.orderType) {
            case 1:
                if (callBean.startLocation != null && callBean.endLocation != null) {
                    CallBean bean = CallBean.copy(callBean);
                    bean.setUsertime(0);
                    startConfirm(bean);
                }
                break;
            case 2:
                if (callBean.startLocation != null && callBean.endLocation != null && callBean
                        .usertime != 0) {
                    CallBean bean = CallBean.copy(callBean);
                    startConfirm(bean);
                }
                break;
            case 3:
                if (callBean.starflyLocation != null && callBean.endLocation != null && callBean
                        .usertime != 0) {
                    CallBean bean = CallBean.copy(callBean);
                    bean.setStartLocation(callBean.starflyLocation);  //下单起始点为飞机降落点
                    startConfirm(bean);
                }
                break;
            case 4:
                if (callBean.startLocation != null && callBean.endflyLocation != null && callBean
                        .usertime != 0) {
                    CallBean bean = CallBean.copy(callBean);
                    bean.setEndLocation(callBean.endflyLocation); //下单结束地点，填写实际选择的机场地址
                    startConfirm(bean);
                }
                break;
            case 5:
            case 6:
                if (callBean.startLocation != null && callBean.usertime != 0 && rentHours != 0) {
                    CallBean bean = CallBean.copy(callBean);
                    bean.setEndLocation(null);
                    startConfirm(bean);
                }
                break;
        }
    }

    /**
     * Clears the draft and the camera flags before opening confirm, then sets needsReload so the
     * next visible pass rebuilds the layout for the current type.
     */
    private void startConfirm(CallBean bean) {
        resetOrderState();
        skipCameraCallback = false;
        pendingHotPointMove = false;
        ConfirmFragment fragment = ConfirmFragment.newInstance(bean);
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(fragment);
        needsReload = true;
    }

    private void resetOrderState() {
        // Listeners are detached so camera events during the transition cannot refill the start. A
        // null targetLatLng also makes onRegeocodeSearched drop late replies.
        mapFragment.getMap().setOnMapTouchListener(null);
        mapFragment.getMap().setOnCameraChangeListener(null);
        autoLocate = false;
        LocationCache.setUserMovedMap(false);
        // setStartAddress runs before startLocation is nulled, so the field shows the
        // getting-start prompt; true skips the area check.
        setStartAddress(null, true);
        callBean.startLocation = null;
        targetLatLng = null;
        appointCalendar = null;
        rentCalendar = null;
        pickupCalendar = null;
    }

    @Subscribe
    public void topChange(TopLayoutEvent topLayoutEvent) {
        // The event itself is not read, so onOngoingOrders can call this with null; it pushes the
        // top layout down by 79 dp.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout
                .getLayoutParams();
        layoutParams.topMargin = DensityUtil.dpToPx(79);
        topLayout.setLayoutParams(layoutParams);
    }

    /**
     * 检查未完成的订单的列表
     */
    public void onOngoingOrders(ArrayList<OnGoingOrders.MultiOrderItemVOsBean> orders) {
        // The first order with status 1 opens WaitResponseFragment and returns, without storing
        // the list or showing the banner. Otherwise the list is kept for the banner click, and the
        // banner slides in only if it is not already shown.
        if (orders.size() == 0) {
            return;
        }
        for (OnGoingOrders.MultiOrderItemVOsBean bean : orders) {
            if (bean.getOrderStatus() == 1) { //待应答状态
                AddressInfo addressInfo = new AddressInfo();
                addressInfo.setLat(bean.getStartLt());
                addressInfo.setLng(bean.getStartLg());
                addressInfo.setCityCode(bean.getCostCity());
                WaitResponseFragment responseFragment = WaitResponseFragment.newInstance("" + bean.getOrderNo(), 0, bean.getRemainTime(), addressInfo);
                extraTransaction().setCustomAnimations(0, 0, 0, 0).start(responseFragment);
                return;
            }
        }
        ongoingOrders = orders;
        if (!topOrderView.isShown()) {
            topChange(null);
            topOrderText.setText(MessageFormat.format(getString(R.string
                    .business_un_finish), orders.size()));
            AnimationUtils.slideView(63, 0,
                    topOrderView);
        }
    }

    /**
     * 订单详情状态
     */
    public void onOrderDetails(OrderDetails orderDetails) {
        // Statuses 2, 3, 8, 9, 11 and 12 open the service screen, and 5 opens payment; both paths
        // reset the draft first, and any other status does nothing.
        switch (orderDetails.getOrderStatus()) {
            case 2:
            case 3:
            case 11:
            case 9:
            case 8:
            case 12:
                resetOrderState();
                BusinessServiceFragment fragment = BusinessServiceFragment.newInstance
                        (orderDetails);
                extraTransaction().setCustomAnimations(0, 0, 0, 0).start(fragment);
                break;
            case 5:
                resetOrderState();
                PayFragement fragement = PayFragement.newInstance(String.valueOf(orderDetails
                        .getOrderNo()));
                extraTransaction().setCustomAnimations(0, 0, 0, 0).start(fragement);
                break;
        }
    }

    /**
     * Like resumeTimePicker, this assumes initTimePicker has already created the picker.
     */
    public void pauseTimePicker() {
        timePicker.pause();
    }

    public void resumeTimePicker() {
        timePicker.resume();
    }

    /**
     * Keeps an airport the user already chose; only an empty airport end is filled.
     */
    public void setAirportIfEmpty(Airport airport) {
        if (callBean.endflyLocation == null) {
            setAirportEnd(airport);
        }
    }

    @Override
    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng
            caocaoLatLng, int i) {
        if (getActivity() != null) {
            // Only code 1000 with a non-null address counts as success. Anything else shows the
            // time-error bubble and the select-self prompt, then setStartAddress(null, true).
            if (caocaoAddressInfo != null && i == 1000) {
                // The reverse-geocode result is applied only when its coordinates exactly equal
                // targetLatLng, so a late reply for an earlier camera position is dropped.
                // resetOrderState sets targetLatLng to null, so a reply arriving after that is
                // dropped as well.
                if (targetLatLng != null && caocaoLatLng.getLat() == targetLatLng.getLat() && caocaoLatLng.getLng() == targetLatLng.getLng()) {
                    // An accepted reply becomes and is cached as the start. setStartAddress with
                    // false runs the area check, which requests address detail. submitIfReady may
                    // then submit, and nearby cars are queried for the new start.
                    this.callBean.setStartLocation(AddressInfo.copy(caocaoAddressInfo));
                    LocationCache.saveLastAddress(callBean.startLocation);
                    setStartAddress(callBean.startLocation, false);
                    submitIfReady();
                    requestAddressDetail();
                    requestNearbyCars();
                }
            } else {
                showBubbleMessage(getString(R.string.business_time_error));
                startText.setText(getString(R.string.business_select_self));
                setStartAddress(null, true);
            }

        }
    }
}
