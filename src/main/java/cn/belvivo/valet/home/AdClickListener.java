/*
 * Click handler for the home top ad. It records a click event, then opens the link through the
 * fragment's router. It opens at once when the link is an app link or can open without login;
 * otherwise it opens only after login.
 */
package cn.belvivo.valet.home;

import android.view.View;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;

import java.util.HashMap;

class AdClickListener implements View.OnClickListener {
    final String linkUrl;
    final HashMap trackParams;
    final AdInfo info;
    final HomeFragment fragment;

    AdClickListener(HomeFragment fragment, HashMap trackParams, String linkUrl, AdInfo info) {
        this.fragment = fragment;
        this.trackParams = trackParams;
        this.linkUrl = linkUrl;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        belvivo.sdk.track.TrackUtil2.trackClick("G010086", null, this.trackParams);
        boolean isTargetAppLink = AppLinkUtil.isAppLink(this.linkUrl);
        boolean isHybridUrl = AppLinkUtil2.canOpenWithoutLogin(this.linkUrl);
        AdOpenTask doAfterLogin = new AdOpenTask(this);
        // When logged out, runAfterLogin returns false and hands AdOpenTask over as the on-hide
        // action of the retry event, so the link opens later instead of now.
        if (isTargetAppLink || isHybridUrl) {
            this.fragment.openUrl(this.linkUrl);
        } else if (this.fragment.runAfterLogin(doAfterLogin)) {
            this.fragment.openUrl(this.linkUrl);
        }
    }
}
