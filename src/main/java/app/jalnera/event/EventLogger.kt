/*
 * Builds analytics events for the payment SDK and hands them off. Each public entry point leads to
 * sendEvent. sendEvent fills a fresh JSONObject in three layers: common fields from
 * putCommonParams, then a client_duration measured from the tracking base time, then the caller's
 * own fields. The event goes to PaymentConfig.eventCallback when one is set; otherwise a copy may
 * be appended to recentEvents. EventReporter.report receives the event in both cases. recentEvents
 * and installInfo are shared mutable fields that outside code must set before they have any
 * effect.
 */
package app.jalnera.event

import app.config.SdkConfigManager
import app.melrevan.payment.PaymentConfig
import com.ss.android.melrevan.api.MelreVan
import app.common.device.EventReporter
import org.json.JSONObject

object EventLogger {

    /**
     * 外码支付SDK事件埋点上报
     *
     * @param eventName 事件名
     * @param evtParams 自定义参数
     * @param time 事件发生时间点 为-1时以上报时间为准
     */
    fun trackEvent(eventName: String, evtParams: JSONObject, time: Long = -1) {
        // Passes whatever TrackingParams.get() returns; sendEvent accepts it even when it is null.
        sendEvent(TrackingParams.get(), eventName, evtParams, time)
    }

    fun trackJalneRaEvent(params: JSONObject, time: Long = -1) {
        // Sends params under one fixed event name and adds no field of its own.
        trackEvent("wallet_cashier_jalnera_track_event", params, time)
    }

    fun trackProcessDesc(process: String, evtParams: JSONObject? = null, time: Long = -1) {
        val params = JSONObject()
        try {
            evtParams?.keys()?.forEach { params.put(it, evtParams.opt(it)) }
            // This runs after the copy, so process_desc replaces any same-named key from
            // evtParams. If copying throws, the event still goes out with the keys copied so far.
            params.put("process_desc", process)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        trackEvent("out_wallet_rd_process_desc", params, time)
    }

    /**
     * A later put replaces an earlier one on a shared key, so the layering order sets precedence:
     * common params first, then client_duration, then evtParams, which win.
     */
    fun sendEvent(
        trackingParams: TrackingParams?,
        eventName: String,
        evtParams: JSONObject,
        time: Long = -1
    ) {
        val params = JSONObject()

        try {

            putCommonParams(trackingParams, params)

            /**
             * time 事件发生的时间点 以此时间与{@link TrackingParams.getBaseTime()}之差为依据
             * 若未传该字段 则以调用本函数的时间点为准
             */
            val clientTime = if (time < 0) System.currentTimeMillis() else time
            // With no trackingParams the base is 0, so the duration equals the raw timestamp; for
            // example, time 1500 with base time 1000 gives 500.
            val clientDuration: Long = clientTime - (trackingParams?.getBaseTime() ?: 0L)
            try {
                params.put("client_duration", clientDuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var key: String?
            var value: Any?
            val keys = evtParams.keys()
            while (keys.hasNext()) {
                key = keys.next()
                value = evtParams.opt(key)
                if (key != null) {
                    try {
                        params.put(key, value)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            val callback = PaymentConfig.eventCallback
            if (callback != null) {
                callback.onEvent(eventName, params)
            } else {
                // Records are kept only when other code has set recentEvents and no callback is
                // installed.
                if (recentEvents != null) {
                    // The trim runs before the add, so the list settles at 21 entries: at size 21
                    // one entry is dropped, leaving 20, and the add brings it back to 21.
                    if (recentEvents!!.size > 20) {
                        recentEvents!!.removeAt(0)
                    }

                    // The record holds only the caller's fields plus the event name, not the
                    // common params or client_duration.
                    val record = JSONObject(evtParams.toString())
                    try {
                        // Writes "event" into a copy of evtParams, so neither the caller's object
                        // nor params is changed.
                        record.put("event", eventName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    recentEvents!!.add(record.toString())
                }
            }
        } catch (t: Throwable) {
            // nothing
        } finally {
            // This runs even after a swallowed Throwable or a callback delivery, so the reporter
            // gets the event with whatever fields were added before any failure.
            EventReporter.report(eventName, params)
        }
    }

    /**
     * A null params turns every put into a no-op. A null trackingParams skips the session fields,
     * but the platform fields below are still written.
     */
    fun putCommonParams(trackingParams: TrackingParams?, params: JSONObject?) {
        if (trackingParams != null) {
            // One outer catch covers all the getters, so a throw from any of them silently drops
            // every session field after it.
            try {
                val merchantId = trackingParams.getMerchantId()
                try {
                    params?.put("merchant_id", merchantId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val appId = trackingParams.getAppId()
                try {
                    params?.put("app_id", appId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val cjSource = trackingParams.getCjSource()
                try {
                    params?.put("cj_source", cjSource)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val sessionId = trackingParams.getSessionId()
                try {
                    params?.put("client_session_id", sessionId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val baseTime = trackingParams.getBaseTime()
                try {
                    params?.put("client_base_time", baseTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var bizTag: String? = null
                // With no config for this merchant and app, bizTag stays null. org.json's put with
                // a null value removes cj_biz_tag instead of storing it.
                val sdkConfig = SdkConfigManager.getConfig(merchantId, appId)
                if (sdkConfig != null) {
                    bizTag = sdkConfig.getBizTarStr()
                }
                try {
                    params?.put("cj_biz_tag", bizTag)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                var key: String
                var value: Any
                var entry: Map.Entry<String, Any>

                if (trackingParams.getExtraParams() != null) {
                    val extraParamsEntry: Map<String, Any> =
                        trackingParams.getExtraParams()!!

                    for (entry2 in extraParamsEntry) {
                        entry = entry2
                        key = entry.key
                        value = entry.value
                        if (key != null) {
                            try {
                                params?.put(key, value)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Custom params are applied after extra params, so they win on duplicate keys.
                // Both can still be overwritten by the fixed fields written next.
                if (trackingParams.getCustomParams() != null) {
                    val customParamsEntry: Map<String, Any> =
                        trackingParams.getCustomParams()!!
                    for (entry2 in customParamsEntry) {
                        entry = entry2
                        key = entry.key
                        value = entry.value
                        if (key != null) {
                            try {
                                params?.put(key, value)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        try {
            try {
                params?.put("outer_aid", PaymentConfig.outerAid)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                params?.put("os_name", "android")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                params?.put("app_platform", "native")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                params?.put("sdk_verison", MelreVan.getSdkVersion())
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                params?.put("params_for_special", "tppp")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                params?.put("is_chaselight", 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // aid is outerAid parsed as an integer. A blank or non-numeric value yields null,
                // so the key is removed instead of holding a string.
                params?.put(
                    "aid",
                    if (PaymentConfig.outerAid.isNullOrBlank()) null
                    else PaymentConfig.outerAid?.toIntOrNull()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
        }

        try {
            // This is written last, so it replaces any dy_install_info key set by extra or custom
            // params; a null installInfo removes the key.
            params?.put("dy_install_info", installInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * sendEvent appends here only when this is non-null, so leaving it null turns off the
     * recent-event buffer.
     */
    @JvmField
    var recentEvents: MutableList<String>? = null

    @JvmField
    var installInfo: JSONObject? = null
}
