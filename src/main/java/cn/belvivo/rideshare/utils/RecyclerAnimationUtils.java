/*
 * Turns off a RecyclerView's item animations so that adds, moves, removals and changes show at
 * once.
 */
package cn.belvivo.rideshare.utils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class RecyclerAnimationUtils {
    public static void disableRecyclerAnimations(RecyclerView recyclerView) {
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
    }
}
