package cn.belvivo.cccx_go.api.track;

/**
 * The Go home's visit for the tracking: started when the home's view is made, stopped when the
 * home goes (minimal: no file reads the visit, so it only keeps whether one runs and since when).
 */
public class TrackManager {

    private static long startTime;

    public static synchronized void start() {
        startTime = System.currentTimeMillis();
    }

    public static synchronized void stop() {
        startTime = 0;
    }
}
