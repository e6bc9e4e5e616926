/*
 * Renders one row of a merchant service group as ShapeTextView cells, each showing one
 * second-level tag. bindTags fills the cells from a slice of the group's tag list that starts at a
 * given offset, hides cells past the end of the list, colors the cell whose code matches the
 * selected tag, and stores each tag on its cell. A click reads that stored tag back and forwards
 * it to the listener set through setItemTypeSelect.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.servicemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.cccx_go.view.ShapeTextView;

import java.util.List;

/**
 * Description: 商家服务分组 单行
 */
public class GoMerchantServiceGroupItemView extends LinearLayout {
    /**
     * Receives cell clicks; it stays null until setItemTypeSelect is called, and until then clicks
     * are dropped.
     */
    private OnTagSelectListener tagListener;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the one bindTags stored on this cell, so a cell that was never bound
            // carries none and the click is ignored.
            MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX bean = (MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX) v.getTag();
            if(null != bean && null != tagListener) {
                tagListener.onTagSelected(bean);
            }
        }
    };

    public GoMerchantServiceGroupItemView(Context context) {
        this(context, null);
    }

    public GoMerchantServiceGroupItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantServiceGroupItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The inflated layout's children become this row's cells; bindTags casts every child to
        // ShapeTextView, so the layout must hold only those.
        LayoutInflater.from(context).inflate(R.layout.view_merchant_service_group_sub_item, this, true);
    }

    public void bindTags(int rowIndex, List<MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX> secondTags,
                         MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX selectedTag) {
        // Cell i shows tag rowIndex + i. Example: with rowIndex 8, ten tags and four cells, cells
        // 0 and 1 show tags 8 and 9, and cells 2 and 3 go invisible.
        for(int i = 0, length = getChildCount(); i < length; i++) {
            ShapeTextView textView = (ShapeTextView) getChildAt(i);
            if(rowIndex + i >= secondTags.size()) {
                // INVISIBLE rather than GONE keeps the empty cell's space in the row.
                textView.setVisibility(INVISIBLE);
            } else {
                MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX bean = secondTags.get(rowIndex + i);
                textView.setOnClickListener(clickListener);
                textView.setTag(bean);
                textView.setText(bean.getDesc());
                // With no selection every cell uses the unselected text and stroke colors;
                // otherwise only the cell whose code equals the selected tag's code gets the
                // selected color for both.
                if(null == selectedTag) {
                    textView.setTextColor(getResources().getColor(R.color.go_merchant_list_category_menu_un_selected_color));
                    textView.setStrokeColor(getResources().getColor(R.color.go_merchant_list_category_menu_shape_un_selected_color));
                } else {
                    textView.setTextColor(getResources().getColor(
                            selectedTag.getCode() == bean.getCode() ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_un_selected_color));
                    textView.setStrokeColor(getResources().getColor(
                            selectedTag.getCode() == bean.getCode() ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_shape_un_selected_color));
                }
                textView.setVisibility(VISIBLE);
            }
        }
    }

    public void setItemTypeSelect(OnTagSelectListener listener) {
        tagListener = listener;
    }

    public interface OnTagSelectListener {
        void onTagSelected(MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX tag);
    }
}
