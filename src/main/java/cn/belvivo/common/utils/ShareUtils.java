/*
 * Fills one ToolBoxFuncInfo with the share's title, link, text, image and mini-program fields,
 * then shows SharePanel. Only a tap on a mapped item sets the channel on that same object and
 * hands it to HandlerShareUtils.share, so the content is fixed before the panel opens. The shorter
 * overload shares a plain link, with no mini-program, source or activity id.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.utils.HandlerShareUtils;

/**
 * 分享：打开分享面板，用户选中渠道后把分享内容交给分享 SDK（见 HandlerShareUtils）。
 */
public class ShareUtils {
    private static final String TAG = "ShareUtils";

    /**
     * 分享链接（不带小程序）
     */
    public static void share(Activity activity, String title, String url, String content, String imgUrl,
                             String otherInfo) {
        // Passing 0 as the source means no source is set on the info, because only a source above
        // 0 is copied.
        share(activity, title, url, content, imgUrl, otherInfo, null, null, 0, 0, null, null);
    }

    /**
     * 分享链接（可带微信小程序）
     *
     * @param otherInfo  附加信息，原样记入日志
     * @param source     来源服务号，大于 0 时与渠道一起加到分享链接上
     * @param activityId 活动 id
     * @param cityCode   当前定位城市，原样记入日志
     */
    public static void share(final Activity activity, String title, String url, String content, String imgUrl,
                             String otherInfo, String miniProgramId, String miniProgramPath, int miniProgramType,
                             int source, String activityId, String cityCode) {
        // A finishing activity can't host the panel, so the share is dropped without notice.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final ToolBoxFuncInfo info = new ToolBoxFuncInfo();
        info.setShareTitle(title);
        info.setShareUrl(url);
        info.setLink(url);
        info.setShareContent(content);
        info.setShareImg(imgUrl);
        info.setMiniProgramId(miniProgramId);
        info.setMiniProgramPath(miniProgramPath);
        info.setMiniProgramType(miniProgramType);
        // A source of 0 or below leaves the info's source unset; a source of 12 is set as the
        // string "12".
        if (source > 0) {
            info.setSource(String.valueOf(source));
        }
        info.setActivityId(activityId);
        // otherInfo and cityCode go only to this log line, which is written when either of them is
        // non-empty.
        if (!TextUtils.isEmpty(otherInfo) || !TextUtils.isEmpty(cityCode)) {
            Logger2.info(TAG, "share otherInfo:" + otherInfo + " cityCode:" + cityCode);
        }
        SharePanel.showSharePanel(activity, new SharePanel.SharePanelListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onItemClick(int itemType) {
                // item: 2 wechat, 3 moment, 1 sina, 5 other (see SharePanel)
                int channel;
                switch (itemType) {
                    case 1:
                        channel = HandlerShareUtils.CHANNEL_SHARE_WEIBO;
                        break;
                    case 2:
                        channel = HandlerShareUtils.CHANNEL_SHARE_FRIENDS;
                        break;
                    case 3:
                        channel = HandlerShareUtils.CHANNEL_SHARE_MOMENTS;
                        break;
                    case 5:
                        channel = HandlerShareUtils.CHANNEL_SHARE_MORE;
                        break;
                    // Any other item type, for example 4, returns without sharing and leaves the
                    // info's channel unset.
                    default:
                        return;
                }
                info.setChannel(channel);
                HandlerShareUtils.share(activity, info);
            }
        });
    }
}
