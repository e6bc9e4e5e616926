package com.ss.android.melrevan.webview

/**
 * Names the JS bridge method a handler method answers; JsBridge looks it up by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class DyJSBMethod(val method: String)
