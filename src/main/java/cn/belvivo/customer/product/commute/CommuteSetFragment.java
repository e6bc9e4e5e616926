/*
 * Lets the user edit a commute configuration: home and company addresses, a morning and an evening
 * time window, a card-display switch and a set of car types. onViewCreated hides the content and
 * asks the presenter for the configuration; showCommuteInfo then fills the controls through
 * initView, and showErrorView offers a retry. Edits change the hour and minute fields, carTypes
 * and the shared commuteInfo (addresses and car types stored as JSON strings) and set changed.
 * saveSettings writes the time windows back into commuteInfo and hands it to the presenter. The
 * car list is loaded only on the first tap and then opens the selection dialog through
 * onCarListLoaded.
 */
package cn.belvivo.customer.product.commute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUISwitchButton;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.CarConfirmUtil;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CommuteAddress;
import cn.belvivo.customer.model.CommuteCar;
import cn.belvivo.customer.model.CommuteExtendDTO;
import cn.belvivo.customer.model.CommuteInfo;
import cn.belvivo.customer.product.commute.dialog.CarSelectDialog;
import cn.belvivo.customer.product.commute.dialog.TimeSelectDialog;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommuteSetFragment extends BaseFragment<CommutePresenter> implements BaseView, View.OnClickListener,
        UXUISwitchButton.CheckedChangeListener {
    /**
     * The morning window is held as unpadded hour and minute strings, 7:00 to 9:00 by default;
     * initView and the time dialog overwrite them, and saveSettings reads only these fields.
     */
    private String beginOfficeHour = "7";
    private String beginOfficeMinute = "0";
    private String endOfficeHour = "9";
    private String endOfficeMinute = "0";

    /**
     * The evening window, with the same format and a default of 17:00 to 19:00.
     */
    private String beginClosingHour = "17";
    private String beginClosingMinute = "0";
    private String endClosingHour = "19";
    private String endClosingMinute = "0";

    /**
     * Set by the switch and by opening any editor, even if no value is then picked; only the
     * back-button handler reads it.
     */
    private boolean changed;
    private TextView homeAddressText;
    private TextView companyAddressText;
    private TextView goHomeTimeText;
    private TextView goCompanyTimeText;
    private TextView carInfoText;
    private UXUISwitchButton switchButton;
    private View scrollView;
    private View noNetworkView;
    private CustomLoadingButton setButton;
    private View rootView;
    private TimeSelectDialog goHomeDialog;
    private TimeSelectDialog goCompanyDialog;
    private CarSelectDialog carTypeDialog;
    /**
     * Remembers which address the search was opened for (12 home, 11 company), because
     * onActivityResult receives only the search result.
     */
    private int addressType;
    /**
     * Stays null until loaded data arrives; most edit paths return early while it is null, so
     * nothing can be saved before a successful load.
     */
    private CommuteInfo commuteInfo;
    /**
     * The chosen car types, shown in carInfoText and copied into commuteInfo as JSON.
     */
    private List<CommuteInfo.CarType> carTypes;
    /**
     * The full car list with selection flags; while it is empty, a tap on the car row loads the
     * list instead of opening the dialog.
     */
    private ArrayList<CommuteCar> selectedCars = new ArrayList<>();

    public static CommuteSetFragment newInstance() {
        return new CommuteSetFragment();
    }

    @Override
    protected CommutePresenter initPresenter() {
        // Keeps the presenter in mPresenter as well as returning it, because the rest of the class
        // calls mPresenter directly.
        mPresenter = new CommutePresenter(this);
        return mPresenter;
    }


    /**
     * Takes the text before the first ':' and drops one leading zero from a two-character hour, so
     * "07:30" gives "7" and "17:30" gives "17"; empty input or any exception gives "".
     */
    public String getHourPart(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                String hour = time.split(":")[0];
                if (hour.length() == 2 && hour.startsWith("0")) {
                    hour = hour.substring(1,2);
                    return hour;
                }
                return hour;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Takes the text after the first ':' and strips a leading zero in the same way, so "08:05"
     * gives "5" and "08:30" gives "30"; input with no ':' throws an index exception, which is
     * caught and turned into "".
     */
    public String getMinutePart(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                String minute = time.split(":")[1];
                if (minute.length() == 2 && minute.startsWith("0")) {
                    minute = minute.substring(1,2);
                    return minute;
                }
                return minute;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Pads only the minute, turning ("7", "5") into "7:05" and ("17", "30") into "17:30"; the hour
     * is left unpadded.
     */
    private String formatTime(String hour, String minute) {
        if (minute.length() == 1) {
            minute = "0" + minute;
        }
        return hour + ":" + minute;
    }

    /**
     * Shows the building name of each address; a missing address leaves the old text in place.
     */
    private void showAddresses() {
        if (commuteInfo == null) return;
        CommuteAddress homeAddress = commuteInfo.getHome();
        if (homeAddress != null) {
            homeAddressText.setText(homeAddress.getBuilding());
        }
        CommuteAddress companyAddress = commuteInfo.getCompany();
        if (companyAddress != null) {
            companyAddressText.setText(companyAddress.getBuilding());
        }
    }

    /**
     * The time strings are rebuilt here rather than on each dialog pick, so commuteInfo carries
     * the window times only from this point on.
     */
    private void saveSettings() {
        if (commuteInfo != null) {
            commuteInfo.setBeginOfficeTime(formatTime(beginOfficeHour, beginOfficeMinute));
            commuteInfo.setEndOfficeTime(formatTime(endOfficeHour, endOfficeMinute));
            commuteInfo.setBeginClosingTime(formatTime(beginClosingHour, beginClosingMinute));
            commuteInfo.setEndClosingTime(formatTime(endClosingHour, endClosingMinute));
            mPresenter.saveSettings(commuteInfo);
        }
    }

    private void showCarTypeDialog() {
        if (commuteInfo == null) return;
        // A JSON round trip makes separate CommuteCar objects, so the selection flags set below do
        // not touch the entries in selectedCars.
        List<CommuteCar> cars = JSON.parseArray(JSON.toJSONString(selectedCars), CommuteCar.class);
        // A car is shown as selected when its service type code matches the code of an entry in
        // carTypes.
        if (!CollectionUtils.isEmpty(carTypes) && !CollectionUtils.isEmpty(cars)) {
            for (int i = 0; i < carTypes.size(); i++) {
                CommuteInfo.CarType carType = carTypes.get(i);
                for (int j = 0; j < cars.size(); j++) {
                    CommuteCar car = cars.get(j);
                    if (carType.getCarTypeCode() == car.getServiceTypeCode()) {
                        car.setSelected(true);
                    }
                }
            }
        }
        carTypeDialog = new CarSelectDialog(getActivity(), cars);
        carTypeDialog.setListener(new CarSelectDialog.CarSelectListener() {
            @Override
            public void onCarsSelected(List<CommuteCar> cars) {
                // An empty result is ignored, which keeps the earlier choice.
                if (CollectionUtils.isEmpty(cars)) {
                    return;
                }
                selectedCars.clear();
                selectedCars.addAll(cars);
                if (CollectionUtils.isEmpty(carTypes)) {
                    carTypes = new ArrayList<>();
                }
                // carTypes is rebuilt from scratch from the cars the dialog returned as selected.
                carTypes.clear();
                for (int i = 0; i < cars.size(); i++) {
                    CommuteCar selectCar = cars.get(i);
                    if (selectCar.isSelected()) {
                        CommuteInfo.CarType carType = new CommuteInfo.CarType();
                        carType.setCarTypeCode(selectCar.getServiceTypeCode());
                        carType.setCarTypeName(selectCar.getServiceTypeName());
                        carTypes.add(carType);
                    }
                    // Each flag is cleared after it is read, and selectedCars holds these same
                    // objects, so the stored list carries no flags and the next dialog takes them
                    // from carTypes again.
                    selectCar.setSelected(false);
                }
                // Stored as a JSON string through the setter, while initView reads it back as a
                // list with getCarTypeList.
                commuteInfo.setCarTypeList(JSON.toJSONString(carTypes));
                updateCarTypeText();
            }
        });
        carTypeDialog.show();
    }

    /**
     * Copies the picked AddressInfo into a CommuteAddress plus a CommuteExtendDTO and stores the
     * address in commuteInfo as JSON under home or company.
     */
    private void saveAddress(int addressType, AddressInfo addressInfo) {
        if (commuteInfo == null) return;
        CommuteAddress address = new CommuteAddress();
        address.setAddress(addressInfo.getAddress());
        address.setBuilding(addressInfo.getTitle());
        address.setCityCode(addressInfo.getCityCode());
        address.setCityName(addressInfo.getCityName());
        address.setDistrict(addressInfo.getAdName());
        address.setDistrictCode(addressInfo.getAdCode());
        address.setLg(addressInfo.getLng());
        address.setLt(addressInfo.getLat());
        address.setPoiId(addressInfo.getPoiId());
        // The customer number is set only when a user is logged in.
        if (UserPrefs.getUser() != null) {
            address.setCustomerNo(UserPrefs.getUser().getId());
        }

        CommuteExtendDTO extendDTO = new CommuteExtendDTO();
        extendDTO.setAddress(addressInfo.getAddress());
        extendDTO.setBuilding(addressInfo.getTitle());
        extendDTO.setLg(addressInfo.getLng());
        extendDTO.setLt(addressInfo.getLat());
        extendDTO.setBusinessArea(addressInfo.getBusinessArea());
        extendDTO.setTypeDesc(addressInfo.getTypeDes());
        extendDTO.setTypeCode(addressInfo.getTypeCode());
        CaocaoLatLng center = addressInfo.getCenter();
        if (center != null) {
            // Each of the centre, entrance and exit points is stored only when present, as a JSON
            // string with string fields, so a longitude of 120.1 becomes {"lg":"120.1",...}.
            JSONObject poi = new JSONObject();
            poi.put("lg", "" + center.getLng());
            poi.put("lt", "" + center.getLat());
            extendDTO.setCenterPOI(JSON.toJSONString(poi));
        }
        CaocaoLatLng entrance = addressInfo.getEnter();
        if (entrance != null) {
            JSONObject poi = new JSONObject();
            poi.put("lg", "" + entrance.getLng());
            poi.put("lt", "" + entrance.getLat());
            extendDTO.setEntrancePOI(JSON.toJSONString(poi));
        }
        CaocaoLatLng exit = addressInfo.getExit();
        if (exit != null) {
            JSONObject poi = new JSONObject();
            poi.put("lg", "" + exit.getLng());
            poi.put("lt", "" + exit.getLat());
            extendDTO.setExitPOI(JSON.toJSONString(poi));
        }
        address.setExtendDTO(extendDTO);
        // 12 为家庭地址，11 为公司地址；沿用已有地址的 id
        if (addressType == 12) {
            CommuteAddress oldAddress = commuteInfo.getHome();
            if (oldAddress != null) {
                address.setId(oldAddress.getId());
            }
            // The stored type is not the request code: home (12) is saved as 1 and company (11) as
            // 2.
            address.setType(1);

            commuteInfo.setHome(JSON.toJSONString(address));
        } else if (addressType == 11) {
            CommuteAddress oldAddress = commuteInfo.getCompany();
            if (oldAddress != null) {
                address.setId(oldAddress.getId());
            }
            address.setType(2);
            commuteInfo.setCompany(JSON.toJSONString(address));
        }
    }

    /**
     * Must only run with commuteInfo set; showCommuteInfo calls it only after a null check.
     */
    private void initView() {
        // The switch opens only when the value is exactly 1; any other value closes it.
        switchButton.setState(commuteInfo.getCommutingCardShowSwitch() == 1 ? UXUISwitchButton.State.OPEN : UXUISwitchButton.State.CLOSE);
        showAddresses();
        // A window is parsed only when both of its ends are present, so "08:30" to "09:00" gives
        // "8", "30", "9", "0"; otherwise the defaults stay and the label is left as it was.
        if (!TextUtils.isEmpty(commuteInfo.getBeginOfficeTime()) && !TextUtils.isEmpty(commuteInfo.getEndOfficeTime())) {
            beginOfficeHour = getHourPart(commuteInfo.getBeginOfficeTime());
            beginOfficeMinute = getMinutePart(commuteInfo.getBeginOfficeTime());
            endOfficeHour = getHourPart(commuteInfo.getEndOfficeTime());
            endOfficeMinute = getMinutePart(commuteInfo.getEndOfficeTime());
            showTimeRange(goCompanyTimeText, beginOfficeHour, beginOfficeMinute, endOfficeHour, endOfficeMinute);
        }
        if (!TextUtils.isEmpty(commuteInfo.getBeginClosingTime()) && !TextUtils.isEmpty(commuteInfo.getEndClosingTime())) {
            beginClosingHour = getHourPart(commuteInfo.getBeginClosingTime());
            beginClosingMinute = getMinutePart(commuteInfo.getBeginClosingTime());
            endClosingHour = getHourPart(commuteInfo.getEndClosingTime());
            endClosingMinute = getMinutePart(commuteInfo.getEndClosingTime());
            showTimeRange(goHomeTimeText, beginClosingHour, beginClosingMinute, endClosingHour, endClosingMinute);
        }
        // Takes the car types from the server copy so that the label matches what was loaded.
        carTypes = commuteInfo.getCarTypeList();
        updateCarTypeText();
    }
    /**
     * Opens the search with a single END address entry, which is why onActivityResult reads only
     * END.
     */
    public void showAddressSearch(int addressType) {
        this.addressType = addressType;
        SearchConfig config = new SearchConfig();
        config.setShowCommon(false);
        config.setShowMap(true);
        config.setBiz(1);
        config.setOrderType(1);
        config.setNeedRecommend(false);
        config.setSupportPass(false);
        config.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();

        AddressConfig end = new AddressConfig(AddressConfig.Type.END);
        // Codes other than 12 and 11 get no hint text.
        if (addressType == 12) {
            end.setHintText("请输入家庭地址");
        } else if (addressType == 11) {
            end.setHintText("请输入公司地址");
        }

        addressConfigs.add(end);
        config.setAddressConfigs(addressConfigs);
        // Opened from the fragment so that the result comes back to this fragment's
        // onActivityResult.
        SearchManager.openSearchFromFragment(this, config);
    }

    /**
     * Null info changes nothing on screen; non-null info switches the views and lets initView fill
     * the controls.
     */
    public void showCommuteInfo(CommuteInfo commuteInfo) {
        this.commuteInfo = commuteInfo;
        if (commuteInfo != null) {
            sv(scrollView, setButton);
            sg(noNetworkView);
            initView();
        }

    }

    /**
     * If the list is empty, no dialog opens, and the next tap on the car row loads the list again.
     */
    public void onCarListLoaded(List<CommuteCar> carList) {
        selectedCars.clear();
        selectedCars.addAll(carList);
        if (CollectionUtils.isEmpty(selectedCars)) return;
        showCarTypeDialog();
    }

    /**
     * Joins the names with "、" and skips null entries, so ["A", "B"] gives "A、B"; an empty list
     * clears the label.
     */
    public void updateCarTypeText() {
        StringBuilder sb = new StringBuilder();
        if (!CollectionUtils.isEmpty(carTypes)) {
            for (int i = 0; i < carTypes.size(); i++) {
                CommuteInfo.CarType carType = carTypes.get(i);
                if (carType != null) {
                    sb.append(carType.getCarTypeName());
                    sb.append("、");
                }
            }
        }
        // 去掉末尾多余的分隔符
        if (!TextUtils.isEmpty(sb.toString())
                && sb.toString().endsWith("、")) {
            sb = new StringBuilder(sb.substring(0, sb.length() - 1));
        }
        carInfoText.setText(sb.toString());
    }

    /**
     * Pads a minute only when it is "0" or "5", so ("7", "0", "9", "30") gives "7:00-9:30"; any
     * other minute is shown as given.
     */
    public void showTimeRange(TextView textView, String hour0, String minute0, String hour1, String minute1) {
        try {
            String startTime0 = hour0 + ":" + (TextUtils.equals(minute0, "0") ||
                            TextUtils.equals(minute0, "5") ? "0" + minute0 : minute0);
            String startTime1 = startTime0 + "-" + hour1;
            String text = startTime1 + ":" + (TextUtils.equals(minute1, "0") || TextUtils.equals(minute1,
                    "5") ? "0" + minute1 : minute1);
            textView.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(UXUISwitchButton switchButton, boolean checked) {
        if (commuteInfo != null) {
            // Saved as 1 or 0; when no info is loaded yet, only changed is set.
            commuteInfo.setCommutingCardShowSwitch(checked ? 1 : 0);
        }
        changed = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns a map keyed by address type; an empty or null map means the search was left
        // without a pick.
        HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (!CollectionUtils.isMapEmpty(result)) {
            AddressInfo addressInfo = result.get(AddressConfig.Type.END);
            // Uses the addressType recorded in showAddressSearch to decide whether home or company
            // is replaced.
            saveAddress(addressType, addressInfo);
            showAddresses();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_customer_back) {
            // Leaving with changes asks first: the left button closes the screen without saving,
            // and the right button only saves and leaves the screen open.
            if (changed) {
                DialogUtil.show(getActivity(), "尚未保存，上下班设置将无法生效", "", "暂不保存",
                        "立即保存", new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onRightClicked() {
                        saveSettings();
                    }
                });
            } else if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.ll_home_container) {
            // Marked as changed when the search opens, before any address has been chosen.
            showAddressSearch(12);
            changed = true;
        } else if (v.getId() == R.id.ll_company_container) {
            showAddressSearch(11);
            changed = true;
        } else if (v.getId() == R.id.ll_go_home_container) {
            // A second tap while the dialog is showing is ignored, so no second dialog stacks on
            // top.
            if (goHomeDialog != null && goHomeDialog.isShowing()) {
                return;
            }
            // The dialog starts from the current evening window, and a pick updates both the
            // fields and the label.
            goHomeDialog = new TimeSelectDialog(getActivity(), "设置回家路线展示时间", beginClosingHour,
                    beginClosingMinute, endClosingHour, endClosingMinute);
            goHomeDialog.setListener(new TimeSelectDialog.TimeSelectListener() {
                @Override
                public void onTimeSelected(String hour0, String minute0, String hour1, String minute1) {
                    beginClosingHour = hour0;
                    beginClosingMinute = minute0;
                    endClosingHour = hour1;
                    endClosingMinute = minute1;
                    showTimeRange(goHomeTimeText, beginClosingHour, beginClosingMinute,
                            endClosingHour, endClosingMinute);
                }
            });
            goHomeDialog.show();
            changed = true;
        } else if (v.getId() == R.id.ll_go_company_container) {
            if (goCompanyDialog != null && goCompanyDialog.isShowing()) {
                return;
            }
            // The same as the evening dialog, but for the morning window.
            goCompanyDialog = new TimeSelectDialog(getActivity(), "设置上班路线展示时间", beginOfficeHour, beginOfficeMinute, endOfficeHour, endOfficeMinute);
            goCompanyDialog.setListener(new TimeSelectDialog.TimeSelectListener() {
                @Override
                public void onTimeSelected(String hour0, String minute0, String hour1, String minute1) {
                    beginOfficeHour = hour0;
                    beginOfficeMinute = minute0;
                    endOfficeHour = hour1;
                    endOfficeMinute = minute1;
                    showTimeRange(goCompanyTimeText, beginOfficeHour, beginOfficeMinute, endOfficeHour, endOfficeMinute);
                }
            });
            goCompanyDialog.show();

            changed = true;
        } else if (v.getId() == R.id.ll_normal_car_container) {
            if (carTypeDialog != null && carTypeDialog.isShowing()) {
                return;
            }
            // An empty list means the cars are not loaded yet; the presenter loads them and
            // onCarListLoaded opens the dialog.
            if (CollectionUtils.isEmpty(selectedCars)) {
                mPresenter.loadCarTypes();
            } else {
                showCarTypeDialog();
            }
            changed = true;
        } else if (v.getId() == R.id.set_button) {
            saveSettings();
        } else if (v.getId() == R.id.common_no_network_confirm) {
            // The retry button reloads the configuration, and the result arrives through
            // showCommuteInfo or showErrorView.
            mPresenter.loadCommuteInfo();
        }
    }






    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs a fixed tracking event each time the fragment is created.
        TrackUtil2.trackEvent("F054916", null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Kept in rootView because onViewCreated looks up every child view through it.
        rootView = LayoutInflater.from(getActivity()).
                inflate(R.layout.customer_commute_set_fragment, null, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Binds the views, attaches the listeners, hides the content, the no-network view and the
     * button until a load result arrives, and then starts the first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View homeContainer = rootView.findViewById(R.id.ll_home_container);
        View companyContainer = rootView.findViewById(R.id.ll_company_container);

        homeAddressText = rootView.findViewById(R.id.tv_home_address);
        companyAddressText = rootView.findViewById(R.id.tv_company_address);
        goHomeTimeText = rootView.findViewById(R.id.tv_go_home);
        goCompanyTimeText = rootView.findViewById(R.id.tv_go_company);
        carInfoText = rootView.findViewById(R.id.tv_car_info);

        switchButton = rootView.findViewById(R.id.switch_button);


        noNetworkView = rootView.findViewById(R.id.common_no_network_container);
        scrollView = rootView.findViewById(R.id.scroll_view);
        View errorView = rootView.findViewById(R.id.common_no_network_confirm);


        View ivBack = rootView.findViewById(R.id.iv_customer_back);
        TextView tvTitle = rootView.findViewById(R.id.tv_customer_title);
        View goCompanyContainer = rootView.findViewById(R.id.ll_go_company_container);
        View goHomeContainer = rootView.findViewById(R.id.ll_go_home_container);
        View normalCarContainer = rootView.findViewById(R.id.ll_normal_car_container);
        setButton = rootView.findViewById(R.id.set_button);


        tvTitle.setText("上下班设置");

        homeContainer.setOnClickListener(this);
        companyContainer.setOnClickListener(this);

        ivBack.setOnClickListener(this);
        goCompanyContainer.setOnClickListener(this);
        goHomeContainer.setOnClickListener(this);
        normalCarContainer.setOnClickListener(this);

        switchButton.setOnCheckedChangeListener(this);

        // Only the save and retry buttons go through ClickProxy; the other rows call this fragment
        // directly.
        setButton.setOnClickListener(new ClickProxy(this));
        errorView.setOnClickListener(new ClickProxy(this));

        scrollView.setVisibility(View.GONE);
        noNetworkView.setVisibility(View.GONE);
        setButton.setVisibility(View.GONE);

        mPresenter.loadCommuteInfo();
    }
    /**
     * Calls the same two helpers as showCommuteInfo with the views swapped; the retry button
     * inside the no-network container reloads through onClick.
     */
    public void showErrorView() {
        sg(scrollView, setButton);
        sv(noNetworkView);
    }
}
