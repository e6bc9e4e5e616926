package belvivo.sdk.eddu.ui

/**
 * Who queued a UI request: the SDK itself (shown and removed by the queue) or a business caller
 * (kept until the caller removes it).
 */
enum class Source {
    SDK,
    BUSINESS
}
