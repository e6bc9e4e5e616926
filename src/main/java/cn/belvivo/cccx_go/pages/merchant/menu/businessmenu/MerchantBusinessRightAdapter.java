/*
 * RecyclerView adapter for the right column, which lists the second-level tags of one district and
 * colours the selected tag. setTags stores the district together with its tag list so that a click
 * can report both. The owning view sets the selected tag and calls notifyDataSetChanged. A row
 * click marks the tag selected, redraws all rows and passes the district and the tag to
 * RightCategoryClickListener.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.businessmenu;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;

import java.util.List;

public class MerchantBusinessRightAdapter extends RecyclerView.Adapter<MerchantBusinessRightAdapter.ViewHolder> {
    private Context context;
    /**
     * Null shows no rows, and the district can still be set without any tags.
     */
    private List<MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean> tags;
    /**
     * Passed back with every tag click; it is whatever the last setTags call received, and it may
     * be null.
     */
    private MerchantListCategoryDTO.BusinessDistrictsBean district;
    /**
     * Kept across setTags calls, so a tag from another district with the same code is highlighted
     * too.
     */
    private MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean selectedTag;
    private RightCategoryClickListener clickListener;

    public MerchantBusinessRightAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_merchant_list_category_total_right, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.render(getItem(position));
    }

    private MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean getItem(int position) {
        // Only called for positions below getItemCount, so the list is non-null here.
        return tags.get(position);
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    /**
     * Replaces the district and the tags together without notifying; the caller triggers the
     * redraw.
     */
    public void setTags(MerchantListCategoryDTO.BusinessDistrictsBean districts, List<MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean> tags) {
        this.district = districts;
        this.tags = tags;
    }

    public void setSelectedTag(MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean selectedTag) {
        this.selectedTag = selectedTag;
    }

    public void setOnRightCategoryClickListener(RightCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mRightName;

        public ViewHolder(View view) {
            super(view);
            mRightName = view.findViewById(R.id.merchant_list_category_right_name);
        }

        //绑定数据，设定点击监听
        public void render(final MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean tag) {
            mRightName.setText(tag.getDesc());
            // With no selected tag, every row uses the unselected colour; otherwise a row is
            // highlighted when its getCode() == the selected tag's getCode().
            if(selectedTag == null) {
                mRightName.setTextColor(context.getResources().getColor(R.color.go_merchant_list_category_menu_un_selected_color));
            } else {
                mRightName.setTextColor(context.getResources().getColor(tag.getCode() == selectedTag.getCode() ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_un_selected_color));
            }
            // The listener is rebuilt on each bind, so a recycled row reports the tag it currently
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection changes and the rows are redrawn before the listener runs; the
                    // owning view then reports the choice and closes the panel.
                    selectedTag = tag;
                    notifyDataSetChanged();
                    if(clickListener != null) {
                        clickListener.onTagClick(district, tag);
                    }
                }
            });
        }
    }

    //用于通知右侧列表的点击事件
    public interface RightCategoryClickListener {
        void onTagClick(MerchantListCategoryDTO.BusinessDistrictsBean districtsBean, MerchantListCategoryDTO.BusinessDistrictsBean.SecondTagsBean tagsBean);
    }
}
