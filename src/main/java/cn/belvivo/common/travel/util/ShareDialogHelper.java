/*
 * Builds share menus from an order's ShareInfo, shows them in a ShareMenuDialog2 and tracks which
 * share way the user picks. Only one dialog is shown at a time: a call while the previous one is
 * still showing is ignored. The stored ShareInfo and skin name are read when the user acts in the
 * dialog, so they feed every tracking event.
 */
package cn.belvivo.common.travel.util;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.NumberUtil;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.handler.bean.ToolBoxMenu;
import belvivo.sdk.webview.handler.interf.ToolBoxListener;

import cn.belvivo.common.dialog.ShareMenuDialog2;
import cn.belvivo.common.travel.model.EntranceShareInfo;
import cn.belvivo.common.travel.model.ShareInfo;

import com.belvivo.cccx_sharesdk.ShareManager;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareDialogHelper {
    private ShareInfo shareInfo;
    private String skinName;
    private ShareMenuDialog2 shareDialog;

    /**
     * Returns an empty map when no ShareInfo was stored, so the event then carries only the share
     * way.
     */
    private HashMap buildTrackMap() {
        HashMap map = new HashMap();
        if (shareInfo != null) {
            map.put("order", shareInfo.getOrderNo());
            map.put("order_type", shareInfo.getOrderType());
            map.put("order_status", shareInfo.getOrderStatus());
            map.put("skinName", skinName);
        }

        return map;
    }

    /**
     * Adds the chosen way to the order fields and sends one tracking event.
     */
    private void trackShareWay(String way) {
        HashMap map = buildTrackMap();
        map.put("Shareway", way);
        TrackUtil2.trackEventWithMap("F040072", null, map);
    }

    /**
     * 显示分享弹窗
     *
     * @param activity         Activity
     * @param isMiniProgramDialog 是否为分享小程序弹框
     * @param shareMiniProgramInfo 需要分享的小程序信息
     * @param menus                分享menu
     */
    private void showToolBoxDialog(Activity activity, boolean isMiniProgramDialog,
                                   EntranceShareInfo shareMiniProgramInfo,
                                   ArrayList<ToolBoxMenu> menus) {
        // Callbacks read shareInfo and skinName at click time, not when the dialog is built.
        shareDialog = new ShareMenuDialog2(activity, isMiniProgramDialog,shareMiniProgramInfo,menus, new ToolBoxListener() {
            @Override
            public void onOtherCancel(int shareMedia, String shareType) {
                // A cancel is tracked as way "0" and also notifies ShareManager.
                trackShareWay("0");
                ShareManager.getInstance().notifyStart();
            }

            @Override
            public void onToolBoxMenuClick(int shareMedia, ToolBoxMenu menu) {
                // Media codes 1, 2 and 3 are tracked under the same code, 10 as "5"; any other
                // code is not tracked.
                switch (shareMedia) {
                    case 1:
                        trackShareWay("1");
                        break;
                    case 2:
                        trackShareWay("2");
                        break;
                    case 3:
                        trackShareWay("3");
                        break;
                    case 10:
                        trackShareWay("5");
                        break;
                }
            }

            @Override
            public void onShow() {
            }
        });

        shareDialog.show();
    }

    /**
     * 显示分享弹窗
     *
     * @param activity  Activity
     * @param shareInfo 需要分享的链接信息
     */
    public void showShareDialog(Activity activity, ShareInfo shareInfo) {
        // Stored before the null and showing checks, so an already open dialog then tracks this
        // ShareInfo.
        this.shareInfo = shareInfo;
        if (activity == null) {
            return;
        }

        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        ArrayList<ToolBoxMenu> menus = new ArrayList<>();
        ArrayList<ToolBoxMenu> moreMenus = new ArrayList<>();
        // A mini program entry needs a car call in progress and non-empty id, path and type;
        // otherwise the plain link menu is used. The type string becomes an int through
        // NumberUtil.toInt.
        if (shareInfo.isCallCar() && !TextUtils.isEmpty(shareInfo.getMiniProgramId()) && !TextUtils.isEmpty(shareInfo.getMiniProgramPath()) && !TextUtils.isEmpty(shareInfo.getMiniProgramType())) {
            ToolBoxMenu routerMenu = ToolBoxMenu.createWXMiniProgramMenu(shareInfo.getTitle(), shareInfo.getImageUrl(), shareInfo.getDesc(), shareInfo.getLink(), shareInfo.getMiniProgramId(), shareInfo.getMiniProgramPath(), NumberUtil.toInt(shareInfo.getMiniProgramType()), null, null);
            menus.add(routerMenu);
        } else {
            ToolBoxMenu routerMenu = ToolBoxMenu.createWXMenu(shareInfo.getTitle(), shareInfo.getImageUrl(), shareInfo.getDesc(), shareInfo.getLink(), null, null);
            menus.add(routerMenu);
        }
        // 呼叫中，不显示朋友圈、微博分享
        if (!shareInfo.isCallCar()) {
            ToolBoxMenu routerMenu2 = ToolBoxMenu.createWXZoneMenu(shareInfo.getTitle(), shareInfo.getImageUrl(), shareInfo.getDesc(), shareInfo.getLink(), null, null);
            ToolBoxMenu routerMenu3 = ToolBoxMenu.createWeiboMenu(shareInfo.getTitle(), shareInfo.getImageUrl(), shareInfo.getDesc(), shareInfo.getLink(), null, null);
            ToolBoxMenu routerMenu4 = ToolBoxMenu.createShareMoreMenu(shareInfo.getOtherInfo());
            menus.add(routerMenu2);
            menus.add(routerMenu3);
            moreMenus.add(routerMenu4);
        }
        // Passes false and no mini program info, so this opens the ordinary share dialog.
        showToolBoxDialog(activity, false, null,menus);
    }

    /**
     * 显示分享弹窗
     *
     * @param activity  Activity
     * @param shareInfo 需要分享的链接信息
     * @param shareMiniProgramInfo 需要分享的小程序信息
     */
    public void showMiniProgramShare(Activity activity, ShareInfo shareInfo, EntranceShareInfo shareMiniProgramInfo) {
        if (activity == null) {
            return;
        }

        if (shareDialog != null && shareDialog.isShowing()) {
            return;
        }

        // Unlike showShareDialog, shareInfo is stored only after both checks pass.
        this.shareInfo = shareInfo;
        ArrayList<ToolBoxMenu> menus = new ArrayList<>();
        // Id and path come from the entrance info, but the program type comes from shareInfo.
        ToolBoxMenu routerMenu = ToolBoxMenu.createWXMiniProgramMenu(shareInfo.getTitle(), shareInfo.getImageUrl(), shareInfo.getDesc(), shareInfo.getLink(), shareMiniProgramInfo.getMiniProgramId(), shareMiniProgramInfo.getMiniProgramPath(), NumberUtil.toInt(shareInfo.getMiniProgramType()), null, null);
        menus.add(routerMenu);
        showToolBoxDialog(activity, true, shareMiniProgramInfo,menus);
    }

    /**
     * Read at click time when the tracking map is built.
     */
    public void setSkinName(String skinName) {
        this.skinName = skinName;
    }
}
