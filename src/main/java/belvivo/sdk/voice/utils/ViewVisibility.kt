package belvivo.sdk.voice.utils

import android.view.View

/**
 * GONE also frees the view's layout space, unlike setInvisible, which keeps it.
 */
fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}
