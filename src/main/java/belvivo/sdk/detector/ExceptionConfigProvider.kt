/*
 * Supplies actions that UXDetector discovers through ServiceLoader and registers at init.
 */
package belvivo.sdk.detector

interface ExceptionConfigProvider {
    fun getConfigs(): List<ExceptionAction>
}
