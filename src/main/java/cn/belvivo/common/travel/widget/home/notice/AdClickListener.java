/*
 * Handles a tap on one rotating ad, opening its link through NoticeView.openAd now or, when a
 * login is needed first, later through PendingAdClick.
 */
package cn.belvivo.common.travel.widget.home.notice;

import android.text.TextUtils;
import android.view.View;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.AppLinkUtil2;

class AdClickListener implements View.OnClickListener {

    final NoticeView noticeView;
    final AdInfo info;
    final int index;

    AdClickListener(NoticeView noticeView, AdInfo info, int index) {
        this.noticeView = noticeView;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // An ad without a link does nothing on tap and raises no login prompt.
        if (TextUtils.isEmpty(info.getLinkUrl())) {
            return;
        }
        // deep links and app links open without a login check
        boolean deeplink = AppLinkUtil.isAppLink(info.getLinkUrl());
        boolean applink = AppLinkUtil2.canOpenWithoutLogin(info.getLinkUrl());
        Runnable pendingExecutor = new PendingAdClick(this);
        // The checks short-circuit, so checkLoginThen runs only when neither link check passes,
        // and only then does it post the login retry as a side effect.
        if (applink || deeplink || noticeView.checkLoginThen(pendingExecutor)) {
            noticeView.openAd(info, index);
        }
    }
}
