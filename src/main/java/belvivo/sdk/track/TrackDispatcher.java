/*
 * Buffers tracking events in an EventStore and uploads them in batches. Public report methods post
 * onto the TrackHandlers.getHandler() thread, which builds the event string and stores it through
 * addEvent, which may then call flush. flush reads pending events with collectEvents and hands
 * them to submitEvents on the report thread. It then posts back to the handler thread to delete
 * the uploaded ids and rerun any flush requested in the meantime. Every call of flush and its
 * completion callback runs on the handler thread, so lastReportTime, submitting and pendingFlush
 * are read and written there. Flushes are also started by a delayed first run, connectivity
 * changes and the app going to the background.
 */
package belvivo.sdk.track;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.util.Pair;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.debug.TrackDebugger;

import java.util.Map;
import java.util.Set;

/**
 * 主要接受具体的事件request，交给Store缓存，根据网络的状态和上次上传的时间决定何时上传。
 *
 * 具体的处理的线程handler会在TrackHandlers中
 */
final class TrackDispatcher {

    /**
     * Elapsed-realtime value of the last submission start. It starts at 0, so the first flush is
     * throttled only if the device booted less than delayTime ago.
     */
    private long lastReportTime;
    /**
     * Set from the moment an upload is posted until its result callback runs; while it is true,
     * flush only records pendingFlush.
     */
    private boolean submitting = false;
    private boolean pendingFlush = false;
    /**
     * One shared instance, so removeCallbacks can cancel an earlier deferred flush and at most one
     * stays queued; a deferred flush always runs with force false.
     */
    private Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            flush(false);
        }
    };

    /**
     * Drops the first connectivity broadcast received after registration; only later changes
     * trigger a flush.
     */
    private boolean skipNetworkEvent = true;
    /**
     * Static, so it is shared by all dispatchers in the process; it counts started minus stopped
     * activities.
     */
    private static int startedActivityCount;

    private EventStore store = new TrackEventStore();

    public TrackDispatcher(Application application) {
        init(application);
        registerReceivers();
    }


    /**
     * 前后台状态切换监听
     * 注意，不同的process的跟原进程就算是同一个application一样也是不共享的。
     */
    private void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount--;
                // Zero or below means no started activity remains. The flush is posted to the
                // handler thread because the dispatcher's state is kept there, not on the main
                // thread.
                if (startedActivityCount <= 0) {
                    TrackHandlers.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // 如果把application在后台 - 要做的就是把当下的所有的数据flush出去
                            flush(false);
                        }
                    });
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    private void registerNetworkReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // init registers this receiver only in the main process; it is separate from the
        // connectivity receiver in registerReceivers.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (skipNetworkEvent) {
                    skipNetworkEvent = false;
                    return;
                }
                TrackHandlers.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 注册网络变化的广播，网络变化时马上触发flush
                        flush(false);
                    }
                });
            }
        }, filter);
    }

    /**
     * Returns two maps from the store, each queried with a different first flag and the current
     * slow-network state, or null when there is nothing to send, when not in the main process, or
     * on any exception.
     */
    private Pair<Map<Long, String>, Map<Long, String>> collectEvents(boolean isComplete) {
        if (!TrackUtils2.isMainProcess()) {
            return null;
        }
        try {
            boolean isSlowNetwork = TrackUtils2.isSlowNetwork();
            Map<Long, String> completeEvents = null;
            // With isComplete true (a forced flush), the flag-true query is skipped and the pair's
            // first map stays null.
            if (!isComplete) {
                completeEvents = store.queryEventsForUpload(true, isSlowNetwork);
            }

            Map<Long, String> incompleteEvents = store.queryEventsForUpload(false, isSlowNetwork);
            if (TrackUtils2.isEmptyMap(completeEvents) && TrackUtils2.isEmptyMap(incompleteEvents)) {
                return null;
            }

            return new Pair<>(completeEvents, incompleteEvents);
        } catch (Exception e) {
            e.printStackTrace();
            TrackUtils2.reportError(e);
            return null;
        }
    }

    /**
     * Runs on the report thread and returns the ids each reporter call accepted. Null (wrong
     * process or exception) makes the callback delete nothing.
     */
    private Pair<Set<Long>, Set<Long>> submitEvents(Pair<Map<Long, String>, Map<Long, String>> collector) {
        if (!TrackUtils2.isMainProcess()) {
            return null;
        }

        try {
            Logger3.i("UXTrack", "start submitting data");
            Set<Long> completeSecs = UXTrackReporter.reportCompleteEvents(collector.first);
            Set<Long> incompleteSecs = UXTrackReporter.reportIncompleteEvents(collector.second);
            return new Pair<>(completeSecs, incompleteSecs);
        } catch (Exception e) {
            e.printStackTrace();
            TrackUtils2.reportError(e);
            return null;
        }
    }

    /**
     * Called from the constructor in every process, unlike init. These receivers only notify
     * UXTrackReporter and never flush.
     */
    private void registerReceivers() {
        //network
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            CommonUtil.getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (NetUtils.isNetworkAvailable(CommonUtil.getContext())) {
                        UXTrackReporter.onNetworkOrTimeChanged();
                    }
                }
            }, filter);
        }
        //time
        {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            CommonUtil.getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    UXTrackReporter.onNetworkOrTimeChanged();
                }
            }, filter);
        }
    }

    /**
     * Flush triggers are set up only in the main process; the first flush runs 5 s after
     * construction.
     */
    private void init(Application application) {
        if (!TrackUtils2.isMainProcess()) {
            return;
        }
        registerNetworkReceiver(application);
        registerActivityCallbacks(application);
        scheduleFlush();
    }

    /**
     * Removes "real_time" from the caller's map so the flag does not go into the built event. Only
     * "true" in any case counts: "TRUE" gives true, while "1" or a missing key gives false.
     */
    private boolean isRealTime(Map<String, String> kv) {
        if (kv == null) {
            return false;
        }
        String real_time = kv.remove("real_time");

        return !TextUtils.isEmpty(real_time) && "true".equalsIgnoreCase(real_time);
    }

    /**
     * 事件存入store缓存，以下情况会触发flush：
     *  1。realTime 的事件立刻flush
     *  2。立即上传开关打开，或者缓存的数量超过了最大的阀值
     */
    private void addEvent(int event_type, String kv, boolean realTime) {
        // A null or empty string, for example when the factory built nothing, is dropped before
        // reaching the store.
        if (TextUtils.isEmpty(kv)) {
            return;
        }
        store.insertEvent(kv, event_type, realTime ? 1 : 0);

        if (TrackUtil2.getConfig().isDebugEnabled()) {
            // reportEvent passes -1 for its app-start JSON, so that output goes to trackJson.
            if (event_type == -1) {
                TrackDebugger.getInstance().trackJson(kv);
            } else {
                TrackDebugger.getInstance().trackWithEventId(kv);
            }
        }
        Logger3.i("UXTrack", "onEvent kv : " + kv);
        // A real-time event forces an upload. If that flush already started submitting, the
        // threshold check below can only set pendingFlush.
        if (realTime) {
            flush(true);
        }

        // Also flushes when immediate upload is switched on or the store has reached the
        // configured maximum count.
        if (TrackUtil2.isRealTimeUpload() || (store.count() >= TrackUtil2.getConfig().getMaxCacheCount())) {
            flush(false);
        }
    }

    private void flush(final boolean force) {
        if (!TrackUtils2.isMainProcess()) {
            return;
        }

        // Without a network it returns without rescheduling; a later connectivity broadcast, a new
        // event or a background transition starts another attempt.
        if (!NetUtils.isNetworkAvailable(TrackUtil2.getContext())) {
            return;
        }

        // A flush requested during an upload is collapsed into one rerun after the upload
        // completes.
        if (submitting) {
            pendingFlush = true;
        } else {
            // Minimum gap between uploads: 2 s, or 15 s when the reporter asks for a long
            // interval.
            long delayTime = 2000;
            if (UXTrackReporter.needsLongInterval()) {
                delayTime = 15000;
            }


            /**
             * 距离上次上传未满间隔时间且未开启立即上传时，延迟到间隔结束再flush
             */
            long current = SystemClock.elapsedRealtime();
            // Example: last report at 10,000 ms and now 11,200 ms with a 2,000 ms gap. Since 1,200
            // < 2,000, flushRunnable is rescheduled to run in 800 ms.
            if (((current - lastReportTime) < delayTime) && !TrackUtil2.isRealTimeUpload()) {
                TrackHandlers.getHandler().removeCallbacks(flushRunnable);
                TrackHandlers.getHandler().postDelayed(flushRunnable, delayTime - (current - lastReportTime));
                return;
            }

            // Collect events
            final Pair<Map<Long, String>, Map<Long, String>> data = collectEvents(force);
            if (data == null) {
                return;
            }

            // The time is taken before the upload, so a failed upload still throttles the next
            // attempt.
            lastReportTime = SystemClock.elapsedRealtime();

            submitting = true;
            TrackHandlers.getReportHandler().post(new Runnable() {
                @Override
                public void run() {
                    Pair<Set<Long>, Set<Long>> uploadedSecs = submitEvents(data);
                    TrackHandlers.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Only ids the reporter returned are deleted; a null result keeps
                            // every event for a later flush.
                            if (uploadedSecs != null) {
                                if (!TrackUtils2.isEmptyCollection(uploadedSecs.first)) {
                                    store.deleteByIds(uploadedSecs.first);
                                }
                                if (!TrackUtils2.isEmptyCollection(uploadedSecs.second)) {
                                    store.deleteByIds(uploadedSecs.second);
                                }
                            }
                            // Cleared whether or not the upload succeeded, so later flushes are
                            // not blocked.
                            submitting = false;

                            if (pendingFlush) {
                                // Cancels any deferred run so the rerun happens exactly once,
                                // right away.
                                TrackHandlers.getHandler().removeCallbacks(flushRunnable);
                                TrackHandlers.getHandler().post(flushRunnable);
                                pendingFlush = false;
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * One-shot start-up flush 5 s after init; later flushes come from events, receivers and
     * lifecycle callbacks.
     */
    private void scheduleFlush() {
        TrackHandlers.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                flush(false);
            }
        }, 5000L);
    }



    public void reportEvent(final TrackEvent event) {
        TrackHandlers.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Builds app-start JSON stored with type -1 and never marked real time.
                String kv = TrackEventFactory.buildAppStartEvent(event);

                addEvent(-1, kv, false);
            }
        });
    }

    /**
     * 上报 ipv6 事件
     */
    public void reportIpv6Event(final TrackEvent event) {
        // The ipv6 event is never stored: it is built on the handler thread and sent once from the
        // report thread, without throttling or retry.
        TrackHandlers.getHandler().post(new Runnable() {
            @Override
            public void run() {
                final String kv = TrackEventFactory.buildAppStartEventIpv6(event);
                Logger3.i("UXTrack", "onEvent ipv6kv : " + kv);

                TrackHandlers.getReportHandler().post(new Runnable() { // switch to report handler
                    @Override
                    public void run() {
                        if (!TrackUtils2.isMainProcess()) {
                            return;
                        }
                        if (!NetUtils.isNetworkAvailable(TrackUtil2.getContext())) {
                            return;
                        }

                        Logger3.i("UXTrack", "start submitting ipv6 data");

                        UXTrackReporter.reportIpv6(kv);
                    }
                });
            }
        });
    }

    public void reportEventDetail(final String seq, final String event_id, final int event_type, final Map<String, String> kv){
        // The timestamp is taken on the calling thread, so time spent waiting in the handler queue
        // does not shift it.
        final long current_time = TrackUtils2.currentTimeMillis();
        TrackHandlers.getHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean realTime = isRealTime(kv);
                String result = TrackEventFactory.buildTrackEvent(event_type, seq, event_id, kv, current_time, realTime);
                addEvent(event_type, result, realTime);
            }
        });
    }

    public void reportTimedEvent(final String seq, final String event_id, final long start_time, final long duration, final Map<String, String> kv) {
        TrackHandlers.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Timed events are always stored with type 1; start_time and duration go to the
                // factory.
                boolean realTime = isRealTime(kv);
                String result = TrackEventFactory.buildTrackEventWithEstimate(seq, event_id, duration, start_time, kv, realTime);
                addEvent(1, result, realTime);
            }
        });
    }




}
