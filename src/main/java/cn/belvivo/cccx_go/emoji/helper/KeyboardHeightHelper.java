package cn.belvivo.cccx_go.emoji.helper;

import android.app.Activity;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;

/** The soft keyboard's height on a page: the height the keyboard switch library last measured and kept. */
public final class KeyboardHeightHelper {

    private KeyboardHeightHelper() {
    }

    public static int getKeyboardHeight(Activity activity) {
        return KeyboardUtil.getValidPanelHeight(activity);
    }
}
