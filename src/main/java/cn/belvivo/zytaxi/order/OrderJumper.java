/*
 * Sends a fragment to the screen that matches a service order's UI status. In-service statuses
 * open the service page, 4 and 8 open TaxiPayActivity, and 5, 6, 7 and 9 open TaxiOverActivity;
 * other statuses and a null order do nothing. The finish flag decides whether the current page is
 * replaced. For service it pops back and starts the page in place, otherwise it opens the order
 * detail host. For pay and over it finishes the hosting activity first.
 */
package cn.belvivo.zytaxi.order;

import android.os.Bundle;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.jump.OrderJumpExt;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zytaxi.model.ui.ServiceOrder;
import cn.belvivo.zytaxi.product.over.TaxiOverActivity;
import cn.belvivo.zytaxi.product.pay.TaxiPayActivity;

import belvivo.sdk.router.Router;

/**
 * 根据服务订单状态 判断去哪一个活动
 *
 */
public class OrderJumper
{

    /**
     * Same as jumpWithExt with no ext, so auto jump to pay stays false.
     */
    public static void jump(BaseFragment fragment, ServiceOrder serviceOrder,boolean finish){
        jumpWithExt(fragment,serviceOrder,finish,null);
    }
    public static void jumpWithExt(BaseFragment fragment, ServiceOrder serviceOrder,boolean finish,OrderJumpExt ext)
    {
        if (serviceOrder==null){
            return;
        }
        // currClz is the class of the first fragment in the manager and is the target to pop back
        // to; it stays null when there are no fragments.
        Class currClz = null;
        if (fragment.getFragmentManager()!=null && !CollectionUtils.isEmpty(fragment.getFragmentManager().getFragments())){
            currClz = fragment.getFragmentManager().getFragments().get(0).getClass();
        }
        switch (serviceOrder.getUiOrderStatus())
        {
            case -1:
            case 1:
            case 2:
            case 3:
            case 10:
               // Statuses -1, 1, 2 and 3 always pass; 10 passes only when the order type is not 1,
               // so a type-1 order at status 10 goes nowhere.
               if (OrderStatusUtil.isServiceStatus(serviceOrder)){
                   if (finish){
                       BaseFragment serviceFragment = (BaseFragment) Router.buildPostcard("/zytaxi/service_page").navigation();
                       Bundle bundle = new Bundle();
                       bundle.putSerializable("order",serviceOrder);
                       serviceFragment.setArguments(bundle);
                       if (currClz!=null){
                           fragment.popTo(currClz,false);
                       }
                       fragment.start(serviceFragment);

                   }else {
                       Router.buildPostcard("/commonTravel/orderRootDetail")
                           .withString("pageParamsKey","order")
                               .withSerializable("pageParamsValue",serviceOrder)
                           .withString("pagePath","/zytaxi/service_page")
                           .navigation();
                   }
               }
                break;
            case 4:
            case 8:
                if (finish) {
                    fragment.getActivity().finish();
                }

                // Auto jump to pay is enabled only when an ext is given and asks for it.
                boolean isAutoJumpPay = ext!=null?ext.isAutoJumpPay():false;
                fragment.startActivity(TaxiPayActivity
                        .createIntentWithAutoJump(fragment.getContext(),
                                serviceOrder.getOrderNo(),serviceOrder.getOrderType(),isAutoJumpPay));
                if(fragment.getActivity()!=null) {
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                // Long.parseLong throws for a non-numeric orderNo; the catch prints it, and if
                // finish was set the activity has already been finished by then.
                try
                {
                    if (finish) {
                        fragment.getActivity().finish();
                    }
                    fragment.startActivity(TaxiOverActivity
                            .createIntent(fragment.getContext(),Long.parseLong(serviceOrder.getOrderNo()),serviceOrder.getOrderType()));
                    if(fragment.getActivity()!=null) {
                        fragment.getActivity().overridePendingTransition(0, 0);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


                break;

        }
    }
}
