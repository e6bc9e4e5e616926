/*
 * Lets the user review and edit a trip's start and end points, then either hands them back to the
 * caller or passes them on to an update screen. onCreate unpacks the CommonAddAddress, order and
 * biz number from the arguments into the start and end fields. initViews binds the views, draws
 * them for the entry source, and reverse-geocodes the car position when one is given. Tapping an
 * address row opens a search through SearchLauncher. The picked POIs come back in
 * onActivityResult, replace start or end, and trigger a redraw. Confirm rejects a start that
 * equals the end, then either returns the pair (source 1, or update source 4) or opens
 * UpdateAddressFragment.
 */
package cn.belvivo.external.address;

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
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.log.Logger2;

import cn.belvivo.R;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.model.CommonAddAddress;
import cn.belvivo.common.travel.model.PathUrl;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.util.TravelSpUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.external.address.remote.UpdateAddressFragment;
import cn.belvivo.external.address.search.OrderFilter;
import cn.belvivo.external.address.search.RegeoSearcher;
import cn.belvivo.external.address.search.SearchLauncher;
import cn.belvivo.external.model.ui.OrderInfo;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;

import java.util.HashMap;
import java.util.Map;

public class AddressFragment extends BaseAddressFragment implements BaseView {

    /**
     * Argument payload. Read in onCreate, written back with start, end and change flag in
     * submitAddress, and given the car position in requestCurrentAddress.
     */
    private CommonAddAddress addressParam;
    private OrderInfo orderInfo;
    private AddressPresenter presenter;
    private AddressInfo startAddress;//起点
    private AddressInfo endAddress;//终点1
    /**
     * Incoming end kept as the baseline for isLocationChanged, while endAddress may be replaced by
     * search results.
     */
    private AddressInfo originalEnd; //原始的终点
    private AddressInfo lastEnd;
    /**
     * Picks the branch in refreshViewState. It also decides whether confirm returns the pair
     * directly (1) or goes through submitAddress.
     */
    private int source;//点击入口
    private PathUrl pathUrl;
    private String orderNo;
    private int orderType;
    private int bizNo;
    /**
     * view
     */
    private TextView tvTitle;
    private ImageView ivBack;

    private CustomLoadingButton confirmButton;
    private View llStartAddress;
    private TextView tvStartInfo;
    private View tvStartWarn;
    private View vGrayTwoLine;
    private View llEndTwoAddress;
    private TextView tvEndTwoAddress;
    private TextView tvEndAddress;
    private TextView ivAddAddress;
    private View flStartEndChange;
    private View llConfirmAddressContainer;
    private ImageView ivDeleteOne;
    private ImageView ivDeleteTwo;
    private View llCurrentAddress;
    private TextView tvCurrentInfo;
    /**
     * Starts as a placeholder label and becomes the geocoded title on success, so later redraws in
     * refreshViewState show the latest text.
     */
    private String currentLocationText;
    private View llAllEndContainer;
    private View llServiceEndAddress;
    private TextView tvServiceEndInfo;
    private View llServiceEndTwoAddress;
    private TextView tvServiceEndTwoAddress;
    private View vServiceGrayLine;
    private View vLocationGrayLine;
    private ImageView ivAllEnd;
    private View llRightClose;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static AddressFragment newInstance(CommonAddAddress address, OrderInfo orderInfo, int bizNo){
        AddressFragment fragment = new AddressFragment();
        Bundle argument = new Bundle();
        argument.putSerializable("ADDRESS_ADD",address);
        argument.putSerializable("ORDER_DETAIL", orderInfo);
        argument.putInt("biz_no", bizNo);
        fragment.setArguments(argument);
        return fragment;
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
        tvTitle = (TextView) findView(R.id.tv_title);
        ivBack = (ImageView) findView(R.id.iv_back);
        confirmButton = (CustomLoadingButton) findView(R.id.ux_confirm_btn);
        llStartAddress = findView(R.id.ll_customer_start_address);
        tvStartInfo = (TextView) findView(R.id.tv_strart_info);
        tvStartWarn = findView(R.id.tv_start_warn);
        vGrayTwoLine = findView(R.id.v_gray_two_line);
        llEndTwoAddress = findView(R.id.ll_customer_end_two_address);
        tvEndTwoAddress = (TextView) findView(R.id.tv_end_two_address);
        tvEndAddress = (TextView) findView(R.id.tv_end_address);
        ivAddAddress = (TextView) findView(R.id.iv_add_address);
        flStartEndChange = findView(R.id.fl_start_end_change);
        llConfirmAddressContainer = findView(R.id.ll_confirm_address_container);
        ivDeleteOne = (ImageView) findView(R.id.iv_delete_one);
        ivDeleteTwo = (ImageView) findView(R.id.iv_delete_two);
        llCurrentAddress = findView(R.id.ll_customer_current_address);
        tvCurrentInfo = (TextView) findView(R.id.tv_current_info);
        llAllEndContainer = findView(R.id.ll_all_end_container);
        llServiceEndAddress = findView(R.id.ll_customer_service_end_address);
        tvServiceEndInfo = (TextView) findView(R.id.tv_service_end_info);
        llServiceEndTwoAddress = findView(R.id.ll_customer_service_end_two_address);
        tvServiceEndTwoAddress = (TextView) findView(R.id.tv_service_end_two_address);
        vServiceGrayLine = findView(R.id.v_service_gray_line);
        vLocationGrayLine = findView(R.id.v_location_gray_line);
        ivAllEnd = (ImageView) findView(R.id.iv_all_end1);
        llRightClose = findView(R.id.ll_right_close);
        // Runs only after every findView call, because it sets text, colors and enabled state on
        // these views.
        refreshViewState();
        // Reverse geocoding runs only when both car coordinates are nonzero; a zero on either axis
        // counts as no car position.
        if (addressParam.getCarLng() != 0 && addressParam.getCarLat() != 0) {
            // 逆地理
            requestCurrentAddress(addressParam.getCarLat(), addressParam.getCarLng());
        }
    }

    @Override
    protected View[] getClickViews() {
        // The base setClickListeners binds these and skips null entries. ivDeleteOne and the
        // service end row are not in the list, so they get no click handling.
        return new View[]{ivAddAddress, ivBack, confirmButton, llStartAddress, tvEndTwoAddress, tvEndAddress, tvServiceEndTwoAddress,
                ivDeleteTwo, ivDeleteOne, flStartEndChange, llRightClose};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // bizNo is read before super.onCreate so the field already holds it while the base class
        // creates. It is read again below along with the other arguments.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bizNo = bundle.getInt("biz_no");
        }
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            addressParam = (CommonAddAddress) bundle.getSerializable("ADDRESS_ADD");
            orderInfo = (OrderInfo) bundle.getSerializable("ORDER_DETAIL");
            bizNo = bundle.getInt("biz_no");

            // getPathUrl reads addressParam, so it must follow the assignment above; the presenter
            // receives the resulting path URL.
            pathUrl = getPathUrl();
            presenter = new AddressPresenter(this, pathUrl);

            if (addressParam != null) {
                startAddress = addressParam.getStart();
                endAddress = addressParam.getEnd();

                // Snapshot of the incoming end, used as the reference point when measuring how far
                // the end moved.
                originalEnd = addressParam.getEnd();
                lastEnd = addressParam.getTheLastEnd();
                source = addressParam.getSource();
                orderType = addressParam.getOrderType();
                currentLocationText = "当前位置";
                orderNo = addressParam.getOrderNo();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_back) {
            pop();
            TrackUtil2.click("F040037", null,
                    buildTrackParams());
        } else if (v.getId() == R.id.ux_confirm_btn) {
            //确定按钮
            TrackUtil2.click("F040036", null,
                    buildTrackParams());
            // checkAddress returns null when start and end differ. Any non-empty message is shown
            // in a dialog, and nothing is returned or submitted.
            String message = checkAddress();
            if (!TextUtils.isEmpty(message)) {
                DialogUtil.showSingle(getActivity(), message, getString(R.string.common_travel_got_it), null);
                return;
            }
            // Source 1 sends start and end straight back to the caller. Other sources go through
            // submitAddress, which opens the update screen.
            if (source == 1) {
                returnAddressResult();
            } else {
                submitAddress();
            }

        } else if (v.getId() == R.id.iv_add_address || v.getId() ==
                R.id.ll_customer_start_address
                || v.getId() == R.id.tv_end_address || v.getId() == R.id
                .tv_end_two_address ||
                v.getId() == R.id.tv_service_end_two_address) {
            //打开地址编辑页面
            if (v.getId() == R.id.iv_add_address) {
                TrackUtil2.click("F040033", null,
                        buildTrackParams());
            }
            // Maps the tapped view to 1 (start), 2 (end) or 3 (extra end); see resolveAddressType.
            final int addressType = resolveAddressType(v.getId());
            // If the end has no city name, its coordinates are reverse-geocoded first so the
            // search gets a city. The search opens in the callback whether or not that lookup
            // succeeds, always with the multi-address flag false.
            if (endAddress != null && TextUtils.isEmpty(endAddress.getCityName())) {
                RegeoSearcher.regeocode(getContext(), new CaocaoLatLng(endAddress.getLat(), endAddress.getLng()),
                        new CaocaoOnRegeoListener() {
                            @Override
                            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng,
                                                            int rCode) {
                                // 1000 is the success code here, as in requestCurrentAddress. On
                                // any other code the end keeps its empty city name.
                                if (rCode==1000){
                                    AddressInfo addressRegeo = AddressInfo.copy(addressInfo);
                                    endAddress.setCityName(addressRegeo.getCityName());
                                }
                                SearchLauncher.launchSearch(AddressFragment.this,
                                        addressType, bizNo,
                                        addressParam.getOrderType(),
                                        startAddress, endAddress, null, false, v.getId() == R.id.iv_add_address);
                            }

                        });
            } else {
                // The multi-address flag comes from OrderFilter using order type, biz number and
                // the multi-destination permission. The last argument is true only when the add
                // button opened the search.
                boolean isAllowMultiAddress = OrderFilter.isAvailable(addressParam.getOrderType(), bizNo, addressParam.isAllowMultiDestModify());
                SearchLauncher.launchSearch(this, addressType, bizNo,
                        addressParam.getOrderType(), startAddress, endAddress, null, isAllowMultiAddress, v.getId() == R.id.iv_add_address);
            }
        } else if (v.getId() == R.id.iv_delete_two) {
            // Redraws from the current start and end and records a tracking click.
            refreshViewState();
            trackAddressEvent();
        } else if (v.getId() == R.id.ll_right_close) {
            sg(llRightClose);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null map means there is no search result to apply, so the addresses and view stay as
        // they were.
        HashMap<AddressConfig.Type, AddressInfo> map = SearchManager.getSearchResult(requestCode,
                resultCode, data);
        if (map == null) {
            return;
        }
        AddressInfo start = map.get(AddressConfig.Type.START);
        AddressInfo end1 = map.get(AddressConfig.Type.MIDDLE);
        AddressInfo end = map.get(AddressConfig.Type.END);

        // Each pick passes through PoiSelector, using the true variant for the end. A null result
        // leaves the previous address in place.
        start = new PoiSelector().selectPoi(start);
        end = new PoiSelector(true).selectPoi(end);

        if(start!=null){
            startAddress=start;
        }
        if(end!=null){
            endAddress = end;
        }
        refreshViewState();
    }
    /**
     * 拦截返回键
     */
    @Override
    public boolean onBackPressedSupport() {
        // The back key is always consumed. This fragment is popped only when it is on top, so back
        // presses aimed at a fragment above it are swallowed here.
        if (getTopFragment() == this) {
            pop();
        }

        return true;
    }
    @Override
    public void onStart() {
        super.onStart();
        Logger2.info("AddressFragment", "AddressFragment onStart");
        // With no logged-in user the screen closes itself on each start.
        if (UserPrefs.getUser() == null) {
            Logger2.info("AddressFragment", "AddressFragment pop");
            popSelf();
        }
    }

    public void submitAddress() {
        // Update source 4 returns the pair to the caller, as source 1 does, instead of opening the
        // update screen.
        if (addressParam.getUpdateSource() == 4) {
            returnAddressResult();
            return;
        }

        // Start and end are written back before the change flag is computed, so
        // UpdateAddressFragment receives the edited values together with the flag.
        addressParam.setStart(startAddress);
        addressParam.setEnd(endAddress);
        // 判断终点是否修改过位置
        addressParam.setHasChange(isLocationChanged());

        UpdateAddressFragment updateAddressFragment = UpdateAddressFragment.newInstance(addressParam,
                orderInfo, bizNo, pathUrl);
        // Replaces this screen with the update screen; the base start override uses no transition
        // animation.
        popSelf();
        start(updateAddressFragment);
    }

    /**
     * Shows the add button only when multi-address editing is allowed. The close tip appears only
     * while the stored flag reads -1, and is then stored as 1. For example, the first open reads
     * -1, shows the tip and stores 1; the next open reads 1, so no tip.
     */
    private void showAddAddressWarn() {
        boolean isAllowMultiAddress = OrderFilter.isAvailable(addressParam.getOrderType(), bizNo,
                addressParam.isAllowMultiDestModify());
        if (isAllowMultiAddress) {
            sv(ivAddAddress);
            if (TravelSpUtil.getInt2("sp_show_add_address_warn") == -1) {
                sv(llRightClose);
            }
            TravelSpUtil.putCommit("sp_show_add_address_warn", 1);
        } else {
            sg(ivAddAddress, llRightClose);
        }
    }

    private PathUrl getPathUrl() {

        return addressParam.getPathUrl();
    }

    private void trackAddressEvent() {
        TrackUtil2.click("F040034", null,
                buildTrackParams());
    }

    /**
     * Prefers orderInfo and falls back to addressParam. Each value is made a string with + "", so
     * a null becomes the text "null".
     */
    private HashMap buildTrackParams() {
        HashMap hashMap = new HashMap();
        if (orderInfo != null) {
            hashMap.put("order", orderInfo.getOrderNo() + "");
            hashMap.put("order_type", orderInfo.getOrderType() + "");
            hashMap.put("order_status", orderInfo.getRealOrderStatus() + "");
        } else {
            hashMap.put("order", addressParam.getOrderNo() + "");
            hashMap.put("order_type", addressParam.getOrderType() + "");
            hashMap.put("order_status", addressParam.getOrderStatus() + "");
        }
        return hashMap;
    }

    /**
     * Defaults to 1 for any unlisted id. For example, tv_end_two_address gives 3, tv_end_address
     * gives 2, and an unknown id gives 1.
     */
    private int resolveAddressType(int resId) {
        int addressType = 1;
        if (resId == R.id.iv_add_address) {
            addressType = 3;
        } else if (resId == R.id.tv_strart_info || resId == R.id
                .ll_customer_start_address) {
            addressType = 1;
        } else if (resId == R.id.tv_end_address) {
            addressType = 2;
        } else if (resId == R.id.tv_end_two_address
                || resId == R.id.tv_service_end_two_address) {
            addressType = 3;
        }
        return addressType;
    }

    /**
     * True only when both ends exist and the distance from MapHelper.distance exceeds 5.0. For
     * example, a move of 3 gives false and a move of 12 gives true; a missing end on either side
     * gives false.
     */
    private boolean isLocationChanged() {
        if (endAddress != null && originalEnd != null) {
            float offset = MapHelper.distance(new CaocaoLatLng(originalEnd.getLat(), originalEnd.getLng()),
                    new CaocaoLatLng(endAddress.getLat(), endAddress.getLng()));
            boolean result = offset > 5.0f;
            return result;
        }
        return false;
    }

    /**
     * Expects startAddress to be set, because its title is read with no null check. The end title
     * is written only when an end exists.
     */
    private void showConfirmedAddress() {
        sv(llConfirmAddressContainer);
        tvStartInfo.setText(startAddress.getTitle());
        if (endAddress != null) {
            tvEndAddress.setText(endAddress.getTitle());
        }
        sv(ivAllEnd);
        sg(flStartEndChange, llEndTwoAddress, vGrayTwoLine);
        sg(ivDeleteOne);
        sg(ivDeleteTwo);

        showAddAddressWarn();
    }
    /**
     * Hides the confirm container first. Each handled source shows it again through
     * showConfirmedAddress, so a source other than 1, 2 or 3 leaves it hidden.
     */
    private void refreshViewState() {
        sg(llConfirmAddressContainer);

        // 1 keeps the start row enabled with black text. 2 disables it with gray text and a
        // warning. 3 does the same as 2 and also shows the current-location row.
        switch (source) {
            case 1:
                //起点可编辑
                sg(tvStartWarn);
                llStartAddress.setEnabled(true);
                tvStartInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_black));
                showConfirmedAddress();
                break;
            case 2:
                //起点不可编辑
                sv(tvStartWarn);
                llStartAddress.setEnabled(false);
                tvStartInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_gray));
                showConfirmedAddress();
                break;
            case 3:
                //起点不可编辑，显示当前位置
                sv(tvStartWarn, vLocationGrayLine, llAllEndContainer);
                sg(llServiceEndAddress, llServiceEndTwoAddress, vServiceGrayLine);
                tvCurrentInfo.setText(currentLocationText);
                llStartAddress.setEnabled(false);
                tvStartInfo.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_gray));
                showConfirmedAddress();
                break;
        }

    }

    /**
     * On success the geocoded title replaces the placeholder text and is stored as the car
     * position in addressParam. On failure a custom tracking event reports the return code.
     */
    private void requestCurrentAddress(double latitude, double longitude) {
        RegeoSearcher.regeocode(getContext(), new CaocaoLatLng(latitude, longitude),
                new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo regeoAddress,
                                                    CaocaoLatLng caocaoLatLng, int rCode) {
                        if (rCode == 1000) {
                            AddressInfo addressInfo = AddressInfo.copy(regeoAddress);
                            currentLocationText = addressInfo.getTitle();
                            tvCurrentInfo.setText(addressInfo.getTitle());
                            addressParam.setCarPosition(addressInfo);
                        } else {
                            Map<String, String> reportMap = new HashMap<>(1);
                            reportMap.put("Error", "逆地理失败code:" + rCode);
                            TrackUtil2.custom("F037501", null, reportMap);
                        }
                    }
                });

    }

    /**
     * Sends back a fresh CommonAddAddress holding only start and end, with result code -1, and
     * pops only when this fragment is on top.
     */
    private void returnAddressResult() {
        Bundle bundle = new Bundle();
        CommonAddAddress address = new CommonAddAddress();
        //返回给上个页面的地址 只有起点终点
        address.setStart(startAddress).setEnd(endAddress);

        bundle.putSerializable("ADDRESS_ADD", address);
        setFragmentResult(-1, bundle);
        if (getTopFragment() == this) {
            pop();
        }
    }

    /**
     * Returns a message when MapHelper.isSameAddress finds start and end the same, and null
     * otherwise. The caller treats null as valid.
     */
    private String checkAddress() {
        // 第一个终点不能和起点重合
        boolean isTwoSame = MapHelper.isSameAddress(startAddress, endAddress);
        if (isTwoSame) {
            return "起终点不可重合";
        }
        return null;
    }

}
