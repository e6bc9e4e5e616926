/*
 * Launches a share from a web page toolbox request and tracks its outcome. The public share maps
 * the request's channel to a share flavour held in a static field, adds source and channel query
 * parameters to the share URL, then either shares at once or first downloads a thumbnail into the
 * external cache dir behind a static loading dialog. The private share reads that static flavour
 * to pick which SharedBody to build. It hands the body to ShareHelper with a listener that reports
 * success, failure or cancel as tracking events and shows a not-installed toast for failure code
 * 1.
 */
package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareHelper;
import com.belvivo.cccx_sharesdk.ShareListener;
import com.belvivo.cccx_sharesdk.sharedbody.SharedBody;
import com.belvivo.rxretrofit.download.DownloadCallback;
import com.belvivo.rxretrofit.download.DownloadUtil;

import java.io.File;
import java.util.HashMap;

/**
 * @Description: 唤起分享
 */
public class HandlerShareUtils {
    public static final String TAG = "HandlerShareUtils";
    /**
     * Channel codes as carried in ToolBoxFuncInfo.getChannel(). Only 1, 2, 3 and 10 map to a
     * flavour in share; every other value leaves the flavour null.
     */
    public static final int CHANNEL_SHARE_WEIBO = 1;
    public static final int CHANNEL_SHARE_FRIENDS = 2;
    public static final int CHANNEL_SHARE_MOMENTS = 3;
    public static final int CHANNEL_COPY_LINK = 7;
    public static final int CHANNEL_OPEN_BROWSER = 8;
    public static final int CHANNEL_PAGE_REFRESH = 9;
    public static final int CHANNEL_SHARE_MORE = 10;
    public static final int CHANNEL_FACE2FACE = 11;
    public static final int CHANNEL_PIC_SHARE = 12;
    public static final int CHANNEL_SAVE2PHOTO = 13;
    public static final int CHANNEL_COPY_COMMAND = 14;
    /**
     * Loading dialog shown while a thumbnail downloads. It is shared across calls, so a share
     * started while it is non-null shows no new dialog; the download's onFinish clears it.
     */
    private static Dialog dialog;
    //临时存放用这个字段去判断系统分享，因为应用内的渠道号和分享时候的flavourname有一定的差异
    private static FlavourName tempFlavourName;

    /**
     * 添加参数
     */
    public static String addPhoneAndChannelAndSource(String url, String source, int channel) {
        // A null or empty url yields an empty string, not null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String behind = "";
        // Only a '#' after the first character is split off, so the fragment can be put back after
        // the new parameters; a '#' at index 0 stays in place.
        int index = url.lastIndexOf("#");
        if (index > 0) {
            behind = url.substring(index);
            url = url.substring(0, index);
        }
        // Starts a query with '?', or extends an existing one with '&'.
        if (!url.contains("?")) {
            url += "?";
        } else {
            url += "&";
        }
        url = url + String.format("source=%S&channel=%S", source, channel + "", "UTF-8");
        url += behind;
        return url;
    }

    /**
     * Builds the listener for one share. Each callback reports to TrackUtil2 with the flavour name
     * and the request serialized as JSON, or "null". Any exception while building the event is
     * printed and dropped, so it never reaches the share SDK.
     */
    private static ShareListener getShareListener(final Activity activity, final ToolBoxFuncInfo toolBoxFuncInfo) {
        return new ShareListener() {
            @Override
            public void onSuccess(FlavourName shareType) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", shareType.name());
                    map.put("param2", toolBoxFuncInfo == null ? "null" : JSON.toJSONString(toolBoxFuncInfo));
                    TrackUtil2.trackEvent("F801002", null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(FlavourName shareType, int errorCode, String errorMsg) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", shareType.name());
                    map.put("param2", "" + errorCode);
                    map.put("param3", errorMsg);
                    map.put("param4", toolBoxFuncInfo == null ? "null" : JSON.toJSONString(toolBoxFuncInfo));
                    TrackUtil2.trackEvent("F801000", null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Error code 1 with one of the three WX flavours or SINA shows a not-installed
                // toast; other codes or flavours only produce the tracking event. ToastUtil is
                // tried first, and a plain Toast on the activity is used if it throws.
                if (errorCode == 1 && shareType != null) {
                    if (shareType.equals(FlavourName.WX_FAVOURITE)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.WX_MOMENT)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.WX_SESSION)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微信");
                        } catch (Exception e) {
                            Toast.makeText(activity, "您还没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                    } else if (shareType.equals(FlavourName.SINA)) {
                        try {
                            ToastUtil.showMessage("您还没有安装微博");
                        } catch (Exception e) {
                            Toast.makeText(activity, "您还没有安装微博", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onCancel(@Nullable FlavourName shareType) {
                try {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("param1", shareType.name());
                    map.put("param2", toolBoxFuncInfo == null ? "null" : JSON.toJSONString(toolBoxFuncInfo));
                    TrackUtil2.trackEvent("F801001", null, map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * The channel mapping below must run before processShare, because the private share reads
     * tempFlavourName rather than taking the flavour as an argument; the field holds the value
     * from the most recent call.
     */
    public static void share(final Activity activity, final ToolBoxFuncInfo info) {
        try {
            Logger2.info(TAG, "start to share::data:" + JSON.toJSONString(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logging comes before the null check, so a null request is still logged and then ignored.
        if (info == null) {
            return;
        }
        switch (info.getChannel()) {
            case CHANNEL_SHARE_WEIBO:
                tempFlavourName = FlavourName.SINA;
                break;
            case CHANNEL_SHARE_FRIENDS:
                tempFlavourName = FlavourName.WX_SESSION;
                break;
            case CHANNEL_SHARE_MOMENTS:
                tempFlavourName = FlavourName.WX_MOMENT;
                break;
            case CHANNEL_SHARE_MORE:
                tempFlavourName = FlavourName.SYSTEM;
                break;
            default:
                tempFlavourName = null;
                break;
        }


        // Content type 1 leaves the URL unchanged. For other types, both URL and source must be
        // present for the parameters to be added. The URL is rewritten on the passed-in info
        // object itself.
        if (info.getShareContentType() != 1 && !TextUtils.isEmpty(info.getShareUrl()) && !TextUtils.isEmpty(info.getSource())) {
            //分享的url加上来源和渠道字段
            info.setShareUrl(addPhoneAndChannelAndSource(info.getShareUrl(), info.getSource(), info.getChannel()));
        }

        //判断是否有缩图
        String thumbImageUrl = info.getShareImg();
        // For friend shares of a mini program, the mini program image replaces the share image as
        // the thumbnail, but only when both its id and its image are set.
        if (tempFlavourName == FlavourName.WX_SESSION && !TextUtils.isEmpty(info.getMiniProgramId()) && !TextUtils.isEmpty(info.getMiniProgramImg())) {
            thumbImageUrl = info.getMiniProgramImg();
        }
        // With no thumbnail the share proceeds synchronously, with no file and no dialog.
        if (TextUtils.isEmpty(thumbImageUrl)) {
            processShare(activity, info, null);
        } else {

            if (dialog == null) {
                dialog = DialogUtil.makeLoadingDialog(activity);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }

            // Both outcomes continue the share; a failed download just passes no file.
            DownloadUtil.download(activity.getExternalCacheDir(), thumbImageUrl, new DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    processShare(activity, info, file);
                }

                @Override
                public void onFailed(int code, String msg) {
                    processShare(activity, info, null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Dismissing on a finished or destroyed activity would fail, so the dialog is
                    // not dismissed then; the static reference is cleared either way.
                    if (null != dialog) {
                        if (!(activity.isFinishing() || activity.isDestroyed())) {
                            dialog.dismiss();
                        }
                        dialog = null;
                    }
                }
            });
        }
    }

    /**
     * Drops the share when the activity is null; image may be null and is passed on unchanged.
     */
    private static void processShare(Activity activity, final ToolBoxFuncInfo info, File image) {
        if (image == null) {
            image = null;
        }

        if (activity == null) {
            return;
        }
        share(activity, info, image);
    }


    private static void share(Activity activity, ToolBoxFuncInfo info, File file) {
        if (activity == null) {
            return;
        }

        SharedBody sharedBody;
        String miniProgramId = info.getMiniProgramId();
        // Branch order matters. A mini program id wins over everything for friend shares. SINA
        // with content type 0 builds an image body with the flag true, and SYSTEM builds a system
        // web page body. After that, content type 0 gives a web page body and any other type gives
        // an image body with the flag false. With a null flavour, only the last two branches can
        // apply.
        if (tempFlavourName == FlavourName.WX_SESSION && !TextUtils.isEmpty(miniProgramId)) {
            sharedBody = info.toWXMiniBody(tempFlavourName, file);
        } else if (tempFlavourName == FlavourName.SINA && info.getShareContentType() == 0) {
            sharedBody = info.toImageBody(tempFlavourName, file, true);
        } else if (tempFlavourName == FlavourName.SMS) {
            sharedBody = info.toSMSWebPageBody(tempFlavourName);
        } else if (tempFlavourName == FlavourName.SYSTEM) {
            sharedBody = info.toSystemWebPageBody(tempFlavourName);
        } else if (info.getShareContentType() == 0) {
            sharedBody = info.toWebPageBody(tempFlavourName, file);
        } else {
            sharedBody = info.toImageBody(tempFlavourName, file, false);
        }
        // tempFlavourName is null for an unmapped channel.
        Logger2.info(TAG, "finally to share sdk:::shareType：" + (tempFlavourName == null ? "null" : tempFlavourName.name()));
        // A new listener is made for each share, bound to this activity and request for tracking
        // and toasts.
        ShareHelper.share(activity, sharedBody, getShareListener(activity, info));
    }

}
