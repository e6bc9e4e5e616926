package belvivo.sdk.router.launcher;

import belvivo.sdk.router.AppRouter;

/**
 * The route builder reached through an instance: build(path) is {@link AppRouter#build}.
 */
public final class RouterLauncher {

    private static final RouterLauncher INSTANCE = new RouterLauncher();

    private RouterLauncher() {
    }

    public static RouterLauncher getInstance() {
        return INSTANCE;
    }

    public AppRouter.Builder build(String path) {
        return AppRouter.build(path);
    }
}
