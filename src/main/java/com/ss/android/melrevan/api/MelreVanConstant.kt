/*
 * Holds the string keys and integer codes shared by the payment entry points and result maps.
 * getErrorResult builds the one failure map used when pay is given empty input, pairing
 * KEY_RESULT_CODE with RESULT_CODE_FAILED and KEY_RESULT_MSG with the message.
 */
package com.ss.android.melrevan.api

object MelreVanConstant {
    /**
     * extraParams中的字段
     */
    const val KEY_TOKEN = "token"

    /**
     * outer did extraParams中的字段
     */
    const val KEY_OUTER_DID = "outer_did"

    /**
     * 版本 extraParams中的字段
     */
    const val KEY_VERSION = "version"

    /**
     * 透传参数 extraParams中的字段
     */
    const val KEY_EXTRA_PARAMS = "extraParams"

    /**
     * 回传的错误码字段
     */
    const val KEY_RESULT_CODE = "resultCode"

    /**
     * 回传的错误信息字段
     */
    const val KEY_RESULT_MSG = "errorMsg"

    const val KEY_PAY_SOURCE = "pay_source"

    const val V_PAY_SOURCE_OUTER_BDPAY = "outer_bdpay"

    /**
     * Codes travel as strings in result maps, so a failure appears as "2", not 2.
     */
    const val RESULT_CODE_SUCCESS = 0
    const val RESULT_CODE_CANCEL = 1
    const val RESULT_CODE_FAILED = 2

    /**
     * 需要登录态
     */
    const val RESULT_CODE_LOGIN_OPT = 201

    /**
     * 需要登录态
     * hotSoon
     */
    const val RESULT_CODE_LOGIN_OPT_HOTSOON = 202

    /**
     * Keys expected in the map passed to MelreVan.pay; the JSON overload uses the same names.
     */
    const val K_PAY_INFO_PARAM_APPID = "appid"
    const val K_PAY_INFO_PARAM_PREPAYID = "prepayid"
    const val K_PAY_INFO_PARAM_PRE_ENTRUSTWEB_ID = "pre_entrustweb_id"
    const val K_PAY_INFO_PARAM_PARTNERID = "partnerid"
    const val K_PAY_INFO_PARAM_PACKAGE = "package"
    const val K_PAY_INFO_PARAM_NONCESTR = "noncestr"
    const val K_PAY_INFO_PARAM_TIMESTAMP = "timestamp"
    const val K_PAY_INFO_PARAM_SIGN = "sign"

    // 页面动画资源 key
    const val DY_PAY_SDK_ACTIVITY_ADD_IN_ANIMATION_KEY = "dy_pay_sdk_activity_add_in_animation_key"
    const val DY_PAY_SDK_ACTIVITY_REMOVE_OUT_ANIMATION_KEY = "dy_pay_sdk_activity_remove_out_animation_key"
    const val DY_PAY_SDK_ACTIVITY_FADE_IN_ANIMATION_KEY = "dy_pay_sdk_activity_fade_in_animation_key"
    const val DY_PAY_SDK_ACTIVITY_FADE_OUT_ANIMATION_KEY = "dy_pay_sdk_activity_fade_out_animation_key"


    /**
     * The code is always RESULT_CODE_FAILED. For example, getErrorResult("x") gives
     * {"resultCode":"2","errorMsg":"x"}, and calling it with no argument leaves errorMsg as "".
     */
    fun getErrorResult(errorMsg: String =""): Map<String, String> {
        return mapOf(
            KEY_RESULT_CODE to RESULT_CODE_FAILED.toString(),
            KEY_RESULT_MSG to errorMsg
        )
    }
}
