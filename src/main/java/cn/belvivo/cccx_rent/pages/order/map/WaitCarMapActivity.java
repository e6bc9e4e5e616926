/*
 * Shows the delivery car and the pickup point on a map for one order and polls the car's position
 * every five seconds through CarLocationPresenter. Polling starts only after the map has loaded,
 * because the element delegate and the info window adapter are set up there. Each position update
 * moves the markers, picks one of three states (arrived, driver online, driver not yet online),
 * sets the info window texts and refits the camera. When the driver is online, an asynchronous
 * driving route search fills in the time and distance text. Arrival stops polling and posts an
 * OrderChangedEvent.
 */
package cn.belvivo.cccx_rent.pages.order.map;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoInfoWindowAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.CurrentPositionDTO;
import cn.belvivo.cccx_rent.dto.event.OrderChangedEvent;
import cn.belvivo.cccx_rent.utils.map.RouteDrawer;
import cn.belvivo.common.sqlDTO.AddressInfo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/rent/car/location")
public class WaitCarMapActivity extends BaseActivityRent implements View.OnClickListener, CarLocationContract.CarLocationView {

	/**
	 * These three fields are filled from the intent by Router.inject in injectRouter.
	 */
	@Autowired(name = "orderCode")
	String orderCode;
	@Autowired(name = "workFlowCode")
	String workFlowCode;
	@Autowired(name = "orderStatus")
	int orderStatus;

	private TextView timeView;
	private TextView distanceView;
	private CaocaoMapFragment mapFragment;
	private CaocaoMarker destinationMarker;
	private CaocaoMarker trailMarker;
	private RouteSearch routeSearch;
	private CurrentPositionDTO position;
	private CaocaoMapElementDelegate mapElementDelegate;

	/**
	 * The info window adapter reads these two texts each time a window is built, so they must be
	 * set before showInfoWindow is called.
	 */
	private String distanceText = "";
	private String timeText = "";

	private Handler handler = new Handler();
	/**
	 * Each run sends one request; the next run is scheduled only when the presenter answers, in
	 * onPositionUpdated or onRequestFailed.
	 */
	private Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			if (refreshEnabled) {
				presenter.requestPosition(orderCode, workFlowCode);
			}
		}
	};

	/**
	 * Cleared on arrival, so a run that is already queued sends no further request.
	 */
	private boolean refreshEnabled = true;
	public final static int ZOOM_LEVEL = 15;
	public final static int TRANSLATION_ANIMATION_DURATION = 3 * 1000;
	public final static int ANIMATION_DURATION = 300;
	private CarLocationPresenter presenter;

	/**
	 * A new view is inflated each time, and timeView and distanceView are reassigned to the newest
	 * window's text views.
	 */
	private CaocaoInfoWindowAdapter infoWindowAdapter = new CaocaoInfoWindowAdapter() {
		@Override
		public View getInfoWindow(CaocaoMarker marker) {
			View view = LayoutInflater.from(WaitCarMapActivity.this).inflate(R.layout.layout_car_marker_infowindow, null);
			timeView = (TextView) view.findViewById(R.id.infowindow_tv_time);
			distanceView = (TextView) view.findViewById(R.id.infowindow_tv_distance);

			distanceView.setText(distanceText);

			// With no time text, the time row and the view with id R.id.view are hidden, leaving
			// only the distance line.
			if (!NullUtil.em(timeText)) {
				timeView.setText(timeText);
				view.findViewById(R.id.view).setVisibility(View.VISIBLE);
			} else {
				timeView.setText("");
				view.findViewById(R.id.view).setVisibility(View.GONE);
			}

			return view;
		}

		@Override
		public View getInfoContents(CaocaoMarker marker) {
			return null;
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_wait_car_map;
	}

	@Override
	protected void injectRouter(Intent intent) {
		Router.inject(this);
	}

	@Override
	protected void initPresenter() {
		presenter = new CarLocationPresenter(this);
		addPresenter(presenter);
	}

	@Override
	protected void initViews() {
		findView(R.id.map_btn_back).setOnClickListener(this);
		findView(R.id.map_btn_location).setOnClickListener(this);

		initMap();
	}

	private void configureMarkerAnimation() {
		mapElementDelegate.setDefaultElementImage(cn.belvivo.cccx_rent.R.mipmap.rent_map_img_car_1);
		mapElementDelegate.setTranslationAnimationDuration(TRANSLATION_ANIMATION_DURATION);
		mapElementDelegate.setRemoveAnimationDuration(ANIMATION_DURATION);
		mapElementDelegate.setAddAnimationDuration(ANIMATION_DURATION);
		mapElementDelegate.setRotateAnimationDuration(ANIMATION_DURATION);
		mapElementDelegate.setAddAnimationEnable(true);
		mapElementDelegate.setRemoveAnimationEnable(true);
	}

	@Override
	protected void onDataReady() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the adapter and removing pending callbacks keeps the runnable from polling
		// after the activity is gone.
		mapFragment.getMap().setInfoWindowAdapter(null);
		handler.removeCallbacksAndMessages(null);
	}

	private void initMap() {
		mapFragment = CCMap.getInstance().createMapFragment();
		getSupportFragmentManager().beginTransaction().add(cn.belvivo.cccx_rent.R.id.fl_map_view, mapFragment).commit();

		// Map setup continues in the loaded callback, since the element delegate is only available
		// once the map has loaded.
		mapFragment.initMap();

		mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				mapFragment.getMap().getUiSettings().setScrollGesturesEnabled(true);

				mapElementDelegate = mapFragment.getMapDelegate();
				configureMarkerAnimation();

				mapFragment.getMap().setInfoWindowAdapter(infoWindowAdapter);

				// Starts the first poll right away; later polls are chained five seconds apart.
				handler.post(refreshRunnable);
				updateCamera();
			}
		});
	}

	@Override
	public void onPositionUpdated(CurrentPositionDTO currentPosition) {
		// The next poll is queued first; the arrival branch below removes it again.
		handler.postDelayed(refreshRunnable, 5000);
		position = currentPosition;
		//添加、更新 Marker
		updateMarkers();

		// Markers are updated before this branch so destinationMarker exists when its info window
		// is shown or hidden. A value of 2 means arrival; any other value with both current
		// coordinates above zero means the driver is online.
		if (currentPosition.getOnDoorPoint() == 2) {
			//到达
			refreshEnabled = false;
			// Stops the poll queued above, so the arrival event is posted once.
			handler.removeCallbacks(refreshRunnable);
			EventBus.getDefault().post(new OrderChangedEvent());

			timeText = "";
			distanceText = "已到达取车点";

			if (trailMarker != null) {
				trailMarker.showInfoWindow();
				trailMarker.setVisible(true);
			}

			destinationMarker.hideInfoWindow();

		} else if (currentPosition.getCurrentLat() > 0 && currentPosition.getCurrentLng() > 0) {
			//已上线
			planDriveRoute(currentPosition.getCurrentLat(), currentPosition.getCurrentLng(),
					currentPosition.getDestinationLat(), currentPosition.getDestinationLng());
		} else {
			//未上线
			timeText = "";
			distanceText = "送车中，请耐心等待";

			// With the driver offline, the text shows on the destination marker and the car marker
			// is hidden.
			destinationMarker.showInfoWindow();
			if (trailMarker != null) {
				trailMarker.hideInfoWindow();
				trailMarker.setVisible(false);
			}
		}

		updateCamera();
	}

	@Override
	public void onRequestFailed(String message) {
		// A failed request still schedules the next poll, so polling never stops until arrival or
		// until the activity is destroyed.
		handler.postDelayed(refreshRunnable, 5000);
	}

	/**
	 * Moves the destination marker while it is visible; if it is null or hidden, a new marker is
	 * added. The car marker is replaced by whatever updateTargetTrail returns, and only when both
	 * current coordinates are above zero.
	 */
	private void updateMarkers() {
		if (position == null) {
			return;
		}

		if (destinationMarker != null && destinationMarker.isVisible()) {
			destinationMarker.setPosition(new CaocaoLatLng(position.getDestinationLat(), position.getDestinationLng()));
		} else {
			CaocaoMarkerOptions markerOptions = CCMap.getInstance().createMarkerOption();
			markerOptions.position(new CaocaoLatLng(position.getDestinationLat(), position.getDestinationLng())).anchor(0.5f, 0.5f);
			markerOptions.icon(CCMap.getInstance().createBitmapDescriptorFactoryOption().fromResource(R.drawable.icon_get_normal));
			destinationMarker = mapFragment.getMap().addMarker(markerOptions);
		}

		boolean isDriverStart = position.getCurrentLat() > 0 && position.getCurrentLng() > 0;
		if (isDriverStart) {
			CaocaoMapElement mapElement = new CaocaoMapElement(workFlowCode, position.getCurrentLat(), position.getCurrentLng());
			trailMarker = mapElementDelegate.updateTargetTrail(mapElement, false);
		}
	}

	//规划驾车路线
	private void planDriveRoute(double fromLat, double fromLng, double toLat, double toLng) {
		// Any coordinate of exactly zero is taken as unknown, and no search is made.
		if (fromLat == 0 || fromLng == 0 || toLat == 0 || toLng == 0) {
			return;
		}
		try {
			// A new RouteSearch is created for each update; if the constructor throws
			// AMapException, the texts keep their earlier values.
			routeSearch = new RouteSearch(this);
		} catch (com.amap.api.services.core.AMapException e) {
			return;
		}
		routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
			@Override
			public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

			}

			@Override
			public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
				// Results with any code other than 1000, or with no paths, are dropped, and the
				// texts stay as they were.
				if (rCode != 1000 || driveRouteResult == null || driveRouteResult.getPaths() == null || driveRouteResult.getPaths().size() <= 0) {
					return;
				}
				//显示时间
				int forTime = (int) (driveRouteResult.getPaths().get(0).getDuration()) / 60;

				// The first path's duration is cut to whole minutes. For example, 4500 gives 75,
				// which is not under 60 and leaves 15 over, so the text is the hour string with 1
				// plus the minute string with 15. A value of 7200 gives 120 and only the hour
				// string with 2.
				float distance = driveRouteResult.getPaths().get(0).getDistance();
				if (forTime < 60) {
					timeText = String.format(getString(R.string.xx_minite), forTime);
				} else if (forTime % 60 == 0) {
					timeText = String.format(getString(R.string.xx_hour), forTime / 60);
				} else {
					timeText = String.format(getString(R.string.xx_hour), forTime / 60) + String.format(getString(R.string.xx_minite), forTime % 60);
				}
				// Up to 1000 the distance is shown as a whole number with distance3; above that it
				// is divided by 1000 with one decimal, so 2500 becomes "2.5" followed by
				// distance2.
				distanceText = getString(R.string.distance1) +
						(distance <= 1000 ? ((int) distance + getString(R.string.distance3)) : (String.format("%.1f", distance / 1000) + getString(R.string.distance2)));
				// The info window rebuilds from the new texts when it is shown again; it is moved
				// from the destination to the car.
				if (trailMarker != null && destinationMarker != null) {
					trailMarker.showInfoWindow();
					destinationMarker.hideInfoWindow();
				}

			}

			@Override
			public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

			}

			@Override
			public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

			}
		});

		RouteSearch.FromAndTo mFromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(fromLat, fromLng), new LatLonPoint(toLat, toLng));

		RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(mFromAndTo, 5, null, null, "");

		routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
	}

	/**
	 * With the car online, both points are fitted into view; with the car offline, the camera
	 * centres on the destination at ZOOM_LEVEL; before any position has arrived, it uses the
	 * cached current address if there is one.
	 */
	public void updateCamera() {
		if (position != null) {
			if (position.getCurrentLat() > 0 && position.getCurrentLng() > 0) {
				AddressInfo startPoint = new AddressInfo();
				startPoint.setLat(position.getCurrentLat());
				startPoint.setLng(position.getCurrentLng());
				AddressInfo endPoint = new AddressInfo();
				endPoint.setLat(position.getDestinationLat());
				endPoint.setLng(position.getDestinationLng());
				RouteDrawer.fitPoints(mapFragment, startPoint, endPoint);
			} else {
				mapFragment.animateTo(position.getDestinationLat(), position.getDestinationLng(), ZOOM_LEVEL);
			}
		} else {
			AddressInfo addressInfo = LocationCache.getCurrentAddress();
			if (addressInfo != null) {
				mapFragment.animateTo(addressInfo.getLat(), addressInfo.getLng(), ZOOM_LEVEL);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Any other click, which here is only the location button, recentres the camera.
		if (v.getId() == R.id.map_btn_back) {
			onBackPressedSupport();
		} else {
			updateCamera();
		}
	}
}
