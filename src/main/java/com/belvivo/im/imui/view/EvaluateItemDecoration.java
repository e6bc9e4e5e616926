/*
 * Adds horizontal gaps between the items of a RecyclerView laid out in row_num columns.
 * getItemOffsets finds each item's column as its adapter position modulo row_num and sets its left
 * and right insets from delta by that column.
 */
package com.belvivo.im.imui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class EvaluateItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Both defaults are replaced by the values the only constructor is given.
     */
    int delta = SizeUtil.dpToPx(4f);
    int row_num = 2;

    public EvaluateItemDecoration(int delta, int row_num) {
        this.delta = delta;
        this.row_num = row_num;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With row_num 3 and delta 4, position 0 gives 0 and 8, position 1 gives 4 and 4, and
        // position 2 gives 8 and 0.
        int offset=position%row_num;
          if(offset==0) {
              outRect.left = 0;
              outRect.right = delta*2;
          }else if(offset==row_num-1) {
              outRect.left = delta*2;
              outRect.right = 0;
          }else {
              outRect.left = delta;
              outRect.right = delta;
          }
    }
}
