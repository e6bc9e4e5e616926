/*
 * Lets the user view and edit a trip's start point and up to two destinations, then either returns
 * the edited addresses to the caller or hands them to the presenter. Arguments from newInstance
 * are unpacked in onCreate, and initData binds the views, renders them and starts the car-position
 * and city-config lookups. Each tapped address row opens an address picker with a request code for
 * that slot, and onFragmentResult writes the picked address into startAddress, endAddress or
 * lastEndAddress. After each change requestSpecialTabDialogs re-renders the layout for the current
 * source, and the presenter chosen by mode reports back through the view callbacks.
 */
package cn.belvivo.customer.addess;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.customer.addess.update.UpdateEndAddressFragment;
import cn.belvivo.customer.common.OrderTypeChecker;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.util.AddressUtil;
import cn.belvivo.customer.util.AddressView;
import cn.belvivo.customer.home.AddressPickerLauncher;
import cn.belvivo.customer.model.AddAddress;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipPreference;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class CustomerAddressFragment extends BaseCustomerFragment implements AddressContract.ComplainView {

    /**
     * Values of source, read from AddAddress.getSource; requestSpecialTabDialogs renders a layout
     * for the first three and leaves the confirm area hidden for any other value.
     */
    public static final int SOURCE_START = 1;
    public static final int SOURCE_END = 2;
    public static final int SOURCE_MIDWAY = 3;
    public static final int SOURCE_SERVICE = 4;

    public static final String ADDRESS_ADD = "ADDRESS_ADD";
    public static final String ORDER_DETAIL = "ORDER_DETAIL";
    public static final String PAGE_TITLE = "PAGE_TITLE";
    public static final String EMPTY_KEY = "";

    /**
     * Shared instance handed out by newInstance until onDestroy clears it, so calls made before
     * destruction reuse one fragment and only replace its arguments.
     */
    private static CustomerAddressFragment instance;

    private ImageView backButton;

    private TextView titleView2;

    private UXLoadingButton confirmButton;

    private View startAddressLayout;

    private View startWarn;

    private TextView startInfo;

    private View grayTwoLine;

    private View endTwoLayout;

    private TextView endTwoInfo;

    private TextView endInfo;

    private ImageView addAddressButton;

    private View startEndChange;

    private View confirmAddressContainer;

    private ImageView deleteOneButton;

    private ImageView deleteTwoButton;

    private View currentAddressLayout;

    private TextView currentInfo;

    private View allEndContainer;

    private View serviceEndLayout;

    private TextView serviceEndInfo;

    private View serviceEndTwoLayout;

    private TextView serviceEndTwoInfo;

    private View serviceGrayLine;

    private View locationGrayLine;

    private ImageView endIcon;

    private CustomerAddressPresenter presenter;

    private boolean arrived;//是否已经到达目的地

    private int source;

    /**
     * Title of the car's reverse-geocoded position; it is empty until reverseGeocodeCarPosition
     * succeeds, and it is shown in currentInfo for midway edits.
     */
    private String carTitle;

    private String orderNo;

    private AddAddress addAddress;

    private VipOrder vipOrder;

    private int orderType;

    /**
     * Status of the first midway point as last reported to onOrderUpdated; it is sent along with
     * presenter.updateAddress.
     */
    private int midwayStatus;

    private String pageTitle;
    /**
     * Picks the presenter in initPresenter (1 or 13) and, in initMapFragment, lets the
     * add-destination button show only when it is 1.
     */
    private int mode;

    private AddressInfo startAddress;
    /**
     * Second destination, null when the trip has only one; endAddress is always the first
     * destination.
     */
    private AddressInfo lastEndAddress;
    private AddressInfo endAddress;
    private View closeLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_address;
    }

    /**
     * Puts the address set, order, title and mode into a new Bundle on each call; mode goes under
     * EMPTY_KEY and is read back from there in onCreate.
     */
    public static CustomerAddressFragment newInstance(AddAddress goodInfo, String pageTitle, VipOrder vipOrder, int mode) {
        if (instance == null) {
            instance = new CustomerAddressFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADDRESS_ADD, goodInfo);
        bundle.putSerializable(ORDER_DETAIL, vipOrder);
        bundle.putString(PAGE_TITLE, pageTitle);
        bundle.putInt(EMPTY_KEY, mode);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mode is set before super.onCreate runs, so any presenter setup done during that call
        // already sees the right mode; it is read again below together with the other arguments.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mode = bundle.getInt(EMPTY_KEY);
        }
        super.onCreate(savedInstanceState);
        if (null != bundle) {
            addAddress = (AddAddress) bundle.getSerializable(ADDRESS_ADD);
            vipOrder = (VipOrder) bundle.getSerializable(ORDER_DETAIL);
            pageTitle = bundle.getString(PAGE_TITLE);
            mode = bundle.getInt(EMPTY_KEY);
            if (addAddress != null) {
                startAddress = addAddress.getStart();
                lastEndAddress = addAddress.getTheLastEnd();
                endAddress = addAddress.getEnd();
                // initialEnd and initialLastEnd keep the addresses as they were received, so
                // hasAddressChanged can compare the edited ones against them.
                initialEnd = addAddress.getEnd();
                initialLastEnd = addAddress.getTheLastEnd();
                source = addAddress.getSource();
                orderType = addAddress.getOrderType();
                carTitle = "";
                orderNo = addAddress.getOrderNo();
                arrived = addAddress.isArrived();
                // For a midway edit where the car has not arrived and the order has midway points,
                // the order is fetched again; onOrderUpdated may then set arrived from the status
                // of the first point.
                if (source == SOURCE_MIDWAY && !arrived && vipOrder.getCustomerMidwayDTOS() != null
                        && vipOrder.getCustomerMidwayDTOS().size() != 0) {
                    presenter.queryOrder(orderNo);
                }
            }
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //通知首页，隐藏切换条
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false));
    }

    @Override
    protected View[] getClickViews() {
        // Views registered for clicks; onClick below dispatches on their ids.
        return new View[]{addAddressButton, backButton, confirmButton, startAddressLayout, endTwoInfo,
                endInfo, serviceEndTwoInfo, deleteTwoButton, deleteOneButton, startEndChange, closeLayout};
    }

    @Override
    protected void initData() {
        titleView2 = (TextView) findView(R.id.tv_customer_title);
        backButton = (ImageView) findView(R.id.iv_customer_back);
        confirmButton = (UXLoadingButton) findView(R.id.ux_confirm_btn);
        startAddressLayout = findView(R.id.ll_customer_start_address);
        startInfo = (TextView) findView(R.id.tv_strart_info);
        startWarn = findView(R.id.tv_start_warn);
        grayTwoLine = findView(R.id.v_gray_two_line);
        endTwoLayout = findView(R.id.ll_customer_end_two_address);
        endTwoInfo = (TextView) findView(R.id.tv_end_two_address);
        endInfo = (TextView) findView(R.id.tv_end_address);
        addAddressButton = (ImageView) findView(R.id.iv_add_address);
        startEndChange = findView(R.id.fl_start_end_change);
        confirmAddressContainer = findView(R.id.ll_confirm_address_container);
        deleteOneButton = (ImageView) findView(R.id.iv_delete_one);
        deleteTwoButton = (ImageView) findView(R.id.iv_delete_two);
        currentAddressLayout = findView(R.id.ll_customer_current_address);
        currentInfo = (TextView) findView(R.id.tv_current_info);
        allEndContainer = findView(R.id.ll_all_end_container);
        serviceEndLayout = findView(R.id.ll_customer_service_end_address);
        serviceEndInfo = (TextView) findView(R.id.tv_service_end_info);
        serviceEndTwoLayout = findView(R.id.ll_customer_service_end_two_address);
        serviceEndTwoInfo = (TextView) findView(R.id.tv_service_end_two_address);
        serviceGrayLine = findView(R.id.v_service_gray_line);
        locationGrayLine = findView(R.id.v_location_gray_line);
        endIcon = (ImageView) findView(R.id.iv_all_end1);
        closeLayout = findView(R.id.ll_right_close);
        updateTitle();
        // Renders the layout once the views are bound; it runs again after every address change.
        requestSpecialTabDialogs();
        // The car position is looked up only when both coordinates are non-zero; a zero in either
        // one counts as no position.
        if (addAddress.getCarLng() != 0 && addAddress.getCarLat() != 0) {
            reverseGeocodeCarPosition(addAddress.getCarLat(), addAddress.getCarLng());
        }
        // City config is fetched for the start city here and again whenever a new start is picked.
        presenter.queryCityConfig(startAddress.getCityCode());
        buildTrackMap().put("firstpoint", arrived ? "1" : "0");
        SendDataUtil.show("", null, buildTrackMap());
    }

    @Override
    public void onOrderUpdated(VipOrder order) {
        List<ServiceMidAddress> customerMidwayDTOS = order.getCustomerMidwayDTOS();

        //特殊兼容情况，如果经停点是已到达
        if (customerMidwayDTOS != null && customerMidwayDTOS.size() != 0) {
            // Only the first midway point is checked; status 2 marks the car as arrived there and
            // re-renders with the service-end views.
            midwayStatus = customerMidwayDTOS.get(0).getStatus();
            if (midwayStatus == 2) {
                arrived = true;
                requestSpecialTabDialogs();
            }
        }
    }

    @Override
    public void showAddAddressEntry() {
        // canAddEndAddress decides whether the order type allows a second destination; nothing
        // changes when a second destination already exists.
        boolean multi = OrderTypeChecker.canAddEndAddress(addAddress.getOrderType());
        if (lastEndAddress == null) {
            if (multi) {
                sv(addAddressButton);
                // The guide bubble shows only while the tip flag is unset, and the flag is set the
                // first time the button shows, so the bubble appears once.
                if (!VipPreference.isAddAddressTipShown()) {
                    sv(closeLayout);
                }
                VipPreference.setAddAddressTipShown();
            } else {
                sg(addAddressButton, closeLayout);
            }
        }
    }

    @Override
    public void hideAddAddressEntry() {
        if (addAddressButton != null) {
            addAddressButton.setVisibility(View.GONE);
            sg(closeLayout);
        }
    }

    private void requestSpecialTabDialogs() {
        // The confirm container is hidden first; each of the three known sources shows it again
        // through updateEndAddressViews, so any other source leaves it hidden.
        sg(confirmAddressContainer);
        switch (source) {
            // Start edits keep the start row tappable in black, while end and midway edits disable
            // it, show startWarn and grey out the start text.
            case SOURCE_START:
                sg(startWarn);
                startAddressLayout.setEnabled(true);
                startInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_black));
                updateEndAddressViews();
                break;
            case SOURCE_END:
                sv(startWarn);
                startAddressLayout.setEnabled(false);
                startInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_gray));
                startInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_gray_three));
                updateEndAddressViews();
                break;
            case SOURCE_MIDWAY:
                sv(startWarn, currentAddressLayout, locationGrayLine, allEndContainer);
                sg(serviceEndLayout, serviceEndTwoLayout, serviceGrayLine);
                // carTitle stays empty until the car position is geocoded;
                // reverseGeocodeCarPosition also writes currentInfo itself when it succeeds.
                currentInfo.setText(carTitle);
                startAddressLayout.setEnabled(false);
                startInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_gray));
                startInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.customer_gray_three));
                updateEndAddressViews();
                // Once the car has arrived at the midway point, the editable destination block is
                // swapped for the service-end rows showing endAddress and, if present,
                // lastEndAddress; without a second destination that row is hidden and
                // initMapFragment decides on the add button.
                if (arrived) {
                    sv(serviceEndLayout, serviceEndTwoLayout, serviceGrayLine, locationGrayLine);
                    sg(allEndContainer, addAddressButton);
                    serviceEndInfo.setText(endAddress.getTitle());
                    if (lastEndAddress != null) {
                        serviceEndTwoInfo.setText(lastEndAddress.getTitle());
                    } else {
                        initMapFragment();
                        sg(serviceEndTwoLayout);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initMapFragment() {
        boolean multi = OrderTypeChecker.canAddEndAddress(addAddress.getOrderType());
        // Unlike showAddAddressEntry, the add button here also needs mode 1; an order type that
        // allows two destinations combined with mode 13 hides both the button and the bubble.
        if (multi && mode == 1) {
            sv(addAddressButton);
            if (!VipPreference.isAddAddressTipShown()) {
                sv(closeLayout);
            }
            VipPreference.setAddAddressTipShown();
        } else {
            sg(addAddressButton, closeLayout);
        }
    }

    //相当给无特殊性给一些通用控件进行隐藏赋值
    private void updateEndAddressViews() {
        sv(confirmAddressContainer);
        startInfo.setText(startAddress.getTitle());
        endInfo.setText(endAddress.getTitle());
        // With one destination the swap, second-row and delete controls are hidden and
        // initMapFragment decides on the add button; with two, those controls show and the add
        // button hides, so a third destination cannot be added.
        if (lastEndAddress == null) {
            endIcon.setImageResource(R.mipmap.customer_icon_confirm_loaction_end);
            sg(startEndChange, endTwoLayout, grayTwoLine, deleteOneButton, deleteTwoButton);
            initMapFragment();
        } else {
            endIcon.setImageResource(R.mipmap.customer_icon_confirm_loaction_end1);
            endTwoInfo.setText(lastEndAddress.getTitle());
            sv(startEndChange, endTwoLayout, grayTwoLine, deleteOneButton, deleteTwoButton);
            sg(addAddressButton, closeLayout);
        }
    }

    private void updateTitle() {
        titleView2.setText(pageTitle);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_customer_back) {
            pop();
            SendDataUtil.click("", null, buildTrackMap());
        } else if (v.getId() == R.id.ux_confirm_btn) {
            SendDataUtil.click("", null, buildTrackMap());//当前点击【确定】按钮
            // A non-empty message blocks the save and is shown in a single-button dialog.
            String conflictMessage = getAddressConflictMessage();
            if (!TextUtils.isEmpty(conflictMessage)) {
                DialogUtil.showSingle(getActivity(), conflictMessage, this.getString(R.string.vip_ok), null);
            } else {
                // Start edits return the addresses to the caller; other sources send them to the
                // presenter together with the order number, the order type and the midway status.
                if (source == SOURCE_START) {
                    finishWithResult();
                } else {
                    presenter.updateAddress(startAddress, endAddress, lastEndAddress,
                            orderNo, orderType, midwayStatus);
                }
            }
        } else if (v.getId() == R.id.iv_add_address || v.getId() == R.id.ll_customer_start_address
                || v.getId() == R.id.tv_end_address || v.getId() == R.id.tv_end_two_address
                || v.getId() == R.id.tv_service_end_two_address) {
            if (v.getId() == R.id.iv_add_address) {
                SendDataUtil.click("", null, buildTrackMap());//当前点击【添加途经点按钮】
            }
            // The request code is kept in a field because the regeocode callback below reads it
            // when it fires; a second tap before then changes which slot the picker fills.
            pendingRequestCode2 = getRequestCodeForView(v.getId());
            // 起点没有城市名称时，先查询补全
            if (startAddress != null && TextUtils.isEmpty(startAddress.getCityName())) {
                // The picker opens whether or not the lookup succeeds; only result code 1000 fills
                // in the city name first.
                AddressView.regeocode(getContext(), new CaocaoLatLng(startAddress.getLat(),
                        startAddress.getLng()), new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng request,
                                                    int rCode) {
                        if (rCode == 1000) {
                            AddressInfo addressInfo = AddressInfo.copy(caocaoAddressInfo);//从地图查询起点地址
                            startAddress.setCityName(addressInfo.getCityName());//取cityName 传递给下面的Fragment
                            AddressPickerLauncher.open(CustomerAddressFragment.this, startAddress,
                                    orderType, pendingRequestCode2);
                        } else {
                            AddressPickerLauncher.open(CustomerAddressFragment.this, startAddress,
                                    orderType, pendingRequestCode2);
                        }
                    }
                });
            } else {
                AddressPickerLauncher.open(this, startAddress,
                        orderType, pendingRequestCode2);
            }

        } else if (v.getId() == R.id.iv_delete_one) {//移除第一个终点，第二个终点替补上去，现在的是终点
            // Without a second destination this tap does nothing, so the only destination is never
            // removed.
            if (lastEndAddress != null) {
                endAddress = lastEndAddress;
                lastEndAddress = null;
                requestSpecialTabDialogs();
                trackClick();
            }
        } else if (v.getId() == R.id.iv_delete_two) {
            // Clears the second destination; the re-render then falls back to the
            // single-destination layout.
            lastEndAddress = null;
            requestSpecialTabDialogs();
            trackClick();
        } else if (v.getId() == R.id.fl_start_end_change) {
            // Swaps the two destinations; updateEndAddressViews shows this control only while
            // lastEndAddress is set.
            AddressInfo temp;
            temp = lastEndAddress;
            lastEndAddress = endAddress;
            endAddress = temp;
            requestSpecialTabDialogs();
            SendDataUtil.click("", null,
                    buildTrackMap());
        } else if (v.getId() == R.id.ll_right_close) {
            sg(closeLayout);//关闭"添加新可停靠点"引导气泡
        }
    }

    private void trackClick() {
        SendDataUtil.click("", null, buildTrackMap());//当前点击【移除按钮】
    }

    /**
     * Checks neighbouring pairs in order, first the start against the first destination and then
     * the first destination against the second. For start A, end B and second end B it returns the
     * neighbouring-destination message. It returns null when no pair matches, which lets the save
     * go ahead.
     */
    private String getAddressConflictMessage() {
        if (lastEndAddress != null) {
            boolean start_end = AddressUtil.isSameAddress(startAddress, endAddress);
            boolean end_end = AddressUtil.isSameAddress(endAddress, lastEndAddress);
            if (start_end) {
                return "起终点不可重合";
            } else if (end_end) {
                return "相邻终点不可重合";
            }
        }
        // This also covers the single-destination case; with a second destination it repeats the
        // first check.
        if (AddressUtil.isSameAddress(startAddress, endAddress)) {
            return "起终点不可重合";
        }
        return null;
    }

    /*查询车辆当前位置的地址*/
    private void reverseGeocodeCarPosition(double lat, double lng) {
        // On success the title is shown, kept in carTitle for later re-renders, and the position
        // is stored on addAddress; any other result code is sent to tracking under "Error".
        AddressView.regeocode(getContext(), new CaocaoLatLng(lat, lng), new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng request,
                                            int rCode) {
                if (rCode == 1000) {
                    AddressInfo addressInfo = AddressInfo.copy(caocaoAddressInfo);//车辆当前位置
                    carTitle = addressInfo.getTitle();
                    currentInfo.setText(addressInfo.getTitle());//取title
                    addAddress.setCarPosition(addressInfo);
                } else {
                    HashMap map = new HashMap(1);
                    map.put("Error", "" + rCode);
                    SendDataUtil.show("", "", null,
                            null, map);
                }
            }
        });
    }

    /**
     * The returned AddAddress carries only the three addresses, under ADDRESS_ADD, with result
     * code -1, the same code onFragmentResult below accepts; the fragment pops itself only when it
     * is on top.
     */
    private void finishWithResult() {
        Bundle bundle = new Bundle();
        AddAddress addAddress = new AddAddress();
        addAddress.setStart(startAddress)
                .setEnd(endAddress)
                .setTheLastEnd(lastEndAddress);
        bundle.putSerializable(ADDRESS_ADD, addAddress);
        setFragmentResult(-1, bundle);
        if (getTopFragment() == this) {
            pop();
        }
    }

    /*提交地址：更新来源为4时直接返回结果，否则进入终点更新页*/
    public void submitAddress() {
        // In the other branch the edited addresses and the change flag are first written into the
        // received AddAddress, so the next page, started in place of this one, sees them.
        if (addAddress.getUpdateSource() == 4){
            finishWithResult();
        }else {
            addAddress.setStart(startAddress);
            addAddress.setEnd(endAddress);
            addAddress.setTheLastEnd(lastEndAddress);
            addAddress.setHasChange(hasAddressChanged());
            UpdateEndAddressFragment fragment = UpdateEndAddressFragment.newInstance(addAddress, vipOrder, mode);
            startWithPop(fragment);
        }
    }

    private AddressInfo initialEnd;
    private AddressInfo initialLastEnd;

    /**
     * Counts a change when either destination moved by more than 5.0 as measured by
     * calculateDistance, or when a second destination was added or removed. For example,
     * initialLastEnd null with lastEndAddress set gives true even if the first destination is
     * unchanged.
     */
    private boolean hasAddressChanged() {
        boolean changed = false;
        if (endAddress != null && initialEnd != null) {
            float distance = AddressUtil.calculateDistance(new CaocaoLatLng(initialEnd.getLat(), initialEnd.getLng()
            ), new CaocaoLatLng(endAddress.getLat(), endAddress.getLng()));
            if (distance > 5.0) {
                changed = true;
            }
        }
        if (!changed&&lastEndAddress != null && initialLastEnd != null) {
            if (AddressUtil.calculateDistance(new CaocaoLatLng(initialLastEnd.getLat(), initialLastEnd.getLng()
            ), new CaocaoLatLng(lastEndAddress.getLat(), lastEndAddress.getLng())) > 5.0) {
                changed = true;
            }
        }
        if (initialLastEnd == null && lastEndAddress != null || initialLastEnd != null && lastEndAddress == null) {
            changed = true;
        }
        return changed;
    }

    private int pendingRequestCode2;

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only results with code -1 are applied; any other result code leaves the addresses as
        // they were.
        if (resultCode == -1) {
            switch (requestCode) {
                // 4097 replaces the start and refreshes the city config, and 4098 replaces the
                // first destination.
                case 4097:
                    startAddress = (AddressInfo) data.get("resultAddress");
                    requestSpecialTabDialogs();
                    presenter.queryCityConfig(startAddress.getCityCode());
                    break;
                case 4098:
                    endAddress = (AddressInfo) data.get("resultAddress");
                    requestSpecialTabDialogs();
                    break;
                case 4099:
                    // 4099 fills the first destination if it is empty and otherwise replaces the
                    // second, so a pick from either the add button or a second-destination row
                    // lands in lastEndAddress.
                    AddressInfo addressInfo = (AddressInfo) data.get("resultAddress");
                    if (endAddress == null) {
                        endAddress = addressInfo;
                    } else {
                        lastEndAddress = addressInfo;
                    }
                    requestSpecialTabDialogs();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Maps a tapped view to its picker request code; an unmatched id yields 0, which falls to the
     * default case in onFragmentResult and is ignored.
     */
    private int getRequestCodeForView(int viewId) {
        int result = 0;
        if (viewId == R.id.iv_add_address) {
            result = 4099;
        } else if (viewId == R.id.tv_strart_info || viewId == R.id.ll_customer_start_address) {
            result = 4097;
        } else if (viewId == R.id.tv_end_address) {
            result = 4098;
        } else if (viewId == R.id.tv_end_two_address || viewId == R.id.tv_service_end_two_address) {
            result = 4099;
        }
        return result;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Modes 1 and 13 select different presenter classes; any other mode leaves the field as it
        // was.
        if (mode == 1) {
            presenter = new OrderAddressPresenter(this);
        } else if (mode == 13) {
            presenter = new CarAddressPresenter(this);
        }
        return presenter;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is always consumed, but the fragment pops only when it is the top one.
        if (getTopFragment() == this) {
            pop();
        }
        return true;
    }

    /**
     * Tracking parameters start from SendDataUtil's custom map and gain the order number, type and
     * status when an order was passed in.
     */
    private HashMap buildTrackMap() {
        HashMap result = SendDataUtil.getCustomMap();
        if (vipOrder != null) {
            result.put("order", "" + vipOrder.getOrderNo());
            result.put("order_type", "" + vipOrder.getOrderType());
            result.put("order_status", "" + vipOrder.getOrderStatus());
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the shared instance lets the next newInstance call create a fresh fragment.
        instance = null;
    }
}
