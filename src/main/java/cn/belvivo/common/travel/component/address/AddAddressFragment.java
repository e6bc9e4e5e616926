/*
 * Lets the user edit a trip's start point and one or two destinations, then confirm them.
 * newInstance packs the addresses, order, title, scene and path into arguments, and onCreate
 * unpacks them into the start, end and lastEnd fields. Every click, search result and presenter
 * callback changes those fields and then calls refreshAddressViews, which redraws the rows from
 * the fields and the source mode. On confirm, a start-type page hands a result back to the caller.
 * Other sources send the addresses to AddressPresenter, and goUpdateEndAddress can pass the edited
 * route on to UpdateEndAddressFragment.
 */
package cn.belvivo.common.travel.component.address;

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
import belvivo.sdk.track.TrackUtil;

import cn.belvivo.R;
import cn.belvivo.common.AppContext;
import cn.belvivo.common.base.BasePresenter;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.address.helper.AddressPageHelper;
import cn.belvivo.common.travel.component.address.helper.OrderTypeHelper;
import cn.belvivo.common.travel.component.address.helper.RegeoHelper;
import cn.belvivo.common.travel.component.address.update.UpdateEndAddressFragment;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.ServiceMidAddress;
import cn.belvivo.common.travel.model.VipOrder;
import cn.belvivo.common.travel.utils.AddressUtils;
import cn.belvivo.embedment.core.SendDataUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

public class AddAddressFragment extends BaseAddressFragment implements EvaluationContract.EvaluationView {

    public static final String ARG_ADDRESS = "ADDRESS_ADD";
    public static final String ARG_ORDER_DETAIL = "ORDER_DETAIL";
    public static final String ARG_PAGE_TITLE = "PAGE_TITLE";
    public static final String ARG_SCENE = "";
    public static final String ARG_PATH_URL = "address_path_url";


    /**
     * Values of source. refreshAddressViews handles START, CAR and END; MIDWAY and SERVICE_END
     * take its default branch, which leaves the confirm container hidden.
     */
    public static final int ADDRESS_TYPE_START = 1;
    public static final int ADDRESS_TYPE_CAR = 2;
    public static final int ADDRESS_TYPE_END = 3;
    public static final int ADDRESS_TYPE_MIDWAY = 4;
    public static final int ADDRESS_TYPE_SERVICE_END = 5;


    /**
     * Set to the fragment most recently built by newInstance and cleared again in onDestroy.
     */
    private static AddAddressFragment instance;


    private TextView titleText;
    private ImageView backIcon;
    private TextView rightText;
    private View startAddressLayout;
    private TextView startAddressText;
    private ImageView endArrow;
    private ImageView startArrow;
    private View grayTwoLine;
    private ImageView endTwoArrow;
    private View endTwoLayout;
    private TextView endTwoAddressText;
    private TextView endAddressText;
    private UXLoadingButton submitButton;
    private ImageView deleteOneIcon;
    private ImageView deleteTwoIcon;
    private View currentAddressLayout;
    private TextView currentInfoText;

    private View confirmContainer;
    private View startEndChangeView;
    private View serviceEndLayout;
    private View serviceEndTwoLayout;
    private TextView serviceEndText;
    private TextView serviceEndTwoText;
    private View serviceGrayLine;
    private View locationGrayLine;
    private View startWarnView;
    private View endContainer;


    /**
     * Route being edited. lastEndAddress is the optional second destination, and null means the
     * trip has one end.
     */
    private CommonAddAddress commonAddress;

    private AddressInfo startAddress;
    private AddressInfo lastEndAddress;
    private AddressInfo endAddress;

    /**
     * Destinations as they were at creation; hasAddressChanged compares the edited ones against
     * these.
     */
    private AddressInfo originalEnd;
    private AddressInfo originalLastEnd;

    /**
     * Layout mode taken from commonAddress, matched against the ADDRESS_TYPE_* constants.
     */
    private int source;
    private int orderType;
    /**
     * Starts empty and is filled by loadCarAddress, so a later redraw in END mode shows the car's
     * resolved address.
     */
    private String currentTitle;
    private String pageTitle;
    private String orderNo;
    private boolean arrived;

    /**
     * Kept in a field so the asynchronous reverse-geocode callback in onClick still knows which
     * row started the search.
     */
    private int requestCode;

    /**
     * Status of the first midway entry, set by updateMidwayStatus and sent along with
     * confirmAddress.
     */
    private int midwayStatus;
    private int scene;

    private AddressPresenter presenter;
    private VipOrder vipOrder;
    private PathUrl pathUrl;




    /**
     * onCreate reads back each argument under the same key it is stored with here.
     */
    public static AddAddressFragment newInstance(CommonAddAddress commonAddress, String pageTitle, VipOrder vipOrder, int scene, PathUrl pathUrl) {
        instance = new AddAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_ADDRESS, commonAddress);
        bundle.putSerializable(ARG_ORDER_DETAIL, vipOrder);
        bundle.putString(ARG_PAGE_TITLE, pageTitle);
        bundle.putInt(ARG_SCENE, scene);
        bundle.putSerializable(ARG_PATH_URL, pathUrl);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // scene is read both before and after super.onCreate, so it is already set while
        // super.onCreate runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            scene = bundle.getInt(ARG_SCENE);
        }
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            commonAddress = (CommonAddAddress) bundle.getSerializable(ARG_ADDRESS);
            pathUrl = (PathUrl) bundle.getSerializable(ARG_PATH_URL);
            vipOrder = (VipOrder) bundle.getSerializable(ARG_ORDER_DETAIL);
            pageTitle = bundle.getString(ARG_PAGE_TITLE);
            scene = bundle.getInt(ARG_SCENE);
            if (commonAddress != null) {
                startAddress = commonAddress.getStart();
                lastEndAddress = commonAddress.getTheLastEnd();
                endAddress = commonAddress.getEnd();
                originalEnd = commonAddress.getEnd();
                originalLastEnd = commonAddress.getTheLastEnd();
                source = commonAddress.getSource();
                orderType = commonAddress.getOrderType();
                currentTitle = "";
                orderNo = commonAddress.getOrderNo();
                arrived = commonAddress.isArrived();
                // The order detail is only fetched for an END-mode page that has not arrived and
                // whose order has at least one midway entry; the answer comes back through
                // updateMidwayStatus.
                if (source == ADDRESS_TYPE_END && !arrived && vipOrder.getCustomerMidwayDTOS() != null && !(vipOrder.getCustomerMidwayDTOS().size() == 0)) {
                    presenter.queryOrderDetail(orderNo);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_fra_add_address;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false));
    }


    @Override
    protected View[] getClickableViews() {
        return new View[]{
                submitButton, backIcon, rightText, startAddressLayout,
                endTwoAddressText, endAddressText, serviceEndTwoText,
                deleteTwoIcon, deleteOneIcon, startEndChangeView
        };
    }

    /**
     * Needs commonAddress and startAddress to be non-null, because both are used without checks
     * after the views are bound.
     */
    @Override
    protected void initViews() {
        titleText = findView(R.id.tv_customer_title);
        backIcon = findView(R.id.iv_customer_back);
        rightText = findView(R.id.tv_customer_right);

        startAddressLayout = findView(R.id.ll_customer_start_address);
        startAddressText = findView(R.id.tv_strart_info);
        startArrow = findView(R.id.iv_start_arrow);

        startWarnView = findView(R.id.tv_start_warn);

        grayTwoLine = findView(R.id.v_gray_two_line);
        endTwoLayout = findView(R.id.ll_customer_end_two_address);
        endTwoArrow = findView(R.id.iv_all_end1_arrow);
        endTwoAddressText = findView(R.id.tv_end_two_address);

        endAddressText = findView(R.id.tv_end_address);

        submitButton = findView(R.id.tv_add_addres);

        startEndChangeView = findView(R.id.fl_start_end_change);
        confirmContainer = findView(R.id.ll_confirm_address_container);

        deleteOneIcon = findView(R.id.iv_delete_one);
        deleteTwoIcon = findView(R.id.iv_delete_two);

        currentAddressLayout = findView(R.id.ll_customer_current_address);
        currentInfoText = findView(R.id.tv_current_info);

        endContainer = findView(R.id.ll_all_end_container);

        serviceEndLayout = findView(R.id.ll_customer_service_end_address);
        serviceEndText = findView(R.id.tv_service_end_info);

        serviceEndTwoLayout = findView(R.id.ll_customer_service_end_two_address);
        serviceEndTwoText = findView(R.id.tv_service_end_two_address);
        serviceGrayLine = findView(R.id.v_service_gray_line);
        locationGrayLine = findView(R.id.v_location_gray_line);
        endArrow = findView(R.id.iv_all_end1);

        initTitleBar();
        refreshAddressViews();
        // The car's position is only reverse-geocoded when both coordinates are non-zero, so a
        // zero latitude or longitude skips the lookup.
        if (commonAddress.getCarLng() != 0 && commonAddress.getCarLat() != 0) {
            loadCarAddress(commonAddress.getCarLat(), commonAddress.getCarLng());
        }
        presenter.queryCityConfig(startAddress.getCityCode(), scene);
    }

    /**
     * Only the first midway entry is inspected. A null or empty list leaves midwayStatus
     * unchanged, and a status of 2 switches the page into the arrived layout.
     */
    @Override
    public void updateMidwayStatus(VipOrder order) {
        List<ServiceMidAddress> addressInfoList = order.getCustomerMidwayDTOS();
        if (addressInfoList == null || addressInfoList.size() == 0) {
            return;
        }
        ServiceMidAddress address = addressInfoList.get(0);
        midwayStatus = address.getStatus();
        if (midwayStatus == 2) {
            arrived = true;
            refreshAddressViews();
        }
    }

    /**
     * The button shows only if the order type allows adding, the scene is not 13, and no second
     * destination exists yet. For example, scene 13 hides it even when the trip has one end.
     */
    @Override
    public void updateSubmitButton() {
        boolean isOrderType = OrderTypeHelper.canAddAddress(commonAddress.getOrderType());
        boolean purpose = true;
        if (scene == 13 || lastEndAddress != null) {
            purpose = false;
        }
        submitButton.setVisibility(isOrderType && purpose ? View.VISIBLE : View.GONE);
    }

    private void refreshAddressViews() {
        // Hidden first; every handled case shows it again through refreshStartEndViews, so an
        // unhandled source leaves it hidden.
        sg(confirmContainer);
        switch (source) {
            // The start row stays editable, with the black text and the arrow.
            case ADDRESS_TYPE_START:
                sg(startWarnView);
                startAddressLayout.setEnabled(true);
                startAddressText.setTextColor(ContextCompat.getColor(AppContext.context, R.color.common_travel_black));
                sv(startArrow);
                refreshStartEndViews();
                break;
            // The start row is locked and grey with a warning shown; the later setTextColor call
            // is the one that takes effect.
            case ADDRESS_TYPE_CAR:
                sv(startWarnView);
                startAddressLayout.setEnabled(false);
                startAddressText.setTextColor(ContextCompat.getColor(AppContext.context, R.color.common_travel_gray));
                startAddressText.setTextColor(ContextCompat.getColor(AppContext.context, R.color.common_travel_gray_three));
                sg(startArrow);
                refreshStartEndViews();
                break;
            case ADDRESS_TYPE_END:
                sv(startWarnView, currentAddressLayout, locationGrayLine, endContainer);
                sg(serviceEndLayout, serviceEndTwoLayout, serviceGrayLine);
                currentInfoText.setText(currentTitle);
                startAddressLayout.setEnabled(false);
                startAddressText.setTextColor(ContextCompat.getColor(AppContext.context, R.color.common_travel_gray));
                startAddressText.setTextColor(ContextCompat.getColor(AppContext.context, R.color.common_travel_gray_three));
                sg(startArrow);
                refreshStartEndViews();
                // After refreshStartEndViews has run, the arrived branch overrides its visibility.
                // It hides the editable destinations and the submit button and shows read-only
                // service rows instead.
                if (arrived) {
                    sv(serviceEndLayout, serviceEndTwoLayout, serviceGrayLine, locationGrayLine);
                    sg(endContainer, submitButton);
                    serviceEndText.setText(endAddress.getTitle());
                    if (lastEndAddress != null) {
                        serviceEndTwoText.setText(lastEndAddress.getTitle());
                    } else {
                        // With a single destination, updateSubmitVisibility may show the submit
                        // button again after it was hidden above.
                        updateSubmitVisibility();
                        sg(serviceEndTwoLayout);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike updateSubmitButton, this requires the scene to be exactly 1, not merely different
     * from 13.
     */
    private void updateSubmitVisibility() {
        if (OrderTypeHelper.canAddAddress(commonAddress.getOrderType()) && scene == 1) {
            sv(submitButton);
        } else {
            sg(submitButton);
        }
    }

    /**
     * Needs both startAddress and endAddress to be non-null. With one destination, the swap,
     * delete and second-row views are hidden. With two, the submit button is hidden, which caps
     * the trip at two destinations.
     */
    private void refreshStartEndViews() {
        sv(confirmContainer);
        startAddressText.setText(startAddress.getTitle());
        endAddressText.setText(endAddress.getTitle());
        if (lastEndAddress == null) {
            endArrow.setImageResource(R.mipmap.common_travel_loaction_end);
            sg(startEndChangeView, endTwoLayout, grayTwoLine, deleteOneIcon, deleteTwoIcon);
            updateSubmitVisibility();
            sv(endTwoArrow);
        } else {
            endArrow.setImageResource(R.mipmap.common_travel_loaction_end1);
            endTwoAddressText.setText(lastEndAddress.getTitle());
            sv(startEndChangeView, endTwoLayout, grayTwoLine, deleteOneIcon, deleteTwoIcon);
            sg(submitButton, endTwoArrow);
        }
    }

    private void initTitleBar() {
        titleText.setText(pageTitle);
        rightText.setText(R.string.common_travel_confirm);
        sv(rightText);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_customer_back) {
            pop();
            SendDataUtil.click("", null, getTrackMap());
        } else if (v.getId() == R.id.tv_customer_right) {
            SendDataUtil.click("", null, getTrackMap());
            // The conflict check runs before anything is submitted; a non-empty message only shows
            // a dialog and keeps the page open.
            String conflictTip = checkAddressConflict();
            if (!TextUtils.isEmpty(conflictTip)) {
                DialogUtil.showSingle(getActivity(), conflictTip, getString(R.string.common_travel_got_it), null);
            } else {
                // A start-type page hands its result straight back to the caller; every other
                // source confirms through the presenter with the current midway status.
                if (source == ADDRESS_TYPE_START) {
                    returnResult();
                } else {
                    presenter.confirmAddress(startAddress, endAddress, lastEndAddress, orderNo, orderType, midwayStatus);
                }
            }
        } else if (v.getId() == R.id.tv_add_addres || v.getId() == R.id.ll_customer_start_address || v.getId() == R.id.tv_end_address
                || v.getId() == R.id.tv_end_two_address || v.getId() == R.id.tv_service_end_two_address) {
            if (v.getId() == R.id.tv_add_addres) {
                SendDataUtil.click("", null, getTrackMap());
            }
            // Computed before the possible reverse geocode, because the callback reads the
            // requestCode field later.
            requestCode = getRequestCodeForView(v.getId());
            // If the start has no city name, it is reverse-geocoded first so the search can carry
            // the city. The search starts whether or not that lookup succeeds (rCode 1000 is
            // treated as success), only without the city name on failure.
            if (startAddress != null && TextUtils.isEmpty(startAddress.getCityName())) {
                RegeoHelper.regeocode(getContext(), new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLonPoint, int rCode) {
                        if (rCode == 1000) {
                            AddressInfo address = AddressInfo.copy(caocaoAddressInfo);
                            startAddress.setCityName(address.getCityName());
                            AddressPageHelper.startSearch(AddAddressFragment.this, startAddress, orderType, requestCode);
                        } else {
                            AddressPageHelper.startSearch(AddAddressFragment.this, startAddress, orderType, requestCode);
                        }
                    }
                });
            } else {
                AddressPageHelper.startSearch(AddAddressFragment.this, startAddress, orderType, requestCode);
                //埋点点击时上送终点类型
                if (v.getId() == R.id.tv_end_address || v.getId() == R.id.tv_end_two_address || v.getId() == R.id.tv_service_end_two_address) {
                    HashMap map = getTrackMap();
                    map.put("destinationType", v.getId() == R.id.tv_end_address ? "1" : "2");
                    TrackUtil.trackClick("", null, map);
                }
            }
        } else if (v.getId() == R.id.iv_delete_one) {
            // Deleting the first destination promotes the second into its place. With no second
            // destination nothing happens, and refreshStartEndViews hides this icon in that case
            // anyway.
            if (lastEndAddress != null) {
                endAddress = lastEndAddress;
                lastEndAddress = null;
                refreshAddressViews();
                trackClick();
            }
        } else if (v.getId() == R.id.iv_delete_two) {
            lastEndAddress = null;
            refreshAddressViews();
            trackClick();
        } else if (v.getId() == R.id.fl_start_end_change) {
            // Swaps the two destinations. The swap control is only visible when lastEndAddress is
            // set, so endAddress is not made null through it.
            AddressInfo temp = lastEndAddress;
            lastEndAddress = endAddress;
            endAddress = temp;
            refreshAddressViews();
            SendDataUtil.click("", null, getTrackMap());
        }
    }

    private void trackClick() {
        SendDataUtil.click("", null, getTrackMap());
    }

    /**
     * Returns a message to show, or null when the route is acceptable. Start against first end is
     * checked before first end against second end, and the start is never compared with the second
     * end.
     */
    private String checkAddressConflict() {
        if (lastEndAddress != null) {
            boolean startEndConflict = AddressUtils.isSamePosition(startAddress, endAddress);
            boolean endLastEndConflict = AddressUtils.isSamePosition(endAddress, lastEndAddress);
            if (startEndConflict) {
                return "起终点不可重合";
            } else if (endLastEndConflict) {
                return "相邻终点不可重合";
            }
            return null;
        }
        return AddressUtils.isSamePosition(startAddress, endAddress) ? "起终点不可重合" : null;
    }

    private void loadCarAddress(double lat, double lng) {
        RegeoHelper.regeocode(getContext(), new CaocaoLatLng(lat, lng), new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLonPoint, int rCode) {
                // Any code other than 1000 only records the code in a tracking event. On success,
                // the resolved address is written to the label, to currentTitle and to
                // commonAddress.
                if (rCode != 1000) {
                    HashMap map = new HashMap(1);
                    map.put("Error", rCode + "");
                    SendDataUtil.show("", "", null, null, map);
                } else {
                    AddressInfo addressInfo = AddressInfo.copy(caocaoAddressInfo);
                    currentTitle = addressInfo.getTitle();
                    currentInfoText.setText(addressInfo.getTitle());
                    commonAddress.setCarPosition(addressInfo);
                }
            }
        });
    }

    /**
     * Builds a new CommonAddAddress holding only the three addresses and returns it with code -1,
     * the value onFragmentResult accepts. It pops only while this fragment is on top.
     */
    private void returnResult() {
        Bundle data = new Bundle();
        CommonAddAddress address = new CommonAddAddress();
        address.setStart(startAddress).setEnd(endAddress).setTheLastEnd(lastEndAddress);
        data.putSerializable(ARG_ADDRESS, address);
        setFragmentResult(-1, data);
        if (getTopFragment() == this) {
            pop();
        }
    }

    /**
     * An update source of 4 returns the addresses to the caller. Any other value writes the edits
     * and a change flag into commonAddress and replaces this page with UpdateEndAddressFragment.
     */
    public void goUpdateEndAddress() {

        if (commonAddress.getUpdateSource() == 4) {
            returnResult();
        } else {
            commonAddress.setStart(startAddress);
            commonAddress.setEnd(endAddress);
            commonAddress.setTheLastEnd(lastEndAddress);
            commonAddress.setHasChange(hasAddressChanged());
            startWithPop(UpdateEndAddressFragment.newInstance(commonAddress, vipOrder, scene, pathUrl));
        }
    }

    /**
     * A destination counts as changed when it is more than 5 away from its original by
     * AddressUtils.calculateDistance. Adding or removing the second destination also counts,
     * whatever the distance. For example, a first end moved 3 away with a newly added second end
     * returns true through the last check.
     */
    private boolean hasAddressChanged() {
        boolean hasChanged = false;
        if (endAddress != null && originalEnd != null && AddressUtils.calculateDistance(new CaocaoLatLng(originalEnd.getLat(), originalEnd.getLng()),
                new CaocaoLatLng(endAddress.getLat(), endAddress.getLng())) > 5) {

            hasChanged = true;
        }

        if (!hasChanged && lastEndAddress != null && originalLastEnd != null &&
                AddressUtils.calculateDistance(new CaocaoLatLng(originalLastEnd.getLat(), originalLastEnd.getLng()),
                        new CaocaoLatLng(lastEndAddress.getLat(), lastEndAddress.getLng())) > 5) {
            hasChanged = true;
        }

        // Compares only whether the second destination is present or not, so it catches additions
        // and removals the distance checks skip because of their null guards.
        if ((originalLastEnd == null && lastEndAddress != null) ||
                (originalLastEnd != null && lastEndAddress == null)) {
            hasChanged = true;
        }

        return hasChanged;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Results other than -1 (cancelled or failed) leave the route untouched.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode) {
            // A new start may be in another city, so the city configuration is queried again.
            case 4097:
                startAddress = (AddressInfo) data.get("resultAddress");
                refreshAddressViews();
                presenter.queryCityConfig(startAddress.getCityCode(), scene);
                break;
            case 4098:
                endAddress = (AddressInfo) data.get("resultAddress");
                refreshAddressViews();
                break;
            // The add request fills the first destination if it is empty, and otherwise sets the
            // second, replacing any second destination already there.
            case 4099:
                AddressInfo addressInfo = (AddressInfo) data.get("resultAddress");
                if (endAddress == null) {
                    endAddress = addressInfo;
                } else {
                    lastEndAddress = addressInfo;
                }
                refreshAddressViews();
                break;
            default:
                break;
        }
    }


    /**
     * Maps the tapped row to the request code that onFragmentResult switches on. Any other id
     * gives 0, which matches no case there and is ignored.
     */
    private int getRequestCodeForView(int viewId) {
        int requestCode = 0;
        if (viewId == R.id.tv_strart_info || viewId == R.id.ll_customer_start_address) {
            requestCode = 4097;
        } else if (viewId == R.id.tv_end_address) {
            requestCode = 4098;
        } else if (viewId == R.id.tv_end_two_address || viewId == R.id.tv_service_end_two_address
                || viewId == R.id.tv_add_addres) {
            requestCode = 4099;
        }
        return requestCode;
    }

    @Override
    protected BasePresenter initPresenter() {
        // Kept in a field as well as returned, because the click and lifecycle code calls it
        // directly.
        presenter = new AddressPresenter(this, pathUrl);
        return presenter;
    }


    /**
     * Always consumes the back press, and pops only when this fragment is on top.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (getTopFragment() == this) {
            pop();
        }
        return true;
    }

    /**
     * Adds order fields only when an order is present. The string concatenation turns null values
     * into the text "null".
     */
    private HashMap getTrackMap() {
        HashMap map = SendDataUtil.getCustomMap();
        if (vipOrder != null) {
            map.put("order", vipOrder.getOrderNo() + "");
            map.put("order_type", vipOrder.getOrderType() + "");
            map.put("order_status", vipOrder.getOrderStatus() + "");
        }
        return map;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference set by newInstance when this fragment is destroyed.
        instance = null;
    }

}
