package cn.belvivo.rideshare.f.b;

import cn.belvivo.rideshare.verify.entity.DriverAuditStatus;
import cn.belvivo.rideshare.verify.entity.ModifyUsualRouteAddressEntity;
import cn.belvivo.rideshare.verify.entity.UsualRoutesAddressEntity;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import retrofit2.y.c_2;
import retrofit2.y.e_2;
import retrofit2.y.o;

public interface RideShareApi {

    /**
     * Each call is a form-encoded POST; the names in the parameter annotations are the field names
     * the server reads.
     */
    @e_2
    @o("/hotwheel-route/commonRoutesMini/1.0")
    rx.b_2<BaseEntity<List<UsualRoutesAddressEntity>>> getCommonRoutes(@c_2("uid") String driverId, @c_2("role") int role);

    @e_2
    @o("/hotwheel-auth/getAuditStatus/2.0")
    rx.b_2<BaseEntity<DriverAuditStatus>> getAuditStatus(@c_2("userId") String userId, @c_2("updateType") int updateType, @c_2("cityCode") String cityCode);

    @e_2
    @o("/hotwheel-route/addCommonRouteMini/1.0")
    rx.b_2<BaseEntity<ModifyUsualRouteAddressEntity>> addCommonRoute(@c_2("uid") String driverId, @c_2("identifySource") int role, @c_2("commonRouteListJson") String routes);

    @e_2
    @o("/hotwheel-route/updateCommonRouteMini/1.0")
    rx.b_2<BaseEntity<ModifyUsualRouteAddressEntity>> updateCommonRoute(@c_2("uid") String driverId, @c_2("identifySource") int role, @c_2("commonRouteListJson") String routes);
}
