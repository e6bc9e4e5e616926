package cn.belvivo.cccx_go.pages.main.point;

import cn.belvivo.cccx_go.pages.main.point.manager.PointManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each feed page a {@link PointManager} with the exposure settings the server sent (the
 * stay in seconds, the interval in minutes, the number of contents remembered), and takes it back
 * when the page ends.
 */
public class PointManagerHolder {

    private static final PointManagerHolder INSTANCE = new PointManagerHolder();

    /** Until the server says otherwise (chosen): a 1 s stay, once in 30 min, 100 contents. */
    private double stayTime = 1;
    private double intervalTime = 30;
    private int cacheSize = 100;
    private final List<PointManager> inUse = new ArrayList<>();
    private final List<PointManager> free = new ArrayList<>();

    public static PointManagerHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setConfig(double stayTime, double intervalTime, int cacheSize) {
        if (stayTime > 0) {
            this.stayTime = stayTime;
        }
        if (intervalTime > 0) {
            this.intervalTime = intervalTime;
        }
        if (cacheSize > 0) {
            this.cacheSize = cacheSize;
        }
        for (PointManager manager : inUse) {
            apply(manager);
        }
    }

    public synchronized PointManager obtain() {
        PointManager manager = free.isEmpty() ? new PointManager() : free.remove(free.size() - 1);
        apply(manager);
        inUse.add(manager);
        return manager;
    }

    public synchronized void recycle(PointManager manager) {
        if (manager != null && inUse.remove(manager)) {
            manager.stop();
            manager.clear();
            free.add(manager);
        }
    }

    private void apply(PointManager manager) {
        manager.setConfig((long) (stayTime * 1000), (long) (intervalTime * 60 * 1000), cacheSize);
    }
}
