/*
 * Retrofit declaration of a GET to bps/shortUrl/2.0 that sends a URL as the url query parameter
 * and emits a BaseEntity-wrapped ShortUrlDTO as an Observable.
 */
package belvivo.sdk.webview.handler.api;

import android.annotation.SuppressLint;

import cn.belvivo.common.DTO.ShortUrlDTO;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface HandlerAPI {
    @SuppressLint("RetrofitGetDetector")
    @GET("bps/shortUrl/2.0")
    Observable<BaseEntity<ShortUrlDTO>> getShortUrl(@Query("url") String query);
}
