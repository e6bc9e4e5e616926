package app.config

/**
 * timeoutSeconds comes from duplicated_order_time: a second launch within this many seconds of
 * the last accepted one is blocked.
 */
class InterceptConfig(
    val timeoutSeconds: Int
) {
}
