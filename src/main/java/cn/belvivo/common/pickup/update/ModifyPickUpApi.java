package cn.belvivo.common.pickup.update;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.y.k;
import retrofit2.y.o;

public interface ModifyPickUpApi {
    @retrofit2.y.e_2
    @k({"e:1"})
    @o("cp-order/modifyPickUp/1.0")
    rx.b_2<BaseEntity<String>> modifyPickUp(@retrofit2.y.d_2 Map<String, String> map);
}
