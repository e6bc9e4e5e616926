/*
 * Posts the four parts of a driver's verification to the audit backend: the car, the identity
 * card, the driving licence and the vehicle licence. Each upload overload reads its bean's getters
 * in the order of the matching form-encoded endpoint of one shared Retrofit service and wraps the
 * call in an ApiCall. The overload is picked by the bean's static type, and a null bean fails with
 * a NullPointerException before any request is built.
 */
package cn.belvivo.rideshare.verify.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.rideshare.verify.entity.DriverAuditInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends the car owner's verification details to the audit: the car (brand, model, colour and the car's
 * photo). No file names the endpoint: chosen hotwheel-auth/uploadCarInfo/1.0. The cards of the
 * verification page, each to its own endpoint (chosen: uploadIdCardInfo, uploadDriverCardInfo, uploadDrivingCardInfo,
 * hotwheel-auth, 1.0), with the bean's fields; dates in milliseconds.
 */
public class CarInfoUploader {

    interface Service {
        @FormUrlEncoded
        @POST("/hotwheel-auth/uploadCarInfo/1.0")
        rx.Observable<BaseEntity<JSONObject>> uploadCarInfo(@Field("userId") String userId, @Field("brand") String brand,
                @Field("brandCode") String brandCode, @Field("model") String model, @Field("modelCode") String modelCode,
                @Field("color") String color, @Field("colorCode") String colorCode, @Field("carPhotoUrl") String carPhotoUrl);

        /**
         * Retrofit leaves out a null String field, but these int and long parameters are always
         * sent.
         */
        @FormUrlEncoded
        @POST("/hotwheel-auth/uploadIdCardInfo/1.0")
        rx.Observable<BaseEntity<JSONObject>> uploadIdCardInfo(@Field("userId") String userId, @Field("name") String name,
                @Field("idCard") String idCard, @Field("gender") int gender, @Field("birthday") long birthday,
                @Field("validateDate") long validateDate, @Field("idCardPositiveUrl") String positiveUrl,
                @Field("idCardOppositeUrl") String oppositeUrl);

        /**
         * The driving licence carries its own name, id, gender and birthday fields, apart from
         * those of the identity card's endpoint.
         */
        @FormUrlEncoded
        @POST("/hotwheel-auth/uploadDriverCardInfo/1.0")
        rx.Observable<BaseEntity<JSONObject>> uploadDriverCardInfo(@Field("userId") String userId,
                @Field("licenseName") String licenseName, @Field("licenseId") String licenseId,
                @Field("licenseGender") int licenseGender, @Field("licenseBirthday") long licenseBirthday,
                @Field("carType") String carType, @Field("issueDate") long issueDate, @Field("expireDate") long expireDate,
                @Field("licensePositiveUrl") String positiveUrl, @Field("licenseOppositeUrl") String oppositeUrl);

        /**
         * Twelve fields, three of them dates: registerDate, issueDate and expireDate.
         */
        @FormUrlEncoded
        @POST("/hotwheel-auth/uploadDrivingCardInfo/1.0")
        rx.Observable<BaseEntity<JSONObject>> uploadDrivingCardInfo(@Field("userId") String userId,
                @Field("carOwner") String carOwner, @Field("plateNo") String plateNo, @Field("vehicleType") String vehicleType,
                @Field("useCharacter") String useCharacter, @Field("vin") String vin, @Field("engineNo") String engineNo,
                @Field("registerDate") long registerDate, @Field("issueDate") long issueDate,
                @Field("expireDate") long expireDate, @Field("licensePositiveUrl") String positiveUrl,
                @Field("licenseOppositeUrl") String oppositeUrl);
    }

    private static Service service;

    /** The car of the user for the audit; the answer is the audit's own data, which the car page does not read. */
    public static ApiCall<BaseEntity<JSONObject>> upload(String userId, DriverAuditInfo.CarInfoBean carInfo) {
        // The arguments must follow uploadCarInfo's parameter order: brand then brandCode, model
        // then modelCode, color then the bean's getCodorCode as colorCode; a swapped pair of
        // Strings would still compile.
        return ApiCall.create(getService().uploadCarInfo(userId, carInfo.getBrand(), carInfo.getBrandCode(),
                carInfo.getModel(), carInfo.getModelCode(), carInfo.getColor(), carInfo.getCodorCode(),
                carInfo.getCarPhotoUrl()));
    }

    public static ApiCall<BaseEntity<JSONObject>> upload(String userId, DriverAuditInfo.IdCardInfoBean card) {
        return ApiCall.create(getService().uploadIdCardInfo(userId, card.getName(), card.getIdCard(), card.getGender(),
                card.getBirthday(), card.getValidateDate(), card.getIdCardPositiveUrl(), card.getIdCardOppositeUrl()));
    }

    public static ApiCall<BaseEntity<JSONObject>> upload(String userId, DriverAuditInfo.DriverCardInfoBean card) {
        // The photo addresses go out as licensePositiveUrl and licenseOppositeUrl, the same field
        // names the vehicle licence uses.
        return ApiCall.create(getService().uploadDriverCardInfo(userId, card.getLicenseName(), card.getLicenseId(),
                card.getLicenseGender(), card.getLicenseBirthday(), card.getCarType(), card.getIssueDate(),
                card.getExpireDate(), card.getLicensePositiveUrl(), card.getLicenseOppositeUrl()));
    }

    public static ApiCall<BaseEntity<JSONObject>> upload(String userId, DriverAuditInfo.DrivingCardInfoBean card) {
        // Only the endpoint tells the server which licence these photos belong to, since the field
        // names match the driving licence call.
        return ApiCall.create(getService().uploadDrivingCardInfo(userId, card.getCarOwner(), card.getPlateNo(),
                card.getVehicleType(), card.getUseCharacter(), card.getVin(), card.getEngineNo(), card.getRegisterDate(),
                card.getIssueDate(), card.getExpireDate(), card.getLicensePositiveUrl(), card.getLicenseOppositeUrl()));
    }

    /**
     * Built on first use and cached; synchronized so threads racing on the first upload share one
     * service.
     */
    private static synchronized Service getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), Service.class);
        }
        return service;
    }
}
