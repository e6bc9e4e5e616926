/*
 * Shows the return-car stage of an order as a stack of process views. Router.inject fills
 * orderTask from the fragment arguments, and bindViews looks up the child views and hands the four
 * return-process views this fragment. bindData then pushes the same orderTask into every child.
 * The fragment reference lets those views call refreshOrder after a payment or settlement, and
 * lets the settle view tie its request to this fragment's lifecycle. bindData reads orderTask and
 * the looked-up views, so it depends on injection and bindViews having run first.
 */
package cn.belvivo.cccx_rent.pages.order.detail.returned;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.model.notice.RentNoticeView;
import cn.belvivo.cccx_rent.pages.order.detail.base.OrderDetailBaseFragment;
import cn.belvivo.cccx_rent.pages.order.view.OrderCarInfoView;
import cn.belvivo.cccx_rent.pages.order.view.OrderSaveProductsDescView;
import cn.belvivo.cccx_rent.utils.UrlUtil;

@Route(path = "/rent/orderTask/revert")
public class OrderReturnFragment extends OrderDetailBaseFragment {

    /**
     * Null until injectDependencies runs; bindData dereferences it and its order without a check.
     */
    @Autowired(name = "data_order_detail")
    OrderTaskDTO orderTask;

    private OrderSaveProductsDescView productsDescView;
    private OrderCarInfoView carInfoView;
    
    private OrderReturnSettleView settleView;
    private OrderReturnYanShouView inspectionView;

    private OrderReturnWeiZhangView violationView;
    private OrderReturnYajinView depositView;

    private RentNoticeView noticeView;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_fragment_order_return_layout;
    }

    @Override
    protected void injectDependencies() {
        Router.inject(this);
    }

    @Override
    protected void bindViews() {
        carInfoView = (OrderCarInfoView) findView(R.id.order_car_info_view);
        productsDescView = (OrderSaveProductsDescView) findView(R.id.view_order_save_product_desc);

        settleView = (OrderReturnSettleView) findView(R.id.order_zujin_view);
        inspectionView = (OrderReturnYanShouView) findView(R.id.order_yanshou_view);
        violationView = (OrderReturnWeiZhangView) findView(R.id.order_weizhang_view);
        depositView = (OrderReturnYajinView) findView(R.id.order_yajin_view);

        noticeView = (RentNoticeView) findView(R.id.order_notice_view);

        // The settle view's click handler and the WeiZhang view's payment callback both call
        // methods on the fragment, so they must receive it before the user can tap.
        settleView.setFragment(this);
        inspectionView.setFragment(this);
        violationView.setFragment(this);
        depositView.setFragment(this);
    }

    @Override
    protected void bindData() {
        carInfoView.setData(3, orderTask.getCar(),orderTask.getOrder().getOrderCode());
        settleView.setData(orderTask);
        inspectionView.setData(orderTask);
        violationView.setData(orderTask);
        depositView.setData(orderTask);
        productsDescView.setData(orderTask, orderTask.getSafeguardProducts(), UrlUtil.getOrderUrl(orderTask));
        noticeView.setData(orderTask, orderTask.getNoticeInfo(), UrlUtil.getOrderUrl(orderTask));
    }
    
}
