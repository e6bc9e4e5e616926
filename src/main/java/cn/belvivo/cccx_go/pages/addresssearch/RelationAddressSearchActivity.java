/*
 * Lets the user pick an address for a city, either from a paged result list or by dragging a map,
 * and returns it to the caller as an activity result. handleIntent seeds the city, the coordinates
 * and the original title and address from the incoming AddressInfo, and falls back to fixed
 * defaults when these are missing. initWidgets then fires the first search and builds the map.
 * Searches go through AddressSearchPresenter, which answers through onPoiSearched,
 * onAddressSearched or onSearchFailed; these share pageIndex, hasMore, loading and addressList
 * with the scroll listener that requests further pages. Typing resets that state and reruns the
 * search after a short delay, while map moves trigger reverse geocoding whose result feeds the
 * confirm button.
 */
package cn.belvivo.cccx_go.pages.addresssearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import belvivo.sdk.fragmentation.SupportHelper;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.CaocaoSearchAddressInfo;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.personal.UserSelectCityActivity;
import cn.belvivo.cccx_go.util.CountFormatter;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.search.SearchDecoration;
import cn.belvivo.common.module.search.convert.AddressConverter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.ViewUtil;
import cn.belvivo.common.views.MiddleBubbleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the search view for AddressSearchPresenter: the constructor creates the presenter with
 * this activity, and the presenter calls back into the SearchView methods below.
 */
public class RelationAddressSearchActivity extends BaseActivityGo implements AddressSearchContract.SearchView {

    /**
     * Fallback map centre, used when no position is known and AppConfig has no last location.
     */
    public static double defaultLatitude = 30.252507728986227D;
    public static double defaultLongitude = 120.15036615819574D;
    /**
     * Static, so it outlives instances. It is set true when a list item is picked, and from then
     * on getActivityStack accepts the incoming city info even when its code differs from the
     * session city.
     */
    public static boolean cityChanged = false;
    private View mapSelectContainer;
    private CaocaoMapFragment mapFragment;
    private MiddleBubbleView bubbleView;
    private View rootView;
    private View maskView;
    /**
     * Becomes true on the first text change; from then on the layout listener hides the mask and
     * detaches itself.
     */
    private boolean textEdited;
    private LinearLayoutManager layoutManager;
    private CaocaoGeographyManager geographyManager;
    /**
     * AddressInfo passed in by createIntent. It is also inserted as the first row of page 0 when
     * includeOriginal is set.
     */
    private AddressInfo cityInfo;
    private String originalTitle;
    private String originalAddress;
    /**
     * Recomputed before each search. It is true when the incoming city code matches the current
     * cityCode (for keyword search, only with an empty keyword as well). It controls both
     * prepending cityInfo and dropping the duplicate result.
     */
    private boolean includeOriginal;
    private String keyword;
    /**
     * Backing list shared with the adapter. Rows are appended in place and announced with
     * notifyItemRangeInserted, so the list object must not be replaced.
     */
    private ArrayList<AddressInfo> addressList;
    private RecyclerView recyclerView;
    private RelationAddressAdapter adapter;
    private EditText searchEdit;
    private TextView statusText;
    private View mapSelectLayout;
    private View searchLayout;
    private View actionOnMapSelectView;
    private TextView cityTextView;
    private TextView middleTitleText;
    private View locateButton;
    private View confirmButton;
    private String cityCode;
    private String cityName;
    /**
     * A latitude of zero means unknown; initMap and the map-select button then use the last
     * location or the defaults.
     */
    private double latitude;
    private double longitude;

    /**
     * Filled by reverse geocoding in map mode and returned by the confirm button; it starts as an
     * empty AddressInfo.
     */
    private AddressInfo selectedAddress;

    private Handler handler = new Handler();
    private AddressSearchPresenter presenter;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            RelationAddressSearchActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int height = RelationAddressSearchActivity.this.getWindow().getDecorView().getRootView().getHeight();
            // rect.bottom is the lowest visible pixel, so the difference is the height the
            // keyboard covers. Example: a 2000 px window with bottom 1200 hides 800, which is more
            // than 666, so the keyboard counts as shown.
            int hiddenHeight = height - rect.bottom;
            // The soft keyboard counts as shown when it covers more than a third of the window
            boolean keyboardVisible;
            if(hiddenHeight > height / 3) {
                keyboardVisible = true;
            } else {
                keyboardVisible = false;
            }

            Log.e("TAG", "visible " + keyboardVisible);
            // The mask covers the list while the keyboard is up; tapping it hides the keyboard
            // through hideKeyboardListener.
            if(keyboardVisible) {
                RelationAddressSearchActivity.this.maskView.setVisibility(View.VISIBLE);
            } else if(RelationAddressSearchActivity.this.maskView.getVisibility() == 0) {
                RelationAddressSearchActivity.this.maskView.setVisibility(View.GONE);
            }

            // Once the user has typed, the mask is no longer wanted, so the listener removes
            // itself and stops running on every layout pass.
            if(RelationAddressSearchActivity.this.textEdited) {
                RelationAddressSearchActivity.this.maskView.setVisibility(View.GONE);
                RelationAddressSearchActivity.this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        }
    };
    /**
     * Posted by textWatcher after a 200 ms delay. It checks the mode again at run time, so
     * clearing the box to spaces switches back to nearby search with the current pageIndex, which
     * resetSearch has set to 0.
     */
    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            if(RelationAddressSearchActivity.this.isLocationSearchMode()) {
                RelationAddressSearchActivity.this.searchNearby(RelationAddressSearchActivity.this.cityCode, RelationAddressSearchActivity.this.cityName, RelationAddressSearchActivity.this.pageIndex);
            } else {
                RelationAddressSearchActivity.this.searchByKeyword(RelationAddressSearchActivity.this.searchEdit.getText().toString());
            }

        }
    };

    /**
     * These fields are set before any lifecycle callback, so the presenter and the shared list
     * already exist when attachPresenter hands the list to the adapter.
     */
    public RelationAddressSearchActivity() {
        this.addressList = new ArrayList<>();
        this.selectedAddress = new AddressInfo();
        this.presenter = new AddressSearchPresenter(this);
    }

    /**
     * Builds the launch intent. With a null info no extra is set, and handleIntent then falls back
     * to the default city and coordinates.
     */
    public static final Intent createIntent(Context context, AddressInfo info) {
        Intent intent = new Intent();
        if(info != null) {
            intent.putExtra("key_select_city_info", info);
        }
        intent.setClass(context, RelationAddressSearchActivity.class);
        return intent;
    }

    @Override
    protected void initData() {

    }

    /**
     * Views are bound before the first search because searchByKeyword and isLocationSearchMode
     * read searchEdit and the results land in the adapter made in attachPresenter; the map is
     * built afterwards.
     */
    @Override
    protected void initWidgets() {
        this.initViews();
        if(this.isLocationSearchMode()) {
            this.searchNearby(this.cityCode, this.cityName, this.pageIndex);
        } else {
            // An empty keyword on start lets searchByKeyword prepend the incoming address when its
            // city matches.
            this.searchByKeyword("");
        }

        this.initMap();
    }

    @Override
    protected View[] getClickableViews() {
        // Returns no views; every click listener is set directly in initViews.
        return new View[0];
    }

    private void initMap() {
        sg(new View[]{this.confirmButton, this.mapSelectContainer});
        this.mapFragment = CCMap.getInstance().createMapFragment();
        this.mapFragment.initMap();
        this.geographyManager = CCSearch.getInstance().createGeographyManager();
        // The camera and touch listeners are set only in onMapLoaded, so moves before the map has
        // loaded do not start reverse geocoding.
        this.getSupportFragmentManager().beginTransaction().add(R.id.map_container, this.mapFragment).commit();
        this.mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                CaocaoMap map = RelationAddressSearchActivity.this.mapFragment.getMap();
                map.setOnCameraChangeListener(RelationAddressSearchActivity.this.cameraChangeListener);
                map.setOnMapTouchListener(RelationAddressSearchActivity.this.mapTouchListener);
            }
        });
        double lat;
        double lng;
        // Coordinates carried by the intent win. With latitude 0 the last known location is used,
        // and without one the static defaults.
        if(this.latitude != 0.0D) {
            lat = this.latitude;
            lng = this.longitude;
        } else {
            lat = AppConfig.getLastLocation() == null?defaultLatitude:AppConfig.getLastLocation().getLat();
            lng = AppConfig.getLastLocation() == null?defaultLongitude:AppConfig.getLastLocation().getLng();
        }

        // Zoom level 16 is used everywhere this class recentres the map.
        this.mapFragment.animateTo(lat, lng, 16.0F);
    }

    protected void initViews() {
        this.mapSelectLayout = this.findViewById(R.id.layout_map_select_container);
        this.searchLayout = this.findViewById(R.id.layout_search_address_container);
        this.actionOnMapSelectView = this.findViewById(R.id.layout_action_on_map_select);
        this.actionOnMapSelectView.setOnClickListener(this.mapSelectClickListener);
        this.statusText = (TextView)this.findViewById(R.id.tv_edit_search_status);
        this.cityTextView = (TextView)this.findViewById(R.id.tv_select_city);
        this.middleTitleText = (TextView)this.findViewById(R.id.common_search_map_select_tv_middle_title);
        this.confirmButton = this.findViewById(R.id.common_search_btn_map_select_confirm);
        this.locateButton = this.findViewById(R.id.common_search_btn_map_location);
        this.bubbleView = (MiddleBubbleView)this.findViewById(R.id.common_search_map_select_bubble_view);
        this.bubbleView.setShakeEnable(false);
        this.recyclerView = (RecyclerView)this.findViewById(R.id.recycler_view);
        // Looks up the same id as mapSelectLayout, so both fields refer to one view, and the show
        // and hide code uses them interchangeably.
        this.mapSelectContainer = this.findViewById(R.id.layout_map_select_container);
        this.searchEdit = (EditText)this.findViewById(R.id.edit_search);
        // Every edit goes through textWatcher, which resets the list and debounces the search.
        this.searchEdit.addTextChangedListener(this.textWatcher);
        this.findViewById(R.id.btn_cancel).setOnClickListener(this.backClickListener);
        this.findViewById(R.id.btn_map_container_back).setOnClickListener(this.backToSearchListener);
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        this.cityTextView.setOnClickListener(this.selectCityClickListener);
        // Recentres on the last known location only and ignores the city coordinates; without a
        // last location it uses the static defaults.
        this.locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double lat = AppConfig.getLastLocation() == null?defaultLatitude:AppConfig.getLastLocation().getLat();
                double lng = AppConfig.getLastLocation() == null?defaultLongitude:AppConfig.getLastLocation().getLng();
                RelationAddressSearchActivity.this.mapFragment.animateTo(lat, lng, 16.0F);
            }
        });
        this.rootView = this.findViewById(R.id.parent);
        this.maskView = this.findViewById(R.id.view_mask);
        this.maskView.setOnClickListener(this.hideKeyboardListener);
        // Watches layout changes to detect the soft keyboard; the listener is removed again once
        // text has been edited.
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this.globalLayoutListener);
        this.cityTextView.setText(this.cityName);
        this.attachPresenter();
    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_realation_address_search;
    }

    @Override
    protected void handleIntent(Intent intent) {
        this.cityInfo = (AddressInfo)this.getIntent().getSerializableExtra("key_select_city_info");
        if(this.cityInfo != null) {
            // A missing city code becomes an empty string, so the later equals and isEmpty checks
            // never meet null.
            if(this.cityInfo.getCityCode() == null) {
                this.cityInfo.setCityCode("");
            }

            // The incoming title, address, city and coordinates are adopted only when
            // getActivityStack is true. Otherwise they stay unset and the fallback below applies,
            // while cityInfo itself is still kept for the original-address checks.
            if(this.getActivityStack()) {
                this.originalTitle = this.cityInfo.getTitle();
                this.originalAddress = this.cityInfo.getAddress();
                this.cityName = this.cityInfo.getCityName();
                this.cityCode = this.cityInfo.getCityCode();
                this.latitude = this.cityInfo.getLat();
                this.longitude = this.cityInfo.getLng();
            }
        }

        // If either city field is still empty, the CountFormatter values and the default
        // coordinates are set together, so the city and the map centre stay consistent.
        if(TextUtils.isEmpty(this.cityCode) || TextUtils.isEmpty(this.cityName)) {
            this.cityCode = CountFormatter.getCityCode("0571");
            this.cityName = CountFormatter.getCityName("杭州");
            this.latitude = defaultLatitude;
            this.longitude = defaultLongitude;
        }

    }

    /**
     * True when an earlier list pick has set cityChanged or when the incoming city code equals
     * UserSession's. cityInfo must be non-null when this runs.
     */
    private boolean getActivityStack() {
        return cityChanged || UserSession.getCityCode().equals(this.cityInfo.getCityCode());
    }

    private void attachPresenter() {
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new SearchDecoration(this, Color.parseColor("#FFDDDEE1"), 0.5F));
        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new RelationAddressAdapter(this, this.addressList);
        this.adapter.setOnItemClickListener(this.itemClickListener);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Load the next page when scrolling down near the end of the list
                if(RelationAddressSearchActivity.this.layoutManager.findLastVisibleItemPosition() >= RelationAddressSearchActivity.this.addressList.size() - 5 && dy > 0 && RelationAddressSearchActivity.this.hasMore && !RelationAddressSearchActivity.this.loading) {
                    if(RelationAddressSearchActivity.this.isLocationSearchMode()) {
                        // Nearby paging passes the city label's text as the name, while the other
                        // nearby calls pass cityName; both hold the same value, since the label is
                        // set from cityName.
                        RelationAddressSearchActivity.this.searchNearby(RelationAddressSearchActivity.this.cityCode, RelationAddressSearchActivity.this.cityTextView.getText().toString(), RelationAddressSearchActivity.this.pageIndex);
                    } else {
                        RelationAddressSearchActivity.this.searchByKeyword(RelationAddressSearchActivity.this.keyword);
                    }
                }

            }
        });
    }
    /**
     * Keeps the keyword for later pages and asks the presenter for pageIndex; loading stays true
     * until one of the result callbacks clears it.
     */
    private void searchByKeyword(String keyword) {
        // The original address is offered only for an empty keyword, and only when the incoming
        // city code is non-empty and equal to the current cityCode, so picking a city with another
        // code turns it off.
        if(TextUtils.isEmpty(keyword) && this.cityInfo != null && !TextUtils.isEmpty(this.cityInfo.getCityCode()) && this.cityInfo.getCityCode().equals(this.cityCode)) {
            this.includeOriginal = true;
        } else {
            this.includeOriginal = false;
        }

        this.loading = true;
        this.keyword = keyword;
        this.presenter.searchByKeyword(this.cityCode, this.keyword, this.pageIndex);
    }
    /**
     * Unlike keyword search, this includes the original address whenever the city codes match,
     * whatever the text.
     */
    private void searchNearby(String code, String name, int page) {
        if(this.cityInfo != null && !TextUtils.isEmpty(this.cityInfo.getCityCode()) && this.cityInfo.getCityCode().equals(this.cityCode)) {
            this.includeOriginal = true;
        } else {
            this.includeOriginal = false;
        }

        this.loading = true;
        this.presenter.searchNearby(code, name, page);
    }

    /**
     * Called before every new query: it returns to page 0, re-enables paging, empties the list and
     * shows the status line instead of the list until results arrive. It does not touch loading.
     */
    private void resetSearch() {
        this.pageIndex = 0;
        this.hasMore = true;
        this.statusText.setText("正在搜索...");
        this.statusText.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
        this.addressList.clear();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Status 1 shows the no-result string, 2 an empty line, and any other value the failure text;
     * in every case the list is hidden.
     */
    private void showSearchStatus(int status) {
        switch(status) {
            case 1:
                this.statusText.setText(R.string.go_no_address_search_result);
                break;
            case 2:
                this.statusText.setText("");
                break;
            default:
                this.statusText.setText("搜索失败，请重试…");
        }

        this.statusText.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result leaves the city unchanged.
        if(-1 == resultCode) {
            switch(requestCode) {
                // 10001 is the request code that selectCityClickListener passes to
                // UserSelectCityActivity.start2.
                case 10001:
                    if(data != null) {
                        CityModel city = (CityModel)data.getSerializableExtra("city_data");
                        if(city != null) {
                            // The picked city replaces the code, name and coordinates, and the
                            // list restarts at page 0 in whichever mode the current text selects.
                            this.cityCode = city.getCityCode();
                            this.cityName = city.getCityName();
                            this.latitude = city.getLat();
                            this.longitude = city.getLng();
                            this.cityTextView.setText(this.cityName);
                            this.resetSearch();
                            if(this.isLocationSearchMode()) {
                                this.searchNearby(this.cityCode, this.cityName, this.pageIndex);
                            } else {
                                this.searchByKeyword(this.searchEdit.getText().toString());
                            }
                        }
                    }
                default:
            }
        }

    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Any change, including one made in code, marks the text as edited, empties the
            // results and restarts the debounce.
            RelationAddressSearchActivity.this.maskView.setVisibility(View.GONE);
            RelationAddressSearchActivity.this.textEdited = true;
            RelationAddressSearchActivity.this.resetSearch();
            // The pending runnable is removed before the new one is posted, so only the last edit
            // within 200 ms runs a search. Example: three letters typed 100 ms apart give one
            // search, 200 ms after the third.
            RelationAddressSearchActivity.this.handler.removeCallbacks(RelationAddressSearchActivity.this.searchRunnable);
            RelationAddressSearchActivity.this.handler.postDelayed(RelationAddressSearchActivity.this.searchRunnable, 200L);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RelationAddressSearchActivity.this.finish();
        }
    };
    private View.OnClickListener selectCityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the city picker with request code 10001, which onActivityResult handles.
            UserSelectCityActivity.start2(RelationAddressSearchActivity.this, 10001);
        }
    };
    private CaocaoOnCameraChangeListener cameraChangeListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition position) {
            RelationAddressSearchActivity.this.onMapMoveStart();
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition position) {
            RelationAddressSearchActivity.this.onMapMoveFinish(position);
        }

        @Override
        public void onCameraMoveStarted(int reason) {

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
    };
    private CaocaoOnRegeoListener regeoListener = new CaocaoOnRegeoListener() {
        @Override
        public void onRegeocodeSearched(CaocaoAddressInfo info, CaocaoLatLng latLng, int code) {
            // Only code 1000 is handled; any other code leaves the title empty and the confirm
            // button as it was.
            if(code == 1000) {
                RelationAddressSearchActivity.this.sv(new View[]{RelationAddressSearchActivity.this.confirmButton, RelationAddressSearchActivity.this.middleTitleText, RelationAddressSearchActivity.this.locateButton});
                // The copy is kept even when the title turns out unusable, but the confirm button
                // is then disabled, so that copy cannot be returned.
                RelationAddressSearchActivity.this.selectedAddress = AddressInfo.copy(info);
                String title = info.getTitle();
                String address = info.getAddress();
                // A title equal to the go_curr_address string counts as unusable, just like an
                // empty title or address.
                if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(address) && !title.equals(RelationAddressSearchActivity.this.getString(R.string.go_curr_address))) {
                    ViewUtil.enable(RelationAddressSearchActivity.this.confirmButton);
                } else {
                    title = RelationAddressSearchActivity.this.getString(R.string.go_acquire_location_failed);
                    ViewUtil.disable(RelationAddressSearchActivity.this.confirmButton);
                }

                RelationAddressSearchActivity.this.middleTitleText.setText(title);
            }

        }
    };
    private CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // MotionEvent actions 0, 1 and 3 are ACTION_DOWN, ACTION_UP and ACTION_CANCEL. A press
            // starts a move, while lifting or cancelling geocodes the current camera position;
            // other actions are ignored.
            switch(event.getAction()) {
                case 0:
                    RelationAddressSearchActivity.this.onMapMoveStart();
                    break;
                case 1:
                case 3:
                    RelationAddressSearchActivity.this.onMapMoveFinish(RelationAddressSearchActivity.this.mapFragment.getMap().getCameraPosition());
                    break;
            }

        }
    };
    private View.OnClickListener mapSelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Switches to map mode, centres the map on the known coordinates, geocodes the camera
            // target and closes the keyboard.
            RelationAddressSearchActivity.this.mapSelectLayout.setVisibility(View.VISIBLE);
            RelationAddressSearchActivity.this.searchLayout.setVisibility(View.GONE);
            double lat;
            double lng;
            if(RelationAddressSearchActivity.this.latitude != 0.0D) {
                lat = RelationAddressSearchActivity.this.latitude;
                lng = RelationAddressSearchActivity.this.longitude;
            } else {
                lat = AppConfig.getLastLocation() == null?RelationAddressSearchActivity.defaultLatitude:AppConfig.getLastLocation().getLat();
                lng = AppConfig.getLastLocation() == null?RelationAddressSearchActivity.defaultLongitude:AppConfig.getLastLocation().getLng();
            }

            // When either coordinate is zero, only the zoom changes and the camera keeps its
            // position.
            if(lat != 0.0D && lng != 0.0D) {
                RelationAddressSearchActivity.this.mapFragment.animateTo(lat, lng, 16.0F);
            } else {
                RelationAddressSearchActivity.this.mapFragment.animateTo(16.0F);
            }

            // The target is read right after animateTo returns and sent to reverse geocoding; the
            // result arrives in regeoListener.
            CaocaoLatLng target = RelationAddressSearchActivity.this.mapFragment.getMap().getCameraPosition().getTarget();
            RelationAddressSearchActivity.this.geographyManager.regeocodeSearch(RelationAddressSearchActivity.this.getApplicationContext(), target.lat, target.lng, RelationAddressSearchActivity.this.regeoListener);
            RelationAddressSearchActivity.this.hideKeyboard();
        }
    };
    private View.OnClickListener backToSearchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Hides the map layout and shows the search layout again, the same as pressing back in
            // map mode.
            RelationAddressSearchActivity.this.mapSelectContainer.setVisibility(View.GONE);
            RelationAddressSearchActivity.this.searchLayout.setVisibility(View.VISIBLE);
        }
    };
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            // Returns the reverse-geocoded address with RESULT_OK, together with the current
            // search text under "key".
            intent.putExtra("key_city_info", RelationAddressSearchActivity.this.selectedAddress);
            intent.putExtra("key", RelationAddressSearchActivity.this.searchEdit.getText().toString());
            RelationAddressSearchActivity.this.setResult(-1, intent);
            RelationAddressSearchActivity.this.finish();
        }
    };
    private View.OnClickListener hideKeyboardListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SupportHelper.hideSoftInput(RelationAddressSearchActivity.this.searchEdit);
        }
    };

    private RelationAddressAdapter.OnItemClickListener itemClickListener = new RelationAddressAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position, AddressInfo info) {

            Intent intent = new Intent();
            intent.putExtra("key_city_info", info);
            intent.putExtra("key", RelationAddressSearchActivity.this.searchEdit.getText().toString());
            // Returns the tapped row with RESULT_OK. Setting cityChanged lets later launches adopt
            // incoming city info from another city.
            RelationAddressSearchActivity.this.setResult(-1, intent);
            cityChanged = true;
            RelationAddressSearchActivity.this.finish();
        }
    };

    /**
     * Paging state shared by the scroll listener, the search methods and both result callbacks;
     * pageIndex grows only when a page adds rows.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    /**
     * Clears the title so no stale address stays on screen while the map moves; regeoListener
     * hands the same three views to sv once a geocode succeeds.
     */
    private void onMapMoveStart() {
        this.sg(new View[]{this.confirmButton, this.middleTitleText, this.locateButton});
        this.middleTitleText.setText((String)null);
    }

    private void onMapMoveFinish(CaocaoCameraPosition position) {
        // The bubble shows its loading state while the new position is geocoded.
        if(this.bubbleView != null) {
            this.bubbleView.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
        }

        this.middleTitleText.setText((String)null);
        this.sg(new View[]{this.middleTitleText});
        // Without a target no geocoding starts, so the title stays empty.
        if(position != null && position.getTarget() != null) {
            this.geographyManager.regeocodeSearch(this.getApplicationContext(), position.getTarget().lat, position.getTarget().lng, this.regeoListener);
        }
    }
    private void hideKeyboard() {
        ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onBackPressedSupport() {
        // In map mode back returns to the search layout; only from the search layout does it leave
        // the activity.
        if(View.GONE == this.searchLayout.getVisibility()) {
            this.mapSelectContainer.setVisibility(View.GONE);
            this.searchLayout.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressedSupport();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.hideInputForce();
        // Drops a pending debounced search so it does not run after destruction.
        this.handler.removeCallbacks(this.searchRunnable);
        // The map listeners are anonymous inner objects that hold this activity, so they are
        // cleared here.
        this.mapFragment.getMap().setOnCameraChangeListener(null);
        this.mapFragment.getMap().setOnMapTouchListener(null);
    }

    /**
     * 搜索失败
     *
     * @param status
     */
    @Override
    public void onSearchFailed(int status) {
        // When rows are already shown, a failed later page leaves them visible. Clearing loading
        // lets the next scroll ask for the same page again, since pageIndex was not advanced.
        if(this.addressList.isEmpty()) {
            this.showSearchStatus(status);
        }
        this.loading = false;
    }

    /**
     * Appends one page of results. The original address goes first only on page 0, so it appears
     * once however many pages load. Entries lacking a city code are dropped when
     * AppConfig.requiresCityCode() is true. Sub-POIs follow right after their parent.
     */
    @Override
    public void onPoiSearched(List<CaocaoSearchAddressInfo> list) {
        // oldSize is taken before the original address is added, so on page 0 that entry is
        // counted as new and shown with the rows after it.
        int oldSize = this.addressList.size();
        // includeOriginal was set by the search that issued this request, and pageIndex 0 means
        // this is the first page.
        if(this.includeOriginal && this.pageIndex == 0) {
            this.addressList.add(this.cityInfo);
        }

        for(int index = 0; index < list.size(); ++index) {
            // A result is kept when the city-code check is off or when the result has a city code.
            if(!AppConfig.requiresCityCode() || !TextUtils.isEmpty(list.get(index).getCityCode())) {
                AddressInfo info = AddressConverter.fromCaocaoSearchAddressInfo(list.get(index));
                // Skip the entry that duplicates the originally selected address
                if(!this.includeOriginal || TextUtils.isEmpty(info.getTitle()) || !info.getTitle().equals(this.originalTitle) || TextUtils.isEmpty(info.getAddress()) || !info.getAddress().equals(this.originalAddress)) {
                    this.addressList.add(info);
                    List subPois = info.getSubPois();
                    if(subPois != null && subPois.size() != 0) {
                        // Sub-POIs become separate rows inside the same inserted range reported to
                        // the adapter.
                        for(int subIndex = 0; subIndex < subPois.size(); ++subIndex) {
                            ((ArrayList) this.addressList).add(subPois.get(subIndex));
                        }
                    }
                }
            }
        }

        int newSize = this.addressList.size();
        // Example: page 0 with no results and no original gives 0 rows and the no-result status.
        // If page 2 adds nothing, newSize equals oldSize, so hasMore goes false and scrolling
        // stops asking. On page 0 with includeOriginal, the original row alone makes newSize
        // larger, so the list shows and pageIndex moves to 1.
        if(newSize == 0) {
            this.showSearchStatus(1);
            this.loading = false;
        } else if(newSize == oldSize) {
            this.hasMore = false;
            this.loading = false;
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.GONE);
            // Only the new tail is announced: with oldSize 20 and 35 rows, 15 rows are inserted
            // from position 20.
            this.adapter.notifyItemRangeInserted(oldSize, this.addressList.size() - oldSize);
            ++this.pageIndex;
            this.loading = false;
        }
    }

    /**
     * Same paging as onPoiSearched, for results already in AddressInfo form, with no city-code
     * filter and no sub-POI expansion.
     */
    @Override
    public void onAddressSearched(List<AddressInfo> list) {
        int oldSize = this.addressList.size();
        if(this.includeOriginal && this.pageIndex == 0) {
            this.addressList.add(this.cityInfo);
        }

        for(AddressInfo info : list) {
            // Skip the entry that duplicates the originally selected address
            if(this.includeOriginal && !TextUtils.isEmpty(info.getTitle()) && info.getTitle().equals(this.originalTitle) && !TextUtils.isEmpty(info.getAddress()) && info.getAddress().equals(this.originalAddress)) {
                continue;
            }
            this.addressList.add(info);
        }

        // Outcomes match onPoiSearched: an empty list shows status 1, a page with no new rows ends
        // paging, and new rows reveal the list and advance pageIndex.
        int newSize = this.addressList.size();
        if(newSize == 0) {
            this.showSearchStatus(1);
            this.loading = false;
        } else if(newSize == oldSize) {
            this.hasMore = false;
            this.loading = false;
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.GONE);
            this.adapter.notifyItemRangeInserted(oldSize, this.addressList.size() - oldSize);
            ++this.pageIndex;
            this.loading = false;
        }
    }

    @Override
    public Context getHostContext() {
        return this;
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Called at each search, page load and city change, so the mode always follows the current
     * text and city.
     */
    private boolean isLocationSearchMode() {
        // Nearby search runs only while the box holds nothing but spaces, and then only when the
        // city code is set and differs from the value CountFormatter.getLocalCityCode returns, or
        // when AppConfig.getCityCode() is "0000". Any other character switches to keyword search.
        return TextUtils.isEmpty(this.searchEdit.getText().toString().replaceAll(" ", "")) && (!TextUtils.isEmpty(this.cityCode) && !this.cityCode.equals(CountFormatter.getLocalCityCode("0571")) || AppConfig.getCityCode().equals("0000"));
    }

}
