/*
 * Shows one service group: a name line followed by rows of GoMerchantServiceGroupItemView, four
 * tags per row. setServiceGroup works out how many rows the group's tags need, grows the row set
 * or hides extra rows through ensureChildCount, and hands each row its offset into the tag list
 * together with the selected tag. Rows are reused across calls, and each new row takes the tag
 * listener held at the moment it is created.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.servicemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

/**
 * Description: 商家服务分组
 */
public class GoMerchantServiceGroupView extends LinearLayout {

    private TextView groupName;
    /**
     * Index of the first tag row among the children; children before it come from the inflated
     * layout.
     */
    private final int startRow = 1;

    private GoMerchantServiceGroupItemView.OnTagSelectListener itemSelectListener;

    public GoMerchantServiceGroupView(Context context) {
        this(context, null);
    }

    public GoMerchantServiceGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantServiceGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_merchant_service_group, this, true);
        setOrientation(VERTICAL);
        groupName = findViewById(R.id.group_name);
    }

    public void setServiceGroup(MerchantListCategoryDTO.FilterTagsBean filterTagsBean,
                                MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX tagsBeanXX) {
        groupName.setText(filterTagsBean.getDesc());
        List<MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX> secondTags = filterTagsBean.getSecondTags();
        // A group with no tag list is hidden entirely; an empty list keeps the name visible with
        // zero rows.
        if(null == secondTags) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Rows are ceil(size / 4): ten tags give 3 rows, so length is 4, and the rows at children
        // 1, 2 and 3 get offsets 0, 4 and 8.
        int rowCount = (int) Math.ceil((secondTags.size()*1f)/4 );
        int length = rowCount + startRow ;
        ensureChildCount(startRow, length);
        for(int i = startRow; i < length; i++) {
            GoMerchantServiceGroupItemView itemView = (GoMerchantServiceGroupItemView) getChildAt(i);
            // Set back to VISIBLE because an earlier call with fewer rows may have hidden this
            // one.
            itemView.setVisibility(VISIBLE);
            itemView.bindTags((i-startRow) *4, secondTags, tagsBeanXX);
        }
    }

    /**
     * Children from index length onward are hidden, not removed, so a later, larger group reuses
     * them; missing rows are appended. The first row gets an 8dp top margin, later rows 12dp, and
     * the row created last gets 20dp below it.
     */
    private void ensureChildCount(int startIndex, int length) {
        if(length < getChildCount()) {
            for(int i = length; i < getChildCount(); i++) {
                this.getChildAt(i).setVisibility(GONE);
            }
        } else {
            for(int i = getChildCount(); i < length; i++) {
                GoMerchantServiceGroupItemView itemView = new GoMerchantServiceGroupItemView(getContext());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.topMargin = ViewUtil.dpToPx(i == startIndex ? 8.0F : 12.0F);
                params.bottomMargin = ViewUtil.dpToPx(i == length - 1 ? 20.0F : 0.0F);
                itemView.setItemTypeSelect(itemSelectListener);
                addView(itemView, params);
            }
        }
    }

    /**
     * Only rows created after this call receive the listener, so it must be set before the first
     * setServiceGroup.
     */
    public void setItemTypeSelect(GoMerchantServiceGroupItemView.OnTagSelectListener listener) {
        itemSelectListener = listener;
    }
}
