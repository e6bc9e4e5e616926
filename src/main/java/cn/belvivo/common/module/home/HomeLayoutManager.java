package cn.belvivo.common.module.home;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.UseCarSceneDTO;

import java.util.HashMap;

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
     * The scene picked after login replaces the one the splash prepared.
     */
    public static void updateUseCarScene(UseCarSceneDTO scene) {
        prepare(scene);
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

    /**
     * The home top area with its expanded / folded pictures goes with the map layout.
     */
    public static boolean isNewHomeLayout() {
        return isNewLayout();
    }

    /**
     * The skin of the home page is named after the scene ("" when none is set).
     */
    public static String getSkinName() {
        String scene = getCurrentScene();
        return scene == null ? "" : scene;
    }

    public static boolean isBlackStyle() {
        return "black".equals(getCurrentScene());
    }

    public static boolean isVipStyle() {
        return "vip".equals(getCurrentScene());
    }

    public static boolean isGiftStyle() {
        return "gift".equals(getCurrentScene());
    }

    public static boolean isNightStyle() {
        return "night".equals(getCurrentScene());
    }

    public static boolean isPaceStyle() {
        return "pace".equals(getCurrentScene());
    }

    /**
     * A click on the home layout, tracked with the layout info as param1.
     */
    public static void trackClick(String eventId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("param1", getLayoutInfo());
        TrackUtil2.trackClick(eventId, null, params);
    }

    private static String getPageStyle() {
        return useCarScene == null ? null : useCarScene.getShowPageStyle();
    }
}
