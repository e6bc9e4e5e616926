/*
 * Hosts PaymentListFragment in payment_main_frg, with a bottom bar that shows the chosen bill's
 * amount and a pay button. setSelectedBill and setBottomVisible are public hooks that update the
 * held bill and the bar. The pay button sends the held bill's bill code, order code and pay type
 * to PaymentPresenter. On success the presenter calls onPaySuccess, which reloads the fragment's
 * list. The title's right-hand text opens the payment history route.
 */
package cn.belvivo.cccx_rent.pages.user.payment.main;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderPayBillTto;
import cn.belvivo.cccx_rent.dto.PaymentListDto;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.cccx_rent.widget.RentTitleView;

@Route(path = "/rent/payment/list")
public class PaymentMainActivity extends BaseActivityRent implements PaymentContract.PaymentView {
    private RelativeLayout rlBottom;
    private TextView tvCost;
    private PaymentPresenter presenter;

    private PaymentListFragment listFragment;

    private PaymentListDto.PaymentListBean selectedBill;

    @Override
    protected void initPresenter() {
        // The presenter is kept in a field because the pay button calls it directly. It is also
        // registered with the base activity through addPresenter.
        presenter = new PaymentPresenter(this);
        addPresenter(presenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page event is recorded on every start, including each return from another screen.
        StatTracker.track("M000072", null);
    }

    @Override
    protected void initViews() {
        RentTitleView titleView = (RentTitleView) findViewById(R.id.title_view);
        titleView.setOnRightTextClick(new RentTitleView.OnRightTextClickListener() {
            @Override
            public void onRightTextClick() {
                Router.build("/rent/payment/history").navigation();
            }
        });

        rlBottom = (RelativeLayout) findView(R.id.payment_main_rl_bottom);
        tvCost = (TextView) findView(R.id.payment_main_tv_cost);
        findView(R.id.payment_main_btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one bill is held at a time. With none chosen, the button shows a prompt and
                // sends no request.
                if(selectedBill == null){
                    ToastUtil.showMessage(getString(R.string.please_check_order_to_pay));
                }else {
                    presenter.pay(PaymentMainActivity.this, selectedBill.getOrderInfo().getBillCode(),
                            selectedBill.getOrderInfo().getOrderCode(),
                            selectedBill.getOrderInfo().getPayType());
                }
            }
        });

        // An existing fragment instance is reused if initViews runs again, and loadRootFragment
        // places it in the payment_main_frg container.
        if(listFragment == null){
            listFragment = new PaymentListFragment();
        }

        loadRootFragment(R.id.payment_main_frg,listFragment);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_main;
    }

    @Override
    protected void initData() {

    }

    /**
     * rlBottom is bound in initViews, so this may only be called after the views are set up.
     */
    public void setBottomVisible(boolean visible){
        rlBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The cost text follows the last bill reported. For example, a chosen bill shows
     * MoneyUtil.format of its amount. A later call with any unchosen bill clears selectedBill and
     * shows "0", whichever bill was held before.
     */
    public void setSelectedBill(PaymentListDto.PaymentListBean bill){
        if(bill.isChoose()){
            selectedBill = bill;
            tvCost.setText(MoneyUtil.format(selectedBill.getOrderInfo().getAmount()));
        }else {
            selectedBill = null;
            tvCost.setText("0");
        }
    }

    @Override
    public void onPaySuccess(OrderPayBillTto data) {
        ToastUtil.succ(getString(R.string.pay_success));
        // After a successful payment, the hosted fragment is asked to reload its list.
        listFragment.refreshList();
    }

    @Override
    public void onPayError(String msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaching this activity is passed to the fragment without filtering by
        // request code.
        listFragment.onActivityResult(requestCode, resultCode, data);
    }
}
