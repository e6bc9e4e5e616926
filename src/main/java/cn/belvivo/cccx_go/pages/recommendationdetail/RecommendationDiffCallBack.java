/*
 * Computes list differences for DiffUtil over recommendation details, matching items by content
 * code. The two lists are package-visible fields that must be assigned before a diff is
 * calculated. A null list counts as size zero.
 */
package cn.belvivo.cccx_go.pages.recommendationdetail;

import androidx.recyclerview.widget.DiffUtil;

import cn.belvivo.cccx_go.dto.RecommendationDetailDTO;

import java.util.List;

public class RecommendationDiffCallBack extends DiffUtil.Callback {

    List<RecommendationDetailDTO> oldList;
    List<RecommendationDetailDTO> newList;

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        RecommendationDetailDTO oldItem = oldList.get(oldItemPosition);
        RecommendationDetailDTO newItem = newList.get(newItemPosition);
        return oldItem.getContentCode().equals(newItem.getContentCode());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        RecommendationDetailDTO oldItem = oldList.get(oldItemPosition);
        RecommendationDetailDTO newItem = newList.get(newItemPosition);
        // Contents are compared by content code alone, the same test as areItemsTheSame, so an
        // item whose code is unchanged is reported unchanged even if its other fields differ, and
        // it is not rebound.
        return oldItem.getContentCode().equals(newItem.getContentCode());
    }

}
