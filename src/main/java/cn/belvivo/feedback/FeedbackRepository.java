/*
 * Builds the feedback requests. It creates a FeedbackApi on the base host at construction, passes
 * the question request straight through, and attaches a JSON snapshot of device and app details to
 * each submission. Photos go through a second FeedbackApi on the resource host. Every method
 * returns the Observable unsubscribed, so callers decide threading and lifetime.
 */
package cn.belvivo.feedback;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;

import cn.belvivo.feedback.Dto.AppInfo;
import cn.belvivo.feedback.file.ImagePartFactory;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.io.File;

import okhttp3.MultipartBody;

import rx.Observable;

public class FeedbackRepository {

    private final FeedbackApi api;

    public FeedbackRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FeedbackApi.class);
    }

    public Observable<BaseEntity<String>> fetchQuestions() {
        return api.getQuestions();
    }

    public Observable<BaseEntity<String>> submitFeedback(String content,
                                           String question,
                                           String imgs) {
        // The device snapshot is read fresh on every submission rather than cached, so each
        // request carries current values such as the app version.
        String appInfoJson = JSON.toJSONString(new AppInfo(
                DeviceUtil.getDeviceId(),
                DeviceUtil.getAndroidId(),
                "android",
                MobileInfoUtils.getMobileModel(),
                MobileInfoUtils.getMobileBrand(),
                MobileInfoUtils.getOSVersion(), VersionUtils.getVersionName(CommonUtil.getContext()),
                DeviceUtil.getRandomId(),
                DeviceUtil.getIMEI()));
        return api.submitFeedback(content, appInfoJson, question, imgs);
    }

    public Observable<BaseEntity<String>> submitWithPhotos(String token,
                                                             File photo1,
                                                             File photo2,
                                                             File photo3) {
        // A new service is created on each call because the upload path must resolve against the
        // resource host, not the base host used by api.
        FeedbackApi imageApi = RetrofitClient.getInstance().createService(EnvHelper.getResourceHost(), FeedbackApi.class);
        // A null file yields a null part, which Retrofit leaves out of the multipart body, so one
        // or two photos can be sent.
        MultipartBody.Part part1 = photo1 != null ? ImagePartFactory.createImagePart(photo1, "photo1") : null;
        MultipartBody.Part part2 = photo2 != null ? ImagePartFactory.createImagePart(photo2, "photo2") : null;
        MultipartBody.Part part3 = photo3 != null ? ImagePartFactory.createImagePart(photo3, "photo3") : null;
        return imageApi.uploadImages(token, part1, part2, part3);
    }
}
