/*
 * Offsets grid cells by column index, splitting each gap between neighbouring cells so all columns
 * shrink equally.
 */
package cn.belvivo.menu.module.setting.icon

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spanCount: Int, private val spacing: Int, private val includeEdge: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing
            // item bottom
        } else {
            // With spanCount 2 and spacing 8, column 0 gets left 0 and right 4, and column 1 gets
            // left 4 and right 0, giving an 8 gap between columns and none at the outer edges.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Only rows after the first get top spacing, so there is none above the first row.
            if (position >= spanCount) {
                outRect.top = spacing
                // item top
            }
        }
    }
}
