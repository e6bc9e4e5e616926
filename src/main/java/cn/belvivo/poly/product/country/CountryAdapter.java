/*
 * Binds each Country to one row of a BaseAdapter list, showing the value of getCountry_name_cn as
 * the name and the country code with a plus sign in front, so code 86 shows as "+86".
 */
package cn.belvivo.poly.product.country;

import android.content.Context;

import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.poly.R;
import cn.belvivo.poly.model.Country;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter<Country> {


    public CountryAdapter(Context context, ArrayList<Country> datas, int mLayoutId) {
        super( context, datas, mLayoutId);
    }

    @Override
    public void convert(MyHolder holder, Country country, int position) {
        holder.setTvText(R.id.country_name,country.getCountry_name_cn());
        holder.setTvText(R.id.country_code,"+" + country.getCountry_code());
    }
}
