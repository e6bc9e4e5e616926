package cn.belvivo.cccx_go.pages.recommendationdetail.config;

/**
 * When the detail page reports a video's play as a stat: once it has played, in all, at least
 * {@link #MIN_PLAY_MILLIS} on one content. The report names the stat target and the content.
 */
public class DetailConfig {

    /** The stat target of a play. */
    static final String TARGET = "video_play";
    /** The play counted as one (chosen: 3 s). */
    static final long MIN_PLAY_MILLIS = 3000;

    private static final DetailConfig INSTANCE = new DetailConfig();

    private String contentCode;

    public static DetailConfig getInstance() {
        return INSTANCE;
    }

    /** Whether a play of this long on the content is reported; if so it is the one getReportParams names. */
    public synchronized boolean shouldReport(long playMillis, String contentCode) {
        if (playMillis < minMillis || contentCode == null) {
            return false;
        }
        this.contentCode = contentCode;
        return true;
    }

    /** The stat target and the content of the play to report, or null. */
    public synchronized String[] getReportParams() {
        return contentCode == null ? null : new String[]{TARGET, contentCode};
    }

    /** Forgets the play reported. */
    public synchronized void reset() {
        contentCode = null;
    }

    // The switches the Go home reads (go/getConfigSwitch): the time counted as one,
    // in seconds (0 or less keeps MIN_PLAY_MILLIS), and the interval (minutes) and cache size the switches name
    private long minMillis = MIN_PLAY_MILLIS;
    private double intervalTime;
    private int cacheSize;

    public synchronized void setStayTime(double seconds) {
        minMillis = seconds > 0 ? (long) (seconds * 1000) : MIN_PLAY_MILLIS;
    }

    public synchronized void setIntervalTime(double minutes) {
        intervalTime = minutes;
    }

    public synchronized void setCacheSize(int size) {
        cacheSize = size;
    }
}
