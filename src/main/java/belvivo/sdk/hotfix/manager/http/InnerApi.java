package belvivo.sdk.hotfix.manager.http;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.b_2;

interface InnerApi {

    @FormUrlEncoded
    @POST
    b_2<BaseEntity<PatchDTO>> getPatchInfo2(@Url String path, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    b_2<BaseEntity<SetupSuccDTO>> setUpSuccess2(@Url String path, @FieldMap Map<String, String> param);
}
