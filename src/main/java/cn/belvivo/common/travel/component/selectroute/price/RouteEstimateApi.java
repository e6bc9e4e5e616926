package cn.belvivo.common.travel.component.selectroute.price;

import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.y.d_2;
import retrofit2.y.e_2;
import retrofit2.y.k;
import retrofit2.y.o;
import retrofit2.y.y;
import rx.b_2;

/**
 * Every call is a form-encoded POST whose full address is passed in as the header string, with
 * fields taken from the map.
 */
public interface RouteEstimateApi {

    @k("e:1")
    @o
    @e_2
    b_2<BaseEntity<TripServiceInfo>> queryTripService(@y String header,@d_2 Map<String, String> map);

    @k("e:1")
    @o
    @e_2
    b_2<BaseEntity<SelectPathEstimateResult>> querySelectPath(@y String header, @d_2 Map<String, String> map);

    @k("e:1")
    @o
    @e_2
    b_2<BaseEntity<String>> queryPriceText(@y String header, @d_2 Map<String, String> map);

    @k("e:1")
    @o
    @e_2
    b_2<BaseEntity<String>> queryRouteText(@y String header, @d_2 Map<String, String> map);

    @k("e:1")
    @o
    @e_2
    b_2<BaseEntity<String>> queryEstimateText(@y String header, @d_2 Map<String, String> map);
}
