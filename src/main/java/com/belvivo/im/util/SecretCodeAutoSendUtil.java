/*
 * Parses a debug-only command made of MARK, a dash, the content, a dash and a count, for example
 * "secretmark-hi-3", and drives a Handler that re-posts a message carrying the content until the
 * count is reached. isAutoSend gates everything on IMLogUtil.DEBUG, a non-empty content and a
 * positive count. execSend builds a SecretCodeSendBean, lazily creates one shared AutoSendHandler
 * bound to the activity, and posts the first message. The handler keeps its own counter and clears
 * the shared static handler when the total is reached or the activity has been collected.
 */
package com.belvivo.im.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.belvivo.im.bean.SecretCodeSendBean;
import com.belvivo.im.utils.IMLogUtil;
import com.belvivo.im.imui.ui.ConversationActivity;

import java.lang.ref.WeakReference;

/**
 * 测试专用
 * 描述：秘令 自动发送消息工具类
 */
public class SecretCodeAutoSendUtil {

    private static final String CONTENT_KEY = "content_key";
    /**
     * One shared handler: while a run is active, a second command posts another chain into the
     * existing handler, which shares one counter and keeps the first command's total.
     */
    private static AutoSendHandler mAutoSendHandler;
    private static String MARK = "secretmark";
    private static String LINE = "-";
    /**
     * Used as the sendMessageDelayed delay, which is in milliseconds, so 60 means 60 ms between
     * re-posts.
     */
    public static int DEFAULT_INTERVAL = 60;

    /**
     * 判断是否需要自动执行消息发送
     *
     * @param inputStr 原始命令
     */

    public static boolean isAutoSend(String inputStr) {
        // Short-circuits, so nothing is parsed in a non-debug build; the prefix test is
        // case-sensitive, and getSuffix and getCount each reparse the whole string.
        boolean result = IMLogUtil.DEBUG && (!TextUtils.isEmpty(inputStr) &&
                inputStr.startsWith(MARK)
                && !TextUtils.isEmpty(getSuffix(inputStr))
                && getCount(inputStr) > 0);
        return result;
    }

    /**
     * 执行消息发送
     *
     * @param inputStr 秘令格式化字符串
     * @param activity 执行秘令的页面 Activity
     */
    public static boolean execSend(String inputStr, Activity activity) {

        // Null unless isAutoSend passes, so the validation rules sit in one place.
        SecretCodeSendBean secretCodeSendBean = getSecretCodeSendBean(inputStr);
        if (secretCodeSendBean == null) {
            return false;
        }

        // Must run before the post below, because mAutoSendHandler is null before the first
        // command and again after each run ends.
        ensureHandler(activity, secretCodeSendBean);

        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT_KEY, secretCodeSendBean.getSuffix());
        msg.setData(bundle);
        // The handler counts this first message too, so a count of 3 gives this post plus two
        // delayed re-posts.
        mAutoSendHandler.sendMessage(msg);

        return true;
    }

    private static SecretCodeSendBean getSecretCodeSendBean(String inputStr) {
        SecretCodeSendBean bean = null;

        if (isAutoSend(inputStr)) {
            bean = new SecretCodeSendBean();
            bean.setSuffix(getSuffix(inputStr));
            bean.setCount(getCount(inputStr));
        }

        return bean;
    }

    /**
     * 从秘令格式化字符串 获取 消息发送内容
     *
     * @param inputStr 秘令格式化字符串
     * @return 消息发送内容
     */
    @VisibleForTesting
    @Nullable
    public static String getSuffix(String inputStr) {
        String result = null;
        if (!TextUtils.isEmpty(inputStr)) {
            // 获取第一个\-的位置
            final int index1 = inputStr.indexOf(LINE);
            // 获取第二个\-的位置
            final int index2 = inputStr.indexOf(LINE, index1 + 1);

            // With no dash, index1 and index2 are both -1 and the test fails; for
            // "secretmark-hi-3" index1 is 10, index2 is 13 and the result is "hi". Adjacent dashes
            // give an empty substring and so null.
            if (index1 >= 0 && index2 > 0 && index2 > index1) {
                String tmp = inputStr.substring(index1 + 1, index2);
                if (!TextUtils.isEmpty(tmp)) {
                    result = tmp;
                }
            }
        }
        return result;
    }

    /**
     * 获取执行秘令的 消息发送次数
     *
     * @param inputStr 秘令格式化字符串
     * @return 秘令的 消息发送次数
     */
    @VisibleForTesting
    public static int getCount(String inputStr) {
        // -1 marks an invalid count, which isAutoSend rejects through its > 0 test, as it does 0.
        int count = -1;
        String tmp = null;
        if (!TextUtils.isEmpty(inputStr)) {
            // 获取第一个\-的位置
            final int index1 = inputStr.indexOf(LINE);
            // 获取第二个\-的位置
            final int index2 = inputStr.indexOf(LINE, index1 + 1);
            // Everything after the second dash must be digits: "secretmark-hi-3" yields "3", while
            // "3x", "-3" or "3-4" fail isDigitsOnly. An empty tail passes isDigitsOnly but is
            // filtered by the empty check below.
            if (index2 > 0) {
                String tmp1 = inputStr.substring(index2 + 1, inputStr.length());
                if (TextUtils.isDigitsOnly(tmp1)) {
                    tmp = tmp1;
                }
            }
        }

        if (!TextUtils.isEmpty(tmp)) {
            int tmpCount = -1;
            try {
                // Digit strings beyond int range throw NumberFormatException here and leave
                // tmpCount at -1, so the count stays -1.
                tmpCount = Integer.parseInt(tmp);
            } catch (final NumberFormatException e) {
                e.printStackTrace();
            }
            // 如果越界，则使用默认次数
            if (tmpCount < Integer.MAX_VALUE && tmpCount >= Integer.MIN_VALUE) {
                count = tmpCount;
            }
        }
        return count;
    }

    private static void ensureHandler(Activity activity, SecretCodeSendBean sendBean) {
        // Only the first activity and count are captured; later calls reuse the existing handler
        // unchanged until it clears itself.
        if (mAutoSendHandler == null) {
            mAutoSendHandler = new AutoSendHandler(activity, sendBean.getCount(), DEFAULT_INTERVAL);
        }
    }

    /**
     * The no-argument super constructor binds it to the calling thread's Looper.
     */
    private static class AutoSendHandler extends Handler {

        /**
         * Weak so a pending delayed message does not keep a closed activity in memory.
         */
        private WeakReference<Activity> mReference;
        private int count = 0;
        /**
         * Static, so constructing a new handler overwrites the total and interval seen by any
         * other instance.
         */
        private static int sTotalCount;
        private static int sInterval;

        public AutoSendHandler(Activity activity, int totalCount, int interval) {
            super();
            mReference = new WeakReference<>(activity);
            sTotalCount = totalCount;
            sInterval = interval;
        }

        /**
         * Each message bumps the count and re-posts the same bundle until the count reaches the
         * total, then releases the shared handler so the next command creates a fresh one. If the
         * activity is gone the chain stops and the handler is released as well.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = mReference.get();
            if (activity == null) {
                if (mAutoSendHandler == this) {
                    mAutoSendHandler = null;
                }
                return;
            }

            Bundle msgBundle = msg.getData();
            String msgContent = msgBundle.getString(CONTENT_KEY);

            // When the referenced activity is not a ConversationActivity, the message is dropped
            // without counting or clearing the shared handler.
            if (activity instanceof ConversationActivity || activity instanceof ConversationActivity) {

                count++;

                // A fresh Message is needed because the Looper recycles the one being handled
                // after this method returns; the same Bundle is attached to it.
                Message message = Message.obtain();
                message.setData(msgBundle);
                if (count < sTotalCount) {
                    sendMessageDelayed(message, sInterval);
                    // TODO: 自动发送消息， 进行回调 消息

                } else {
                    mAutoSendHandler = null;
                }
            }
        }
    }
}
