/*
 * Renders each submitted country as a row holding its name above a container that gets one
 * inflated text view per city. ListAdapter diffs each new list against the old one: rows match by
 * country name and are rebound when the DTOs are unequal. City taps go to the single listener set
 * through setOnCityClickListener, which is read at tap time, so it can be set before or after rows
 * are bound.
 */
package cn.belvivo.common.module.abroadcity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.DTO.AbroadCityDTO;
import cn.belvivo.common.DTO.AbroadCountryDTO;
import cn.belvivo.common.R;

import java.util.List;

/**
 * One row per country: its name, then its cities; a tap on a city reports it.
 */
public class AbroadCountryAndCityAdapter extends ListAdapter<AbroadCountryDTO, AbroadCountryAndCityAdapter.CountryHolder> {

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnCityClickListener listener;

    public AbroadCountryAndCityAdapter() {
        super(new DiffUtil.ItemCallback<AbroadCountryDTO>() {
            @Override
            public boolean areItemsTheSame(@NonNull AbroadCountryDTO oldItem, @NonNull AbroadCountryDTO newItem) {
                // Row identity is the country name, so two countries with the same name count as
                // one row for the diff, and null names on both sides also match.
                return TextUtils.equals(oldItem.getCountryName(), newItem.getCountryName());
            }

            @Override
            public boolean areContentsTheSame(@NonNull AbroadCountryDTO oldItem, @NonNull AbroadCountryDTO newItem) {
                // Unchanged means whatever AbroadCountryDTO.equals defines; with identity equality
                // a freshly loaded list would rebind every row.
                return oldItem.equals(newItem);
            }
        });
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CountryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_abroad_country, parent, false);
        return new CountryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryHolder holder, int position) {
        AbroadCountryDTO country = getItem(position);
        holder.countryName.setText(country.getCountryName());
        // A recycled holder still carries the previous country's city views, so they are cleared
        // before the early return below; otherwise a country without cities would show another
        // country's.
        holder.cities.removeAllViews();
        List<AbroadCityDTO> cities = country.getCityInfoDTOList();
        // A null city list leaves the row with just the country name.
        if (cities == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(holder.itemView.getContext());
        for (final AbroadCityDTO city : cities) {
            // Inflated against the container for its layout params but not attached, so the
            // addView below attaches it exactly once.
            TextView cityView = (TextView) inflater.inflate(R.layout.common_item_abroad_city, holder.cities, false);
            cityView.setText(city.getCityName());
            // Each city view gets its own listener holding its own city, so a tap reports that
            // city even after the holder is rebound.
            cityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCityClick(city);
                    }
                }
            });
            holder.cities.addView(cityView);
        }
    }

    static class CountryHolder extends RecyclerView.ViewHolder {
        final TextView countryName;
        final LinearLayout cities;

        CountryHolder(View view) {
            super(view);
            // The row layout must provide these two ids, and the city container must be a
            // LinearLayout since the city views are added to it.
            countryName = view.findViewById(R.id.tv_country_name);
            cities = view.findViewById(R.id.ll_country_cities);
        }
    }

    /**
     * CitySearchAdapter takes this same interface, so one handler can serve taps from both the
     * country list and the search list.
     */
    public interface OnCityClickListener {
        void onCityClick(AbroadCityDTO city);
    }
}
