/*
 * Lets a Skin list call SkinUtils.mergeByViewId directly as an extension.
 */
package belvivo.sdk.skin.core

import belvivo.sdk.skin.core.config.Skin
import belvivo.sdk.skin.core.utils.SkinUtils

fun List<Skin>.mergeByViewId(): List<Skin> {
  return SkinUtils.mergeByViewId(this)
}
