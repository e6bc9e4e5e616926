/*
 * Binds a list of CityModel rows to three row layouts in a RecyclerView: a location row whose
 * letter is the current-location label, a footer fixed at the last position, and plain city rows.
 * The host reports location progress through updateLocation, which rebinds every row, and receives
 * taps through the two listener interfaces. A tap reports the city plus a tag: 1 for the location
 * row, 2 for a city in the hot-city section, and 3 for any other city. A failed location shows an
 * error area whose tap calls the retry listener.
 */
package cn.belvivo.common.module.cityselect;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.common.R;

import java.util.ArrayList;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final ArrayList<CityModel> cities;
    /**
     * Starts true, so the location row shows the spinner until updateLocation reports a result.
     */
    private boolean locating = true;
    private CityModel locationCity;

    private OnCityClickListener cityClickListener;
    private OnRetryListener retryListener;

    public CityListAdapter(Context context, ArrayList<CityModel> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so getItemViewType and binding are never reached with it.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, whatever item sits there: with 5 items, position
        // 4 is type 4 and only positions 0 to 3 show city data.
        if (position == cities.size() - 1) {
            return 4;
        }
        String str = cities.get(position).getLetter();
        // Types are 1 for the location row, 3 for a city row and 4 for the footer; no type 2 is
        // produced here.
        if ("当前定位城市".equals(str)) {
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_city_item_location, null);
            return new LocationViewHolder(view);
        } else if (viewType == 4) {
            View view = LayoutInflater.from(context).inflate(R.layout.common_city_item_no_more_data, null);
            return new NoMoreDataViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.vip_item_city, null);
            return new CityViewHolder(view);
        }
    }

    /**
     * loading true shows the spinner; false with a named city shows that city; false with null or
     * a nameless city shows the error state.
     */
    public void updateLocation(boolean loading, CityModel city) {
        locating = loading;
        locationCity = city;
        notifyDataSetChanged();
    }

    public void setOnCityClickListener(OnCityClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof LocationViewHolder) {
            LocationViewHolder holder = (LocationViewHolder) baseViewHolder;

            if (locating) {
                holder.loadingView.setVisibility(View.VISIBLE);
                holder.errorContainer.setVisibility(View.GONE);
                holder.cityNameView.setVisibility(View.GONE);
                // One turn about the view's own center every 600 ms, repeated without end, with a
                // linear interpolator so the speed stays constant.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(600);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setRepeatMode(Animation.RESTART);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                holder.loadingView.startAnimation(rotateAnimation);
                // Clears any click listener left from an earlier bind, because holders are reused.
                holder.itemView.setOnClickListener(null);
                return;
            }

            // Only a located city with a non-empty name is shown and made clickable; anything else
            // falls through to the error state.
            if (locationCity != null && !TextUtils.isEmpty(locationCity.getCityName())) {
                holder.loadingView.setVisibility(View.GONE);
                holder.errorContainer.setVisibility(TextUtils.isEmpty(locationCity.getCityName()) ? View.VISIBLE : View.GONE);
                holder.cityNameView.setVisibility(TextUtils.isEmpty(locationCity.getCityName()) ? View.GONE : View.VISIBLE);
                holder.cityNameView.setText(locationCity.getCityName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (cityClickListener != null) {
                            // Reads the field at click time, so a later updateLocation changes
                            // which city is reported.
                            cityClickListener.onCityClick(locationCity, 1);
                        }
                    }
                });
            } else {
                // Stops the infinite rotation started while locating before the spinner is hidden.
                holder.loadingView.clearAnimation();
                holder.loadingView.setVisibility(View.GONE);
                holder.errorContainer.setVisibility(View.VISIBLE);
                holder.cityNameView.setVisibility(View.GONE);
                holder.errorContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (retryListener != null) {
                            retryListener.onRetry();
                        }
                    }
                });
                // In the error state only the error area responds; the row as a whole gets no
                // click.
                holder.itemView.setOnClickListener(null);
            }
        } else if (baseViewHolder instanceof NoMoreDataViewHolder) {

        } else {
            CityViewHolder holder = (CityViewHolder) baseViewHolder;
            // Captured as final so the click handler reports this bound item rather than reading
            // the position later.
            final CityModel city = cities.get(position);
            holder.nameView.setText(city.getCityName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (cityClickListener != null) {
                        int type = 3;//是否是热门城市
                        // The section letter decides the tag: cities under the hot-city label
                        // report 2, all others 3.
                        if (TextUtils.equals(city.getLetter(), "热门城市")) {
                            type = 2;
                        }
                        cityClickListener.onCityClick(city, type);
                    }
                }
            });
        }
    }

    /**
     * Holds the three parts of the location row, name, spinner and error area; each bind shows one
     * of them and hides the others.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView cityNameView;
        public ImageView loadingView;
        private final View errorContainer;

        public LocationViewHolder(View view) {
            super(view);
            cityNameView = view.findViewById(R.id.common_city_item_location_city_name);
            loadingView = view.findViewById(R.id.common_city_item_location_loading);
            errorContainer = view.findViewById(R.id.common_city_item_location_error_container);
        }
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public CityViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv);
        }
    }

    public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {

        public NoMoreDataViewHolder(View view) {
            super(view);
        }
    }

    /**
     * tag is 1, 2 or 3, as set in onBindViewHolder.
     */
    public interface OnCityClickListener {
        void onCityClick(CityModel city, int tag);
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
