package belvivo.sdk.eddu.models.type

/**
 * When a URL-mapped UI is shown relative to the matching request.
 */
enum class TriggerType {
    BEFOREREQUEST,
    AFTERREQUEST
}
