/*
 * Declares the three HTTP calls of the feedback flow: loading the question list, posting a
 * feedback form, and uploading up to three photos as multipart parts. The repository creates the
 * first two against one host and the upload against another, so the relative paths resolve against
 * different base URLs.
 */
package cn.belvivo.feedback;

import android.annotation.SuppressLint;

import com.belvivo.rxretrofit.BaseEntity;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit service for the feedback screens; every call returns an unsubscribed Observable, so nothing is
 * sent until the caller subscribes.
 */
public interface FeedbackApi {

    /**
     * All four values are sent as form fields; appInfo carries a JSON string and imgs is passed
     * through unchanged from the caller.
     */
    @Headers(value = {"e:1"})
    @FormUrlEncoded
    @POST("bps/feedback/2.0")
    Observable<BaseEntity<String>> submitFeedback(@Field("content") String content,
                                                @Field("appInfo") String appInfo,
                                                @Field("question") String question,
                                                @Field("imgs") String imgs);

    @Headers(value = {"e:1"})
    @POST("bps/getFeedbackQuestions/1.0")
    Observable<BaseEntity<String>> getQuestions();

    @SuppressLint("CapEncryptDetector")
    @Multipart
    @POST("3/upload")
    Observable<BaseEntity<String>> uploadImages(@Header("token") String token,
                                                  @Part MultipartBody.Part photo1,
                                                  @Part MultipartBody.Part photo2,
                                                  @Part MultipartBody.Part photo3);

}
