/*
 * Singleton that caches yaw-reminder dialogs per business line and hands them to the UI callback
 * of whichever tab is showing. Dialogs enter the cache, keyed by biz, through onDialogsReceived or
 * through TCP messages handled by onMessage, while switchTab and refresh ask YawRequests for fresh
 * data. notifyDialogs collects the cached dialogs for the current tab's business lines and, if
 * that tab registered with addCallback, dispatches an event and then delivers them. dismissDialog
 * confirms the reply and drops the cached entry so it is not delivered again.
 */
package belvivo.sdk.yaw.core;

import android.util.SparseArray;

import belvivo.sdk.netty.NettyClient;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.yaw.api.YawRequests;
import belvivo.sdk.yaw.callback.DialogCallback;
import belvivo.sdk.yaw.bean.UXYawDialogDTO;
import belvivo.sdk.yaw.util.JsonUtil;
import belvivo.sdk.yaw.util.YawHelper;
import belvivo.sdk.yaw.en.UXYawBizeLine;
import belvivo.sdk.yaw.en.UXYawEnvent;
import belvivo.sdk.yaw.en.UXYawTab;

import java.util.ArrayList;
import java.util.HashMap;

public class YawManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile YawManager instance;
    /**
     * Lazily created in getHolder and read by YawHelper.dispatchEvent on every event.
     */
    private static YawListenerHolder holder;
    /**
     * Created once at class load; getConfig always returns this same object.
     */
    private static final YawConfig config = new YawConfig();
    //已请求过网络的业务线tab
    private ArrayList<UXYawTab> tabs;
    //当前打开的业务线tab
    private UXYawTab currentTab;
    //保存各个业务线对应的弹窗数据
    private SparseArray<UXYawDialogDTO> dialogs;
    //各个UI界面的回调,实现对应UI界面弹窗,<tab,DialogCallback>
    private SparseArray<DialogCallback> callbacks;

    //根据当前显示的tab，通知UI弹窗
    private void notifyDialogs() {
        // Without a current tab there is no business-line set to match, so nothing is shown.
        if (currentTab == null) {
            return;
        }

        //根据当前业务线，获取缓存的弹窗数据
        ArrayList<UXYawDialogDTO> mDialogs = null;
        // Lines are checked in fixed order, e.g. TAB_SPECIAL checks SPECIAL (1) then ZHONG_YUE
        // (13); each line yields at most one dialog because the cache holds one entry per biz.
        for (UXYawBizeLine line : getBizLines()) {
            UXYawDialogDTO dto = dialogs.get(line.value());
            if (dto != null) {
                // The list is created lazily so that null later means nothing matched and no event
                // or callback fires.
                if (mDialogs == null) {
                    mDialogs = new ArrayList<>();
                }
                mDialogs.add(dto);
            }
        }

        //需要弹窗的业务线，回调到对应的UI界面
        if (mDialogs != null) {
            // If the current tab never registered a callback, the cached dialogs stay in place and
            // nothing is dispatched.
            DialogCallback callback = callbacks.get(currentTab.value());
            if (callback != null) {
                for (UXYawDialogDTO dto : mDialogs) {
                    YawHelper.logInfo("业务线需要弹窗  OrderNo:  " + dto.getOrderNo() + "  Biz:  " + dto.getBiz());
                }
                HashMap<String, String> map = new HashMap<>(1);
                // Event extras describe only the first dialog, e.g. the SPECIAL one when both
                // SPECIAL and ZHONG_YUE are cached.
                map.put("biz", String.valueOf(mDialogs.get(0).getBiz()));
                map.put("orderNo", String.valueOf(mDialogs.get(0).getOrderNo()));
                map.put("msgId", String.valueOf(mDialogs.get(0).getMsgId()));
                YawHelper.dispatchEvent(UXYawEnvent.PASSAGE_SHOW_YAW, map);
                // Dialogs are not removed here; they stay cached until dismissDialog or refresh,
                // so returning to the tab while connected delivers them again.
                callback.onDialogs(mDialogs);
            }
        }

    }

    public static YawConfig getConfig() {
        return config;
    }

    public static YawListenerHolder getHolder() {
        if (holder == null) {
            synchronized (YawManager.class) {
                if (holder == null) {
                    holder = new YawListenerHolder();
                }
            }
        }
        return holder;
    }

    //获取当前的tab对应的业务线
    private ArrayList<UXYawBizeLine> getBizLines() {
        ArrayList<UXYawBizeLine> lines = new ArrayList<>();
        // Needed because a switch on a null enum throws NullPointerException; TAB_BUSINESS,
        // TAB_TAXI and OTHERS also yield an empty list.
        if (currentTab == null) {
            return lines;
        }
        switch (currentTab) {
            case TAB_SPECIAL:
                lines.add(UXYawBizeLine.SPECIAL);
                lines.add(UXYawBizeLine.ZHONG_YUE);
                break;
            case TAB_LIFT:
                lines.add(UXYawBizeLine.LIFT);
                break;
            case TAB_BUSINESS:
                break;
            case TAB_TAXI:
                break;
        }
        return lines;
    }

    public static YawManager getInstance() {
        if (instance == null) {
            synchronized (YawManager.class) {
                if (instance == null) {
                    // The manager is fully initialised in a local before being written to the
                    // volatile field, so other threads never see its collections as null.
                    YawManager manager = new YawManager();
                    manager.tabs = new ArrayList<>();
                    manager.dialogs = new SparseArray<>();
                    manager.callbacks = new SparseArray<>();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    //判断biz是否属于当前tab对应的业务线
    private boolean isBizInTab(int biz) {
        // Example: on TAB_LIFT only biz 16 matches; with no tab or OTHERS this returns false for
        // every biz.
        ArrayList<UXYawBizeLine> bizs = getBizLines();
        for (UXYawBizeLine line : bizs) {
            if (biz == line.value()) {
                return true;
            }
        }
        return false;

    }

    /**
     * 注册UI界面的弹窗回调
     *
     * @param tab      业务线界面
     * @param callback dialog回调
     */
    public void addCallback(UXYawTab tab, DialogCallback callback) {
        // Keyed by tab value, so registering again for the same tab replaces the earlier callback.
        callbacks.put(tab.value(), callback);
        YawHelper.logInfo("添加业务线监听:    " + tab.value());
    }

    /**
     * 切换业务线Tab
     *
     * @param yawTab 要切入的业务线tab
     */
    public void switchTab(UXYawTab yawTab) {
        // currentTab is set even for OTHERS, so later pushes match no business line.
        currentTab = yawTab;
        if (yawTab == UXYawTab.OTHERS) {
            return;
        }
        // While the Netty connection is up the cached dialogs are shown directly; when it is down
        // the cache may have missed TCP reminders, so the server is asked again.
        if (tabs.contains(yawTab)) {
            if (NettyClient.getInstance().isConnected()) {
                YawHelper.logInfo("切入业务线Tab，不请求网络  " + yawTab.value());

                notifyDialogs();
            } else {
                YawHelper.logInfo("切入业务线Tab，netty中断，请求网络  " + yawTab.value());
                YawRequests.requestYawDialog(yawTab, getBizLines());
            }
        } else {
            YawHelper.logInfo("切入业务线Tab，请求网络 " + yawTab.value());
            // Recorded before the request so later switches to this tab take the cache path;
            // forgetTab undoes this.
            tabs.add(yawTab);
            YawRequests.requestYawDialog(yawTab, getBizLines());
        }
    }

    public void exitTab(UXYawTab yawTab) {
        YawHelper.logInfo("切入业务线Tab  " + yawTab.value());
        // Only leaving the current tab resets it; exiting any other tab changes nothing.
        if (currentTab == yawTab) {
            switchTab(UXYawTab.OTHERS);
        }
    }

    /**
     * 去查看，或者取消，或者dialog自动消失的时候，都需要调用该方法
     *
     * @param dto 偏航弹窗的实体
     */
    public void dismissDialog(UXYawDialogDTO dto) {
        if (dto == null) {
            return;
        }
        // The reply is confirmed before the cached copy for its biz is dropped, so notifyDialogs
        // will not deliver it again.
        YawRequests.confirmYawReply(dto);
        dialogs.remove(dto.getBiz());
    }

    public void onMessage(Msg msg) {
        try {
            //tcp偏航提醒
            if (Math.abs(msg.getCmd()) == 1091) {
                YawHelper.logInfo("接收到tcp偏航提醒：   " + msg.getContent());
                // If the content cannot be parsed or yields null, the exception that follows is
                // caught below and only logged.
                UXYawDialogDTO dto = JsonUtil.parseObject(msg.getContent(), UXYawDialogDTO.class);
                // Cached even when its biz is outside the current tab, so it appears later when a
                // matching tab is entered while connected.
                dialogs.put(dto.getBiz(), dto);
                HashMap<String, String> map = new HashMap<>();
                map.put("biz", String.valueOf(dto.getBiz()));
                map.put("OrderNo", String.valueOf(dto.getOrderNo()));
                map.put("msgId", String.valueOf(dto.getMsgId()));
                YawHelper.dispatchEvent(UXYawEnvent.PASSAGE_RECIEVE_TCP, map);
                // Example: biz 13 on TAB_SPECIAL is delivered at once; biz 16 on that tab is only
                // cached.
                if (isBizInTab(dto.getBiz())) {
                    ArrayList<UXYawDialogDTO> mDialogs = new ArrayList<>();
                    mDialogs.add(dto);
                    onDialogsReceived(currentTab, mDialogs);
                }
            }
        } catch (Throwable throwable) {
            YawHelper.logInfo("tcp偏航提醒处理失败：   " + throwable);
        }
    }

    /**
     * 移除业务线的已请求记录，下次切入时重新请求网络
     *
     * @param yawTab 业务线tab
     */
    public void forgetTab(UXYawTab yawTab) {
        // The dialog cache is untouched; only the next switchTab for this tab sends a new request.
        tabs.remove(yawTab);
    }

    /**
     * 移除注册信息
     *
     * @param tab yawTab
     */
    public void removeCallback(UXYawTab tab) {
        YawHelper.logInfo("移除业务线监听:    " + tab.value());
        callbacks.remove(tab.value());
    }

    /**
     * 偏航弹窗数据回调
     *
     * @param tab        业务线tab
     * @param yawDialogs 弹窗数据
     */
    public void onDialogsReceived(UXYawTab tab, ArrayList<UXYawDialogDTO> yawDialogs) {
        for (UXYawDialogDTO dto : yawDialogs) {
            // Every dialog is cached by biz first, even for a tab that is no longer current,
            // replacing any older entry for that biz.
            dialogs.put(dto.getBiz(), dto);
        }
        // Results for a tab that is no longer shown are kept but not displayed.
        if (tab != currentTab) {
            return;
        }
        notifyDialogs();
    }

    //重新升起弹窗
    public void refresh() {
        if (currentTab == null) {
            return;
        }
        // All cached dialogs and request records are dropped and only the current tab is marked as
        // requested, so other tabs request again when entered.
        dialogs.clear();

        tabs.clear();
        tabs.add(currentTab);

        YawRequests.requestYawDialog(currentTab, getBizLines());
    }


}
