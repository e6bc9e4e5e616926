/*
 * Lazily created, process-wide singleton that holds the navigation callback and the user agent
 * string. Both setters return the instance, so configuration calls can be chained.
 */
package belvivo.sdk.tuanyou.core;

public class UXTuanyouConfig {

    /**
     * volatile is required by the double-checked locking in getInstance, so no thread can see a
     * partly constructed instance.
     */
    private static volatile UXTuanyouConfig sInstance;

    private IOnNaviClickCallback mOnNaviClickCallback;

    private String mUserAgent = "cccxTuanyouAndroid";

    private UXTuanyouConfig() {

    }

    public static UXTuanyouConfig getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (UXTuanyouConfig.class) {
                if (sInstance == null) {
                    sInstance = new UXTuanyouConfig();
                }
            }
        }
        return sInstance;
    }

    /** Setters && Getters */

    public IOnNaviClickCallback getOnNaviClickCallback() {
        return mOnNaviClickCallback;
    }

    public UXTuanyouConfig setOnNaviClickCallback(IOnNaviClickCallback callback) {
        mOnNaviClickCallback = callback;
        return this;
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public UXTuanyouConfig setUserAgent(String mUserAgent) {
        this.mUserAgent = mUserAgent;
        return this;
    }

    /** Interface */

    public interface IOnNaviClickCallback {
        void onStartNavigate(String startLat, String startLng, String endLat, String endLng);
    }
}
