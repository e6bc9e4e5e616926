/*
 * Binds each Country to a list row, showing its Chinese name and its code with a plus sign in
 * front, e.g. code "86" shows as "+86".
 */
package cn.belvivo.business.module.country;

import android.content.Context;

import cn.belvivo.business.R;
import cn.belvivo.business.dto.response.Country;
import cn.belvivo.common.module.cityselect.BaseAdapter;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter<Country> {
  public CountryAdapter(Context mContext, ArrayList<Country> data, int layoutId) {
    super(mContext, data, layoutId);
  }

  @Override
  public void convert(MyHolder holder, Country country, int index) {
    holder.setTvText(R.id.country_name, country.getCountry_name_cn());
    holder.setTvText(R.id.country_code, "+"+country.getCountry_code());
  }
}
