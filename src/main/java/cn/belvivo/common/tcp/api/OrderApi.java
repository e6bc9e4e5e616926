package cn.belvivo.common.tcp.api;

import cn.belvivo.common.travel.model.UnFinishOrderList;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.y.k;
import retrofit2.y.o;

/**
 * Retrofit service for order queries; each call returns an observable wrapping BaseEntity.
 */
public interface OrderApi {

    @k("e:1")
    @o("bps/queryOrderUnfinished/2.0")
    rx.b_2<BaseEntity<UnFinishOrderList>> queryUnfinishedOrders();

    /**
     * Form-encoded request; map entries become form fields.
     */
    @retrofit2.y.e_2
    @k("e:1")
    @o("bps/commonMsgBarDynamic/1.0")
    rx.b_2<BaseEntity<String>> queryMsgBarDynamic(@retrofit2.y.d_2 Map<String, Object> map);

}
