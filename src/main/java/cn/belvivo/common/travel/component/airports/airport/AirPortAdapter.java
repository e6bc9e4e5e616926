/*
 * Binds airport rows for a RecyclerView list: each row shows the value of getFlightArrAirport as
 * its name, and a tap anywhere on the row goes to the listener given at construction.
 */
package cn.belvivo.common.travel.component.airports.airport;

import androidx.annotation.Nullable;
import android.view.View;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.util.List;

public class AirPortAdapter extends BaseQuickAdapter<Airport, BaseViewHolder> {

  private OnAirportClickListener itemClickListener;

  public AirPortAdapter(int layoutResId, @Nullable List<Airport> data, OnAirportClickListener itemClick) {
    super(layoutResId, data);
    this.itemClickListener = itemClick;
  }

  @Override
  protected void convert(BaseViewHolder baseViewHolder, Airport airport) {
    bindAirportItem(baseViewHolder, airport);
  }

  /**
   * The listener is checked when the row is tapped, not when it is bound, so with a null listener
   * taps do nothing.
   */
  protected void bindAirportItem(BaseViewHolder holder, final Airport airport) {
    holder.setText(R.id.tv_air_name, airport.getFlightArrAirport());
      holder.getConvertView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (itemClickListener != null) {
            itemClickListener.onAirportClick(airport);
          }
        }
      });
  }

  public interface OnAirportClickListener {
    void onAirportClick(Airport airport);
  }
}
