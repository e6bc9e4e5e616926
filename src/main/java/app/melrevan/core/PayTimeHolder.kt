package app.melrevan.core

/**
 * Time of the last tracked pay event, in milliseconds; 0 when no payment is running.
 */
object PayTimeHolder {
    @Volatile
    var lastEventTime: Long = 0
}
