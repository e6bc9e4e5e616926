/*
 * Edits a trip's start, its end and an optional further destination held in lastEnd, then either
 * hands the result back to the caller or submits it as an order change. onCreate unpacks the
 * arguments built by newInstance into start, end, lastEnd, source and arrived, so it must run
 * before initViews, which reads addAddress. Clicks open the search screen through SearchLauncher,
 * onActivityResult merges the picked points into those fields, and refreshViews redraws the layout
 * for the current source. Confirming validates with checkAddress, then returns a fragment result
 * for source 1 or passes the addresses to AddressPresenter.updateAddress.
 */
package cn.belvivo.common.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.search.AddressRules;
import cn.belvivo.common.search.GeoSearchHelper;
import cn.belvivo.common.search.SearchLauncher;
import cn.belvivo.common.address.fragment.order.UpdateAddressFragment;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.model.order.OrderMidwayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.util.TravelSpUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;

import java.util.HashMap;
import java.util.List;

/**
 * 地址选择
 */
public class AddressFragment extends BaseMapFragment implements BaseView {
    /**
     * Created in onCreate only when arguments are present; the confirm path calls it for every
     * source other than 1.
     */
    private AddressPresenter presenter;

    /**
     * Comes from the arguments or later from setOrder and may be null, in which case tracking
     * reads addAddress instead.
     */
    private VipOrder order;

    private CommonAddAddress addAddress;// 初始状态中需要修改的地址

    private AddressInfo start;
    private AddressInfo end;
    private AddressInfo lastEnd;// 相邻终点

    private TextView titleText;
    private ImageView backIcon;
    private CustomLoadingButton confirmButton;
    private View startAddressLayout;

    private TextView startInfoText;// 起点的具体信息
    private View startWarnView;

    private View twoLineDivider;

    private View endTwoLayout;
    private TextView endTwoText;

    private TextView endText;
    private TextView addAddressIcon;
    private View changeView;
    private View confirmContainer;

    private ImageView deleteOneImage;
    private ImageView deleteTwoImage;

    private View currentAddressLayout;

    private TextView currentInfoText;

    private View endContainer;

    private View serviceEndLayout;
    private TextView serviceEndText;

    private View serviceEndTwoLayout;
    private TextView serviceEndTwoText;

    private View serviceDivider;
    private View locationDivider;


    private ImageView endIcon;// 终点之一的icon,无相邻时是新终点，有相邻时为重置
    private TextView wayPointTipText;

    /**
     * Selects the layout in refreshViews: 1 keeps the start editable, 2 locks it, and 3 also adds
     * the car position and, once arrived, the service destination rows; any other value leaves the
     * views as inflated.
     */
    private int source;
    /**
     * Starts as 当前位置 in onCreate and is replaced by the reverse-geocoded title of the car
     * position.
     */
    private String currentAddressText;

    private int bizNo;
    private int orderType;
    private String orderNo;

    private PathUrl pathUrl;

    /**
     * When true, the first destination counts as reached, so search results and the search screen
     * target lastEnd while end stays fixed; setOrder can switch it on, but nothing here switches
     * it off.
     */
    private boolean arrived;

    /**
     * Baseline captured in onCreate and compared by hasAddressChanged.
     */
    private AddressInfo initialEnd;
    private AddressInfo initialLastEnd;

    private View closeView;

    /**
     * Arrive status of the first midway entry; 0 when there is no order, no midway list or no first entry.
     * setOrder treats 2 as arrived.
     */
    private int getArriveStatus2() {
        if (order == null) {
            return 0;
        }
        List<OrderMidwayInfo> orderMidwayInfoList = order.getCustomerMidwayDTOS();
        if (orderMidwayInfoList == null || orderMidwayInfoList.size() == 0 || orderMidwayInfoList.get(0) == null) {
            return 0;
        }
        return orderMidwayInfoList.get(0).getArriveStatus();
    }

    /**
     * Reports a change when end or lastEnd has moved more than 5 units of MapHelper.distance from
     * its initial point, or when lastEnd was added or removed. A moved end is detected only when
     * both end and initialEnd exist. Example: end moved by 3 with lastEnd unchanged gives false,
     * while initialLastEnd null and lastEnd now set gives true whatever the distances.
     */
    private boolean hasAddressChanged() {
        boolean changed = false;
        if (end != null && initialEnd != null) {
            double distance = MapHelper.distance(new CaocaoLatLng(initialEnd.getLat(), initialEnd.getLng()), new CaocaoLatLng(end.getLat(), end.getLng()));
            if (distance > 5) {
                changed = true;
            }
        }
        if (!changed && lastEnd != null && initialLastEnd != null) {
            double distance = MapHelper.distance(new CaocaoLatLng(initialLastEnd.getLat(), initialLastEnd.getLng()), new CaocaoLatLng(lastEnd.getLat(), lastEnd.getLng()));
            if (distance > 5) {
                changed = true;
            }
        }

        // Adding or removing the second destination counts even when no distance could be
        // compared.
        if (initialLastEnd == null && lastEnd != null) {
            changed = true;
        }
        if (initialLastEnd != null && lastEnd == null) {
            changed = true;
        }
        return changed;
    }

    /**
     * Fills the start and end labels and switches between the one-destination and two-destination
     * layouts. start must be non-null because its title is read unconditionally. Without lastEnd,
     * the new-destination icon is used and refreshAddAddressWarn decides the add controls; with
     * lastEnd, the swap, delete and second-row views go to sv and the add controls to sg.
     */
    private void refreshEndViews() {
        sv(confirmContainer);
        startInfoText.setText(start.getTitle());
        if (end != null) {
            endText.setText(end.getTitle());
        }
        if (lastEnd == null) {
            endIcon.setImageResource(R.drawable.common_travel_mian_icon_input_end_new);
            sg(changeView, endTwoLayout, twoLineDivider, deleteOneImage, deleteTwoImage, wayPointTipText);
            refreshAddAddressWarn();
        } else {
            endTwoText.setText(lastEnd.getTitle());
            sv(changeView, endTwoLayout, twoLineDivider, deleteOneImage, deleteTwoImage, wayPointTipText);
            endIcon.setImageResource(R.drawable.common_travel_modify_middle_address_icon);
            sg(addAddressIcon, closeView);
        }
    }

    private void refreshViews() {
        // confirmContainer goes to sg here and back to sv inside refreshEndViews for sources 1 to
        // 3, so any other source leaves it in the sg state.
        sg(confirmContainer);
        switch (source) {
            case 1:
                // Source 1 keeps the start row clickable and black.
                sg(startWarnView);
                startAddressLayout.setEnabled(true);
                startInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_black));
                refreshEndViews();
                break;
            case 2:
                // Source 2 shows the start warning and locks the start row in gray.
                sv(startWarnView);
                startAddressLayout.setEnabled(false);
                startInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_gray));

                refreshEndViews();
                break;
            case 3:
                // Source 3 adds the current-position row; once arrived, the end container gives
                // way to read-only service rows, which need end to be non-null.
                sv(startWarnView, currentAddressLayout, locationDivider, endContainer);
                sg(serviceEndLayout, serviceEndTwoLayout, serviceDivider);
                currentInfoText.setText(currentAddressText);
                startAddressLayout.setEnabled(false);
                startInfoText.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_gray));
                refreshEndViews();

                if (arrived) {
                    sv(serviceEndLayout, serviceEndTwoLayout, serviceDivider, locationDivider);
                    sg(endContainer, addAddressIcon);
                    serviceEndText.setText(end.getTitle());
                    if (lastEnd != null) {
                        serviceEndTwoText.setText(lastEnd.getTitle());
                    } else {
                        // With no second destination after arrival, the add-address controls are
                        // recomputed and the empty second service row goes to sg.
                        refreshAddAddressWarn();
                        sg(serviceEndTwoLayout);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decides from AddressRules.isAllowed, using the order type, bizNo and the multi-destination
     * flag, whether the add-address icon is offered. closeView joins it only while the stored
     * sp_show_add_address_warn value reads -1; the value is then committed as 1, so later calls no
     * longer pass closeView to sv.
     */
    private void refreshAddAddressWarn() {
        boolean isShow = AddressRules.isAllowed(addAddress.getOrderType(), bizNo, addAddress.isAllowMultiDestModify());
        if (isShow) {
            sv(addAddressIcon);
            if (TravelSpUtil.getInt2("sp_show_add_address_warn") == -1) {
                sv(closeView);
            }
            TravelSpUtil.putCommit("sp_show_add_address_warn", 1);
        } else {
            sg(addAddressIcon, closeView);
        }
    }

    private PathUrl getPathUrl() {
        return addAddress.getPathUrl();
    }

    /**
     * The argument keys written here are the ones onCreate reads back.
     */
    public static AddressFragment newInstance(CommonAddAddress address, VipOrder order, int bizNo) {
        AddressFragment addressFragment = new AddressFragment();
        Bundle args = new Bundle();
        args.putSerializable("ADDRESS_ADD", address);
        args.putSerializable("ORDER_DETAIL", order);
        args.putInt("biz_no", bizNo);
        addressFragment.setArguments(args);
        return addressFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_fra_add_address;
    }

    @Override
    protected AddressPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findView(R.id.tv_title);
        backIcon = (ImageView) findView(R.id.iv_back);
        confirmButton = (CustomLoadingButton) findView(R.id.ux_confirm_btn);
        startAddressLayout = findView(R.id.ll_customer_start_address);
        startInfoText = (TextView) findView(R.id.tv_strart_info);
        startWarnView = findView(R.id.tv_start_warn);
        twoLineDivider = findView(R.id.v_gray_two_line);
        endTwoLayout = findView(R.id.ll_customer_end_two_address);
        endTwoText = (TextView) findView(R.id.tv_end_two_address);

        endText = (TextView) findView(R.id.tv_end_address);
        addAddressIcon = (TextView) findView(R.id.iv_add_address);
        changeView = findView(R.id.fl_start_end_change);
        confirmContainer = findView(R.id.ll_confirm_address_container);

        deleteOneImage = (ImageView) findView(R.id.iv_delete_one);
        deleteTwoImage = (ImageView) findView(R.id.iv_delete_two);

        currentAddressLayout = findView(R.id.ll_customer_current_address);
        currentInfoText = (TextView) findView(R.id.tv_current_info);
        endContainer = findView(R.id.ll_all_end_container);

        serviceEndLayout = findView(R.id.ll_customer_service_end_address);
        serviceEndText = (TextView) findView(R.id.tv_service_end_info);
        serviceEndTwoLayout = findView(R.id.ll_customer_service_end_two_address);
        serviceEndTwoText = (TextView) findView(R.id.tv_service_end_two_address);

        serviceDivider = findView(R.id.v_service_gray_line);
        locationDivider = findView(R.id.v_location_gray_line);
        endIcon = (ImageView) findView(R.id.iv_all_end1);
        wayPointTipText = (TextView) findView(R.id.tv_way_point_tip);
        closeView = findView(R.id.ll_right_close);
        // Runs after every view is bound because refreshViews touches most of them.
        refreshViews();
        // The car position is looked up only when both coordinates are nonzero; a 0 in either
        // skips the lookup and the placeholder text stays.
        if (addAddress.getCarLng() != 0d && addAddress.getCarLat() != 0d) {
            reverseGeocode(addAddress.getCarLat(), addAddress.getCarLng());
        }
        HashMap hashMap = buildTrackParams();
        // firstpoint is 1 when the first destination is already reached, else 0.
        hashMap.put("firstpoint", arrived ? "1" : "0");
        TrackUtil2.trackCustom("F040032", null, hashMap);

        // Runs after refreshViews, so its add-address decision is the last one applied; with
        // lastEnd set it changes nothing.
        updateAddAddressVisibility();
    }

    /**
     * Source 4 skips all copying and returns the current addresses directly. Otherwise the edited
     * points, the change flag and arrival are written into addAddress, and popSelf runs before
     * start so that UpdateAddressFragment follows this fragment rather than stacking on it.
     */
    public void confirmAddress() {
        if (addAddress.getUpdateSource() == 4) {
            finishWithResult();
            return;
        }
        addAddress.setStart(start);
        addAddress.setEnd(end);
        addAddress.setTheLastEnd(lastEnd);
        addAddress.setHasChange(hasAddressChanged());
        addAddress.setArrived(arrived);
        UpdateAddressFragment fragment = UpdateAddressFragment.newInstance(addAddress, order, bizNo, pathUrl);
        popSelf();
        start(fragment);
    }


    /**
     * Code 1000 counts as success; any other code is tracked under F037501 with the code in the
     * Error value and leaves the current-position text unchanged. On success the title feeds both
     * currentAddressText, which refreshViews writes for source 3, and the label, and the address
     * becomes the car position in addAddress.
     */
    private void reverseGeocode(double latitude, double longitude) {
        GeoSearchHelper.regeocode(getContext(), new CaocaoLatLng(latitude, longitude), new CaocaoOnRegeoListener() {

            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int code) {

                if (code != 1000) {
                    HashMap<String, String> paramsMap = new HashMap<>(1);
                    paramsMap.put("Error", "逆地理失败code:" + code);
                    TrackUtil2.trackCustom("F037501", null, paramsMap);
                    return;
                }

                AddressInfo info = AddressInfo.copy(addressInfo);
                currentAddressText = info.getTitle();
                currentInfoText.setText(info.getTitle());
                addAddress.setCarPosition(info);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HashMap<AddressConfig.Type, AddressInfo> map = SearchManager.getSearchResult(requestCode, resultCode, data);
        // A null map leaves every point as it was.
        if (map == null) {
            return;
        }
        AddressInfo startInfo = map.get(AddressConfig.Type.START);
        AddressInfo middleInfo = map.get(AddressConfig.Type.MIDDLE);
        AddressInfo endInfo = map.get(AddressConfig.Type.END);

        // Middle and end go through PoiSelector(true), start through the default selector; a null
        // start keeps the current one.
        AddressInfo start = new PoiSelector().selectPoi(startInfo);
        AddressInfo middle = new PoiSelector(true).selectPoi(middleInfo);
        AddressInfo end = new PoiSelector(true).selectPoi(endInfo);
        if (start != null) {
            this.start = start;
        }
        // After arrival the end result always goes to lastEnd, even when it is null, and end is
        // left alone.
        if (arrived) {
            lastEnd = end;
        } else if (middle == null) {
            // 取消相邻终点设置终点数据，否则不设置
            if (end != null) {
                this.end = end;
                this.lastEnd = null;
            }
        } else {
            // A middle point shifts into end and the end result becomes the second destination.
            // Example: picking middle M and end E gives end=M, lastEnd=E; picking only E without a
            // middle gives end=E, lastEnd=null.
            this.end = middle;
            this.lastEnd = end;
        }
        refreshViews();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Always consumes the back press; when another fragment is on top, the press is consumed
        // without a pop.
        if (getTopFragment() == this) {
            pop();
        }
        return true;
    }

    @Override
    protected View[] getClickViews() {
        return new View[]{addAddressIcon, backIcon, confirmButton, startAddressLayout, endTwoText,
                endText, serviceEndTwoText, deleteTwoImage, deleteOneImage, changeView, closeView};
    }

    /**
     * Returns only start, end and lastEnd in a fresh CommonAddAddress under ADDRESS_ADD with
     * result code -1, the same value as Activity.RESULT_OK, and pops only if this fragment is on
     * top.
     */
    private void finishWithResult() {
        Bundle bundle = new Bundle();
        CommonAddAddress commonAddAddress = new CommonAddAddress();
        commonAddAddress.setStart(start).setEnd(end).setTheLastEnd(lastEnd);
        bundle.putSerializable("ADDRESS_ADD", commonAddAddress);
        setFragmentResult(-1, bundle);
        if (getTopFragment() == this) {
            pop();
        }
    }

    /**
     * @return 地址是否有效的错误提示
     */
    private String checkAddress() {
        // start versus end is checked on both paths, and with a second destination end versus
        // lastEnd as well. The first match wins, so a coinciding start and end reports 起终点不可重合
        // even if end and lastEnd also coincide.
        if (lastEnd != null) {
            boolean b1 = MapHelper.isSameAddress(start, end);
            boolean b2 = MapHelper.isSameAddress(end, lastEnd);
            if (b1) {
                return "起终点不可重合";
            } else if (b2) {
                return "相邻终点不可重合";
            }
        }
        if (MapHelper.isSameAddress(start, end)) {
            return "起终点不可重合";
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            pop();
            TrackUtil2.trackClick("F040037", null, buildTrackParams());
        } else if (v.getId() == R.id.ux_confirm_btn) {
            TrackUtil2.trackClick("F040036", null, buildTrackParams());
            // onCreate blanks end's title when the order hides its end location, so an empty title
            // here means no new destination was picked since; confirming is refused with a toast.
            if (end != null && TextUtils.isEmpty(end.getTitle()) && order != null && order.getExtInfo() != null && order.getExtInfo().isHideEndLocation()) {
                ToastUtil.showMessage("请添加目的地后用车");
                return;
            }
            // A validation message shows a single-button dialog and stops before anything is
            // returned or sent.
            String hint = checkAddress();
            if (!TextUtils.isEmpty(hint)) {
                DialogUtil.showSingle(getActivity(), hint, getString(R.string.common_travel_got_it), null);
                return;
            }
            // Source 1 only returns the points to the caller; other sources submit them together
            // with the first midway entry's arrive status.
            if (source == 1) {
                finishWithResult();
                return;
            }
            // 地址修改
            presenter.updateAddress(start, end, lastEnd, orderNo, orderType, getArriveStatus2());
        } else if (v.getId() == R.id.iv_add_address || v.getId() == R.id.ll_customer_start_address || v.getId() == R.id.tv_end_address
                || v.getId() == R.id.tv_end_two_address || v.getId() == R.id.tv_service_end_two_address) {
            if (v.getId() == R.id.iv_add_address) {
                TrackUtil2.trackClick("F040033", null, buildTrackParams());
            }
            // Type 1 edits the start, 2 the end and 3 the second destination, chosen from the
            // clicked view.
            final int addressType = getAddressType(v.getId());
            // A start without a city name is reverse-geocoded first and the city copied onto it;
            // the search opens from the callback even when the lookup fails, with the city still
            // empty.
            if (start != null && TextUtils.isEmpty(start.getCityName())) {
                GeoSearchHelper.regeocode(getContext(), new CaocaoLatLng(start.getLat(), start.getLng()), new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int code) {
                        boolean pointShow = AddressRules.isAllowed(addAddress.getOrderType(), bizNo, addAddress.isAllowMultiDestModify());
                        if (code == 1000) {
                            AddressInfo info = AddressInfo.copy(addressInfo);
                            start.setCityName(info.getCityName());
                        }
                        // After arrival, the search gets lastEnd as its end, no middle point and
                        // no add option; before arrival, end, lastEnd and the rules decide. The
                        // last argument is true only for the add icon.
                        SearchLauncher.launchSearch(AddressFragment.this, addressType, bizNo, addAddress.getOrderType(),
                                start, arrived ? lastEnd : end, arrived ? null : lastEnd, !arrived && pointShow, v.getId() == R.id.iv_add_address);
                    }
                });
            } else {
                // Same arguments as the callback path, used when the start already has a city.
                if (arrived) {
                    SearchLauncher.launchSearch(this, addressType, bizNo, addAddress.getOrderType(),
                            start, lastEnd, null, false, v.getId() == R.id.iv_add_address);
                } else {
                    boolean pointShow = AddressRules.isAllowed(addAddress.getOrderType(), bizNo, addAddress.isAllowMultiDestModify());
                    SearchLauncher.launchSearch(this, addressType, bizNo, addAddress.getOrderType(),
                            start, end, lastEnd, pointShow, v.getId() == R.id.iv_add_address);
                }
            }

        } else if (v.getId() == R.id.iv_delete_one) {
            // Removing the first destination promotes the second into end; with only one
            // destination nothing happens.
            if (lastEnd == null) {
                return;
            }
            end = lastEnd;
            lastEnd = null;
            refreshViews();

            trackAddressEvent();
        } else if (v.getId() == R.id.iv_delete_two) {
            // Drops only the second destination; end is kept.
            lastEnd = null;
            refreshViews();

            trackAddressEvent();
        } else if (v.getId() == R.id.fl_start_end_change) {
            // Swapping needs both destinations; for example, end A and lastEnd B become end B and
            // lastEnd A.
            if (lastEnd == null || end == null) {
                return;
            }
            AddressInfo temp = lastEnd;
            lastEnd = end;
            end = temp;
            refreshViews();
            TrackUtil2.trackClick("F040035", null, buildTrackParams());
        } else if (v.getId() == R.id.ll_right_close) {
            // Only closeView goes to sg; the add icon stays as it is.
            sg(closeView);
        }

    }

    private void trackAddressEvent() {
        // 埋点
        HashMap params = buildTrackParams();
        TrackUtil2.trackClick("F040034", null, params);
    }

    /**
     * Order fields come from the loaded order when present, else from addAddress; each value is
     * turned into text with + "", so any null value is sent as the text null.
     */
    private HashMap buildTrackParams() {
        HashMap params = new HashMap();
        if (order != null) {
            params.put("order", order.getOrderNo() + "");
            params.put("order_type", order.getOrderType() + "");
            params.put("order_status", order.getOrderStatus() + "");
        } else {
            params.put("order", addAddress.getOrderNo() + "");
            params.put("order_type", addAddress.getOrderType() + "");
            params.put("order_status", addAddress.getOrderStatus() + "");
        }

        return params;
    }

    private int getAddressType(int resId) {
        // Ids not matched below fall back to type 1, the start.
        int type = 1;
        if (resId == R.id.iv_add_address) {
            type = 3;
        } else if (resId == R.id.tv_strart_info || resId == R.id.ll_customer_start_address) {
            type = 1;
        } else if (resId == R.id.tv_end_address) {
            type = 2;
        } else if (resId == R.id.tv_end_two_address || resId == R.id.tv_service_end_two_address) {
            type = 3;
        }
        return type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizNo is read before super.onCreate so it is already set during the superclass call, and
        // it is read again afterwards.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bizNo = bundle.getInt("biz_no");
        }
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            addAddress = (CommonAddAddress) bundle.getSerializable("ADDRESS_ADD");
            order = (VipOrder) bundle.getSerializable("ORDER_DETAIL");
            bizNo = bundle.getInt("biz_no");
            // Must follow the assignment of addAddress because getPathUrl reads it.
            pathUrl = getPathUrl();
            presenter = new AddressPresenter(this, pathUrl);
            if (addAddress != null) {
                start = addAddress.getStart();
                lastEnd = addAddress.getTheLastEnd();
                end = addAddress.getEnd();
                initialEnd = addAddress.getEnd();
                initialLastEnd = addAddress.getTheLastEnd();
                source = addAddress.getSource();
                orderType = addAddress.getOrderType();
                currentAddressText = "当前位置";
                orderNo = addAddress.getOrderNo();
                arrived = addAddress.isArrived();
                // Because && binds tighter than ||, a missing order alone triggers the detail
                // request; otherwise it needs source 3, no arrival yet and a non-empty midway
                // list.
                if (order == null || source == 3 && !arrived && order.getCustomerMidwayDTOS() != null && order.getCustomerMidwayDTOS().size() != 0) {
                    presenter.showOrder(orderNo, bizNo);
                    Logger2.info("AddressFragment", "getOrderDetail");
                }

            }
            // For orders that hide the end location, the end title is blanked, which the confirm
            // check relies on.
            if (order != null && order.getExtInfo() != null && order.getExtInfo().isHideEndLocation() && end != null) {
                end.setTitle(null);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Stores an order delivered after creation; an arrive status of 2 on the first midway entry
     * marks arrival and redraws, while any other status leaves arrived as it was.
     */
    public void setOrder(VipOrder order) {
        this.order = order;
        if (getArriveStatus2() == 2) {
            arrived = true;
            refreshViews();
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        Logger2.info("AddressFragment", "AddressFragment onStart");
        // Without a stored user, the fragment removes itself each time it starts.
        if (UserPrefs.getUser() == null) {
            Logger2.info("AddressFragment", "AddressFragment pop");
            popSelf();
        }
    }

    /**
     * Applies the same rule as refreshAddAddressWarn, but only when there is no second
     * destination; with lastEnd set, the views are left unchanged.
     */
    public void updateAddAddressVisibility() {
        boolean pointShow = AddressRules.isAllowed(addAddress.getOrderType(), bizNo, addAddress.isAllowMultiDestModify());
        if (lastEnd != null) {
            pointShow = false;//已有中间点
        }
        if (lastEnd == null) {
            if (pointShow) {
                sv(addAddressIcon);
                if (TravelSpUtil.getInt2("sp_show_add_address_warn") == -1) {
                    sv(closeView);
                }
                TravelSpUtil.putCommit("sp_show_add_address_warn", 1);
            } else {
                sg(addAddressIcon, closeView);
            }
        }


    }
}
