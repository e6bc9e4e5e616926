/*
 * Binds each Country to a list row, showing its Chinese name and its country code with a leading
 * plus sign, through the row holder supplied by the shared BaseAdapter.
 */
package cn.belvivo.valet.pages.country;

import android.content.Context;

import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.valet.R;
import cn.belvivo.valet.model.ui.Country;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter<Country> {

    public CountryAdapter(Context context, ArrayList<Country> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(MyHolder holder, Country data, int position) {
        holder.setTvText(R.id.country_name, data.getCountry_name_cn());
        holder.setTvText(R.id.country_code, "+" + data.getCountry_code());
    }
}
