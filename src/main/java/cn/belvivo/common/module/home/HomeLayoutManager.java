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
}
