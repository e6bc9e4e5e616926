/*
 * Lazily creates two background-priority HandlerThreads and returns their Handlers. getHandler
 * serves the thread named ux_track_thread, where the dispatcher keeps its state. getReportHandler
 * serves ux_track_report_thread, which is used for uploads. Both methods are synchronized and
 * rebuild their thread whenever its looper is null.
 */
package belvivo.sdk.track;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

final class TrackHandlers {
    private static HandlerThread reportHandlerThread;
    private static Handler handler;

    private static HandlerThread reportThread;
    private static Handler reportHandler;

    public static synchronized Handler getReportHandler() {
        if (handler == null || reportHandlerThread == null || reportHandlerThread.getLooper() == null) {
            reportHandlerThread = new HandlerThread("ux_track_report_thread", Process.THREAD_PRIORITY_BACKGROUND);
            reportHandlerThread.start();
            handler = new Handler(reportHandlerThread.getLooper());
        }
        return handler;
    }

    public static synchronized Handler getHandler() {
        if (reportHandler == null || reportThread == null || reportThread.getLooper() == null) {
            reportThread = new HandlerThread("ux_track_thread", Process.THREAD_PRIORITY_BACKGROUND);
            reportThread.start();
            reportHandler = new Handler(reportThread.getLooper());
        }
        return reportHandler;
    }
}
