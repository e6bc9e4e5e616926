/*
 * Runs an address search page: a text search with a result list, or, when pageType is
 * PAGE_MAP_PICK, a map whose stopped centre is reverse-geocoded into the END address. onCreate
 * reads the arguments that choose the layout and flags. The DizhilanView callbacks are debounced
 * on one shared Handler and then run searchByText or searchByCoordinate on the SearchPresenter,
 * which answers through showSearchResult. Clicks on results fill the address view, save history or
 * open a nested page. isEditing and currentAddressType decide where a picked address lands, and
 * finishWithResult returns the chosen map as a fragment result or as the activity result.
 */
package cn.belvivo.common.module.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.LogUtil;
import belvivo.sdk.map.adapter.location.CaocaoLocationManager;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.common.R;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter2;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.NetworkUtil;
import cn.belvivo.common.utils.StatusBarUtil;
import cn.belvivo.common.views.MiddleBubbleView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the SearchView of the search contract and as a listener for camera moves,
 * reverse-geocode replies and compass changes. The map-related listeners are registered only on
 * PAGE_MAP_PICK pages, because only onViewCreated on that page type creates the map and the two
 * managers.
 */
@belvivo.sdk.track.annotation.TrackPage(pageId = "E048216")
@Route(path = "/common/search")
public class SearchFragment extends BaseFragment implements View.OnClickListener, CaocaoMapFragment.OrientationChangeListener, CaocaoOnCameraChangeListener, CaocaoOnRegeoListener, SearchContract.SearchView {
    /**
     * Argument keys: callers store a serialized SearchConfig and an int page type under them, as
     * openNextPage does when it builds a nested page.
     */
    public static final String ARG_SEARCH_CONFIG = "search_config";
    public static final String ARG_SEARCH_PAGE = "search_page";
    /**
     * Page types, which also serve as request codes in openNextPage's startForResult, so
     * onFragmentResult can tell which nested page answered. A missing ARG_SEARCH_PAGE reads as 0,
     * the plain page, and only type 0 sends the onCreate exposure event and the E040033 click
     * events.
     */
    public static final int PAGE_MAP_PICK = 10;
    public static final int PAGE_COMMON_START = 11;
    public static final int PAGE_COMMON_END = 12;

    /**
     * Request code for the city picker; onFragmentResult checks it before it checks the page-type
     * codes.
     */
    private static final int REQUEST_CODE_CITY = 0x124;

    /**
     * Values accepted by showStatusPanel; any other value matches no case, so only its sg call
     * runs.
     */
    public static final int STATUS_ERROR_TEXT = 1;
    public static final int STATUS_NO_RESULT = 2;
    public static final int STATUS_SERVER_ERROR = 3;
    public static final int STATUS_NO_NETWORK = 4;
    /**
     * Bundle keys for the returned address map: the activity key goes into the Intent extras when
     * the back stack holds at most one entry, and the fragment key goes into the fragment result
     * otherwise.
     */
    public static final String RESULT_ACTIVITY_ADDRESS = "result_activity_address";
    public static final String RESULT_FRAGMENT_ADDRESS = "result_fragment_address";
    private SearchConfig searchConfig;
    /**
     * Set to 0 when the first address config is START, 1 for END and 2 for any other type;
     * buildTrackParams sends it as param3.
     */
    private int addressTypeIndex;
    /**
     * Slot that a picked address is written to through addressView.setData. Each debounced search
     * sets it, entering edit mode forces it to END, and onMiddleToggle swaps it with MIDDLE; it
     * stays null until one of these runs.
     */
    private AddressConfig.Type currentAddressType;
    private DizhilanView addressView;
    private RecyclerView resultList;
    private SearchResultAdapter resultAdapter;
    private View mapSelectContainer;
    private MiddleBubbleView centerBubble;
    private FrameLayout searchContainer;
    /**
     * True from onEditModeEnter until exitInputMode, or until a list pick made while editing. On
     * the map page it decides whether search results are used and whether a camera stop starts a
     * reverse geocode.
     */
    private boolean isEditing;
    private View contentContainer;
    private View statusContainer;
    private TextView errorText;
    private View noResultContainer;
    private View noNetworkContainer;
    private View serverErrorContainer;
    private UXLoadingButton confirmButton;
    private View locationButton;
    /**
     * Created only on the map-pick page in onViewCreated.
     */
    private CaocaoMapFragment mapFragment;
    private CaocaoGeographyManager geocodeManager;
    private CaocaoLocationManager locationManager;
    /**
     * True for the two nested common-address pages. A pick there is saved as a common address and
     * closes the page instead of filling the address view.
     */
    private boolean isCommonSelect;
    private int pageType;
    private boolean loaded;
    /**
     * Taken from SearchConfig; it picks the alternate layout and is copied into every nested page
     * config.
     */
    private boolean oldMode;

    @Override
    protected BasePresenter2 initPresenter() {
        // Delegates to createPresenter, which a subclass can override. Every use of mPresenter
        // below casts it to SearchPresenter, so an override must return one.
        return createPresenter();
    }

    /**
     * Copied from SearchConfig; passed to tracking, the city picker and nested page configs.
     */
    private int biz;
    private int orderType;
    /**
     * Flags passed to the presenter's nearby and default-list searches on general pages.
     */
    private boolean showCommon;
    private boolean showMap;
    private boolean needRecommend;
    /**
     * Select mode that arrives before the adapter exists; showSearchResult applies it when it
     * first creates the adapter. Defaults to 1.
     */
    private int initialSelectMode = 1;

    /**
     * Last non-empty result shown. The adapter reads it, and onFragmentResult and removeAddress
     * change it in place before refreshing the list.
     */
    private cn.belvivo.common.module.search.model.SearchResult searchResult;
    /**
     * One Handler, bound to the looper of the thread that creates the fragment, for every debounce
     * and deferred step. removeCallbacksAndMessages(null) drops all of its pending runnables at
     * once, including a queued popup dismissal or the delayed activity-result step.
     */
    private Handler handler = new Handler();
    /**
     * Set when a keyword result is shown and cleared by the first vertical scroll after it, so the
     * popup dismissal is posted once for each such result.
     */
    private volatile boolean scrollPending;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read before inflation, because onCreateView picks the layout from
        // oldMode and onViewCreated branches on pageType.
        readArguments();
        if(pageType == 0) {
            StatTracker.onExposure("E040031", null, buildTrackParams());
        }
    }

    /**
     * Fills the page flags from the arguments. getArguments() is used without a check, so the
     * fragment must be created with a Bundle. Without a SearchConfig every flag keeps its default.
     * Example: a first address config of type END gives addressTypeIndex 1, and an ARG_SEARCH_PAGE
     * of 12 gives pageType 12 with isCommonSelect true.
     */
    public void readArguments() {
        Bundle args = getArguments();
        searchConfig = (SearchConfig) args.getSerializable(ARG_SEARCH_CONFIG);
        if (searchConfig != null) {
            // Only the first address config sets the index, so the config list must hold at least
            // one entry.
            AddressConfig addressConfigs = (AddressConfig) searchConfig.getAddressConfigs().get(0);
            if (addressConfigs.getType() == AddressConfig.Type.START) {
                addressTypeIndex = 0;
            } else if (addressConfigs.getType() == AddressConfig.Type.END) {
                addressTypeIndex = 1;
            } else {
                addressTypeIndex = 2;
            }
            // Read inside the null check, so a Bundle without a SearchConfig leaves pageType at 0
            // even when a page type is supplied.
            pageType = args.getInt(ARG_SEARCH_PAGE, 0);
            isCommonSelect = pageType == PAGE_COMMON_START || pageType == PAGE_COMMON_END;
            showCommon = searchConfig.isShowCommon();
            showMap = searchConfig.isShowMap();
            needRecommend = searchConfig.isNeedRecommend();
            biz = searchConfig.getBiz();
            orderType = searchConfig.getOrderType();
            oldMode = searchConfig.isOldMode();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must contain every id that initViews looks up, because the findViewById
        // results are used without null checks.
        View view;
        if (oldMode) {
            view = inflater.inflate(R.layout.common_frg_search_old_mode, null);
        } else {
            view = inflater.inflate(R.layout.common_frg_search, null);
        }
        initViews(view);
        LogUtil.info("crash_tracker", "SearchFragment onCreateView");
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the map-pick page creates the map and the two managers. It then sets a transparent
        // background over the map, passes the map area to sv and the list and status area to sg,
        // and hides the keyboard.
        if (pageType == PAGE_MAP_PICK) {
            initMap();
            geocodeManager = CCSearch.getInstance().createGeographyManager();
            locationManager = CCLocation.getInstance().createLocationManager();
            contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.transparent));
            sv(mapSelectContainer);
            sg(resultList, statusContainer);
            hideSoftInput();
        }
    }

    /**
     * Puts a map fragment into the child container, first centred on the target city at zoom 16.
     * Camera listeners can be attached only once the map has loaded, so onMapLoaded attaches them
     * and then animates from the city centre to the coordinates of the address being edited.
     */
    private void initMap() {
        CityModel cityModel = addressView.getTargetAddressCity();
        CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(new CaocaoLatLng(cityModel.getLat(), cityModel.getLng()), 16F, 0F, 0F);
        CaocaoMapOptions mapOption = CCMap.getInstance().createMapOption(cameraPosition);
        mapFragment = CCMap.getInstance().createMapFragment(mapOption);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.common_search_map_container, mapFragment).commit();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                attachMapListener();
                mapFragment.animateTo(addressView.getEditDizhilan().getLatitude(), addressView.getEditDizhilan().getLongitude(), 16F);
            }
        });
    }

    /**
     * Passes all four panels to sg and then only the one named by status to sv. For example,
     * STATUS_NO_NETWORK ends with only noNetworkContainer passed to sv.
     */
    private void showStatusPanel(int status) {
        sg(errorText, noResultContainer, noNetworkContainer, serverErrorContainer);
        switch (status) {
            case STATUS_ERROR_TEXT:
                sv(errorText);
                break;
            case STATUS_NO_RESULT:
                sv(noResultContainer);
                break;
            case STATUS_SERVER_ERROR:
                sv(serverErrorContainer);
                break;
            case STATUS_NO_NETWORK:
                sv(noNetworkContainer);
                break;
        }
    }

    /**
     * Starts a nearby search around a coordinate. Like searchByText, it first sets a white
     * background, passes the list, confirm button and map area to sg, selects the error-text panel
     * and closes any adapter popup. The presenter answers later through showSearchResult, and the
     * last flag is true only for the START slot.
     */
    private void searchByCoordinate(AddressConfig.Type type, String showText, String cityCode, double lat, double lng) {
        contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
        sg(resultList, confirmButton, mapSelectContainer);
        sv(statusContainer);
        showStatusPanel(STATUS_ERROR_TEXT);
        if (resultAdapter != null) {
            resultAdapter.dismissPopup();
        }
        ((SearchPresenter) mPresenter).searchNearby((float) lat, (float) lng, showText, cityCode, showCommon, showMap, needRecommend, type == AddressConfig.Type.START);
    }

    /**
     * Chooses between a keyword search and three kinds of default-list load. A non-empty keyword
     * always wins. With no keyword, edit mode passes every flag as false. A common-address page
     * passes true only where the general case passes showMap, or false everywhere in old mode. Any
     * other page passes the configured flags and the START check. Example: an empty keyword, not
     * editing, pageType 11 and new mode give false, true, false, false.
     */
    private void searchByText(AddressConfig.Type type, String showText, String cityCode, String keyword) {
        contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
        sg(resultList, confirmButton, mapSelectContainer);
        sv(this.statusContainer);
        showStatusPanel(STATUS_ERROR_TEXT);
        if (resultAdapter != null) {
            resultAdapter.dismissPopup();
        }
        if (!TextUtils.isEmpty(keyword)) {
            ((SearchPresenter) mPresenter).searchKeyword(keyword, showText, cityCode, needRecommend, type == AddressConfig.Type.START);
        } else if (isEditing) {
            ((SearchPresenter) mPresenter).loadDefaultList(cityCode, showText, false, false, false, false);
        } else {
            if (isCommonSelect) {
                if (searchConfig != null && searchConfig.isOldMode()) {
                    ((SearchPresenter) mPresenter).loadDefaultList(cityCode, showText, false, false, false, false);
                } else {
                    ((SearchPresenter) mPresenter).loadDefaultList(cityCode, showText, false, true, false, false);
                }
            } else {
                ((SearchPresenter) mPresenter).loadDefaultList(cityCode, showText, showCommon, showMap, needRecommend, type == AddressConfig.Type.START);
            }
        }
    }

    /**
     * Sizes the status-bar spacer to the real status bar height and collects the views that other
     * methods pass to sv and sg. It also sets the three status messages, binds click listeners and
     * tunes the list before initSearchView wires the address view.
     */
    private void initViews(View view) {
        View statusBar = view.findViewById(R.id.common_search_view_status);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = StatusBarUtil.getStatusBarHeight(getContext());
        statusBar.setLayoutParams(params);
        searchContainer = (FrameLayout) view.findViewById(R.id.common_search_fl_container);
        contentContainer = view.findViewById(R.id.common_search_fl_content_container);
        resultList = (RecyclerView) view.findViewById(R.id.common_search_rv_content);
        mapSelectContainer = view.findViewById(R.id.common_search_map_select_container);
        centerBubble = (MiddleBubbleView) view.findViewById(R.id.common_search_map_select_bubble_view);
        centerBubble.setStyleType(MiddleBubbleView.STYLE_SEARCH);
        errorText = (TextView) view.findViewById(R.id.common_search_tv_error);
        statusContainer = view.findViewById(R.id.common_page_status_container);
        noNetworkContainer = view.findViewById(R.id.common_no_network_container);
        noResultContainer = view.findViewById(R.id.common_no_result_container);
        serverErrorContainer = view.findViewById(R.id.common_server_error_container);
        TextView noNetworkMsg = (TextView) view.findViewById(R.id.common_no_network_msg);
        TextView serverErrrorMsg = (TextView) view.findViewById(R.id.common_server_error_msg);
        TextView noResultMsg = (TextView) view.findViewById(R.id.common_no_result_msg);
        noNetworkMsg.setText(getString(R.string.common_search_no_notwork));
        serverErrrorMsg.setText(getString(R.string.common_search_server_error));
        noResultMsg.setText(getString(R.string.common_search_no_result));
        View networkConfirm = view.findViewById(R.id.common_no_network_confirm);
        networkConfirm.setOnClickListener(this);
        View result404Confirm = view.findViewById(R.id.common_server_error_confirm);
        result404Confirm.setOnClickListener(this);
        View resultNoneConfirm = view.findViewById(R.id.common_no_result_confirm);
        resultNoneConfirm.setOnClickListener(this);
        confirmButton = (UXLoadingButton) view.findViewById(R.id.common_search_btn_map_select_confirm);
        locationButton = view.findViewById(R.id.common_search_btn_map_location);
        locationButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        resultList.setDrawingCacheEnabled(true);
        resultList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        RecyclerView.RecycledViewPool pool = resultList.getRecycledViewPool();
        // Raises the recycled pool to 15 views each for view types 51 and 68, the same numbers
        // that onItemClick handles as one case.
        pool.setMaxRecycledViews(51, 15);
        pool.setMaxRecycledViews(68, 15);
        // With no item animator, the many notifyDataSetChanged refreshes redraw without change
        // animations.
        resultList.setItemAnimator(null);
        resultList.setHasFixedSize(true);
        resultList.setItemViewCacheSize(20);
        resultList.addItemDecoration(new DividerDecoration(_mActivity, Color.parseColor("#E1E1E6"),0.5f));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        resultList.setLayoutManager(layoutManager);
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement counts. Any such scroll hides the keyboard, and the first
                // one after a keyword result posts a single popup dismissal to the handler instead
                // of running it inside the scroll callback.
                if (dy != 0) {
                    hideSoftInput();
                    if (scrollPending) {
                        scrollPending = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (resultAdapter != null) {
                                    resultAdapter.dismissPopup();
                                }
                            }
                        });
                    }
                }
            }
        });
        initSearchView(view);
    }

    /**
     * Finds the address view and registers one listener whose callbacks drive searching, city
     * picking, edit mode, map moves and closing. bindConfig runs only after the listener is set.
     */
    private void initSearchView(View view) {
        addressView = (DizhilanView) view.findViewById(R.id.common_search_dizhilan_view);
        addressView.setActivity(_mActivity);
        // The map-pick page starts the address view in scene 21, the same scene that exitInputMode
        // and a pick made while editing restore.
        if (pageType == PAGE_MAP_PICK) {
            addressView.setScene(21);
        }
        addressView.setOnChangeListener(new DizhilanView.OnChangeListener() {
            @Override
            public void onKeywordSearch(final AddressConfig.Type type, final String cityName,
                          final String cityCode, final String keyword, cn.belvivo.common.module.search.AddressEditItem searchView) {
                // Debounce: each keystroke drops every pending runnable and schedules a new one
                // 100 ms later. Typing two keys 50 ms apart runs only the second search, 100 ms
                // after the second key. The runnable cancels any running search before it starts
                // the new one.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((SearchPresenter) mPresenter).cancelSearch();
                        currentAddressType = type;
                        searchByText(type, cityName, cityCode, keyword);
                    }
                }, 100l);
            }

            @Override
            public void onLocationSearch(final AddressConfig.Type type, final String name, final String cityCode,
                          final double lat, final double lng,
                          cn.belvivo.common.module.search.AddressEditItem dizhilan) {
                // Same 100 ms debounce as the keyword search, but for a coordinate; clearing the
                // handler also drops any keyword search still pending.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((SearchPresenter) mPresenter).cancelSearch();
                        currentAddressType = type;
                        searchByCoordinate(type, name, cityCode, lat, lng);
                    }
                }, 100l);
            }

            @Override
            public void onCityClick(AddressConfig.Type type) {
                // Closes the keyboard and popup and logs a click event that depends on whether the
                // START slot was tapped. The picker's answer arrives in onFragmentResult under
                // REQUEST_CODE_CITY.
                hideSoftInput();
                if (resultAdapter != null) {
                    resultAdapter.dismissPopup();
                }
                if (type == AddressConfig.Type.START) {
                    StatTracker.onClick("E050012", null, SearchHelper.getTrackParams(biz, orderType));
                } else {
                    StatTracker.onClick("E050013", null, SearchHelper.getTrackParams(biz, orderType));
                }
                startForResult(CityFragment.newInstance(biz, orderType, 0, false, 0), REQUEST_CODE_CITY);
            }

            @Override
            public void onEditModeEnter(final cn.belvivo.common.module.search.AddressEditItem searchView, final EditText editText,
                          final String cityCode, final String cityName) {
                // isEditing is set at once, but the switch to list mode waits 100 ms. The runnable
                // checks isEditing again because exitInputMode may run in between. Only the
                // map-pick page changes layout here: it resets the hints and text, cancels
                // searches, passes the map area to sg, loads the default list for END, and passes
                // the list, status area and bubble to sv.
                handler.removeCallbacksAndMessages(null);
                isEditing = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isEditing) {
                            currentAddressType = AddressConfig.Type.END;
                            if (pageType == PAGE_MAP_PICK) {
                                searchView.setInputHint("请输入地址");
                                editText.setHint("请输入地址");
                                editText.setText(null);
                                ((SearchPresenter) mPresenter).cancelSearch();
                                sg(mapSelectContainer);
                                searchByText(AddressConfig.Type.END, cityName, cityCode, null);
                                contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
                                sv(resultList, statusContainer, centerBubble);
                            }
                        }
                    }
                }, 100l);
            }

            @Override
            public void onClose() {
                // A null map closes the page without delivering an address.
                finishWithResult((HashMap<AddressConfig.Type, AddressInfo>) null);
            }

            @Override
            public void onConfirm(boolean fromEdit) {
                if (fromEdit) {
                    finishWithResult(addressView.getData());
                } else {
                    finishWithResult(addressView.getData());
                }
            }

            @Override
            public void onEditModeExit() {
                exitInputMode();
            }

            @Override
            public void onMapMove(AddressConfig.Type type, String address, String city, double lat, double lng) {
                // Only the coordinates are used; the type, address and city arguments are not
                // read.
                mapFragment.moveTo(lat, lng);
            }

            @Override
            public void onMiddleToggle() {
                // Swaps the target slot between MIDDLE and END; from START or null it goes to
                // MIDDLE.
                if (currentAddressType == AddressConfig.Type.MIDDLE) {
                    currentAddressType = AddressConfig.Type.END;
                } else {
                    currentAddressType = AddressConfig.Type.MIDDLE;
                }
            }

            @Override
            public void onListRefresh() {
                // Applies the stored result again; it relies on the adapter existing, which means
                // a non-empty result has already been shown.
                resultAdapter.setSearchResult(searchResult);
                resultAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSelectModeChange(int mode) {
                // Before the first result the mode is kept in initialSelectMode for adapter
                // creation; after that it goes straight to the adapter.
                if (resultAdapter == null) {
                    initialSelectMode = mode;
                } else {
                    resultAdapter.setSelectMode(mode);
                }
            }

            @Override
            public void onInputStart() {
                // Starting or stopping input closes any open popup from the result list.
                if (resultAdapter != null) {
                    resultAdapter.dismissPopup();
                }
            }

            @Override
            public void onInputStop() {
                if (resultAdapter != null) {
                    resultAdapter.dismissPopup();
                }
            }
        });
        addressView.bindConfig(searchConfig);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first leaves edit mode; only a back press outside edit mode closes the page without
        // a result. Returning true consumes the event.
        if (isEditing) {
            exitInputMode();
        } else {
            finishWithResult((HashMap<AddressConfig.Type, AddressInfo>) null);
        }
        return true;
    }

    /**
     * Returns from list mode to the map. It drops pending debounced work and clears isEditing, so
     * a queued edit-mode runnable does nothing. It restores the transparent layout and scene 21,
     * then reverse-geocodes the current camera target when there is one, so the address field
     * again names the map centre.
     */
    private void exitInputMode() {
        handler.removeCallbacksAndMessages(null);
        isEditing = false;
        sv(mapSelectContainer);
        contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.transparent));
        sg(resultList, statusContainer);
        addressView.setScene(21);
        CaocaoLatLng latLng = mapFragment.getMap().getCameraPosition().getTarget();
        if (latLng != null) {
            geocodeManager.regeocodeSearch(getContext(), latLng, this);
        }
        hideSoftInput();
    }

    protected SearchPresenter createPresenter() {
        // The presenter gets this fragment as its SearchView, and every answer comes back through
        // the SearchView methods below.
        return new SearchPresenter(this);
    }

    /**
     * Builds a config for a nested page that inherits biz, order type and old mode. Each config
     * holds one END address config that starts at the current target city. Map pick opens through
     * SearchHelper with page style 10 and the parent's city-change flag. The two common pages open
     * a new SearchFragment with city change on, using the page type as both argument and request
     * code.
     */
    private void openNextPage(int type) {
        SearchConfig config = new SearchConfig();
        config.setBiz(biz);
        config.setOrderType(orderType);
        ArrayList<AddressConfig> configs = new ArrayList<>();
        config.setOldMode(searchConfig.isOldMode());
        if (type == PAGE_MAP_PICK) {
            config.setPageStyle(10);
            AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
            addressConfig.setHintText("请输入您的目的地");
            addressConfig.setCityModel(addressView.getTargetAddressCity());
            configs.add(addressConfig);
            config.setAddressConfigs(configs);
            config.setCityChange(searchConfig.isCityChange());
            SearchHelper.startSearchPage(this, config, R.anim.anim_search_right_to_left_in, R.anim.anim_none);
        } else {
            // The two common pages differ only in hint text, and in old mode they use the same
            // hint.
            if (type == PAGE_COMMON_END) {
                AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
                if (searchConfig.isOldMode()) {
                    addressConfig.setHintText("请输入您的常用地址");
                } else {
                    addressConfig.setHintText("请输入家庭地址");
                }
                addressConfig.setCityModel(addressView.getTargetAddressCity());
                configs.add(addressConfig);
                config.setAddressConfigs(configs);
                config.setCityChange(true);
            } else {
                AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.END);
                if (searchConfig.isOldMode()) {
                    addressConfig.setHintText("请输入您的常用地址");
                } else {
                    addressConfig.setHintText("请输入公司地址");
                }
                addressConfig.setCityModel(addressView.getTargetAddressCity());
                configs.add(addressConfig);
                config.setAddressConfigs(configs);
                config.setCityChange(true);
            }
            SearchFragment fragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_SEARCH_CONFIG, config);
            bundle.putInt(ARG_SEARCH_PAGE, type);
            fragment.setArguments(bundle);
            extraTransaction().setCustomAnimations(
                    R.anim.anim_search_right_to_left_in,
                    R.anim.anim_search_alpha_out,
                    R.anim.anim_search_alpha_in,
                    R.anim.anim_search_left_to_right_out).startForResult(fragment, type);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_search_btn_back) {
            // The back-button event is logged only outside the common-address pages.
            if (!isCommonSelect) {
                StatTracker.onEvent("E048302", null, buildTrackParams());
            }
            onBackPressedSupport();
        } else if (v.getId() == R.id.common_search_btn_map_select_confirm) {
            StatTracker.onClick("E040034", null, buildTrackParams());
            finishWithResult(addressView.getData());
        } else if (v.getId() == R.id.common_search_btn_map_location) {
            // Recentres only when a current location is known; otherwise the tap does nothing.
            if (AppConfig.getCurrentLocation() != null) {
                mapFragment.animateTo(AppConfig.getCurrentLocation().getLat(), AppConfig.getCurrentLocation().getLng());
            }
        } else if (v.getId() == R.id.common_no_network_confirm
                || v.getId() == R.id.common_no_result_confirm
                || v.getId() == R.id.common_server_error_confirm) {
            // All three retry buttons make the same retrySearch call on the address view.
            addressView.retrySearch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the map-pick page, starts the compass and a repeating location request with an
        // interval argument of 10000 while the fragment is started; onStop stops both. A fix with
        // error code 0 moves the my-location marker, with the heading negated before it is passed
        // in; any other code is ignored.
        if (pageType == PAGE_MAP_PICK) {
            mapFragment.startOritationSensor(true);
            mapFragment.setOnOritationChangeListener(this);
            locationManager.startLocationInterval(_mActivity, 10000L, true, true, true, new CaocaoLocationListener() {
                @Override
                public void onLocationListener(int errorCode, CaocaoAddressInfo caocaoAddressInfo) {
                    if (errorCode == 0) {
                        CaocaoLatLng latLng = new CaocaoLatLng(caocaoAddressInfo.getLat(), caocaoAddressInfo.getLng());
                        mapFragment.showMyLocationMarker(latLng, -caocaoAddressInfo.getDirection());
                    }
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pageType == PAGE_MAP_PICK) {
            mapFragment.startOritationSensor(false);
            locationManager.stopLocation(_mActivity);
        }
    }

    @Override
    public void onOrientationChange(float degree) {
        // Compass updates only turn the marker; onStart sets this listener only on the map-pick
        // page.
        mapFragment.showMyLocationMarker(degree);
    }

    /**
     * Returns the chosen addresses. With more than one back-stack entry the page is nested: a
     * non-empty map is set as the fragment result with -1 (Activity.RESULT_OK) before the pop, and
     * a null or empty map pops with no result. Otherwise the activity finishes, setting a -1
     * result whenever the map is non-null, even if it is empty.
     */
    private void finishWithResult(HashMap<AddressConfig.Type, AddressInfo> addressMap) {
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            if (addressMap != null && addressMap.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(RESULT_FRAGMENT_ADDRESS, addressMap);
                setFragmentResult(-1, bundle);
            }
            pop();
            hideSoftInput();
        } else {
            if (addressMap != null) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(RESULT_ACTIVITY_ADDRESS, addressMap);
                intent.putExtras(bundle);
                _mActivity.setResult(-1, intent);
                hideSoftInput();
            }
            _mActivity.finish();
        }
    }

    @Override
    public void showSearchResult(final cn.belvivo.common.module.search.model.SearchResult searchResult) {
        // Presenter callback for every search. On the map page, results are dropped unless the
        // page is editing. A null result picks the server-error or no-network panel from the
        // current network state, and an empty address list picks the no-result panel. The adapter
        // is built once, on the first non-empty result, and later results only replace its data.
        if (pageType == PAGE_MAP_PICK && !isEditing) {
            return;
        }
        if (searchResult == null) {
            if (NetworkUtil.isNetworkAvailable(CommonUtil.getContext())) {
                showStatusPanel(STATUS_SERVER_ERROR);
            } else {
                showStatusPanel(STATUS_NO_NETWORK);
            }
        } else {
            if (!TextUtils.isEmpty(searchResult.getKeyword())) {
                // A keyword result arms the one-time popup dismissal for the next vertical scroll.
                scrollPending = true;
            }
            if (searchResult.getAddressList() == null || searchResult.getAddressList().size() == 0) {
                showStatusPanel(STATUS_NO_RESULT);
            } else {
                Map<String, List<AddressInfo>> recommendDatas = searchResult.getRecommendMap();
                if (recommendDatas != null) {
                    // Recommendation exposure joins the recommend types of the temp_recommend list
                    // with commas and cuts the last comma, so types 1 and 3 give "1,3". Nothing is
                    // sent when the list is missing or empty, which also keeps the substring end
                    // from going below zero.
                    List<AddressInfo> datas = recommendDatas.get("temp_recommend");
                    if (datas != null && datas.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (AddressInfo info : datas) {
                            sb.append(info.getRecommendType() + ",");
                        }
                        String dataStr = sb.substring(0, sb.length() - 1);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("param1", dataStr);
                        StatTracker.onExposure("E050901", null, params);
                    }
                }

                sv(resultList);
                contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.white));
                sg(statusContainer, confirmButton, mapSelectContainer);
                // Stored before the adapter is touched, so onListRefresh and the click handlers
                // below read this result.
                this.searchResult = searchResult;
                if (resultAdapter == null) {
                    resultAdapter = new SearchResultAdapter(_mActivity, this.searchResult, searchContainer,
                            searchConfig.isOldMode());
                    resultAdapter.setSelectMode(initialSelectMode);
                    // One listener object handles both click kinds, so lastClickTime is shared: a
                    // common-address click 200 ms after a row click is ignored too.
                    resultAdapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
                        // clicks within 300 ms of the previous one are ignored
                        private long lastClickTime = 0;

                        @Override
                        public void onItemClick(int type, AddressInfo info) {
                            // lastClickTime moves only on accepted clicks, so taps at 0, 200 and
                            // 350 ms act at 0 and 350.
                            if (System.currentTimeMillis() - lastClickTime < 300) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            // Type 34 opens the map-pick page, types 51 and 68 are handled as one
                            // address pick, and any other type does nothing.
                            switch (type) {
                                case 34:
                                    openNextPage(PAGE_MAP_PICK);
                                    break;
                                case 51:
                                case 68:
                                    // Click tracking on the plain page maps recommend types 1, 2
                                    // and 3 to param4 values 5, 6 and 7. For other rows, info type
                                    // 4 maps to 4 and type 2 to 1; any other type sends no param4.
                                    if (pageType == 0) {
                                        HashMap<String, String> params = buildTrackParams();
                                        int actionType = info.getType();
                                        if (info.isRecommend()) {
                                            if (info.getRecommendType() == 1) {
                                                params.put("param4", "5");
                                            } else if (info.getRecommendType() == 2) {
                                                params.put("param4", "6");
                                            } else if (info.getRecommendType() == 3) {
                                                params.put("param4", "7");
                                            }
                                        } else {
                                            if (actionType == 4) {
                                                addressView.getEditDizhilan().getInputEditText();
                                                params.put("param4", "4");
                                            } else if (actionType == 2) {
                                                params.put("param4", "1");
                                            }
                                        }
                                        StatTracker.onClick("E040033", null, params);
                                    }
                                    // While editing, a pick returns to map mode: the map moves to
                                    // the point at zoom 16, history is saved, the address fills
                                    // the current slot, the list and status area go to sg, and the
                                    // keyboard is forced down.
                                    if (isEditing) {
                                        addressView.setScene(21);
                                        isEditing = false;
                                        mapFragment.moveTo(info.getLat(), info.getLng(), 16f);
                                        sv(mapSelectContainer, confirmButton);
                                        ((SearchPresenter) mPresenter).saveHistory(info);
                                        addressView.setData(currentAddressType, info);
                                        contentContainer.setBackgroundColor(_mActivity.getResources().getColor(android.R.color.transparent));
                                        sg(resultList, statusContainer);
                                        hideInputForce();
                                    } else {
                                        // On a common-address page the pick is saved as common
                                        // type 2 for PAGE_COMMON_START and 1 otherwise, recorded,
                                        // and returned under END, which closes this nested page;
                                        // the parent files it in onFragmentResult.
                                        if (isCommonSelect) {
                                            if (pageType == PAGE_COMMON_START) {
                                                ((SearchPresenter) mPresenter).saveCommonAddress(2, info);
                                            } else {
                                                ((SearchPresenter) mPresenter).saveCommonAddress(1, info);
                                            }
                                            ((SearchPresenter) mPresenter).recordAddress(info, false);
                                            HashMap<AddressConfig.Type, AddressInfo> result = new HashMap<>();
                                            result.put(AddressConfig.Type.END, info);
                                            finishWithResult(result);
                                        } else {
                                            // On other pages the slot may receive a converted copy
                                            // when a converter is installed and conversion is
                                            // enabled, while history always gets the unconverted
                                            // info.
                                            AddressInfo copyInfo = info;
                                            if (SearchHelper.addressConverter != null && AppConfig.isCoordinateConvertEnabled()) {
                                                copyInfo = SearchHelper.addressConverter.convert(info);
                                            }
                                            ((SearchPresenter) mPresenter).saveHistory(info);
                                            addressView.setData(currentAddressType, copyInfo);
                                        }
                                    }
                                    break;
                            }
                        }

                        @Override
                        public void onCommonAddressClick(int type, AddressInfo info, boolean favourite) {
                            if (System.currentTimeMillis() - lastClickTime < 300) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            // Only type 17 is handled. An entry with an empty title opens the
                            // matching nested page so it can be filled in: common type 2 goes to
                            // PAGE_COMMON_START and any other type to PAGE_COMMON_END. An entry
                            // with a title becomes the address of the current slot directly.
                            if (type == 17) {
                                if (TextUtils.isEmpty(info.getTitle())) {
                                    // param5 is 1 when the shown result came from a keyword and 0
                                    // otherwise; param2 is 0 for a favourite and 1 otherwise.
                                    String hasFavourite = "1";
                                    if (TextUtils.isEmpty(SearchFragment.this.searchResult.getKeyword())) {
                                        hasFavourite = "0";
                                    }
                                    HashMap<String, String> params = buildTrackParams();
                                    if (favourite) {
                                        params.put("param2", "0");
                                    } else {
                                        params.put("param2", "1");
                                    }
                                    params.put("param5", hasFavourite);
                                    if (info.getCommonType() == 2) {
                                        params.put("param4", "3");
                                        StatTracker.onClick("E040035", null, params);
                                        openNextPage(PAGE_COMMON_START);
                                    } else {
                                        params.put("param4", "2");
                                        StatTracker.onClick("E040035", null, params);
                                        openNextPage(PAGE_COMMON_END);
                                    }
                                } else {
                                    if (pageType == 0) {
                                        HashMap<String, String> params = buildTrackParams();
                                        if (info.getCommonType() == 2) {
                                            params.put("param4", "3");
                                        } else {
                                            params.put("param4", "2");
                                        }
                                        StatTracker.onClick("E040033", null, params);
                                    }
                                    ((SearchPresenter) mPresenter).saveHistory(info);
                                    addressView.setData(currentAddressType, info);
                                }
                            }
                        }

                        @Override
                        public void onItemOperate(AddressInfo info, int type) {
                            // Forwards an operation on a row to the presenter together with the
                            // old-mode flag; a null info is skipped.
                            if (info != null) {
                                ((SearchPresenter) mPresenter).operateAddress(info, searchConfig != null && searchConfig.isOldMode(), type);
                            }
                        }
                    });
                    resultList.setAdapter(resultAdapter);
                } else {
                    resultAdapter.setSearchResult(this.searchResult);
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void moveMapTo(double lat, double lng) {
        // Presenter callback that animates to zoom 15, one level below the 16 used elsewhere. It
        // needs the map fragment, which exists only on the map-pick page.
        mapFragment.animateTo(lat, lng, 15f);
    }

    @Override
    public void removeAddress(AddressInfo info) {
        // Removes the row from the stored result's address list and refreshes the list; before any
        // result is stored nothing happens.
        if (searchResult != null) {
            searchResult.getAddressList().remove(info);
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Handles only request code 42, whose data SearchHelper.parseResultAddress turns into an
        // address map. The END address is applied 200 ms later: plain pages save it as history,
        // while common pages record it and store it as common type 2 or 1, and in both cases it
        // fills the current slot. A later removeCallbacksAndMessages on the handler drops this
        // delayed step.
        if (requestCode == 42) {
            final HashMap<AddressConfig.Type, AddressInfo> results = SearchHelper.parseResultAddress(requestCode, resultCode, data);
            if (results != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AddressInfo info = results.get(AddressConfig.Type.END);
                        if (info != null) {
                            if (pageType != PAGE_COMMON_START && pageType != PAGE_COMMON_END) {
                                ((SearchPresenter) mPresenter).saveHistory(info);
                            } else {
                                ((SearchPresenter) mPresenter).recordAddress(info, false);
                            }
                            if (isCommonSelect) {
                                if (pageType == PAGE_COMMON_START) {
                                    ((SearchPresenter) mPresenter).saveCommonAddress(2, info);
                                } else if (pageType == PAGE_COMMON_END) {
                                    ((SearchPresenter) mPresenter).saveCommonAddress(1, info);
                                }
                            }
                            addressView.setData(currentAddressType, info);
                        }
                    }
                }, 200l);
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Accepts only code -1 with data. A picked city needs both a code and a name; on the map
        // page outside edit mode the map also moves there, but only when both coordinates are
        // positive. A PAGE_COMMON_START or PAGE_COMMON_END result is given type 1, marked as
        // company or home, stored in the common-address map (created if absent) and redrawn. A
        // map-pick result is ignored here.
        if (resultCode == -1 && null != data) {
            if (requestCode == REQUEST_CODE_CITY) {
                CityModel city = (CityModel) data.getSerializable("CITY_RESULT");
                if (city != null
                        && !TextUtils.isEmpty(city.getCityCode())
                        && !TextUtils.isEmpty(city.getCityName())) {
                    addressView.setCity(city);
                    if (pageType == PAGE_MAP_PICK) {
                        if (!isEditing) {
                            if (city.getLat() > 0 && city.getLng() > 0) {
                                moveMapTo(city.getLat(), city.getLng());
                            }
                        }
                    }
                }
            } else if (requestCode != PAGE_MAP_PICK) {
                if (requestCode == PAGE_COMMON_START) {
                    HashMap<AddressConfig.Type, AddressInfo> results = (HashMap<AddressConfig.Type, AddressInfo>) data.getSerializable(RESULT_FRAGMENT_ADDRESS);
                    if (results != null && results.get(AddressConfig.Type.END) != null) {
                        AddressInfo info = results.get(AddressConfig.Type.END);
                        info.setType(1);
                        info.setCommonType(cn.belvivo.common.module.search.model.SearchResult.COMMON_TYPE_COMPANY);
                        // searchResult is already set here, because the nested common pages open
                        // only from a click on a shown result.
                        Map<Integer, AddressInfo> commonAddresses = searchResult.getCommonAddresses();
                        if (commonAddresses == null) {
                            commonAddresses = new HashMap<>();
                            searchResult.setCommonAddresses(commonAddresses);
                        }
                        commonAddresses.put(cn.belvivo.common.module.search.model.SearchResult.COMMON_TYPE_COMPANY, info);
                        resultAdapter.setSearchResult(searchResult);
                        resultAdapter.notifyDataSetChanged();
                    }
                } else if (requestCode == PAGE_COMMON_END) {
                    HashMap<AddressConfig.Type, AddressInfo> results = (HashMap<AddressConfig.Type, AddressInfo>) data.getSerializable(RESULT_FRAGMENT_ADDRESS);
                    if (results != null && results.get(AddressConfig.Type.END) != null) {
                        AddressInfo info = results.get(AddressConfig.Type.END);
                        info.setType(1);
                        info.setCommonType(cn.belvivo.common.module.search.model.SearchResult.COMMON_TYPE_HOME);
                        Map<Integer, AddressInfo> commonAddresses = searchResult.getCommonAddresses();
                        if (commonAddresses == null) {
                            commonAddresses = new HashMap<>();
                            searchResult.setCommonAddresses(commonAddresses);
                        }
                        commonAddresses.put(cn.belvivo.common.module.search.model.SearchResult.COMMON_TYPE_HOME, info);
                        resultAdapter.setSearchResult(searchResult);
                        resultAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public void onReadyHook() {
    }

    @Override
    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddress, CaocaoLatLng latLng,
                                    int rCode) {
        // Only rCode 1000 fills the address, and the reply always goes to the END slot whatever
        // currentAddressType is. Any other code changes nothing, so the bubble keeps its last
        // status.
        if (rCode == 1000) {
            sv(confirmButton, locationButton);
            sv(centerBubble);
            centerBubble.setStatus(MiddleBubbleView.Status.STATUS_FINISH, caocaoAddress.getTitle());
            AddressInfo address = AddressInfo.copy(caocaoAddress);
            addressView.setData(AddressConfig.Type.END, address);
        }
    }

    @Override
    public void onSupportVisible() {
        // Camera listening resumes whenever the page becomes visible; onSupportInvisible removes
        // it and cancels the running search, so a covered page neither reacts to camera moves nor
        // keeps searching.
        attachMapListener();
    }

    @Override
    public void onSupportInvisible() {
        ((SearchPresenter) mPresenter).cancelSearch();
        releaseMap();
    }

    private void releaseMap() {
        // Does nothing without a map fragment or before its map exists; otherwise it calls the
        // fragment's initMap and detaches the camera listener.
        if (mapFragment == null) {
            return;
        }
        if (mapFragment.getMap() != null) {
            mapFragment.initMap();
            mapFragment.getMap().setOnCameraChangeListener(null);
        }
    }

    private void attachMapListener() {
        // Registers this fragment for camera events and clears the touch listener. It does nothing
        // until the map exists, which is why onMapLoaded calls it as well.
        if (mapFragment == null) {
            return;
        }
        if (mapFragment.getMap() != null) {
            CaocaoMap map = mapFragment.getMap();
            map.setOnCameraChangeListener(SearchFragment.this);
            map.setOnMapTouchListener(null);
        }
    }

    @Override
    public void onCameraChange(CaocaoCameraPosition cameraPosition) {
        // While the camera moves, the confirm and location buttons go to sg, the input shows a
        // loading hint with its text cleared, and the bubble stays in its moving state until
        // onCameraChangeFinish.
        sg(confirmButton, locationButton);

        addressView.getEditDizhilan().getInputEditText().setHint("正在加载...");
        addressView.getEditDizhilan().getInputEditText().setText(null);
        centerBubble.setStatus(MiddleBubbleView.Status.STATUS_MOVING, null);
    }

    /**
     * The remaining camera callbacks do nothing; only onCameraChange and onCameraChangeFinish act.
     */
    @Override
    public void onCameraMoveStarted(int i) {

    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveCanceled() {

    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
        // When the camera stops, sets the loading state and reverse-geocodes the new centre,
        // unless the map page is in edit mode. The reply arrives in onRegeocodeSearched.
        if (pageType == PAGE_MAP_PICK && isEditing) {
            return;
        }
        centerBubble.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
        addressView.getEditDizhilan().getInputEditText().setHint("正在加载...");
        if (cameraPosition != null && cameraPosition.getTarget() != null) {
            geocodeManager.regeocodeSearch(getContext(), cameraPosition.getTarget(), this);
        }
    }

    /**
     * Builds the shared tracking params. biz and orderType are added only when non-zero, and
     * param3 is always added. Example: biz 3, orderType 0 and index 1 give {param1=3, param3=1}.
     * Each call returns a new map, so callers can add keys without affecting other calls.
     */
    private HashMap<String, String> buildTrackParams() {
        HashMap<String, String> params = new HashMap<>();
        if (biz != 0) {
            params.put("param1", biz + "");
        }
        if (orderType != 0) {
            params.put("param2", orderType + "");
        }
        params.put("param3", addressTypeIndex + "");
        return params;
    }

    /**
     * SOURCE retention means the compiler discards this annotation, so it cannot be read at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SearchSource {

    }


}
