/*
 * RecyclerView adapter for the left column, which lists business districts by their desc and
 * colours the selected one. The owning view pushes the list and the selection through setDistricts
 * and setSelectedDistrict and then calls notifyDataSetChanged itself. A row click sets the
 * selection, redraws every row and then forwards the district through LeftCategoryClickListener.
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

public class MerchantBusinessLeftAdapter extends RecyclerView.Adapter<MerchantBusinessLeftAdapter.ViewHolder> {
    private Context context;
    /**
     * A null list means no rows, because getItemCount returns 0.
     */
    private List<MerchantListCategoryDTO.BusinessDistrictsBean> districts;
    /**
     * A row uses the selected colour when its getCode() == this district's getCode().
     */
    private MerchantListCategoryDTO.BusinessDistrictsBean selectedDistrict;
    private LeftCategoryClickListener clickListener;

    public MerchantBusinessLeftAdapter(Context context) {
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
        // Only called for positions below getItemCount, so the list is non-null here.
        holder.render(getItem(position));
    }

    private MerchantListCategoryDTO.BusinessDistrictsBean getItem(int position) {
        return districts.get(position);
    }

    @Override
    public int getItemCount() {
        return districts == null ? 0 : districts.size();
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged after setting the data.
     */
    public void setDistricts(List<MerchantListCategoryDTO.BusinessDistrictsBean> districts) {
        this.districts = districts;
    }

    public void setSelectedDistrict(MerchantListCategoryDTO.BusinessDistrictsBean selectedDistrict) {
        this.selectedDistrict = selectedDistrict;
    }

    public void setOnLeftCategoryClickListener(LeftCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mLeftName;

        public ViewHolder(View view) {
            super(view);
            mLeftName = view.findViewById(R.id.merchant_list_category_left_name);
        }

        //绑定数据，设定点击监听
        public void render(final MerchantListCategoryDTO.BusinessDistrictsBean district) {
            mLeftName.setText(district.getDesc());
            // With no selection, every row uses the unselected colour.
            if(selectedDistrict == null) {
                mLeftName.setTextColor(context.getResources().getColor(R.color.go_merchant_list_category_menu_un_selected_color));
            } else {
                mLeftName.setTextColor(context.getResources().getColor(district.getCode() == selectedDistrict.getCode() ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_un_selected_color));
            }
            // A new listener is set on each bind, so a click reports the district currently bound
            // to this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is updated and all rows are redrawn before the listener runs,
                    // so the highlight moves even when there is no listener.
                    selectedDistrict = district;
                    notifyDataSetChanged();
                    if(clickListener != null) {
                        clickListener.onCategoryClick(district);
                    }
                }
            });
        }
    }

    //用于通知左侧列表的点击事件
    public interface LeftCategoryClickListener {
        void onCategoryClick(MerchantListCategoryDTO.BusinessDistrictsBean districtsBean);
    }
}
