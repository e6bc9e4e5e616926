/*
 * Shares a ShareModel to a social channel. Without a file, share passes the title, URL, content
 * and image straight to ShareUtils. With a file, it reports the share source and appends source
 * and channel parameters to the URL. It then maps the numeric channel to a FlavourName kept in a
 * static field, and goes on only if the file exists. Channel 5 first shortens the URL through a
 * network call and shares from onFinish; other channels share at once. doShare picks a
 * mini-program, image or web-page body, and outcomes go to the caller's callback, with a toast for
 * some failures.
 */
package cn.belvivo.rideshare.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;

import cn.belvivo.common.DTO.ShareModel;
import cn.belvivo.common.DTO.ShortUrlDTO;
import cn.belvivo.common.DTO.User;
import cn.belvivo.common.api.CommonRepository;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.ShareUtils;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareHelper;
import com.belvivo.cccx_sharesdk.ShareListener;

import java.io.File;

public class MiniProgramShare {
    /**
     * Set by share and read by doShare, possibly after the asynchronous shortening call, so a
     * later share can change it in between. An unmapped channel code leaves the previous value, or
     * null if none was set.
     */
    private static FlavourName currentChannel;

    public interface ShareCallback {
        void onCancel(@Nullable FlavourName channelName);

        void onFailed(FlavourName channelName, int errorCode, String errorMsg);

        void onSuccess(FlavourName channelName);
    }

    /**
     * 微信小程序分享接口
     *
     * @param activity activity
     * @param model    分享的model
     * @param callback 回调
     */
    public static void share(Activity activity, ShareModel model, File file, ShareCallback callback) {
        if (model == null) {
            return;
        }

        if (file == null) {
            ShareUtils.share(activity, model.getShareTitle(), model.getShareUrl(), model.getShareContent(), model.getShareImg(), null);
            return;
        }

        int source = model.getSource();
        // The report goes out before the file-existence check, so it happens even when nothing is
        // shared.
        reportShareSource(source);
        String shareUrl = model.getShareUrl();
        // The tagged URL is written back into the model, so every body built later carries the
        // source and channel parameters.
        shareUrl = appendChannelParams(shareUrl, source, model.getShareChannel());
        model.setShareUrl(shareUrl);
        int shareChannel = model.getShareChannel();
        switch (shareChannel) {
        case 1:
            currentChannel = FlavourName.SINA;
            break;
        case 2:
            currentChannel = FlavourName.WX_SESSION;
            break;
        case 3:
            currentChannel = FlavourName.WX_MOMENT;
            break;
        case 5:
            currentChannel = FlavourName.SYSTEM;
            break;
        default:
            break;
        }

        // A file that does not exist ends the call silently, with no callback invoked.
        if (file.exists()) {
            prepareShare(activity, model, file, callback);
        }
    }

    private static void reportShareSource(int source) {
        // Source 0 means there is nothing to report, and without a logged-in user nothing is sent.
        // The request result is ignored.
        if (source == 0) {
            return;
        }

        User user = UserPrefs.getUser();

        if (user == null) {
            return;
        }

        new CommonRepository().marketShareCallback(user.getId(), AppSettings.getFallbackCityCode(), source).execute(rx.observers.Subscribers.from(new rx.Observer<Object>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { }
            @Override public void onNext(Object entity) { }
        }));
    }

    private static void prepareShare(Activity activity, ShareModel model, File logo, ShareCallback callback) {
        File finalLogo = null;
        // Normalizes a missing file to null so that doShare receives either an existing file or
        // null.
        if (logo == null || !logo.exists()) {
            finalLogo = null;
        } else {
            finalLogo = logo;
        }

        if (activity == null) {
            return;
        }

        int shareChannel = model.getShareChannel();
        if (shareChannel == 5) {
            User user = UserPrefs.getUser();
            // An empty user id is sent when nobody is logged in; the shortening request still goes
            // out.
            String userId = "";
            if (user != null) {
                userId = user.getId();
            }
            String shareUrl = model.getShareUrl();
            // A separate variable is needed because finalLogo is reassigned above, so it is not
            // effectively final and the anonymous class cannot capture it.
            File finalLogo1 = finalLogo;
            new CommonRepository().shortUrl(userId, shareUrl).subscribe(new ActivityBizSubscriber<ShortUrlDTO>(activity) {
                @Override
                protected void onCCSuccess(ShortUrlDTO shortUrlDTO) {
                    // A null result leaves the long URL in the model, and the share still runs
                    // from onFinish.
                    if (shortUrlDTO == null) {
                        return;
                    }

                    model.setShareUrl(shortUrlDTO.shortUrl);
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Sharing is started here rather than in onCCSuccess, so it runs after the
                    // shortening call finishes, not only when a result arrives.
                    doShare(activity, model, finalLogo1, callback);
                }
            });
        } else {
            doShare(activity, model, finalLogo, callback);
        }
    }

    private static void doShare(Activity activity, ShareModel model, File logo, ShareCallback callback) {
        if (activity == null) {
            return;
        }

        String miniId = model.getMiniProgramId();
        String miniPath = model.getMiniProgramPath();
        // WX_SESSION with both a mini-program id and path gets a mini-program body, SINA gets an
        // image body, and every other channel, including WX_SESSION without mini-program data,
        // gets a web-page body.
        ShareHelper.share(activity,
                currentChannel == FlavourName.WX_SESSION && !TextUtils.isEmpty(miniId) && !TextUtils.isEmpty(miniPath)
                        ? model.toWXMiniBody(currentChannel, logo)
                        : currentChannel == FlavourName.SINA
                                ? model.toImageBody(currentChannel, logo)
                                : model.toWebPageBody(currentChannel, logo),
                createShareListener(callback));
    }

    private static ShareListener createShareListener(ShareCallback shareCallback) {
        return new ShareListener() {
            @Override
            public void onCancel(@Nullable FlavourName flavourName) {
                if (shareCallback != null) {
                    shareCallback.onCancel(flavourName);
                }
            }

            @Override
            public void onFailed(FlavourName flavourName, int error, String msg) {
                if (shareCallback != null) {
                    shareCallback.onFailed(flavourName, error, msg);
                }

                // Error code 1 shows a not-installed toast: a WeChat message for the three WeChat
                // channels and a Weibo message for SINA. Other channels show no toast.
                if (error == 1) {
                    if (flavourName.equals(FlavourName.WX_FAVOURITE)) {
                        ToastUtil.showMessage("您还没有安装微信");
                    } else if (flavourName.equals(FlavourName.WX_MOMENT)) {
                        ToastUtil.showMessage("您还没有安装微信");
                    } else if (flavourName.equals(FlavourName.WX_SESSION)) {
                        ToastUtil.showMessage("您还没有安装微信");
                    } else if (flavourName.equals(FlavourName.SINA)) {
                        ToastUtil.showMessage("您还没有安装微博");
                    }
                }
            }

            @Override
            public void onSuccess(FlavourName flavourName) {
                if (shareCallback != null) {
                    shareCallback.onSuccess(flavourName);
                }
            }
        };
    }

    private static String appendChannelParams(String shareUrl, int source, int shareChannel) {
        // Empty input becomes "", which share then writes back into the model.
        if (TextUtils.isEmpty(shareUrl)) {
            return "";
        }

        String tag = "";
        int index = shareUrl.lastIndexOf("#");
        // Splits off the fragment so the parameters go into the query: "/p?x=1#top" with source 7
        // and channel 2 becomes "/p?x=1&source=7&channel=2#top". A '#' at position 0 is not split.
        if (index > 0) {
            tag = shareUrl.substring(index);
            shareUrl = shareUrl.substring(0, index);
        }

        if (shareUrl.contains("?")) {
            shareUrl += "&";
        } else {
            shareUrl += "?";
        }

        // %S upper-cases its argument, which does not change these digit strings.
        shareUrl += String.format("source=%S&channel=%S", source + "", shareChannel + "", "UTF-8");
        shareUrl += tag;

        return shareUrl;
    }
}
