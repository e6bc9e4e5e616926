/*
 * Keeps the loaded scenes for each page flag and, while a page is shown, runs one Timer for each
 * of its scenes that has a stay time; when a timer fires, MarketPresenter is asked to load that
 * scene. requestScenes hands the request to MarketPresenter. loadScenes parses a JSON array into
 * scenesByFlag, marks the manager loaded and shows the queued pages. Most changes are posted to
 * the main-thread handler, so the lists and maps are changed on that one thread in call order.
 * showPage creates a timer group for each flag, and cancelPageTimers, stopAll or SceneRemoveTask
 * removes it once its last timer has fired.
 */
package belvivo.sdk.realtime.page;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import belvivo.sdk.realtime.Dto.BusinessMarketPage;
import belvivo.sdk.realtime.Dto.MarketConfig;
import belvivo.sdk.realtime.Dto.Scene;
import belvivo.sdk.realtime.market.MarketPresenter;
import belvivo.sdk.realtime.timers.TimerGroup;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class PageManager {


    private static final Object lock = new Object();
    /**
     * Keyed by each scene's classTwo, which must equal a page's flag for that page to get any
     * scenes.
     */
    public HashMap<String, List<Scene>> scenesByFlag = new HashMap<>();
    HashMap<String, TimerGroup> pageTimers = new HashMap<>();
    final MarketPresenter sceneRequester;
    private double latitude, longitude;
    private ArrayList<BusinessMarketPage> pendingPages = new ArrayList<>();
    /**
     * Created in getInstance together with the first instance; every posted task, including those
     * from SceneTimerTask, relies on it, so getInstance must run before anything is posted.
     */
    static Handler mainHandler;
    private static volatile PageManager instance;

    private boolean loaded;

    private PageManager(MarketConfig config) {
        sceneRequester = new MarketPresenter(config, this);
    }

    /**
     * The config matters only on the first call; later calls return the existing instance whatever
     * config they pass.
     */
    public static PageManager getInstance(MarketConfig config) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                    instance = new PageManager(config);
                }
            }
        }

        return instance;
    }

    /**
     * 为页面的每个有停留时间的流程启动定时器
     */
    private void scheduleScenes(BusinessMarketPage page) {

        // Called only from showPage after scenes were found and a group was put for this flag, so
        // neither lookup returns null here.
        List<Scene> scenes = scenesByFlag.get(page.getPageFlag());
        List<Timer> timers = pageTimers.get(page.getPageFlag()).getTimers();

        // For example, scenes with stay times 5, 0 and 12 give two timers that fire after 5000 ms
        // and 12000 ms; each timer is added to the page's group so that cancelPageTimers can stop
        // it.
        for (Scene scene : scenes) {
            if (scene.getOtherContent() == null || scene.getOtherContent().getStayTime() <= 0) {
                continue;
            }

            // A separate Timer for each scene lets SceneRemoveTask remove exactly the one that
            // fired.
            Timer timer = new Timer();
            timer.schedule(new SceneTimerTask(this, scene, page, timers, timer), scene.getOtherContent().getStayTime() * 1000);
            timers.add(timer);
        }

    }


    /**
     * Called directly from loadScenes, not posted. Each showPage call posts its own work, so the
     * timers start later on the main thread. Pages that lack a coordinate take the location last
     * passed to requestScenes.
     */
    private void flushPending() {

        if (pendingPages.size() == 0) {
            return;
        }

        for (BusinessMarketPage page : pendingPages) {

            if (page.getLng() == 0 || page.getLat() == 0) {
                page.setLat(latitude);
                page.setLng(longitude);
            }
            showPage(page);
        }
        pendingPages.clear();

    }

    public void addPending(final BusinessMarketPage page) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The check runs inside the posted task, so a page is queued only once even if
                // addPending is called twice before the handler runs.
                if (pendingPages.contains(page)) {
                    return;
                }
                pendingPages.add(page);
            }
        });

    }

    public void clearScenes() {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                scenesByFlag.clear();
                // loaded is reset inside the posted task, so isLoaded stays true until the handler
                // runs it.
                loaded = false;
            }
        });
    }

    public void clearPending() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                pendingPages.clear();
            }
        });


    }

    public void loadScenes(String scenes) {
        try {
            if (!TextUtils.isEmpty(scenes)) {
                // Replaces rather than merges: every earlier flag is dropped before the new array
                // is grouped by classTwo. Null or empty input leaves everything unchanged.
                scenesByFlag.clear();
                List<Scene> scenesList = JSON.parseArray(scenes, Scene.class);
                for (Scene scene : scenesList) {
                    List<Scene> list = scenesByFlag.get(scene.getClassTwo());
                    if (list != null) {
                        list.add(scene);
                        continue;
                    }
                    list = new ArrayList<>();
                    scenesByFlag.put(scene.getClassTwo(), list);
                    list.add(scene);
                }
                loaded = true;

                flushPending();
            }
        } catch (Exception e) {
            // A parse error is printed and swallowed; if it happens after the clear, the map stays
            // empty and loaded keeps its earlier value.
            e.printStackTrace();
        }
    }


    /**
     * Replaces the scenes of one flag already in the map with a parsed array, leaving other flags
     * and the loaded state untouched.
     */
    public void appendScenes(String sceneKey, String scenes) {

        try {
            if (!TextUtils.isEmpty(scenes)) {
                List<Scene> list = scenesByFlag.get(sceneKey);
                list.clear();
                List<Scene> scenesList = JSON.parseArray(scenes, Scene.class);
                list.addAll(scenesList);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isLoaded() {
        return loaded;
    }

    public void removePending(final String pageFlag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Drops every pending page whose flag equals the given flag.
                for (int i = pendingPages.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(pendingPages.get(i).getPageFlag(), pageFlag)) {
                        pendingPages.remove(i);
                    }
                }
            }
        });
    }

    public void requestScenes(String bizType, String userId, double lat, double lng) {
        latitude = lat;
        longitude = lng;
        // The coordinates are kept so that flushPending can give them to queued pages that lack
        // their own.
        sceneRequester.load(bizType, userId, lat, lng);
    }


    public void showPage(final BusinessMarketPage page) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                List<Scene> scenes = scenesByFlag.get(page.getPageFlag());
                // A page whose flag has no scenes gets no timer group at all.
                if (scenes == null || scenes.size() == 0) {
                    return;
                }

                TimerGroup timerGroup = pageTimers.get(page.getPageFlag());
                if (timerGroup == null) {
                    timerGroup = new TimerGroup(page.getPageFlag());
                    pageTimers.put(page.getPageFlag(), timerGroup);
                }

                // Calling showPage again for a page already shown adds another set of timers to
                // the same group instead of replacing the first set.
                scheduleScenes(page);
            }
        });

    }


    public void cancelPageTimers(final String pageFlag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                // The group is removed first so later lookups for this flag find nothing; cancel
                // stops each timer's task if it has not run yet.
                TimerGroup timerGroup = pageTimers.remove(pageFlag);
                if (timerGroup != null) {
                    List<Timer> timers = timerGroup.getTimers();
                    if (timers != null && timers.size() > 0) {
                        for (Timer timer : timers) {
                            if (timer != null) {
                                timer.cancel();
                            }
                        }
                    }
                }
            }
        });

    }


    public void stopAll() {
        // The presenter is reset at once, while the timers are cancelled later when the handler
        // runs.
        sceneRequester.reset();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {

                if (pageTimers != null && pageTimers.size() != 0) {

                    for (String key : pageTimers.keySet()) {
                        TimerGroup timerGroup = pageTimers.get(key);
                        if (timerGroup != null && timerGroup.getTimers().size() > 0) {
                            List<Timer> timers = timerGroup.getTimers();
                            for (Timer timer : timers) {
                                timer.cancel();
                            }
                        }
                    }

                    pageTimers.clear();
                }
            }
        });
    }

}
