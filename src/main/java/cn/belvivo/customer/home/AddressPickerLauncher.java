package cn.belvivo.customer.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.fragmentation.SupportFragment;
import belvivo.sdk.router.Router;

import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.airports.airport.AirPortListFragment;
import cn.belvivo.common.travel.component.airports.flight.FlightNoFragment;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.customer.model.CallParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The pages the 专车 home opens for its call box: the address search (start 4097, end 4098), the
 * flight number (4100), the airport of the city (4101), and the confirm page once the form is
 * complete. Every picker answers the home through onFragmentResult with RESULT_OK (-1) and the
 * choice under "resultAddress", "FLY_INFO" or "AIRPORT_MESSAGE".
 */
public class AddressPickerLauncher {

    public static final int REQUEST_START = 4097;
    public static final int REQUEST_END = 4098;
    public static final int REQUEST_FLIGHT = 4100;
    public static final int REQUEST_AIRPORT = 4101;

    /** The business line of the home, as the search and confirm pages name it. */
    private static final int BIZ_VIP = 1;

    /**
     * Opens the address search. For the start (4097) the current start is the address to edit;
     * for the end the search starts in the city of the given address.
     */
    public static void openAddressSelect(SupportFragment page, AddressInfo address, int orderType, int requestCode) {
        if (page == null || !page.isAdded()) {
            return;
        }
        boolean isStart = requestCode == REQUEST_START;
        SearchConfig config = new SearchConfig();
        config.setBiz(BIZ_VIP);
        config.setOrderType(orderType);
        config.setShowCommon(true);
        config.setNeedRecommend(true);
        config.setShowMap(!isStart);
        ArrayList<AddressConfig> configs = new ArrayList<>();
        AddressConfig addressConfig = new AddressConfig(isStart ? AddressConfig.Type.START : AddressConfig.Type.END);
        if (isStart) {
            addressConfig.setOldAddress(address);
        } else if (address != null) {
            CityModel city = new CityModel();
            city.setCityCode(address.getCityCode());
            city.setCityName(address.getCityName());
            city.setLat(address.getLat());
            city.setLng(address.getLng());
            addressConfig.setCityModel(city);
        }
        addressConfig.setFocus(true);
        configs.add(addressConfig);
        config.setAddressConfigs(configs);

        // The search is an activity: a helper fragment of the page receives its result and hands
        // it on as the fragment result the page asked for.
        SearchResultFragment helper = SearchResultFragment.newInstance(requestCode, config);
        page.getChildFragmentManager().beginTransaction()
                .add(helper, SearchResultFragment.TAG + requestCode)
                .commitAllowingStateLoss();
    }

    /** Opens the flight number input; the chosen flight comes back under "FLY_INFO". */
    public static void openFlightNoSelect(SupportFragment page) {
        if (page == null) {
            return;
        }
        page.startForResult(new FlightNoFragment(), REQUEST_FLIGHT);
    }

    /** Opens the airports of the start's city; the chosen one comes back under "AIRPORT_MESSAGE". */
    public static void openAirportSelect(SupportFragment page, AddressInfo start) {
        if (page == null) {
            return;
        }
        String cityName = start != null ? start.getCityName() : null;
        String cityCode = start != null ? start.getCityCode() : null;
        page.startForResult(AirPortListFragment.newInstance(cityName, cityCode), REQUEST_AIRPORT);
    }

    /**
     * Opens the confirm page when the form of the order type is complete, and tells whether it did.
     * <ul>
     * <li>1 now: start and end</li>
     * <li>2 booked: start, end and time</li>
     * <li>3 airport pickup: flight and end (the start is the arrival airport, the time the
     * arrival)</li>
     * <li>4 airport drop-off: start, airport and time</li>
     * <li>5 day / 6 hourly rental: start, time and duration</li>
     * </ul>
     *
     * @param startPointInfo the recommended pickup point the start sits on (JSON: poiId,
     *                       recommendType, ruleId, carpoolCount), null when it sits on none
     */
    public static boolean openConfirmIfReady(SupportFragment page, int orderType, AddressInfo start, AddressInfo end,
                                             Date predictDate, int rentDuration, FlightNoInfo flightInfo, Airport airport,
                                             int startAddressSource, String startPointInfo, int recommendType,
                                             String recommendPoiId) {
        AddressInfo callStart = start;
        AddressInfo callEnd = end;
        long useTime = predictDate != null ? predictDate.getTime() : 0;
        boolean ready;
        switch (orderType) {
            case 1:
                ready = start != null && end != null;
                useTime = 0;
                break;
            case 2:
                ready = start != null && end != null && predictDate != null;
                break;
            case 3:
                ready = flightInfo != null && end != null;
                if (ready) {
                    callStart = flightAddress(flightInfo);
                    useTime = flightInfo.getFlightArrtimeDate();
                }
                break;
            case 4:
                ready = start != null && airport != null && predictDate != null;
                if (ready) {
                    callEnd = airportAddress(airport);
                }
                break;
            case 5:
            case 6:
                ready = start != null && predictDate != null && rentDuration > 0;
                callEnd = null;
                break;
            default:
                ready = false;
                break;
        }
        if (!ready || page == null || page.getActivity() == null) {
            return false;
        }

        CallParams callParams = new CallParams();
        callParams.setOrderType(orderType);
        callParams.setStartAddress(callStart);
        if (callEnd != null) {
            callParams.setEndAddress(callEnd);
        }
        callParams.setUseCarTime(useTime);
        if (orderType == 3) {
            callParams.setFlyInfo(flightInfo);
        }
        if (orderType == 5 || orderType == 6) {
            callParams.setRentDuring(rentDuration);
        }
        callParams.setStartAddressType(startAddressSource);
        String pointId = recommendPoiId;
        int pointType = recommendType;
        if (!TextUtils.isEmpty(startPointInfo)) {
            try {
                JSONObject point = JSON.parseObject(startPointInfo);
                if (TextUtils.isEmpty(pointId)) {
                    pointId = point.getString("poiId");
                }
                if (pointType == 0) {
                    pointType = point.getIntValue("recommendType");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(pointId)) {
            callParams.setPointId(pointId);
            callParams.setRecommendType(pointType);
        }

        Router.buildPostcard("/commonTravel/orderRootDetail")
                .withString("pageParamsKey", "call_car_params")
                .withSerializable("pageParamsValue", callParams)
                .withString("pagePath", "/special/confirmPage")
                .navigation();
        return true;
    }

    /** The arrival airport of the flight, as the start of a pickup. */
    private static AddressInfo flightAddress(FlightNoInfo flightInfo) {
        AddressInfo address = new AddressInfo();
        address.setLat(flightInfo.getLat());
        address.setLng(flightInfo.getLng());
        address.setCityCode(flightInfo.getCityCode());
        address.setCityName(flightInfo.getFlightArr());
        address.setAdCode(flightInfo.getDistrictCode());
        address.setAdName(flightInfo.getDistrict());
        address.setPoiId(flightInfo.getDestPoiId());
        address.setTitle(TextUtils.isEmpty(flightInfo.getFlightArrAirportFullName())
                ? flightInfo.getFlightArrAirport() : flightInfo.getFlightArrAirportFullName());
        return address;
    }

    /** The airport as the end of a drop-off. */
    private static AddressInfo airportAddress(Airport airport) {
        AddressInfo address = new AddressInfo();
        address.setLat(airport.getLat());
        address.setLng(airport.getLng());
        address.setCityCode(airport.getCityCode());
        address.setCityName(airport.getFlightArr());
        address.setAdCode(airport.getDistrictCode());
        address.setAdName(airport.getDistrict());
        address.setPoiId(airport.getPoiId());
        address.setTitle(airport.getFlightArrAirport());
        return address;
    }

    /**
     * Starts the search activity for its page and turns the search's answer (the addresses by
     * kind) into the page's fragment result: the chosen address under "resultAddress", with the
     * request code the page asked with. It removes itself afterwards.
     */
    public static class SearchResultFragment extends Fragment {

        static final String TAG = "AddressPickerLauncher";
        private static final String ARG_REQUEST_CODE = "request_code";
        private static final String ARG_CONFIG = "search_config";
        /** The search page's own request code (see SearchManager.getSearchResult). */
        private static final int SEARCH_REQUEST_CODE = 0x2a;

        private boolean started;

        static SearchResultFragment newInstance(int requestCode, SearchConfig config) {
            SearchResultFragment fragment = new SearchResultFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_REQUEST_CODE, requestCode);
            args.putSerializable(ARG_CONFIG, config);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            started = savedInstanceState != null && savedInstanceState.getBoolean("started");
            if (!started) {
                started = SearchManager.openSearchFromFragment(this, (SearchConfig) requireArguments().getSerializable(ARG_CONFIG));
                if (!started) {
                    finish();
                }
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean("started", started);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != SEARCH_REQUEST_CODE) {
                return;
            }
            int pageRequestCode = requireArguments().getInt(ARG_REQUEST_CODE);
            HashMap<AddressConfig.Type, AddressInfo> result = SearchManager.getSearchResult(requestCode, resultCode, data);
            AddressInfo address = null;
            if (result != null) {
                address = result.get(pageRequestCode == REQUEST_START ? AddressConfig.Type.START : AddressConfig.Type.END);
                if (address == null && !result.isEmpty()) {
                    address = result.values().iterator().next();
                }
            }
            Fragment page = getParentFragment();
            if (page instanceof ISupportFragment) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("resultAddress", address);
                // No address chosen counts as cancelled, so the page keeps what it has.
                ((ISupportFragment) page).onFragmentResult(pageRequestCode,
                        address != null ? ISupportFragment.RESULT_OK : ISupportFragment.RESULT_CANCELED, bundle);
            }
            finish();
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
