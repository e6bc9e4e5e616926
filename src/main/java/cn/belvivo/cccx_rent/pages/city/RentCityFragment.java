/*
 * Shows a city picker for the rental flow: it loads cities through the presenter, sorts them into
 * lettered sections with a fast index bar, puts a located-city entry at the top, and offers a
 * debounced search by name, pinyin or short pinyin. onViewCreated sets the order: views are bound
 * first, then the loading state, the city request and the location permission request, then a
 * location lookup. cityList backs both the list adapter and the index bar, and sectionLetters maps
 * the first row of each letter to that letter for the header decoration; both are rebuilt whenever
 * the cities or the located city change. Picking an online city opens address search with request
 * code 10004, and onActivityResult passes an OK result back to the host activity before finishing
 * it.
 */
package cn.belvivo.cccx_rent.pages.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.module.cityselect.CityCodeUtil;
import cn.belvivo.common.module.cityselect.CityAdapter;
import cn.belvivo.common.module.cityselect.CityDividerDecoration;
import cn.belvivo.common.module.cityselect.CityListAdapter;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.cityselect.FastIndexBar;
import cn.belvivo.common.module.cityselect.SectionDecoration;
import cn.belvivo.common.mvp.BasePresenter2;
import cn.belvivo.common.page.BarStyleHost;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.CollectionUtils;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class RentCityFragment extends BaseFragment implements View.OnClickListener, RentCityContract.CityView {

    public static final String TAG = "CityFragment";
    public static final String CITY_RESULT_KEY = "CITY_RESULT";

    private RelativeLayout contentLayout;

    private ViewGroup rootView;
    private RecyclerView cityRecyclerView;
    private CityListAdapter cityAdapter;
    private SectionDecoration sectionDecoration;
    private FastIndexBar indexBar;

    private EditText searchEditText;
    private View searchContainer;
    private RecyclerView searchRecyclerView;
    private View noDataView;
    private View loadingContainer;
    private ImageView clearImage;

    private ArrayList<CityModel> allCities;
    private ArrayList<CityModel> searchResults;
    private CityAdapter searchAdapter;

    /**
     * Backing list shared by cityAdapter and indexBar; it is only cleared and refilled in place,
     * never reassigned, so both keep seeing the current rows after notifyDataSetChanged.
     */
    private volatile ArrayList<CityModel> cityList = new ArrayList<>();
    /**
     * Keys are positions in cityList where a new letter starts, values are that letter; the same
     * instance is handed to sectionDecoration, so rebuilding it in place updates the headers.
     */
    private SparseArray<String> sectionLetters = new SparseArray<>();
    /**
     * Built in the location permission runnable and kept at index 0 of cityList, ahead of the
     * sorted cities.
     */
    private volatile CityModel locatedCity;      //定位城市
    private Handler handler = new Handler();
    /**
     * The search waiting to run; each keystroke cancels it before posting a new one.
     */
    private Runnable searchRunnable;
    /**
     * Last list delivered by the presenter; updateCityList reads it, and setCities sorts it and
     * appends to it in place.
     */
    private List<CityModel> cachedCities = new ArrayList<>();

    private String cityCode;

    private View errorContainer;
    private View errorConfirmButton;
    private GifDrawable loadingDrawable;

    /**
     * Used minus 50, so the enter animation lasts 150 ms.
     */
    private int animDuration = 200; //动画执行时间
    private boolean animationPlayed = false;

    /**
     * Passed as both the left and right inset of the search list divider.
     */
    private int itemPadding = 16; //item的左右padding值
    /**
     * Keeps the search-box click event to the first tap per fragment instance.
     */
    private boolean hasClickedSearch;

    @Override
    protected BasePresenter2 initPresenter() {
        return createPresenter();
    }

    public static RentCityFragment newInstance() {
        return new RentCityFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failure to apply the dark status bar font is printed and ignored so creation continues.
        try {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations; on reuse it is detached from its old
        // parent first, because Android refuses to add a view that already has a parent.
        if (rootView == null) {
            rootView = (ViewGroup)inflater.inflate(R.layout.rent_fragment_city, null, false);
            View statusView = rootView.findViewById(R.id.common_city_status_view);
            ViewGroup.LayoutParams lp = statusView.getLayoutParams();
            // Sizes the placeholder view to the status bar height so content starts below it.
            lp.height = StatusBarUtils.getStatusBarHeight(getContext());
            statusView.setLayoutParams(lp);
        } else {
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before loadData and locateCity, since showStatus uses the loading
        // views and locateCity calls cityAdapter.
        hideInputForce();
        initViews();
        loadData();
        locateCity();
    }

    private void loadData() {
        showStatus(Status.LOADING);
        requestCities();
        requestLocation();
    }

    private void requestCities() {
        ((RentCityPresenter)mPresenter).loadCities(cityCode, new RentCityPresenter.CitiesCallback() {
            @Override
            public void onCitiesLoaded(final List<CityModel> cities) {
                // Delivered 150 ms later on the fragment handler, so onDestroyView's
                // removeCallbacksAndMessages drops it if the view is gone by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // cachedCities must be replaced before updateCityList, which reads it.
                        cachedCities = cities;
                        updateCityList();
                    }
                }, 150);
            }
        });
    }


    /**
     * 重新刷新cityList
     */
    private void refreshCityList() {
        updateCityList();
    }

    private boolean dataLoaded;

    private GifImageView loadingGif;
    private void requestLocation() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).requestPermission(77, "android.permission.ACCESS_FINE_LOCATION", new Runnable() {
                @Override
                public void run() {
                    locatedCity = new CityModel();
                    locatedCity.setLetter("当前定位城市");
                    // With no stored location, locatedCity keeps only its section letter and has
                    // no name or code.
                    if (cityList != null && AppConfig.getLocation() != null) {
                        String cityName = AppConfig.getLocation().getCityName();
                        String c = "市";
                        // Drops a single trailing 市 character from the name; an empty or null name
                        // is left as it is.
                        if (!TextUtils.isEmpty(cityName) && cityName.substring(cityName.length() - 1).equals(c)) {
                            cityName = cityName.substring(0, cityName.length() - 1);
                        }

                        locatedCity.setCityName(cityName);

                        locatedCity.setCityCode(AppConfig.getLocation().getCityCode());
                    }

                    // If cities are already shown, the entry is inserted here and sections
                    // rebuilt; otherwise setCities inserts locatedCity when the cities arrive.
                    if (dataLoaded) {
                        cityList.add(0, locatedCity);
                        sectionLetters.clear();
                        String curLabel = "";
                        // Records the index of each letter change, for example letters [L, A, A,
                        // B] give {0: L, 1: A, 3: B}.
                        for (int j = 0; j < cityList.size(); j++) {
                            if (!curLabel.equals(cityList.get(j).getLetter())) {
                                curLabel = cityList.get(j).getLetter();
                                sectionLetters.put(j, cityList.get(j).getLetter());
                            }
                        }

                        cityAdapter.notifyDataSetChanged();
                    }
                }
            }, null);
        }
    }

    private void showLoading() {
        try {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            // Plays the loading GIF up to 200 loops.
            loadingDrawable.setLoopCount(200);
            loadingGif.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        // Only a playing drawable is released; it is stopped, detached, recycled and nulled so the
        // next showLoading builds a new one.
        if (loadingDrawable != null && loadingDrawable.isPlaying()) {
            loadingDrawable.stop();
            loadingGif.setImageDrawable(null);
            loadingDrawable.recycle();
            loadingDrawable = null;
        }
    }

    private void initViews() {

        cityRecyclerView = (RecyclerView)rootView.findViewById(R.id.recycler);
        // The fragment keeps its fields when rootView is reused, so the old decoration is removed
        // to avoid drawing headers twice.
        if (sectionDecoration != null) {
            cityRecyclerView.removeItemDecoration(sectionDecoration);
        }
        sectionDecoration = new SectionDecoration(getContext(), Color.parseColor("#E1E1E6"), 0.2f);
        // The same 26 is given to the index bar as its head height below, so the header and jump
        // offsets line up.
        sectionDecoration.setHeaderHeight(26);
        cityRecyclerView.addItemDecoration(sectionDecoration);
        cityAdapter = new CityListAdapter(getContext(), cityList);
        cityRecyclerView.setAdapter(cityAdapter);
        sectionDecoration.setSectionTitles(sectionLetters);
        cityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any vertical scroll closes the keyboard; horizontal-only scroll events leave it
                // open.
                if (dy != 0) {
                    hideSoftInput();
                }
            }
        });
        indexBar = (FastIndexBar)rootView.findViewById(R.id.fast);
        indexBar.setRecyclerView(cityRecyclerView);
        indexBar.setRecycleHeadHeigh(26);
        // Receives the same cityList instance as the adapter, so jumps use the current rows.
        indexBar.setDatas(cityList);
        TextView tvCenter = (TextView)rootView.findViewById(R.id.tv_center_text);
        indexBar.setPeomptView(tvCenter);

        cityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityModel model, int position) {
                RentCityFragment.this.onCityClick(model, position);
            }
        });

        cityAdapter.setOnRetryListener(new CityListAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry on the location row runs the lookup again.
                locateCity();
            }
        });

        loadingContainer = rootView.findViewById(R.id.menu_feedback_question_loading_container);
        errorContainer = rootView.findViewById(R.id.common_error_container);
        errorConfirmButton = rootView.findViewById(R.id.common_error_confirm);
        errorConfirmButton.setOnClickListener(this);

        loadingGif = (GifImageView)rootView.findViewById(R.id.menu_feedback_question_loading_gif);

        searchEditText = (EditText)rootView.findViewById(R.id.common_city_edit_search);
        searchContainer = rootView.findViewById(R.id.common_city_search_container);
        searchRecyclerView = (RecyclerView)rootView.findViewById(R.id.common_city_search_rv_content);
        noDataView = rootView.findViewById(R.id.common_city_search_no_data);
        rootView.findViewById(R.id.common_city_btn_back).setOnClickListener(this);
        // An empty listener makes the no-data view clickable, so taps on it are consumed instead
        // of reaching the list underneath.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        contentLayout = (RelativeLayout)rootView.findViewById(R.id.contentRvVr);
        clearImage = (ImageView)rootView.findViewById(R.id.citySelectClearImage);
        clearImage.setOnClickListener(this);

        // Removing first keeps a reused EditText from getting the watcher twice.
        searchEditText.removeTextChangedListener(searchWatcher);
        searchEditText.addTextChangedListener(searchWatcher);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasClickedSearch) {
                    hasClickedSearch = true;
                    StatTracker.onClick("E040008",null,null);
                }
            }
        });
    }

    private void locateCity() {
        // A stored location counts only with positive longitude and latitude and a non-empty city
        // name; otherwise the row shows the locating state and a one-time fix is requested.
        if (AppConfig.getLocation() != null &&
                AppConfig.getLocation().getLng() > 0 &&
                AppConfig.getLocation().getLat() > 0 &&
                !TextUtils.isEmpty(AppConfig.getLocation().getCityName())) {
            CityModel city = new CityModel();
            city.setCityCode(AppConfig.getLocation().getCityCode());
            city.setCityName(CityNameUtils.format(AppConfig.getLocation().getCityName()));
            cityAdapter.updateLocation(false, city);
        } else {
            cityAdapter.updateLocation(true, null);
            CaocaoLocationAdapter locationAdapter = CCLocation.getInstance();
            if (locationAdapter != null){
                locationAdapter.createLocationManager().startLocationOnce(_mActivity, true, true, true, false, false, new CaocaoLocationListener() {
                    @Override
                    public void onLocationListener(int errorCode, CaocaoAddressInfo caocaoAddressInfo) {
                        // A nonzero error code clears the row's city; a zero code fills it from
                        // the returned address.
                        if (errorCode != 0) {
                            cityAdapter.updateLocation(false, null);
                        } else {
                            CityModel city = new CityModel();
                            city.setCityCode(caocaoAddressInfo.getCityCode());
                            city.setCityName(CityNameUtils.format(caocaoAddressInfo.getCityName()));
                            cityAdapter.updateLocation(false, city);
                        }
                    }
                });
            }
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // Debounce: each keystroke cancels the pending search and posts a new one 200 ms
            // later, so typing two letters quickly runs a single search with both.
            if (searchRunnable != null) {
                handler.removeCallbacks(searchRunnable);
            }
            if (s != null && s.length() > 0) {
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        search(s.toString());
                        HashMap<String,String> hashMap = new HashMap<>();
                        hashMap.put("Keyword",s.toString());
                        StatTracker.onClick("E040009",null,hashMap);
                    }
                };
                handler.postDelayed(searchRunnable, 200);
                clearImage.setVisibility(View.VISIBLE);
            } else {
                // Clearing the text returns to the full list at its top and hides the search panel
                // and clear button.
                cityRecyclerView.scrollToPosition(0);
                sg(searchContainer);
                clearImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void search(String key) {
        sv(searchContainer);
        sg(noDataView);
        sv(searchRecyclerView);
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
        }
        // The key is lowercased; city names are compared as they are, pinyin fields after
        // lowercasing, so a key of "bj" can match a short pinyin stored as "BJ".
        key = key.toLowerCase();
        if (allCities != null) {
            // The else-if chain adds each city at most once, checking name, then pinyin, then
            // short pinyin.
            for (CityModel city : allCities) {
                if (city.getCityName().startsWith(key)) {
                    searchResults.add(city);
                } else if (city.getPinyin().toLowerCase().startsWith(key)) {
                    searchResults.add(city);
                } else if (city.getShortPinyin().toLowerCase().startsWith(key)) {
                    searchResults.add(city);
                }

            }
            if (searchResults.size() == 0) {
                sv(noDataView);
                sg(searchRecyclerView);
            } else {
                sg(noDataView);
                sv(searchRecyclerView);
            }
            searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager cityLinearLayoutManager = new LinearLayoutManager(getActivity());
            searchRecyclerView.setLayoutManager(cityLinearLayoutManager);
            // The divider and adapter are created on the first search only; later searches refill
            // the same searchResults list and just notify.
            if (searchAdapter == null) {
                searchRecyclerView.addItemDecoration(new CityDividerDecoration(Color.parseColor("#E1E1E6"), 0.5f, itemPadding, itemPadding));
                searchAdapter = new CityAdapter(_mActivity.getApplicationContext(), searchResults);
                searchRecyclerView.setAdapter(searchAdapter);
                searchAdapter.setOnCityClickListener(new CityAdapter.CityClickListener() {
                    @Override
                    public void onCityClick(CityModel item, int position) {
                        RentCityFragment.this.onCityClick(item, position);
                    }
                });
            } else {
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    private void onCityClick(CityModel item, int position) {
        // Only online cities open address search; request code 10004 is matched in
        // onActivityResult, and both branches send the same event id with different params.
        if (((RentCityPresenter)mPresenter).isCityOnline(item.getCityCode())) {
            Router.build("/rent/sear_address")
                    .withString("key_city_name",item.getCityName())
                    .withString("key_city_code",item.getCityCode())
                    .navigation(getActivity(), this, 10004);

            StatTracker.onClick("MD00046", null, TrackParamUtil.buildParams(LocationCache.getCurrentCity()));

        } else {
            ToastUtil.showMessage(getResources().getString(R.string.tips_city_not_online));

            StatTracker.onClick("MD00046", null, TrackParamUtil.buildParams(LocationCache.getCurrentCity(), "1"));
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back finishes the host activity and returns true to consume the press.
        _mActivity.finish();

        StatTracker.onClick("MD00045", null, TrackParamUtil.buildParams(LocationCache.getCurrentCity()));
        return true;
    }

    protected RentCityPresenter createPresenter() {
        return new RentCityPresenter(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.common_city_btn_back) {
            onBackPressedSupport();
        } else if (v.getId() == R.id.common_error_confirm) {
            showStatus(Status.LOADING);
            // Before retrying, the formatted cityCode is saved as the selected city with "0".
            AppConfig.saveSelectedCity(CityCodeUtil.format(cityCode), "0");
            requestCities();
        } else if (v.getId() == R.id.citySelectClearImage) {
            searchEditText.setText("");
        }
    }


    enum Status {
        ERROR,
        NORMAL,
        LOADING
    }

    private void showStatus(Status status) {
        // ERROR and NORMAL stop the loading GIF, and LOADING starts it; the error and loading
        // containers are never shown together.
        if (status == Status.ERROR) {
            hideLoading();
            sv(errorContainer);
            sg(loadingContainer);
        } else if (status == Status.NORMAL) {
            hideLoading();
            sg(loadingContainer, errorContainer);
        } else if (status == Status.LOADING) {
            sv(loadingContainer);
            sg(errorContainer);
            showLoading();
        }
    }

    public void updateCityList() {
        if (!CollectionUtils.isEmpty(cachedCities)) {
            setCities(cachedCities);
        } else {
            // 加载城市失败并且上次也缓存的数据也为空
            showErrorIfEmpty();
        }
    }

    private void setCities(@NonNull List<CityModel> cities) {
        // An empty result shows the error only when nothing is displayed yet, so an earlier list
        // stays on screen.
        if (CollectionUtils.isEmpty(cities)) {
            if (cityList == null || cityList.size() == 0) {
                showStatus(Status.ERROR);
            }
        }
        else {
            // Tells the location runnable it may insert the located city directly.
            dataLoaded = true;
            // Sorts the caller's list in place using CityModel's ordering.
            Collections.sort(cities);
            // The copy used by search holds only real cities: it is taken before the located city
            // and the trailing entry are added.
            allCities = new ArrayList<>();
            allCities.addAll(cities);
            cityList.clear();
            cityList.addAll(cities);
            if (locatedCity != null) {
                cityList.add(0, locatedCity);
            }

            sectionLetters.clear();
            String curLabel = "";
            for (int j = 0; j < cityList.size(); j++) {
                if (!curLabel.equals(cityList.get(j).getLetter())) {
                    curLabel = cityList.get(j).getLetter();
                    sectionLetters.put(j, cityList.get(j).getLetter());
                }
            }

            //末尾追加一个字母为Z的空白城市项
            CityModel simulationCityModel = new CityModel();
            simulationCityModel.setLetter("Z");
            cities.add(cities.size(), simulationCityModel);
            cityList.add(simulationCityModel);


            // The enter animation runs once per fragment instance, not on every refresh.
            if (!animationPlayed) {
                animationPlayed = true;
                playEnterAnimation();
            }
            showStatus(Status.NORMAL);
            cityAdapter.notifyDataSetChanged();
        }
    }

    private void showErrorIfEmpty() {
        // Shows the error only when neither cached nor displayed cities exist.
        if (CollectionUtils.isEmpty(cachedCities) && (cityList == null || cityList.size() == 0)) {
            showStatus(Status.ERROR);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchEditText.removeTextChangedListener(searchWatcher);
        try {
            // Reapplies the status bar font from AppConfig when the host uses bar mode 1 and
            // immersion is enabled.
            if ((_mActivity instanceof BarStyleHost)
                    && ((BarStyleHost) _mActivity).getBarMode() == 1
                    && AppConfig.isImmersionEnabled()) {
                ImmersionBar.with(this)
                        .statusBarDarkFont(AppConfig.isStatusBarDarkFont())
                        .init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        if (handler != null) {
            // Drops the pending city delivery and any pending search so they don't touch the
            // destroyed views.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void playEnterAnimation() {
        Animation anim2 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_city_select_cotent_bottom_to_top);
        anim2.setDuration(animDuration - 50);
        contentLayout.startAnimation(anim2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10004:
                // -1 equals Activity.RESULT_OK; other results just close the host, while OK
                // forwards data to the caller first.
                if (-1 != resultCode) {
                    _mActivity.finish();
                    break;
                }
                _mActivity.setResult(Activity.RESULT_OK, data);
                _mActivity.finish();
                break;
            default:
                break;
        }

    }
}
