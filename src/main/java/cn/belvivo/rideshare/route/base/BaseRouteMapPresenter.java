/*
 * Tracks whether the user is touching the map, alongside the level and viewMode values set through
 * RouteDrawer. createTouchListener makes a new handler and reset task on each call and returns a
 * listener that sets userTouching on a finger-down and clears it two seconds after the finger
 * lifts; subclasses read the flag to hold back camera moves. onDestroy only marks destroyed, and
 * @CallSuper asks overrides to call it.
 */
package cn.belvivo.rideshare.route.base;

import android.os.Handler;
import android.view.MotionEvent;

import androidx.annotation.CallSuper;

import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;

public abstract class BaseRouteMapPresenter implements RouteDrawer {
    private Handler handler;
    protected boolean destroyed;
    private int level;
    private ResetTouchTask resetTask;
    protected int viewMode;
    protected boolean userTouching = false;

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    protected CaocaoOnMapTouchListener createTouchListener() {
        this.handler = new Handler();
        this.resetTask = new ResetTouchTask();
        return new CaocaoOnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // 0 is a finger going down, 1 is it lifting; the flag is cleared two seconds after lifting
                if (action != 0) {
                    if (action == 1) {
                        BaseRouteMapPresenter.this.handler.postDelayed(BaseRouteMapPresenter.this.resetTask, 2000L);
                        return;
                    }
                    return;
                }
                // A new touch within the two seconds cancels the pending reset: lift at 0 s and
                // touch again at 1.5 s keeps the flag set, and a lift at 3 s clears it at 5 s.
                // Other actions change nothing.
                BaseRouteMapPresenter.this.handler.removeCallbacks(BaseRouteMapPresenter.this.resetTask);
                BaseRouteMapPresenter.this.userTouching = true;
            }
        };
    }

    @Override
    @CallSuper
    public void onDestroy() {
        this.destroyed = true;
    }

    private class ResetTouchTask implements Runnable {
        @Override
        public void run() {
            BaseRouteMapPresenter.this.userTouching = false;
        }
    }
}
