/*
 * A routed entry point for the customer service screen. It fills its fields from the intent, turns
 * them into a service config and business line extra, and only then lets the parent activity start
 * with them. The keyword is always handed to the parent, whether or not a config is built.
 */
package com.belvivo.im.imui.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import com.belvivo.im.ImStartServiceConfig;

@Route(path = "/im/customer_service")
public class CustomerServiceIMActivityV2 extends CustomerServiceIMActivity {

    //产品线bizNo
    @Autowired
    int bizNo;

    //订单id
    @Autowired
    String orderNo;

    //是否自动发送产品线信息
    @Autowired
    boolean autoSendBizType;

    //是否使用订单卡片
    @Autowired
    boolean useOrderCard;

    //id (来源页埋点id)
    @Autowired
    int source;

    //人工服务模式 0:混合模式 1: 人工模式
    @Autowired
    int serviceMode;

    //隐藏横排产品线信息
    @Autowired
    boolean hideHorizontalBizType;

    //入参关键字
    @Autowired
    String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Has to run before anything below reads the fields.
        Router.autowire(this);
        // Set for every launch, even when bizNo is not positive.
        pendingQuery = keyword;
        // A bizNo of 0 or less leaves the intent without a service config.
        if (bizNo > 0) {
            //启动客服页
            ImStartServiceConfig startServiceConfig = new ImStartServiceConfig();

            ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelectConfig = new ImStartServiceConfig.MixModeBusyStatusSelectConfig();
            // The busy-status choice always offers both the smart and the self-service options.
            mixModeBusyStatusSelectConfig.setShowSmartService(true);
            mixModeBusyStatusSelectConfig.setShowSelfService(true);
            startServiceConfig.setMixModeBusyStatusSelecteConfig(mixModeBusyStatusSelectConfig);
            // Only 0 maps to mixed mode; any other value, for example 2, selects human service.
            startServiceConfig.setMode(serviceMode == 0 ? ImStartServiceConfig.ModeEnum.MIX_SERVICE : ImStartServiceConfig.ModeEnum.HUMAN_SERVICE);
            startServiceConfig.setPreventHorizontalBusinessTypeDisplay(hideHorizontalBizType);

            startServiceConfig.setSelectedBusinessTypeId("" + bizNo);
            startServiceConfig.setSelectedOrderId(orderNo);
            startServiceConfig.setAutoSendBusinessType(autoSendBizType);
            startServiceConfig.setUseOrderCard(useOrderCard);
            // The source id is passed as a string, so for example 12 becomes "12".
            startServiceConfig.setExtraInfo("" + source);
            getIntent().putExtra("key_start_service_biz_line", "" + bizNo);
            getIntent().putExtra("key_start_service_config", startServiceConfig);
        }
        // Runs after the extras are added so the parent can read them.
        super.onCreate(savedInstanceState);
    }

}
