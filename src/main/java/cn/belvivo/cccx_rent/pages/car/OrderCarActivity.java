package cn.belvivo.cccx_rent.pages.car;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.dto.OrderCarLevel;
import cn.belvivo.cccx_rent.pages.car.list.OrderCarFragment;
import cn.belvivo.cccx_rent.pages.car.view.OrderSettingsView;

/**
 * The car list page (/rent/select_car): the place and time of its key_order_car_param on top
 * (changing the time lists the cars again), and the rental's car list (/rent/order/list) of all
 * the ways a car is served for them.
 */
public class OrderCarActivity extends BaseActivityRent {
    static final String LIST_PATH = "/rent/order/list";
    public static final String KEY_ORDER_CAR_PARAM = "key_order_car_param";

    protected OrderCarParam orderCarParam;
    private OrderSettingsView settingsView;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_order_car;
    }

    @Override
    protected void initView() {
        settingsView = findViewById(R.id.view_order_settings);
        settingsView.setOnSettingListener(param -> {
            orderCarParam = param;
            showList();
        });
    }

    @Override
    protected void initData() {
        orderCarParam = (OrderCarParam) getIntent().getSerializableExtra(KEY_ORDER_CAR_PARAM);
        if (orderCarParam == null) {
            finish();
            return;
        }
        settingsView.setData(orderCarParam);
        showList();
    }

    private void showList() {
        Fragment list = (Fragment) Router.dispatch(LIST_PATH);
        if (list == null) {
            finish();
            return;
        }
        OrderCarLevel.ServiceTypesBean all = new OrderCarLevel.ServiceTypesBean();
        all.setType(0);
        Bundle args = new Bundle();
        args.putSerializable(OrderCarFragment.ORDER_CAR_LIST_PARAM_KEY, orderCarParam);
        args.putSerializable(OrderCarFragment.TAB_PARAM_KEY, all);
        list.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.order_car_list_container, list).commitNow();
    }

    /** Whether the rental's time still lies ahead (else it is moved on and the list loads again). */
    public boolean checkOrderSettings() {
        return settingsView.validateRentTime();
    }
}
