/*
 * Shows search hits as a flat list with one city name per row, and reports taps through the
 * country adapter's listener type so the page can use one handler for both lists. ListAdapter
 * diffs each submitted list against the old one: rows match by city code and are rebound when the
 * name changes.
 */
package cn.belvivo.common.module.abroadcity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.DTO.AbroadCityDTO;
import cn.belvivo.common.R;

/**
 * The cities found by the abroad city search, one per row; a tap reports the city.
 */
public class CitySearchAdapter extends ListAdapter<AbroadCityDTO, CitySearchAdapter.CityHolder> {

    /**
     * Null until set; taps are dropped while it is null.
     */
    private AbroadCountryAndCityAdapter.OnCityClickListener listener;

    public CitySearchAdapter() {
        super(new DiffUtil.ItemCallback<AbroadCityDTO>() {
            @Override
            public boolean areItemsTheSame(@NonNull AbroadCityDTO oldItem, @NonNull AbroadCityDTO newItem) {
                // Cities with the same code are the same row; null codes on both sides match too.
                return TextUtils.equals(oldItem.getCityCode(), newItem.getCityCode());
            }

            @Override
            public boolean areContentsTheSame(@NonNull AbroadCityDTO oldItem, @NonNull AbroadCityDTO newItem) {
                // Only the name is compared because it is the only field the row shows.
                return TextUtils.equals(oldItem.getCityName(), newItem.getCityName());
            }
        });
    }

    public void setOnCityClickListener(AbroadCountryAndCityAdapter.OnCityClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This layout must contain a TextView with id tv, which the holder looks up; without it
        // name is null and binding throws.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vip_item_city, parent, false);
        return new CityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityHolder holder, int position) {
        final AbroadCityDTO city = getItem(position);
        holder.name.setText(city.getCityName());
        // Binding replaces the click listener, so a recycled row reports the city it shows now,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCityClick(city);
                }
            }
        });
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CityHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv);
        }
    }
}
