package cn.belvivo.common.over.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.AggregationResult;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.MaliBanner;
import cn.belvivo.common.travel.model.OverUserTaskDialogModel;
import cn.belvivo.common.travel.model.OverUserVipModel;
import cn.belvivo.common.travel.model.PaySuccessDialogDTO;
import cn.belvivo.common.travel.model.RateInfo;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.ui.DriverMenuInfo;
import cn.belvivo.common.travel.model.ui.UserMarketingTaskInfo;
import cn.belvivo.common.travel.util.MoneyFormatUtils;

import java.util.List;

/**
 * The finished-order page over OrderPaySuccessPresenter (written from its callers: the zy OverFragment, which
 * reads tripInfo, orderNo, fromBizSource and bizType and hooks onSetupExtra, BaseMapActivity, which shows it
 * over the map, and the presenter's IPayFragment calls). It loads the trip (loadTripInfo), shows its state, fee,
 * driver and car and the two ends, and lets the user rate the driver once the order is paid (submitRate).
 * The arguments are those OverFragment.newInstance puts.
 */
public abstract class OverOrderFragment<P extends OrderPaySuccessPresenter> extends BaseFragment<P> implements IPayFragment {

    /** Order statuses of TripInfo's bill: 6 paid, 7 rated ... (the presenter's rules). */
    private static final int STATUS_PAID = 6;
    private static final int RATE_GOOD = 1;
    private static final int RATE_BAD = 2;

    public long orderNo;
    /** The page was opened from the order flow (pay or cancel): the presenter may show the pay-success pop-up. */
    public boolean fromBizSource;
    /** The business line; set by the line's page before onCreate. */
    public int bizType;
    public TripInfo tripInfo;

    private TextView statusView;
    private TextView feeView;
    private TextView driverView;
    private TextView carView;
    private TextView startView;
    private TextView endView;
    private View rateView;
    private View rateDone;
    private View errorView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            orderNo = args.getLong("PARAMS_ORDER_NO");
            fromBizSource = args.getBoolean("params_biz_from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_over_fra_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusView = view.findViewById(R.id.over_order_status);
        feeView = view.findViewById(R.id.over_order_fee);
        driverView = view.findViewById(R.id.over_order_driver);
        carView = view.findViewById(R.id.over_order_car);
        startView = view.findViewById(R.id.over_order_start);
        endView = view.findViewById(R.id.over_order_end);
        rateView = view.findViewById(R.id.over_order_rate);
        rateDone = view.findViewById(R.id.over_order_rate_done);
        errorView = view.findViewById(R.id.over_order_error);
        view.findViewById(R.id.over_order_rate_good).setOnClickListener(v -> submitRate(RATE_GOOD));
        view.findViewById(R.id.over_order_rate_bad).setOnClickListener(v -> submitRate(RATE_BAD));
        errorView.setOnClickListener(v -> loadOrder());
        loadOrder();
    }

    protected void loadOrder() {
        mPresenter.loadTripInfo(bizType, orderNo, fromBizSource);
    }

    /** The rating goes as the grade (the api's second field: 1 good, 2 bad), without labels, remark or blocking the driver. */
    private void submitRate(int grade) {
        if (tripInfo != null) {
            mPresenter.submitRate(orderNo, grade, "", "", "", 0);
        }
    }

    /** A hook for the line's page, run each time the trip is shown. */
    protected void onSetupExtra() {
    }

    @Override
    public int getBizLine() {
        return bizType;
    }

    @Override
    public void showLoading() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showOrderInfo(TripInfo tripInfo, BillDetail billDetail, RateInfo rateInfo) {
        this.tripInfo = tripInfo;
        errorView.setVisibility(View.GONE);
        TripInfo.BillBean bill = tripInfo.getBill();
        statusView.setText(bill.getOrderStatus() == STATUS_PAID || bill.getOrderStatus() == 7 ? getString(R.string.over_order_done) : "");
        feeView.setText(getString(R.string.over_order_fee, MoneyFormatUtils.formatYuan(bill.getRealFee())));
        driverView.setText(tripInfo.getDriver() == null ? "" : tripInfo.getDriver().getName());
        carView.setText(tripInfo.getCar() == null ? "" : joined(tripInfo.getCar().getColor(), tripInfo.getCar().getBrand(),
                tripInfo.getCar().getNumber()));
        startView.setText(bill.getStartLoc());
        endView.setText(bill.getEndLoc());
        // A trip waiting for its rating (7) may be rated; a rated one (6) shows it was.
        boolean rated = bill.getOrderStatus() == STATUS_PAID || bill.getCustomerEvaluate() > 0;
        boolean canRate = bill.getOrderStatus() == 7 && !rated;
        rateView.setVisibility(canRate ? View.VISIBLE : View.GONE);
        rateDone.setVisibility(rated ? View.VISIBLE : View.GONE);
        onSetupExtra();
    }

    private static String joined(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : " ").append(part);
            }
        }
        return text.toString();
    }

    @Override
    public void rateSuccess() {
        rateView.setVisibility(View.GONE);
        rateDone.setVisibility(View.VISIBLE);
    }

    @Override
    public void rateFail() {
    }

    // The plain page shows no bubbles, banners, menus, ads or pop-ups of the presenter.
    @Override
    public void openPopUpUrl(String url) {
    }

    @Override
    public void updateDistrictCode(String startDistrictCode, String endDistrictCode) {
    }

    @Override
    public void showBubble(AggregationResult result) {
    }

    @Override
    public void showRouteCollectStatus(int status, String routeKey) {
    }

    @Override
    public void showDriverMenu(List<DriverMenuInfo> menus) {
    }

    @Override
    public void hideDriverMenu() {
    }

    @Override
    public void showPaySuccessInfo(OverUserVipModel vipModel, UserMarketingTaskInfo taskInfo, String couponContent) {
    }

    @Override
    public void showAdResult(AdLoadResult result) {
    }

    @Override
    public void onFavoriteDriverSuccess() {
    }

    @Override
    public void onCancelFavoriteDriverSuccess() {
    }

    @Override
    public void onSaveRouteSuccess(String routeKey) {
    }

    @Override
    public void onCancelRouteSuccess() {
    }

    @Override
    public void showJourneyPopUp(String content, String containerId) {
    }

    @Override
    public void onPopUpSkipped() {
    }

    @Override
    public void showPaySuccessDialog(PaySuccessDialogDTO dialog) {
    }

    @Override
    public void showImagePopUp(PaySuccessDialogDTO dialog) {
    }

    @Override
    public void showUserTaskDialog(OverUserTaskDialogModel model) {
    }

    @Override
    public void showActivityBanner(String url, String link, String activityId) {
    }

    @Override
    public void showMaliBanner(MaliBanner banner) {
    }
}
