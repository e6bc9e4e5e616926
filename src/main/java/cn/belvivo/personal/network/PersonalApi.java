/*
 * A Retrofit service interface in which each method describes one POST endpoint, relative to the
 * base URL of the Retrofit instance that creates it. Each method returns an RxJava 1 Observable of
 * a BaseEntity wrapper, and no request is sent until that Observable is subscribed. Methods that
 * take fields are marked FormUrlEncoded and send each @Field as a form parameter. The others have
 * no form annotation, since Retrofit rejects a form-encoded method with no fields. Every method
 * except userInfoEdit adds the header e:1.
 */
package cn.belvivo.personal.network;

import cn.belvivo.common.DTO.User;
import cn.belvivo.personal.dto.BindChannel;
import cn.belvivo.personal.dto.PersonInfoDto;
import cn.belvivo.personal.dto.PhotoInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * userInfoEdit is the only multipart method. Each map entry becomes a part named by its key, and
 * the MultipartBody.Part is added as the caller built it, so text fields and a file travel in one
 * request.
 */
public interface PersonalApi {
    /**
     * 发送手机 修改验证码
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/getSMSCode/1.0")
    Observable<BaseEntity<String>> getSmsCode(@Field("newPhone") String newPhone);

    /**
     * 检测修改手机短信验证是否正确
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/checkSMSCode/1.0")
    Observable<BaseEntity<String>> checkSmsCode(@Field("newPhone") String newPhone, @Field("smsCode") String smsCode);

    /**
     * 检测手机是否已经被注册
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("uic/checkPhone/1.0")
    Observable<BaseEntity<String>> checkPhone(@Field("newPhone") String newPhone, @Field("cityCode") String cityCode, @Field("oldPhone") String oldPhone);

    /**
     * 修改绑定手机
     */
    @Headers("e:1")
    @POST("bps/editPhone/1.0")
    Observable<BaseEntity<String>> editPhone();

    /**
     * 获取图片验证码
     */
    @Headers("e:1")
    @POST("bps/getImgCode/1.0")
    Observable<BaseEntity<String>> getImgCode();

    /**
     * 校验图片验证码
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/checkImgCode/1.0")
    Observable<BaseEntity<String>> checkImgCode(@Field("newPhone") String newPhone, @Field("imgCode") String imgCode);

    /**
     * 获取三方登录信息
     */
    @Headers("e:1")
    @POST("uic/selectThirdAccountInfo/1.0")
    Observable<BaseEntity<List<BindChannel>>> selectThirdAccountInfo();

    /**
     * 用户信息解绑
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("uic/unbindThirdAccount/1.0")
    Observable<BaseEntity<String>> unbindThirdAccount(@Field("uid") String uid, @Field("platformType") String platformType);

    /**
     * 获取用户个人信息
     */
    @Headers("e:1")
    @POST("bps/getCustomerPersonalInfo/1.0")
    Observable<BaseEntity<PersonInfoDto>> getCustomerPersonalInfo();

    /**
     * Takes no parameters and returns a list of PhotoInfo, the item type PhotoChooseDialog shows.
     */
    @Headers("e:1")
    @POST("uic/getAvatarList/1.0")
    Observable<BaseEntity<List<PhotoInfo>>> getAvatarList();

    /**
     * 获取用户信息锁控通话文案
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/queryCustomerInfoContent/1.0")
    Observable<BaseEntity<String>> queryCustomerInfoContent(@Field("cityCode") String cityCode);

    /**
     * 编辑用户信息
     */
    @Multipart
    @POST("bps/userInfoEdit/1.0")
    Observable<BaseEntity<User>> userInfoEdit(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part part);

}
