package cn.belvivo.cccx_go.pages.main.recommend;

/**
 * Whether the recommended list must be loaded again the next time it shows; the list clears the
 * request when it reloads. No file of the program asks for a refresh yet.
 */
public final class RecommendRefreshHelper {

    private static boolean refreshRequested;

    private RecommendRefreshHelper() {
    }

    public static synchronized boolean shouldRefresh() {
        return refreshRequested;
    }

    public static synchronized void markRefreshed() {
        refreshRequested = false;
    }
}
