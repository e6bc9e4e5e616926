/*
 * Shows a sortable city list with letter headers and a fast index bar, and returns the city the
 * user taps as the "city_data" extra of a RESULT_OK result. The list comes from AppConfig's cached
 * cities when present. Otherwise it comes from the city-list API, and falls back to the bundled
 * citylist.txt asset when the response is empty or the request fails. Every source ends in
 * refreshCityList, which sorts the shared cityList, adds a location entry at the top and a
 * trailing entry, rebuilds the header positions and notifies the adapter. Taps in the list and in
 * the lazily built search dialog finish the screen with the same kind of result.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.common.network.CCCallback;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.api.ApiClient;
import cn.belvivo.cccx_go.dto.GoCityDTO;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.cityselect.CityItemDecoration;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.cityselect.FastIndexBar;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserSelectCityActivity extends BaseActivityGo {
    private ImageView backButton;
    private View cancelButton;
    private RecyclerView recyclerView;
    private UserSelectCityAdapter adapter;
    private CityItemDecoration itemDecoration;
    private FastIndexBar indexBar;
    private SearchResultDialog searchDialog;
    /**
     * The one list behind the adapter and the search dialog, and the list handed to the index bar.
     * It is filled by whichever source answers first and then reshaped by refreshCityList;
     * volatile because the asset path reads the field from a worker thread.
     */
    private volatile ArrayList<CityModel> cityList = new ArrayList<>();
    /**
     * Maps the adapter position of the first entry of each letter run to that letter.
     * refreshCityList clears and refills it in place, so the instance given to the item decoration
     * is never replaced.
     */
    private SparseArray<String> letterPositions = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_select_city;
    }

    @Override
    protected View[] getClickableViews() {
        return new View[]{backButton, cancelButton};
    }

    @Override
    protected void initWidgets() {
        recyclerView = (RecyclerView) findView(R.id.rv);
        backButton = (ImageView) findView(R.id.iv_back);
        cancelButton = findView(R.id.btn_cancel);
        TextView promptView = (TextView) findView(R.id.tv_center_text);
        indexBar = (FastIndexBar) findView(cn.belvivo.common.R.id.fast);

        // The same header height of 26 is also passed to the index bar's setRecycleHeadHeigh
        // below; change both together.
        itemDecoration = new CityItemDecoration(this, Color.parseColor("#FFDDDEE1"), 0.2f);
        itemDecoration.setHeaderHeight(26);
        recyclerView.addItemDecoration(itemDecoration);

        adapter = new UserSelectCityAdapter(this);
        recyclerView.setAdapter(adapter);
        itemDecoration.setHeaders(letterPositions);
        indexBar.setRecyclerView(recyclerView);
        indexBar.setRecycleHeadHeigh(26);
        // cityList is still empty here; initListeners fills it afterwards.
        indexBar.setDatas(cityList);
        indexBar.setPeomptView(promptView);

        adapter.setOnItemClickListener(new UserSelectCityAdapter.OnItemClickListener() {
            @Override
            public void onCityClick(CityModel item) {
                // The picked CityModel goes back under the "city_data" key, the same key the
                // search dialog path uses.
                setResult(Activity.RESULT_OK, new Intent().putExtra("city_data", item));
                finish();
            }
        });

        findView(R.id.btn_search_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built on the first search tap and reused after that. Each show
                // passes the current cityList, which after refreshCityList also holds the location
                // entry and the trailing entry.
                if (searchDialog == null) {
                    searchDialog = new SearchResultDialog(activity);
                    searchDialog.setOnCityClickListener(new SearchResultDialog.CityClickListener() {
                        @Override
                        public void onCityClick(CityModel model) {
                            setResult(Activity.RESULT_OK, new Intent().putExtra("city_data", model));
                            finish();
                        }
                    });
                }
                searchDialog.show(activity, cityList);
            }
        });

    }

    @Override
    protected void initListeners() {
        // Cached cities are used without any request. They are copied into cityList, so the sort
        // in refreshCityList does not reorder the cached list itself.
        List<CityModel> cities = AppConfig.getCachedCityList();
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                CityModel model = cities.get(i);
                cityList.add(model);
            }
            //数据排序
            refreshCityList();
        } else {
            ApiClient.GoApiService.getCityList(0).bindLifecycle(this).subscribe(new CCCallback<GoCityDTO>(this) {
                @Override
                protected void onCCSuccess(GoCityDTO cityDTO) {
                    // A null or empty list is handled like a failure and falls through to the
                    // bundled asset.
                    if (cityDTO != null && cityDTO.getList() != null && cityDTO.getList().size() > 0) {
                        for (int i = 0; i < cityDTO.getList().size(); i++) {
                            cityList.add(cityDTO.getList().get(i));
                        }
                        refreshCityList();
                    } else {
                        loadCityListFromAssets();
                    }
                }

                @Override
                protected void onFailed(int errorCode, String errorMsg) {
                    super.onFailed(errorCode, errorMsg);
                    // The base failure handling runs first, then the asset fallback, so the screen
                    // still gets cities when the request fails.
                    loadCityListFromAssets();
                }
            });
        }
    }

    /**
     * Must run once, after cityList holds only the raw cities. It sorts them, then adds a trailing
     * entry lettered "Z" and a location entry at index 0, so a second call would add a second
     * pair.
     */
    private void refreshCityList() {
        Collections.sort(cityList);
        // The adapter keeps this same list object, so the two entries added below are shown once
        // it is notified.
        adapter.setCities(cityList);

        // This entry has only a letter set. It is appended after sorting, so it stays last
        // whatever the comparator does.
        CityModel cityModel = new CityModel();
        cityModel.setLetter("Z");
        cityList.add(cityList.size(), cityModel);

        //添加当前定位
        CityModel locationCity = new CityModel();
        // The letter is the current_location_city string, which
        // UserSelectCityAdapter.getItemViewType matches to choose the location row. Name and code
        // are fixed values passed through CountFormatter.
        locationCity.setLetter(getString(R.string.current_location_city));
        locationCity.setCityName(CountFormatter.formatName("杭州"));
        locationCity.setCityCode(CountFormatter.formatCode("0571"));
        cityList.add(0, locationCity);

        // Records where each run of equal letters starts. Example: letters [location, A, A, B, Z]
        // give {0: location label, 1: "A", 3: "B", 4: "Z"}. If the last real city is already under
        // "Z", the trailing entry joins that run and adds no header.
        letterPositions.clear();
        String curLetter = "";
        for (int i = 0; i < cityList.size(); i++) {
            if (!curLetter.equals(cityList.get(i).getLetter())) {
                curLetter = cityList.get(i).getLetter();
                letterPositions.put(i, cityList.get(i).getLetter());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens this screen for a result under requestCode; the result intent carries the picked
     * CityModel as "city_data".
     */
    public static void start2(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UserSelectCityActivity.class), requestCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Back and cancel both close the screen without calling setResult, so no city is returned.
        if (v == backButton) {
            finish();
        }
        if (v == cancelButton) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the bundled citylist.txt off the main thread, then runs refreshCityList on the UI
     * thread.
     */
    private void loadCityListFromAssets() {
        new Thread() {
            @Override
            public void run() {
                // Final and assigned inside the try, so the UI-thread Runnable below can capture
                // it.
                final List<CityModel> parsed;
                try {
                    InputStream is = getAssets().open("citylist.txt");

                    int size = is.available();

                    // Read the entire asset into a local byte buffer.
                    byte[] buffer = new byte[size];

                    is.read(buffer);

                    is.close();

                    String content = new String(buffer, "UTF-8");
                    parsed = JSON.parseArray(content, CityModel.class);
                } catch (IOException e) {
                    // run() cannot throw checked exceptions, so a read failure is rethrown
                    // unchecked on this worker thread, and runOnUiThread is never reached.
                    throw new RuntimeException(e);
                }
                // Both the list change and the adapter notification inside refreshCityList happen
                // on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cityList.addAll(parsed);
                        refreshCityList();
                    }
                });
            }
        }.start();
    }
}
