package app.melrevan.payment

import com.ss.android.melrevan.api.IMelreVanEventCallback
import com.ss.android.melrevan.api.IMelreVanResultCallback

/**
 * Process-wide state of the pay SDK, shared by MelreVan, the launcher, the entrance activity and
 * the event logger. The last value set applies to every later payment.
 */
object PaymentConfig {
    /**
     * App id set through MelreVan.setAppId; passed to the entrance activity as "appId".
     */
    @Volatile
    var appId: String? = null

    /**
     * Host callback for tracking events; when it is null, events are kept in EventLogger.recentEvents.
     */
    @Volatile
    var eventCallback: IMelreVanEventCallback? = null

    /**
     * Result callback of the payment in progress, published by PayLauncher and answered by the
     * entrance activity; cleared when that activity is destroyed.
     */
    @Volatile
    var resultCallback: IMelreVanResultCallback? = null

    /**
     * Token and payload of the last result; reset together with the result callback.
     */
    var resultToken: String = ""
    var resultPayload: Map<String, String>? = null

    /**
     * Aid of the outer (host) app, reported as outer_aid and aid with every event; null when unknown.
     */
    @Volatile
    var outerAid: String? = null
}
