/*
 * Every field has a default, so it can be built without arguments.
 */
package belvivo.sdk.skin.model

data class SkinInfo(val name: String = "", val url: String = "", val md5: String = "", val expireDate: Long = 0)
