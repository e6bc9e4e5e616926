/*
 * Loads and lists stores for the hosting SelectCircleActivity. Each refresh reads the host's pick
 * type, pick store, pick address and rental times. refresh chooses a search point and sends the
 * city code, that point and the times to queryStoreList, bound to the host's lifecycle, then shows
 * the result in a list whose taps do nothing. The status text serves as the loading, empty and
 * error message, and tapping it retries. The host must be a SelectCircleActivity that is also a
 * BaseActivityRent, because both casts run without checks.
 */
package cn.belvivo.cccx_rent.pages.circle;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.router.facade.Postcard;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.api.AuthInfoApi;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import cn.belvivo.cccx_rent.location.CityLocation;
import cn.belvivo.cccx_rent.pages.select_address.SelectListAdapter;

/**
 * The store-and-time page's body: the rental city's stores nearest the pick-up place (the pick
 * store, else the pick address, else the city's centre) for the rental's time
 * (rent/queryStoreList); refresh asks again after the page's settings change. The page keeps the
 * confirm-order route of its settings here (confirmOrderRoute).
 */
public class CircleFragment extends BaseFragment {
    /** The confirm-order route with the page's ways, places and times (set by the page). */
    public Postcard confirmOrderRoute;

    private TextView statusText;
    private RecyclerView listView;
    /**
     * Shared with the adapter. A successful load clears and refills this list in place, then
     * notifies the adapter.
     */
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
                // The list only shows the stores: the page's picker sets its stores.
            }
        });
        // The status text stays visible while loading, when the result is empty and on failure, so
        // in each of those states a tap asks again.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        refresh();
    }

    /** Asks the stores again for the page's current settings. */
    public void refresh() {
        // statusText is set only in initViews. A refresh called by the host before the views exist
        // therefore does nothing.
        if (statusText == null) {
            return;
        }
        SelectCircleActivity page = (SelectCircleActivity) getActivity();
        double lat = CityLocation.getCenterLat();
        double lng = CityLocation.getCenterLng();
        // Store pick (type 2) searches around the picked store; any other type searches around the
        // picked address. Each falls back to the city centre when its own choice is null. For
        // example, type 2 with no store but an address set still uses the centre, because the
        // address branch needs a type other than 2.
        if (page.pickType == 2 && page.pickCarStore != null) {
            lat = page.pickCarStore.getLat();
            lng = page.pickCarStore.getLng();
        } else if (page.pickType != 2 && page.pickCarAddress != null) {
            lat = page.pickCarAddress.getLat();
            lng = page.pickCarAddress.getLng();
        }
        // A missing start or end time is sent as 0.
        long start = page.rentStartTime == null ? 0 : page.rentStartTime.getTimeInMillis();
        long end = page.rentEndTime == null ? 0 : page.rentEndTime.getTimeInMillis();
        statusText.setText(R.string.select_store_loading);
        statusText.setVisibility(View.VISIBLE);
        AuthInfoApi.queryStoreList(CityLocation.getCurrentCityCode(), lat, lng, null, start, end)
                .bind((BaseActivityRent) page)
                .subscribe(new BizSubscriber<List<StoreDTO>>() {
                    @Override
                    protected void onCCSuccess(List<StoreDTO> result) {
                        stores.clear();
                        if (result != null) {
                            stores.addAll(result);
                        }
                        listView.getAdapter().notifyDataSetChanged();
                        // When the result is empty, the list is hidden and the status text stays
                        // with the empty message. Otherwise the status text is hidden.
                        listView.setVisibility(stores.isEmpty() ? View.GONE : View.VISIBLE);
                        if (stores.isEmpty()) {
                            statusText.setText(R.string.select_store_empty);
                        } else {
                            statusText.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // On failure the list is hidden and the status text, still visible from
                        // loading, shows the returned message so it can be tapped to retry.
                        listView.setVisibility(View.GONE);
                        statusText.setText(message);
                    }
                });
    }
}
