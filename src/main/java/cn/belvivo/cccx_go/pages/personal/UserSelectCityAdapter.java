/*
 * Binds the city list built by UserSelectCityActivity to two row kinds: a full-width location row
 * for entries whose letter is the current_location_city string, and a plain name row for all other
 * entries. getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the row. Each row gets a click handler that forwards its CityModel to the
 * registered OnItemClickListener. The adapter keeps the list it is given by reference and never
 * notifies on its own.
 */
package cn.belvivo.cccx_go.pages.personal;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;

public class UserSelectCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Null until setCities is called; getItemCount then reports 0, so no bind or view-type lookup
     * runs.
     */
    private ArrayList<CityModel> cities;

    /**
     * Only stores the reference. The owner must call a notify method after changing or replacing
     * the list.
     */
    public void setCities(ArrayList<CityModel> cities) {
        this.cities = cities;
    }

    public UserSelectCityAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // getItemViewType returns 1 for the location entry; any other type, which is 3 in
        // practice, gets the city row.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.rv_item_location, null);
            viewHolder = new LocationViewHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(cn.belvivo.common.R.layout.vip_item_city, null);
            viewHolder = new AllCityViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final CityModel model = cities.get(position);
        if (holder instanceof LocationViewHolder) {
            final LocationViewHolder locationHolder = (LocationViewHolder) holder;
            // The listener removes itself on its first callback, so the root is widened to the
            // screen width in pixels once per bind, after that bind's next layout pass.
            locationHolder.mLlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    locationHolder.mLlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams layoutParams = locationHolder.mLlRoot.getLayoutParams();
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
                    locationHolder.mLlRoot.setLayoutParams(layoutParams);
                }
            });

            // An empty city code marks a failed location and shows grey text with the failure
            // icon. Otherwise the name is shown and the compound drawables are cleared, because a
            // recycled holder may still carry the failure icon.
            if (TextUtils.isEmpty(model.getCityCode())) {
                locationHolder.mTvName.setText("定位失败");
                locationHolder.mTvName.setTextColor(ContextCompat.getColor(context, R.color.go_color_AAAAB3));
                ViewUtil.setTextDrawable(context, R.drawable.go_301_icon_location_fail, locationHolder.mTvName);
            } else {
                locationHolder.mTvName.setText(model.getCityName());
                locationHolder.mTvName.setTextColor(ContextCompat.getColor(context, R.color.go_text_first));
                locationHolder.mTvName.setCompoundDrawables(null, null, null, null);
            }

            // A new listener is set on every bind, so a click always reports the model for the
            // holder's current position.
            locationHolder.mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onCityClick(model);
                    }
                }
            });
        } else {
            AllCityViewHolder allCityHolder = (AllCityViewHolder) holder;
            allCityHolder.mTvTitle.setText(model.getCityName());
            allCityHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onCityClick(model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match goes through the string resource, so the location entry's letter must come
        // from the same resource, as it does in refreshCityList.
        if (!context.getString(R.string.current_location_city).equals(cities.get(position).getLetter())) {
            return 3;
        }
        return 1;
    }

    /**
     * May be null; both click handlers check it before calling it.
     */
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onCityClick(CityModel cityModel);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holder for ordinary rows; mTvTitle is the tv view of the shared vip_item_city layout.
     */
    public class AllCityViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;

        public AllCityViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(cn.belvivo.common.R.id.tv);
        }
    }

    /**
     * Holder for the location row; mLlRoot is the view whose width onBindViewHolder forces to the
     * screen width.
     */
    public class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public LinearLayout mLlRoot;

        public LocationViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mLlRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
