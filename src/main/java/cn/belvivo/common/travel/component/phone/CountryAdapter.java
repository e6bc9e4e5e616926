/*
 * Binds each Country row to the list item layout, showing its Chinese name and its dialing code
 * with a "+" prefix.
 */
package cn.belvivo.common.travel.component.phone;

import android.content.Context;

import cn.belvivo.R;
import cn.belvivo.common.base.RecyclerAdapter;
import cn.belvivo.common.travel.model.Country;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerAdapter<Country> {
    public CountryAdapter(Context context, ArrayList<Country> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(RecyclerHolder holder, Country country, int position) {
        holder.setText2(R.id.country_name, country.getCountry_name_cn());
        // The code is stored without a sign, so the plus is added here for display; "86" shows as
        // "+86".
        holder.setText2(R.id.country_code, "+" + country.getCountry_code());
    }
}
