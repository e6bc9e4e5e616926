/*
 * Sends a music operation for an order, polls for its result, loads the order's music info and
 * starts or stops MusicService to match. sendOperation posts the operation and reads a msgId from
 * the reply. scheduleRetry and queryStatus then poll with that msgId until OrderResultListener
 * gets an outcome. A success reloads the info through scheduleLoad and MusicLoadTask, and each
 * path ends in startPlayback or stopForOrder. All of this shares one instance, with its requesting
 * flag, retry counter, current musicInfo, load subscription and two Handlers. The Handlers bind to
 * the looper of the thread that first calls getInstance.
 */
package cn.belvivo.common.travel.module.music;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.toast.UXToast;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.travel.model.MusicInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 音乐播放管理
 */
public class MusicManager {

    /**
     * Lazily created by getInstance and reused by every caller.
     */
    public static MusicManager instance;

    /**
     * Runs the delayed status polls. scheduleRetry clears it before each post, so at most one poll
     * is pending at a time.
     */
    Handler statusHandler = new Handler();
    /**
     * Runs delayed music loads and the stop task posted after code 9016. Each post is preceded by
     * a full clear, so a new load also cancels a pending stop task.
     */
    Handler loadHandler = new Handler();
    MusicApiClient api;
    /**
     * Last info handed to MusicService, or null once stopped. startPlayback uses it to skip
     * repeats, and stopForOrder matches against its order number.
     */
    MusicInfo musicInfo;
    /**
     * Counts the status polls for the current msgId. It is reset to 0 before the first poll.
     */
    int retryCount;
    boolean requesting;
    /**
     * The in-flight fetchMusicInfo call. MusicLoadTask unsubscribes it before starting a new one,
     * so only the latest load delivers a result.
     */
    Subscription subscription;

    private MusicManager() {
        api = new MusicApiClient();
    }

    public static MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    /**
     * 发送车辆请求操作音乐类型
     *
     * @param musicInfo     当前音乐
     * @param operationType 操作类型
     */
    public void sendOperation(final MusicInfo musicInfo, final int operationType) {
        // Only one operation may be in flight. The flag is cleared in onFailed, which a business
        // error reported through onBizError also reaches, and in OrderResultListener.
        if (requesting) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", musicInfo.getOrderNo());
        param.put("operationType", operationType);
        param.put("musicId", musicInfo.getMusicId());
        param.put("userTag", musicInfo.getUserTag());
        param.put("musicName", musicInfo.getMusicName());
        param.put("source", 0);
        param.put("pid", musicInfo.getPid());
        param.put("pidType", musicInfo.getPidType());
        // Set before subscribing, so a second call made while this request is pending returns at
        // once.
        requesting = true;
        // A 5000 ms timeout surfaces as onFailed. Results are delivered on the scheduler from
        // AndroidSchedulers.mainThread(), which the callbacks assume is the thread that owns the Handlers.
        api.reportOperation(param).toObservable().timeout(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MusicOrderCallback(this, musicInfo));
    }

    /**
     * 音乐订单结果回调
     */
    static class MusicOrderCallback extends BaseBizSubscriber<String> {
        final MusicManager manager;
        final MusicInfo info;

        MusicOrderCallback(MusicManager manager, MusicInfo info) {
            this.manager = manager;
            this.info = info;
        }

        @Override
        protected boolean onBizError(BaseEntity entity) {
            // For code 9016 the failure is shown, pending loads are cleared, and after 5000 ms
            // RetryStatusTask stops playback for whatever order musicInfo then holds. Here that is
            // this info, since startPlayback just stored it.
            if (entity.code == 9016) {
                info.setUpdateStatus(true);
                info.setFailInfo(entity.message);
                manager.startPlayback(info);
                manager.loadHandler.removeCallbacksAndMessages(null);
                manager.statusHandler.removeCallbacks(null);
                manager.loadHandler.postDelayed(new RetryStatusTask(this), 5000);
            } else {
                // Any other code shows the server message, or the default text when it is empty,
                // and schedules no stop.
                info.setUpdateStatus(true);
                info.setFailInfo(TextUtils.isEmpty(entity.message) ? "车辆连接异常，请重试" : entity.message);
                manager.startPlayback(info);
            }
            // An error event with "code-message" and the order number is reported for every
            // business error.
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "3");
            param.put("param2", entity.code + "-" + entity.message);
            param.put("param3", info.getOrderNo());
            TrackUtil2.reportErrorEvent("F5853949", null, param);
            return super.onBizError(entity);
        }

        @Override
        protected void onFailed(int errorCode, String errorMessage) {
            super.onFailed(errorCode, errorMessage);
            UXToast.show(errorMessage);
            // Clearing the flag lets sendOperation accept the next request.
            manager.requesting = false;
        }

        @Override
        protected void onCCSuccess(String s) {
            // The reply is a JSON string whose msgId keys the status polls. If it parses to null,
            // no polling starts.
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject != null) {
                int msgId = jsonObject.getIntValue("msgId");
                // The reset gives this operation its full three polls. The first poll runs 500 ms
                // later and later ones 2000 ms apart.
                manager.retryCount = 0;
                manager.scheduleRetry(msgId, info.getOrderNo(), new OrderResultListener(this), 500);
            }
        }


        /**
         * Receives the final polling outcome and clears requesting. On success it reloads music
         * for the order and passes info, so a failed load can still show an error. On failure it
         * pushes the message through startPlayback; updateStatus set to true makes startPlayback
         * skip its duplicate check.
         */
        class OrderResultListener implements ResultCallback {
            final MusicOrderCallback callback;

            public OrderResultListener(MusicOrderCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onResult(boolean success, String message) {
                callback.manager.requesting = false;
                if (success) {
                    callback.manager.scheduleLoad(callback.info.getOrderNo(), callback.info.getDriverNo(), callback.info.getBiz(), callback.info);
                } else {
                    callback.info.setUpdateStatus(true);
                    callback.info.setFailInfo(message);
                    callback.manager.startPlayback(callback.info);
                    HashMap<String, String> param = new HashMap<>();
                    param.put("param1", "3");
                    param.put("param2", message);
                    param.put("param3", callback.info.getOrderNo());
                    TrackUtil2.reportErrorEvent("F5853949", null, param);
                }
            }
        }

        class RetryStatusTask implements Runnable {
            final MusicOrderCallback callback;

            public RetryStatusTask(MusicOrderCallback callback) {
                this.callback = callback;
            }

            @Override
            public void run() {
                // Clears pending work again before stopping, in case a load or poll was queued
                // during the 5000 ms wait.
                callback.manager.loadHandler.removeCallbacksAndMessages(null);
                callback.manager.statusHandler.removeCallbacks(null);
                if (callback.manager.musicInfo != null) {
                    callback.manager.stopForOrder(callback.manager.musicInfo.getOrderNo());
                }
            }
        }
    }

    /**
     * 音乐信息加载任务
     */
    class MusicLoadTask implements Runnable {
        final MusicManager manager;
        final String orderNo;
        final String driverNo;
        final int biz;
        final MusicInfo info;

        MusicLoadTask(MusicManager manager, String orderNo, String driverNo, int biz, MusicInfo info) {
            this.manager = manager;
            this.orderNo = orderNo;
            this.driverNo = driverNo;
            this.biz = biz;
            this.info = info;
        }

        /**
         * Unsubscribes any previous load first, then fetches music info for this order and driver.
         */
        @Override
        public void run() {
            if (manager.subscription != null && !manager.subscription.isUnsubscribed()) {
                manager.subscription.unsubscribe();
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("orderNo", orderNo);
            param.put("driverNo", driverNo);
            manager.subscription = manager.api.fetchMusicInfo(param).execute(new MusicLoadCallback(this));
        }

        class MusicLoadCallback extends BaseBizSubscriber<MusicInfo> {
            final MusicLoadTask task;

            MusicLoadCallback(MusicLoadTask task) {
                this.task = task;
            }

            @Override
            protected void onCCSuccess(MusicInfo musicInfo) {
                // A null info or a musicId of 0 is treated as no music. Playback is stopped only
                // if it currently belongs to this order.
                if (musicInfo == null || musicInfo.getMusicId() == 0) {
                    task.manager.stopForOrder(task.orderNo);
                } else {
                    // Copies the task's order, driver and biz onto the returned info, so later
                    // stopForOrder and sendOperation calls can use them.
                    musicInfo.setOrderNo(task.orderNo);
                    musicInfo.setDriverNo(task.driverNo);
                    musicInfo.setBiz(task.biz);
                    task.manager.startPlayback(musicInfo);
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                super.onFailed(errorCode, errorMessage);
                // info is non-null only when the load follows a successful operation. A plain
                // loadMusic failure therefore leaves playback untouched.
                if (task.info != null) {
                    task.info.setUpdateStatus(true);
                    task.info.setFailInfo("车辆连接异常，请重试");
                    task.manager.startPlayback(task.info);
                }
            }
        }
    }

    // 最多查询3次，超过后回调失败
    final void scheduleRetry(final int msgId, final String orderNo, final ResultCallback callback, long delay) {
        // Drops any poll still pending before deciding. For example, retryCount 0, 1 and 2 each
        // post a poll and increment the count. The fourth call sees 3 and reports failure with the
        // default text, so there are at most three queries per operation.
        statusHandler.removeCallbacksAndMessages(null);
        if (retryCount < 3) {
            statusHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryStatus(msgId, orderNo, callback);
                }
            }, delay);
            retryCount++;
        } else if (callback != null) {
            callback.onResult(false, "车辆连接异常，请重试");
        }
    }

    /**
     * Polls the outcome of msgId. A timeout or failed request counts as one try and reschedules
     * after 2000 ms.
     */
    private void queryStatus(final int msgId, final String orderNo, final ResultCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", orderNo);
        param.put("msgId", msgId);
        api.queryStatus(param).toObservable()
                .timeout(5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errorCode, String errorMessage) {
                        super.onFailed(errorCode, errorMessage);
                        scheduleRetry(msgId, orderNo, callback, 2000);
                    }

                    @Override
                    protected void onCCSuccess(String msg) {
                        JSONObject jsonObject = JSON.parseObject(msg);
                        // An unparseable reply ends polling without calling the callback.
                        if (jsonObject == null) {
                            return;
                        }
                        int status = jsonObject.getIntValue("status");
                        String failReason = jsonObject.getString("failReason");
                        // Statuses 0 and 1 keep polling, 2, 3 and 5 end in failure, and 4 ends in
                        // success. Any other value ends polling with no callback.
                        switch (status) {
                            case 0:
                            case 1:
                                scheduleRetry(msgId, orderNo, callback, 2000);
                                break;
                            case 2:
                            case 3:
                            case 5:
                                if (TextUtils.isEmpty(failReason)) {
                                    failReason = "车辆连接异常，请重试";
                                }
                                if (callback != null) {
                                    callback.onResult(false, failReason);
                                }
                                break;
                            case 4:
                                if (callback != null) {
                                    callback.onResult(true, null);
                                }
                                break;
                            default:
                        }
                    }
                });
    }

    /**
     * Returns early when the same musicId and status are already playing, unless info is flagged
     * updateStatus. On API 26 and above the service is started as a foreground service. Exceptions
     * are caught and printed, so a refused start leaves musicInfo and tracking unchanged.
     */
    public void startPlayback(MusicInfo info) {
        try {
            if (musicInfo != null && info != null
                    && musicInfo.getStatus() == info.getStatus()
                    && musicInfo.getMusicId() == info.getMusicId()
                    && !info.isUpdateStatus()) {
                return;
            }
            Intent intent = new Intent(CommonUtil.getContext(), MusicService.class);
            intent.putExtra("musicInfo", info);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CommonUtil.getContext().startForegroundService(intent);
            } else {
                CommonUtil.getContext().startService(intent);
            }
            // Stored only after the service start succeeded, so later duplicate checks compare
            // against what the service actually received.
            musicInfo = info;

            HashMap<String, String> param = new HashMap<>();
            param.put("param1", "3");
            param.put("param2", "" + info.getStatus());
            param.put("param3", "" + info.getOrderNo());
            TrackUtil2.reportEvent("F5853944", null, param);
            MusicNotificationController.getInstance().register();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the service regardless of which order is playing.
     */
    public void stop() {
        Intent intent = new Intent(CommonUtil.getContext(), MusicService.class);
        CommonUtil.getContext().stopService(intent);
        musicInfo = null;
        MusicNotificationController.getInstance().unregister();
    }

    public void stopForOrder(String orderNo) {
        // Acts only when the current music belongs to orderNo. TextUtils.equals also treats two
        // null order numbers as equal.
        if (musicInfo != null && TextUtils.equals(musicInfo.getOrderNo(), orderNo)) {
            Intent intent = new Intent(CommonUtil.getContext(), MusicService.class);
            CommonUtil.getContext().stopService(intent);
            musicInfo = null;
            MusicNotificationController.getInstance().unregister();
        }
    }

    public void loadMusic(String orderNo, String driverNo, int biz) {
        // Passes no info, so a failed load shows no error.
        scheduleLoad(orderNo, driverNo, biz, null);
    }

    public void scheduleLoad(String orderNo, String driverNo, int biz, MusicInfo info) {
        // Debounces loads: calls within 350 ms collapse to the last one. The clear also discards a
        // pending RetryStatusTask.
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(new MusicLoadTask(this, orderNo, driverNo, biz, info), 350);
    }

    /**
     * scheduleRetry and queryStatus call it with true and a null message on status 4, and with
     * false and a reason otherwise.
     */
    public interface ResultCallback {
        void onResult(boolean success, String message);
    }
}
