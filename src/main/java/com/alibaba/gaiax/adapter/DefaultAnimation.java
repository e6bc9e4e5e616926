package com.alibaba.gaiax.adapter;

import android.view.View;

import com.alibaba.gaiax.template.animation.f_2;

/**
 * The animation the app's adapter gives template nodes: the node fades in.
 */
public class DefaultAnimation implements f_2 {
    private static final long DURATION_MS = 300;

    @Override
    public void play(View view) {
        if (view == null) {
            return;
        }
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION_MS).start();
    }
}
