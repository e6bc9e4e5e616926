/*
 * Turns JSON requests from page JavaScript into reflective calls on registered handler objects.
 * jsbCall parses the request, and dispatch finds a declared method whose DyJSBMethod annotation
 * names the requested method. That method is invoked with the activity, the parsed params and a
 * BridgeCallback. Every reply is serialized and handed to the StringCallback as a JSON string,
 * with the request's callback_id as response_id.
 */
package app.melrevan.bridge

import android.app.Activity
import android.util.Log
import android.webkit.JavascriptInterface
import com.ss.android.melrevan.webview.DyJSBMethod
import com.ss.android.melrevan.webview.jsb.DyJSBCloseCallback
import com.ss.android.melrevan.webview.jsb.DyJSBContinuePay
import com.ss.android.melrevan.webview.jsb.DyJSBDownloadDy
import com.ss.android.melrevan.webview.jsb.DyJSBOpenAppSchema
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import org.json.JSONException
import org.json.JSONObject

class JsBridge(activity: Activity, callback: StringCallback) {

    private val callback: StringCallback = callback
    private val handlers: ArrayList<BridgeHandler> = arrayListOf()
    /**
     * Held weakly, so handlers receive activity.get(), which may be null once the Activity has
     * been collected.
     */
    private val activity: WeakReference<Activity?> = WeakReference<Activity?>(activity)

    init {
        registerHandlers()
    }

    /**
     * Nests the handler's own code, msg and data inside params, while the outer envelope always
     * says code 1 and "success". A handler's failure code is therefore visible only as
     * params.code.
     */
    private final fun respondSuccess(code: Int, msg: String, data: JSONObject?, responseId: String) {
        val params: JSONObject = JSONObject()
        try {
            params.put("code", code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            params.put("msg", msg)
        } catch (e2: Exception) {
            e2.printStackTrace()
        }
        try {
            params.put("data", data)
        } catch (e3: Exception) {
            e3.printStackTrace()
        }
        val response = JSONObject()
        try {
            response.put("code", 1)
            response.put("msg", "success")
            response.put("timestamp", System.currentTimeMillis())
            response.put("response_id", responseId)
            response.put("params", params)
        } catch (e4: JSONException) {
        }
        callback.onResult(response.toString())
    }

    public final fun registerHandlers() {
        handlers.add(DyJSBContinuePay.instance)
        handlers.add(DyJSBDownloadDy.instance)
        handlers.add(DyJSBCloseCallback.instance)
        handlers.add(DyJSBOpenAppSchema.instance)
    }

    /**
     * Scans only the methods declared on each handler's own class, not inherited ones. The break
     * ends that handler's scan, but the outer loop still checks the remaining handlers.
     */
    public final fun dispatch(method: String, params: String, callbackId: String) {
        val callback: BridgeCallback = object : BridgeCallback() {
            override fun response(code: Int, msg: String, data: JSONObject?) {
                this@JsBridge.respondSuccess(code, msg, data, callbackId)
            }
        }
        var found: Boolean = false
        // Invoke the handler method whose annotation carries the requested name
        for (bridgeHandler in handlers) {
            val methods: Array<Method> = bridgeHandler.javaClass.getDeclaredMethods()
            val length: Int = methods.size
            var i: Int = 0
            while (i < length) {
                val handleMethod: Method = methods[i]
                try {
                    val annotation: DyJSBMethod? = handleMethod.getAnnotation(DyJSBMethod::class.java)
                    if (annotation != null && method == annotation.method) {
                        // An empty string becomes an empty object. Malformed JSON throws here and
                        // is caught below.
                        val paramsObj: JSONObject = if (params.length == 0) JSONObject() else JSONObject(params)
                        // Arguments go in the order activity, params, callback, so annotated
                        // methods must take exactly these three.
                        handleMethod.invoke(bridgeHandler, *arrayOf<Any?>(activity.get(), paramsObj, callback))
                        found = true
                        break
                    }
                } catch (e: Throwable) {
                    // Setting found keeps the not-registered error from also being sent. The stack
                    // trace becomes the error msg, and scanning continues.
                    found = true
                    respondError(Log.getStackTraceString(e), JSONObject(), callbackId)
                }
                i++
            }
        }
        // Reached only when no annotation on any handler matched the name.
        if (!found) {
            respondError("jsb方法未注册", JSONObject(), callbackId)
        }
    }

    /**
     * Error replies carry code 0 and send data directly as params, without respondSuccess's nested
     * code/msg object.
     */
    public final fun respondError(msg: String, data: JSONObject, responseId: String) {
        val response = JSONObject()
        try {
            response.put("code", 0)
            response.put("msg", msg)
            response.put("timestamp", System.currentTimeMillis())
            response.put("response_id", responseId)
            response.put("params", data)
        } catch (e: JSONException) {
        }
        callback.onResult(response.toString())
    }

    /**
     * Entry point for page JavaScript, expecting method, params and callback_id keys. optString
     * turns missing keys into empty strings, so absent params reach dispatch as an empty object.
     */
    @JavascriptInterface
    fun jsbCall(params: String) {
        try {
            val requestObj: JSONObject = JSONObject(params)
            val method: String = requestObj.optString("method")
            val bizParams: String = requestObj.optString("params")
            val responseId: String = requestObj.optString("callback_id")
            dispatch(method, bizParams, responseId)
        } catch (e: JSONException) {
            // The request itself could not be parsed, so no callback_id exists and response_id is
            // empty.
            respondError(Log.getStackTraceString(e), JSONObject(), "")
        }
    }

}
