/*
 * Binds AddressItem search results to rows, and each item's integer type chooses the row's look
 * and what a tap reports: types 1 and 2 are stations, types 3 and 4 are POIs. convert first sets
 * default visibilities and highlights the first match of keyWord in the name. It then formats
 * distances with changeToKM and applies per-type colours, icon and extras. Taps pass through
 * DebounceClickListener to the host's ClickListener.
 */
package cn.belvivo.autodrive.module.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.autodrive.module.address.entity.AddressItem;
import cn.belvivo.autodrive.module.address.entity.PoiSearchAddressItem;
import cn.belvivo.autodrive.module.address.entity.StationAddressItem;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<AddressItem, BaseViewHolder> {
    /**
     * Read each time a row binds, so a new keyword affects only rows bound after it is set.
     */
    private String keyWord;
    /**
     * May be null; taps are then ignored.
     */
    private ClickListener clickListener;

    public interface ClickListener {
        void onPoiItemClick(PoiSearchAddressItem addressItem);

        void onStationItemClick(StationAddressItem stationAddressItem);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchAdapter(@LayoutRes int layoutResId, @Nullable List<AddressItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressItem item) {
        View llAddressContainer = helper.getView(R.id.ll_address_container);
        View flTopContainer = helper.getView(R.id.fl_top_container);
        TextView tvTopInfo = helper.getView(R.id.tv_top_info);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvAddress = helper.getView(R.id.tv_address);
        TextView tvDistance = helper.getView(R.id.tv_distance);
        View shardView = helper.getView(R.id.shard_view);

        TextView tvStationTag = helper.getView(R.id.tv_tag);
        View flBottomStationContainer = helper.getView(R.id.fl_bottom_station_container);
        View llStationContainer = helper.getView(R.id.ll_sub_station_container);
        TextView tvSubStationName = helper.getView(R.id.tv_point_address);
        TextView tvSubStationDistance = helper.getView(R.id.tv_sub_station_distance);
        View emptyView = helper.getView(R.id.tv_empty_view);

        // The header strip shows only on items flagged isFirstItem; its text and colours are set
        // below.
        flTopContainer.setVisibility(item.isFirstItem() ? View.VISIBLE : View.GONE);

        llAddressContainer.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener == null) {
                    return;
                }
                // The casts require types 1 and 2 to be StationAddressItem and types 3 and 4 to be
                // PoiSearchAddressItem; any other type does nothing on tap.
                if (item.getType() == 1 || item.getType() == 2) {
                    clickListener.onStationItemClick((StationAddressItem) item);
                } else if (item.getType() == 3 || item.getType() == 4) {
                    clickListener.onPoiItemClick((PoiSearchAddressItem) item);
                }
            }
        }));

        // Highlighting needs a non-empty name, a non-empty keyword and a case-sensitive match.
        if (!TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(keyWord) && item.getName().contains(keyWord)) {
            try {
                // Only the first match is coloured: for name "A station B station" and keyword
                // "station", start is 2 and the span covers 2 to 9.
                int start = item.getName().indexOf(keyWord);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#22C655"));
                SpannableString spannableString = new SpannableString(item.getName());
                spannableString.setSpan(span, start, start + keyWord.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvTitle.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
                tvTitle.setText(item.getName());
            }
        } else {
            tvTitle.setText(item.getName());
        }
        tvAddress.setText(item.getAddress());
        tvDistance.setText(changeToKM(item.getDistance()));

        // Defaults for the icon, divider, bottom station area and tag; each case below turns on
        // only what it needs, so unlisted types keep these defaults.
        ivIcon.setImageResource(R.drawable.ad_search_icon_list_loction);
        tvTopInfo.setText(item.getFirstItemWarnInfo());
        shardView.setVisibility(View.GONE);
        flBottomStationContainer.setVisibility(View.GONE);
        tvStationTag.setVisibility(View.GONE);
        switch (item.getType()) {
            case 1:
            case 2: {
                // Type 1 gets a green header and the site icon; type 2 gets a grey header and the
                // history icon.
                flTopContainer.setBackgroundColor(Color.parseColor(item.getType() == 1 ? "#191CC646" : "#F2F2F5"));
                tvTopInfo.setTextColor(Color.parseColor(item.getType() == 1 ? "#1CC646" : "#696970"));

                ivIcon.setImageResource(item.getType() == 2 ? R.drawable.ad_search_icon_list_history : R.drawable.ad_search_icon_list_site);

                // The tag is shown only when non-empty; a failure is printed and leaves the tag
                // hidden from the reset above.
                try {
                    String tag = ((StationAddressItem) item).getTag();
                    tvStationTag.setText(tag);
                    tvStationTag.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 3: {
                flTopContainer.setBackgroundColor(Color.parseColor("#19F08418"));
                tvTopInfo.setTextColor(Color.parseColor("#F08418"));

                try {
                    // Only the first nearby station is shown; when CollectionUtils.isEmpty reports
                    // the list empty, the empty view appears instead.
                    List<StationAddressItem> subList = ((PoiSearchAddressItem) item).getRobotaxiPointDTOList();
                    boolean isEmpty = CollectionUtils.isEmpty(subList);

                    if (isEmpty) {
                        llStationContainer.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        StationAddressItem subStation = subList.get(0);
                        llStationContainer.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                        tvSubStationName.setText(subStation.getName());
                        tvSubStationDistance.setText(changeToKM(subStation.getDistance()));
                    }

                    // The bottom area becomes visible in both branches; its tap reports the first
                    // sub-station and does nothing when the list is empty.
                    flBottomStationContainer.setVisibility(View.VISIBLE);
                    flBottomStationContainer.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null && !CollectionUtils.isEmpty(subList)) {
                                clickListener.onStationItemClick(subList.get(0));
                            }
                        }
                    }));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case 4: {
                flTopContainer.setBackgroundColor(Color.parseColor("#F2F2F5"));
                tvTopInfo.setTextColor(Color.parseColor("#696970"));
                // Only type 4 shows the divider view.
                shardView.setVisibility(View.VISIBLE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Converts metres to a kilometre string with one decimal, rounding half up. Any positive value
     * under 100 reads "0.1km", and so does any result that rounds to zero. Examples: 50 gives
     * "0.1km", 1234 gives "1.2km", 1250 gives "1.3km", and 0 gives "0.1km".
     */
    public static String changeToKM(double distance) {
        if (distance < 100 && distance > 0) {
            return "0.1km";
        }

        // Building from the double's string form keeps 1.25 exact, so it rounds to 1.3 rather than
        // down.
        BigDecimal b = new BigDecimal((distance / 1000) + "");
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP.
        double d2 = b.setScale(1, 4).doubleValue();
        // Reached by 0, which becomes 0.0 here, so zero distance also shows "0.1km".
        if (d2 == 0) {
            return "0.1km";
        }
        return d2 + "km";
    }
}
