package belvivo.sdk.dynamic.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import retrofit2.y.d_2;
import retrofit2.y.e_2;
import retrofit2.y.f_2;
import retrofit2.y.i;
import retrofit2.y.o;
import retrofit2.y.s;
import retrofit2.y.u;

import rx.b_2;
import rx.j.b.a_2;
import rx.schedulers.Schedulers;

public class DynamicApi {

    /**
     * Caches one service per site id for the base URL. ArrayMap is not thread-safe, and reads here
     * happen outside the lock.
     */
    private static Map<Integer,ApiService> serviceCache = new ArrayMap<Integer, ApiService>();

    private static ApiService defaultService;

    private interface ApiService {
        @f_2("{path}")
        @SuppressLint("RetrofitGetDetector")
        b_2<BaseEntity<String>> get(@s("path") String path, @u Map<String, String> query);

        /**
         * The "e" header is "1" when encrypted and "0" otherwise. The path is sent as it is,
         * without encoding.
         */
        @e_2
        @o("{path}")
        b_2<BaseEntity<String>> post(@i("e") String e, @s(value = "path", encoded = true) String path, @d_2 Map<String, String> field);

    }

    private static String baseUrl;


    /**
     * Subscribes on the io scheduler and delivers results through the a_2.b() scheduler.
     */
    public static <T> ApiCall<T> schedule(b_2<T> call) {
        return new ApiCall<>(call
                .S(Schedulers.io())
                .d0(Schedulers.io())
                .C(a_2.b()));
    }

    /**
     * Any method other than exactly "GET" is sent as a form POST.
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

    private static ApiService getService(String apiHost, int siteId){
        // Only site ids 1 to 89 get a site-specific client. Any other id, including 0, uses the
        // default client.
        if(siteId > 0 && siteId < 90){
            // A host that is set and differs from baseUrl gets a fresh service on every call and
            // is never cached.
            if(!TextUtils.isEmpty(apiHost) && !TextUtils.equals(apiHost, baseUrl)){
                return RetrofitClient.getInstance().forSite(siteId).create(apiHost, ApiService.class);
            }else{
                ApiService service = serviceCache.get(siteId);
                if(service == null){
                    // There is no second null check inside the lock, so two threads can each build
                    // a service and the last one stored wins.
                    synchronized (DynamicApi.class){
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
