/*
 * Shows a list of CityModel entries as rows of city names in a RecyclerView and reports the city
 * of a tapped row to an optional listener. onCreateViewHolder inflates one row layout into a
 * ResultViewHolder. onBindViewHolder passes that holder and the city at its position to render,
 * and render wires the row click to whatever listener is set at click time.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.module.cityselect.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CitySearchResultAdapter extends RecyclerView.Adapter{

    /**
     * Starts empty, so the count is 0 before any list is set. A null passed to setCities also
     * gives a count of 0.
     */
    private List<CityModel> cities = new ArrayList<>();
    private CityClickListener clickListener;

    private Context context;

    public CitySearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the rows. The
     * RecyclerView redraws only after the adapter is notified of a change.
     */
    public void setCities(List<CityModel> sortedCities) {
        this.cities = sortedCities;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a ResultViewHolder for every view
        // type.
        bindItem((ResultViewHolder) holder, position);
    }

    @NonNull
    public ResultViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.go_item_city_seach_result_item, parent, false);
        return new ResultViewHolder(view);
    }

    public void bindItem(@NonNull ResultViewHolder holder, int position) {
        holder.render(position, cities.get(position));
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    public class ResultViewHolder  extends RecyclerView.ViewHolder{

        private TextView mCityName;

        public ResultViewHolder(View itemView) {
            super(itemView);
            mCityName = (TextView) itemView.findViewById(R.id.tv_city_name);
        }

        /**
         * The click listener is set again on each bind, so a recycled row reports the city it now
         * shows. clickListener is read at click time, so a listener set after binding still works,
         * and a null listener makes taps do nothing.
         */
        public void render(int position, final CityModel city) {
            mCityName.setText(city.getCityName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null) {
                        clickListener.onCityClick(city);
                    }
                }
            });
        }
    }

    public void setClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CityClickListener {
        void onCityClick(CityModel city);
    }

}
