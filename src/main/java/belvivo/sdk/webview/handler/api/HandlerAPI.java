package belvivo.sdk.webview.handler.api;

import android.annotation.SuppressLint;

import belvivo.sdk.webview.handler.bean.ShortUrlDTO;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.y.GET;
import retrofit2.y.Query;

import rx.b_2;

/**
 * Retrofit service for the short-link endpoint. The long URL goes in the "url" query parameter and
 * the result comes back wrapped in BaseEntity.
 */
public interface HandlerAPI {
    @SuppressLint("RetrofitGetDetector")
    @GET("bps/shortUrl/2.0")
    b_2<BaseEntity<ShortUrlDTO>> getShortUrl(@Query("url") String query);
}
