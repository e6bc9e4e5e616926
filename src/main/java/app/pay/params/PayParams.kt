/*
 * Holds parsed payment identifiers; fromMap on the shared factory copies appid, partnerid and
 * prepayid into fields and leaves every other field at its empty default.
 */
package app.pay.params

class PayParams {

    var appId: String = ""
    var partnerId: String = ""
    var prepayId: String = ""
    var extendParams: String = ""
    var norceStr: String = ""
    var timestamp: String = ""
    var sign: String = ""
    var preEntrustwebId: String = ""

    companion object {

        @JvmField
        val factory = Factory()
    }

    class Factory {

        fun fromMap(params: Map<String, String>?): PayParams {
            val obj = PayParams()
            // Null or empty input returns an instance whose fields are all empty strings, never
            // null.
            if (params == null || params.isEmpty()) return obj
            obj.appId = params["appid"].orEmpty()
            obj.partnerId = params["partnerid"].orEmpty()
            obj.prepayId = params["prepayid"].orEmpty()
            // These keys are read but not kept:
            params["package"]
            params["noncestr"]
            params["timestamp"]
            params["sign"]
            params["pre_entrustweb_id"]
            return obj
        }
    }
}
