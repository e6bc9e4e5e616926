/*
 * Routes the user from an order to the page that matches its UI status. Statuses -1 to 3 go to the
 * service page, 4 and 8 to the pay activity, and 5, 6, 7 and 9 to the completion activity; any
 * other status goes nowhere. finishCurrent decides whether the current page is replaced or left in
 * place, and the boolean result reports whether routing could go ahead.
 */
package cn.belvivo.external.navigation;

import android.content.Intent;
import android.os.Bundle;

import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.external.model.ui.OrderInfo;
import cn.belvivo.external.module.over.newover.ExternalOverActivity;
import cn.belvivo.external.module.pay.newpay.ExternalPayActivity;

public class OrderNavigator {
    /**
     * 根据订单状态进行页面导航
     *
     * @param fragment     当前Fragment
     * @param orderInfo    订单信息
     * @param finishCurrent 是否关闭当前页面
     * @return false when there is no order or the completion page could not be opened
     */
    public static boolean navigateByStatus(final BaseFragment fragment, final OrderInfo orderInfo, final boolean finishCurrent) {
        if (orderInfo == null) {
            return false;
        }

        // 获取栈底Fragment类，用于popTo
        Class currentClass = null;
        // The class of the first fragment in the manager's list becomes the popTo target. With no
        // manager or no fragments it stays null, and no pop happens.
        if (fragment.getFragmentManager() != null && !CollectionUtils.isEmpty(fragment.getFragmentManager().getFragments())) {
            currentClass = fragment.getFragmentManager().getFragments().get(0).getClass();
        }

        switch (orderInfo.getUiOrderStatus()) {
            case -1:
            case 1:
            case 2:
            case 3:
                // 服务中页面
                if (finishCurrent) {
                    // When replacing, the service fragment is built through the router and given
                    // the order. It is then started after popping back to that first fragment,
                    // with false as popTo's second argument.
                    BaseFragment serviceFragment = (BaseFragment) Router.buildPostcard("/external/servicePage").navigation();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", orderInfo);
                    serviceFragment.setArguments(bundle);

                    if (currentClass != null) {
                        fragment.popTo(currentClass, false);
                    }

                    fragment.start(serviceFragment);
                } else {
                    // Without finishCurrent the order goes to the common order detail route, which
                    // is told to show /external/servicePage with the order under the key order.
                    Router.buildPostcard("/commonTravel/orderRootDetail").withString("pageParamsKey", "order").withSerializable("pageParamsValue", orderInfo).withString("pagePath", "/external/servicePage").navigation();
                }
                break;

            case 4:
            case 8:
                // 待支付页面
                if (finishCurrent) {
                    // The current activity is finished before the pay activity is started from
                    // this fragment.
                    fragment.getActivity().finish();
                }

                Intent intent = new Intent(fragment.getContext(), ExternalPayActivity.class);
                intent.putExtra("ORDER_INFO", orderInfo);
                fragment.startActivity(intent);
                if (fragment.getActivity() != null) {
                    // Turns off the transition animation for the newly started activity.
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
                break;

            case 5:
            case 6:
            case 7:
            case 9:
                // 完成页面
                try {
                    // A non-numeric order number throws here before the current page is finished,
                    // and false is returned to the caller.
                    fragment.startActivity(ExternalOverActivity.createIntent(fragment.getContext(), Long.parseLong(orderInfo.getOrderNo()), orderInfo.getOrderType()));
                    if (finishCurrent) {
                        fragment.getActivity().finish();
                    }
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                break;

            default:
                // 其他状态不处理
                break;
        }
        return true;
    }
}
