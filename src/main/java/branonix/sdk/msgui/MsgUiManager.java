/*
 * Queues messages of three type codes ("1" for IM, "2" for marketing, "3" for vip, by the views
 * they map to) and shows them one at a time at the top of the screen. It uses a toast-like window,
 * or a PopupWindow on the top activity when overlay permission is missing on API 23 and above. The
 * add methods filter each message and sort it into the shared static queue. showMsg then moves the
 * head into the view for its type and posts fixedTimeRunnable. When that timer fires, it either
 * rolls the next same-type message into the open view or closes the view and opens the next one.
 * EventBus events from the views cancel or repost that timer and fan out to registered listeners,
 * while app and activity lifecycle callbacks close the window when it can no longer stay on
 * screen.
 */
package branonix.sdk.msgui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;

import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.bean.PrimitiveMarketingBean;
import branonix.sdk.msgui.event.DismissUiViewEvent;
import branonix.sdk.msgui.event.ImQuickReplyExpandEvent;
import branonix.sdk.msgui.event.QuickRelyEvent;
import branonix.sdk.msgui.event.RemoveHandlerCallBackEvent;
import branonix.sdk.msgui.util.ImmersiveUtil;
import branonix.sdk.msgui.util.MarketingMsgConverter;
import branonix.sdk.msgui.util.MsgLog;
import branonix.sdk.msgui.view.BaseUiView;
import branonix.sdk.msgui.view.ImUiView;
import branonix.sdk.msgui.view.MarketingUiView;
import branonix.sdk.msgui.view.PhoneToast;
import branonix.sdk.msgui.view.ToastBase;
import branonix.sdk.msgui.view.VipUiView;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：管理消息类型悬浮窗，支持IM 、营销 、 车主权益 类型
 */

public class MsgUiManager {

    /**
     * Queue of messages waiting to be shown, where index 0 is shown next. It is static, so it is
     * shared through the singleton, and showMsg removes a message from it when the message goes on
     * screen.
     */
    private static List<MsgData> msgDataList = new LinkedList<>();
    private static MsgUiManager instance;
    private static long defaultDelay = 5 * 1000;//默认展示时间
    private static long shortDelay = 1 * 1000;//时间较短
    /**
     * Toast-style host used when usingPopupWindow is false. ensureViews creates it lazily together
     * with the three content views.
     */
    private ToastBase floatingView;
    /**
     * Drives the display timer. Every removeCallbacksAndMessages(null) on this handler cancels the
     * pending fixedTimeRunnable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept separate from handler so the blanket cancels on the display timer never drop marketing
     * messages whose add was delayed by addMsg.
     */
    private Handler delayAddHandler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * 是否正在展示悬浮消息
     */
    private boolean showing = false;
    /**
     * 关闭消息 监听
     */
    private List<DismissListener> dismissListeners = new ArrayList<>();
    /**
     * IM 展开监听
     */
    private List<ImExpandListener> imExpandListeners = new ArrayList<>();
    /**
     * im 的快速回复监听
     */
    private List<QuickReplyListener> quickReplyListeners = new ArrayList<>();
    /**
     * 消息状态监听，用于消息展示和关闭
     */
    private List<MsgUiListener> msgUiListeners = new ArrayList<>();
    /**
     * 是否开启IM消息
     */
    private boolean imMsgEnabled = true;
    /**
     * 是否开启营销消息
     */
    private boolean marketingMsgEnabled = true;
    /**
     * 最后展示的消息 用来判断后续消息的类型
     */
    private MsgData lastShownMsg = null;
    /**
     * 没有悬浮窗权限时显示PwWindow ,反之Toast
     */
    private boolean usingPopupWindow = false;
    /**
     * Identity hash of the activity whose decor view hosts the popup. The lifecycle callbacks
     * compare against it to decide when the popup must close.
     */
    private int popupActivityHash;
    private MarketingUiView marketingView;
    private ImUiView imView;
    private VipUiView vipView;
    /**
     * View holding the message on screen. showMsg switches it by message type, and canRollRefresh
     * reads the message bound to it.
     */
    private BaseUiView currentView;
    /**
     * Non-null only while a popup is open; dismissPopupWindow resets it.
     */
    private PopupWindow popupWindow = null;
    /**
     * Marketing messages held back while preAddStatus is true, in arrival order. flushPreAddList
     * moves them into the main queue.
     */
    private LinkedList<MsgData> preAddMsgList = new LinkedList<>();
    /**
     * 是否处于准备状态。 true的话，消息不会直接add ,只是放入PreAddList (只针对营销消息)
     */
    private boolean preAddStatus = false;
    /**
     * Only stored and returned by its accessors within this class.
     */
    private boolean expandStatus = false;
    /**
     * 是否启用 IM 倒计时
     */
    private boolean imUiActive = false;
    /**
     * Posted by postDelayedShow once each message's display time has passed.
     */
    private Runnable fixedTimeRunnable = new Runnable() {
        @Override
        public void run() {
            MsgLog.debug("UXMsgUiManager", "进入 mFixedTimeRunnable, mLastShowMsgData=" + lastShownMsg + "\t sMsgDataList=" + msgDataList);

            // Nothing is queued, so the shown message is reported dismissed with reason "6" and
            // the window closes.
            if (msgDataList.size() == 0) {
                dismissLastMsg();
            } else {
                // With no last message to compare against, nothing is shown here. The queue then
                // waits until a later add or event calls showMsg.
                if (lastShownMsg == null) {
                    return;
                }

                // Runs on the main looper when the display time ends. If the queue head has the
                // same type as the shown message and can roll, it rolls into the current view. Otherwise the
                // old view is dismissed first, so the head shows in a fresh view of its own type.
                if (TextUtils.equals(lastShownMsg.getType(), msgDataList.get(0).getType())
                        && (!showing || canRollRefresh(msgDataList.get(0)))) {
                    MsgLog.debug("UXMsgUiManager", "mFixedTimeRunnable 中 相同则 滚动添加");
                    showFirst();
                } else {
                    MsgLog.debug("UXMsgUiManager", "mFixedTimeRunnable 中 不同，先dimiss，再添加");
                    dismissLastMsg();
                    showFirst();
                }
            }
        }
    };

    /**
     * Keeps the given context for building views and checking overlay permission, then registers
     * the lifecycle hooks and EventBus. It runs once, from getInstance.
     */
    private MsgUiManager(Context context) {
        this.context = context;
        ActivityStateMonitor.addActivityStateChangeCallback(new ActivityStateMonitor.ActivityStateChangeCallback() {
            @Override
            public void changeToBackground() {
                MsgLog.debug("UXMsgUiManager", " 生命周周期 changeToBackground ");
                // Going to the background closes the window but keeps the queue, so the messages
                // can resume later.
                dismiss2();
            }

            @Override
            public void changeToForeground() {
                MsgLog.debug("UXMsgUiManager", " 生命周周期 changeToForeground ");
                //如果有需要展示的悬浮窗，补全
                if (msgDataList.size() > 0) {
                    // The head is taken out and re-added through addAndShow, so it is re-sorted
                    // and shown at once; nothing is showing after the background dismiss.
                    MsgData fristMsg = msgDataList.remove(0);
                    addAndShow(fristMsg);
                }
            }
        });

        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The popup is attached to one activity's window. When a different activity
                // resumes while a popup is up, the popup is closed.
                if (activity.hashCode() != popupActivityHash) {
                    //正在使用 PopupWindow 展示时移除
                    if (usingPopupWindow) {
                        dismiss2();
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The host activity is being destroyed, so its window can no longer hold the
                // popup.
                if (activity.hashCode() == popupActivityHash) {
                    if (usingPopupWindow) {
                        //正在使用 PopupWindow 展示时移除
                        dismiss2();
                    }
                }
            }
        });

        // Needed so the @Subscribe methods below receive the views' events on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * 上一条和下一条都是IM 的消息时，间隔为 1S 否则 5 S
     */
    private long getNextDelay() {
        // For example, a shown IM followed by a queued IM gives 1000 ms. A shown IM followed by a
        // marketing message, or an empty queue, gives 5000 ms.
        if (msgDataList.size() > 0 && lastShownMsg != null) {
            if (TextUtils.equals(lastShownMsg.getType(), "1") && TextUtils.equals(msgDataList.get(0).getType(), lastShownMsg.getType())) {
                MsgLog.debug("UXMsgUiManager", "getTwoMsgInteranl返回1000ms,  mLastShowMsgData=" + lastShownMsg + "\t  sMsgDataList.get(0)=" + msgDataList.get(0));
                return shortDelay;
            }
        }

        return defaultDelay;
    }

    /**
     * 列表是否存在im消息
     */
    private boolean hasImMsg() {
        // Used by addMsgAndSort2 to decide whether a non-marketing message must queue behind IM
        // messages.
        for (MsgData msgData : msgDataList) {
            if (TextUtils.equals(msgData.getType(), "1")) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否可以 滚动更新 refresh
     *
     * @param msgData_5
     * @return
     */
    private boolean canRollRefresh(MsgData msgData_5) {
        //命中规则的 UI
        MsgData showingMsg = currentView.getMsgData();
        MsgLog.debug("UXMsgUiManager", "msgData_5=" + msgData_5 + "\t showingMsg=" + showingMsg);
        // No message is bound to currentView yet, so there is nothing to roll over. Rolling
        // replaces the open view's content without closing it.
        if (showingMsg == null) {
            MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 1111111  return  false");
            return false;
        }

        if (TextUtils.equals(msgData_5.getType(), showingMsg.getType()) == false) {
            MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 444  return  false");
            return false;
        }

        // With types already equal, marketing and type "3" messages always roll into each other.
        if (TextUtils.equals(msgData_5.getType(), "2")) {
            MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 2222  return  true");
            return true;
        } else if (TextUtils.equals(msgData_5.getType(), "3")) {
            MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 444  return  true");
            return true;
        } else if (TextUtils.equals(msgData_5.getType(), "1")) {
            // IM rolls only when the new message's fuid is non-empty and equals the shown one. For
            // example, shown "u1" and new "u1" rolls, while "u2" or an empty fuid does not.
            if (!TextUtils.isEmpty(msgData_5.getIm().getFuid()) && TextUtils.equals(showingMsg.getIm().getFuid(), msgData_5.getIm().getFuid())) {
                MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 33333  return  true");
                return true;
            }
            MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 444  return  false");
            return false;
        }

        MsgLog.debug("UXMsgUiManager", "isRollRefreshWhenShowing() -> 444  return  false");
        return false;
    }

    /**
     * Applies the same enable checks as the main path, so disabled types are dropped here rather
     * than at flush time. Returns whether the message was kept.
     */
    private boolean addToPreAddList(MsgData msgData) {
        if (marketingMsgEnabled == false) {
            if (TextUtils.equals(msgData.getType(), "2")) {
                return false;
            }
        }

        if (imMsgEnabled == false) {
            if (TextUtils.equals(msgData.getType(), "1")) {
                return false;
            }
        }

        preAddMsgList.add(msgData);
        return true;
    }

    /**
     * Single entry for queuing a message. Held-back marketing goes to the pre-add list, disabled
     * types are rejected with false, and the rest are sorted in and shown, returning true.
     */
    private boolean addToListAndPrepareShow(MsgData msgData) {
        boolean success = false;

        if (preAddStatus) {
            if (TextUtils.equals(msgData.getType(), "2")) {
                return addToPreAddList(msgData);
            }
        }

        if (marketingMsgEnabled == false) {
            if (TextUtils.equals(msgData.getType(), "2")) {
                return false;
            }
        }

        if (imMsgEnabled == false) {
            if (TextUtils.equals(msgData.getType(), "1")) {
                return false;
            }
        }

        //没有悬浮窗权限时使用 PopupWindow
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Recomputed on every accepted add. dismiss2 uses this same flag to choose which
            // surface to close.
            usingPopupWindow = !Settings.canDrawOverlays(context);
        } else {
            //6.0 以下不使用 PopupWindow
            usingPopupWindow = false;
        }
        MsgLog.debug("UXMsgUiManager", "add(MsgData) -> addToListAndPrepareShow isUsingPopupWindow : " + usingPopupWindow);
        addAndShow(msgData);

        success = true;
        return success;
    }

    /**
     * 发送延迟msg
     *
     * @param displayTime
     */
    private void postDelayedShow(long displayTime) {
        //移除所有回调
        handler.removeCallbacksAndMessages(null);
        // A display time of zero or less falls back to getNextDelay, so 0 gives 1000 or 5000 ms,
        // while 3000 is used as is.
        long delayTime = displayTime <= 0 ? getNextDelay() : displayTime;
        //延迟处理
        MsgLog.debug("UXMsgUiManager", "--------------------------->>> removeAllMsgAndPostDelayAgain delayTime:" + delayTime
                + ",displayTime:" + displayTime);
        // The countdown runs only when enabled through setImUiActive and the IM view is the one on
        // screen. Seconds are truncated, so 1500 ms gives 1.
        if (imUiActive && imView != null) {
            if (currentView == imView) {
                imView.startCountdown(delayTime / 1000);
            } else {
                imView.stopCountdown();
            }
        }
        handler.postDelayed(fixedTimeRunnable, delayTime);
    }

    /**
     * 移除营销消息
     *
     * @param dismissUiViewEvent
     */
    private void removeMarketingMsgFromList(DismissUiViewEvent dismissUiViewEvent) {
        MsgLog.debug("UXMsgUiManager", "removeMarketingTypeMsgFromList() -> 删除前, size=" + msgDataList.size());

        // IM messages are never removed here. For other types, every queued message of the event's
        // type is dropped.
        if (TextUtils.equals(dismissUiViewEvent.getMsgType(), "1")) {
            //不处理IM
            MsgLog.debug("UXMsgUiManager", "removeMarketingTypeMsgFromList() -> IM 消息不受影响");
            return;
        }

        for (Iterator<MsgData> it = msgDataList.iterator(); it.hasNext(); ) {
            MsgData msgData = it.next();
            if (TextUtils.equals(msgData.getType(), dismissUiViewEvent.getMsgType())) {
                it.remove();
            }
        }

        // The pre-add list is cleared of that type as well, so a later flush does not bring those
        // messages back.
        for (Iterator<MsgData> it = preAddMsgList.iterator(); it.hasNext(); ) {
            MsgData msgData = it.next();
            if (TextUtils.equals(msgData.getType(), dismissUiViewEvent.getMsgType())) {
                it.remove();
            }
        }
        MsgLog.debug("UXMsgUiManager", "removeMarketingTypeMsgFromList() -> 删除后, size=" + msgDataList.size());
    }

    /**
     * 展示下一条如果 有的话
     */
    private void showNextIfAny() {
        if (msgDataList.size() > 0) {
            showFirst();
        }
    }

    /**
     * 使用PopupWindow展示额外View
     */
    private void showPopupWindow() {
        Activity topActy = ActivityStateMonitor.getCurrentActivity();
        MsgLog.info("UXMsgUiManager", "准备展示 popupWindow topActy=" + topActy);
        try {
            if (usingPopupWindow) {
                if (topActy != null && !topActy.isFinishing()) {
                    // Remembered so the lifecycle callbacks can tell the host activity apart from
                    // others.
                    popupActivityHash = topActy.hashCode();
                    popupWindow = new PopupWindow(currentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(false);
                    // Except for vipView, on devices where ImmersiveUtil reports support, the
                    // popup may extend past the screen bounds and gets the enter/exit animation
                    // style.
                    if (currentView != vipView && ImmersiveUtil.isSupported()) {
                        popupWindow.setClippingEnabled(false);
                        popupWindow.setAnimationStyle(R.style.sdk_msgui_PopupWindow_anim_style);
                    }
                    // A transparent background drawable is set, so only the content view is
                    // visible.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.showAtLocation(topActy.getWindow().getDecorView(), Gravity.TOP, 0, 0);
                    MsgLog.info("UXMsgUiManager", " popupWindow  正式展示");
                }
            }
        } catch (Exception e) {
            // Any failure while building or showing the popup leaves no half-open popup behind.
            dismissPopupWindow();
            MsgLog.error("UXMsgUiManager", "准备展示 popupWindow时发生异常 -> " + e.toString());
        }
    }

    /**
     * 将 preAddMsgList 里面消息 重新添加展示
     */
    private void flushPreAddList() {
        // Each entry is removed before it is re-added. This is only called after preAddStatus
        // turns false, so marketing entries go to the main queue rather than back into the list
        // being iterated.
        Iterator<MsgData> iterator = preAddMsgList.iterator();
        MsgLog.debug("UXMsgUiManager", "showPreAdd() -> mPreMsgDataList=" + preAddMsgList);
        while (iterator.hasNext()) {
            MsgData msgData = iterator.next();
            iterator.remove();
            addToListAndPrepareShow(msgData);
        }


    }

    /**
     * 展示第一条
     */
    private void showFirst() {
        // Both callers check that the queue is non-empty first, because get(0) throws on an empty
        // list.
        showMsg(msgDataList.get(0));
    }

    private void showMsg(MsgData msgData) {
        // In the background nothing is shown and the message stays queued; the foreground callback
        // resumes it.
        if (!ActivityStateMonitor.isAppOnForeground()) {
            MsgLog.debug("UXMsgUiManager", "app 处于后台，不再展示");
            return;
        }
        ensureViews();
        if (floatingView == null || imView == null || marketingView == null || vipView == null) {
            MsgLog.debug("UXMsgUiManager", " ensureToastView has bug");
            return;
        }

        // While a view is open, a message either rolls into it or waits in the queue for the
        // timer.
        if (showing) {
            //滚动展示 新消息
            if (canRollRefresh(msgData)) {
                MsgLog.debug("UXMsgUiManager", " 正在展示，应该滚动添加 msgData_7=" + msgData);
                MsgData removeMsgData = null;
                // The message is looked up by identity, not equals, so only this exact instance is
                // taken. If it is no longer queued, nothing happens.
                for (int i = 0; i < msgDataList.size(); i++) {
                    if (msgData == msgDataList.get(i)) {
                        MsgLog.error("UXMsgUiManager", "------------- 相等 i=" + i + "\t msgData_7=" + msgData);
                        removeMsgData = msgDataList.get(i);
                        //从队列移除
                        msgDataList.remove(i);
                        break;
                    }
                }
                MsgLog.debug("UXMsgUiManager", "\t removeMsgData=" + removeMsgData);
                if (removeMsgData == null) {
                    return;
                }
                notifyMsgShow(removeMsgData);

                lastShownMsg = removeMsgData;
                currentView.rollRefresh(removeMsgData);

                //here to send message to delay show next
                postDelayedShow(removeMsgData.getDisplayTime());
            } else {
                MsgLog.debug("UXMsgUiManager", " 正在展示，但是展示类型不同, 不需要做什么 ");
            }
            return;
        }
        // When nothing is open, the queue head is shown regardless of the argument; showFirst
        // passes the head anyway.
        MsgData removeFirst = msgDataList.remove(0);
        showing = true;
        // 存储展示的这条消息 用来判断 后面将要展示的消息 是不是同一种类型
        lastShownMsg = removeFirst;
        //更新当前的View
        switch (removeFirst.getType()) {
            case "2":
                currentView = marketingView;
                break;
            case "3":
                currentView = vipView;
                break;
            case "1":
                currentView = imView;
                break;
            // An unknown type keeps the previous currentView, which is marketingView right after
            // ensureViews.
            default:
                break;
        }

        //通知消息展示
        notifyMsgShow(removeFirst);
        currentView.bindMsgData(removeFirst);

        // The popup path shows nothing if no live activity is on top, but the timer below is still
        // posted.
        if (usingPopupWindow) {
            //PopupWindow 展示
            MsgLog.error("UXMsgUiManager", " --------  展示 popupWindow");
            showPopupWindow();
        } else {
            //Toast显示
            MsgLog.error("UXMsgUiManager", " --------  展示 悬浮窗");
            floatingView.setView(currentView);
            floatingView.show();
        }

        //here to send message to delay show next
        postDelayedShow(removeFirst.getDisplayTime());
        MsgLog.debug("UXMsgUiManager", "showWindow() isOver");
    }

    /**
     * 处理消息增加和排序
     *
     * @param msgData
     */
    private void addMsgAndSort2(MsgData msgData) {
        // Marketing after marketing, or IM after IM, goes right after the last queued message of
        // its type. For example, [IM a, IM b, marketing c] with IM shown plus new IM d gives [a,
        // b, d, c]; if none of its type is queued, the message goes to the front.
        int pos = -1;
        boolean insertSamePos = false;
        if (lastShownMsg != null) {
            if (TextUtils.equals(lastShownMsg.getType(), "2") && TextUtils.equals(msgData.getType(), "2")) {
                insertSamePos = true;
                pos = lastIndexOfType("2");
            } else if (TextUtils.equals(lastShownMsg.getType(), "1") && TextUtils.equals(msgData.getType(), "1")) {
                insertSamePos = true;
                pos = lastIndexOfType("1");
            }
            if (insertSamePos) {
                if (pos < 0) {
                    LinkedList<MsgData> linkedList = new LinkedList<>(msgDataList);
                    msgDataList.clear();
                    msgDataList.add(msgData);
                    msgDataList.addAll(linkedList);
                } else {
                    LinkedList<MsgData> linkedList = new LinkedList<>(msgDataList);
                    msgDataList.clear();
                    for (int i = 0; i < linkedList.size(); i++) {
                        msgDataList.add(linkedList.get(i));
                        if (i == pos) {
                            msgDataList.add(msgData);
                        }
                    }
                }
                return;
            }
        }

        //不是营销类型  排在IM消息的后面
        if (hasImMsg() && !TextUtils.equals(msgData.getType(), "2")) {
            LinkedList<MsgData> linkedList = new LinkedList<>(msgDataList);
            MsgLog.debug("UXMsgUiManager", "addMsgAndSort() -> 排序前的队列=" + msgDataList + "\t msgData_12=" + msgData);
            msgDataList.clear();
            // The start value is never used, because hasImMsg guarantees that at least one IM
            // index is found.
            int imMsgPos = (linkedList.size() - 1);
            //定位最后一条IM 消息的位置
            for (int i = 0; i < linkedList.size(); i++) {
                if (TextUtils.equals(linkedList.get(i).getType(), "1")) {
                    imMsgPos = i;
                }
            }

            for (int i = 0; i < linkedList.size(); i++) {
                msgDataList.add(linkedList.get(i));
                if (i == imMsgPos) {
                    msgDataList.add(msgData);
                }
            }
            MsgLog.debug("UXMsgUiManager", "addMsgAndSort() -> 排序后的队列=" + msgDataList + "\t msgData_12=" + msgData);
            return;
        }

        msgDataList.add(msgData);
    }

    /**
     * Sorts the message into the queue, then shows the head if nothing is open.
     */
    private void addAndShow(MsgData msgData) {
        addMsgAndSort2(msgData);
        MsgLog.debug("UXMsgUiManager", "isShow=" + showing + "\t mLastShowMsgData=" + lastShownMsg + "\t msgData_8=" + msgData + "\t ");

        if (!showing) {
            showNextIfAny();
        } else {
            //正在展示 并且同一类型  抢占下一个展示时间
            if (lastShownMsg != null && TextUtils.equals(lastShownMsg.getType(), "1") && TextUtils.equals(lastShownMsg.getType(), msgData.getType())) {
                //移除当前正在等待展示的
                MsgLog.debug("UXMsgUiManager", "<<< --------------------------- mFixedTimeRunnable  66666 移除handler");
                // When an IM is on screen and another IM arrives, the pending timer is cancelled
                // and every queued message that can roll is rolled in now, instead of waiting for
                // the timer.
                handler.removeCallbacksAndMessages(null);
                //通知展示 即刻展示
                LinkedList<MsgData> linkedList = new LinkedList<>(msgDataList);
                // Iterates over a copy because showMsg removes rolled messages from the queue.
                // Messages that cannot roll stay queued.
                for (MsgData msgData_2 : linkedList) {
                    showMsg(msgData_2);
                }
                MsgLog.debug("UXMsgUiManager", "--------------------------->>> addToListAndPrepareShow  3333 调用 removeAllMsgAndPostDelayAgain");
                // Restarts the timer from the last rolled message's display time, replacing the
                // posts made by each roll; null or 0 falls back to getNextDelay.
                long displayTime = (lastShownMsg == null ? 0 : lastShownMsg.getDisplayTime());
                postDelayedShow(displayTime);
            }
        }
    }

    //通知消息关闭
    private void notifyMsgDismissed(MsgData msgData, String reason) {
        // Each listener call has its own try/catch, so one throwing listener does not stop the
        // rest.
        for (MsgUiListener msgUiListener : msgUiListeners) {
            try {
                msgUiListener.onMsgDismissed(msgData, reason);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //通知消息展示
    private void notifyMsgShow(MsgData msgData) {
        for (MsgUiListener msgUiListener : msgUiListeners) {
            try {
                msgUiListener.onMsgShow(msgData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //通知消息关闭监听
    private void notifyDismissed(DismissUiViewEvent dismissUiViewEvent) {
        //通知关闭了
        for (DismissListener dismissListener : dismissListeners) {
            try {
                // Reached only for dismiss events with motion type 1.
                dismissListener.onDismiss(dismissUiViewEvent.getMsgData());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Used when the timer ends with nothing queued. Clearing lastShownMsg means the next message
     * opens a fresh view and getNextDelay returns the default.
     */
    private void dismissLastMsg() {
        notifyMsgDismissed(lastShownMsg, "6");
        lastShownMsg = null;
        dismiss2();
    }

    /**
     * 关闭PopupWindow
     */
    private void dismissPopupWindow() {
        // Errors from dismiss are swallowed, and the reference is cleared either way.
        if (popupWindow != null) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupWindow = null;
        }
    }

    /**
     * All four views are rebuilt together if any of them is missing, and currentView is reset to
     * marketingView.
     */
    private void ensureViews() {
        if (floatingView != null && imView != null && marketingView != null && vipView != null) {
            return;
        }

        floatingView = new PhoneToast(context);
        imView = new ImUiView(context);
        marketingView = new MarketingUiView(context);
        vipView = new VipUiView(context);
        currentView = marketingView;
    }

    /**
     * Only the first call's context is kept; later contexts are ignored.
     */
    public static MsgUiManager getInstance(Context context) {
        if (instance == null) {
            synchronized (MsgUiManager.class) {
                if (instance == null) {
                    instance = new MsgUiManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the last queue index holding the type, or -1 if there is none.
     */
    private int lastIndexOfType(String type) {
        int pos = -1;
        for (int i = 0; i < msgDataList.size(); i++) {
            if (TextUtils.equals(msgDataList.get(i).getType(), type)) {
                pos = i;
            }
        }

        return pos;
    }

    public boolean isPreAddStatus() {
        return preAddStatus;
    }

    public boolean isExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(boolean expandStatus) {
        this.expandStatus = expandStatus;
    }

    /**
     * Setting true holds incoming marketing messages back. Setting false releases them in arrival
     * order through the normal add path.
     */
    public void setPreAddStatus(boolean preAddStatus) {
        this.preAddStatus = preAddStatus;
        MsgLog.debug("UXMsgUiManager", "setPreAddStatus（） -> " + preAddStatus);
        if (!this.preAddStatus) {
            flushPreAddList();
        }
    }

    /**
     * Read by postDelayedShow to start or stop the IM view's countdown.
     */
    public void setImUiActive(boolean imUiActive) {
        this.imUiActive = imUiActive;
    }

    /**
     * 添加消息，营销消息可配置延迟展示
     *
     * @param msgData 消息数据
     */
    public boolean addMsg(final MsgData msgData) {
        // IM messages and marketing messages without params go straight to the queue. Otherwise
        // params is parsed as a JSON object to read needDelay and delayTime.
        if (TextUtils.equals(msgData.getType(), "1") || msgData.getMarketing() == null ||
                TextUtils.isEmpty(msgData.getMarketing().getParams())) {
            return addToListAndPrepareShow(msgData);
        }
        //如果需要延迟展示,就延迟后再直接展示
        JSONObject jsonObject = (JSONObject) JSON.parse(msgData.getMarketing().getParams());
        boolean needDelay = jsonObject.getBooleanValue("needDelay");
        final long delayTime = jsonObject.getLongValue("delayTime");
        // A delayed add returns true at once, before the enable and pre-add checks run. A
        // delayTime of zero or less becomes 500 ms, so 0 gives 500 while 2000 stays 2000.
        if (needDelay) {
            delayAddHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    addToListAndPrepareShow(msgData);
                }
            }, delayTime <= 0 ? 500 : delayTime);
            return true;
        } else {
            return addToListAndPrepareShow(msgData);
        }
    }

    /**
     * 营销信息展示
     *
     * @param primitiveMarketingBean
     * @return
     */
    public boolean addPrimitiveMarketing(PrimitiveMarketingBean primitiveMarketingBean) {
        // Disabled marketing is rejected here before conversion, and again in
        // addToListAndPrepareShow.
        if (marketingMsgEnabled == false) {
            return false;
        }

        boolean success = false;

        MsgData msgData = MarketingMsgConverter.convert(primitiveMarketingBean);

        success = addMsg(msgData);

        return success;
    }

    /**
     * The listener lists do not check for duplicates, so a listener added twice is called twice.
     */
    public void addMsgUiListener(MsgUiListener listener) {
        msgUiListeners.add(listener);
    }

    public void addDismissListener(DismissListener listener) {
        dismissListeners.add(listener);
    }

    public void addImExpandListener(ImExpandListener listener) {
        imExpandListeners.add(listener);
    }

    public void addQuickReplyListener(QuickReplyListener quickReplyListener) {
        quickReplyListeners.add(quickReplyListener);
    }

    /**
     * Cancels the timer and closes the window, then notifies listeners by motion type. It then
     * clears lastShownMsg, so the next message opens a fresh view with the default delay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDismissUiViewEvent(DismissUiViewEvent dismissUiViewEvent) {
        MsgLog.debug("UXMsgUiManager", "接收到 DismissUiViewEvent -> " + dismissUiViewEvent);
        MsgLog.debug("UXMsgUiManager", "<<< --------------------------- onDismissUiViewEvent  77777 移除handler");
        handler.removeCallbacksAndMessages(null);
        //移除上一条展示
        dismiss2();
        switch (dismissUiViewEvent.getMotionEventType()) {
            // Motion type 1 reports reason "3" to MsgUiListeners and also calls DismissListeners.
            case 1:
                MsgData msgData_11 = dismissUiViewEvent.getMsgData();
                notifyMsgDismissed(msgData_11, "3");
                //通知关闭了
                notifyDismissed(dismissUiViewEvent);
                break;
            // Motion type 2 reports reason "4" and drops queued messages of the event's type,
            // leaving IM messages in place. Other motion types only close the window and show the
            // next message.
            case 2:
                //滑动关闭
                notifyMsgDismissed(dismissUiViewEvent.getMsgData(), "4");
                //移除列表
                removeMarketingMsgFromList(dismissUiViewEvent);
                break;
        }
        lastShownMsg = null;
        showNextIfAny();
    }

    /**
     * IM 消息
     *
     * @param quickRelyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickReplyEvent(QuickRelyEvent quickRelyEvent) {
        // Follows the same flow as a dismiss: stop the timer, close, and report reason "5". It
        // then passes the chosen reply to QuickReplyListeners before showing the next message.
        MsgLog.debug("UXMsgUiManager", " 接收到  QuickRelyEvent=" + quickRelyEvent);
        MsgLog.debug("UXMsgUiManager", "<<< --------------------------- onQuickReplyEvent  9999 移除 handler");
        handler.removeCallbacksAndMessages(null);
        dismiss2();
        notifyMsgDismissed(quickRelyEvent.getMsgData(), "5");

        //通知快速回复
        for (QuickReplyListener quickReplyListener : quickReplyListeners) {
            try {
                quickReplyListener.onQuickReply(quickRelyEvent.getMsgData(), quickRelyEvent.getReplyBean());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        lastShownMsg = null;
        showNextIfAny();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveHandlerCallBackEvent(RemoveHandlerCallBackEvent removeHandlerCallBackEvent) {
        MsgLog.debug("UXMsgUiManager", " 接收到 RemoveHandlerCallBackEvent -> " + removeHandlerCallBackEvent);
        MsgLog.debug("UXMsgUiManager", "<<< --------------------------- onRemoveHandlerCallBackEvent  88888 移除 handler");
        // Lets a view stop the display timer and optionally restart it with its own delay. A delay
        // of zero or less falls back to getNextDelay.
        handler.removeCallbacksAndMessages(null);
        if (removeHandlerCallBackEvent.isShouldPostDelayAgain()) {
            MsgLog.debug("UXMsgUiManager", "--------------------------->>> onRemoveHandlerCallBackEvent  444444 发送handler");
            postDelayedShow(removeHandlerCallBackEvent.getDelayTime());
        }
    }

    /**
     * 清空所有的消息
     */
    public void clearAll() {
        // The display timer is not cancelled here. When it fires on the empty queue, it reports
        // the last message dismissed with reason "6".
        msgDataList.clear();
        preAddMsgList.clear();
        dismiss2();
    }

    /**
     * 关闭当前展示的悬浮消息
     */
    public void dismiss2() {
        // Closes whichever surface usingPopupWindow selects and clears showing. It leaves the
        // queue, lastShownMsg and the timer untouched, so callers cancel the timer themselves when
        // needed.
        MsgLog.debug("UXMsgUiManager", "dismiss() -> isUsingPopupWindow=" + usingPopupWindow);
        if (usingPopupWindow) {
            dismissPopupWindow();
        } else {
            if (floatingView != null) {
                floatingView.dismiss3();
            }
        }
        showing = false;
    }

    /**
     * EventBus dispatches by parameter type, so this overload receives only
     * ImQuickReplyExpandEvent. It forwards the event to ImExpandListeners without touching the
     * timer or the window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuickReplyEvent(ImQuickReplyExpandEvent imQuickReplyExpandEvent) {
        MsgLog.debug("UXMsgUiManager", " 接收到  ImExpandEvent=" + imQuickReplyExpandEvent);
        //通知 IM 展开
        for (ImExpandListener imExpandListener : imExpandListeners) {
            try {
                imExpandListener.onImExpand(imQuickReplyExpandEvent.getMsgData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called only for dismissals with motion type 1.
     */
    public interface DismissListener {
        void onDismiss(MsgData msgData);
    }

    /**
     * Called for each ImQuickReplyExpandEvent received.
     */
    public interface ImExpandListener {
        void onImExpand(MsgData msgData);
    }

    /**
     * Receives the message and the chosen quick reply after the window has closed.
     */
    public interface QuickReplyListener {
        void onQuickReply(MsgData msgData, MsgData.ImBean.QuickReplyBean quickReplyBean);
    }

    //MsgUI 事件,展示，关闭
    public interface MsgUiListener {
        /**
         * Called when a message is bound to a fresh view or rolled into the open one.
         */
        void onMsgShow(MsgData msgData);

        /**
         * The reason is "3" or "4" for view dismissals by motion type, "5" for a quick reply, and
         * "6" when the timer ends with nothing queued, in which case msgData can be null.
         */
        void onMsgDismissed(@Nullable MsgData msgData, String dimissResason);
    }
}
