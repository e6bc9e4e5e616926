/*
 * Adapts the Retrofit interface InnerApi for one host. The constructor creates the proxy once
 * through the shared RetrofitClient. Each method then passes a request path and form fields
 * through and wraps the returned Observable in an ApiCall.
 */
package belvivo.sdk.hotfix.manager.http;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

public class HttpModel {

    private InnerApi mApi;

    public HttpModel(String host) {
        mApi= RetrofitClient.getInstance().create(host, InnerApi.class);
    }


    /**
     * Form-posts the params to the given path and wraps the result so callers subscribe through
     * ApiCall.
     */
    public ApiCall<BaseEntity<PatchDTO>> getPatchInfo2(String path, Map<String, String> params){

        return ApiCall.from(mApi.getPatchInfo2(path, params));
    }

    /**
     * This is the same form post as getPatchInfo2, but its body is read as a SetupSuccDTO.
     */
    public ApiCall<BaseEntity<SetupSuccDTO>> setupSucss2(String path, Map<String, String> param) {

        return ApiCall.from(mApi.setUpSuccess2(path, param));

    }

}
