/*
 * Shows a searchable, letter-indexed list of cities and returns the one the user taps, through an
 * activity result, an EventBus post or a fragment result, depending on the launch arguments. Two
 * sources race to fill the list: a cached list loaded through the presenter after a short delay,
 * and a server request whose reply reaches handleCityResult. Flags and shared lists decide which
 * combination is shown and when the error state appears. Every successful fill goes through
 * showCityList, which rebuilds the shared cityList and letterIndex that the adapter, section
 * decoration and fast index bar all read. Typing runs a debounced prefix search over allCities in
 * a separate list, and a one-shot location request fills the adapter's current-city entry.
 */
package cn.belvivo.common.module.cityselect;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.map.adapter.location.adapter.CaocaoLocationAdapter;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener2;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;
import cn.belvivo.common.backpress.CityPickerFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.event2.CityHolder;
import cn.belvivo.common.event2.IntHolder;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.CityNameUtils;
import cn.belvivo.common.utils.CollectionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * @Description: 开城城市列表页
 */
public class CityFragment extends BaseFragment<CityListPresenter> implements BaseView, View.OnClickListener,
        TextWatcher {

    /**
     * Kept across view recreation because onCreateView reuses it, so initView must undo the
     * listeners and decorations added on an earlier pass.
     */
    private ViewGroup rootView;
    private RecyclerView recyclerView;
    private SectionDecoration itemDecoration;
    private FastIndexBar fastIndexBar;
    /**
     * This same instance is handed to the adapter and the fast index bar, so it is only ever
     * cleared and refilled, never replaced; its order is location entry, hot entries, sorted
     * cities, then a trailing entry with letter Z.
     */
    private volatile ArrayList<CityModel> cityList = new ArrayList<>();//合并数据
    private volatile ArrayList<CityModel> hotCities = new ArrayList<>();//热门
    /**
     * Maps the list position where each new letter group starts to that letter; the section
     * decoration holds this same instance.
     */
    private SparseArray<String> letterIndex = new SparseArray<>();
    private CityListAdapter cityAdapter;
    /**
     * Header entry with the letter 当前定位城市, built only after location permission is granted;
     * showCityList puts it first whenever it exists.
     */
    private volatile CityModel locationCity;
    private EditText searchEditText;
    private View searchContainer;//搜索列表
    private RecyclerView searchRecyclerView;
    private View noDataView;
    private View loadingContainer;
    private GifImageView loadingGif;
    private GifDrawable loadingDrawable;
    private ImageView clearImage;
    private Handler handler = new Handler();
    /**
     * Pending debounced search, kept so the next keystroke can cancel it.
     */
    private Runnable searchRunnable;
    private ArrayList<CityModel> searchResults;
    /**
     * Sorted snapshot taken before the Z entry is appended, so search never matches that entry;
     * stays null until a list is first shown.
     */
    private ArrayList<CityModel> allCities;
    private CityAdapter searchAdapter;
    private String bizType, subBizType;
    private boolean wrapperPage;
    private boolean commonUi;
    private int chooseType;
    private boolean searchTracked;
    /**
     * Set by the first showCityList; it tells the permission callback whether it must insert the
     * location entry itself.
     */
    private boolean listReady;//是不是合并好了
    //服务器返回的可用的城市列表
    private ArrayList<CityModel> recommendedCities = new ArrayList<>();
    /**
     * Filled from the hot list of a server reply; while it is empty, a cache result alone is not
     * shown unless the request has already failed.
     */
    private ArrayList<CityModel> remoteCities = new ArrayList<>();
    /**
     * Copy of the latest cache or saved list, reused when the server fails or returns no cities.
     */
    private ArrayList<CityModel> cachedCities = new ArrayList<>();
    private View errorConfirmButton;
    /**
     * Within this class only a failed server result sets this true; together with cacheLoaded it
     * gates the error screen.
     */
    public boolean remoteLoaded = false;
    public boolean cacheLoaded = false;
    private RelativeLayout contentContainer;
    private View errorContainer;

    private int animDuration = 200;
    private boolean hasAnimated = false;

    /**
     * Plain launch with no shared result UI and sub business type 0; the wrapper flag is not
     * stored, so onCreate reads it back as false.
     */
    public static CityFragment newInstance(int bizType, int chooseType) {
        return newInstanceCommonUi(bizType, chooseType, false);
    }

    public static CityFragment newInstanceWithSubBiz(int bizType, int subBizType, int chooseType, boolean commonUI) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putInt("argument_key_biz_type", bizType);
        args.putInt("argument_key_sub_biz_type", subBizType);
        args.putInt("argument_key_choose_type", chooseType);
        args.putBoolean("argument_key_common_ui", commonUI);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The only factory that sets the wrapper flag; in that mode the status bar spacer and top bar
     * are hidden, and closing is handed to a parent CityPickerFragment.
     */
    public static CityFragment newInstanceWrapper(int bizType, int subBizType, int chooseType, boolean commonUI, boolean isWrapperPage) {
        CityFragment fragment = new CityFragment();
        Bundle args = new Bundle();
        args.putInt("argument_key_biz_type", bizType);
        args.putInt("argument_key_sub_biz_type", subBizType);
        args.putInt("argument_key_choose_type", chooseType);
        args.putBoolean("argument_key_common_ui", commonUI);
        args.putBoolean("argument_key_is_wrapper_page", isWrapperPage);
        fragment.setArguments(args);
        return fragment;
    }

    public static CityFragment newInstanceCommonUi(int bizType, int chooseType, boolean commonUI) {
        return newInstanceWithSubBiz(bizType, 0, chooseType, commonUI);
    }

    @Override
    protected CityListPresenter initPresenter() {
        return new CityListPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments bizType stays null, which onCitySelected treats as not equal to "0".
        if (bundle != null) {
            // Stored as text, so 0 becomes "0", the value that switches the result to an EventBus
            // post and skips the back-click tracking.
            bizType = bundle.getInt("argument_key_biz_type") + "";
            subBizType = bundle.getInt("argument_key_sub_biz_type") + "";
            chooseType = bundle.getInt("argument_key_choose_type");
            commonUi = bundle.getBoolean("argument_key_common_ui");
            wrapperPage = bundle.getBoolean("argument_key_is_wrapper_page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        TrackUtil2.trackPageShow("E040006", null, null);

        // The view is inflated once and reused; a reused view may still be attached to its old
        // parent and must be detached before it is returned.
        if (rootView == null) {
            // Inflated with no parent, so layout attributes on the layout's root element are not
            // applied.
            rootView = (ViewGroup) inflater.inflate(R.layout.common_fra_city, null, false);
            if(!wrapperPage){
                View statusView = rootView.findViewById(R.id.common_city_status_view);
                ViewGroup.LayoutParams lp = statusView.getLayoutParams();
                // Outside the wrapper page the spacer is sized to the status bar height, so the
                // top bar sits below it.
                lp.height = StatusBarUtils.getStatusBarHeight(getContext());
                statusView.setLayoutParams(lp);
            }
        } else {
            //缓存的rootView需要判断是否已经被add进了parent，如果此时parent不为空，则说明已经add进parent，此时只需要remove即可
            ViewParent parent = rootView.getParent();
            if (parent != null)
                ((ViewGroup) parent).removeView(rootView);
        }
        // Paired with the IntHolder(1) post in onDestroyView.
        EventBus.getDefault().post(new IntHolder(0));
        return rootView;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // initView must run before initData and locateCity, because showState and locateCity use
        // the views and adapter it creates.
        hideInputForce();
        initView();
        initData();
        locateCity();
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.recycler);
        // The RecyclerView comes from the reused root view, so a decoration from an earlier view
        // creation would otherwise stay attached and draw twice.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SectionDecoration(getContext(), 0xFFE1E1E6, 0.2f);
        itemDecoration.setHeaderHeight(26);
        recyclerView.addItemDecoration(itemDecoration);
        cityAdapter = new CityListAdapter(getContext(), cityList);
        recyclerView.setAdapter(cityAdapter);
        //设置悬浮条的文字
        itemDecoration.setSectionTitles(letterIndex);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement closes the keyboard.
                if (dy != 0) {
                    hideSoftInput();
                }
            }
        });

        fastIndexBar = rootView.findViewById(R.id.fast);
        fastIndexBar.setRecyclerView(recyclerView);
        fastIndexBar.setRecycleHeadHeigh(26);
        // Receives the shared cityList, so later refills reach the index bar without another call.
        fastIndexBar.setDatas(cityList);
        TextView promptView = rootView.findViewById(R.id.tv_center_text);
        fastIndexBar.setPeomptView(promptView);
        cityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(CityModel city, int cityType) {
                onCitySelected(city, cityType);
            }
        });
        // Retry restarts the whole location lookup, including the stored-location check.
        cityAdapter.setOnRetryListener(() -> locateCity());

        loadingContainer = rootView.findViewById(R.id.menu_feedback_question_loading_container);

        // The cast needs FrameLayout parameters; on any exception the margin from the layout file
        // stays.
        try {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingContainer.getLayoutParams();
            // A 44 dp top margin on the wrapper page, which has no top bar, and 85 dp otherwise.
            if (wrapperPage) {
                layoutParams.topMargin = SizeUtil.dpToPx(44f);
            } else {
                layoutParams.topMargin = SizeUtil.dpToPx(85f);
            }
        } catch (Exception e) {
        }

        errorContainer = rootView.findViewById(R.id.common_error_container);
        errorConfirmButton = rootView.findViewById(R.id.common_error_confirm);
        errorConfirmButton.setOnClickListener(this);
        loadingGif = rootView.findViewById(R.id.menu_feedback_question_loading_gif);

        // 搜索相关
        searchEditText = rootView.findViewById(R.id.common_city_edit_search);
        searchContainer = rootView.findViewById(R.id.common_city_search_container);
        searchRecyclerView = rootView.findViewById(R.id.common_city_search_rv_content);
        noDataView = rootView.findViewById(R.id.common_city_search_no_data);
        rootView.findViewById(R.id.common_city_btn_back).setOnClickListener(this);
        // The empty listener makes the no-data view take taps, so they do not reach the views
        // underneath.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        contentContainer = rootView.findViewById(R.id.contentRvVr);
        clearImage = rootView.findViewById(R.id.citySelectClearImage);
        clearImage.setOnClickListener(this);
        // Removing first keeps a reused EditText from getting this watcher twice.
        searchEditText.removeTextChangedListener(this);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports only the first tap on the search box for each fragment instance.
                if (!searchTracked) {
                    searchTracked = true;
                    TrackUtil2.trackEvent("E040008", null, null);
                }
            }
        });

        if (wrapperPage) {
            rootView.findViewById(R.id.common_city_status_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.rl_top_bar).setVisibility(View.GONE);
        }
    }

    private void initData() {
        // Loading shows first; the cache load, permission request and server request then run
        // independently, and any of them may finish first.
        showState(Status.LOADING);
        loadCityList();
        requestLocationPermission();
        requestCityList();
    }

    private void requestCityList() {
        // Cleared so showErrorIfEmpty waits for this new request before showing the error.
        remoteLoaded = false;
        mPresenter.requestCityList(bizType);
    }

    private void requestLocationPermission() {
        // Without an attached activity no permission request is made and no location entry is
        // created.
        if (getActivity() == null)
            return;
        PermissionRequest.with(getActivity()).permission(Manifest.permission.ACCESS_FINE_LOCATION).setShowExplain(false).request(new PermissionCallback2() {
            @Override
            public void onSuccess() {
                // A new entry is built on each grant; if no current location is stored, it carries
                // only the letter, with no name or code.
                locationCity = new CityModel();
                locationCity.setLetter("当前定位城市");
                if (cityList != null && AppSettings.getCurrentLocation() != null) {
                    String cityName = CityNameUtils.stripCitySuffix(AppSettings.getCurrentLocation().getCityName());
                    locationCity.setCityName(cityName);
                    locationCity.setCityCode(AppSettings.getCurrentLocation().getCityCode());
                }
                // If the list is not merged yet, showCityList inserts this entry itself, so
                // inserting here too would duplicate it.
                if (listReady) {
                    cityList.add(0, locationCity);
                    // The index must be rebuilt because every position shifts by one after the
                    // insert.
                    letterIndex.clear();
                    String selection = "";
                    for (int i = 0; i < cityList.size(); i++) {
                        //字母数据添加到letterIndex中
                        if (!selection.equals(cityList.get(i).getLetter())) {
                            selection = cityList.get(i).getLetter();
                            letterIndex.put(i, cityList.get(i).getLetter());
                        }
                    }
                    cityAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void onCitySelected(CityModel cityModel, int cityType) {
        // When the chosen city is the stored current city, its coordinates are copied onto the
        // model before it is delivered.
        if (AppSettings.getCurrentLocation() != null) {
            LocationInfo currentLocation = AppSettings.getCurrentLocation();
            if (!TextUtils.isEmpty(cityModel.getCityCode()) && cityModel.getCityCode().equals(currentLocation.getCityCode())) {
                cityModel.setLat(currentLocation.getLat());
                cityModel.setLng(currentLocation.getLng());
            }
        }
        // With commonUi the host activity result is set; otherwise business type "0" posts a
        // CityHolder, and any other value sets a fragment result under CITY_RESULT.
        if (commonUi){
            _mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("CITY_RESULT", cityModel));
        }else {
            if(TextUtils.equals(bizType,"0")) {
                EventBus.getDefault().post(new CityHolder(cityModel));
            }else {
                Bundle info = new Bundle();
                info.putSerializable("CITY_RESULT", cityModel);
                setFragmentResult(Activity.RESULT_OK, info);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("BizId", bizType + "");
        // Adapter city types map to tracked values 1→0, 2→1, 3→2 and 5→3; any other type sends no
        // cityType key.
        if (cityType == 1) {
            params.put("cityType", "0");
        } else if (cityType == 2) {
            params.put("cityType", "1");
        } else if (cityType == 3) {
            params.put("cityType", "2");
        } else if (cityType == 5) {
            params.put("cityType", "3");
        }
        params.put("address_type", chooseType + "");
        TrackUtil2.trackEvent("E040007", null, params);

        // Closing: the wrapper page asks a parent CityPickerFragment to go back, commonUi finishes
        // the activity, and otherwise this fragment is popped.
        if (wrapperPage) {
            hideSoftInput();
            Fragment parentFragment = getParentFragment();
            if (parentFragment != null && parentFragment instanceof CityPickerFragment) {
                ((CityPickerFragment) parentFragment).onBackPressedSupport();
            }
        }else {
            if (commonUi) {
                _mActivity.finish();
            } else {
                hideSoftInput();
                pop();
            }
        }
    }

    private void loadCityList() {
        cacheLoaded = false;
        // The callback result is handled 150 ms later on the main-thread handler; onDestroyView
        // removes it if the view goes first.
        mPresenter.loadCityList(new CityListPresenter.CityLoadCallback() {
            @Override
            public void onLoaded(List<CityModel> cities) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped when both server lists are already filled, so a late cache
                        // result never replaces server data.
                        if (CollectionUtils.isEmpty(recommendedCities) || CollectionUtils.isEmpty(remoteCities)) {
                            List<CityModel> cityData = cities;
                            // An empty presenter result is tracked, and the list saved under
                            // all_city_info_list_v1 is tried instead.
                            if (CollectionUtils.isEmpty(cityData)) {
                                TrackUtil2.trackSimpleEvent("F000282");
                                cityData = AppSettings.getCityModelList("all_city_info_list_v1");
                            }
                            if (CollectionUtils.isEmpty(cityData)) {
                                // With no data at all, the timestamp setting is reset to "0" and
                                // the server is asked again; the check stops this from repeating
                                // once the value is already "0".
                                if (!"0".equals(AppSettings.getStringValueOrZero("city_info_timestamp_v1"))) {
                                    AppSettings.saveSpValue("city_info_timestamp_v1", "0");
                                    requestCityList();
                                }
                                // Set before the check so showErrorIfEmpty can see the cache as
                                // finished.
                                cacheLoaded = true;
                                showErrorIfEmpty();
                            } else {
                                cachedCities.clear();
                                cachedCities.addAll(cityData);
                                // Passes the data as type 1, the cache path of handleCityResult.
                                handleCityResult(1, null, cityData);
                            }
                            cacheLoaded = true;
                        }
                    }
                }, 150L);
            }
        });
    }

    /**
     * type 2：请求失败；type 1：本地缓存数据；其他：服务器返回的数据
     */
    public void handleCityResult(int type, @Nullable List<CityModel> hotCities, @Nullable List<CityModel> cities) {
        // Type 2, a server failure, marks the request finished; any cached data is shown under the
        // default hot list, otherwise the error check runs.
        if (type == 2) {
            remoteLoaded = true;
            if (CollectionUtils.isEmpty(cachedCities)) {
                showErrorIfEmpty();
            } else {
                showCityList(CityDataUtil.getDefaultCities(), cachedCities);
            }
        } else if (type == 1) {
            // Type 1, the cache: with no server hot list yet, nothing is shown unless the request
            // has already failed, in which case defaults and cache appear; once server hot data
            // exists, it is merged with these cities.
            if (CollectionUtils.isEmpty(remoteCities)) {
                if (remoteLoaded && CollectionUtils.isEmpty(remoteCities)) {
                    showCityList(CityDataUtil.getDefaultCities(), cachedCities);
                }
            } else {
                showCityList(CityDataUtil.mergeCityInfo(remoteCities, cities), cachedCities);
            }
        } else {
            // Any other type carries the server reply; the hotCities parameter shadows the field
            // here, and an empty hot list is replaced by the defaults before it is saved into
            // remoteCities.
            if (CollectionUtils.isEmpty(hotCities)) {
                hotCities = CityDataUtil.getDefaultCities();
            }
            this.remoteCities.addAll(hotCities);
            // With no server cities the cache fills in, merged with the hot list; if the cache is
            // also empty, nothing on screen changes.
            if (CollectionUtils.isEmpty(cities)) {
                if (!CollectionUtils.isEmpty(cachedCities)) {
                    showCityList(CityDataUtil.mergeCityInfo(hotCities, cachedCities), cachedCities);
                }
            } else {
                /*返回的服务器数据，先显示上去*/
                this.recommendedCities.addAll(cities);
                // After this, recommendedCities and remoteCities are both filled, which makes the
                // delayed cache load skip itself.
                showCityList(hotCities, cities);
            }
        }
    }

    private void showErrorIfEmpty() {
        // All four conditions must hold: both sources finished, no cached data and nothing on
        // screen; for example, a failed request while the cache load is pending shows nothing
        // until that load finishes.
        if (remoteLoaded && cacheLoaded && CollectionUtils.isEmpty(cachedCities) && (cityList == null || cityList.size() == 0)) {
            showState(Status.ERROR);
        }
    }

    private void showCityList(@NonNull List<CityModel> topCities, @NonNull List<CityModel> cities) {
        // With both lists empty, whatever is on screen stays, and the error shows only when the
        // list is empty.
        if (CollectionUtils.isEmpty(topCities) && CollectionUtils.isEmpty(cities)) {
            if (cityList == null || cityList.size() == 0) {
                showState(Status.ERROR);
            }
            return;
        }
        listReady = true;
        //开始排序|开始添加进集合(先添加本地数据)
        Collections.sort(cities);
        allCities = new ArrayList<>();
        allCities.addAll(cities);
        // The Z entry is appended to the caller's list itself, after allCities was copied, so
        // search never sees it, while a list passed in, such as cachedCities, keeps the entry
        // afterwards.
        CityModel mjcity = new CityModel();
        mjcity.setLetter("Z");
        cities.add(cities.size(), mjcity);//末尾添加一个字母为Z的项
        hotCities.clear();
        hotCities.addAll(topCities);
        // Cleared and refilled in place, so the adapter and index bar keep reading the same list.
        cityList.clear();
        cityList.addAll(cities);
        // 热门城市
        if (hotCities != null && hotCities.size() > 0) {
            cityList.addAll(0, hotCities);
        }
        // 当前城市
        if (locationCity != null) {
            cityList.add(0, locationCity);
        }
        // Records each position where the letter changes; for example, letters [X, A, A, B] give
        // {0:X, 1:A, 3:B}.
        letterIndex.clear();
        String selection = "";
        for (int i = 0; i < cityList.size(); i++) {
            //字母数据添加到letterIndex中
            if (!selection.equals(cityList.get(i).getLetter())) {
                selection = cityList.get(i).getLetter();
                letterIndex.put(i, cityList.get(i).getLetter());
            }
        }
        // The slide-in animation plays only on the first fill.
        if (!hasAnimated) {
            hasAnimated = true;
            animateContentIn();
        }

        showState(Status.NORMAL);
        cityAdapter.notifyDataSetChanged();
    }

    private void showLoadingGif() {
        try {
            loadingDrawable = new GifDrawable(getResources(), R.drawable.common_loading_gif);
            // Loops up to 200 times; if the resource cannot be read, the trace is printed and no
            // drawable is set on the view.
            loadingDrawable.setLoopCount(200);
            loadingGif.setImageDrawable(loadingDrawable);
            loadingDrawable.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopLoadingGif() {
        // Only a playing drawable is stopped, detached and recycled; clearing the field lets the
        // next loading state build a fresh one.
        if (loadingDrawable != null && loadingDrawable.isPlaying()) {
            loadingDrawable.stop();
            loadingGif.setImageDrawable(null);
            loadingDrawable.recycle();
            loadingDrawable = null;
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning false on the wrapper page leaves back handling to the caller.
        if (wrapperPage) {
            hideSoftInput();
            return false;
        }
        // In the other modes the press is consumed after finishing the activity or popping the
        // fragment.
        if (commonUi) {
            _mActivity.finish();
        } else {
            pop();
            hideSoftInput();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (searchEditText != null)
            searchEditText.removeTextChangedListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the IntHolder(0) post made in onCreateView.
        EventBus.getDefault().post(new IntHolder(1));
        stopLoadingGif();
        if (handler != null) {
            // Drops the delayed cache load and any pending search so they cannot touch views after
            // destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_city_btn_back) {

            // The back click is tracked only outside commonUi and when bizType is not "0".
            if (!commonUi && !TextUtils.equals(bizType, "0")) {
                HashMap<String, String> p = new HashMap<>();
                p.put("param1", bizType);
                p.put("param2", subBizType);
                p.put("param3", chooseType + "");
                TrackUtil2.trackClick("E048303", null, p);
            }
            onBackPressedSupport();

        } else if (v.getId() == R.id.common_error_confirm) {
            // Retry resets the timestamp setting to "0" before requesting, as loadCityList does
            // when no data exists.
            showState(Status.LOADING);
            AppSettings.saveSpValue("city_info_timestamp_v1", "0");
            requestCityList();

        } else if (v.getId() == R.id.citySelectClearImage) {
            // Setting empty text runs onTextChanged, whose empty branch handles the search views
            // and the clear button.
            searchEditText.setText("");
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(final CharSequence text, int start, int before, int count) {
        // Debounce: each keystroke cancels the pending search, so only text unchanged for 200 ms
        // is searched. The delayed cache load is left pending.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }

        // Empty text scrolls the full list to the top and hides the clear button instead of
        // searching.
        if (text == null || text.length() <= 0) {
            recyclerView.scrollToPosition(0);
            sg(searchContainer);
            clearImage.setVisibility(View.GONE);
        } else {
            searchRunnable = new Runnable() {
                @Override
                public void run() {
                    // Uses the text captured for this keystroke, 200 ms after it was typed.
                    searchCities(text.toString());

                    HashMap<String, String> p = new HashMap<>();
                    p.put("Keyword", text.toString());
                    TrackUtil2.trackEvent("E040009", null, p);
                }
            };
            handler.postDelayed(searchRunnable, 200);
            clearImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void searchCities(String keyword) {
        sv(searchContainer);
        sg(noDataView);
        sv(searchRecyclerView);
        // The result list is reused because the search adapter holds this same instance.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
        }
        // A city matches when its name, full pinyin or short pinyin starts with the keyword; the
        // pinyin values are lowercased first, so the keyword "BJ" becomes "bj" and matches a short
        // pinyin of BJ.
        keyword = keyword.toLowerCase();
        // Before any list has been shown there is nothing to search, and the results stay empty.
        if (allCities == null)
            return;
        for (CityModel cityModel : allCities) {
            // Cities without a name are never matched.
            if (TextUtils.isEmpty(cityModel.getCityName()))
                continue;
            if (cityModel.getCityName().startsWith(keyword)
                    || cityModel.getPinyin().toLowerCase().startsWith(keyword)
                    || cityModel.getShortPinyin().toLowerCase().startsWith(keyword)) {
                searchResults.add(cityModel);
            }
        }
        if (searchResults.size() == 0) {
            sv(noDataView);
            sg(searchRecyclerView);
        } else {
            sg(noDataView);
            sv(searchRecyclerView);
        }

        // These steps run on every search; the divider decoration is added to the search list
        // only once.
        searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        searchRecyclerView.setLayoutManager(layoutManager);
        CityDividerDecoration mCityDecoration = new CityDividerDecoration(0xFFE1E1E6, 0.5f, 16, 16);
        // The count check keeps repeated searches from stacking dividers.
        if (searchRecyclerView.getItemDecorationCount() == 0) {
            searchRecyclerView.addItemDecoration(mCityDecoration);
        }
        if (searchAdapter == null) {
            // Built once on the first search and bound to the application context; later searches
            // only refresh it.
            searchAdapter = new CityAdapter(_mActivity.getApplicationContext(), searchResults);
            searchRecyclerView.setAdapter(searchAdapter);
            searchAdapter.setOnCityClickListener(new CityAdapter.CityClickListener() {
                @Override
                public void onCityClick(CityModel cityModel, int cityType) {
                    onCitySelected(cityModel, cityType);
                }
            });
        } else {
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void locateCity() {
        // A stored location with positive coordinates and a name is used directly, with no
        // location request.
        CityModel model = buildLocationCity();
        if (model != null) {
            cityAdapter.updateLocation(false, model);
            return;
        }

        // Otherwise the adapter entry switches to its locating state, and a one-shot location
        // request with a 30000 ms limit starts.
        cityAdapter.updateLocation(true, null);

        CaocaoLocationAdapter mCaocaoLocationAdapter = CCLocation.getInstance();
        // If no location adapter is available, the entry stays in the locating state set above.
        if (mCaocaoLocationAdapter != null) {
            mCaocaoLocationAdapter.createLocationManager().startLocationOnceSelfControl2(CommonUtil.getContext(), true, true, true, false, false,
                    30000L, new CaocaoLocationListener2() {
                        @Override
                        public void onLocationListener(final UXLocation uxLocation) {
                            //城市定位错误
                            if (uxLocation.getErrorCode() != 0) {
                                // Any non-zero error code ends the locating state with no city.
                                cityAdapter.updateLocation(false, null);
                            } else {
                                CityModel cityModel = new CityModel();
                                cityModel.setCityCode(uxLocation.getCityCode());
                                cityModel.setCityName(CityNameUtils.stripCitySuffix(uxLocation.getCityName()));
                                cityAdapter.updateLocation(false, cityModel);
                            }
                        }
                    });
        }
    }

    private CityModel buildLocationCity() {
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        // Requires strictly positive latitude and longitude, so a coordinate of zero or below
        // fails; for example, lng -0.1 returns null.
        if (locationInfo != null && locationInfo.getLng() > 0 && locationInfo.getLat() > 0 && !TextUtils.isEmpty(locationInfo.getCityName())) {
            CityModel cityModel = new CityModel();
            cityModel.setCityCode(locationInfo.getCityCode());
            cityModel.setCityName(CityNameUtils.stripCitySuffix(locationInfo.getCityName()));
            return cityModel;
        }
        return null;
    }

    private void animateContentIn() {
        Animation animEnter;
        animEnter = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_city_select_cotent_bottom_to_top);
        // 200 minus 50 gives a 150 ms slide-in.
        animEnter.setDuration(animDuration - 50);
        contentContainer.startAnimation(animEnter);
    }

    /**
     * Screen states switched by showState.
     */
    enum Status {
        ERROR, NORMAL, LOADING;
    }

    private void showState(Status status) {
        // ERROR and NORMAL stop the loading animation; only LOADING starts one, building a new
        // drawable each time.
        if (status == Status.ERROR) {
            stopLoadingGif();
            sv(errorContainer);
            sg(loadingContainer);

        } else if (status == Status.NORMAL) {
            stopLoadingGif();
            sg(loadingContainer, errorContainer);

        } else if (status == Status.LOADING) {
            sv(loadingContainer);
            sg(errorContainer);
            showLoadingGif();
        }
    }
}
