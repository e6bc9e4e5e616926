/*
 * Exposes a lifecycle so that dialog opening and closing can be observed.
 */
package belvivo.sdk.detector.dialog

import androidx.lifecycle.Lifecycle

interface DialogHost {
    val lifecycle: Lifecycle
}
