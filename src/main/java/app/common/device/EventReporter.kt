package app.common.device

import app.tracker.sdk.Tracker
import org.json.JSONObject

/**
 * Link between the pay SDK and the tracking SDK: uploads events and gives the device id the
 * tracking SDK registered (sent as outer_did / device_id).
 */
object EventReporter {

    fun report(eventName: String, params: JSONObject) {
        Tracker.onEventV3(eventName, params)
    }

    /**
     * Empty until the tracking SDK has registered the device.
     */
    fun deviceId(): String? {
        return Tracker.getDid()
    }
}
