/*
 * Static RecyclerView helpers. One turns off change animations and sets every default item
 * animation duration to zero. The other returns the last visible adapter position for linear or
 * staggered layouts. For staggered layouts it takes the largest value across spans.
 */
package belvivo.sdk.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerHelper {

    public static void disableItemAnimations(RecyclerView recyclerView) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);

    }

    public static int findLastVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        // Remains 0 for layout managers that match no branch.
        int lastVisiblePosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else

            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // One slot per span. Example: spans reporting 7, 9 and 8 give 9.
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
                lastVisiblePosition = maxValue(into);
            } else

                if (layoutManager instanceof GridLayoutManager) {
                    ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                }

        return lastVisiblePosition;
    }

    private static int maxValue(int[] ints) {
        // Needs a non-empty array; a staggered grid has at least one span.
        int max = ints[0];
        for (int anInt : ints) {
            if (anInt > max) {
                max = anInt;
            }
        }

        return max;
    }
}
