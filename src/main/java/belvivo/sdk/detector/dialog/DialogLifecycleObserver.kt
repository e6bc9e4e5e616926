/*
 * Mirrors a lifecycle's started state into a shared LiveData flag, which DialogOpenStrategy reads
 * later. The flag becomes true after ON_START and false after ON_STOP.
 */
package belvivo.sdk.detector.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

class DialogLifecycleObserver(
    private val dialogState: MutableLiveData<Boolean>
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDialogHide() {
        dialogState.value = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onDialogShow() {
        dialogState.value = true
    }
}
