package cn.belvivo.common.module.home;

import cn.belvivo.common.DTO.UseCarSceneDTO;

/**
 * Holds the car-use scene the home page lays itself out for; the splash screen prepares it before
 * the home page opens.
 */
public class HomeLayoutManager {

    private static UseCarSceneDTO useCarScene;

    /**
     * A null scene clears it, so the home page takes its default layout.
     */
    public static void prepare(UseCarSceneDTO scene) {
        useCarScene = scene;
    }

    /**
     * The scene name, or null when none is set.
     */
    public static String getCurrentScene() {
        return useCarScene == null ? null : useCarScene.getUseCarScene();
    }

    /**
     * The scene's showPageStyle picks the home layout: "1" is the map layout with its top area
     * expanded, "2" the map layout with the top folded; anything else (or no scene) is the normal
     * layout.
     */
    public static boolean isNewLayout() {
        String style = getPageStyle();
        return "1".equals(style) || "2".equals(style);
    }

    /**
     * True only for the map layout that opens with its top area expanded.
     */
    public static boolean isExpanded() {
        return "1".equals(getPageStyle());
    }

    /**
     * The page style and the scene for tracking, e.g. "2|night"; empty parts when nothing is set.
     */
    public static String getLayoutInfo() {
        String style = getPageStyle();
        String scene = getCurrentScene();
        return (style == null ? "" : style) + "|" + (scene == null ? "" : scene);
    }

    private static String getPageStyle() {
        return useCarScene == null ? null : useCarScene.getShowPageStyle();
    }
}
