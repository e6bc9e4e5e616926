/*
 * Shows a list of key cities, one text row each, and reports taps through a CityClickListener
 * tagged with CityAdapter.TYPE_KEY_CITY.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belvivo.common.R;

import java.util.ArrayList;

public class KeyCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private CityClickListener cityClickListener;

    private final ArrayList<CityModel> keyCities;

    public KeyCityAdapter(Context context, ArrayList<CityModel> keyData) {
        this.context = context;
        this.keyCities = keyData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout root's layout_ attributes, so RecyclerView
        // supplies default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.vip_item_city, null);
        return new KeyCityAdapter.AllCityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KeyCityAdapter.AllCityViewHolder holder1 = (KeyCityAdapter.AllCityViewHolder) holder;
        final CityModel city = keyCities.get(position);
        holder1.mTvTitle.setText(city.getCityName());
        // A new listener is made on each bind and captures that row's CityModel, so a recycled
        // view always reports the city it currently shows.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is checked when the click happens, so it may be set after the rows
                // are bound.
                if (cityClickListener != null) {
                    cityClickListener.onCityClick(city, CityAdapter.TYPE_KEY_CITY);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return keyCities == null ? 0 : keyCities.size();
    }

    public void setOnItemClickListener(CityClickListener onItemClickListener) {
        this.cityClickListener = onItemClickListener;
    }

    public interface CityClickListener {
        void onCityClick(CityModel city, int cityType);
    }

    public class AllCityViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;

        public AllCityViewHolder(View itemView) {
            super(itemView);

            // The layout must contain a TextView with id tv, or the cast or a later setText fails.
            mTvTitle = (TextView) itemView.findViewById(R.id.tv);
        }
    }
}
