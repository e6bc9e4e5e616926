/*
 * Shows a list of CityModel rows, each displaying the city name, in a RecyclerView. A tap on a row
 * passes that row's model and the type code 5 to a listener registered through
 * setOnCityClickListener. The listener is optional.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  // The key-city list's click type (1 location, 2 recent, 3 hot, 5 search are the others).
  public static final int TYPE_KEY_CITY = 4;

  private CityClickListener clickListener;
  private final ArrayList<CityModel> cities;
  private Context context;

  public CityAdapter(Context context, ArrayList<CityModel> cities) {
    this.context = context;
    this.cities = cities;
  }

  public void setOnCityClickListener(CityClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public int getItemCount() {
    // A null list shows as an empty list instead of failing.
    return cities == null ? 0 : cities.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    CityViewHolder viewHolder = (CityViewHolder) holder;
    // The adapter keeps the caller's list as is. Changes made to it later appear only after one of
    // RecyclerView's notify calls.
    CityModel city = cities.get(position);
    viewHolder.nameView.setText(city.getCityName());
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read when the click happens, so one set after binding still receives
        // clicks. While it is null, clicks are ignored.
        if (clickListener != null) {
          clickListener.onCityClick(city, 5);
        }
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.vip_item_city, null);
    return new CityViewHolder(view);
  }

  public class CityViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;

    public CityViewHolder(View view) {
      super(view);
      // The row layout must contain a TextView with id tv; it holds the city name.
      nameView = view.findViewById(R.id.tv);
    }
  }

  public interface CityClickListener {
    void onCityClick(CityModel cityModel, int type);
  }
}
