/*
 * Shows the rating screen for a finished taxi order. It takes the order, or only its number, from
 * the fragment arguments and asks the presenter to load the order when only the number is given.
 * It then fills in the driver details, a star control, and start and end markers with a route on a
 * map fragment borrowed from the host activity. A rating goes from the large star control through
 * submitEvaluation, and the success callback switches the layout to a read-only result view with
 * the fare or a cash-pay label. Map drawing needs both the order and a ready map, so onCreateView,
 * onMapReady and onOrderLoaded each try it, with needLocate limiting each route request to one
 * draw.
 */
package cn.belvivo.taxi.module.evaluation;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapReadyListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarkerOptions;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.config.H5UrlBuilder;
import cn.belvivo.taxi.module.home.TaxiHomeFragment;
import cn.belvivo.taxi.util.PriceFormatUtil;
import cn.belvivo.taxi.util.RatingStar;
import cn.belvivo.taxi.util.RouteUtil;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Acts as the view side of EvaluationContract and receives the presenter's callbacks
 * onOrderLoaded, onRequestFailed, onEvaluateSuccess and onError.
 */
public class TaxiEvaluationFragment extends BaseFragment implements View.OnClickListener, CaocaoOnMapReadyListener, EvaluationContract.EvaluationView {

    private TextView driverNameText;
    private TextView carNoText;
    /**
     * Input control for the rating; its star mark is the value that submit sends.
     */
    private RatingStar largeRatingStar;
    /**
     * Read-only copy of the rating, shown only in the result view.
     */
    private RatingStar smallRatingStar;
    private TextView submitText;
    private RelativeLayout resultLayout;
    private TextView cashPayText;
    private TextView payFeeText;
    private RelativeLayout starLayout;
    private LinearLayout textLayout;
    private TextView noGradeText;
    private RelativeLayout driverInfoLayout;
    private View taxiLinerView;

    private View rootView;
    /**
     * Stays null while the order is being fetched by number; most handlers below dereference it.
     */
    private TaxiOrder order;
    /**
     * Kept so a failed load can be retried from the error dialog.
     */
    private String orderNo;
    private CaocaoMapFragment mapFragment;
    /**
     * Set only once onMapReady reports success; until then addMarkers does nothing.
     */
    private CaocaoMap map;
    /**
     * One-shot flag: drawRoute clears it, so each caller must set it again to get a new route.
     */
    private boolean needLocate = false;
    private boolean fromMenu = false;

    /**
     * Runs the delayed redraw from onOrderLoaded; goBack removes its pending callbacks so that
     * redraw cannot run after leaving.
     */
    Handler handler = new Handler();

    @Override
    protected BasePresenter initPresenter() {
        // Delegates to createPresenter, which is protected, so a subclass can supply another
        // presenter.
        return createPresenter();
    }

    private void initViews() {
        driverInfoLayout = (RelativeLayout) rootView.findViewById(R.id.evaluate_rl_driverinfo);
        taxiLinerView = rootView.findViewById(R.id.taxi_liner);
        carNoText = (TextView) rootView.findViewById(R.id.evaluate_tv_carno);
        driverNameText = (TextView) rootView.findViewById(R.id.evaluate_tv_name);
        largeRatingStar = (RatingStar) rootView.findViewById(R.id.taxi_rs_larger);
        smallRatingStar = (RatingStar) rootView.findViewById(R.id.taxi_rs_small1);
        submitText = (TextView) rootView.findViewById(R.id.evaluate_tv_get);
        resultLayout = (RelativeLayout) rootView.findViewById(R.id.taxi_rl_evaluateresult);
        cashPayText = (TextView) rootView.findViewById(R.id.taxi_tv_paytype);
        payFeeText = (TextView) rootView.findViewById(R.id.taxi_tv_paytype1);
        starLayout = (RelativeLayout) rootView.findViewById(R.id.evaluate_rl_star);
        textLayout = (LinearLayout) rootView.findViewById(R.id.taxi_ll_text);
        noGradeText = (TextView) rootView.findViewById(R.id.taxi_tv_nograde);
        // All these views share onClick, which dispatches on the view id.
        submitText.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        payFeeText.setOnClickListener(this);
        rootView.findViewById(R.id.evaluate_iv_location).setOnClickListener(this);
        rootView.findViewById(R.id.evaluate_iv_nvbback).setOnClickListener(this);
        rootView.findViewById(R.id.evaluate_iv_call).setOnClickListener(this);
    }

    protected EvaluationContract.EvaluationPresenter createPresenter() {
        return new EstimatePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Switches to a dark status-bar font; onDestroy restores the app-wide setting.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Runs before onCreateView, so an order passed in the arguments is already set when the
        // views are built.
        initData();
    }


    private void bindMapFragment() {
        // The host activity must implement MapFragmentHolder; the map is shared with other
        // fragments, not created here.
        CaocaoMapFragment fragment = ((MapFragmentHolder) _mActivity).getMapFragment();
        if (fragment != null && fragment instanceof CaocaoMapFragment) {
            mapFragment = fragment;
            mapFragment.addOnMapReadyListener(this);
        }
    }


    private void initData() {
        //H181167
        SendDataUtil.show("H181167", null, AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLng(), AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLat(), null);


        order = (TaxiOrder) getArguments().getSerializable("key_order");
        orderNo = getArguments().getString("key_order_no");
        fromMenu = getArguments().getBoolean("key_is_from_menu");
        // Without an order object, the order is loaded by number, and the result arrives in
        // onOrderLoaded or onRequestFailed.
        if (order == null) {
            ((EvaluationContract.EvaluationPresenter) mPresenter).queryOrder(orderNo);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.taxi_frg_evaluate, null);
        initViews();
        bindMapFragment();
        // A null order here means it is still loading, and onOrderLoaded renders it later.
        if (order != null) {
            showOrderInfo();
        }
        return rootView;
    }

    private void showOrderInfo() {
        driverNameText.setText(order.getDriverName());
        carNoText.setText(order.getPlateNo());
        // Starts with no stars, so the user must choose a rating before submitting.
        largeRatingStar.setStarNumber(0);
        addMarkers();

        largeRatingStar.setOnChangeListener(new RatingStar.RatingStarChangeListener() {
            @Override
            public void onRatingChanged(float starValue) {

                // Submit is enabled once a positive rating is chosen; nothing here disables it
                // again.
                if (starValue > 0) {
                    submitText.setEnabled(true);
                }
                //H181169
                SendDataUtil.click("H181169", null, AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLng(), AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLat(), null);

            }
        });
        // status 6: the order has already been evaluated
        if (order.getOrderStatus() == 6) {
            showResult();
        }
    }

    @Override
    public void onClick(View v) {
        // The star mark is rounded before it is sent, e.g. 3.5 becomes 4 and is sent as the string
        // "4".
        if (v.getId() == R.id.evaluate_tv_get) {
            ((EvaluationContract.EvaluationPresenter) mPresenter).submitEvaluation(order.getOrderNo(), Math.round(largeRatingStar.getStarMark()) + "", order.getDriverNo());
            //H181170
            SendDataUtil.click("H181170", null, AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLng(), AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLat(), null);

        } else if (v.getId() == R.id.evaluate_iv_nvbback) {
            goBack();
        } else if (v.getId() == R.id.evaluate_iv_call && order != null) {

            // Past the driver-call window, the dialog offers the service line instead of the
            // driver's number; only the right button dials.
            if (order.isCallDriverOuttime()) {
                DialogUtil.show(getActivity(),
                        getResources().getString(R.string.order_completed_long_time_hint),
                        getResources().getString(R.string.know),
                        getResources().getString(R.string.call_service), new DialogUtil.ClickListener() {
                            @Override
                            public void onRightClicked() {
                                startActivity(IntentUtil.getDialIntent(getString(R.string.taxi_service_tel)));
                            }
                        });
            } else {
                // Shows the driver's phone as the message, and the right button dials it.
                DialogUtil.show(getActivity(), order.getPhone(), getResources().getString(R.string.cancel), getResources().getString(R.string.call), new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        startActivity(IntentUtil.getDialIntent(order.getPhone()));
                    }
                });
            }
        } else if (v.getId() == R.id.evaluate_rl_star) {
            // clicks on the star area are consumed without action
        } else if (v.getId() == R.id.evaluate_iv_location && order != null) {
            // The location button forces a fresh route by setting the one-shot flag first.
            needLocate = true;
            drawRoute();
        } else if (v.getId() == R.id.taxi_tv_paytype1) {
            // The fee text opens an H5 page whose URL is built from the order number.
            H5Launcher.launch(H5UrlBuilder.buildOrderUrl(order.getOrderNo()), true);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        // Returning true consumes the back press, so goBack alone decides where to go.
        return true;
    }

    private void goBack() {
        //H181168
        SendDataUtil.click("H181168", null, AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLng(), AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLat(), null);

        // Cancels the pending delayed redraw so it cannot touch the map after the screen is left.
        handler.removeCallbacksAndMessages(null);
        if (fromMenu) {
            getActivity().finish();
        } else {

            // The map is shared with other fragments, so this screen's markers and route are
            // cleared before returning home.
            mapFragment.clear(true);
            TaxiHomeFragment fragment = findFragment(TaxiHomeFragment.class);
            if (fragment != null) {
                // The home fragment is switched to page 1 before the stack is popped back to it;
                // false in popTo leaves TaxiHomeFragment itself in place.
                fragment.switchPage(1);
            }
            popTo(TaxiHomeFragment.class, false);

        }

    }

    @Override
    public void onEvaluateSuccess() {
        // Stores the local star mark on the order so showResult can show it without reloading.
        order.setOrderStars(largeRatingStar.getStarMark());
        showResult();
    }

    @Override
    public void onError(int code, String message) {
        // Only code 30013 leads back; other errors are ignored here.
        if (code == 30013) {
            goBack();
        }
    }

    private void showResult() {
        addMarkers();
        needLocate = true;
        drawRoute();

        //H181171
        SendDataUtil.show("H181171", null, AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLng(), AppConfig.getLocation() == null ? null : AppConfig.getLocation().getLat(), null);


        driverInfoLayout.setVisibility(View.VISIBLE);
        taxiLinerView.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.VISIBLE);
        largeRatingStar.setVisibility(View.GONE);
        textLayout.setVisibility(View.GONE);
        submitText.setVisibility(View.GONE);
        // The small stars get the rating in both fare branches below.
        smallRatingStar.setStarNumber(order.getOrderStars());
        // A pay fee of 0 shows the cash-pay label and hides the fee; otherwise the formatted fee
        // with a trailing space is shown and the small stars are made visible.
        if (order.getPayFee() == 0) {
            cashPayText.setText(getResources().getString(R.string.cash_pay));
            cashPayText.setVisibility(View.VISIBLE);
            payFeeText.setVisibility(View.GONE);
        } else {
            smallRatingStar.setVisibility(View.VISIBLE);
            smallRatingStar.setStarNumber(order.getOrderStars());
            cashPayText.setVisibility(View.GONE);
            payFeeText.setVisibility(View.VISIBLE);
            try {
                payFeeText.setText(PriceFormatUtil.format(order.getPayFee()) + " ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A rating of zero or less replaces the small stars with the no-grade text, whichever fare
        // branch ran.
        if (order.getOrderStars() <= 0) {
            smallRatingStar.setVisibility(View.GONE);
            noGradeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view is made non-clickable, so it does not consume taps that miss its child
        // views.
        getView().setClickable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).statusBarDarkFont(AppConfig.isStatusBarDarkFont()).init();
    }

    @Override
    public void onOrderLoaded(TaxiOrder order) {
        // Skips the update when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            this.order = order;
            showOrderInfo();
            // Markers and route are cleared and drawn again after 500 ms, which also covers a map
            // that was not ready when showOrderInfo ran.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mapFragment.clear(true);
                    addMarkers();
                    needLocate = true;
                    drawRoute();
                }
            }, 500);

        }
    }

    @Override
    public void onRequestFailed(String message, int code) {
        if (getActivity() != null) {
            // The retry button queries the same order number again.
            DialogUtil.show(getActivity(),
                    getResources().getString(R.string.request_failed),
                    getResources().getString(R.string.retry),
                    new DialogUtil.ClickListener() {
                        @Override
                        public void onRightClicked() {
                            ((EvaluationContract.EvaluationPresenter) mPresenter).queryOrder(orderNo);
                        }
                    });
        }
    }


    private void drawRoute() {
        // Draws only when a caller has set the flag, and clears it first so repeated calls draw
        // once.
        if (needLocate) {
            needLocate = false;
            // The route runs from the order's start to its end coordinates and is drawn through
            // mapFragment rather than map.
            RouteUtil.drawRoute(new CaocaoLatLng(order.getStartLt(), order.getStartLg()), new CaocaoLatLng(order.getEndLt(), order.getEndLg()), mapFragment, 260);
        }
    }

    private void addMarkers() {

        // With no ready map this does nothing; onMapReady adds the markers later if the order is
        // known by then.
        if (map != null) {
            CaocaoLatLng startLatLng = new CaocaoLatLng(order.getStartLt(), order.getStartLg());
            CaocaoLatLng endLatLng = new CaocaoLatLng(order.getEndLt(), order.getEndLg());
            try {
                CaocaoMapAdapter mapAdapter = CCMap.getInstance();
                CaocaoMarkerOptions options = mapAdapter.createMarkerOption();
                // An anchor of 0.5, 0.5 centres each icon on its coordinate.
                options.position(startLatLng).anchor(0.5f, 0.5f);
                options.icon(mapAdapter.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_start));
                map.addMarker(options);

                options = mapAdapter.createMarkerOption();
                options.position(endLatLng).anchor(0.5f, 0.5f);
                options.icon(mapAdapter.createBitmapDescriptorFactoryOption().fromResource(R.mipmap.taxi_trip_icon_end));
                map.addMarker(options);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onMapReady(boolean b) {
        // A false result leaves map null, so markers are never added through this fragment.
        if (b) {
            map = mapFragment.getMap();
            // Hides the user's own location layer, so only the trip markers and route are shown.
            mapFragment.setMyLocationEnable(false);
            if (order != null) {

                addMarkers();
                needLocate = true;
                drawRoute();
            }
        }
    }
}
