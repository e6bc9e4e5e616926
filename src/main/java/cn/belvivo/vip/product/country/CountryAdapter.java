/*
 * Binds each Country in the list to one row of the shared base list adapter, showing its Chinese
 * name and its dialing code.
 */
package cn.belvivo.vip.product.country;

import android.content.Context;

import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.common.travel.model.Country;
import cn.belvivo.vip.R;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter<Country> {


    public CountryAdapter(Context context, ArrayList<Country> mList, int itemLayoutId) {
        super(context, mList, itemLayoutId);

    }

    @Override
    public void convert(MyHolder holder, Country country, int position) {
        holder.setTvText(R.id.country_name, country.getCountry_name_cn());
        // The code gets a leading plus sign, e.g. 86 shows as +86.
        holder.setTvText(R.id.country_code, "+" + country.getCountry_code());

    }
}
