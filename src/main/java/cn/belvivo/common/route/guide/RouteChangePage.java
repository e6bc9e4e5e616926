/*
 * Shows a page where the user confirms a changed route: a map draws the earlier route and the
 * selected route, the start and end markers, and fits the camera to all of them. onCreate reads
 * the arguments written by buildArguments and creates the map fragment. initViews then registers
 * this page as the map's load listener before attaching the fragment, so all drawing happens in
 * onMapLoaded. Confirming posts the addresses, coordinates, order number and route id through
 * RouteService and closes the page on success. Close, next, the empty area, back and a
 * CloseCommonRoute event also close it; the event defers the close through pendingPop while the
 * page is hidden.
 */
package cn.belvivo.common.route.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.map.model.CaocaoPolylineOptions;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.route.api.RouteService;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.travel.model.CloseCommonRoute;
import cn.belvivo.common.travel.module.root.MapPageHost;
import cn.belvivo.common.travel.util.AddressMarkerUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 修改路线页面
 */
public class RouteChangePage extends TitleBarFragment implements MapFragmentSetter, MapFragmentHolder, MapPageHost, CaocaoOnMapLoadedListener {

    /**
     * Bundle keys shared by buildArguments, which writes them, and onCreate, which reads them
     * back; both sides must use the same constant for each value.
     */
    public static final String PARAMS_START_LOC = "PARAMS_START_LOC";
    public static final String PARAMS_END_LOC = "PARAMS_END_LOC";
    public static final String PARAMS_ORIGIN_POINT = "PARAMS_ORIGIN_POINT";
    public static final String PARAMS_SELECT_POINT = "PARAMS_SELECT_POINT";
    public static final String PARAMS_START_POINT = "PARAMS_START_POINT";
    public static final String PARAMS_END_POINT = "PARAMS_END_POINT";
    public static final String PARAMS_ROUTE_ID = "PARAMS_ROUTE_ID";
    public static final String PARAMS_ORDER_NO = "PARAMS_ORDER_NO";
    public static final String PARAMS_MAIN_TITLE = "PARAMS_MAIN_TITLE";
    /**
     * Set in onCreate through setMapFragment, so it is non-null by the time initViews registers
     * the load listener and attaches it to fl_map_view.
     */
    private CaocaoMapFragment mapFragment4;
    private CardView cardView;
    private String startAddr;
    private String endAddr;
    /**
     * Points of the earlier route and of the selected route, drawn as two polylines; either may be
     * null or empty, in which case its line is skipped.
     */
    private ArrayList<CaocaoLatLng> originPoints;
    private ArrayList<CaocaoLatLng> selectPoints;
    private CaocaoLatLng startPoint;
    private CaocaoLatLng endPoint;
    /**
     * Overlays are kept so they can be removed before a redraw and again in onDestroy.
     */
    private CaocaoPolyline originPolyline, selectPolyline;
    private CaocaoMarker startMarker, endMarker;
    private RouteService routeService;
    private String routeId;
    private String orderNo;
    private View bottomContainer;
    /**
     * Set to 2 in onCreate and reported through getPageFlag.
     */
    private int pageFlag;
    //标记需要关闭页面
    private boolean pendingPop;
    //主标题
    private String mainTitle;

    /**
     * 绘制路径规划的路线
     */
    private void drawPolylines() {
        //绘制规划前的线路
        if (originPolyline != null) {
            // Removing the previous line first keeps a redraw from stacking duplicate lines on the
            // map.
            originPolyline.remove();
        }
        if (!CollectionUtils.isEmpty(originPoints)) {
            CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
            options.useGradient(true);
            options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green_notslected));
            //启用纹理贴图
            options.setUseTexture(true);
            options.visible(true);
            options.width(DensityUtil.dp2px(45));
            // This method is only called from onMapLoaded, which is why getMap is used here
            // without its own check.
            originPolyline = mapFragment4.getMap().addPolyline(options);
            // The earlier route sits at z-index 3 and the selected route at 4, so where they
            // overlap, the selected line with its highlighted texture is drawn on top.
            originPolyline.setZIndex(3);
            originPolyline.setPoints(originPoints);
        }
        //绘制规划后的线路
        if (selectPolyline != null) {
            selectPolyline.remove();
        }
        if (!CollectionUtils.isEmpty(selectPoints)) {
            CaocaoPolylineOptions options = CCMap.getInstance().createPolylineOption();
            options.useGradient(true);
            options.setCustomTexture(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.sdk_sctx_map_line_green));
            //启用纹理贴图
            options.setUseTexture(true);
            options.visible(true);
            options.width(DensityUtil.dp2px(45));
            selectPolyline = mapFragment4.getMap().addPolyline(options);
            selectPolyline.setZIndex(4);
            selectPolyline.setPoints(selectPoints);
        }
    }

    /**
     * 经纬度转字符串（经度,纬度）
     */
    private String latLngToString(CaocaoLatLng latLng) {
        if (latLng == null) {
            return null;
        }
        // Longitude comes first: a point at latitude 39.9 and longitude 116.4 becomes
        // "116.4,39.9". A null point yields null, but submitRoute returns before this is reached
        // with a null point.
        return latLng.getLng() + "," + latLng.getLat();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_act_route_change_activity;
    }

    @Override
    protected void initViews() {
        // The listener is registered before the commit that attaches the map fragment; onMapLoaded
        // then drives all drawing.
        mapFragment4.addOnMapLoadedListener(this);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment4).commit();
        cardView = getView().findViewById(R.id.card_view);
        TextView tvNext = getView().findViewById(R.id.tv_next);
        TextView tvConfirm = getView().findViewById(R.id.tv_confirm);
        TextView tvTitle = getView().findViewById(R.id.tv_title);
        View ivClose = getView().findViewById(R.id.iv_close);
        bottomContainer = getView().findViewById(R.id.ll_bottom_container);
        View viewEmpty = getView().findViewById(R.id.view_empty);
        // The card spans the screen width minus 48dp, and its height is 0.611 of that width. On a
        // 1080px-wide screen at density 3 this gives 1080 - 144 = 936px wide and (int)(936 ×
        // 0.611) = 571px high.
        int maxWith = DeviceUtil.getWidth() - SizeUtil.dpToPx(48);
        int height = (int) (maxWith * 0.611);
        // Without a title argument, the text from the layout stays.
        if (!TextUtils.isEmpty(mainTitle)) {
            tvTitle.setText(mainTitle);
        }
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = maxWith;
        cardView.setLayoutParams(layoutParams);
        // Each of these four views routes its clicks to this page's onClick through ClickProxy.
        tvNext.setOnClickListener(new ClickProxy(this));
        tvConfirm.setOnClickListener(new ClickProxy(this));
        ivClose.setOnClickListener(new ClickProxy(this));
        viewEmpty.setOnClickListener(new ClickProxy(this));
        Animation animation = AnimationUtils.loadAnimation(CommonUtil.getContext(), R.anim.common_travel_anim_bottom_to_top);
        bottomContainer.startAnimation(animation);
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }

    /**
     * Wraps the collectRoute observable as an ApiCall; submitRoute subscribes to it.
     */
    public ApiCall<BaseEntity<String>> requestSetRoute(HashMap<String, String> map) {
        return wrapRequest(routeService.collectRoute(map));
    }

    private static <T> ApiCall<T> wrapRequest(rx.Observable<T> rxObservable) {
        return ApiCall.from(rxObservable);
    }

    /**
     * 提交选中的路线
     */
    public void submitRoute() {
        // Nothing is sent when either end point, the route id or the order number is missing. No
        // message is shown and the page stays open.
        if (null == startPoint || null == endPoint) {
            return;
        }
        if (TextUtils.isEmpty(routeId) || TextUtils.isEmpty(orderNo)) {
            return;
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("startAddr", startAddr);
        hashMap.put("endAddr", endAddr);
        hashMap.put("start", latLngToString(startPoint));
        hashMap.put("end", latLngToString(endPoint));
        hashMap.put("orderNo", orderNo);
        hashMap.put("routeId", routeId);
        // The request always carries routeType "1" along with the addresses, the "lng,lat"
        // coordinates, the order number and the route id.
        hashMap.put("routeType", "1");
        requestSetRoute(hashMap).subscribe(new ActivityBizSubscriber<String>(getActivity()) {

            @Override
            protected void onFailed(int code, String message) {
                // Failures show the server's message as a toast and leave the page open for
                // another try.
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
            }

            @Override
            protected void onCCSuccess(String s) {
                // The success toast and the close happen only while the page is visible; otherwise
                // the response has no visible effect.
                if (isSupportVisible()) {
                    ToastUtil.succ("设置成功");
                    popSelf();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Next, close and the empty area all dismiss the page without saving.
        if (v.getId() == R.id.tv_next
                || v.getId() == R.id.iv_close
                || v.getId() == R.id.view_empty) {
            popSelf();
        } else if (v.getId() == R.id.tv_confirm) {
            submitRoute();
            // The tracking event is sent on every confirm tap, with routeId as param1, whether or
            // not submitRoute actually issued a request.
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", routeId);
            TrackUtil2.trackEvent("F5772982", null, hashMap);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service is created against the base address returned by EnvHelper.
        routeService = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), RouteService.class);
        Bundle bundle = getArguments();
        if (null != bundle) {
            startAddr = bundle.getString(PARAMS_START_LOC);
            endAddr = bundle.getString(PARAMS_END_LOC);
            // These casts rely on the caller having stored an ArrayList and CaocaoLatLng values
            // under these keys, as buildArguments does.
            originPoints = (ArrayList) bundle.getSerializable(PARAMS_ORIGIN_POINT);
            selectPoints = (ArrayList) bundle.getSerializable(PARAMS_SELECT_POINT);
            startPoint = (CaocaoLatLng) bundle.getSerializable(PARAMS_START_POINT);
            endPoint = (CaocaoLatLng) bundle.getSerializable(PARAMS_END_POINT);
            routeId = bundle.getString(PARAMS_ROUTE_ID);
            orderNo = bundle.getString(PARAMS_ORDER_NO);
            mainTitle = bundle.getString(PARAMS_MAIN_TITLE);
        }
        // The map fragment must exist before initViews runs, since initViews attaches it.
        setMapFragment(createMapFragment3());
        setPageFlag(2);
        TrackUtil2.trackShowEvent("F5772981", null);
    }

    /**
     * 创建地图
     */
    private CaocaoMapFragment createMapFragment3() {
        return CCMap.getInstance().createMapFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the markers and polylines this page added to the map.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (originPolyline != null) {
            originPolyline.remove();
        }
        if (selectPolyline != null) {
            selectPolyline.remove();
        }
    }

    /**
     * Does nothing on this page.
     */
    @Override
    public void setMyLocationVisible(boolean isVisible) {
    }

    @Override
    public int getPageFlag() {
        return pageFlag;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the page and returns true, so the press is consumed here.
        popSelf();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setPageFlag(int i) {
        pageFlag = i;
    }

    /**
     * Packs the values that onCreate reads. The value passed as cancelPrice becomes routeId, and
     * the value passed as orderDispatchId becomes orderNo.
     */
    public static Bundle buildArguments(ArrayList<CaocaoLatLng> currentOriginPoint,
                                        ArrayList<CaocaoLatLng> currentSelectPoint,
                                        String startAddr,
                                        String endAddr,
                                        CaocaoLatLng startPoint,
                                        CaocaoLatLng endPoint,
                                        String cancelPrice,
                                        String orderDispatchId,
                                        String mainTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_START_LOC, startAddr);
        bundle.putString(PARAMS_END_LOC, endAddr);
        bundle.putSerializable(PARAMS_ORIGIN_POINT, currentOriginPoint);
        bundle.putSerializable(PARAMS_SELECT_POINT, currentSelectPoint);
        bundle.putSerializable(PARAMS_START_POINT, startPoint);
        bundle.putSerializable(PARAMS_END_POINT, endPoint);
        bundle.putString(PARAMS_ROUTE_ID, cancelPrice);
        bundle.putString(PARAMS_ORDER_NO, orderDispatchId);
        bundle.putString(PARAMS_MAIN_TITLE, mainTitle);
        return bundle;
    }

    @Override
    public void setMapFragment(CaocaoMapFragment mapFragment) {
        mapFragment4 = mapFragment;
    }


    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment4;
    }


    @Override
    public void onMapLoaded() {
        // Order: lines first, then markers, then a camera move over every point.
        drawPolylines();
        refreshMarkers();
        moveCameraToFit();
    }

    /**
     * 移动地图控点适配合理展示全路线
     */
    private void moveCameraToFit() {
        if (mapFragment4 == null || mapFragment4.getMap() == null) {
            return;
        }
        // Collects the start, the end and both routes so the fitted view covers all of them;
        // repeated points do not change the bounds.
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
        }
        if (endPoint != null) {
            points.add(endPoint);
        }
        if (!CollectionUtils.isEmpty(originPoints)) {
            points.addAll(originPoints);
        }
        if (!CollectionUtils.isEmpty(selectPoints)) {
            points.addAll(selectPoints);
        }
        CaocaoLatLngBounds caocaoLatLngBounds = buildBounds(points);
        // No bounds means there were no points, and the camera is left where it is.
        if (caocaoLatLngBounds != null) {
            int padding = SizeUtil.dpToPx(50);
            // Insets of 62dp, 62dp, 50dp and 50dp, in the factory's argument order, keep the route
            // away from the screen edges.
            CaocaoCameraUpdate caocaoCameraUpdate = new ACameraUpdateFactory().newLatLngBoundsRect(caocaoLatLngBounds, SizeUtil.dpToPx(62), SizeUtil.dpToPx(62), padding, padding);
            mapFragment4.getMap().moveCamera(caocaoCameraUpdate);
        }
    }

    /**
     * 获取每京纬度点的边界
     */
    public static CaocaoLatLngBounds buildBounds(List<CaocaoLatLng> list) {
        // Returns null for an empty list; otherwise each point widens the builder's bounds. For
        // example, points at (30,120) and (31,121) give bounds from (30,120) to (31,121).
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        CaocaoLatLngBounds.Builder builder = CCMap.getInstance().createLatLngBoundsBuilder();
        for (int i = 0; i < list.size(); i++) {
            builder.include(list.get(i));
        }
        return builder.build();
    }


    /**
     * 显示起点和终点
     */
    private void refreshMarkers() {
        // Old markers are removed first. If any address, point or the map is missing, the page
        // then shows no markers rather than stale ones.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        if (TextUtils.isEmpty(startAddr) || TextUtils.isEmpty(endAddr) || startPoint == null || endPoint == null || mapFragment4 == null || mapFragment4.getMap() == null) {
            return;
        }
        startMarker = AddressMarkerUtils.createAddressMarker(mapFragment4.getMap(), startAddr, startPoint, R.mipmap.sdk_sctx_trip_icon_start);
        endMarker = AddressMarkerUtils.createAddressMarker(mapFragment4.getMap(), endAddr, endPoint, R.mipmap.sdk_sctx_trip_icon_end);

    }

    //处理关闭
    @Subscribe
    public void closePage(CloseCommonRoute closeCommonRoute) {
        // A visible page closes at once; a hidden one sets pendingPop and closes the next time
        // onSupportVisible runs.
        if (isSupportVisible()) {
            popSelf();
        } else {
            pendingPop = true;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (pendingPop) {
            // Posting defers popSelf until the visibility callback has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    popSelf();
                }
            });
        }
    }
}
