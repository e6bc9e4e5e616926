/*
 * Keeps at most one popup on screen and holds waiting popups in three priority lists, with a
 * listener deciding whether a popup may show and hearing about each show, replacement, close and
 * removal. addPopup either shows a popup at once, lets it interrupt the current one, queues it, or
 * drops it. Removing the current popup through removePopup triggers processQueue, which shows the
 * head of the first non-empty list in high, medium, low order. The displayed popup, the lists and
 * the processing flag are shared state, and the public entry points that change them synchronize
 * on the instance.
 */
package belvivo.sdk.popup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PopupQueueManager {
    /**
     * Created lazily by getInstance; the constructor is public, so separately built instances each
     * get their own lists and state.
     */
    private static PopupQueueManager instance;

    // 三个优先级的队列
    private final List<Popup> highQueue = new ArrayList<>();
    private final List<Popup> mediumQueue = new ArrayList<>();
    private final List<Popup> lowQueue = new ArrayList<>();
    // 当前正在展示的弹窗
    private Popup currentPopup;
    // 是否正在处理队列
    private boolean processing = false;
    // 队列管理器代理对象
    PopupQueueListener delegate;

    public PopupQueueManager() {
        Logger3.debug("PopupQueueManager", "初始化PopupQueueManager");
    }

    /**
     * 查找下一个要显示的弹窗（按优先级）
     */
    @Nullable
    private Popup findNextPopup() {
        Logger3.debug("PopupQueueManager", "查找下一个要显示的弹窗");

        // Returns the head without removing it; showPopup takes it out of its list before showing
        // it.
        if (!highQueue.isEmpty()) {
            Logger3.debug("PopupQueueManager", "从高优先级队列中找到下一个弹窗");
            return highQueue.get(0);
        }
        if (!mediumQueue.isEmpty()) {
            Logger3.debug("PopupQueueManager", "从中优先级队列中找到下一个弹窗");
            return mediumQueue.get(0);
        }
        if (!lowQueue.isEmpty()) {
            Logger3.debug("PopupQueueManager", "从低优先级队列中找到下一个弹窗");
            return lowQueue.get(0);
        }


        Logger3.debug("PopupQueueManager", "所有队列都为空，没有找到下一个要显示的弹窗");
        return null;
    }


    /**
     * Synchronized on the class so two threads calling this at once cannot both see null and build
     * two shared instances.
     */
    public static synchronized PopupQueueManager getInstance() {
        if (instance == null) {
            instance = new PopupQueueManager();
            Logger3.i("PopupQueueManager", "创建PopupQueueManager单例实例");
        }
        return instance;
    }

    /**
     * 获取指定优先级的队列
     *
     * @param priority 优先级
     * @return 对应的队列
     */
    private List<Popup> getQueue(PopupPriority priority) {
        // A null priority maps to no list, as does any constant not covered by the switch.
        if (priority == null) {
            return null;
        }

        switch (priority) {
            case HIGH:
                return highQueue;
            case MEDIUM:
                return mediumQueue;
            case LOW:
                return lowQueue;
            default:
                return null;
        }
    }

    /**
     * 处理队列，选择下一个要显示的弹窗
     */
    private synchronized void processQueue() {
        // Java monitors are reentrant, so a listener callback made below on the same thread could
        // call back into processQueue; this flag turns such a nested call into a no-op.
        if (processing) {
            Logger3.debug("PopupQueueManager", "队列正在处理中，忽略此次处理请求");
            return;
        }

        // Only one popup may be on screen, so nothing is picked while one is showing.
        if (currentPopup != null) {
            Logger3.debug("PopupQueueManager", "当前有弹窗正在显示，忽略此次处理请求");
            return;
        }

        processing = true;
        Logger3.i("PopupQueueManager", "开始处理弹窗队列");

        try {
            // If the listener's canShow rejects this popup, it is dropped and this pass does not
            // go on to the next queued one.
            Popup nextPopup = findNextPopup();
            if (nextPopup != null) {
                Logger3.i("PopupQueueManager", "找到下一个要显示的弹窗: " + nextPopup.getIdentifier());
                showPopup(nextPopup);
            } else if (isIdle() && delegate != null) {
                Logger3.i("PopupQueueManager", "队列为空，通知代理队列变为空闲状态");
                delegate.onQueueEmpty(this);
            } else {
                Logger3.i("PopupQueueManager", "没有找到下一个要显示的弹窗");
            }
        } finally {
            // Reset in finally so an exception from a callback does not leave processing stuck at
            // true and block later passes.
            processing = false;
            Logger3.debug("PopupQueueManager", "弹窗队列处理完成");
        }
    }

    /**
     * 从所有队列中移除指定弹窗
     *
     * @param popup 要移除的弹窗
     */
    private void removeFromQueues(Popup popup) {
        // The removals are joined with non-short-circuit |, so all three lists are searched even
        // after an earlier one matched; removal uses equals on the popup object, not its
        // identifier.
        if (popup == null) {
            return;
        }

        // 从所有队列中移除该弹窗
        if (highQueue.remove(popup) |
                mediumQueue.remove(popup) |
                lowQueue.remove(popup)) {
            Logger3.debug("PopupQueueManager", "从队列中移除弹窗: " + popup.getIdentifier());
        }
    }

    /**
     * 根据标识符从指定队列中移除并返回弹窗
     *
     * @param identifier 弹窗标识符
     * @param queue      要搜索的队列
     * @return 找到并移除的弹窗，如果未找到则返回null
     */
    private Popup removeFromList(String identifier, List<Popup> queue) {
        if (queue == null || identifier == null) {
            return null;
        }

        // Removing inside the for-each is only sound because the method returns right after the
        // removal, before the iterator advances again.
        for (Popup popup : queue) {
            if (popup.getIdentifier().equals(identifier)) {
                if (queue.remove(popup)) {
                    Logger3.debug("PopupQueueManager", "从队列中移除弹窗: " + popup.getIdentifier());
                    // A popup taken out of a list is discarded and reported with false, matching
                    // how addPopup reports a dropped LOW popup.
                    popup.discard();
                    if(delegate != null){
                        delegate.onPopupRemoved(this, popup, false);
                    }
                    return popup;
                }
            }
        }
        return null;
    }

    /**
     * 判断新弹窗是否应该中断当前弹窗
     *
     * @param newPopup     新弹窗
     * @param currentPopup 当前弹窗
     * @return 如果新弹窗应该中断当前弹窗则返回true
     */
    private boolean shouldInterrupt(Popup newPopup, Popup currentPopup) {
        // Interrupts when the new priority has a larger ordinal (later in PopupPriority's
        // declaration order), or on equal priority a larger sub-priority; with equal priority,
        // sub-priorities 5 vs 3 interrupt, while 3 vs 3 does not.
        if (newPopup == null || currentPopup == null) {
            return false;
        }

        // 优先级更高或者同优先级时子优先级更高可以中断
        boolean shouldInterrupt = newPopup.getPriority().ordinal() > currentPopup.getPriority().ordinal() ||
                (newPopup.getPriority() == currentPopup.getPriority() &&
                        newPopup.getSubPriority() > currentPopup.getSubPriority());

        Logger3.debug("PopupQueueManager", "判断弹窗是否应该中断当前弹窗: " + shouldInterrupt +
                ", 新弹窗: " + newPopup.getIdentifier() +
                "(" + newPopup.getPriority() + "," + newPopup.getSubPriority() + ")" +
                ", 当前弹窗: " + currentPopup.getIdentifier() +
                "(" + currentPopup.getPriority() + "," + currentPopup.getSubPriority() + ")");

        return shouldInterrupt;
    }

    /**
     * 展示弹窗
     *
     * @param popup 要展示的弹窗
     */
    private void showPopup(@NonNull Popup popup) {
        if (popup == null) {
            Logger3.warn("PopupQueueManager", "尝试显示空弹窗，已忽略");
            return;
        }

        Logger3.i("PopupQueueManager", "准备显示弹窗: " + popup.getIdentifier());

        // 从所有队列中移除此弹窗
        removeFromQueues(popup);

        // 设置为当前弹窗
        currentPopup = popup;
        // currentPopup is set before asking the listener. On refusal it is cleared and the popup
        // is reported removed with true, and nothing is shown.
        if(null != delegate && !delegate.canShow(this,currentPopup)){
            currentPopup = null;
            delegate.onPopupRemoved(this, popup, true);
            Logger3.i("PopupQueueManager", "页面不可见了,不显示弹窗: " + popup.getIdentifier());
            return;
        }

        // 显示弹窗
        popup.show();
        Logger3.i("PopupQueueManager", "弹窗已显示: " + popup.getIdentifier());

        // 通知代理
        if (delegate != null) {
            delegate.onPopupShown(this, popup);
        }
    }

    /**
     * 对队列中的弹窗按子优先级进行排序
     * 子优先级数值越大，优先级越高，因此会被排在列表前面
     *
     * @param queue 需要排序的弹窗列表
     */
    private void sortQueue(List<Popup> queue) {
        if (queue == null) {
            return;
        }
        Logger3.debug("PopupQueueManager", "对队列进行排序，队列大小: " + queue.size());
        // Sorts by descending sub-priority. Collections.sort is stable, so equal values keep
        // insertion order: adding a 5 to [5, 2] gives [old 5, new 5, 2].
        Collections.sort(queue, new Comparator<Popup>() {
            @Override
            public int compare(Popup p1, Popup p2) {
                return p2.getSubPriority() - p1.getSubPriority();
            }
        });
    }

    /**
     * 添加弹窗到队列中
     *
     * @param popup 要添加的弹窗
     */
    public synchronized void addPopup(@NonNull Popup popup) {
        if (popup == null) {
            Logger3.warn("PopupQueueManager", "尝试添加空弹窗，已忽略");
            return;
        }

        // Checks run in order: a LOW popup is dropped whenever something is showing, even one
        // sharing the shown identifier; then a popup matching the shown one is ignored without
        // discard or callback; then duplicates are rejected.
        Logger3.i("PopupQueueManager", "添加弹窗: " + popup.getIdentifier() +
                ", 优先级: " + popup.getPriority() +
                ", 子优先级: " + popup.getSubPriority());

        // 如果当前有弹窗正在显示，且新弹窗是LOW优先级，则直接丢弃
        if (currentPopup != null && popup.getPriority() == PopupPriority.LOW) {
            Logger3.i("PopupQueueManager", "当前有弹窗正在显示，LOW优先级弹窗直接丢弃: " + popup.getIdentifier());
            popup.discard();
            if(delegate != null){
                delegate.onPopupRemoved(this, popup, false);
            }
            return;
        }
        // 根据优先级获取对应队列
        List<Popup> queue = getQueue(popup.getPriority());
        if (currentPopup != null) {
            // 检查当前展示的弹窗是否就是此弹窗，如果是则直接返回
            if (currentPopup.getIdentifier().equals(popup.getIdentifier())) {
                Logger3.warn("PopupQueueManager", "当前正在显示相同标识符的弹窗，忽略此次添加: " + popup.getIdentifier());
                return;
            }
        }
        // 检查队列中是否已存在相同标识符的弹窗
        boolean exist = false;
        // Only the list for this popup's own priority is scanned, so the same identifier may still
        // sit in a list for another priority.
        for (Popup p : queue) {
            if (p.getIdentifier().equals(popup.getIdentifier())) {
                exist = true;
                break;
            }
        }

        if (exist) {
            Logger3.warn("PopupQueueManager", "弹窗队列中已存在相同标识符的弹窗，忽略此次添加: " + popup.getIdentifier());
            return;
        }

        // 检查是否应该中断当前弹窗
        if (currentPopup != null && shouldInterrupt(popup, currentPopup)) {
            Logger3.i("PopupQueueManager", "新弹窗将中断当前弹窗. 当前: " + currentPopup.getIdentifier() +
                    ", 新: " + popup.getIdentifier());

            // 中断当前弹窗
            Popup popup1 = currentPopup;
            // The replaced popup is told what interrupts it, then the listener hears replaced,
            // will-close and closed around its close; it is not put back into any list.
            popup1.interrupt(popup);
            if(delegate != null){
                delegate.onPopupReplaced(this, popup1, popup);
            }
            if(delegate != null){
                delegate.onPopupWillClose(this,popup1,false);
            }
            popup1.close();
            Logger3.i("PopupQueueManager", "被中断的弹窗已关闭: " + popup1.getIdentifier());
            if(delegate != null){
                delegate.onPopupClosed(this,popup1, false);
            }
            // Cleared before showPopup so the new popup becomes current; if canShow then refuses
            // it, no popup is showing afterwards.
            currentPopup = null;
            // 显示新弹窗
            showPopup(popup);
        } else if (currentPopup == null) {
            // 当前没有显示的弹窗，直接显示
            Logger3.i("PopupQueueManager", "当前没有显示的弹窗，直接显示: " + popup.getIdentifier());
            showPopup(popup);
        } else {
            // 放入对应优先级队列
            queue.add(popup);

            // 对队列按子优先级进行排序
            sortQueue(queue);

            Logger3.i("PopupQueueManager", "弹窗已添加到" + popup.getPriority() + "优先级队列: " + popup.getIdentifier() +
                    "，当前队列长度: " + queue.size());
        }
    }

    /**
     * 获取当前正在显示的弹窗
     *
     * @return 当前弹窗，如果没有则返回null
     */
    @Nullable
    public Popup getCurrentPopup() {
        Logger3.debug("PopupQueueManager", "获取当前显示的弹窗: " +
                (currentPopup != null ? currentPopup.getIdentifier() : "无"));
        return currentPopup;
    }

    /**
     * 检查队列是否为空闲状态
     *
     * @return 如果当前没有弹窗且队列都为空则返回true
     */
    public synchronized boolean isIdle() {
        // True only when nothing is shown and all three lists are empty.
        boolean idle = currentPopup == null &&
                highQueue.isEmpty() &&
                mediumQueue.isEmpty() &&
                lowQueue.isEmpty();

        Logger3.debug("PopupQueueManager", "队列管理器空闲状态检查: " + idle);
        return idle;
    }

    @Nullable
    public synchronized Popup removePopup(@NonNull String identifier) {
        if (identifier == null) {
            Logger3.warn("PopupQueueManager", "尝试使用空标识符移除弹窗，已忽略");
            return null;
        }

        Logger3.i("PopupQueueManager", "尝试移除标识符为" + identifier + "的弹窗");

        // Matching the shown popup closes it without calling discard; a queued match instead goes
        // through removeFromList, which discards it.
        if (currentPopup != null && currentPopup.getIdentifier().equals(identifier)) {
            Popup popup = currentPopup;
            // Cleared first so that processQueue below is not blocked by the currentPopup check
            // and can show the next popup.
            currentPopup = null;
            Logger3.i("PopupQueueManager", "移除当前显示的弹窗: " + identifier);
            if(delegate != null){
                delegate.onPopupWillClose(this,popup,false);
            }
            popup.close();
            Logger3.i("PopupQueueManager", "当前弹窗已关闭: " + popup.getIdentifier());
            if(delegate != null){
                delegate.onPopupClosed(this,popup, false);
            }
            // The next popup may already be shown, with onPopupShown called, before the listener
            // gets onPopupRemoved for the closed one.
            processQueue();
            if (delegate != null) {
                delegate.onPopupRemoved(this, popup, false);
            }
            return popup;
        }

        // 尝试从高优先级队列中移除
        Popup popup = removeFromList(identifier, highQueue);
        // Lists are searched high, medium, then low, and the first match wins; removeFromList has
        // already discarded and reported it.
        if (popup != null) {
            Logger3.i("PopupQueueManager", "从高优先级队列中移除弹窗: " + identifier);
            return popup;
        }

        // 尝试从中优先级队列中移除
        popup = removeFromList(identifier, mediumQueue);
        if (popup != null) {
            Logger3.i("PopupQueueManager", "从中优先级队列中移除弹窗: " + identifier);
            return popup;
        }

        // 尝试从低优先级队列中移除
        popup = removeFromList(identifier, lowQueue);
        if (popup != null) {
            Logger3.i("PopupQueueManager", "从低优先级队列中移除弹窗: " + identifier);
            return popup;
        }

        // 如果未找到指定标识符的弹窗
        Logger3.warn("PopupQueueManager", "未找到标识符为" + identifier + "的弹窗");
        return null;


    }

    public void setDelegate(@Nullable PopupQueueListener delegate) {
        Logger3.debug("PopupQueueManager", "设置委托对象: " + (delegate != null ? "非空委托" : "空委托"));
        // With no listener every callback is skipped, and showPopup shows any popup without asking
        // canShow.
        this.delegate = delegate;
    }
}
