/*
 * Shared entry point for applying one skin property to a view.
 */
package belvivo.sdk.skin.core.handlers

import android.view.View

interface SkinTypeHandler {
    fun handleSkinType(view: View, skinName: String?, resourceName: String)
}
