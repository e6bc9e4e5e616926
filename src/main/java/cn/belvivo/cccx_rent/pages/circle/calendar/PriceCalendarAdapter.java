/*
 * Draws the flat list built by PriceCalendarActivity, with title items as their own full-width
 * view type and every other item as a three-line day cell holding a tag or label on top, the day
 * in the middle and the price below. The activity swaps the list through setData and then notifies
 * the adapter itself. ItemViewHolder chooses text colours and a background by testing flags in a
 * fixed order: blank, in range, return day, pick day, then plain. Rounded corners on the green
 * fills depend on the weekday, since Sunday and Saturday sit at the edges of each seven-column
 * row.
 */
package cn.belvivo.cccx_rent.pages.circle.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.recyclerview.BaseRecyclerViewAdapter;
import cn.belvivo.cccx_rent.base.recyclerview.BaseViewHolder;
import cn.belvivo.cccx_rent.utils.MoneyUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 价格日历
 */
public class PriceCalendarAdapter extends BaseRecyclerViewAdapter<PriceCalendarItem> {

    /**
     * Any item that is not a title falls through to the base class view type and gets a day cell.
     */
    public static final int TITLE_VIEW_TYPE = 9999;

    public PriceCalendarAdapter(Context context) {
        super(context);
    }

    public void setData(List<PriceCalendarItem> data) {
        // The list is taken as given and nothing is notified here; the caller must call
        // notifyDataSetChanged afterwards.
        this.items = data;
    }

    @Override
    public int getItemViewType(int position) {
        PriceCalendarItem item = items.get(position);
        if (item.isTitle()) {
            return TITLE_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int i) {
        RecyclerView.ViewHolder holder = null;
        // The view type from getItemViewType picks the layout, so title items never reach
        // ItemViewHolder and day or blank items never reach TitleViewHolder.
        if (TITLE_VIEW_TYPE == i) {
            holder = new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.rent_item_price_calendar_title, null));
        } else {
            holder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rent_item_price_calendar, null));
        }
        return holder;
    }

    @Override
    public boolean isFullSpan(int position) {
        // Only titles span the full row; all other items take one of the grid's columns.
        return items.get(position).isTitle();
    }

    class ItemViewHolder extends BaseViewHolder<PriceCalendarItem> {

        private TextView topText;
        private TextView centerText;
        private TextView bottomText;
        private View contentView;

        public ItemViewHolder(View view) {
            super(view);
            contentView = view.findViewById(R.id.content_view);
            topText = view.findViewById(R.id.item_top_name);
            centerText = view.findViewById(R.id.item_center_name);
            bottomText = view.findViewById(R.id.item_bottom_name);
        }

        @Override
        public void bind(int adapterPosition, PriceCalendarItem item) {
            // Holders are recycled, so blank cells clear all three texts and reset the background
            // to white instead of keeping an earlier day's content.
            if (item.isBlank()) {
                //空白占位符
                contentView.setBackgroundColor(Color.WHITE);
                topText.setText("");
                centerText.setText("");
                bottomText.setText("");
            } else {
                if (item.getDailyFees() == null) return;
                contentView.setBackgroundColor(Color.WHITE);
                // The tag comes from the daily price cache lookup made in the activity; without
                // one the top line is cleared, so a recycled cell shows no old tag.
                if (item.getTagInfo() != null) {
                    topText.setText(item.getTagInfo().getDesc());
                } else {
                    topText.setText("");
                }

                centerText.setText(item.getText());
                // The price line always shows the fee's daily amount through MoneyUtil, whatever
                // styling follows.
                bottomText.setText(MoneyUtil.format(item.getDailyFees().getDailyAmount()));

                // These checks are ordered: an item in range takes this branch before the
                // return-day and pick-day branches are tried, and every non-blank branch sets all
                // three text colours and a background so recycled cells lose their old styling.
                if (item.isInRange()) {
                    boolean returnDay = item.isReturnDay();
                    // The return-day flag picks the combined take-and-return label here; otherwise
                    // the take-day label is shown.
                    topText.setText(context.getResources().getString(returnDay ? R.string.model_rent_price_calendar_take_and_return_day : R.string.model_rent_price_calendar_take_day));
                    topText.setTextColor(context.getResources().getColor(R.color.white));
                    centerText.setTextColor(context.getResources().getColor(R.color.white));
                    bottomText.setTextColor(context.getResources().getColor(R.color.white));
                    if (returnDay) {
                        //是还车日期
                        contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_22c655);
                    } else {
                        // A Saturday cell ends its row, so it gets corners on both sides instead
                        // of the left-only shape.
                        if (Calendar.SATURDAY == item.getWeekDay()) {
                            //周六
                            contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_22c655);
                        } else {
                            contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_left_22c655);
                        }
                    }
                } else if (item.isReturnDay()) {
                    //还车日
                    topText.setText(context.getResources().getString(R.string.model_rent_price_calendar_return_day));
                    topText.setTextColor(context.getResources().getColor(R.color.white));
                    centerText.setTextColor(context.getResources().getColor(R.color.white));
                    bottomText.setTextColor(context.getResources().getColor(R.color.white));

                    // A return day on a Sunday starts its row and gets corners on both sides, as
                    // does a return day that is also today; any other return day is rounded on the
                    // right only.
                    if (Calendar.SUNDAY == item.getWeekDay()) {
                        contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_22c655);
                    } else {

                        if (item.isToday()) {
                            contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_22c655);
                        } else {
                            contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_right_22c655);
                        }
                    }
                } else if (item.isPickDay()) {
                    //取车日
                    topText.setTextColor(context.getResources().getColor(R.color.color_22c655));
                    centerText.setTextColor(context.getResources().getColor(R.color.color_28282d));
                    bottomText.setTextColor(context.getResources().getColor(R.color.color_9b9ba5));
                    if (item.isToday()) {
                        contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_left_1a22c655);
                    } else {
                        //取车日不是当天
                        if (item.isInPeriod()) {
                            // A pick day flagged as in period is rounded on the right, except on
                            // Sunday, where it starts the row and is rounded on both sides.
                            if (Calendar.SUNDAY == item.getWeekDay()) {
                                //是周日
                                contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_1a22c655);
                            } else {
                                contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_right_1a22c655);
                            }
                        } else {
                            // Otherwise Sunday is rounded on the left, Saturday on the right, and
                            // other weekdays get a flat tint with no corners.
                            if (Calendar.SUNDAY == item.getWeekDay()) {
                                contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_left_1a22c655);
                            } else if (Calendar.SATURDAY == item.getWeekDay()) {
                                //是周六
                                contentView.setBackgroundResource(R.drawable.rent_global_background_radius_4dp_right_1a22c655);
                            } else {
                                contentView.setBackgroundColor(context.getResources().getColor(R.color.color_1a22c655));
                            }
                        }
                    }

                } else {
                    //不在周期内、非取车日、非还车日期
                    topText.setTextColor(context.getResources().getColor(R.color.color_22c655));
                    // The day text turns green only when the item is flagged as highlighted;
                    // otherwise it stays dark.
                    centerText.setTextColor(context.getResources().getColor(item.isHighlighted() ? R.color.color_22c655 : R.color.color_28282d));
                    bottomText.setTextColor(context.getResources().getColor(R.color.color_9b9ba5));
                    contentView.setBackgroundColor(Color.WHITE);
                }

            }
        }
    }

    class TitleViewHolder extends BaseViewHolder<PriceCalendarItem> {

        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title_name);
        }

        @Override
        public void bind(int i, PriceCalendarItem item) {
            // Title items hold the formatted month text set by the activity's addTitleItem.
            titleView.setText(item.getText());
        }
    }
}
