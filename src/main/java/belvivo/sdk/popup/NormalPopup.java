/*
 * Implements Popup as a fixed identifier, main priority and sub priority plus optional show and
 * close actions, built only through create. Show, close, interrupt and discard are each posted to
 * a main-looper Handler, so their work runs later on the main thread in posting order and each
 * call returns before that work runs, even on the main thread. Show and close run their action
 * when present; interrupt and discard notify their listener when one is set.
 */
package belvivo.sdk.popup;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger3;

/**
 * 普通的弹窗
 */
public class NormalPopup implements Popup {

    private final String identifier;
    private final PopupPriority priority;
    private final int subPriority;
    private final Action showAction;
    private final Action closeAction;
    private InterruptListener interruptListener;
    private DiscardListener discardListener;
    /**
     * Bound to the main looper at construction, so a popup can be created on any thread while all
     * its callbacks run on the main thread.
     */
    private Handler handler;

    /**
     * Private, so create is the only way to build an instance.
     */
    private NormalPopup(@NonNull String identifier, @NonNull PopupPriority priority, int subPriority, @Nullable Action showAction, @Nullable Action closeAction) {
        this.handler = new Handler(Looper.getMainLooper());
        this.identifier = identifier;
        this.priority = priority;
        this.subPriority = subPriority;
        this.showAction = showAction;
        this.closeAction = closeAction;
        Logger3.log("NormalPopup", "弹窗初始化完成: " + identifier);
    }

    public static NormalPopup create(@NonNull String identifier, @NonNull PopupPriority priority, int subPriority, @Nullable Action showAction, @Nullable Action closeAction) {
        Logger3.i("NormalPopup", "创建弹窗: " + identifier + ", 优先级: " + priority + ", 子优先级: " + subPriority );
        return new NormalPopup(identifier, priority, subPriority, showAction, closeAction);
    }

    @Override
    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // 开始展示弹窗
                if (showAction != null) {
                    showAction.execute();
                }
                Logger3.i("NormalPopup", "弹窗展示 " + identifier);
            }
        });
    }

    @Override
    public void close() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(closeAction != null){
                    closeAction.execute();
                }
                Logger3.i("NormalPopup", "弹窗关闭" + identifier);
            }
        });
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public void interrupt(@NonNull Popup interrupter) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The interrupter is captured when interrupt is called and passed to the listener
                // only when the post runs.
                Logger3.i("NormalPopup", "弹窗将被中断: " + identifier + ", 中断者: " + interrupter.getIdentifier());
                if (interruptListener != null) {
                    interruptListener.onInterrupt(interrupter);
                }
            }
        });

    }

    @Override
    public void discard() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Logger3.i("NormalPopup", "弹窗被丢弃: " + identifier );
                if (discardListener != null) {
                    discardListener.onDiscard();
                }
            }
        });
    }

    @Override
    public int getSubPriority() {
        return subPriority;
    }

    @Override
    public PopupPriority getPriority() {
        return priority;
    }

    @NonNull
    @Override
    public String toString() {
        // E.g. NormalPopup{identifier='a', mainPriority=HIGH, subPriority=3}.
        return NormalPopup.class.getSimpleName() + "{" +
                "identifier='" + identifier + '\'' +
                ", mainPriority=" + priority +
                ", subPriority=" + subPriority +
                '}';
    }

    public interface DiscardListener {
        void onDiscard();
    }

    public interface InterruptListener {
        void onInterrupt(@NonNull Popup interrupter);
    }

    // 弹窗操作回调接口
    public interface Action {
        void execute();
    }
}
