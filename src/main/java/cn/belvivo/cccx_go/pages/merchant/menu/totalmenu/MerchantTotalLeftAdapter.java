/*
 * Adapter for the left pane of the category picker: it binds one row per top-level category and
 * colors the selected one. The owner sets the list and the selection and then calls
 * notifyDataSetChanged itself, because neither setter notifies. A row tap updates the adapter's
 * own selection, rebinds all rows and forwards the category to OnLeftCategoryClickListener.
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

public class MerchantTotalLeftAdapter extends RecyclerView.Adapter<MerchantTotalLeftAdapter.ViewHolder> {

    private Context context;
    private List<MerchantListCategoryDTO.CategoryTagsBean> categories;
    /**
     * Compared by code, not by reference, so a selection taken from an earlier list still
     * highlights the matching row of a new one.
     */
    private MerchantListCategoryDTO.CategoryTagsBean selectedCategory;

    private OnLeftCategoryClickListener clickListener;

    public MerchantTotalLeftAdapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_merchant_list_category_total_left, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MerchantListCategoryDTO.CategoryTagsBean category = getCategory(position);
        holder.render(category);
    }

    /**
     * Called only for positions below getItemCount, which is 0 while categories is null, so the
     * list is non-null here.
     */
    private MerchantListCategoryDTO.CategoryTagsBean getCategory(int position){
        return categories.get(position);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public void setCategories(List<MerchantListCategoryDTO.CategoryTagsBean> categories) {
        this.categories = categories;
    }

    public void setSelectedCategory(MerchantListCategoryDTO.CategoryTagsBean selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public void setOnLeftCategoryClickListener(OnLeftCategoryClickListener listener){
        this.clickListener = listener;
    }

    public interface OnLeftCategoryClickListener{
        void onCategorySelected(MerchantListCategoryDTO.CategoryTagsBean category);
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mLeftName;

        public ViewHolder(View itemView){
            super(itemView);
            mLeftName = (TextView) itemView.findViewById(R.id.merchant_list_category_left_name);
        }

        /**
         * A null entry is not bound: no text, color or click handler is set for that row.
         */
        public void render(final MerchantListCategoryDTO.CategoryTagsBean category){
            if (category != null){
                mLeftName.setText(category.getDesc());
                // A row is highlighted only when both the selection and the row have codes and
                // those codes are equal. A null code on either side leaves the row unselected.
                if (selectedCategory != null && category.getCode() != null) {
                    mLeftName.setTextColor(context.getResources().getColor(category.getCode().equals(selectedCategory.getCode()) ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_un_selected_color));
                } else {
                    mLeftName.setTextColor(context.getResources().getColor(R.color.go_merchant_list_category_menu_un_selected_color));
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection changes before notifyDataSetChanged, so the rebind moves
                        // the highlight from the old row to this one. It also changes before the
                        // callback, so the owner sees the new state.
                        selectedCategory = category;
                        notifyDataSetChanged();
                        if (clickListener != null) {
                            clickListener.onCategorySelected(category);
                        }
                    }
                });
            }
        }
    }
}
