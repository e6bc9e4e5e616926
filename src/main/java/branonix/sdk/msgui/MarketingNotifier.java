/*
 * Shows marketing messages built directly, parsed from JSON or fetched over the network, all of
 * which funnel into showMarketing. When deduplication is requested, a message is skipped if its
 * MD5 digest equals the one stored under its animation key. Otherwise it is added to the UI
 * manager, its digest is saved, and a refresh event is scheduled on the main thread. Each step
 * runs inside a try block, so a failure prints the stack trace and skips the remaining steps.
 */
package branonix.sdk.msgui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import branonix.sdk.msgui.api.MarketingApi;
import branonix.sdk.msgui.bean.PrimitiveMarketingBean;
import branonix.sdk.msgui.storage.DigestStore;

import belvivo.sdk.basis.tool.utils.MD5Util;

import cn.belvivo.common.event2.MarketingMsgEvent;

import com.alibaba.fastjson.JSON;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 营销消息通知工具类，提供便捷的消息展示方法。
 * <p>
 * 支持三种方式：
 * <ul>
 *   <li>传入 PrimitiveMarketingBean 对象和是否去重</li>
 *   <li>传入 json 字符串和是否去重</li>
 *   <li>传入 url 和参数发起请求获取</li>
 * </ul>
 */
public class MarketingNotifier {

    /**
     * Created lazily on first scheduling and bound to the main looper, so the refresh event is
     * always posted from the main thread.
     */
    private static Handler handler;

    /**
     * A single shared instance, so removeCallbacks can find and cancel a pending post before a new
     * one is queued.
     */
    private static Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            //发送营销消息事件
            EventBus.getDefault().post(new MarketingMsgEvent(1, "0"));
        }
    };

    /**
     * 计算营销模型的 MD5 摘要
     */
    private static String computeDigest(PrimitiveMarketingBean bean) {
        // Fields are joined with no separator, so title "ab" with content "c" hashes the same as
        // title "a" with content "bc"; null fields become the text "null".
        return MD5Util.getMD5Str((bean.getTitle()
                + bean.getContent()
                + bean.getUrl()
                + bean.getTaskId()).getBytes());
    }

    /**
     * 判断营销消息是否已经展示过
     *
     * @param bean 营销消息对象
     * @return true 表示已展示
     */
    private static boolean isAlreadyShown(PrimitiveMarketingBean bean) {
        String newDigest = computeDigest(bean);
        // The comparison uses only the digest stored under this bean's animation value.
        String oldDigest = DigestStore.getDigest(bean.getAnimation());
        // An empty or null new digest never counts as already shown.
        return !TextUtils.isEmpty(newDigest) && newDigest.equals(oldDigest);
    }

    /**
     * 展示营销消息
     *
     * @param context 上下文
     * @param bean    营销模型数据
     * @param deduplicate 是否去重
     */
    public static void showMarketing(Context context, PrimitiveMarketingBean bean, boolean deduplicate) {
        try {
            if (deduplicate && isAlreadyShown(bean)) {
                return;
            }
            // If adding fails, the digest is not saved and no refresh is scheduled, so a later
            // deduplicated call can show the same message again.
            MsgUiManager.getInstance(context).addPrimitiveMarketing(bean);
            // The digest is saved even when deduplication is off, so later deduplicated calls will
            // skip this message.
            saveDigest(bean);
            scheduleRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 json 字符串展示营销消息
     *
     * @param context 上下文
     * @param json    营销消息 json 字符串
     */
    public static void showFromJson(Context context, String json) {
        // Defaults to deduplication.
        showFromJsonChecked(context, json, true);
    }

    /**
     * 通过 json 字符串展示营销消息
     *
     * @param context      上下文
     * @param json         营销消息 json 字符串
     * @param deduplicate  是否去重
     */
    public static void showFromJsonChecked(Context context, String json, boolean deduplicate) {
        try {
            // Malformed JSON throws here and is caught below, so nothing is shown.
            PrimitiveMarketingBean bean = JSON.parseObject(json, PrimitiveMarketingBean.class);
            showMarketing(context, bean, deduplicate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过 url 和 params 发起请求，获取营销消息并展示
     *
     * @param context 上下文
     * @param url     请求地址
     * @param param   请求参数
     */
    public static void fetchAndShow(final Context context, String url, String param) {
        BizSubscriber<List<PrimitiveMarketingBean>> subscriber = new BizSubscriber<List<PrimitiveMarketingBean>>() {
            @Override
            protected void onCCSuccess(List<PrimitiveMarketingBean> response) {
                // Each non-null bean is shown with deduplication on, so entries already shown are
                // skipped one by one.
                if (response != null && response.size() > 0) {
                    for (PrimitiveMarketingBean bean : response) {
                        if (bean != null) {
                            showMarketing(context, bean, true);
                        }
                    }
                }
            }
        };
        ApiCall.create(
                RetrofitClient.getInstance()
                        .createService(url, MarketingApi.class)
                        .queryMarketing("1", param)
        )
                .execute(subscriber);
    }

    private static void scheduleRefresh() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Debounces refreshes: messages shown at 0 ms and 150 ms produce a single event at 350 ms
        // instead of two.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 200);
    }

    private static void saveDigest(PrimitiveMarketingBean bean) {
        String digest = computeDigest(bean);
        DigestStore.saveDigest(bean.getAnimation(), digest);
    }
}
