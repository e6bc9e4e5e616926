/*
 * Runs a search screen whose list switches between two server lookups around one point: the
 * stations near it while the input is empty, and a keyword search once text is typed. Each edit of
 * the text fires a new request, and a sequence number shared by both lookups lets only the most
 * recent answer fill the adapter. Tapping a row ends the screen with an OK result carrying the
 * chosen station; a place row hands on the first station in its list.
 */
package cn.belvivo.autodrive.module.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.api.AutoDriveModel;
import cn.belvivo.autodrive.module.adapter.SearchAdapter;
import cn.belvivo.autodrive.module.address.entity.AddressItem;
import cn.belvivo.autodrive.module.address.entity.AutoAddressInfo;
import cn.belvivo.autodrive.module.address.entity.HistoryAddressInfo;
import cn.belvivo.autodrive.module.address.entity.PoiSearchAddressItem;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.common.config2.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a robotaxi station for the start or the end of a trip: the stations near the place it is
 * opened at, or, once words are typed, the places found with the stations near each. The station
 * picked goes back to the caller as "station".
 */
public class SearchAddressActivity extends BaseActivity2 implements SearchAdapter.ClickListener {

    private static final String KEY_IS_END = "isEnd";
    private static final String KEY_ADDRESS = "addressInfo";
    private static final String KEY_OTHER = "otherStation";

    private CaocaoAddressInfo addressInfo;
    private SearchAdapter adapter;
    private String cityCode;
    private double lng;
    private double lat;
    /**
     * Number of the latest request; each lookup bumps it and keeps its own copy to compare against
     * when its answer comes back.
     */
    private int requestSeq;

    /**
     * @param addressInfo  where to look for stations (the map's centre or the phone's place)
     * @param otherStation the trip's other end, if chosen
     */
    public static void startSearch(Fragment fragment, boolean isEnd, int requestCode, CaocaoAddressInfo addressInfo,
                                   StationAddressItem otherStation) {
        Intent intent = new Intent(fragment.getActivity(), SearchAddressActivity.class);
        intent.putExtra(KEY_IS_END, isEnd);
        intent.putExtra(KEY_ADDRESS, addressInfo);
        intent.putExtra(KEY_OTHER, otherStation);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_search_address);
        // Without this extra, cityCode stays null and lng and lat stay 0, and both lookups are
        // sent with those values.
        addressInfo = (CaocaoAddressInfo) getIntent().getSerializableExtra(KEY_ADDRESS);
        if (addressInfo != null) {
            cityCode = addressInfo.getCityCode();
            lng = addressInfo.getLng();
            lat = addressInfo.getLat();
        }
        EditText input = findViewById(R.id.et_search);
        // The hint depends on which end is being picked: the destination prompt when isEnd is
        // true, the boarding prompt otherwise.
        input.setHint(getIntent().getBooleanExtra(KEY_IS_END, false) ? "您要去哪儿" : "您在哪儿上车");
        RecyclerView list = findViewById(R.id.rv_search);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter(R.layout.ad_item_search_address, new ArrayList<AddressItem>());
        adapter.setClickListener(this);
        list.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Only afterTextChanged acts; it sees the full text after each edit.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String words = s.toString().trim();
                // Text that trims to empty, as after clearing the box or typing only spaces,
                // brings back the nearby list instead of searching.
                if (TextUtils.isEmpty(words)) {
                    queryNearStations();
                } else {
                    search(words);
                }
            }
        });
        // Fills the list once on open, before any typing.
        queryNearStations();
    }

    private void queryNearStations() {
        // The keyword is cleared at once, before the answer arrives, while search sets it only
        // together with its results.
        adapter.setKeyWord(null);
        final int seq = ++requestSeq;
        AutoDriveModel.queryNearPoint(cityCode, lng, lat, true, "", "1", null)
                .subscribe(new BaseBizSubscriber<HistoryAddressInfo>() {
                    @Override
                    protected void onCCSuccess(HistoryAddressInfo info) {
                        // Drops stale answers: typing "a" sends seq 2 and then "ab" sends seq 3;
                        // if the answer for 2 arrives last, 2 != 3 and it is ignored, so the list
                        // follows the latest request.
                        if (seq != requestSeq) {
                            return;
                        }
                        List<AddressItem> items = new ArrayList<>();
                        if (info != null && info.getNearByPointList() != null) {
                            for (StationAddressItem station : info.getNearByPointList()) {
                                // Nearby stations are shown as type 1 rows; the objects from the
                                // answer are reused as the rows themselves.
                                station.setType(1);
                                items.add(station);
                            }
                        }
                        adapter.setNewData(items);
                    }
                });
    }

    private void search(final String words) {
        final int seq = ++requestSeq;
        AutoDriveModel.searchKeyWordsPoint(cityCode, words, lng, lat, "", "1")
                .subscribe(new BaseBizSubscriber<AutoAddressInfo>() {
                    @Override
                    protected void onCCSuccess(AutoAddressInfo info) {
                        if (seq != requestSeq) {
                            return;
                        }
                        List<AddressItem> items = new ArrayList<>();
                        if (info != null && info.getPoiList() != null) {
                            for (PoiSearchAddressItem poi : info.getPoiList()) {
                                // A place with a non-empty station list becomes type 3; one with a
                                // null or empty list becomes type 4.
                                boolean hasStation = poi.getRobotaxiPointDTOList() != null && !poi.getRobotaxiPointDTOList().isEmpty();
                                poi.setType(hasStation ? 3 : 4);
                                items.add(poi);
                            }
                        }
                        adapter.setKeyWord(words);
                        adapter.setNewData(items);
                    }
                });
    }

    @Override
    public void onPoiItemClick(PoiSearchAddressItem addressItem) {
        // Picks the first station in the place's list; a place with none leaves the screen open
        // and sets no result.
        List<StationAddressItem> stations = addressItem.getRobotaxiPointDTOList();
        if (stations != null && !stations.isEmpty()) {
            onStationItemClick(stations.get(0));
        }
    }

    @Override
    public void onStationItemClick(StationAddressItem stationAddressItem) {
        Intent data = new Intent();
        // The caller reads the station back under the key "station"; the result is set before
        // finish so that it is delivered with the closing screen.
        data.putExtra("station", stationAddressItem);
        setResult(RESULT_OK, data);
        finish();
    }
}
