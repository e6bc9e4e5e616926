/*
 * Checks after a delay whether a dialog is showing, and counts a failure through
 * FailureCountStrategy if it is not. execute and observeDialog share one flag per dialog class
 * name. observeDialog must attach the observer, or the flag never becomes true.
 */
package belvivo.sdk.detector.strategy

import androidx.lifecycle.MutableLiveData
import belvivo.sdk.cache.KeyValueStore
import belvivo.sdk.detector.ExceptionAction
import belvivo.sdk.detector.dialog.DialogHost
import belvivo.sdk.detector.dialog.DialogLifecycleObserver
import belvivo.sdk.detector.util.DetectorUtils
import java.util.concurrent.ConcurrentHashMap

class DialogOpenStrategy : ExecutionStrategy {

    // 对话框类名 -> 是否正在显示
    private val dialogStates = ConcurrentHashMap<String, MutableLiveData<Boolean>>()

    override fun execute(action: ExceptionAction, uxkv: KeyValueStore, params: HashMap<String, String>?) {
        val dialogClassName = action.targetDialog
        // targetDialog must equal the dialog's fully qualified class name, because observeDialog
        // keys the map by javaClass.name. A name not seen before starts as false.
        val dialogState = dialogStates[dialogClassName] ?: MutableLiveData<Boolean>().also {
            dialogStates[dialogClassName!!] = it
            it.value = false
        }

        DetectorUtils.postDelayed2(action.delay!!) {
            val isDialogOpen = dialogState.value ?: false
            if (!isDialogOpen) {
                FailureCountStrategy().execute(action, uxkv, params)
            }
        }
    }

    fun observeDialog(dialog: DialogHost) {
        val dialogClassName = dialog.javaClass.name
        val dialogState = dialogStates.getOrPut(dialogClassName) {
            MutableLiveData<Boolean>().apply { value = false }
        }

        dialog.lifecycle.addObserver(DialogLifecycleObserver(dialogState))
    }
}
