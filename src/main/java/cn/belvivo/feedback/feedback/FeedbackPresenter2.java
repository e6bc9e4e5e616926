/*
 * Submits feedback in one or two network steps. With no picture files, the text goes out straight
 * away with an empty image list. Otherwise the pictures are uploaded first, and only if that
 * succeeds does the text follow with the returned urls joined by commas. A failure at either step
 * reports false to the page after the base subscriber's own handling; only a successful final send
 * reports true.
 */
package cn.belvivo.feedback.feedback;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.feedback.FeedbackRepository;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;

import java.io.File;

/**
 * Sends the feedback: pictures, when there are any, are uploaded first (multipart, with the
 * user's token) and their urls go with the text as "imgs"; the page hears the result.
 */
public class FeedbackPresenter2 extends FeedbackPresenter {

    private final FeedbackFragment fragment;
    private final FeedbackRepository repository;

    public FeedbackPresenter2(FeedbackFragment fragment) {
        this.fragment = fragment;
        this.repository = new FeedbackRepository();
    }

    @Override
    public void start() {
    }

    @Override
    void submit(final String content, final String questionCode, File file1, File file2, File file3) {
        // The files may each be null independently; a single non-null file is enough to take the
        // upload path.
        if (file1 == null && file2 == null && file3 == null) {
            sendFeedback(content, questionCode, "");
            return;
        }
        // Without a logged-in user the token is empty, and the upload is still attempted.
        String token = UserPrefs.getUser() != null ? UserPrefs.getUser().getToken() : "";
        ApiCall.from(repository.submitWithPhotos(token, file1, file2, file3))
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        // The send runs inside the upload's success callback, so the text is never
                        // sent after a failed upload.
                        sendFeedback(content, questionCode, imageUrlsOf(data));
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        fragment.showSubmitResult(false);
                    }
                });
    }

    private void sendFeedback(String content, String questionCode, String imgs) {
        ApiCall.from(repository.submitFeedback(content, questionCode, imgs))
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        fragment.showSubmitResult(true);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        fragment.showSubmitResult(false);
                    }
                });
    }

    /** The uploaded pictures' urls, comma-separated, from the upload's answer (a list or {"urls":[...]}). */
    private static String imageUrlsOf(String data) {
        // A null or empty upload answer yields "", so the feedback still goes out, without images.
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        Object parsed = JSON.parse(data);
        // A bare JSON list such as ["a","b"] gives "a,b", {"urls":["a"]} gives "a", and any other
        // JSON shape gives "".
        JSONArray urls = parsed instanceof JSONArray ? (JSONArray) parsed
                : parsed instanceof JSONObject ? ((JSONObject) parsed).getJSONArray("urls") : null;
        if (urls == null) {
            return "";
        }
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < urls.size(); i++) {
            // The comma is added only between entries, so a single url has no trailing comma.
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(urls.getString(i));
        }
        return joined.toString();
    }
}
