package app.melrevan.holder

import android.content.Context
import java.lang.ref.WeakReference

/**
 * Context of the activity that started the current payment. Set by MelreVan when it is built with
 * an activity; read for the settings preferences, the image cache folder and the loading dialog.
 * Held weakly so a finished activity is not kept alive.
 */
object AppContextHolder {
    @Volatile
    var contextRef: WeakReference<Context>? = null
}
