/*
 * Exposes the personal-info HTTP calls of one PersonalApi proxy as rx Observables wrapped in
 * BaseEntity. Most methods pass their arguments unchanged to a single api method and return its
 * Observable as is. updateUserInfo is the only one that reshapes input: it splits a mixed map into
 * text request bodies plus at most one image part.
 */
package cn.belvivo.personal;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.DTO.User;
import cn.belvivo.personal.dto.BindChannel;
import cn.belvivo.personal.dto.PersonInfoDto;
import cn.belvivo.personal.dto.PhotoInfo;
import cn.belvivo.personal.network.PersonalApi;
import cn.belvivo.personal.util.RequestBodies;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Description: 数据管理
 */
public class PersonInfoRepository {


    /**
     * Built once per repository from the RetrofitClient singleton against EnvHelper.getBaseCap(),
     * and shared by every method below.
     */
    private final PersonalApi api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), PersonalApi.class);

    public rx.Observable<BaseEntity<String>> sendCode(String smsCode, String phone) {
        return api.checkImgCode(smsCode, phone);
    }

    public rx.Observable<BaseEntity<String>> verifyCode(String smsCode, String phone, String checkCodeToken) {
        return api.checkPhone(smsCode, phone, checkCodeToken);
    }

    public rx.Observable<BaseEntity<String>> bindPhone(String phone, String smsCode) {
        return api.checkSmsCode(phone, smsCode);
    }

    public rx.Observable<BaseEntity<User>> updateUserInfo(Map<String, Object> params) {

        // Null or empty input yields null, not an Observable, so callers must be ready for null.
        if (params == null || params.size() == 0) {
            return null;
        }
        File photo = null;
        MultipartBody.Part photoPart = null;
        Map<String, RequestBody> paramsMap = new HashMap<>();
        // Each File value becomes the photo, and the last one iterated wins, in HashMap order.
        // Every other value is cast to String, so a non-String, non-File value throws
        // ClassCastException.
        for (Map.Entry<String, Object> paramsEntry : params.entrySet()) {
            String key = paramsEntry.getKey();
            if (paramsEntry.getValue() instanceof File) {
                photo = (File) paramsEntry.getValue();
            } else {
                paramsMap.put(key, RequestBodies.createTextBody((String) paramsEntry.getValue()));
            }
        }
        // For example, {"name":"A","photo":file} gives paramsMap {"name": text} and an image part
        // named "photo". The part name is always "photo", whatever the map key was. With no File,
        // photoPart stays null.
        if (photo != null) {
            photoPart = RequestBodies.createImagePart(photo, "photo");
        }
        return api.userInfoEdit(paramsMap, photoPart);
    }

    public rx.Observable<BaseEntity<String>> fetchTips() {
        return api.editPhone();
    }

    public rx.Observable<BaseEntity<List<BindChannel>>> getBindChannels() {
        return api.selectThirdAccountInfo();
    }

    public rx.Observable<BaseEntity<PersonInfoDto>> getPersonInfo() {
        return api.getCustomerPersonalInfo();
    }

    public rx.Observable<BaseEntity<String>> getCertificationStatus() {
        return api.getImgCode();
    }

    public rx.Observable<BaseEntity<String>> fetchContent(String infoContentKey) {
        return api.queryCustomerInfoContent(infoContentKey);
    }

    public rx.Observable<BaseEntity<String>> fetchByKey(String bindType) {
        return api.getSmsCode(bindType);
    }

    public rx.Observable<BaseEntity<List<PhotoInfo>>> getPhotoList() {
        return api.getAvatarList();
    }

    public rx.Observable<BaseEntity<String>> updateSetting(String bindType, String value) {
        return api.unbindThirdAccount(bindType, value);
    }
}
