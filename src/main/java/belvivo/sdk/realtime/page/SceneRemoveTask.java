/*
 * Runs on the main thread after a scene timer fires. It removes that timer from its page's list
 * and drops the page's whole timer group once the list is empty.
 */
package belvivo.sdk.realtime.page;

class SceneRemoveTask implements Runnable {
    final SceneTimerTask timerTask;
    SceneRemoveTask(SceneTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        timerTask.timers.remove(timerTask.timer);
        if (timerTask.timers.size() == 0) {
            timerTask.pageManager.pageTimers.remove(timerTask.page.getPageFlag());
        }
    }
}
