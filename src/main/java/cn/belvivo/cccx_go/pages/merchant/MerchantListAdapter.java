/*
 * Binds merchant list entries into MerchantListHolder rows on top of a header/footer adapter base.
 */
package cn.belvivo.cccx_go.pages.merchant;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.base.common.BaseHeaderFooterAdapter;
import cn.belvivo.cccx_go.dto.MerchantListDataDTO;

import java.util.ArrayList;
import java.util.List;

public class MerchantListAdapter extends BaseHeaderFooterAdapter<MerchantListDataDTO.ListBean> {
  public MerchantListAdapter(Context context, List<MerchantListDataDTO.ListBean> data) {
    // The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
    // results.
    super(context, (ArrayList)data);
  }

  public MerchantListDataDTO.ListBean getItem(int position) {
    return dataList.get(position);
  }

  @Override
  protected RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored; every data row gets the same holder type.
    return new MerchantListHolder(this.context);
  }

  @Override
  protected void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Only MerchantListHolder instances are rendered; any other holder passed in is left
    // untouched.
    if(holder instanceof MerchantListHolder) {
      MerchantListHolder mlh = (MerchantListHolder)holder;
      mlh.render(getItem(position));
    }

  }
}
