/*
 * Binds each SearchKeywordsDTO to a collected-address row, showing its title and its address in
 * two text views, and makes the row's delete icon clickable on its own.
 */
package cn.belvivo.menu.module.setting.addressSetting.collect;

import androidx.annotation.Nullable;

import cn.belvivo.common.module.search.dto.SearchKeywordsDTO;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.menu.R;

import java.util.List;

public class CollectAddressAdapter extends BaseQuickAdapter<SearchKeywordsDTO, BaseViewHolder> {

    public CollectAddressAdapter(int layoutResId, @Nullable List<SearchKeywordsDTO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchKeywordsDTO item) {
        helper.setText(R.id.tv_collect_title, item.getTitle());
        helper.setText(R.id.tv_collect_sub_title, item.getAddress());
        // Registering the icon here lets the host list react to a delete tap on a particular row,
        // apart from taps on the rest of the row.
        helper.addOnClickListener(R.id.iv_del_icon);
    }
}
