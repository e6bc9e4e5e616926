/*
 * Serves as the single entry point through which pages run marketing flows, passing each call on
 * to the PageManager singleton that init creates; init must therefore be called before any other
 * instance method. Scenes are requested only once a user id, non-zero coordinates and a business
 * type are all known, whichever of updateLocation and updateBizType supplies the last of them.
 * Pages added before the scenes arrive are queued in PageManager and shown when loading finishes.
 */
package belvivo.sdk.realtime;

import android.text.TextUtils;

import belvivo.sdk.realtime.Dto.BusinessMarketPage;
import belvivo.sdk.realtime.Dto.MarketConfig;
import belvivo.sdk.realtime.page.PageManager;

import java.util.ArrayList;

public class MarketManager {


    ArrayList<BusinessMarketPage> pendingPages = new ArrayList<>();
    private static MarketManager instance;
    private static final Object lock = new Object();
    private MarketConfig config;
    private PageManager pageManager;
    private boolean initialized;
    private String userId;
    private String bizType;

    /**
     * Static so that a page added without coordinates can be filled from the last accepted
     * location.
     */
    public static double longitude, latitude;

    /**
     * 单例模式
     *
     * @return
     */
    public static MarketManager getInstance() {
        // The instance is created once under the lock; the outer check skips locking after the
        // first call.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MarketManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化时调用，所有参数加载的页面都会中此参数获取
     *
     * @param config
     */
    public void init(MarketConfig config) {

        // A second init is ignored, so the first config stays in force, in PageManager as well.
        if (initialized) {
            return;
        }
        this.initialized = true;
        this.config = config;


        pageManager = PageManager.getInstance(config);
    }

    /**
     * 获取用户id和坐标
     * 如果有未能加载成功的流程，在此方法调用时展示
     *
     * @param userId 用户id
     * @param lat 纬度
     * @param lng 经度
     */
    public void updateLocation(String userId, double lat, double lng) {

        // A zero latitude or longitude counts as no fix, so the whole update is dropped, including
        // the user id.
        if (TextUtils.isEmpty(userId) || lat == 0 || lng == 0) {
            return;
        }
        this.userId = userId;
        latitude = lat;
        longitude = lng;

        if (!pageManager.isLoaded() && !TextUtils.isEmpty(bizType)) {
            pageManager.requestScenes(bizType, this.userId, latitude, longitude);
        }


    }


    /**
     * 显示此页面的所有流程，通常用于页面获得焦点时
     *
     * @param page 要显示的活动
     */
    public void showPage(BusinessMarketPage page) {
        if (TextUtils.isEmpty(page.getPageFlag())) {
            return;
        }
        pageManager.showPage(page);
    }


    /**
     * 将要加载的页面添加进来
     *
     * @param page 要加载的活动
     */
    public void addPage(BusinessMarketPage page) {

        if (TextUtils.isEmpty(page.getPageFlag())) {
            return;
        }

        if (pendingPages.contains(page)) {
            return;
        }
        pendingPages.add(page);

        // Once scenes are loaded, a page with a zero coordinate takes the last accepted location
        // before its timers start; pages queued earlier get their location from PageManager when
        // the queue is flushed.
        if (pageManager.isLoaded()) {
            if (page.getLng() == 0 || page.getLat() == 0) {
                page.setLat(latitude);
                page.setLng(longitude);
            }
            pageManager.showPage(page);
        } else {
            pageManager.addPending(page);
        }

    }


    /**
     * 移除界面在此模块内所有的定时器，通常用在页面销毁时调用
     *
     * @param page 要删除流程的页面
     */
    public void removePage(BusinessMarketPage page) {
        if (TextUtils.isEmpty(page.getPageFlag())) {
            return;
        }

        pageManager.cancelPageTimers(page.getPageFlag());
        pendingPages.remove(page);
        // Pending entries exist only before loading, so they are purged only in that state.
        if (!pageManager.isLoaded()) {
            pageManager.removePending(page.getPageFlag());
        }
    }


    /**
     * 当主页线路发生变化时，及时更新
     *
     * @param type 业务线
     */
    public void updateBizType(String type) {

        bizType = type;

        // An empty type stops timers, empties the queue and drops the scenes, but only if scenes
        // had loaded; a non-empty type starts a request only when nothing is loaded yet and a user
        // id is known.
        if (TextUtils.isEmpty(type)) {
            if (pageManager.isLoaded()) {
                pageManager.stopAll();
                pageManager.clearPending();
                pageManager.clearScenes();
            }
        } else {
            if (!pageManager.isLoaded() && !TextUtils.isEmpty(userId)) {
                pageManager.requestScenes(bizType, userId, latitude, longitude);
            }
        }
    }
}
