/*
 * Shows a finished or cancelled trip for one order number: the route on a shared map, the driver's
 * details, and price or evaluation actions that depend on the order status. The order number
 * arrives through the newInstance arguments. initData registers for events, wires the clicks and
 * asks the presenter for the journey, which comes back in showJourney or, on failure, in
 * hideLoading. Each time the fragment becomes visible it takes the shared map cleared and draws
 * the route once the map has loaded, and becoming invisible clears it again. After the bottom
 * panel is measured, the loading view animates to the panel's height and the map is fitted to
 * leave room for it.
 */
package cn.belvivo.business.module.orderdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dialog.EvaluateDialog;
import cn.belvivo.business.dto.event.BottomHideEvent;
import cn.belvivo.business.dto.event.VisibilityEvent;
import cn.belvivo.business.dto.response.Journey;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.module.map.MapFitHelper;
import cn.belvivo.business.module.evaluate.EvaluateFragment;
import cn.belvivo.business.utils.AnimationUtils;
import cn.belvivo.business.utils.MoneyUtils;
import cn.belvivo.business.view.DriverInfoView;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.views.PointsLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行程详情界面
 */
public class OrderDetailsFragment extends BusinessBaseFragment {


    /**
     * Argument key written in newInstance and read back in initArguments.
     */
    private static final String ORDER_NO_KEY = "ORDERNO";
    private TextView priceView;
    private View evaluateLayout, cancelDriverView;
    /**
     * A null value marks the first map load; the helper is created only inside onMapLoaded.
     */
    private MapFitHelper mapHelper;
    private CaocaoMapFragment mapFragment;
    private TextView toEvaluateView;
    private TextView readyEvaluateView;
    private String orderNo;
    private DriverInfoView driverInfoView;
    private PointsLoadingView loadingView;
    private View bottomView;
    private View locationView;
    /**
     * Stored by showJourney so the evaluate dialog can later be opened with the same data.
     */
    private Journey journey;

    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.business_frg_orderdetails;
    }

    @Override
    protected void initOthers() {
        setTitle(getString(R.string.business_trip_over));
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The map is fetched again on every visible event because onSupportInvisible clears it
        // when the fragment is hidden.
        mapFragment = getMapAndClear();
        // Announces over EventBus that this fragment is now visible.
        EventBus.getDefault().post(new VisibilityEvent().setVisible(true));
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                if (mapHelper == null) {
                    // On the first load only, the my-location layer is turned off and the helper
                    // is built, and showRoute is passed true; later loads reuse the helper and
                    // pass false.
                    mapFragment.setMyLocationEnable(false);
                    mapHelper = new MapFitHelper(new MapFitHelper.MapFitListener() {
                        @Override
                        public void onFit() {
                            fitMapPadding();
                        }
                    });
                    mapHelper.showRoute(mapFragment, orderNo, true);
                } else {
                    mapHelper.showRoute(mapFragment, orderNo, false);
                }
            }
        });
    }

    /**
     * The only place ORDER_NO_KEY is set, so create the fragment through this factory for
     * initArguments to find the order number.
     */
    public static OrderDetailsFragment newInstance(String orderNo) {

        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_NO_KEY, orderNo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's lifetime.
        EventBus.getDefault().register(this);
        // The loading view takes clicks so that tapping it after an error calls loadJourney again.
        setClickListeners(toEvaluateView, loadingView, findView(R.id.tv_details), locationView, readyEvaluateView);
        loadJourney();
    }

    private void loadJourney() {
        // The animation starts before the query; showJourney ends it with showLoadingState and
        // hideLoading with showErrorState.
        loadingView.startAnimation();
        ((OrderDetailsPresenter) mPresenter).queryJourney(orderNo);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initArguments(Bundle arguments) {
        super.initArguments(arguments);
        // orderNo feeds the journey query, the route drawing, the fee page link and the evaluate
        // screen.
        orderNo = arguments.getString(ORDER_NO_KEY);
    }

    @Override
    protected void initViews() {
        priceView = (TextView) findView(R.id.tv_price);
        evaluateLayout = findView(R.id.layout_evaluate);
        cancelDriverView = findView(R.id.driverinfo_cancel);
        toEvaluateView = (TextView) findView(R.id.tv_to_evaluate);
        readyEvaluateView = (TextView) findView(R.id.tv_ready_evaluate);
        driverInfoView = (DriverInfoView) findView(R.id.driverinfo_view);
        loadingView = (PointsLoadingView) findView(R.id.pl_loading_view);
        bottomView = findView(R.id.bottom_view);
        locationView = findView(R.id.location);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_evaluate) {
            startFragment(EvaluateFragment.newInstance(orderNo, EvaluateFragment.FROM_ORDER_TYPE));

        } else if (v.getId() == R.id.pl_loading_view) {
            // Retry path, reached from the error state that hideLoading shows.
            loadJourney();
        } else if (v.getId() == R.id.tv_details) {
            //去查费用详细
            H5Launcher.open("offical/fee/view?orderNo=" + orderNo + "&", true);

        } else if (v.getId() == R.id.location) {
            //归位
            fitMapPadding();
        } else if (v.getId() == R.id.tv_ready_evaluate) {
            //去评价已完成的行程
            new EvaluateDialog(getActivity(), journey).show();
        }
    }

    private void fitMapPadding() {
        if (mapHelper != null) {
            // Padding uses three fixed values (10, 10 and 90 dp) and the bottom panel's measured
            // height plus 10 dp; for example, a 300 px panel at 3x density gives 330 px. Before
            // layout the measured height is 0, so only the 10 dp remains.
            mapHelper.fitBounds(mapFragment, SizeUtil.dpToPx(10.0F, getContext()), SizeUtil.dpToPx(10.0F, getContext()), SizeUtil.dpToPx(90.0F, getContext()), bottomView.getMeasuredHeight() + SizeUtil.dpToPx(10.0F, getContext()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    protected OrderDetailsPresenter createPresenter() {
        return new OrderDetailsPresenter(this);
    }

    public void showJourney(final Journey journey) {
        this.journey = journey;
        // The driver view takes an OrderDetails, so the journey is converted first by
        // toOrderDetails.
        driverInfoView.setDriverInfos(getActivity(), toOrderDetails(journey));

        // Status 4 shows only the cancel view, and status 7 shows the price with the to-evaluate
        // button. Status 6 shows the price with the ready-evaluate button, and evaluateType 1 or 2
        // turns that button into disabled expiry text with no icon. Any other status leaves every
        // visibility unchanged.
        switch (journey.getOrderStatus()) {
            case 4:
                //取消
                cancelDriverView.setVisibility(View.VISIBLE);
                evaluateLayout.setVisibility(View.GONE);
                readyEvaluateView.setVisibility(View.GONE);
                break;
            case 7:
                //去评价
                readyEvaluateView.setVisibility(View.GONE);
                cancelDriverView.setVisibility(View.GONE);
                priceView.setText(MoneyUtils.formatAmount(journey.getRealPayAmount()));
                evaluateLayout.setVisibility(View.VISIBLE);
                toEvaluateView.setVisibility(View.VISIBLE);
                break;
            case 6:
                cancelDriverView.setVisibility(View.GONE);
                evaluateLayout.setVisibility(View.VISIBLE);
                priceView.setText(MoneyUtils.formatAmount(journey.getRealPayAmount()));
                toEvaluateView.setVisibility(View.GONE);
                readyEvaluateView.setVisibility(View.VISIBLE);
                Journey.EvaluateVOBean evaluateVO = journey.getEvaluateVO();
                if (evaluateVO != null) {
                    if (evaluateVO.getEvaluateType() == 1 || evaluateVO.getEvaluateType() == 2) {
                        readyEvaluateView.setCompoundDrawables(null, null, null, null);
                        readyEvaluateView.setText(getString(R.string.business_evaluate_expire));
                        readyEvaluateView.setEnabled(false);
                    }
                }
                break;
            default:
                break;
        }

        loadingView.showLoadingState();
        // Posted so the panel has been laid out and getMeasuredHeight returns its real height for
        // both the animation target and the map padding.
        bottomView.post(new Runnable() {
            @Override
            public void run() {

                // Animates the loading view from the error-bottom dimension to the panel's height;
                // when it ends, the loading layout is hidden and the panel is shown.
                AnimationUtils.animateHeight(loadingView, (int) getResources().getDimension(R.dimen.business_error_bottom_height), bottomView.getMeasuredHeight(), new AnimationUtils.AnimEndCallback() {
                    @Override
                    public void onAnimEnd() {
                        findView(R.id.layout_loading).setVisibility(View.GONE);
                        bottomView.setVisibility(View.VISIBLE);
                    }
                });
                // Called here as well as from onFit, so the padding is fitted once the measured
                // panel height is known.
                fitMapPadding();
                locationView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // Opened from home, back finishes the whole activity; otherwise it pops only this
        // fragment, and in both cases the event is consumed.
        if (isFromHome()) {
            getActivity().finish();
        } else {
            pop();
        }
        return true;
    }

    private OrderDetails toOrderDetails(Journey journey) {

        // Requires a non-null driver object, since every field below is read from it.
        Journey.DriverVOBean driverVOBean = journey.getDriverVO();
        OrderDetails orderDetails = new OrderDetails();
        orderDetails.setDriverName(driverVOBean.getDriverName());
        orderDetails.setCarNumber(driverVOBean.getCarNumber());
        orderDetails.setDriverPhoto(driverVOBean.getDriverPhoto());
        orderDetails.setDriverName(driverVOBean.getDriverName());
        orderDetails.setCarColor(driverVOBean.getCarColor());
        orderDetails.setCarBrand(driverVOBean.getCarBrand());
        orderDetails.setCarType(driverVOBean.getCarType());
        orderDetails.setDriverEvaluateRate(driverVOBean.getDriverEvaluateRate());
        orderDetails.setDriverTotalService(driverVOBean.getDriverTotalService());
        // Status is narrowed to a byte; the values handled above (4, 6 and 7) pass through
        // unchanged.
        orderDetails.setOrderStatus((byte) journey.getOrderStatus());
        orderDetails.setDriverPhone(driverVOBean.getDriverPhone());
        return orderDetails;
    }

    public void hideLoading() {
        // Switches to the error state, from which a tap on the view retries the query.
        loadingView.showErrorState();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Clears the shared map when hidden, so whatever screen shows it next starts empty.
        getMapAndClear().clear(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goneView(BottomHideEvent event) {
        // INVISIBLE rather than GONE keeps the panel in the layout, so its measured height stays
        // available to fitMapPadding.
        bottomView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
