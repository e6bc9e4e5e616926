/*
 * ListView adapter for sort options; each row is a single TextView showing the option's
 * description. The row whose code matches the selected option uses the selected text color and
 * every other row the unselected one; with no selection every row is unselected. Rows reuse their
 * holder through the convert view's tag, and the holder reads the adapter's selected option at
 * bind time, so a change takes effect on the next notifyDataSetChanged.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.sortmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;

import java.util.List;

/**
 * Description: 商家排序筛选adapter
 */
public class MerchantSortAdapter extends BaseAdapter {
    private Context context;

    private List<MerchantListCategoryDTO.SortTagsBean> sorts;

    private MerchantListCategoryDTO.SortTagsBean selectedSort;

    public MerchantSortAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedSort(MerchantListCategoryDTO.SortTagsBean selectedSort) {
        this.selectedSort = selectedSort;
    }

    @Override
    public int getCount() {
        // A null list means zero rows, so getView does not reach getBean before setSorts.
        return sorts == null ? 0 : sorts.size();
    }

    public MerchantListCategoryDTO.SortTagsBean getBean(int position) {
        // Expects a non-null list and a position below getCount.
        return sorts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MerchantSortHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_merchant_category_sort, null, false);
            holder = new MerchantSortHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MerchantSortHolder) convertView.getTag();
        }
        holder.bind(getBean(position));
        return convertView;
    }

    public void setSorts(List<MerchantListCategoryDTO.SortTagsBean> sorts) {
        this.sorts = sorts;
    }

    class MerchantSortHolder {

        private TextView typeText;

        public MerchantSortHolder(View convertView) {
            typeText = convertView.findViewById(R.id.merchant_list_sort_type);
        }

        public void bind(MerchantListCategoryDTO.SortTagsBean bean) {
            typeText.setText(bean.getDesc());
            // Only the text color changes here; unlike the service cells there is no stroke to
            // update.
            if(selectedSort == null) {
                typeText.setTextColor(context.getResources().getColor(R.color.go_merchant_list_category_menu_un_selected_color));
            }
            else
                typeText.setTextColor(context.getResources().getColor(
                        bean.getCode() == selectedSort.getCode() ? R.color.go_merchant_list_category_menu_selected_color : R.color.go_merchant_list_category_menu_un_selected_color));
        }
    }
}
