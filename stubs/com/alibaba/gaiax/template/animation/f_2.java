// Stand-in for GaiaX (com.alibaba.gaiax, closed and not served): an animation of a template node,
// under the letter name the app's GXAdapter uses.
package com.alibaba.gaiax.template.animation;

import android.view.View;

public interface f_2 {
    /**
     * Plays the animation on the view.
     */
    void play(View view);
}
