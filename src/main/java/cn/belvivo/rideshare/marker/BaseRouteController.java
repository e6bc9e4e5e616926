/*
 * Drives the map view of one ride order. It builds route overlay options whose info window comes
 * from its own adapter, and keeps an info-window view chosen by order status. It fills that view
 * with remaining time and distance or with waiting text, loads a marker icon from a URL through
 * Fresco, and animates the camera to fit a set of points picked by status. bindOrder must run
 * first, since several methods read the bound order without a null check, and the marker field is
 * set only when the map asks the adapter for an info window. Marker and location work is delegated
 * to LocationMarkerController, which hands its fail view back through onFailViewChanged, and the
 * inherited userTouching flag holds back camera refits while the user handles the map.
 */
package cn.belvivo.rideshare.marker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.ImageUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.model.CaocaoBasePointOverlay;
import belvivo.sdk.map.adapter.map.model.CaocaoBitmapDescriptor;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraUpdate;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.sctx.CaocaoSCTXManager;
import belvivo.sdk.map.adapter.sctx.model.CaocaoOrderProperty;
import belvivo.sdk.map.adapter.sctx.model.CaocaoRouteOverlayOptions;
import belvivo.sdk.map.adapter.sctx.model.CaocaoUserInfo;
import belvivo.sdk.map.amap.map.model.ACameraUpdateFactory;
import belvivo.sdk.map.base.consts.WholeConfig;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.map.MapUtils;
import cn.belvivo.rideshare.map.MarkerUtils;
import cn.belvivo.rideshare.map.route.OrderRouteInfo;
import cn.belvivo.rideshare.route.base.BaseRouteMapPresenter;
import cn.belvivo.rideshare.route.base.RouteDrawer;
import cn.belvivo.rideshare.order.detail.entity.PersonalLocationInfo;
import cn.belvivo.rideshare.order.detail.entity.VendorDriverLocation;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.facebook.common.executors.UiThreadImmediateExecutorService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BaseRouteController extends BaseRouteMapPresenter implements LocationMarkerController.FailViewListener {
    /**
     * Cleared in onDestroy; updateInfoWindow, updateServiceInfo and the image callbacks check it
     * and stop when it is null.
     */
    Context context;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this controller; onDestroy drops everything still queued on it.
     */
    Handler uiHandler;
    private String iconUrl;
    private View infoView;
    private View lineView;
    /**
     * The marker whose info window this controller supplies; set only in the adapter's
     * getInfoWindow, so it stays null until the map first asks for a window.
     */
    CaocaoMarker marker;
    OrderRouteInfo order;
    CaocaoMapFragment mapFragment;
    protected LocationMarkerController presenter;
    RouteDrawer.RouteRefreshCallback listener;
    private TextView timeText;
    private TextView distanceText;
    private ThreadPoolExecutor executor;
    /**
     * Hint container inside the current info view; its visibility decides in getInfoWindow between
     * the real view and an empty layout.
     */
    private View hintLayout;
    private TextView waitTimeText;
    private TextView waitText;
    private final String tag = BaseRouteController.class.getSimpleName();
    /**
     * Given to the route overlay by createRouteOptions. Each getInfoWindow call records the
     * marker, passes it to the presenter and raises its z-index, then picks a view: null for a
     * special user at status 6, a freshly inflated empty layout while the order is enabled and the
     * hint is hidden, otherwise the current infoView.
     */
    protected CaocaoInfoWindowAdapter infoWindowAdapter = new CaocaoInfoWindowAdapter() {
        @Override
        public View getInfoWindow(CaocaoMarker caocaoMarker) {
            BaseRouteController.this.marker = caocaoMarker;
            BaseRouteController.this.presenter.setInfoMarker(caocaoMarker);
            BaseRouteController.this.marker.setZIndex(MarkerUtils.markerIdThird);
            // Applies an icon URL that arrived through setIconUrl before any marker existed, since
            // setIconUrl skips loading while marker is null; each call here starts a new fetch.
            if (!TextUtils.isEmpty(BaseRouteController.this.iconUrl)) {
                BaseRouteController baseRouteController = BaseRouteController.this;
                baseRouteController.setIconUrl(baseRouteController.iconUrl);
            }
            if (BaseRouteController.this.order.isSpecialUser() && BaseRouteController.this.order.getStatus() == 6) {
                return null;
            }
            // The hint only becomes visible in updateServiceInfo or updateWaitInfo, so an enabled
            // order shows an empty window until one of them has written text; a null hintLayout
            // falls through to infoView.
            if (BaseRouteController.this.order.isEnabled() && BaseRouteController.this.hintLayout != null && BaseRouteController.this.hintLayout.getVisibility() == View.GONE) {
                return LayoutInflater.from(BaseRouteController.this.context).inflate(R.layout.sdk_sctx_empty_info_window, (ViewGroup) null);
            }
            return BaseRouteController.this.infoView;
        }

        @Override
        public View getInfoContents(CaocaoMarker caocaoMarker) {
            return null;
        }
    };

    public BaseRouteController(Context context, CaocaoMapFragment caocaoMapFragment) {
        this.context = context;
        this.mapFragment = caocaoMapFragment;
        this.uiHandler = new Handler();
        // At most three threads, idle threads (core ones included) end after 100 seconds, and up
        // to 20 tasks wait; a task beyond that makes execute throw RejectedExecutionException,
        // which the catch in loadMarkerIcon absorbs.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 3, 100L, TimeUnit.SECONDS, new LinkedBlockingQueue(20));
        this.executor = threadPoolExecutor;
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Registering this as the fail-view listener is what lets the presenter replace infoView
        // through onFailViewChanged.
        this.presenter = new LocationMarkerController(context, caocaoMapFragment);
        this.presenter.setFailViewListener(this);
    }

    /**
     * Loads the image at url through Fresco and sets it as the marker icon. A null marker is
     * ignored, and a failed load is only logged. url must be non-empty; setIconUrl checks this.
     */
    private void loadMarkerIcon(final CaocaoMarker caocaoMarker, String url) {
        if (caocaoMarker == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().build();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setImageDecodeOptions(decodeOptions).setAutoRotateEnabled(true).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
        // The subscriber runs on UiThreadImmediateExecutorService, so both callbacks, and the
        // direct setIcon in the small-bitmap branch, run on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                Logger.log(BaseRouteController.this.tag, "onFailureImpl");
            }

            @Override
            protected void onNewResultImpl(final Bitmap bitmap) {
                // onDestroy nulls context, so a result arriving after destroy is dropped.
                if (BaseRouteController.this.context == null) {
                    return;
                }
                // large icons are scaled down off the main thread, small ones are applied directly
                if (bitmap.getWidth() >= SizeUtil.dpToPx(WholeConfig.getIconWidth(), BaseRouteController.this.context)) {
                    // For example, if the configured icon width is 40dp on a 3x screen, the limit
                    // is 120px: a 200px-wide bitmap is rescaled on the worker, a 100px one is used
                    // as delivered.
                    final int bitmapHeight = bitmap.getHeight();
                    final int bitmapWidth = bitmap.getWidth();
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Sampling in BitmapFactory works only on encoded data, so the
                    // bitmap is written to PNG bytes here and decoded again on the worker.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                    // Only the PNG bytes and the captured sizes cross to the worker; the bitmap
                    // handed to a BaseBitmapDataSubscriber is only guaranteed valid during this
                    // callback, which is why compression runs before execute.
                    try {
                        BaseRouteController.this.executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the worker may start after onDestroy.
                                if (BaseRouteController.this.context == null) {
                                    return;
                                }
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // The real sizes are filled in by hand, so calculateInSampleSize
                                // works from them without a bounds-only decode of the PNG.
                                options.outHeight = bitmapHeight;
                                options.outWidth = bitmapWidth;
                                int calculateInSampleSize = ImageUtils.calculateInSampleSize(options, SizeUtil.dpToPx(WholeConfig.getIconWidth(), BaseRouteController.this.context), SizeUtil.dpToPx(WholeConfig.getIconHeight(), BaseRouteController.this.context));
                                BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
                                sampleOptions.inSampleSize = calculateInSampleSize;
                                sampleOptions.inJustDecodeBounds = false;
                                // The image shrinks in two steps: the sampled decode of the PNG
                                // bytes, then decodeSampledBitmapFromBitmap against the icon width
                                // in pixels.
                                final Bitmap scaledBitmap = ImageUtils.decodeSampledBitmapFromBitmap(BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.toByteArray().length, sampleOptions), SizeUtil.dpToPx(WholeConfig.getIconWidth(), BaseRouteController.this.context));
                                // The icon is set back on the UI thread; a post still pending when
                                // onDestroy clears the handler never runs.
                                BaseRouteController.this.uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(scaledBitmap);
                                        caocaoMarker.setIcon(descriptor);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CaocaoBitmapDescriptor descriptor = CCMap.getInstance().createBitmapDescriptorFactoryOption().fromBitmap(bitmap);
                    caocaoMarker.setIcon(descriptor);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private CaocaoBitmapDescriptor bitmapFromRes(int resId) {
        return CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(resId);
    }

    /**
     * Order property of type 0 keyed by the order id; the service id string depends on
     * EnvHelper.isDebugMode. Reads this.order, so bindOrder must come first.
     */
    CaocaoOrderProperty buildPassengerProperty() {
        CaocaoOrderProperty caocaoOrderProperty = new CaocaoOrderProperty(0, String.valueOf(this.order.getOrderId()));
        caocaoOrderProperty.setServiceId(EnvHelper.isDebugMode() ? "YOUR_DEBUG_SERVICE_ID" : "YOUR_SERVICE_ID");
        return caocaoOrderProperty;
    }

    /**
     * Same service-id rule, but type 1 with a CaocaoUserInfo carrying the given start, end and
     * user id; it does not read the bound order.
     */
    protected CaocaoOrderProperty buildUserProperty(CaocaoLatLng start, CaocaoLatLng end, String userId, String orderId) {
        CaocaoUserInfo caocaoUserInfo = new CaocaoUserInfo();
        caocaoUserInfo.setStartPoint(start);
        caocaoUserInfo.setEndPoint(end);
        caocaoUserInfo.setUserId(userId);
        CaocaoOrderProperty caocaoOrderProperty = new CaocaoOrderProperty(1, orderId, caocaoUserInfo);
        caocaoOrderProperty.setServiceId(EnvHelper.isDebugMode() ? "YOUR_DEBUG_SERVICE_ID" : "YOUR_SERVICE_ID");
        return caocaoOrderProperty;
    }

    /**
     * Type 1 keyed by the group order id rather than the order id; reads this.order.
     */
    CaocaoOrderProperty buildDriverProperty() {
        CaocaoOrderProperty caocaoOrderProperty = new CaocaoOrderProperty(1, String.valueOf(this.order.getGroupOrderId()));
        caocaoOrderProperty.setServiceId(EnvHelper.isDebugMode() ? "YOUR_DEBUG_SERVICE_ID" : "YOUR_SERVICE_ID");
        return caocaoOrderProperty;
    }

    /**
     * Only forwards i to the presenter's hideLocationFailMarker.
     */
    void setRouteMode(int i) {
        this.presenter.hideLocationFailMarker(i);
    }

    /**
     * Builds fresh options on each call. Start, end and normal way-point icons share one drawable
     * and way points are hidden; default, smooth and unknown traffic share the green line; the
     * 60dp width is converted to pixels. Attaching infoWindowAdapter is what lets getInfoWindow
     * capture the marker.
     */
    protected CaocaoRouteOverlayOptions createRouteOptions(CaocaoSCTXManager caocaoSCTXManager) {
        CaocaoRouteOverlayOptions options = caocaoSCTXManager.createRouteOverlayOptions();
        options.carIcon(bitmapFromRes(R.drawable.rs_map_img_car_1));
        options.endPointIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.rs_map_icon_loction_none));
        options.startPointIcon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.rs_map_icon_loction_none));
        options.setNormalWayPointDescriptor(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.rs_map_icon_loction_none));
        options.setWayPointVisible(false);
        options.routeLineWidth(DensityUtil.dp2px(60.0f));
        options.defaultRouteRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_green));
        options.passedTraceRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_gray));
        options.smoothTrafficRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_green));
        options.slowTrafficRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_yellow));
        options.jamTrafficRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_orange));
        options.veryJamTrafficRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_red));
        options.unknownTrafficRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_green));
        options.walkRouteRes(bitmapFromRes(R.drawable.rs_sdk_sctx_map_line_walk));
        options.infoWindowAdapter(this.infoWindowAdapter);
        options.ignoreCarAnimationDistance(400);
        return options;
    }

    @SuppressLint({"InflateParams"})
    void updateInfoWindow(int status) {
        View oldView = this.infoView;
        // Same status as the view on hand: keep it, so text already written is not lost to a fresh
        // inflate. Callers that need a rebuild null infoView first, as updateWaitInfo does.
        if (oldView != null && oldView.getTag(R.id.rs_tag_comm) != null && ((Integer) this.infoView.getTag(R.id.rs_tag_comm)).intValue() == status) {
            return;
        }
        this.infoView = null;
        // With no context, as after onDestroy, infoView stays null and the presenter is still told
        // about it below.
        if (this.context != null) {
            if (status == 3) {
                View inflated = LayoutInflater.from(this.context).inflate(R.layout.rs_service_info_window, (ViewGroup) null);
                this.infoView = inflated;
                this.timeText = (TextView) inflated.findViewById(R.id.tv_surplus_time);
                this.distanceText = (TextView) this.infoView.findViewById(R.id.tv_surplus_distance);
                this.hintLayout = this.infoView.findViewById(R.id.travel_hint_lay);
            } else if (status == 4) {
                View inflated = LayoutInflater.from(this.context).inflate(R.layout.rs_arrived_info_window, (ViewGroup) null);
                this.infoView = inflated;
                this.lineView = inflated.findViewById(R.id.tv_line_view);
                this.waitTimeText = (TextView) this.infoView.findViewById(R.id.tv_wait_time);
                this.waitText = (TextView) this.infoView.findViewById(R.id.tv_wait_text);
                this.hintLayout = this.infoView.findViewById(R.id.travel_hint_lay);
            } else if (status == 5) {
                View inflated = LayoutInflater.from(this.context).inflate(R.layout.rs_service_info_window, (ViewGroup) null);
                this.infoView = inflated;
                this.timeText = (TextView) inflated.findViewById(R.id.tv_surplus_time);
                this.distanceText = (TextView) this.infoView.findViewById(R.id.tv_surplus_distance);
                this.hintLayout = this.infoView.findViewById(R.id.travel_hint_lay);
            }
            View newView = this.infoView;
            if (newView != null) {
                newView.setTag(R.id.rs_tag_comm, Integer.valueOf(status));
            }
        }
        // The presenter hears of every rebuild, including when the new view is null.
        this.presenter.setCurrentFailView(this.infoView);
    }

    void showMarkerInfo() {
        CaocaoMarker caocaoMarker = this.marker;
        if (caocaoMarker != null) {
            caocaoMarker.showInfoWindow();
        }
    }

    void setTrafficState(int i) {
        this.presenter.refreshLocationFail(i);
    }

    @SuppressLint({"DefaultLocale"})
    void updateServiceInfo(float distance, long expectTime) {
        String timeLabel;
        if (this.context == null) {
            return;
        }
        if (this.timeText == null) {
            // No service layout yet: build it for the current status and skip the text this call;
            // the next update fills it.
            updateInfoWindow(this.order.getStatus());
        } else {
            // distance / 1000 with one decimal in the default locale, e.g. 2360 gives "2.4".
            String format = String.format("%.1f", Float.valueOf(distance / 1000.0f));
            int hours = (int) (expectTime / 3600);
            // expectTime splits into whole hours and leftover minutes: 3725 gives 1 hour and 2
            // minutes and the hour-minute string, while 30 gives 0 and 0, which the next check
            // turns into 1 minute.
            int minutes = (int) ((expectTime - ((hours * 60) * 60)) / 60);
            // show at least one minute while any time remains
            if (hours == 0 && minutes == 0 && expectTime > 0) {
                minutes = 1;
            }
            if (hours > 0) {
                timeLabel = this.context.getResources().getString(R.string.rs_time_hour_minute, Integer.valueOf(hours), Integer.valueOf(minutes));
            } else {
                timeLabel = this.context.getResources().getString(R.string.rs_time_minute, Integer.valueOf(minutes));
            }
            this.timeText.setText(timeLabel);
            this.distanceText.setText(this.context.getResources().getString(R.string.rs_order_destination_distance, format));
            // Making the hint visible switches getInfoWindow from the empty layout to infoView.
            this.hintLayout.setVisibility(View.VISIBLE);
            showMarkerInfo();
        }
        // Runs in both branches, also right after a rebuild; viewMode goes in as zoomToRoute's
        // bottom offset, which is added to pixel padding.
        if (!this.userTouching) {
            zoomToRoute(this.order.getStatus(), this.viewMode);
        }
    }

    /**
     * isDriver chooses the waiting text, and both branches show the line and the time. The time is
     * written as "hour:minute" if either part is non-empty, for example "05" and "30" give "05:30".
     * If both are empty, the previous text stays.
     */
    void updateWaitInfo(String hour, String minute, boolean isDriver) {
        // Nulling infoView defeats the same-status check in updateInfoWindow, so the layout is
        // inflated again; no text is written on this call.
        if (this.waitText == null) {
            this.infoView = null;
            updateInfoWindow(this.order.getStatus());
        } else {
            if (isDriver) {
                this.lineView.setVisibility(View.VISIBLE);
                this.waitTimeText.setVisibility(View.VISIBLE);
                this.waitText.setText(R.string.rs_driver_wait_passenger);
            } else {
                this.lineView.setVisibility(View.VISIBLE);
                this.waitTimeText.setVisibility(View.VISIBLE);
                this.waitText.setText(R.string.rs_driver_wait);
            }
            // One empty part still formats, e.g. "" and "30" give ":30".
            if (!TextUtils.isEmpty(hour) || !TextUtils.isEmpty(minute)) {
                this.waitTimeText.setText(String.format("%s:%s", hour, minute));
            }
            // Making the hint visible lets getInfoWindow return infoView instead of the empty
            // layout.
            this.hintLayout.setVisibility(View.VISIBLE);
            showMarkerInfo();
        }
    }

    void refitRoute() {
        // Status and viewMode are read when the runnable fires, one second later, not when it is
        // posted.
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseRouteController baseRouteController = BaseRouteController.this;
                baseRouteController.zoomToRoute(baseRouteController.order.getStatus(), BaseRouteController.this.viewMode);
            }
        }, 1000L);
    }

    void refitRouteDelayed() {
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseRouteController baseRouteController = BaseRouteController.this;
                baseRouteController.zoomToRoute(baseRouteController.order.getStatus(), BaseRouteController.this.viewMode);
            }
        }, 1000L);
    }

    /**
     * Each call posts its own runnable, and onDestroy removes any still pending.
     */
    void refitRouteAfter(long delayMillis) {
        this.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseRouteController baseRouteController = BaseRouteController.this;
                baseRouteController.zoomToRoute(baseRouteController.order.getStatus(), BaseRouteController.this.viewMode);
            }
        }, delayMillis);
    }

    /**
     * Fits the camera to the driver start, the route nodes and the driver end, in that order,
     * skipping missing addresses. Nothing happens with no points or no map. The bottom padding is
     * 8dp plus bottomOffset, where bottomOffset is already in pixels.
     */
    public void fitOrderBounds(OrderRouteInfo orderRouteInfo, int bottomOffset) {
        if (orderRouteInfo == null) {
            return;
        }
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        AddressInfo driverStartAddress = orderRouteInfo.getDriverStartAddress();
        AddressInfo driverEndAddress = orderRouteInfo.getDriverEndAddress();
        if (driverStartAddress != null) {
            points.add(new CaocaoLatLng(driverStartAddress.getLat(), driverStartAddress.getLng()));
        }
        // Route nodes sit between the two driver addresses.
        points.addAll(RideshareUtils.toLatLngList(orderRouteInfo.getNodes()));
        if (driverEndAddress != null) {
            points.add(new CaocaoLatLng(driverEndAddress.getLat(), driverEndAddress.getLng()));
        }
        // An order with no addresses and no nodes leaves the camera where it is.
        if (CollectionUtils.isEmpty(points)) {
            return;
        }
        CaocaoMapFragment caocaoMapFragment = this.mapFragment;
        if (caocaoMapFragment != null && caocaoMapFragment.getMap() != null) {
            CaocaoCameraUpdate newLatLngBoundsRect = new ACameraUpdateFactory().newLatLngBoundsRect(MapUtils.buildBounds(points), DensityUtil.dp2px(51.0f), DensityUtil.dp2px(51.0f), DensityUtil.dp2px(60), DensityUtil.dp2px(8.0f) + bottomOffset);
            this.mapFragment.getMap().animateCamera(newLatLngBoundsRect);
        }
    }

    /**
     * Every location update while the user is not touching the map schedules another refit one
     * second later. These refits are not merged.
     */
    @Override
    public void onVendorLocationChanged(VendorDriverLocation oldLocation, VendorDriverLocation newLocation) {
        // The driver marker moves first, so the refit a second later sees its new position.
        this.presenter.updateDriverMarker(oldLocation, newLocation);
        if (!this.userTouching) {
            refitRouteAfter(1000L);
        }
    }

    @Override
    public void onFailViewChanged(View view) {
        this.infoView = view;
        if (view == null && this.order != null) {
            updateInfoWindow(this.order.getStatus());
            showMarkerInfo();
        }
    }

    @Override
    public void setOrderStatus(int i) {
        // Forwards to the presenter's disableMyLocation.
        this.presenter.disableMyLocation(i);
    }

    @Override
    public void updatePersonalLocation(boolean z, PersonalLocationInfo personalLocationInfo, CaocaoLatLng caocaoLatLng, String str, int i) {
        this.presenter.updateLocation(z, personalLocationInfo, caocaoLatLng, str, i);
    }

    @Override
    public void setIconUrl(String iconUrl) {
        // The URL is kept even when empty or when there is no marker yet; getInfoWindow retries it
        // once a marker arrives.
        this.iconUrl = iconUrl;
        if (!TextUtils.isEmpty(iconUrl) && this.marker != null) {
            loadMarkerIcon(this.marker, this.iconUrl);
        }
    }

    @Override
    public void zoomToRoute(int status, int bottomOffset) {
        if (this.order == null) {
            return;
        }
        ArrayList<CaocaoLatLng> points = new ArrayList<>();
        if (status == 1) {
            points = this.order.getMarkerPoints();
        } else if (status == 2) {
            points = this.order.getRoutePoints();
        } else if (status != 7 && status != 8) {
            if (status == 3) {
                // Status 3, enabled: the personal location, the passenger start and the
                // info-window marker, each only when present.
                if (this.order.isEnabled()) {
                    if (this.order.getPersonalLocation() != null && this.order.getPersonalLocation().getLatLng() != null) {
                        points.add(this.order.getPersonalLocation().getLatLng());
                    }
                    if (this.order.getPassengerStartLatLng() != null) {
                        points.add(this.order.getPassengerStartLatLng());
                    }
                    CaocaoBasePointOverlay markerOverlay = this.marker;
                    if (markerOverlay != null) {
                        CaocaoLatLng position = markerOverlay.getPosition();
                        if (position != null) {
                            points.add(position);
                        }
                    }
                }
                // Status 3, not enabled: the personal location, the vendor points and the
                // presenter's car marker position.
                if (!this.order.isEnabled()) {
                    if (!this.order.isEnabled()) {
                        if (this.order.getPersonalLocation() != null && this.order.getPersonalLocation().getLatLng() != null) {
                            points.add(this.order.getPersonalLocation().getLatLng());
                        }
                        points.addAll(this.order.getVendorPoints());
                    }
                    addMarkerPosition(points);
                }
            } else if (status == 4 || status == 5 || status == 6) {
                // Status 4, 5 or 6, enabled: marker points plus the info-window marker's position;
                // not enabled: vendor points plus the personal location. E.g. status 5 on an
                // enabled order with two marker points and a placed marker fits three points.
                if (this.order.isEnabled()) {
                    points.addAll(this.order.getMarkerPoints());
                    CaocaoBasePointOverlay markerOverlay = this.marker;
                    if (markerOverlay != null) {
                        CaocaoLatLng position = markerOverlay.getPosition();
                        if (position != null) {
                            points.add(position);
                        }
                    }
                }
                if (!this.order.isEnabled()) {
                    points.addAll(this.order.getVendorPoints());
                    if (this.order.getPersonalLocation() != null && this.order.getPersonalLocation().getLatLng() != null) {
                        points.add(this.order.getPersonalLocation().getLatLng());
                    }
                }
            }
        } else {
            points = this.order.getPassengerPoints();
        }
        // An empty list, including the one an unlisted status leaves, keeps the camera unchanged.
        if (CollectionUtils.isEmpty(points)) {
            return;
        }
        CaocaoMapFragment caocaoMapFragment = this.mapFragment;
        if (caocaoMapFragment != null && caocaoMapFragment.getMap() != null) {
            CaocaoCameraUpdate newLatLngBoundsRect = new ACameraUpdateFactory().newLatLngBoundsRect(MapUtils.buildBounds(points), DensityUtil.dp2px(51.0f), DensityUtil.dp2px(51.0f), DensityUtil.dp2px(60), DensityUtil.dp2px(8.0f) + bottomOffset);
            this.mapFragment.getMap().animateCamera(newLatLngBoundsRect);
        }
    }

    @Override
    public void bindOrder(OrderRouteInfo orderRouteInfo) {
        this.order = orderRouteInfo;
        this.presenter.setLocationHelper(orderRouteInfo);
        updateInfoWindow(orderRouteInfo.getStatus());
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                BaseRouteController.this.mapFragment.getMap().setOnMapTouchListener(BaseRouteController.this.createTouchListener());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.uiHandler.removeCallbacksAndMessages(null);
        CaocaoMapFragment caocaoMapFragment = this.mapFragment;
        if (caocaoMapFragment != null) {
            caocaoMapFragment.setMyLocationEnable(false);
            this.mapFragment.setOnOritationChangeListener(null);
            if (this.mapFragment.getMap() != null) {
                this.mapFragment.getMap().setOnCameraChangeListener(null);
            }
        }
        this.infoView = null;
        this.context = null;
        this.mapFragment = null;
        this.presenter.release();
    }

    /**
     * Adds the presenter's car marker position only for an order that is not enabled, and only
     * when that marker and its position exist; a null list is ignored.
     */
    protected void addMarkerPosition(ArrayList<CaocaoLatLng> points) {
        if (points == null) {
            return;
        }
        if (!this.order.isEnabled()) {
            LocationMarkerController locationMarkerController = this.presenter;
            if (locationMarkerController != null && locationMarkerController.getCarMarker() != null) {
                CaocaoLatLng position = this.presenter.getCarMarker().getPosition();
                if (position != null) {
                    points.add(position);
                }
            }
        }
    }
}
