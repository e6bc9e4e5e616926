/*
 * Renders the deposit section of an order detail page from an OrderDetailDTO. setData is the entry
 * point. It picks the section titles and description text by order status and assure type, then
 * scans the deposit items for the car entry (item type 1) and the violation entry (item type 2).
 * Depending on the car item's status, it shows either the per-item rows, through setDepositCar,
 * setDepositViolation and setDepositStatus, or a single summed amount, and in some cases hides the
 * whole view. The DTO is kept so that a click on the section title can open a WebviewDialog whose
 * URL carries both deposit amounts.
 */
package cn.belvivo.cccx_rent.pages.order.detail.order;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderDetailDTO;
import cn.belvivo.cccx_rent.dto.OrderDetailDTO.DepositDetailBean;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;
import cn.belvivo.cccx_rent.widget.dialog.WebviewDialog;

import java.util.List;

/**
 * A RelativeLayout that inflates its own children, so it can be declared in XML and filled later
 * by setData.
 */
public class OrderDepositView extends RelativeLayout {

    private TextView carDepositValue;
    private TextView depositDescValue;
    private TextView zhimaDepositValue;
    private TextView carDepositStatus;
    private TextView violationValue;
    private TextView violationStatus;
    private TextView payStatus;

    private TextView carDepositTitle;
    private TextView violationTitle;

    private TextView depositDesc;
    private TextView violationDesc;
    /**
     * These two layouts are mutually exclusive: whenever the deposit list is present, setData
     * shows exactly one of them.
     */
    private View unpaidDepositLayout;
    private View paidDepositLayout;
    private ViewGroup carDepositLayout;
    private ViewGroup violationDepositLayout;

    /**
     * Kept from the last setData call because showDepositDialog reads the deposit items from it,
     * so setData must run before the title can be clicked.
     */
    private OrderDetailDTO orderDetail;

    /**
     * Held so that a second click while the dialog is still showing does not open another one.
     */
    private WebviewDialog depositDialog;

    public OrderDepositView(Context context) {
        this(context, null);
    }

    public OrderDepositView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDepositView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be attached to this view before initViews runs, since every findViewById
        // there looks up children of the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_detail_deposit, this, true);
        initViews();
    }

    private void initViews() {

        carDepositTitle = findViewById(R.id.car_deposit_title);
        violationTitle = findViewById(R.id.violation_title);

        payStatus = findViewById(R.id.pay_status);
        violationDesc = findViewById(R.id.violation_desc);
        depositDesc = findViewById(R.id.deposit_desc);
        unpaidDepositLayout = findViewById(R.id.layout_ya_jin_un_pay);
        paidDepositLayout = findViewById(R.id.layout_ya_jin_payed);

        carDepositLayout = findViewById(R.id.layout_deposit_car);
        violationDepositLayout = findViewById(R.id.layout_deposit_violation);

        carDepositValue = findViewById(R.id.deposit_value);
        depositDescValue = findViewById(R.id.tv_deposit_desc_value);
        zhimaDepositValue = findViewById(R.id.tv_deposit_desc_zhima_value);
        carDepositStatus = findViewById(R.id.deposit_status);


        violationValue = findViewById(R.id.violation_value);
        violationStatus = findViewById(R.id.violation_status);

        // Only the title row is clickable; a click logs a track event and opens the deposit
        // dialog.
        findViewById(R.id.layout_order_deposit_title).setOnClickListener(depositClickListener);
    }

    public void setData(OrderDetailDTO orderDetailDTO) {

        orderDetail = orderDetailDTO;


        // Status 99 with assure type 3 gets the cancel titles here. The type-3 branch below sets
        // the inline titles only for other statuses, so these cancel titles stay shown.
        if (99 == orderDetailDTO.getOrderInfo().getOrderStatus() && 3 == orderDetail.getDepositDetail().getAssureType()) {
            carDepositTitle.setText(R.string.order_pay_cheliang_cancel_title);
            violationTitle.setText(R.string.order_pay_weizhang_cancel_title);

        } else {
            carDepositTitle.setText(R.string.order_pay_cheliang_title);
            violationTitle.setText(R.string.order_pay_weizhang_title);
        }

        // Reset to visible first, since an earlier call may have hidden the view; the branches
        // below can hide it again.
        setVisibility(VISIBLE);
        int orderStatus = orderDetailDTO.getOrderInfo().getOrderStatus();


        List<OrderDetailDTO.DepositDetailBean.DepositInfoBean> list = orderDetail.getDepositDetail().getDepositInfo();
        // A null item list hides the whole section. An empty list carries on and ends in the
        // summary branch with a sum of 0.
        if (list == null) {
            setVisibility(GONE);
        } else {

            // Made visible here, then hidden again for assure types other than 1 and 3, and also
            // in the summary branch below.
            payStatus.setVisibility(VISIBLE);
            if (1 == orderDetail.getDepositDetail().getAssureType()) {
                payStatus.setText(R.string.rent_order_yajin_zhi_ma_mian_ya);
                // Both descriptions fill the same two placeholders: the assure type label, then
                // the matching release or refund text.
                depositDesc.setText(String.format(getResources().getString(R.string.order_pay_yajin_desc), getResources().getString(R.string.rent_order_yajin_zhi_ma_mian_ya), getResources().getString(R.string.order_pay_yajin_zhima_jiedong)));
                violationDesc.setText(String.format(getResources().getString(R.string.order_pay_weizhang_desc), getResources().getString(R.string.rent_order_yajin_zhi_ma_mian_ya), getResources().getString(R.string.order_pay_yajin_zhima_jiedong)));
            } else if (3 == orderDetail.getDepositDetail().getAssureType()) {
                payStatus.setText(R.string.onling_pay_deposit);
                if (99 != orderStatus) {
                    carDepositTitle.setText(R.string.order_pay_cheliang_title_inline);
                    violationTitle.setText(R.string.order_pay_weizhang_title_inline);
                }
                depositDesc.setText(String.format(getResources().getString(R.string.order_pay_yajin_desc), getResources().getString(R.string.onling_pay_deposit), getResources().getString(R.string.order_pay_yajin_refund_02)));
                violationDesc.setText(String.format(getResources().getString(R.string.order_pay_weizhang_desc), getResources().getString(R.string.onling_pay_deposit), getResources().getString(R.string.order_pay_yajin_refund_02)));
            } else {
                payStatus.setVisibility(GONE);
            }

            OrderDetailDTO.DepositDetailBean.DepositInfoBean carDepositInfo = null;
            OrderDetailDTO.DepositDetailBean.DepositInfoBean weiZhangDepositInfo = null;
            boolean isUnPay = false;
            // If several items share a type, the last one wins. isUnPay comes from the last car
            // item only, and it stays false when there is no car item.
            for (int i = 0; i < list.size(); i++) {
                OrderDetailDTO.DepositDetailBean.DepositInfoBean depositInfoBean = list.get(i);
                if (depositInfoBean.getDepositItemType() == 1) {
                    isUnPay = 1 != depositInfoBean.getStatus();
                    carDepositInfo = depositInfoBean;
                } else if (depositInfoBean.getDepositItemType() == 2) {
                    weiZhangDepositInfo = depositInfoBean;
                }
            }

            // True when the car item's status is anything but 1. In that case the per-item layout
            // is shown, and each row appears only for an item that was found.
            if (isUnPay) {
                unpaidDepositLayout.setVisibility(GONE);
                paidDepositLayout.setVisibility(VISIBLE);
                setDepositCar(carDepositInfo);
                setDepositViolation(weiZhangDepositInfo);
            } else {
                // Otherwise (car status 1, or no car item at all) one summed amount is shown
                // instead of the separate rows.
                unpaidDepositLayout.setVisibility(VISIBLE);
                paidDepositLayout.setVisibility(GONE);

                // The amounts are summed before the integer division by 100, so remainders combine:
                // a car amount of 150050 plus a violation amount of 50099 give 200149 / 100 = 2001.
                long cheliangPrice = null == carDepositInfo ? 0l : carDepositInfo.getDepositAmount();
                long violationPrice = null == weiZhangDepositInfo ? 0l : weiZhangDepositInfo.getDepositAmount();
                long sumPrice = (cheliangPrice + violationPrice) / 100;

                // A status-99 order whose sum rounds down to 0 hides the section; for example,
                // amounts of 40 and 59 give 99 / 100 = 0.
                if (99 == orderStatus && 0 == sumPrice) {
                    setVisibility(GONE);
                } else {

                    depositDescValue.setText(String.format(getResources().getString(R.string.rent_order_deposit_value), sumPrice));
                    zhimaDepositValue.setText(orderDetail.getDepositDetail().getAntScoreDesc());
                    // The summary always hides payStatus, whatever text the assure-type branch
                    // gave it above.
                    payStatus.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Fills the car row. A null item leaves the row and its visibility as they were, since nothing
     * here sets them to GONE.
     */
    private void setDepositCar(DepositDetailBean.DepositInfoBean depositCar) {


        if (null != depositCar) {

            carDepositLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            // The raw deposit amount is passed as a double to MoneyUtil.formatAmount, whereas the
            // summary branch divides by 100 itself.
            carDepositValue.setText(MoneyUtil.formatAmount((double) depositCar.getDepositAmount()));

            // Strike-through is added to the existing paint flags when the item qualifies and
            // cleared otherwise, so a reused view drops it for a later item.
            if (1 == depositCar.getType() && depositCar.getStatus() > 1) {
                carDepositValue.setPaintFlags(carDepositValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                carDepositValue.setPaintFlags(carDepositValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            setDepositStatus(carDepositStatus, depositCar);
        }
    }

    /**
     * Follows the same steps as setDepositCar for the violation row, with the same strike-through
     * rule of type 1 and a status above 1.
     */
    private void setDepositViolation(DepositDetailBean.DepositInfoBean depositViolation) {
        if (null != depositViolation) {
            violationDepositLayout.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
            violationValue.setText(MoneyUtil.formatAmount((double) depositViolation.getDepositAmount()));
            if (1 == depositViolation.getType() && depositViolation.getStatus() > 1) {
                violationValue.setPaintFlags(violationValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                violationValue.setPaintFlags(violationValue.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            setDepositStatus(violationStatus, depositViolation);
        }
    }

    /**
     * Does nothing while a dialog is still showing; otherwise a new WebviewDialog replaces the
     * stored reference each time.
     */
    private void showDepositDialog() {
        if (depositDialog == null || !depositDialog.isShowing()) {
            // A null deposit detail or null list gives a size of 0, so both beans stay null and
            // the URL gets two zero amounts.
            int size = null != orderDetail.getDepositDetail() && null != orderDetail.getDepositDetail().getDepositInfo() ? orderDetail.getDepositDetail().getDepositInfo().size() : 0;
            DepositDetailBean.DepositInfoBean carDepositInfoBean = null;
            DepositDetailBean.DepositInfoBean violationDepositInfoBean = null;

            for (int i = 0; i < size; i++) {
                DepositDetailBean.DepositInfoBean depositInfoBean = orderDetail.getDepositDetail().getDepositInfo().get(i);
                if (depositInfoBean.getDepositItemType() == 1) {
                    carDepositInfoBean = depositInfoBean;
                } else if (depositInfoBean.getDepositItemType() == 2) {
                    violationDepositInfoBean = depositInfoBean;
                }
            }

            depositDialog = new WebviewDialog(getContext());
            depositDialog.setTitles(getResources().getString(R.string.title_web_view_order_deposit), getResources().getString(R.string.title_web_view_btn_know));
            // a missing deposit item counts as zero
            depositDialog.setUrl(UrlUtil.getDepositUrl(null == carDepositInfoBean ? 0 : carDepositInfoBean.getDepositAmount(), null == violationDepositInfoBean ? 0 : violationDepositInfoBean.getDepositAmount()));
            depositDialog.show();
        }
    }

    /**
     * Status 1 maps to unpaid for any type; statuses 2 to 4 get text only for type 1 or type 3.
     * Any other status or type leaves the view's previous text in place, so a reused view keeps
     * its old text.
     */
    private void setDepositStatus(TextView statusView,
                                  DepositDetailBean.DepositInfoBean depositInfo) {
        if (depositInfo != null) {
            switch (depositInfo.getStatus()) {
                case 1:
                    statusView.setText(R.string.deposit_un_payed);
                    break;
                case 2:
                    if (1 == depositInfo.getType()) {
                        statusView.setText(R.string.deposit_zhima_payed);
                    } else if (3 == depositInfo.getType()) {
                        statusView.setText(R.string.deposit_payed);
                    }
                    break;
                case 3:
                    if (1 == depositInfo.getType()) {
                        statusView.setText(R.string.order_pay_yajin_zhima_jiedong_zhong);
                    } else if (3 == depositInfo.getType()) {
                        statusView.setText(R.string.order_pay_yajin_refund_wait);
                    }

                    break;
                case 4:
                    if (1 == depositInfo.getType()) {
                        statusView.setText(R.string.order_pay_yajin_zhima_jiedong_finish);
                    } else if (3 == depositInfo.getType()) {
                        statusView.setText(R.string.deposit_refunded);
                    }
                    break;
            }
        }
    }

    /**
     * Built by a field initializer, which runs right after the superclass constructor returns and
     * so before initViews attaches it to the title row.
     */
    private OnClickListener depositClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderTrackHelper.getInstance(getContext()).onDepositDetailClick();
            showDepositDialog();
        }
    };

}
