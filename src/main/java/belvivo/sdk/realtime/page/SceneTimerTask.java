/*
 * Runs on its Timer's thread once a scene's stay time has passed. It asks the PageManager's
 * presenter to load the scene with the page's current coordinates, then posts a SceneRemoveTask so
 * that the timer lists change only on the main thread.
 */
package belvivo.sdk.realtime.page;

import belvivo.sdk.realtime.Dto.BusinessMarketPage;
import belvivo.sdk.realtime.Dto.Scene;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

class SceneTimerTask extends TimerTask {
    final Scene scene;
    final BusinessMarketPage page;
    final List timers;
    final Timer timer;
    final PageManager pageManager;

    SceneTimerTask(PageManager mgr, Scene scene, BusinessMarketPage page, List timers, Timer timer) {
        this.pageManager = mgr;
        this.scene = scene;
        this.page = page;
        this.timers = timers;
        this.timer = timer;
    }

    @Override
    public void run() {
        pageManager.sceneRequester.loadScene(scene, page.getLat(), page.getLng());
        PageManager.mainHandler.post(new SceneRemoveTask(this));
    }
}
