package cn.belvivo.cccx_go.util;

import cn.belvivo.cccx_go.R;

/**
 * The window animations the Go pages give their dialogs.
 */
public final class AnimationResources {

    /** A dialog in the middle of the page fades in and out, as the app's loading dialog does. */
    public static final int dialogAnimationStyle = R.style.cccx_ui_style_middle_dialog_anim;

    private AnimationResources() {
    }
}
