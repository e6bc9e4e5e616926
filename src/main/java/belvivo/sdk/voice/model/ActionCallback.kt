/*
 * Host-implemented hook with one action: opening the common-address settings.
 */
package belvivo.sdk.voice.model

interface ActionCallback {
    /*跳转到常用地址设置页*/
    fun toSetCommonAddress()
}
