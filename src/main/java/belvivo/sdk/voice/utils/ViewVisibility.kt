/*
 * Extension helpers set a View's visibility; the top-level wrappers carry distinct JVM names
 * because each would otherwise compile to the same static signature as its extension.
 */
package belvivo.sdk.voice.utils

import android.view.View

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}

/** The same, for the given view. */
@JvmName("setGoneOf")
fun setGone(view: View) = view.setGone()

@JvmName("setInvisibleOf")
fun setInvisible(view: View) = view.setInvisible()

@JvmName("setVisibleOf")
fun setVisible(view: View) = view.setVisible()
