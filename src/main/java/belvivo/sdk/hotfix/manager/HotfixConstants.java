package belvivo.sdk.hotfix.manager;

/**
 * Paths of the hot-patch service, relative to the hotfix host.
 */
class HotfixConstants {
    /** Asks which patch this app version should have. */
    static final String SECOND_URL = "hot-patch-service/getPatchInfo";
}
