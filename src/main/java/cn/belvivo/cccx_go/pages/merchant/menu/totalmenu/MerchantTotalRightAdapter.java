/*
 * Adapter for the right pane: it binds one row per second-level tag of a single parent category
 * and highlights the selected tag. The parent category is stored next to the tags so that each
 * click can report both levels through OnRightCategoryClickListener. As in the left adapter, the
 * setters never notify, and the owner calls notifyDataSetChanged after changing them.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.totalmenu;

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

public class MerchantTotalRightAdapter extends RecyclerView.Adapter<MerchantTotalRightAdapter.ViewHolder> {

    private Context context;
    /**
     * Parent of secondTags. It is null when the owner has no category to show, and it is passed to
     * the listener exactly as stored.
     */
    private MerchantListCategoryDTO.CategoryTagsBean category;
    private List<MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX> secondTags;
    /**
     * Matched by code across categories. A tag from another category with the same code also shows
     * as selected, which lets the owner's previous choice carry over.
     */
    private MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX selectedSecondTag;
    private OnRightCategoryClickListener clickListener;

    public MerchantTotalRightAdapter(Context context){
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
        MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondTag = getSecondTag(position);
        holder.render(secondTag);
    }

    private MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX getSecondTag(int position){
        return secondTags.get(position);
    }

    @Override
    public int getItemCount() {
        // A null tag list, which the owner sets when a category has no second-level tags, gives an
        // empty pane rather than an error.
        return secondTags == null ? 0 : secondTags.size();
    }

    /**
     * Both values are replaced together, so a click never pairs a tag with a different parent.
     */
    public void setCategoryAndTags(MerchantListCategoryDTO.CategoryTagsBean category, List<MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX> secondTags) {
        this.category = category;
        this.secondTags = secondTags;
    }

    public void setSelectedSecondTag(MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX selectedSecondTag) {
        this.selectedSecondTag = selectedSecondTag;
    }

    public void setOnRightCategoryClickListener(OnRightCategoryClickListener listener){
        this.clickListener = listener;
    }

    public interface OnRightCategoryClickListener{
        void onSubCategorySelected(MerchantListCategoryDTO.CategoryTagsBean category, MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondTag);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mRightName;

        public ViewHolder(View itemView){
            super(itemView);
            mRightName = (TextView) itemView.findViewById(R.id.merchant_list_category_right_name);
        }

        public void render(final MerchantListCategoryDTO.CategoryTagsBean.SecondTagsBeanX secondTag){
            if (secondTag != null){
                mRightName.setText(secondTag.getDesc());

                // The same rule as the left pane applies: the row is highlighted only when both
                // codes exist and are equal.
                if (selectedSecondTag != null && secondTag.getCode() != null){
                    mRightName.setTextColor(context.getResources().getColor(secondTag.getCode().equals(selectedSecondTag.getCode()) ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_un_selected_color));
                } else {
                    mRightName.setTextColor(context.getResources().getColor(R.color.go_merchant_list_category_menu_un_selected_color));
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Updated before the rebind, so the highlight moves to this row at once.
                        // The owner then receives the stored parent category together with this
                        // tag.
                        selectedSecondTag = secondTag;
                        notifyDataSetChanged();
                        if (clickListener != null) {
                            clickListener.onSubCategorySelected(category, secondTag);
                        }
                    }
                });
            }
        }
    }
}
