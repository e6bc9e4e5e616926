package app.jalnera.event;

import java.util.Map;

/**
 * Common fields of one payment's tracking events: session id, merchant, app, source and the time
 * the payment started. The one of the payment in progress is {@link #current}.
 */
public class TrackingParams {
    /**
     * Trace of the last launch that passed the duplicate check; null before the first payment.
     */
    public static volatile TrackingParams current;

    private final String sessionId;
    private final String merchantId;
    private final String appId;
    private final String cjSource;
    private final long baseTime;
    private final Map<String, String> customParams;
    private final Map<String, Object> extraParams;

    public TrackingParams(String sessionId, String merchantId, String appId, String cjSource, long baseTime,
                          Map<String, String> customParams, Map<String, Object> extraParams) {
        this.sessionId = sessionId;
        this.merchantId = merchantId;
        this.appId = appId;
        this.cjSource = cjSource;
        this.baseTime = baseTime;
        this.customParams = customParams;
        this.extraParams = extraParams;
    }

    public static TrackingParams get() {
        return current;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getAppId() {
        return appId;
    }

    public String getCjSource() {
        return cjSource;
    }

    /**
     * Start of the payment in milliseconds; event durations are measured from it.
     */
    public long getBaseTime() {
        return baseTime;
    }

    /**
     * The pay parameters as the caller passed them.
     */
    public Map<String, String> getCustomParams() {
        return customParams;
    }

    /**
     * Facts about the outer app and the launch (package, app name, sdk version, login_opt ...);
     * still open for additions.
     */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }
}
