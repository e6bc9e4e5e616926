/*
 * Retrofit endpoint that fetches an absolute URL; @Streaming lets the body be read as a stream
 * instead of being buffered whole.
 */
package com.belvivo.rxretrofit.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadApi {
    @Streaming
    @GET
    rx.Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
