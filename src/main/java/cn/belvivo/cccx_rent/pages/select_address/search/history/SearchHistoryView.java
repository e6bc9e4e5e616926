/*
 * Shows the device's located address and the user's past searched places for one city, and reports
 * taps on either to an OnHistoryClickListener. updateForCity is the entry point: it records the
 * city code and reads the cached location. It then shows or hides the current-address row based on
 * city match and location permission, and finally requests the history list, which the network
 * callback puts into a flow-laid-out adapter. The fields currentAddress and selectedCityCode are
 * set there and reused by the current-address click handler, so that method should run before taps
 * are expected.
 */
package cn.belvivo.cccx_rent.pages.select_address.search.history;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.ListUserSearchPoiDto;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.common.network.ResultCallback;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址-=搜索，历史地址记录View
 */

public class SearchHistoryView extends RelativeLayout {

    private TextView locationTitleView;
    private TextView currentAddressView;
    private TextView historyTitleView;
    protected RecyclerView historyRecyclerView;

    private SearchHistoryAdapter adapter;

    private OnHistoryClickListener historyClickListener;

    private AddressInfo currentAddress;

    private String selectedCityCode;

    /**
     * A tap does one of two things, never both. With no address held, it re-reads the location
     * cache as a retry and only updates the text. With an address already held, it reports that
     * address to the listener.
     */
    private final OnClickListener currentAddressClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (currentAddress == null){
                currentAddress = LocationCache.getLocationAddress();
                // A cached address from another city is dropped. For example, a cached city code
                // "A" with "B" selected leaves currentAddress null and the text unchanged.
                if (currentAddress != null && !currentAddress.getCityCode().equals(selectedCityCode)) {
                    currentAddress = null;
                }
                if (currentAddress != null){
                    currentAddressView.setText(currentAddress.getTitle());
                }
            }else {
                if (historyClickListener != null){
                    historyClickListener.onCurrentAddressClicked(currentAddress);
                }
            }
        }
    };


    private final OnItemClickListener historyItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // With no listener set, a tap is ignored and the adapter item is not even looked up.
            if (historyClickListener != null){
                AddressInfo addressInfo = adapter.getItem(position);
                historyClickListener.onHistoryAddressSelected(addressInfo);
            }

        }
    };


    public SearchHistoryView(Context context) {
        this(context, null);
    }

    public SearchHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing true attaches the inflated layout as children of this view, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.rent_view_search_history, this, true);

        locationTitleView = findViewById(R.id.tv_location_title);
        currentAddressView = findViewById(R.id.tv_cur_location_address);
        historyTitleView = findViewById(R.id.title_search_history);
        historyRecyclerView = findViewById(R.id.recycler_history_view);

        // The 4dp item spacing is converted to pixels, and FlowLayoutManager arranges the history
        // entries one after another in flowing rows.
        historyRecyclerView.addItemDecoration(new HistoryItemDecoration(DensityUtil.dpToPx(4)));
        historyRecyclerView.setLayoutManager(new FlowLayoutManager());
        adapter = new SearchHistoryAdapter(getContext());
        historyRecyclerView.setAdapter(adapter);

        adapter.setItemClickListener(historyItemClickListener);

        currentAddressView.setOnClickListener(currentAddressClickListener);

        // Making the whole view clickable lets it consume touches on empty areas instead of
        // passing them to views beneath.
        setClickable(true);
    }

    public void updateForCity(String cityCode) {

        LogUtil.debug("SearchHistoryView", "update");
        // This is stored for the later click-time retry, which compares the freshly read
        // location's city against it.
        selectedCityCode = cityCode;
        currentAddress = LocationCache.getLocationAddress();

        // 地址与当前选择的城市码是否一致
        if (currentAddress != null && !currentAddress.getCityCode().equals(cityCode)) {
            locationTitleView.setVisibility(GONE);
            currentAddressView.setVisibility(GONE);
        } else {
            locationTitleView.setVisibility(VISIBLE);
            currentAddressView.setVisibility(VISIBLE);

            // The row is shown when the cache is empty or matches the city. The "unsupported" text
            // and a disabled row appear only when neither fine nor coarse location is granted.
            // Otherwise the row stays clickable, so a "failed" text can be tapped to retry through
            // the click handler.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                currentAddressView.setText(getResources().getString(R.string.tips_location_un_support));
                currentAddressView.setClickable(false);
            } else {
                currentAddressView.setText(currentAddress == null ? getResources()
                        .getString(R.string.tips_location_failed) : currentAddress.getTitle());
                currentAddressView.setClickable(true);
            }
        }

        // History is requested whatever happened to the location row above.
        loadHistory(cityCode);

    }

    public void setOnHistoryClickListener(OnHistoryClickListener listener) {
        this.historyClickListener = listener;
    }

    /**
     * 网络请求 历史地址记录
     *
     * @param cityCode
     */
    private void loadHistory(String cityCode) {
        // The request is asynchronous, and only the success path is handled here. The views change
        // when the response arrives, not when this method returns.
        AuthInfoApi.listUserSearchPoi(cityCode).subscribe(new ResultCallback<ListUserSearchPoiDto>() {
            @Override
            protected void onCCSuccess(ListUserSearchPoiDto listUserSearchPoiDto) {
                handleSearchResult(listUserSearchPoiDto);
            }

            protected void handleSearchResult(ListUserSearchPoiDto listUserSearchPoiDto) {
                List<ListUserSearchPoiDto.SearchPoiDTO> data = listUserSearchPoiDto.getSearchPoi();
                List<AddressInfo> addressList = toAddressInfos(data);
                // An empty result hides both the history title and the list rather than showing an
                // empty section.
                if (addressList.size() > 0) {
                    historyTitleView.setVisibility(VISIBLE);
                    historyRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(addressList);
                    adapter.notifyDataSetChanged();
                } else {
                    historyTitleView.setVisibility(GONE);
                    historyRecyclerView.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Converts each server entry into an AddressInfo, with the place name becoming the title. A
     * null list yields an empty result, which hides the history section.
     */
    private List<AddressInfo> toAddressInfos(List<ListUserSearchPoiDto.SearchPoiDTO> data) {

        List<AddressInfo> addressInfos = new ArrayList<>();
        if (data != null) {
            AddressInfo addressInfo;
            for (ListUserSearchPoiDto.SearchPoiDTO poi : data) {
                addressInfo = new AddressInfo();
                addressInfo.setCityName(poi.getCityName());
                addressInfo.setCityCode(poi.getCityCode());
                addressInfo.setTitle(poi.getPoiName());
                addressInfo.setLat(poi.getLat());
                addressInfo.setLng(poi.getLng());
                addressInfo.setAddress(poi.getAddress());

                addressInfos.add(addressInfo);
            }
        }
        return addressInfos;
    }

    /**
     * 选择地址-搜索历史地址回调
     */
    public interface OnHistoryClickListener {
        /**
         * 点击当前地址
         *
         * @param currentAddress
         */
        void onCurrentAddressClicked(AddressInfo currentAddress);

        /**
         * 点击历史地址
         *
         * @param addressInfo
         */
        void onHistoryAddressSelected(AddressInfo addressInfo);

    }
}
