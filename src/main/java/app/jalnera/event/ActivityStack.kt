package app.jalnera.event

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The pay SDK's activities that are alive, added in onCreate and removed in finish/onDestroy.
 * Read from any thread by PayLauncher to block a second launch while an entrance is open.
 */
object ActivityStack {
    var stack: MutableList<Activity>? = CopyOnWriteArrayList()
}
