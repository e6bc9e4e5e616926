/*
 * Reacts to share outcomes for RecommendDetailActivity by closing its bottom popup on success,
 * cancel and failure alike. Success shows a fixed success toast, failure shows the message passed
 * in by the share library, and cancel shows nothing.
 */
package cn.belvivo.cccx_go.pages.main.recommend.detail;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;

import com.belvivo.cccx_sharesdk.FlavourName;
import com.belvivo.cccx_sharesdk.ShareListener;

class RecommendDetailShareListener implements ShareListener {
    final RecommendDetailActivity activity;

    RecommendDetailShareListener(RecommendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlavourName flavourName) {
        ToastUtil.showMessage("分享成功");
        activity.dismissBottomPopup();
    }

    @Override
    public void onCancel(@Nullable FlavourName flavourName) {
        activity.dismissBottomPopup();
    }

    @Override
    public void onFailed(FlavourName flavourName, int code, String msg) {
        ToastUtil.showMessage(msg);
        activity.dismissBottomPopup();
    }
}
