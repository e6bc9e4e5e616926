/*
 * Hosts the payment screen for one order. It reads the serialized order from the intent extra
 * "ORDER_INFO", keeps it in a field, and places a map fragment and a PayFragment in two
 * containers. The PayFragment gets the same order under the same key. The map fragment is also
 * exposed through MapFragmentHolder.
 */
package cn.belvivo.valet.pages.order.pay;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.pay.device.PhonePayStatus;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.ui.OrderInfo;

import com.gyf.barlibrary.ImmersionBar;

public class OrderPayActivity extends BaseActivity2 implements MapFragmentHolder{

    public OrderInfo orderInfo;
    private CaocaoMapFragment mapFragment;

    //构建相应的订单界面
    protected PayFragment createOrderFragment() {
        PayFragment paymentFragment = new PayFragment();
        Intent bundle = getIntent();
        if (bundle != null) {
            // When the extra is absent, the fragment still gets an "ORDER_INFO" argument, which is
            // then null.
            OrderInfo orderInfo = (OrderInfo) bundle.getSerializableExtra("ORDER_INFO");
            Bundle arguments = new Bundle();
            arguments.putSerializable("ORDER_INFO", orderInfo);
            paymentFragment.setArguments(arguments);
        }
        return paymentFragment;
    }

    @Override
    public int getPageFlag() {
        return 0;
    }

    @Override
    public CaocaoMapFragment getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //创建地图实例
        mapFragment = CCMap.getInstance().createMapFragment();
        // mapFragment is assigned before super.onCreate, so getMapFragment already returns it
        // while the base class initialises.
        super.onCreate(savedInstanceState);
        PhonePayStatus.getPayWayStatus(this);
        //设置沉浸式状态栏
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        setContentView(R.layout.common_travel_act_pay);
        Intent bundle = getIntent();
        OrderInfo orderInfo;
        if (bundle != null) {
            orderInfo = (OrderInfo) bundle.getSerializableExtra("ORDER_INFO");
            this.orderInfo = orderInfo;
        }
        // The map and the order fragment go into their containers through two separate
        // transactions, the map first.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_map_view, mapFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_view, createOrderFragment()).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();

    }

}
