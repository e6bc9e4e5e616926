/*
 * Supplies Retrofit implementations of ImAPI. server() builds the real service once against
 * BasicInfoManager's HTTP URL and caches it. mockServer builds a separate client with its own
 * interceptor, timeout and toast handler, and caches the first service it creates.
 */
package com.belvivo.im.imui;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.websocket.BasicInfoManager;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.option.FlagOption;
import com.belvivo.rxretrofit.toast.ToastHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ImServer {
    private static ImAPI mServerInstance;
    protected static Object mAPIMock;

    public static ImAPI server() {

        // The HTTP URL is read only on this first call; a later change in BasicInfoManager does
        // not reach the cached service.
        if (mServerInstance == null) {
            mServerInstance = RetrofitClient.getDefault().createService(BasicInfoManager.getInstance().getHttpUrl(), ImAPI.class);
        }


        return mServerInstance;
    }

    public static ImAPI mockServer() {
        return mockServer(ImAPI.class);
    }

    protected static <T> T mockServer(Class<T> interfaze) {
        return mockServer("https://mock.example/", interfaze);
    }

    protected static <T> T mockServer(String baseUrl, Class<T> interfaze) {
        // The first call fixes baseUrl and interfaze for the cached mock. Later calls get that
        // same object cast to T, so callers must always ask for the same interface.
        if (mAPIMock == null) {
            synchronized (ImServer.class) {
                if (mAPIMock == null) {
                    mAPIMock = RetrofitClient.newInstance(makeNewBuilder(CommonUtil.getContext())).createService(baseUrl, interfaze);
                }
            }
        }
        return (T) mAPIMock;
    }

    /**
     * The mock client is built from a fresh builder rather than the default client, with a timeout
     * of 10000, and it shows toasts through ImToast.
     */
    private static RetrofitClient.Builder makeNewBuilder(Context context) {
        return new RetrofitClient.Builder()
                .setTimeout(10000)
                .setContext(context)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // rewrite the request onto the mock path of the same host
                        String url = request.a().c() + "://" + request.a().i()
                                + "/mock/1339" + request.a().l();
                        return chain.proceed(request.f().a(url).d());
                    }
                })
                .setDebuggable(false)
                .addOption(new FlagOption(true))
                .setToastHandler(new ToastHandler() {
                    @Override
                    public void showToast(String s) {
                        ImToast.showToast(s);
                    }
                });
    }
}
