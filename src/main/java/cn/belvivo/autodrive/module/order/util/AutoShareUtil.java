/*
 * Opens a share dialog offering one WX menu entry built from a ShareInfo. openShareDialog records
 * the info, skips the call when there is no activity or a dialog from this instance is still
 * showing, picks a mini-program entry or a plain link entry, and hands the one-item list to
 * showDialog.
 */
package cn.belvivo.autodrive.module.order.util;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.handler.interf.ToolBoxListener;

import cn.belvivo.common.dialog.ShareMenuDialog;
import cn.belvivo.common.travel.model.ShareInfo;

import com.belvivo.cccx_sharesdk.ShareManager;

import java.util.ArrayList;

public class AutoShareUtil {
    private ShareInfo mShareInfo;
    private String skinName;
    private ShareMenuDialog mShareDialog;

    /**
     * Of the listener callbacks only onOtherCancel acts, calling notifyStart on the ShareManager
     * singleton.
     */
    private void showDialog(Activity activity, ArrayList<ToolBoxMenu> toolBoxList) {
        mShareDialog = new ShareMenuDialog(activity, toolBoxList, new ToolBoxListener() {
            @Override
            public void onToolBoxMenuClick(int title, ToolBoxMenu item) {

            }

            @Override
            public void onOtherCancel(int fromType, String itemName) {
                ShareManager.getInstance().notifyStart();
            }

            @Override
            public void onShow() {

            }
        });
        mShareDialog.show();
    }

    public void openShareDialog(Activity activity, ShareInfo info) {
        // Stored before the guards, so even a skipped call replaces the previous info.
        mShareInfo = info;
        if (activity == null) {
            return;
        }
        // One instance shows at most one dialog at a time.
        if (mShareDialog != null && mShareDialog.isShowing()) {
            return;
        }
        ToolBoxMenu menu;
        ArrayList<ToolBoxMenu> toolBoxList = new ArrayList<>();
        // 是否有小程序id，若有则分享小程序，否则分享链接
        if (!TextUtils.isEmpty(info.getMiniProgramId()) && !TextUtils.isEmpty(info.getMiniProgramPath()) && !TextUtils.isEmpty(info.getMiniProgramType())) {

            // Chosen only when id, path and type are all non-empty; the type string is converted
            // with NumberUtil.toInt.
            menu = ToolBoxMenu.createWXMiniProgramMenu(info.getTitle(), info.getImageUrl(), info.getDesc(), info.getLink(), info.getMiniProgramId(), info.getMiniProgramPath(), NumberUtil.toInt(info.getMiniProgramType()), null, null);

        } else {

            menu = ToolBoxMenu.createWXMenu(info.getTitle(), info.getImageUrl(), info.getDesc(), info.getLink(), null, null);

        }
        toolBoxList.add(menu);
        showDialog(activity, toolBoxList);
    }

    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
