package cn.belvivo.menu;

import cn.belvivo.common.module.search.dto.CommonAddressResult;
import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.menu.Dto.AmountDoc;
import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.Dto.MenuData;
import cn.belvivo.menu.Dto.PageDynamicInfo;
import cn.belvivo.menu.Dto.SupVipBestEstimate;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.y.c_2;
import retrofit2.y.d_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;

/**
 * Retrofit service for the menu module. Every call is marked with the same "e:1" header, and each
 * path is versioned as /1.0.
 */
public interface MenuApi {

    /**
     * 登出
     */
    @e_2
    @k("e:1")
    @o("passport/logout/1.0")
    rx.b_2<BaseEntity<String>> logout(@d_2 Map<String, String> params);

    /**
     * 取消常用地址
     */
    @e_2
    @k("e:1")
    @o("uic/cancelCollectAddress/1.0")
    rx.b_2<BaseEntity<String>> cancelCollectAddress(@d_2 Map<String, String> params);

    @e_2
    @k("e:1")
    @o("scrm-core/supVipBestEstimate/1.0")
    rx.b_2<BaseEntity<SupVipBestEstimate>> querySupVipBestEstimate(@c_2("uid") String uid,
            @c_2("terminalType") String terminalType, @c_2("cityCode") String cityCode,
            @c_2("ext") String ext);

    @e_2
    @k("e:1")
    @o("bps/queryAddressIntegration/1.0")
    rx.b_2<BaseEntity<CommonAddressResult>> queryAddressIntegration(
            @c_2("customerNo") String customerNo, @c_2("cityCode") String cityCode,
            @c_2("type") String type, @c_2("notice") String notice,
            @c_2("hasNoticed") boolean hasNoticed);

    @e_2
    @k("e:1")
    @o("pay-cashier/queryChannelPayResult/1.0")
    rx.b_2<BaseEntity<String>> queryChannelPayResult(@c_2("channelType") String channelType,
            @c_2("cashierNo") String cashierNo, @c_2("tradeType") String tradeType);

    @e_2
    @k("e:1")
    @o("uic/getCustomerCollectAddressList/1.0")
    rx.b_2<BaseEntity<List<SearchKeywordsDTO>>> getCustomerCollectAddressList(
            @d_2 Map<String, String> params);

    /**
     * Takes no parameters, so this call has no form-encoding marker, unlike the others.
     */
    @k("e:1")
    @o("bps/getCustomerPersonalInfo/1.0")
    rx.b_2<BaseEntity<JSONObject>> getCustomerPersonalInfo();

    @e_2
    @k("e:1")
    @o("bps/getSidebarConfig/1.0")
    rx.b_2<BaseEntity<MenuData>> getSidebarConfig(@c_2("city") String city,
            @c_2("system") String system);

    @e_2
    @k("e:1")
    @o("pay-cashier/queryRechargeDoc/1.0")
    rx.b_2<BaseEntity<AmountDoc>> queryRechargeDoc(@d_2 Map<String, String> params);

    @e_2
    @k("e:1")
    @o("pay-cashier/queryRechargeActivity/1.0")
    rx.b_2<BaseEntity<String>> queryRechargeActivity(@d_2 Map<String, String> params);

    @e_2
    @k("e:1")
    @o("ump-activity/acquirePageConfigDynamicContainer/1.0")
    rx.b_2<BaseEntity<PageDynamicInfo>> acquirePageConfigDynamicContainer(
            @c_2("userNo") String userNo, @c_2("sceneType") String sceneType);

    /**
     * Only this path starts with "/". Retrofit then resolves it from the host root instead of the
     * base URL's path, which matters if the base URL has a path.
     */
    @e_2
    @k("e:1")
    @o("/bps/deleteCommonAddress/1.0")
    rx.b_2<BaseEntity<String>> deleteCommonAddress(@c_2("customerNo") String userNo,
            @c_2("type") String sceneType);

    /**
     * The Java names userNo and sceneType are sent as the form fields uid and type.
     */
    @e_2
    @k("e:1")
    @o("ump-uc/completeSubTask/1.0")
    rx.b_2<BaseEntity<Boolean>> completeSubTask(@c_2("uid") String userNo,
            @c_2("type") String sceneType);

    /**
     * The Java names userNo and sceneType are sent as customerNo and authType.
     */
    @e_2
    @k("e:1")
    @o("uic/cancelAuthorize/1.0")
    rx.b_2<BaseEntity<Void>> cancelAuthorize(@c_2("customerNo") String userNo,
            @c_2("authType") String sceneType);

    /**
     * The loadRechargeInfo result is a ChargeInfo, while rechargeOnline returns a plain String.
     */
    @e_2
    @k("e:1")
    @o("pay-cashier/loadRechargeInfo/1.0")
    rx.b_2<BaseEntity<ChargeInfo>> loadRechargeInfo(@d_2 Map<String, String> params);

    @e_2
    @k("e:1")
    @o("pay-cashier/rechargeOnline/1.0")
    rx.b_2<BaseEntity<String>> rechargeOnline(@d_2 Map<String, String> params);

}
