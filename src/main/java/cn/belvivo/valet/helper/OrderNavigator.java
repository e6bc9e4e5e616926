/*
 * Routes the user to the screen matching an order's UI status, and opens address search set up for
 * either a start or an end address. Fragment screens are pushed with fragment.start, while
 * activities are launched with startActivity and their transition animation turned off.
 */
package cn.belvivo.valet.helper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.valet.model.ui.OrderInfo;
import cn.belvivo.valet.pages.order.over.base.base.VDOrderOverActivity;
import cn.belvivo.valet.pages.order.pay.OrderPayActivity;
import cn.belvivo.valet.dispatching.DispatchingFragment;
import cn.belvivo.valet.order.ongoing.OngoingOrderFragment;

import java.util.ArrayList;

/**
 * 订单导航
 */
public class OrderNavigator {

    //根据订单uiStatus 打开不同的界面
    public static void openOrder(BaseFragment fragment, OrderInfo orderInfo) {
        // A null order opens nothing.
        if (orderInfo == null) {
            return;
        }

        // Statuses not listed below, such as 10 or any negative value, fall out of the switch and
        // open nothing.
        switch (orderInfo.getUiOrderStatus()) {
            case 0:
            {
                // Only the order number is passed on, not the whole order.
                fragment.start(DispatchingFragment.newInstance(orderInfo.getOrderNo()));
                return;
            }
            case 1:
            case 2:
            case 3:
            {
                OngoingOrderFragment ongoingOrderFragment = new OngoingOrderFragment();
                Bundle bundle = new Bundle();
                // The whole order goes to the fragment as a Serializable argument under the key
                // "order".
                bundle.putSerializable("order", orderInfo);
                ongoingOrderFragment.setArguments(bundle);
                fragment.start(ongoingOrderFragment);
                return;
            }
            case 4:
            case 8:
            {
                // The pay screen receives the order as an intent extra under the key "ORDER_INFO".
                Intent intent = new Intent(fragment.getContext(), OrderPayActivity.class);
                intent.putExtra("ORDER_INFO", orderInfo);
                fragment.startActivity(intent);
                if (fragment.getActivity() != null) {
                    // Passing 0 and 0 turns off the enter and exit animations. getActivity() is
                    // null while the fragment is detached, hence the check.
                    fragment.getActivity().overridePendingTransition(0, 0);
                }
                return;
            }
            case 5:
            case 6:
            case 7:
            case 9:
            {
                String orderNumber = orderInfo.getOrderNo();
                try {
                    // A null or non-numeric order number makes Long.parseLong throw. The catch
                    // below logs it, and no screen opens.
                    long orderNumberId = Long.parseLong(orderNumber);
                    fragment.startActivity(VDOrderOverActivity.newIntent(fragment.getContext(), orderNumberId));
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    Log.e("OrderNavigator", "Failed to open finished order: " + orderNumber, e);
                }
                return;
            }

        }
    }

    //打开地址搜索
    public static void openSearch(BaseFragment fragment, AddressInfo addressInfo, int requestCode) {
        // A requestCode of 4097 means a start-address search with the map hidden. Any other code,
        // such as 4098, means an end-address search with the map shown.
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(requestCode != 4097);
        config.setBiz(21);
        config.setOrderType(1);
        config.setNeedRecommend(false);

        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig addressConfig = requestCode == 4097 ? new AddressConfig(AddressConfig.Type.START)
                : new AddressConfig(AddressConfig.Type.END);
        addressConfigs.add(addressConfig);
        config.setAddressConfigs(addressConfigs);
        SearchManager.openSearchFromFragment(fragment, config);
    }

}
