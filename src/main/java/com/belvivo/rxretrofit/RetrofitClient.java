/*
 * Builds one OkHttpClient from a Builder and hands out Retrofit service proxies on it, cached per
 * base URL and interface. The shared instance comes from init or, if init was never called, from a
 * lazily built default. newInstance and the setRetryCount, withTimeout and forSite methods make
 * further clients that copy the OkHttp settings, each with its own empty cache. A static TimeSync
 * offset turns device time into server time for every client.
 */
package com.belvivo.rxretrofit;

import android.content.Context;

import com.belvivo.rxretrofit.converter.FastJsonConverterFactory;
import com.belvivo.rxretrofit.interceptor.SignParamsInterceptor;
import com.belvivo.rxretrofit.tracking.TrackingEventListener;
import com.belvivo.rxretrofit.ui.DialogCreator;
import com.belvivo.rxretrofit.ui.ToastCallback;
import com.belvivo.rxretrofit.util.SignUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * 网络库入口：由Builder配置拦截器、超时、转换器、提示方式，init后通过getInstance()按baseUrl创建Retrofit接口
 */
public class RetrofitClient {
    /**
     * 调试模式：业务回调中的异常直接抛出
     */
    public static boolean debug = false;

    /**
     * One static offset shared by every client and every Builder, so a value written through any
     * getTimeSync() moves currentServerTime() for all of them.
     */
    private static final TimeSync TIME_SYNC = new TimeSync();
    private static volatile RetrofitClient instance;

    private final Builder builder;
    private final OkHttpClient okHttpClient;
    private final Map<String, Object> services = new HashMap<>();

    private RetrofitClient(Builder builder, OkHttpClient client) {
        this.builder = builder;
        this.okHttpClient = client;
    }

    private RetrofitClient(Builder builder) {
        this(builder, builder.buildClient());
    }

    public static void init(Builder builder) {
        // debug is copied only here; getInstance() and newInstance() leave it as it was.
        debug = builder.debuggable;
        // Replaces any earlier instance outright; services already made keep using the old
        // client's OkHttpClient.
        instance = new RetrofitClient(builder);
    }

    /**
     * 未init时使用默认配置
     */
    public static RetrofitClient getInstance() {
        // Double-checked locking on a volatile field: once the instance is set, the fast path
        // skips the lock, and the second check inside the lock stops two threads from each
        // building a default client.
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient(new Builder());
                }
            }
        }
        return instance;
    }

    public static RetrofitClient getDefault() {
        return getInstance();
    }

    public static RetrofitClient newInstance(Builder builder) {
        // A separate client with its own service cache; it is not stored as the shared instance.
        return new RetrofitClient(builder);
    }

    /**
     * 服务器时间 = 本地时间 + 校时偏移
     */
    public static long currentServerTime() {
        // For example, a device time of 1,000,000 ms with an offset of -1,500 gives 998,500; the
        // offset stays 0 until something writes it.
        return System.currentTimeMillis() + TIME_SYNC.timeOffset;
    }

    public <T> T createService(String baseUrl, Class<T> service) {
        // The cache key joins base URL and interface name: base B and interface pkg.Api give
        // B|pkg.Api, so the same interface under two base URLs yields two proxies.
        String key = baseUrl + "|" + service.getName();
        // The lock covers both lookup and creation, so concurrent first calls for one key build a
        // single proxy.
        synchronized (services) {
            Object cached = services.get(key);
            if (cached != null) {
                return service.cast(cached);
            }
            // Retrofit rejects a baseUrl whose path does not end in '/', and that exception leaves
            // nothing cached. The converter factory is read at this point, so a later change on
            // the Builder affects only keys not yet cached.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(builder.converterFactory != null ? builder.converterFactory : FastJsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            T api = retrofit.create(service);
            services.put(key, api);
            return api;
        }
    }

    public <T> T create(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    public <T> T createApi(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    public <T> T getHttpInterface(String baseUrl, Class<T> service) {
        return createService(baseUrl, service);
    }

    /**
     * 同配置的新客户端，网络异常时最多重试count次
     */
    public RetrofitClient setRetryCount(final int count) {
        // newBuilder keeps the existing settings and interceptors and shares the connection pool
        // and dispatcher; this retry interceptor is appended after them.
        OkHttpClient client = okHttpClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        IOException last = null;
                        // Tries count + 1 times, so count 2 gives three attempts and count 0 gives
                        // one. Only IOException is retried; an HTTP error status comes back as a
                        // Response and returns at once.
                        for (int i = 0; i <= count; i++) {
                            try {
                                return chain.proceed(chain.request());
                            } catch (IOException e) {
                                last = e;
                            }
                        }
                        throw last;
                    }
                })
                .build();
        // The new client starts with an empty service cache, so services must be created on it.
        return new RetrofitClient(builder, client);
    }

    /**
     * 同配置的新客户端，超时改为seconds秒
     */
    public RetrofitClient withTimeout(int seconds) {
        // Seconds here, while Builder.setTimeout takes milliseconds: the default 10000 ms is 10 s,
        // and withTimeout(30) sets all three timeouts to 30 s.
        OkHttpClient client = okHttpClient.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build();
        return new RetrofitClient(builder, client);
    }

    public RetrofitClient timeout(int seconds) {
        return withTimeout(seconds);
    }

    /**
     * 指定站点的客户端：同配置，请求头siteId标明站点
     */
    public RetrofitClient forSite(final int siteId) {
        OkHttpClient client = okHttpClient.newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any siteId already on the request instead of adding a
                        // second one.
                        return chain.proceed(chain.request().newBuilder()
                                .header("siteId", String.valueOf(siteId))
                                .build());
                    }
                })
                .build();
        return new RetrofitClient(builder, client);
    }

    public Builder getBuilder() {
        return builder;
    }

    public Builder getConfig() {
        return builder;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 与服务器的时间偏移（毫秒），由校时接口写入
     */
    public static class TimeSync {
        public volatile long timeOffset;
    }

    public static class Builder {
        private long timeout = 10000;
        private Context context;
        /**
         * Interceptors are added to the client in this order; addInterceptor drops null ones.
         */
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Converter.Factory converterFactory;
        private ToastCallback toastCallback;
        private DialogCreator dialogCreator;
        private boolean debuggable;

        /**
         * @param timeout 毫秒
         */
        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setContext(Context context) {
            // Stores the application context so the long-lived Builder does not hold an Activity.
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            if (interceptor != null) {
                interceptors.add(interceptor);
            }
            return this;
        }

        public Builder setConverterFactory(Converter.Factory factory) {
            this.converterFactory = factory;
            return this;
        }

        public Builder setToastCallback(ToastCallback toastCallback) {
            this.toastCallback = toastCallback;
            return this;
        }

        public Builder setDialogCreator(DialogCreator dialogCreator) {
            this.dialogCreator = dialogCreator;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public ToastCallback getToastCallback() {
            return toastCallback;
        }

        public DialogCreator getDialogCreator() {
            return dialogCreator;
        }

        public TimeSync getTimeSync() {
            return TIME_SYNC;
        }

        /**
         * 签名凭证取自签名拦截器，登录态变化时直接改写其中的token
         */
        public SignUtils.SignConfig getSignConfig() {
            // Returns the config of the first SignParamsInterceptor added, or null when none was
            // added.
            for (Interceptor interceptor : interceptors) {
                if (interceptor instanceof SignParamsInterceptor) {
                    return ((SignParamsInterceptor) interceptor).getConfig();
                }
            }
            return null;
        }

        OkHttpClient buildClient() {
            // Values are copied into the OkHttpClient, so Builder changes after this call do not
            // reach a client already built.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                    .eventListener(new TrackingEventListener());
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }
            return clientBuilder.build();
        }
    }
}
