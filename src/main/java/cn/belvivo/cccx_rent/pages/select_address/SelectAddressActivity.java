/*
 * Hosts a map screen for choosing a rental pick-up or return point, either as a free address
 * (chooseType 1) or as a store (chooseType 2), with the list fragment for that mode loaded beside
 * the map. Camera moves and finger releases feed a debounced Handler search: reverse geocoding
 * plus a nearby-address query for addresses, or a store query around the camera centre for stores.
 * showStores and showFences redraw the map from results. The fence points also widen a bounding
 * box that moveCameraToFence fits the camera to. Map listeners are attached only once the map
 * reports loaded and are detached in onDestroy.
 */
package cn.belvivo.cccx_rent.pages.select_address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.adapter.search.reversegeography.CaocaoGeographyManager;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.location.CityLocation;
import cn.belvivo.cccx_rent.api.GeoSearchHelper;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.FencePolygonsDTO;
import cn.belvivo.cccx_rent.dto.StoreDTO;
import cn.belvivo.cccx_rent.pages.select_address.store.StoreListFragment;
import cn.belvivo.cccx_rent.pages.select_address.address.AddressSelectFragment;
import cn.belvivo.cccx_rent.pages.select_address.address.AddressSearchCallback;
import cn.belvivo.cccx_rent.pages.select_address.address.AddressResultCallback;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.map.BoundsUtil;
import cn.belvivo.cccx_rent.widget.RentTitleView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/rent/select_address")
public class SelectAddressActivity extends BaseActivityRent implements SelectAddressView {

    /**
     * Intent extra keys that the generated injector reads; its literal strings must stay equal to
     * these values.
     */
    public static final String KEY_CHOOSE_TYPE = "chooseType";
    public static final String KEY_PICK_OR_RETURN = "pick_or_return";
    public static final String KEY_CAR_MODEL_CODE = "carModelCode";
    public static final String KEY_ESTIMATE_PICK_TIME = "estimatePickTime";
    public static final String KEY_ESTIMATE_RETURN_TIME = "estimateReturnTime";


    /**
     * 1 loads the address picker and 2 the store list; any other value loads no content fragment
     * and makes scheduleSearch do nothing.
     */
    @Autowired(name = KEY_CHOOSE_TYPE)
    int chooseType;
    /**
     * 1 selects the pick-up titles and every other value the return titles; it is also handed to
     * AddressSelectFragment.
     */
    @Autowired(name = KEY_PICK_OR_RETURN)
    int pickOrReturn;
    @Autowired(name = KEY_CAR_MODEL_CODE)
    String carModelCode;
    @Autowired(name = KEY_ESTIMATE_PICK_TIME)
    long estimatePickTime;
    @Autowired(name = KEY_ESTIMATE_RETURN_TIME)
    long estimateReturnTime;

    private RentTitleView titleView;
    private AddressSelectFragment addressFragment;
    private StoreListFragment storeFragment;
    /**
     * Zoom used whenever the camera is centred on the city centre instead of fitted to the fences.
     */
    public static final int DEFAULT_ZOOM = 11;// 默认地图级别

    /**
     * 运营城市 范围
     */
    private CaocaoLatLng northBound;
    /**
     * With northBound these hold the extreme longitudes and latitudes of all fence points seen.
     * Each starts as a copy of the first point and is only ever widened, never reset, so the box
     * spans every fence drawn since the activity started.
     */
    private CaocaoLatLng westBound;
    private CaocaoLatLng southBound;
    private CaocaoLatLng eastBound;


    CaocaoMapFragment mapFragment;
    private CaocaoGeographyManager geographyManager;


    /**
     * 上次相机的缩放级别
     */
    private float lastZoom = DEFAULT_ZOOM;


    /**
     * Time of the last showFences that finished without exception; onCameraChangeFinish ignores
     * zoom-ins that finish within 1000 ms of it.
     */
    private long lastPolygonTime = 0;
    private CaocaoMarker selectedMarker;//上次选中的marker 所对应的 存放店铺信息
    private CaocaoBitmapDescriptor smallStoreIcon;
    private CaocaoBitmapDescriptor bigStoreIcon;
    /**
     * Flag markers of the fences drawn; the list is created by the first showFences call and stays
     * null until then.
     */
    private List<CaocaoMarker> flagMarkers;

    /**
     * Bound to the thread that constructs the activity, the main thread, so posted tasks may touch
     * the map and fragments.
     */
    private Handler handler = new Handler();

    /**
     * Store query run after the debounce. It clears storeFragment.storeCode on every run, even
     * when the centre has not moved far enough, so later queries are no longer tied to a clicked
     * store.
     */
    private Runnable storeSearchTask = new Runnable() {
        @Override
        public void run() {
            if (storeFragment != null) {
                CaocaoLatLng latLng = mapFragment.getMap().getCameraPosition().getTarget();
                storeFragment.storeCode = "";
                // Compares against the centre of the previous query kept in the fragment; for
                // example, a pan of 80 m keeps the old results, while one of 150 m stores the new
                // centre and queries again.
                CaocaoLatLng lastLatLng = new CaocaoLatLng(storeFragment.lat, storeFragment.lng);
                // 中心点移动超过100米才重新查询网点
                if (CCMap.getInstance().createMapUtils().calculateLineDistance(lastLatLng, latLng) > 100.0F) {
                    storeFragment.lat = latLng.getLat();
                    storeFragment.lng = latLng.getLng();
                    storeFragment.searchStores();
                }
            }
        }
    };

    /**
     * Looks up the camera centre as it is when the task runs, not where it was when it was
     * scheduled.
     */
    private Runnable addressSearchTask = new Runnable() {
        @Override
        public void run() {
            searchAddressAt(mapFragment.getMap().getCameraPosition());
        }
    };

    /**
     * Redraws the own-position marker at the stored location, rotated to each new sensor heading;
     * it is registered only in the my-location branch of onMapLoaded.
     */
    CaocaoMapFragment.OrientationChangeListener orientationListener = new CaocaoMapFragment.OrientationChangeListener() {
        @Override
        public void onOrientationChange(float orientation) {
            mapFragment.showMyLocationMarker(new CaocaoLatLng(CityLocation.getLocationLat(), CityLocation.getLocationLng()), orientation);
        }
    };

    CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition position) {
            onCameraMove();
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition position) {

            // Hides the fence flags when the zoom grew, for example from 11 to 13, unless the
            // change finishes within 1000 ms of drawing fences, so the camera fit that showFences
            // starts does not hide the flags it just drew. moveCameraToFence makes them visible
            // again.
            if (lastZoom < position.getZoom() && lastZoom > 0 && System.currentTimeMillis() - lastPolygonTime > 1000) {//放大
                if (flagMarkers != null && flagMarkers.size() > 0) {
                    for (CaocaoMarker marker : flagMarkers) {
                        marker.setVisible(false);
                    }
                }
            }

            // Stored after the comparison so the next finish compares against this zoom.
            lastZoom = position.getZoom();

            // Finish, idle, cancel and finger release all call scheduleSearch; its debounce
            // collapses a burst of these into one search.
            scheduleSearch();
        }

        @Override
        public void onCameraMoveStarted(int reason) {
        }

        @Override
        public void onCameraMove() {
        }

        @Override
        public void onCameraIdle() {
            scheduleSearch();

        }

        @Override
        public void onCameraMoveCanceled() {
            scheduleSearch();
        }
    };


    /**
     * A finger down lets the address fragment react to a drag starting. Up or cancel stops the
     * store list animation and schedules a search, so a search follows every release even if the
     * camera did not move.
     */
    CaocaoOnMapTouchListener touchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (addressFragment != null) {
                        addressFragment.mapTouchHandler.onTouchDown();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:

                    if (storeFragment != null) {
                        storeFragment.stopAnimation();
                    }

                    scheduleSearch();

                    break;
            }
        }
    };


    /**
     * Receives the reverse geocode started by searchAddressAt. Only a result code of 1000 leads on
     * to a nearby-address query for the returned point; any other code shows the reload message.
     * Both paths do nothing while the activity is finishing or the address fragment is not
     * attached.
     */
    private CaocaoOnRegeoListener regeoListener = new CaocaoOnRegeoListener() {
        @Override
        public void onRegeocodeSearched(final CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng escape, int resultCode) {
            if (isFinishing()) {
                return;
            }

            if (1000 == resultCode) {
                if (addressFragment != null && addressFragment.isAdded()) {
                    final AddressSearchCallback callback = addressFragment.searchCallback;
                    // The query is bound to the fragment's search callback; its results arrive
                    // through an AddressResultCallback that also carries the reverse-geocoded
                    // address.
                    GeoSearchHelper.searchNearbyAddress(CityLocation.getCityCode(), caocaoAddressInfo.getLat(), caocaoAddressInfo.getLng())
                            .bind(callback)
                            .subscribe(new AddressResultCallback(callback, caocaoAddressInfo));
                }
            } else {
                if (addressFragment != null && addressFragment.isAdded()) {
                    addressFragment.showLoadError(getString(R.string.load_failed_click_reload));
                }
            }
        }
    };

    /**
     * Makes the clicked store marker the selection: the previous selection goes back to the small
     * icon and its StoreDTO is unselected, and the clicked marker gets the big icon and shows its
     * info window.
     */
    CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {

            final StoreDTO store = (StoreDTO) marker.getExtra("storeDTO");
            // Markers without a storeDTO extra are consumed by returning true, so nothing else
            // happens for them.
            if (store == null) {
                return true;
            }

            // The store markers stay on the map; only their icons are changed below.

            //恢复上次选中的marker的图标
            if (selectedMarker != null) {
                selectedMarker.setIcon(smallStoreIcon);
                StoreDTO lastSelectStore = (StoreDTO) selectedMarker.getExtra("storeDTO");
                lastSelectStore.setSelect(false);
            }
            marker.setIcon(bigStoreIcon);
            selectedMarker = marker;

            if (storeFragment != null) {
                // After 200 ms, any pending camera-driven store search is cancelled and the
                // fragment queries around the clicked store by its code and position. Cancelling
                // at that point also drops the search that the finger release scheduled 650 ms
                // out.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(storeSearchTask);
                        storeFragment.storeCode = store.getStoreCode();
                        storeFragment.lat = store.getLat();
                        storeFragment.lng = store.getLng();
                        storeFragment.searchStores();
                    }
                }, 200);
            }

            selectedMarker.showInfoWindow();
            // Unlike the early return above, false leaves the click unconsumed, so the map's own
            // handling still runs.
            return false;
        }
    };

    /**
     * Both methods build the same view showing the store name, read from the storeDTO extra that
     * showStores puts on each store marker.
     */
    CaocaoInfoWindowAdapter infoWindowAdapter = new CaocaoInfoWindowAdapter() {
        @Override
        public View getInfoContents(CaocaoMarker caocaoMarker) {
            StoreDTO storeDTO = (StoreDTO) caocaoMarker.getExtra("storeDTO");
            View window = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.item_marker_info, null);
            TextView textView = (TextView) window.findViewById(R.id.tv_name);
            textView.setText(storeDTO.getStoreName());
            return window;
        }

        @Override
        public View getInfoWindow(CaocaoMarker caocaoMarker) {
            StoreDTO storeDTO = (StoreDTO) caocaoMarker.getExtra("storeDTO");
            View window = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.item_marker_info, null);
            TextView textView = (TextView) window.findViewById(R.id.tv_name);
            textView.setText(storeDTO.getStoreName());
            return window;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = (RentTitleView) findViewById(R.id.title_view);
        // Fills chooseType, pickOrReturn, carModelCode and the estimate times from the launching
        // intent, so the switch below must come after it.
        Router.inject(this);

        // The map is created before the content fragment; its listeners, and so every search,
        // start only once onMapLoaded fires.
        initMap();

        switch (chooseType) {
            case 1:
                titleView.setTitle(pickOrReturn == 1 ? getString(R.string.select_address_take_title)
                        : getString(R.string.select_address_return_title));
                // The null checks keep an existing fragment instance instead of creating a second
                // one.
                if (addressFragment == null) {
                    addressFragment = new AddressSelectFragment();
                }
                addressFragment.pickOrReturn = pickOrReturn;
                loadRootFragment(R.id.fl_content_view, addressFragment);
                break;

            case 2:
                titleView.setTitle(pickOrReturn == 1 ? getString(R.string.select_store_take_title)
                        : getString(R.string.select_store_return_title));
                if (storeFragment == null) {
                    storeFragment = new StoreListFragment();
                }
                // The car model code and both estimate times are passed together or not at all,
                // decided by the check on carModelCode.
                if (!NullUtil.em(carModelCode)) {
                    storeFragment.carModelCode = carModelCode;
                    storeFragment.estimatePickTime = estimatePickTime;
                    storeFragment.estimateReturnTime = estimateReturnTime;
                }
                loadRootFragment(R.id.fl_content_view, storeFragment);
                break;
        }
    }

    /**
     * Adds and initialises the map fragment, then defers all listener registration and the first
     * camera move until the map reports loaded.
     */
    private void initMap() {
        mapFragment = CCMap.getInstance().createMapFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_map_view, mapFragment).commit();
        mapFragment.initMap();
        geographyManager = CCSearch.getInstance().createGeographyManager();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                CaocaoMap map = mapFragment.getMap();

                // If the current city code is neither "0000" nor CityLocation's city code,
                // own-location display is switched off; otherwise the orientation sensor,
                // own-position marker and heading listener start. moveCameraToFence uses the same
                // test to choose between fitting the fences and centring on the city.
                if (!CityLocation.getCurrentCityCode().equals("0000")
                        && !CityLocation.getCurrentCityCode().equals(CityLocation.getCityCode())) {
                    mapFragment.setMyLocationEnable(false);
                } else {
                    mapFragment.startOritationSensor(true);
                    // 绘制自己
                    mapFragment.showMyLocationMarker(new CaocaoLatLng(CityLocation.getLocationLat(), CityLocation.getLocationLng()), 0);
                    mapFragment.setMyLocationEnable(true);
                    mapFragment.setOnOritationChangeListener(orientationListener);
                }

                map.getUiSettings().setScrollGesturesEnabled(true);
                map.setOnCameraChangeListener(cameraListener);
                map.setOnMapTouchListener(touchListener);
                map.setOnMarkerClickListener(markerClickListener);
                map.setInfoWindowAdapter(infoWindowAdapter);

                // On first load there are no fences yet, so this centres on the city centre at
                // DEFAULT_ZOOM.
                moveCameraToFence();
            }
        });
    }

    /**
     * Drops every pending search task so none runs against a destroyed map, then detaches the
     * listeners set in onMapLoaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mapFragment.getMap().setOnCameraChangeListener(null);
        mapFragment.getMap().setOnMapTouchListener(null);
        mapFragment.getMap().setOnMarkerClickListener(null);
        mapFragment.getMap().setInfoWindowAdapter(null);
    }

    /**
     * Debounce: each call cancels the pending task for the current mode and reposts it 650 ms
     * later. For example, calls at 0, 200 and 500 ms give one search at 1150 ms.
     */
    private void scheduleSearch() {
        // Schedules nothing while the map has no camera target yet.
        if (mapFragment.getMap().getCameraPosition() == null || mapFragment.getMap().getCameraPosition().getTarget() == null) {
            return;
        }
        switch (chooseType) {
            case 1:
                handler.removeCallbacks(addressSearchTask);
                handler.postDelayed(addressSearchTask, 650);
                break;

            case 2:

                handler.removeCallbacks(storeSearchTask);
                handler.postDelayed(storeSearchTask, 650);
                break;
        }
    }

    /**
     * Icons read by showStores and the marker click listener; they must exist before either runs.
     */
    @Override
    protected void loadIcons() {
        smallStoreIcon = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.mipmap.icon_store_small_normal);
        bigStoreIcon = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.mipmap.icon_store_big_normal);
    }

    /**
     * Redraws the map with one marker per store, each carrying its StoreDTO under "storeDTO" for
     * the click listener and the info window adapter.
     */
    @Override
    public void showStores(List<StoreDTO> list) {
        // Reset before the clear, since the old selected marker is not redrawn; if several stores
        // are flagged selected, the last one becomes selectedMarker.
        selectedMarker = null;
        mapFragment.clear(true);
        CaocaoMarkerOptions markerOptions;
        for (int i = 0; i < list.size(); i++) {
            StoreDTO storeDTO = list.get(i);
            markerOptions = CCMap.getInstance().createMarkerOption();
            // 添加选中店铺图标
            if (storeDTO.isSelect()) {
                markerOptions.position(new CaocaoLatLng(storeDTO.getLat(), storeDTO.getLng())).anchor(0.5f, 0.5f);
                markerOptions.icon(bigStoreIcon);
                selectedMarker = mapFragment.getMap().addMarker(markerOptions);
                selectedMarker.putExtra("storeDTO", storeDTO);
                selectedMarker.showInfoWindow();
            } else {
                markerOptions.position(new CaocaoLatLng(storeDTO.getLat(), storeDTO.getLng())).anchor(0.5f, 0.5f);
                markerOptions.icon(smallStoreIcon);
                CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);
                marker.putExtra("storeDTO", storeDTO);
            }
        }
    }

    @Override
    protected void initView() {

    }

    /**
     * Redraws the fences. For each region with at least two points it adds a flag at the first
     * point, a translucent filled polygon and a closed dashed outline, and widens the bounding
     * box; then it fits the camera. Polygons and polylines go through the AMap object behind the
     * wrapper. Any exception ends the loop and shows a failure toast, leaving lastPolygonTime and
     * the camera unchanged.
     */
    @Override
    public void showFences(List<FencePolygonsDTO.RegionListBean> regionList) {
        mapFragment.clear(true);

        // The list is reused, so flag markers from earlier calls are forgotten by it.
        if (flagMarkers == null) {
            flagMarkers = new ArrayList<>();
        } else {
            flagMarkers.clear();
        }

        try {
            for (int i = 0; i < regionList.size(); i++) {
                FencePolygonsDTO.RegionListBean regionListBean = regionList.get(i);
                // Regions with zero or one point draw nothing and do not affect the bounds.
                if (regionListBean.getPoiList().size() >= 2) {


                    // 添加标志图标
                    double lat = regionListBean.getPoiList().get(0).getLat();
                    double lng = regionListBean.getPoiList().get(0).getLng();

                    CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
                    // Anchor 0.25, 1.0 places the icon's bottom edge, a quarter of its width from
                    // the left, on the first fence point.
                    markerOptions.position(new CaocaoLatLng(lat, lng)).anchor(0.25f, 1.0f);
                    markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.icon_flag_map));
                    CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);
                    flagMarkers.add(marker);

                    PolygonOptions polygonOptions = new PolygonOptions();
                    //画虚线，要加上起始点
                    PolylineOptions polylineOptions = new PolylineOptions();

                    float lastAngle = 0;
                    // Thinning applies only to regions with more than 100 points.
                    boolean doRarefy = regionListBean.getPoiList().size() > 100;
                    // 360 means no previous direction: computed angles stay within -180 to 180, so
                    // the tolerance test always keeps the first tested point.
                    float ANGLE_NONE = 360;
                    float ANGLE_TOLERANCE = 12;

                    for (int j = 0; j < regionListBean.getPoiList().size(); j++) {
                        // The first point ever seen seeds all four bounds as separate objects,
                        // because each is then changed on its own.
                        if (westBound == null) {
                            westBound = new CaocaoLatLng(regionListBean.getPoiList().get(j).getLat(), regionListBean.getPoiList().get(j).getLng());
                            eastBound = new CaocaoLatLng(regionListBean.getPoiList().get(j).getLat(), regionListBean.getPoiList().get(j).getLng());
                            northBound = new CaocaoLatLng(regionListBean.getPoiList().get(j).getLat(), regionListBean.getPoiList().get(j).getLng());
                            southBound = new CaocaoLatLng(regionListBean.getPoiList().get(j).getLat(), regionListBean.getPoiList().get(j).getLng());
                        }

                        if (westBound != null && westBound.getLng() > regionListBean.getPoiList().get(j).getLng()) {
                            westBound.setLng(regionListBean.getPoiList().get(j).getLng());
                        }
                        if (eastBound != null && eastBound.getLng() < regionListBean.getPoiList().get(j).getLng()) {
                            eastBound.setLng(regionListBean.getPoiList().get(j).getLng());
                        }
                        if (northBound != null && northBound.getLat() < regionListBean.getPoiList().get(j).getLat()) {
                            northBound.setLat(regionListBean.getPoiList().get(j).getLat());
                        }
                        if (southBound != null && southBound.getLat() > regionListBean.getPoiList().get(j).getLat()) {
                            southBound.setLat(regionListBean.getPoiList().get(j).getLat());
                        }

                        // Resets the direction at the start of each region, so angles never carry
                        // over between regions.
                        if (j == 0) {
                            lastAngle = ANGLE_NONE;
                        }
                        double lat1 = regionListBean.getPoiList().get(j).getLat();
                        double lng1 = regionListBean.getPoiList().get(j).getLng();


                        // Only indexes 3 to size - 2 are tested. The first three points and the
                        // last point are always kept, which also keeps j + 1 below in range.
                        if (doRarefy  //栅稀化
                            && (j > 2 && j < regionListBean.getPoiList().size() - 1)) {
                            double lat2 = regionListBean.getPoiList().get(j + 1).getLat();
                            double lng2 = regionListBean.getPoiList().get(j + 1).getLng();
                            // Direction of the segment to the next point, in degrees. atan of the
                            // absolute deltas gives 0 to 90, and the branches below map it by
                            // quadrant into -180 to 180; for example, from (0, 0) to (1, 1) the
                            // base is 45 and both deltas are positive, so it becomes -45.
                            float angle = (float) (Math.atan(Math.abs(lng2 - lng1) / Math.abs(lat2 - lat1)) * 180 / Math.PI);
                            if (lat2 > lat1 && lng2 > lng1) {
                                angle = -angle;
                            } else if (lat2 > lat1 && lng2 < lng1) {

                            } else if (lat2 < lat1 && lng2 > lng1) {
                                angle = -180 + angle;
                            } else {
                                angle = 180 - angle;
                            }

                            // Drops a point whose outgoing direction differs from the previous
                            // point's by under 12 degrees: -45 after -40 differs by 5 and is
                            // skipped, while -45 after -60 differs by 15 and is kept. Skipped
                            // points still update lastAngle, so a gentle curve is compared step by
                            // step, not against the last kept point.
                            if (lastAngle < ANGLE_NONE && Math.abs(lastAngle - angle) < ANGLE_TOLERANCE) {
                                //跳过
                            } else {
                                polygonOptions.add(new LatLng(lat1, lng1));
                                polylineOptions.add(new LatLng(lat1, lng1));
                            }
                            lastAngle = angle;
                        } else { //非栅格化 均加入
                            polygonOptions.add(new LatLng(lat1, lng1));
                            polylineOptions.add(new LatLng(lat1, lng1));
                        }

                    }
                    // With a stroke width of 0 the outline comes only from the dashed polyline;
                    // the fill uses alpha 25 of 255.
                    polygonOptions.strokeWidth(0).strokeColor(Color.argb(1, 0, 0xbb, 0x2c)).fillColor(Color.argb(25, 0, 0xbb, 0x2c));

                    //虚线闭合
                    polylineOptions.add(new LatLng(regionListBean.getPoiList().get(0).getLat(), regionListBean.getPoiList().get(0).getLng()));
                    // The outline is 2 dp converted to pixels, fully opaque, with the same colour
                    // channels as the fill.
                    polylineOptions.width(DensityUtil.dp2px(2f)).color(Color.argb(255, 0, 0xbb, 0x2c));
                    polylineOptions.setDottedLine(true);
                    polylineOptions.setDottedLineType(0);

                    ((AMap) mapFragment.getMap().getReal()).addPolygon(polygonOptions);
                    ((AMap) mapFragment.getMap().getReal()).addPolyline(polylineOptions);
                }
            }
            // Set only after every region drew without exception; the zoom check in
            // onCameraChangeFinish reads it.
            lastPolygonTime = System.currentTimeMillis();
            moveCameraToFence();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage("数据获取失败");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initListener() {

    }

    /**
     * Fits the camera to the fence bounds with 30 dp padding when fences exist and the city-code
     * test from onMapLoaded fails; otherwise it centres on the city centre at DEFAULT_ZOOM. In
     * every case, flags hidden by zooming in are shown again and the store list animation stops.
     */
    @Override
    public void moveCameraToFence() {
        // 加上电子围栏范围
        if (westBound != null) {

            ArrayList<CaocaoLatLng> latLngs = new ArrayList<>();
            latLngs.add(westBound);
            latLngs.add(eastBound);
            latLngs.add(northBound);
            latLngs.add(southBound);
            if (!CityLocation.getCurrentCityCode().equals("0000")
                    && !CityLocation.getCurrentCityCode().equals(CityLocation.getCityCode())) {
                CaocaoLatLngBounds bounds = BoundsUtil.getBounds(latLngs);
                CaocaoCameraUpdate cameraUpdate = new ACameraUpdateFactory().newLatLngBounds(bounds, DensityUtil.dp2px(30));
                mapFragment.getMap().animateCamera(cameraUpdate);
            } else {
                mapFragment.animateTo(CityLocation.getCenterLat(), CityLocation.getCenterLng(), DEFAULT_ZOOM);
            }
        } else {
            mapFragment.animateTo(CityLocation.getCenterLat(), CityLocation.getCenterLng(), DEFAULT_ZOOM);

        }

        if (flagMarkers != null && flagMarkers.size() > 0) {
            for (CaocaoMarker marker : flagMarkers) {
                marker.setVisible(true);
            }
        }

        if (storeFragment != null) {
            storeFragment.stopAnimation();
        }
    }

    /**
     * Runs an address lookup on the next loop pass without the 650 ms delay, replacing any pending
     * one.
     */
    @Override
    public void searchCenterAddress() {
        handler.removeCallbacks(addressSearchTask);
        handler.post(addressSearchTask);
    }


    /**
     * Starts reverse geocoding of the camera target, with the result going to regeoListener; a
     * missing position or target starts nothing.
     */
    private void searchAddressAt(CaocaoCameraPosition cameraPosition) {
        if (cameraPosition == null || cameraPosition.getTarget() == null) {
            return;
        }

        geographyManager.regeocodeSearch(getApplicationContext(), cameraPosition.getTarget().lat, cameraPosition.getTarget().lng, regeoListener);
    }


    /**
     * 添加旗标图标
     */
    private void addFlagMarker(double lat, double lng) {
        // Builds the same flag marker as showFences does; flagMarkers must already exist, which is
        // only true after a showFences call.
        CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
        markerOptions.position(new CaocaoLatLng(lat, lng)).anchor(0.25f, 1.0f);
        markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.icon_flag_map));
        CaocaoMarker marker = mapFragment.getMap().addMarker(markerOptions);
        flagMarkers.add(marker);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The address fragment receives all of them; the store
        // fragment receives them after request 10008 has moved the map to the chosen address.
        if (Activity.RESULT_OK == resultCode) {
            if (addressFragment != null) {
                addressFragment.onActivityResult(requestCode, resultCode, data);
            }
            if (storeFragment != null) {

                switch (requestCode) {

                    case 10008:
                        AddressInfo addressDTO = (AddressInfo) data.getSerializableExtra("key_address_search_result");
                        if (addressDTO != null) {
                            mapFragment.animateTo(addressDTO.getLat(), addressDTO.getLng());
                        } else {
                            // A 10008 result without an address returns here, so the store
                            // fragment never sees it.
                            return;
                        }

                        break;
                }

                // Request codes other than 10008 reach the store fragment unchanged.
                storeFragment.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

}
