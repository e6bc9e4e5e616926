// Stand-in for the closed event-tracking (analytics) SDK that the MelreVan pay SDK starts: the
// configuration it is initialised with. Every setter keeps its value; nothing else happens here.
package app.tracker.sdk;

/**
 * Holds the app id, channel and feature switches given to Tracker.init; each setter only stores
 * its value, and isLogEnable, off by default, is the sole one read back, deciding whether Tracker
 * logs dropped events.
 */
public class TrackerConfig {
    private final String appId;
    private final String channel;
    private boolean autoStart = true;
    private boolean autoTrackEnable = true;
    private boolean abEnable = true;
    private boolean locationEnable = true;
    private boolean clickTrackEnable = true;
    private boolean h5BridgeEnable = true;
    private boolean crashEnable = true;
    private boolean pageTrackEnable = true;
    private boolean autoActive = true;
    private boolean logEnable = false;

    public TrackerConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void setAutoTrackEnable(boolean autoTrackEnable) {
        this.autoTrackEnable = autoTrackEnable;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.locationEnable = locationEnable;
    }

    public void setClickTrackEnable(boolean clickTrackEnable) {
        this.clickTrackEnable = clickTrackEnable;
    }

    public void setH5BridgeEnable(boolean h5BridgeEnable) {
        this.h5BridgeEnable = h5BridgeEnable;
    }

    public void setCrashEnable(boolean crashEnable) {
        this.crashEnable = crashEnable;
    }

    public void setPageTrackEnable(boolean pageTrackEnable) {
        this.pageTrackEnable = pageTrackEnable;
    }

    public void setAutoActive(boolean autoActive) {
        this.autoActive = autoActive;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }
}
