package cn.belvivo.cccx_rent.pages.select_address.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import cn.belvivo.cccx_rent.location.CityLocation;
import cn.belvivo.cccx_rent.pages.select_address.SelectAddressView;
import cn.belvivo.cccx_rent.pages.select_address.SelectListAdapter;
import cn.belvivo.cccx_rent.pages.select_address.search.AddressSearchActivity;
import cn.belvivo.common.sqlDTO.AddressInfo;

/**
 * The store picker's list under the map (chooseType 2): the city's stores nearest the search
 * centre (lat, lng) first, with a car model only those that rent it for the rental's time; the
 * store tapped on the map (storeCode) is the selected one. A store tapped in the list goes back to
 * the page's caller under pickCarStore (pickOrReturn 1) or returnCarStore.
 */
public class StoreListFragment extends BaseFragment {
    /** The keys the store picked goes back under (the store and time page's names for them). */
    public static final String KEY_PICK_CAR_STORE = "pickCarStore";
    public static final String KEY_RETURN_CAR_STORE = "returnCarStore";

    public String storeCode = "";
    public double lat;
    public double lng;
    public String carModelCode;
    public long estimatePickTime;
    public long estimateReturnTime;

    private TextView statusText;
    private RecyclerView listView;
    private final List<StoreDTO> stores = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_select_list;
    }

    @Override
    protected void initViews() {
        statusText = findView(R.id.select_list_status);
        listView = findView(R.id.select_list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(new SelectListAdapter<StoreDTO>(stores) {
            @Override
            protected void bind(View row, StoreDTO item) {
                ((TextView) row.findViewById(R.id.select_item_name)).setText(item.getStoreName());
                ((TextView) row.findViewById(R.id.select_item_address)).setText(
                        getString(R.string.select_store_distance, item.getAddress(), item.getDistance() / 1000f));
            }

            @Override
            protected void onPick(StoreDTO item) {
                Intent data = new Intent();
                data.putExtra(getActivity().getIntent().getIntExtra("pick_or_return", 1) == 1
                        ? KEY_PICK_CAR_STORE : KEY_RETURN_CAR_STORE, item);
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStores();
            }
        });
    }

    @Override
    protected void initData() {
        lat = CityLocation.getCenterLat();
        lng = CityLocation.getCenterLng();
        searchStores();
    }

    /** Asks the stores around (lat, lng); the list and the map's markers show them. */
    public void searchStores() {
        statusText.setText(R.string.select_store_loading);
        statusText.setVisibility(View.VISIBLE);
        AuthInfoApi.queryStoreList(CityLocation.getCurrentCityCode(), lat, lng, carModelCode, estimatePickTime,
                estimateReturnTime).bind((BaseActivityRent) getActivity())
                .subscribe(new BizSubscriber<List<StoreDTO>>() {
                    @Override
                    protected void onCCSuccess(List<StoreDTO> result) {
                        showStores(result == null ? new ArrayList<StoreDTO>() : result);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        listView.setVisibility(View.GONE);
                        statusText.setText(message);
                    }
                });
    }

    private void showStores(List<StoreDTO> result) {
        for (StoreDTO store : result) {
            store.setSelect(store.getStoreCode() != null && store.getStoreCode().equals(storeCode));
        }
        stores.clear();
        stores.addAll(result);
        listView.getAdapter().notifyDataSetChanged();
        listView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
        if (result.isEmpty()) {
            statusText.setText(R.string.select_store_empty);
        } else {
            statusText.setVisibility(View.GONE);
        }
        ((SelectAddressView) getActivity()).showStores(result);
    }

    /** The user took the map: the list stops where it is. */
    public void stopAnimation() {
        if (listView != null) {
            listView.stopScroll();
        }
    }

    /** A place picked in the address search (10008): the stores around it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10008 && resultCode == Activity.RESULT_OK && data != null) {
            AddressInfo place = (AddressInfo) data.getSerializableExtra(AddressSearchActivity.KEY_ADDRESS_SEARCH_RESULT);
            if (place != null) {
                storeCode = "";
                lat = place.getLat();
                lng = place.getLng();
                searchStores();
            }
        }
    }
}
