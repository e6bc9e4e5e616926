/*
 * Sends dynamic-module HTTP calls through one Retrofit interface whose path the caller supplies.
 * request chooses GET with query parameters or a form-encoded POST whose e header is 1 for
 * encrypted and 0 otherwise. It gets an ApiService from getService and wraps the observable with
 * schedule. getService reuses cached services bound to baseUrl, per site id for ids 1 to 89 and a
 * single default service otherwise, and builds a fresh service for any other host. setBaseUrl must
 * run before the first cached service is created, because cached services keep the base URL they
 * were built with.
 */
package belvivo.sdk.dynamic.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DynamicApi {

    /**
     * Keyed by site id; holds only services bound to baseUrl.
     */
    private static Map<Integer,ApiService> serviceCache = new ArrayMap<Integer, ApiService>();

    private static ApiService defaultService;

    private interface ApiService {
        @GET("{path}")
        @SuppressLint("RetrofitGetDetector")
        Observable<BaseEntity<String>> get(@Path("path") String path, @QueryMap Map<String, String> query);

        /**
         * The POST path is marked as already encoded, so Retrofit inserts it without further
         * encoding.
         */
        @FormUrlEncoded
        @POST("{path}")
        Observable<BaseEntity<String>> post(@Header("e") String e, @Path(value = "path", encoded = true) String path, @FieldMap Map<String, String> field);

    }

    private static String baseUrl;


    /**
     * Subscribes on the io scheduler and delivers results on the main thread.
     */
    public static <T> ApiCall<T> schedule(Observable<T> call) {
        return new ApiCall<>(call
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    /**
     * Anything other than exactly GET, including null or lowercase get, is sent as a POST.
     */
    public static ApiCall<BaseEntity<String>> request(String apiHost, String method, boolean encrypted, String path, Map<String, String> params, int siteId) {
        if (TextUtils.equals(method, "GET")) {
            return schedule(getService(apiHost, siteId).get(path, params));
        } else {
            return schedule(getService(apiHost, siteId).post(encrypted ? "1" : "0", path, params));
        }

    }

    public static void setBaseUrl(String baseUrl) {
        DynamicApi.baseUrl = baseUrl;
    }

    /**
     * Example: siteId 5 with apiHost equal to baseUrl returns the cached service for 5. siteId 0
     * or 90 goes to the default branch. A non-empty apiHost that differs from baseUrl gets a new
     * service on every call, and that service is never cached.
     */
    private static ApiService getService(String apiHost, int siteId){
        if(siteId > 0 && siteId < 90){
            if(!TextUtils.isEmpty(apiHost) && !TextUtils.equals(apiHost, baseUrl)){
                return RetrofitClient.getInstance().forSite(siteId).create(apiHost, ApiService.class);
            }else{
                ApiService service = serviceCache.get(siteId);
                if(service == null){
                    synchronized (DynamicApi.class){
                        // The first use for a site builds its service under the class lock and
                        // stores it for later calls.
                        service = RetrofitClient.getInstance().forSite(siteId).create(baseUrl, ApiService.class);
                        serviceCache.put(siteId,service);
                    }
                }
                return service;
            }
        }else {
            if(!TextUtils.isEmpty(apiHost) && !TextUtils.equals(apiHost, baseUrl)){
                return RetrofitClient.getInstance().create(apiHost, ApiService.class);
            }else{
                if(defaultService == null){
                    synchronized (DynamicApi.class) {
                        // The second null check inside the lock keeps concurrent first callers
                        // from each building a default service.
                        if(defaultService == null){
                            defaultService = RetrofitClient.getInstance().create(baseUrl, ApiService.class);
                        }
                    }
                }
                return defaultService;
            }
        }
    }
}
