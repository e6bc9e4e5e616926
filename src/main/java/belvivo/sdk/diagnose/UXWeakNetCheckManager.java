/*
 * Periodically pings a host with the system ping command and judges the network weak from
 * round-trip times and packet loss, reporting the result through NetCheckCallback. start registers
 * a connectivity receiver, checks the host against a domain pattern, and schedules pingHost at a
 * fixed rate on a two-thread pool; stop shuts the pool down and unregisters the receiver. pingHost
 * runs on pool threads and hands its output to parsePingOutput on the Handler's thread. The
 * receiver triggers an extra ping when a WiFi or mobile network becomes active. intervalSeconds is
 * read only when start schedules the task, while host and pingCount are read on each ping.
 */
package belvivo.sdk.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.Logger3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UXWeakNetCheckManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UXWeakNetCheckManager instance;
    private ScheduledExecutorService scheduler;
    private int pingCount = 5;
    private String host = "dualstack-tsapi.amap.com";
    private int intervalSeconds = 5;
    private NetworkReceiver networkReceiver;
    /**
     * True from a successful start until stop, and stops a second timer from being scheduled.
     */
    private boolean running;
    /**
     * Lets the receiver skip the first broadcast after registering, which Android delivers at once
     * for the current sticky connectivity state.
     */
    private boolean networkChanged;
    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * instance, and results are delivered on that thread.
     */
    private Handler handler = new Handler();
    private NetCheckCallback callback;

    private void pingHost() {
        try {
            Logger3.i("UXWeakNetCheckManager", "run");
            // When there is no connection, it reports not weak, not connected and no log on the
            // handler thread, and skips the ping.
            if (!NetUtils.isConnected(CommonUtil.getContext())) {
                Logger3.i("UXWeakNetCheckManager", "网络没有连接");
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(false, false, null);
                            }
                        }
                    });
                }
                return;
            }
            //使用-c选项和指定ping次数
            Process process = Runtime.getRuntime().exec("ping -c " + pingCount + " " + host);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            try {
                // Reads standard output to its end, which blocks this pool thread until ping
                // closes its output.
                while ((line = reader.readLine()) != null) {
                    output.append(line).append("\n");
                }
            } finally {
                // The process is destroyed and its streams are closed even when reading throws.
                process.destroy();
                reader.close();
                process.getErrorStream().close();
                process.getOutputStream().close();
            }
            final String finalOutput = output.toString();
            Logger3.i("UXWeakNetCheckManager", finalOutput);

            // Parsing and the callback run on the handler's thread, not on the pool thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    parsePingOutput(finalOutput);
                }
            });

        } catch (Exception e) {
            // Any failure, including a failing exec, is only printed, and no callback is made for
            // that round.
            e.printStackTrace();
        }
    }

    private boolean isValidDomain(String domain) {
        String regex = "^((?!-)[A-Za-z0-9-]{1,63}(?<!-)\\.)+[A-Za-z]{2,6}$";
        Pattern pattern = Pattern.compile(regex);
        return pattern.matcher(domain).matches();
    }

    public static UXWeakNetCheckManager getInstance() {
        if (instance == null) {
            instance = new UXWeakNetCheckManager();
        }
        return instance;
    }

    private void parsePingOutput(String finalOutput) {
        try {
            // Collects every time= value; for example, a line containing time=35.2 ms adds 35.2.
            Pattern timePattern = Pattern.compile("time=(\\d+(\\.\\d+)?)");
            Matcher timeMatcher = timePattern.matcher(finalOutput);
            List<Double> timeList = new ArrayList<>();
            while (timeMatcher.find()) {
                String time = timeMatcher.group(1);
                Logger3.i("UXWeakNetCheckManager", "耗时:" + time);
                try {
                    if (!TextUtils.isEmpty(time)) {
                        timeList.add(Double.parseDouble(time));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            boolean isWeakNet = false;
            int timeOutCount = 0;
            for (Double element : timeList) {
                if (element > 200) {
                    timeOutCount++;
                }
            }
            // Only counts as weak if every reply took more than 200 ms. Replies of 250, 300 and
            // 180 give 2 of 3, so not weak. With no replies the count is 0, so this rule does not
            // fire.
            if (timeList.size() == timeOutCount && timeOutCount != 0) {
                Logger3.i("UXWeakNetCheckManager", "都大于200ms 认为是异常");
                isWeakNet = true;
            }
            // 提取丢失率
            Pattern lossPattern = Pattern.compile("(\\d+(\\.\\d+)?)% packet loss");
            Matcher lossMatcher = lossPattern.matcher(finalOutput);
            if (lossMatcher.find()) {
                String loss = lossMatcher.group(1);
                Logger3.i("UXWeakNetCheckManager", "丢包率:" + loss);
                try {
                    if (!TextUtils.isEmpty(loss)) {
                        double lossD = Double.parseDouble(loss);
                        if (lossD > 2.0) {
                            Logger3.i("UXWeakNetCheckManager", "丢包率大于 2 认为是异常:" + loss);
                            isWeakNet = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger3.i("UXWeakNetCheckManager", "是否弱网:" + isWeakNet);
            if (this.callback != null) {
                // Connection state is checked again when reporting, so it can differ from the
                // check made before the ping.
                this.callback.onResult(isWeakNet, NetUtils.isConnected(CommonUtil.getContext()), finalOutput);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public void start(NetCheckCallback callback) {
        try {
            // Registered once per start and stop cycle, even when the domain check below then
            // returns early.
            if (networkReceiver == null) {
                networkReceiver = new NetworkReceiver();
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                CommonUtil.getContext().registerReceiver(networkReceiver, filter);
                this.networkChanged = false;
            }
            // The callback is replaced on every start call, even when the timer is already
            // running.
            this.callback = callback;
            if (!isValidDomain(host)) {
                Logger3.i("UXWeakNetCheckManager", "不符合要求的域名:" + host);
                return;
            }
            if (running) {
                Logger3.i("UXWeakNetCheckManager", "已经开启定时任务");
                return;
            }
            running = true;
            // Each start creates a new pool. The task runs at once (delay 0) and then every
            // intervalSeconds, 5 by default. Runs of this task never overlap, so a ping longer
            // than the interval delays the next one.
            scheduler = Executors.newScheduledThreadPool(2);
            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    pingHost();
                }
            }, 0, intervalSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (this.scheduler != null) {
                // shutdownNow interrupts the running ping and drops queued ones; a later start
                // creates a new pool.
                scheduler.shutdownNow();
            }
            running = false;
            if (networkReceiver != null) {
                // Pairs with registerReceiver in start. Clearing the field makes the next start
                // register again.
                CommonUtil.getContext().unregisterReceiver(networkReceiver);
                this.networkChanged = false;
                networkReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it can read and set the manager's networkChanged, scheduler and callback
     * fields.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!networkChanged) {
                networkChanged = true;
                return;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // 网络可用，进行重新联网操作
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                        networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    //开始重新探测
                    if (scheduler != null) {
                        // A one-off ping on the same pool, next to the periodic one; skipped if
                        // start never created a scheduler.
                        scheduler.execute(new Runnable() {
                            @Override
                            public void run() {
                                pingHost();
                            }
                        });
                    }
                    Logger3.i("UXWeakNetCheckManager", "检测到重新联网");
                } else {
                    // Other network types are reported as not weak and not connected directly from
                    // onReceive, not through the handler.
                    if (callback != null) {
                        callback.onResult(false, false, null);
                    }
                    Logger3.i("UXWeakNetCheckManager", "没有网络");
                }
            } else {
                if (callback != null) {
                    // With no active network, the same not-weak, not-connected result is reported.
                    callback.onResult(false, false, null);
                }
                Logger3.i("UXWeakNetCheckManager", "没有网络");

                // 没有网络
            }
        }
    }

    public interface NetCheckCallback {
        /**
         * @param isWeaknet 是否弱网
         */
        void onResult(boolean isWeaknet, boolean isConnected, String logInfo);
    }
}
