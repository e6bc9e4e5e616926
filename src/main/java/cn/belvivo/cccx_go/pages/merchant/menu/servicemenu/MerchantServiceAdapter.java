/*
 * ListView adapter with one row per service group; each row hosts a GoMerchantServiceGroupView
 * bound to its group and to the current selected tag. Convert views are reused through a holder
 * stored in the view's tag. The tag listener is read only when a holder is created, while the
 * selected tag is read on every getView, so setTagSelectListener must come before the first rows
 * are built, but setSelectedTag can change between refreshes.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.servicemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListCategoryDTO;

import java.util.List;

/**
 * Description: 商家服务类型adapter
 */
public class MerchantServiceAdapter extends BaseAdapter {
    private List<MerchantListCategoryDTO.FilterTagsBean> beans;
    private Context context;
    private MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX selectedTag;
    private GoMerchantServiceGroupItemView.OnTagSelectListener tagListener;

    public MerchantServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so no row is requested and getView does not reach getBean
        // before setBeans.
        return beans == null ? 0 : beans.size();
    }

    public MerchantListCategoryDTO.FilterTagsBean getBean(int position) {
        // Expects a non-null list and a position below getCount.
        return beans.get(position);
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
        MerchantServiceHolder holder;
        if (null == convertView) {
            // Inflated without a parent; the holder then wires the listener once for the life of
            // this row view.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_merchant_service_item, null, false);
            holder = new MerchantServiceHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MerchantServiceHolder) convertView.getTag();
        }
        holder.bind(getBean(position), selectedTag);
        return convertView;
    }

    public void setBeans(List<MerchantListCategoryDTO.FilterTagsBean> beans) {
        this.beans = beans;
    }

    public void setSelectedTag(MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX tag) {
        this.selectedTag = tag;
    }

    public void setTagSelectListener(GoMerchantServiceGroupItemView.OnTagSelectListener listener) {
        this.tagListener = listener;
    }

    class MerchantServiceHolder {

        private GoMerchantServiceGroupView serviceGroup;

        public MerchantServiceHolder(View convertView) {
            serviceGroup = convertView.findViewById(R.id.merchant_list_service_type);
            // Captures the adapter's listener as it stands now; a later setTagSelectListener does
            // not reach existing holders.
            serviceGroup.setItemTypeSelect(tagListener);
        }

        public void bind(MerchantListCategoryDTO.FilterTagsBean bean,
                         MerchantListCategoryDTO.FilterTagsBean.SecondTagsBeanXX selectedTag) {
            serviceGroup.setServiceGroup(bean, selectedTag);
        }
    }
}
