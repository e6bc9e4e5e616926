/*
 * Reads and sets one stored flag, which stays false until markShown is first called.
 */
package cn.belvivo.cccx_go.pages.main.recommend.guide;

import cn.belvivo.common.utils.SpStore;

/**
 * Whether the recommended list's guide was shown once already (kept across starts).
 */
public final class RecommendGuideHelper {

    private static final String SP_FILE_NAME = "go_preferences";
    private static final String KEY_GUIDE_SHOWN = "recommend_list_guide_shown";

    private RecommendGuideHelper() {
    }

    public static boolean isShown() {
        // The false default covers a store that never held the key, so a fresh install reads the
        // guide as not shown yet.
        return SpStore.getInstance(SP_FILE_NAME).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void markShown() {
        SpStore.getInstance(SP_FILE_NAME).putBoolean(KEY_GUIDE_SHOWN, true);
    }
}
