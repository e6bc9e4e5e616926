/*
 * Lets a passenger move an order's pick-up point on a map, within a circle around the original
 * start, and submit the change through the presenter. newInstance packs the arguments into a
 * Bundle that onCreate reads back, and initViews finds the views before initMap waits for the map
 * and runs setupMap. setupMap draws the circle and start marker, positions the bubble and camera,
 * builds the recommended-point drawer, and attaches the status tracker and the map listeners. Map
 * touches mark the point as modified and camera stops request recommended points; the drawer's
 * selection callbacks reverse-geocode a point into refreshPickupInfo, which updates the bubble,
 * tips and confirm button. The confirm button checks the driver's distance and asks for
 * confirmation before onModifyRequested submits, and onDestroy removes the overlays and detaches
 * the listeners.
 */
package cn.belvivo.common.pickup.update;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoCircle;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.PointListener;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.RpListener;
import belvivo.sdk.rp.util.MapGeoUtils;
import belvivo.sdk.sctx.BehaviorBuilder;
import belvivo.sdk.sctx.SctxManager;
import belvivo.sdk.sctx.driver.TimeAndMileageListener;
import belvivo.sdk.sctx.listener.BehaviorEventListener;
import belvivo.sdk.sctx.behavior.OverlayFactory;
import belvivo.sdk.sctx.utils.DisplayUtils;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.ImageLoader;

import cn.belvivo.R;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.util.UrlContactUtil;
import cn.belvivo.common.travel.util.PickUpFareAdjuster;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.MiddleBubbleViewV6;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The back icon and the confirm button click through onClick, and the presenter reports a
 * successful change through onPickUpModified.
 */
public class PickupUpdateFragment extends TitleBarFragment<ModifyPickUpPresenter>
        implements View.OnClickListener, ModifyPickUpView {

    private String orderNo;
    private double startLat;
    private double startLng;
    private String cityCode;
    /**
     * Driver status tracker, passed in through PickupUpdateArgs rather than the Bundle. It
     * supplies the driver's distance, the ETA and the overlay provider; when it is null, the map
     * is never set up.
     */
    private SctxManager orderStatus;
    /**
     * Radius of the range circle, and the distance of the east and west offsets that
     * fitRangeInView fits into view. A target outside this circle cannot be confirmed.
     */
    private double range;
    private CaocaoCircle rangeCircle;
    private MiddleBubbleViewV6 bubbleView;
    /**
     * Address from the last reverse-geocode. It is null after a failed lookup, which keeps confirm
     * disabled and makes onModifyRequested return without submitting.
     */
    private AddressInfo pickupAddress;
    private CaocaoMarker addressMarker;
    private TextView timeDistanceText;
    private TextView startAddressText;
    /**
     * Camera target that onCameraChange compares against. setupMap sets it to the start, and after
     * the point is modified it is set to each finished camera position.
     */
    private CaocaoLatLng lastCameraTarget;
    private TextView tipsText;
    private UXLoadingButton confirmButton;
    private RpManager rpDrawer;
    private View cardErrorView;
    /**
     * Pixel y position chosen by fitRangeInView as the map's center point and the bubble's anchor.
     * initRpDrawer's bottom padding also reads it, so fitRangeInView must run first.
     */
    private int bubbleOffset;
    private String carNumber;
    private String carInfo;
    /**
     * Driver distance threshold. At or below it, isDriverFarAway is false and confirm only shows a
     * warning toast.
     */
    private double pickUpRange;
    private String startAddressName;
    private String demandNo;
    private long useTime;
    /**
     * Latest selection from the drawer, cleared when a new run starts. Its selected and visible
     * flags choose the tips text and the no-parking tip in refreshPickupInfo.
     */
    private PointSelection routeDraw;
    /**
     * Recommended point now shown. Its rule id, label, area index and images feed the
     * walking-guide link and the submit request.
     */
    private APoint currentPoint;
    /**
     * Any touch down or move sets userTouched. pointModified follows once the camera then moves
     * away from lastCameraTarget, and nothing here clears either flag. arrivalWarned is set when
     * confirm finds the driver near, and it stops the back icon from showing the leave dialog.
     */
    private boolean userTouched, pointModified, arrivalWarned;

    /**
     * Ignores the incoming behavior and always answers with a builder for the compact overlay.
     */
    private final BehaviorEventListener behaviorListener = new BehaviorEventListener() {
        @Override
        public BehaviorBuilder onBehaviorEvent(BehaviorBuilder behavior) {
            return BehaviorBuilder.of(OverlayFactory.createCompactOverlay());
        }
    };

    /**
     * Forwards each time and mileage update from the tracker to updateEtaText.
     */
    private final TimeAndMileageListener etaListener = new TimeAndMileageListener() {
        @Override
        public void onTimeAndMileage(long etaSecond, float eta) {
            updateEtaText(etaSecond, eta);
        }
    };

    /**
     * Camera callbacks drive the recommendation flow. While the camera moves, the drawer is paused
     * and the bubble title cleared; once it stops, the drawer is asked for points at the new
     * target. Both callbacks do nothing when the page is detached or hidden.
     */
    private final CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition cameraPosition) {
            if (!isVisibleFragment()) {
                return;
            }
            // React only when the camera target actually differs from the last one
            if (lastCameraTarget != null && !MapHelper.isSameLatLng(cameraPosition.getTarget(), lastCameraTarget)) {
                // Before the first user touch, camera moves such as the initial fit animation
                // leave pointModified false and are ignored. After a touch, the first move away
                // sets the flag for good.
                if (userTouched) {
                    pointModified = true;
                }
                if (!pointModified) {
                    return;
                }
                // Pausing the drawer and blanking the title keeps the previous point's name from
                // showing over a spot that has not been resolved yet.
                if (rpDrawer != null) {
                    rpDrawer.pause();
                }
                if (pointModified && bubbleView != null) {
                    bubbleView.setTitle(null);
                }
            }
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
            if (!isVisibleFragment()) {
                return;
            }
            if (!pointModified) {
                return;
            }
            // Storing the finished target lets the next onCameraChange tell a real move from a
            // repeated report of the same position.
            lastCameraTarget = cameraPosition.getTarget();

            // Request recommended points for the new position
            if (rpDrawer != null) {
                RpManager.RecommendRequest request = new RpManager.RecommendRequest()
                        .setLatitude(lastCameraTarget.getLat())
                        .setLongitude(lastCameraTarget.getLng())
                        .setCityCode(cityCode);
                rpDrawer.onMapChanged(request);
            }
        }

        @Override
        public void onCameraMove() {
            // No-op
        }

        @Override
        public void onCameraMoveStarted(int i) {
            // No-op
        }

        @Override
        public void onCameraMoveCanceled() {
            // No-op
        }

        @Override
        public void onCameraIdle() {
            // No-op
        }
    };

    /**
     * onStart drops the previous selection and clears the bubble. onPointSelected stores the
     * selection and its point, then reverse-geocodes the selection's position. Recommendation
     * updates are not used on this page.
     */
    private final RpListener rpListener = new RpListener() {
        @Override
        public void onStart(CaocaoLatLng latLng) {
            routeDraw = null;
            bubbleView.reset();
        }

        @Override
        public void onPointSelected(PointSelection pointSelection) {
            routeDraw = pointSelection;
            currentPoint = pointSelection.getPoint();
            regeocodeAndRefresh(pointSelection.getLatLng(), currentPoint);
        }

        @Override
        public void onRecommendUpdated(@Nullable CaocaoLatLng latLng, @Nullable RpInfo rpInfo,
                                       @Nullable List<APoint> list) {
        }
    };

    /**
     * Hands every marker tap to the drawer and returns true, so the tap is treated as consumed.
     */
    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            rpDrawer.onMarkerClick(caocaoMarker);
            return true;
        }
    };

    /**
     * Only down and move actions count as user interaction; up, cancel and other actions are
     * ignored. Both counted actions are also forwarded so the drawer sees the gesture.
     */
    private final CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                userTouched = true;
                if (rpDrawer != null) {
                    rpDrawer.onMapTouchDown();
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                userTouched = true;
                if (rpDrawer != null) {
                    rpDrawer.onMapTouchMove();
                }
            }
        }
    };

    /**
     * The circle is centered on the original start. refreshPickupInfo's contains check against it
     * decides whether a chosen target may be confirmed, so it must exist before any point is
     * selected.
     */
    private void drawRangeCircle() {
        rangeCircle = mapFragment.getMap().addCircle(CCMap.getInstance().createCircleOption()
                .center(new CaocaoLatLng(startLat, startLng))
                .radius(range)
                .fillColor(0x1400BB2C)
                .strokeColor(0xFF00BB2C)
                .strokeWidth(SizeUtil.dpToPx(1.0f)));
    }

    private void exitPage() {
        popSelf();
    }

    /**
     * The 0.5, 0.5 anchor centers the icon on the original start instead of placing its edge
     * there.
     */
    private void addStartMarker() {
        CaocaoMarkerOptions markerOption = CCMap.getInstance().createMarkerOption().icon(CCMap
                .getInstance().createBitmapDescriptorFactoryOption().fromResource(
                        R.drawable.sdk_sctx_map_address_point)).position(new CaocaoLatLng(startLat, startLng));
        markerOption.anchor(.5f, .5f);
        addressMarker = mapFragment.getMap().addMarker(markerOption);
    }

    /**
     * The comparison is strictly greater than. A distance equal to pickUpRange, or having no
     * tracker at all, counts as near.
     */
    private boolean isDriverFarAway() {
        return orderStatus != null && orderStatus.getDistance() > pickUpRange;
    }

    /**
     * Scalar arguments go into the Bundle under the same keys that onCreate reads. The tracker is
     * set directly on the instance, so a fragment rebuilt by the system from its arguments alone
     * has no tracker, and initMap then skips the map.
     */
    public static PickupUpdateFragment newInstance(PickupUpdateArgs args) {
        PickupUpdateFragment fragment = new PickupUpdateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_no", args.getOrderNo());
        bundle.putDouble("start_lat", args.getStartLat());
        bundle.putDouble("start_lng", args.getStartLng());
        bundle.putString("cityCode", args.getCityCode());
        bundle.putString("car_number", args.getCarNumber());
        bundle.putString("car_info", args.getCarInfo());
        bundle.putDouble("range", args.getRange());
        bundle.putString("start_address_name", args.getStartAddressName());
        bundle.putDouble("pick_up_range", args.getPickUpRange());
        bundle.putString("demand_no", args.getDemandNo());
        bundle.putLong("use_time", args.getUseTime());
        fragment.setArguments(bundle);
        fragment.setOrderStatus(args.getOrderStatus());
        return fragment;
    }

    /**
     * Reverse-geocodes the target and passes the result to refreshPickupInfo; a null result is
     * passed on as a null address, which is shown as a failed lookup. When a recommended point is
     * given, its label and coordinates replace the geocoded title and position, and a route-guide
     * point also adds its rule id as a string. The range check still uses the original target, not
     * the point's coordinates.
     */
    private void regeocodeAndRefresh(CaocaoLatLng target, final APoint point) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(),
                target, new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo info, CaocaoLatLng latLng,
                                                    int rCode) {
                        cn.belvivo.common.sqlDTO.AddressInfo address = null;
                        if (info != null) {
                            address = cn.belvivo.common.sqlDTO.AddressInfo.copy(info);
                            if (point != null) {
                                if (point.isRouteGuide()) {
                                    address.setRuleId("" + point.getRuleId());
                                }
                                // Prefer the recommended point's label and position
                                address.setTitle(point.getLabel());
                                address.setLat(point.getLatitude());
                                address.setLng(point.getLongitude());
                            }
                        }
                        refreshPickupInfo(target, address, point);
                    }
                });

    }

    /**
     * Builds the drawer on the loaded map. rpListener handles selections, and the inline point
     * listener handles point updates. Because the padding reads bubbleOffset, fitRangeInView must
     * run first.
     */
    private void initRpDrawer() {
        rpDrawer =
                new RpManager.Builder()
                        .setAppKey(EnvHelper.getBaseCap())
                        .setMap(mapFragment.getMap())
                        .setBizType(1)
                        .setContext(_mActivity)
                        .setEnabled(true)
                        .setLegacyFlag(true)
                        .setListener(rpListener)
                        .setPointListener(new PointListener() {
                            @Override
                            public void onPoint(APoint point) {
                                // A point at new coordinates, or the first point seen, only clears
                                // the bubble here. currentPoint itself changes in onPointSelected,
                                // or in the area-index branch below.
                                if (point != null && (currentPoint == null ||
                                        !MapHelper.isSameLatLng(
                                                new CaocaoLatLng(currentPoint.getLatitude(),
                                                        currentPoint.getLongitude()),
                                                new CaocaoLatLng(point.getLatitude(),
                                                        point.getLongitude())))) {
                                    // This is a different address, so we should reset the bubble
                                    // view to avoid showing the previous point info.
                                    bubbleView.reset();
                                }

                                if (point != null && currentPoint != null && MapHelper
                                        .isSameLatLng(
                                                new CaocaoLatLng(currentPoint.getLatitude(),
                                                        currentPoint.getLongitude()),
                                                new CaocaoLatLng(point.getLatitude(),
                                                        point.getLongitude())) &&
                                        point.getAreaIndex() != null &&
                                        !point.getAreaIndex().equals(
                                                currentPoint.getAreaIndex())) {
                                    currentPoint = point;

                                    // Same position but a different areaIndex means a different route line,
                                    // so reset the bubble view to avoid showing the previous route's info.
                                    bubbleView.reset();

                                    // The point is reverse-geocoded at its own coordinates, so
                                    // that pickupAddress and the bubble describe the new route
                                    // line.
                                    regeocodeAndRefresh(new CaocaoLatLng(point.getLatitude(),
                                            point.getLongitude()), point);
                                }
                            }
                        })
                        .build();

        // The padded area runs from 50 dp down to 2 × bubbleOffset − 50 dp, so it is centered on
        // bubbleOffset instead of the map's middle. For example, a 1800 px map with bubbleOffset
        // 760 gives (900 − 760) × 2 = 280 px plus 50 dp at the bottom.
        int left = DensityUtil.dp2px(10.0f);
        int top = DensityUtil.dp2px(50.0f);
        int right = DensityUtil.dp2px(10.0f);
        int bottom = (mapFragment.getMap().getMapView().getHeight() / 2 - bubbleOffset) * 2 + DensityUtil.dp2px(50.0f);
        rpDrawer.setPadding(left, top, right, bottom);
    }

    /**
     * Does nothing when the bubble has no content root or no container view.
     */
    private void setBubbleBackground(int drawableRes) {
        if (bubbleView.getContentRootView() != null) {
            View bubbleBackgroundView =
                    bubbleView.getContentRootView().findViewById(R.id.common_bubble_info_container);
            if (bubbleBackgroundView != null) {
                bubbleBackgroundView.setBackgroundResource(drawableRes);
            }
        }
    }

    /**
     * Splits the plate between two text views, and leaves both untouched when the plate is null or
     * empty.
     */
    private void showCarNumber() {
        if (TextUtils.isEmpty(carNumber)) {
            return;
        }

        TextView textView1 = (TextView) findView(R.id.tv_car_number1);
        TextView textView2 = (TextView) findView(R.id.tv_car_number2);

        String carNumberShow = carNumber;

        // A separator dot goes after the second character. For example, "AB1234" becomes
        // "AB·1234", which displays as "A" and "B·1234". "AB" gets no dot and displays as "A" and
        // "B"; a one-character plate goes entirely in the first view.
        if (carNumber.length() > 2) {
            StringBuilder builder = new StringBuilder(carNumber);
            builder.insert(2, "·");
            carNumberShow = builder.toString();
        }

        String textShow1 = carNumberShow;
        String textShow2 = "";

        if (carNumberShow.length() > 1) {
            textShow1 = carNumberShow.substring(0, 1);
            textShow2 = carNumberShow.substring(1);
        }

        // Only the second part gets the Bebas typeface; the first character keeps the layout's
        // font.
        UXFontUtils.setBebasRegularTypeface(textView2);
        textView1.setText(textShow1);
        textView2.setText(textShow2);
    }

    /**
     * The order matters. The circle and marker come first. fitRangeInView sets bubbleOffset before
     * initRpDrawer reads it, and the listeners are attached only after the drawer exists, because
     * the touch and marker handlers call it.
     */
    private void setupMap() {
        drawRangeCircle();
        addStartMarker();
        fitRangeInView();
        initRpDrawer();

        startAddressText.setText(startAddressName);
        lastCameraTarget = new CaocaoLatLng(startLat, startLng);
        // The tracker draws through behaviorListener, with its own auto-fit and route drawing off,
        // and reports ETA to etaListener. The ETA text is filled once right away from the
        // tracker's current values.
        orderStatus.getProvider().setBehaviorEventListener(behaviorListener);
        orderStatus.getProvider().setAutoFitEnabled(false);
        orderStatus.getProvider().setShowRouteEnabled(false);
        orderStatus.getProvider().setTimeAndMileageListener(etaListener);
        orderStatus.setEnabled(true);
        orderStatus.start();
        orderStatus.refresh();
        updateEtaText(orderStatus.getElapsedTime(), orderStatus.getDistance());
        mapFragment.getMap().setOnCameraChangeListener(cameraListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(mapTouchListener);

        // The bubble starts with the original address name and no tips or image, until a point is
        // selected.
        bubbleView.reset();
        bubbleView.setBubbleContentWithArrow(startAddressName, "", null, null, 0, "", false);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onGuideImageClick() {
                // Opens the walking guide for the current point, passing its rule id and label.
                // The area index is URL-encoded and left out when empty, and nothing happens
                // before a point has been selected.
                if (currentPoint != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("ruleId", String.valueOf(currentPoint.getRuleId()));
                    map.put("routeName", currentPoint.getLabel());
                    if(!TextUtils.isEmpty(currentPoint.getAreaIndex())){
                        map.put("areaIndex", URLEncoder.encode(currentPoint.getAreaIndex()));
                    }
                    Router.dispatch(UrlContactUtil.appendParams("passenger-special/walkGuide", map));
                }
            }
        });
    }

    /**
     * With no tracker, nothing is set up. Otherwise setup runs now if the map already exists, or
     * once it has loaded.
     */
    private void initMap() {
        if (orderStatus == null) {
            return;
        }
        if (mapFragment.getMap() != null) {
            setupMap();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    setupMap();
                }
            });
        }
    }

    /**
     * Places the bubble, shifts the map's center point to bubbleOffset, then animates the camera
     * so the circle's width fits the padded view before recentering on the start.
     */
    private void fitRangeInView() {
        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) bubbleView.getLayoutParams();

        // This is 38% of the screen height, for example 760 px on a 2000 px screen. A reported
        // height of 0 falls back to 500 dp.
        bubbleOffset = (int) (DeviceUtil.getHeight() * 0.38f);

        if (DeviceUtil.getHeight() == 0) {
            bubbleOffset = DensityUtil.dp2px(500.0f);
        }

        // The height falls back from the laid-out height to an unspecified measure, then to 210
        // dp.
        int bubbleHeight = bubbleView.getHeight();

        if (bubbleHeight == 0) {
            bubbleView.measure(0, 0);
            bubbleHeight = bubbleView.getMeasuredHeight();
        }

        if (bubbleHeight == 0) {
            bubbleHeight = DensityUtil.dp2px(210.0f);
        }

        // The top margin puts the bubble's bottom edge 36 dp below bubbleOffset. For example, with
        // offset 760 px and a 400 px bubble, the margin is 360 px plus 36 dp.
        layoutParams.setMargins(0, bubbleOffset - bubbleHeight + SizeUtil.dpToPx(36.0f), 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);

        // Sets (half the screen width, bubbleOffset) as the map's center point, the same y that
        // the bubble was aligned to.
        mapFragment.getMap().setPointToCenter(DeviceUtil.getWidth() / 2, bubbleOffset);
        // Extra bottom padding pulls the fitted region's middle up to bubbleOffset. For example,
        // (900 − 760) × 2 = 280 px on an 1800 px map.
        int bottom = (mapFragment.getMap().getMapView().getHeight() / 2 - bubbleOffset) * 2;
        int padding = DensityUtil.dp2px(50.0f);

        // Points one range west (270°) and east (90°) of the start span the circle's width, so the
        // bounds cover it horizontally.
        CaocaoLatLng a =
                MapGeoUtils.offsetLatLng((float) range, new CaocaoLatLng(startLat, startLng), 270.0);
        CaocaoLatLng b =
                MapGeoUtils.offsetLatLng((float) range, new CaocaoLatLng(startLat, startLng), 90.0);
        CaocaoLatLngBounds bounds = CCMap.getInstance().createLatLngBoundsBuilder()
                .include(a)
                .include(b)
                .build();
        CaocaoCameraUpdate update =
                new ACameraUpdateFactory().newLatLngBoundsRect(bounds, padding, padding, padding,
                        padding + bottom);
        // Once the fit finishes, the camera recenters on the start. A cancelled animation leaves
        // the camera where it stopped.
        mapFragment.getMap().animateCamera(update, new CaocaoCameraUpdateCallback() {
            @Override
            public void onFinish() {
                mapFragment.animateTo(new CaocaoLatLng(startLat, startLng));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void setOrderStatus(SctxManager orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Both values pass through PickUpFareAdjuster with the demand, city and use time before
     * display. The raw time is also passed into the distance adjustment.
     */
    private void updateEtaText(long time, float distance) {
        long seconds =
                PickUpFareAdjuster.adjustEstimateTime(_mActivity, demandNo, time, cityCode, useTime);
        float adjustedDistance =
                PickUpFareAdjuster.adjustDistance(_mActivity, demandNo, distance, time, cityCode, useTime);
        // Whole minutes round down, and 0 is shown as 1. For example, 45 s shows 1 minute and 150
        // s shows 2.
        long minutes = seconds / 60;
        if (minutes == 0) {
            minutes = 1;
        }
        String distanceString = DisplayUtils.formatDistance(adjustedDistance);

        timeDistanceText.setText(distanceString + "公里 " + minutes + "分钟");
    }

    /**
     * Records the address that confirm will submit, then sets the tips, the bubble colour and
     * title, the image, and the button state and text from three inputs. Those inputs are the
     * drawer's selection, whether the target lies in the circle, and whether geocoding succeeded.
     */
    private void refreshPickupInfo(CaocaoLatLng target,
                                   cn.belvivo.common.sqlDTO.AddressInfo addressInfo, APoint point) {
        pickupAddress = addressInfo;

        if (addressInfo != null) {
            startAddressText.setText(addressInfo.getTitle());
        }

        // A selected but not visible segment gets the red no-parking text. A selected visible one
        // gets the green controlled-area text. Otherwise the distance from the user's location is
        // shown.
        if (routeDraw != null && routeDraw.isSelected()) {
            if (!routeDraw.isVisible()) {
                tipsText.setTextColor(0xFFEB4747);
                tipsText.setText("当前路段禁止停车，请移到红色框外上车");
            } else {
                tipsText.setTextColor(0xFF22C655);
                tipsText.setText("由于当前区域道路管制，仅支持推荐点上车");
            }
        } else {
            // Without a cached location, the tips text keeps whatever it showed before.
            UXLocation curLocation = LocationHelper.getCachedLocation();
            if (curLocation != null) {
                // Distance between current location and the address to pick up
                float distance = MapHelper.distance(
                        new CaocaoLatLng(curLocation.getLat(), curLocation.getLng()),
                        target);
                tipsText.setTextColor(0xFF22C655);
                // The cast truncates, so 87.9 m is shown as 87.
                tipsText.setText("距离您当前位置" + (int) distance + "米");
            }
        }

        // The circle check, not the geocode result, decides whether the change is allowed. For
        // example, a valid address outside the circle still leaves confirm disabled.
        boolean inRange = rangeCircle.contains(target);
        String imageUrl = null;
        String buttonText = "确认修改，车费将重新计算";
        String title;

        // Outside the range circle the pick-up point cannot be changed
        if (!inRange) {
            confirmButton.setEnabled(false);
            setBubbleBackground(R.drawable.common_travel_bubble_yellow_r12);

            // Outside the circle, the error view shows only when the geocode also failed.
            if (addressInfo != null) {
                cardErrorView.setVisibility(View.GONE);
            } else {
                cardErrorView.setVisibility(View.VISIBLE);
            }
            buttonText = "当前位置无法修改上车点";
            title = "司机无法来此区域接您，请您在圆圈内选择上车点";
        } else {
            if (addressInfo != null) {
                setBubbleBackground(R.drawable.common_bubble_green_r12);
                title = addressInfo.getTitle();
                confirmButton.setEnabled(true);

                cardErrorView.setVisibility(View.GONE);
            } else {
                setBubbleBackground(R.drawable.common_travel_bubble_yellow_r12);
                confirmButton.setEnabled(false);
                cardErrorView.setVisibility(View.VISIBLE);

                title = "定位失败";
            }

            // The bubble image comes from the point's cover image, else its first route image, and
            // is only set inside the circle.
            if (point != null) {
                imageUrl = point.getCoverImageUrl();
                if (TextUtils.isEmpty(imageUrl)) {
                    imageUrl = point.getFirstRouteImage();
                }
            }
        }

        String msg1 = "";
        String msg2 = "";
        int tipImageRes = 0;
        String tipImageUrl = "";

        // Road-limit tip for a selected no-parking segment
        if (routeDraw != null && routeDraw.isSelected() && !routeDraw.isVisible()) {
            // The text and icon URL come from the pickup_spots_roadlimit config. The local
            // no-parking icon is passed too, and msg2 carries the red colour string.
            JSONObject config = ConfigManager.getConfig("pickup_spots_roadlimit");
            msg1 = config.getString("text");
            tipImageRes = R.drawable.common_travel_icon_no_parking;
            tipImageUrl = config.getString("iconUrl");
            msg2 = "#EB4747";
        }

        bubbleView.setBubbleContentWithArrow(title, "", msg1, msg2, tipImageRes, imageUrl, false);
        confirmButton.getButton().setText(buttonText);

        // The remote icon is loaded into the bubble's tip image only when the config supplied a
        // URL.
        if (!TextUtils.isEmpty(tipImageUrl)) {
            ImageLoader.from(bubbleView.getTipImage()).url(tipImageUrl)
                    .scaleType(ImageView.ScaleType.FIT_XY).show();
        }
    }

    /**
     * Presenter callback after a successful submit. It logs the event, shows a success toast and
     * leaves the page.
     */
    @Override
    public void onPickUpModified() {
        TrackUtil.trackShow("F056109", null);
        ToastUtil.showMessage("修改上车点成功");
        exitPage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_travel_frg_update_start;
    }

    /**
     * showCarNumber finds its own views, so it can run first. initMap runs last because setupMap
     * writes to the views found here.
     */
    @Override
    protected void initViews() {
        showCarNumber();

        bubbleView = (MiddleBubbleViewV6) findView(R.id.middle_bubble_view);
        timeDistanceText = (TextView) findView(R.id.tv_time_distance);
        startAddressText = (TextView) findView(R.id.tv_start_address);
        tipsText = (TextView) findView(R.id.tv_tips);
        cardErrorView = findView(R.id.tv_card_error);
        confirmButton = (UXLoadingButton) findView(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ClickProxy(this));
        TextView carInfo = (TextView) findView(R.id.tv_car_info);
        View ivBack = findView(R.id.iv_back);
        ivBack.setOnClickListener(new ClickProxy(this));
        carInfo.setText(this.carInfo);
        initMap();
    }

    /**
     * Submits pickupAddress, and does nothing without one. Rule title, rule id, area index and
     * images are sent only for a route-guide point, and stay null otherwise.
     */
    @Override
    public void onModifyRequested() {
        if (pickupAddress == null) {
            return;
        }
        String ruleStr = null;
        String ruleTitle = null;
        String areaIndex = null;
        String images = null;

        if (currentPoint != null && currentPoint.isRouteGuide()) {
            ruleTitle = pickupAddress.getTitle();
            ruleStr = "" + currentPoint.getRuleId();
            areaIndex = currentPoint.getAreaIndex();

            // The image list is the first non-empty source: the cover, else the first route image,
            // else every image. For example, an empty cover and a first route image "x" give
            // ["x"].
            JSONArray array = new JSONArray();

            if (!TextUtils.isEmpty(currentPoint.getCoverImageUrl())) {
                array.add(currentPoint.getCoverImageUrl());
            } else if (!TextUtils.isEmpty(currentPoint.getFirstRouteImage())) {
                array.add(currentPoint.getFirstRouteImage());
            } else if (!CollectionUtils.isEmpty(currentPoint.getImages())) {
                array.addAll(Arrays.asList(currentPoint.getImages()));
            }

            images = array.toJSONString();
        }

        // The arguments are title, then longitude before latitude.
        mPresenter.submitPickUp(orderNo, pickupAddress.getTitle(), pickupAddress.getLng(),
                pickupAddress.getLat(), pickupAddress.getAdName(), pickupAddress.getAdCode(),
                pickupAddress.getCityCode(), ruleTitle, ruleStr, areaIndex, images);

        // param1 "1" marks a confirmed submit; the dialog's cancel button logs the same event with
        // "2".
        Map<String, String> value = new HashMap<>();
        value.put("param1", "1");
        TrackUtil.trackClickWithParams("F056108", null, value);
    }

    @Override
    protected ModifyPickUpPresenter initPresenter() {
        mPresenter = new ModifyPickUpPresenter(this);
        return mPresenter;
    }

    /**
     * A detached fragment counts as not visible, so the camera callbacks stop reacting.
     */
    public boolean isVisibleFragment() {
        if (getActivity() == null) {
            return false;
        }
        return isSupportVisible();
    }

    /**
     * System back always leaves at once, without the dialog that the back icon shows.
     */
    @Override
    public boolean onBackPressedSupport() {
        exitPage();
        return true;
    }

    /**
     * Back asks before discarding an unconfirmed change. Confirm without a change just leaves.
     * Confirm with a change either warns that the driver is near or asks for a final confirmation
     * before submitting.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The dialog appears only when the point was moved and no arrival warning was shown.
            // Its right button leaves the page, and its left button keeps the user here.
            if (!arrivalWarned && pointModified) {
                DialogUtil.show(_mActivity, "暂不修改上车点？", "您未点击确认修改上车点，司机仍将在原上车点接你", "继续修改", "暂不修改", new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        exitPage();
                    }
                });
            } else {
                exitPage();
            }
        } else if (v.getId() == R.id.btn_confirm) {
            if (!pointModified) {
                exitPage();
            } else if (pickupAddress != null) {
                // Setting arrivalWarned means a later tap on the back icon leaves without the
                // dialog.
                if (!isDriverFarAway()) {
                    // Driver is close to the pick-up point, so the address can no longer be changed.
                    arrivalWarned = true;
                    ToastUtil.showMessage("司机即将到达上车点，请前往当前上车点");
                } else {
                    DialogUtil.show(_mActivity, "确认修改上车点", "上车点仅可修改1次，修改后司机将到新的上车点与您会合", "取消", "确认修改", new DialogUtil.ClickListener() {
                        @Override
                        public void onLeftClicked() {
                            Map<String, String> value = new HashMap<>();
                            value.put("param1", "2");
                            TrackUtil.trackClickWithParams("F056108", null, value);
                        }

                        @Override
                        public void onRightClicked() {
                            onModifyRequested();
                        }
                    });
                    TrackUtil.trackShow("F056107", null);
                }
            }
            // Logged for every confirm tap, whichever branch ran. This includes a modified point
            // with no address, which otherwise does nothing.
            TrackUtil.trackClick("F056106", null);
        }
    }

    /**
     * Reads back the keys written by newInstance. Without arguments, every field keeps its
     * default, such as 0 for the coordinates and ranges.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderNo = bundle.getString("order_no");
            startLat = bundle.getDouble("start_lat");
            startLng = bundle.getDouble("start_lng");
            cityCode = bundle.getString("cityCode");
            carNumber = bundle.getString("car_number");
            carInfo = bundle.getString("car_info");
            range = bundle.getDouble("range");
            pickUpRange = bundle.getDouble("pick_up_range");
            startAddressName = bundle.getString("start_address_name");
            demandNo = bundle.getString("demand_no");
            useTime = bundle.getLong("use_time");
        }
    }

    /**
     * Removes this page's circle and marker, disables and resets the drawer, and clears every
     * listener this page set on the tracker and the map. Each step is guarded, so it also works
     * when setup never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rangeCircle != null) {
            rangeCircle.remove();
        }
        if (addressMarker != null) {
            addressMarker.remove();
        }
        if (rpDrawer != null) {
            rpDrawer.setEnabled(false);
            rpDrawer.reset();
        }
        // The status tracker and the map outlive this page, so its listeners are detached.
        if (orderStatus != null && orderStatus.getProvider() != null) {
            orderStatus.getProvider().setBehaviorEventListener((BehaviorEventListener) null);
            orderStatus.getProvider().setTimeAndMileageListener((TimeAndMileageListener) null);
        }
        if (mapFragment != null && mapFragment.getMap() != null) {
            mapFragment.getMap().setOnCameraChangeListener((CaocaoOnCameraChangeListener) null);
            mapFragment.getMap().setOnMarkerClickListener((CaocaoOnMarkerClickListener) null);
            mapFragment.getMap().setOnMapTouchListener((CaocaoOnMapTouchListener) null);
        }
    }

    /**
     * Returns no views; click handlers are attached in initViews instead.
     */
    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    /**
     * Carries the values for newInstance, including the tracker, which is kept out of the Bundle.
     * Each field is a plain getter and setter pair, and any field left unset reaches the fragment
     * as null or 0.
     */
    public static class PickupUpdateArgs {
        private String orderNo;
        private double startLat;
        private double startLng;
        private String cityCode;
        private SctxManager orderStatus;
        private double range;
        private String carNumber;
        private String carInfo;
        private double pickUpRange;
        private String startAddressName;
        private String demandNo;
        private long useTime;

        public String getCarInfo() {
            return carInfo;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getDemandNo() {
            return demandNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public double getPickUpRange() {
            return pickUpRange;
        }

        public double getRange() {
            return range;
        }

        public SctxManager getOrderStatus() {
            return orderStatus;
        }

        public String getStartAddressName() {
            return startAddressName;
        }

        public double getStartLat() {
            return startLat;
        }

        public double getStartLng() {
            return startLng;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setCarInfo(String carInfo) {
            this.carInfo = carInfo;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setDemandNo(String demandNo) {
            this.demandNo = demandNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setPickUpRange(double pickUpRange) {
            this.pickUpRange = pickUpRange;
        }

        public void setRange(double range) {
            this.range = range;
        }

        public void setOrderStatus(SctxManager orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setStartAddressName(String startAddressName) {
            this.startAddressName = startAddressName;
        }

        public void setStartLat(double startLat) {
            this.startLat = startLat;
        }

        public void setStartLng(double startLng) {
            this.startLng = startLng;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }
}
