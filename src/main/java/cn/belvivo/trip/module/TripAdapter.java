/*
 * Shows orders as a sectioned RecyclerView: a big heading row, then an in-service section and a
 * finished section, each opened by a title row, and an optional footer row at the end. The
 * constructor and updateOrders copy the two caller lists into private lists and into one combined
 * allOrders list. getItemViewType picks a row kind from a position, the two list sizes and
 * hasMore; onCreateViewHolder inflates the matching layout; onBindViewHolder reads allOrders at
 * position minus one, because position 0 is the heading. Order rows are filled by bindOrder, then
 * recolored by applyOrderStyle, and taps go to the registered OrderActionListener.
 */
package cn.belvivo.trip.module;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.UnionOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程功能适配器
 */
public class TripAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Row kinds returned by getItemViewType; onCreateViewHolder and onBindViewHolder branch on these
   * values, and 0 is left for the case with no orders.
   */
  public static final int TYPE_TITLE_IN_SERVICE = 1;
  public static final int TYPE_ORDER_IN_SERVICE = 2;
  public static final int TYPE_TITLE_FINISHED = 3;
  public static final int TYPE_ORDER_FINISHED = 4;
  public static final int TYPE_BIG_TITLE = 5;
  public static final int TYPE_NO_MORE = 6;

  /**
   * Resolved once, when the class is first initialized, so the context from CommonUtil must
   * already be available by then.
   */
  public static final String TITLE_UNFINISHED = CommonUtil.getContext().getString(R.string.trip_title_unfinish);
  public static final String TITLE_FINISHED = CommonUtil.getContext().getString(R.string.trip_title_finish);
  /**
   * Chooses the heading text for row 0: the trip title when true, the trip_order_type_nurce string
   * otherwise.
   */
  private boolean isTrip;
  private Context context;
  /**
   * In-service orders followed by finished orders, so the index of any non-heading row is its
   * position minus one.
   */
  private ArrayList<UnionOrder> allOrders = new ArrayList<>();
  private List<UnionOrder> inServiceOrders = new ArrayList<>();
  private List<UnionOrder> finishedOrders = new ArrayList<>();
  private OrderActionListener orderActionListener;
  /**
   * When true, getItemCount adds one more row and getItemViewType makes the last position
   * TYPE_NO_MORE.
   */
  private boolean hasMore;

  /**
   * Only stores the flag; the item count and row types change only after the RecyclerView is told
   * to refresh.
   */
  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  /**
   * TripAdapter构造
   */
  public TripAdapter(Context context, boolean isTrip,
      List<UnionOrder> inServiceOrders, List<UnionOrder> finishedOrders) {
    this.context = context;
    this.isTrip = isTrip;

    // The lists are copied, not kept, so later changes to the caller's lists do not reach the
    // adapter; a null list leaves its section empty.
    this.allOrders.clear();
    this.inServiceOrders.clear();
    this.finishedOrders.clear();
    if (inServiceOrders != null) {
      this.inServiceOrders.addAll(inServiceOrders);
      this.allOrders.addAll(inServiceOrders);
    }
    if (finishedOrders != null) {
      this.finishedOrders.addAll(finishedOrders);
      this.allOrders.addAll(finishedOrders);
    }
  }

  /**
   * Rebuilds all three lists the same way as the constructor but does not notify the RecyclerView,
   * so the caller must trigger a refresh afterwards.
   */
  public void updateOrders(List<UnionOrder> inServiceOrders,
      List<UnionOrder> finishedOrders) {

    this.allOrders.clear();
    this.inServiceOrders.clear();
    this.finishedOrders.clear();
    if (inServiceOrders != null) {
      this.inServiceOrders.addAll(inServiceOrders);
      this.allOrders.addAll(inServiceOrders);
    }
    if (finishedOrders != null) {
      this.finishedOrders.addAll(finishedOrders);
      this.allOrders.addAll(finishedOrders);
    }
  }

  /**
   * Both title kinds share one layout; every other kind, including the unused 0, falls through to
   * the order layout.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    View view;
    if (viewType == TYPE_BIG_TITLE) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_big_title, parent, false);
      viewHolder = new BigTitleViewHolder(view);
    } else if (viewType == TYPE_TITLE_IN_SERVICE || viewType == TYPE_TITLE_FINISHED) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_title, parent, false);
      viewHolder = new TypeViewHolder(view);
    } else if (viewType == TYPE_NO_MORE) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_no_more, parent, false);
      viewHolder = new NoMoreDataViewHolder(view);
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item_order, parent, false);
      viewHolder = new OrderViewHolder(view);
    }
    return viewHolder;
  }

  /**
   * Binding is driven by the position, with the holder cast to the class that getItemViewType
   * implies for it, so the two methods must stay in step.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The footer layout has no data to bind.
    if (!(holder instanceof NoMoreDataViewHolder)) {
      // Row 0 is always TYPE_BIG_TITLE whenever there is at least one order, so the cast is sound.
      if (0 == position) {
        BigTitleViewHolder bigTitleViewHolder = (BigTitleViewHolder) holder;
        if (isTrip) {
          bigTitleViewHolder.mTvBigTitle.setText(R.string.trip_title_trip);
        } else {
          bigTitleViewHolder.mTvBigTitle.setText(R.string.trip_order_type_nurce);
        }
      } else {
        // Title rows also read an entry here: the first entry of each list is bound as its section
        // title through getRecyclerTitle, so each caller list is expected to start with that title
        // entry.
        UnionOrder order = allOrders.get(position - 1);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
          case TYPE_TITLE_IN_SERVICE:
          case TYPE_TITLE_FINISHED:
            TypeViewHolder typeHolder  = (TypeViewHolder) holder;
            typeHolder.mTvTitle.setText(order.getRecyclerTitle());
            break;
          case TYPE_ORDER_IN_SERVICE:
          case TYPE_ORDER_FINISHED:
            OrderViewHolder orderHolder = (OrderViewHolder) holder;
            // The layout position is captured now and later handed to the long-click listener, so
            // it reflects where the row was when it was bound.
            bindOrder(orderHolder, order, holder.getLayoutPosition());
            // applyOrderStyle must run after bindOrder, because it recolors the label views that
            // bindOrder has just created.
            if(itemViewType == TYPE_ORDER_IN_SERVICE) {
              applyOrderStyle(orderHolder, TYPE_ORDER_IN_SERVICE);
            } else {
              applyOrderStyle(orderHolder, TYPE_ORDER_FINISHED);
            }
            break;
          default:
            break;
        }
      }
    }
  }


  /**
   * Fills one order row from a UnionOrder, showing or hiding views for each business kind so that
   * a recycled holder never keeps views from a different kind of order.
   */
  private void bindOrder(OrderViewHolder holder,
      final UnionOrder order, final int layoutPosition) {
    String[] labels = order.getLabels();
    // For biz 2 with no labels, the order type name becomes the only label, and a
    // multi-destination label is added when destinationType is 2; if the type name is empty, no
    // labels are shown.
    if (order.getBiz() == 2 && (labels == null || labels.length == 0)){
      if (!TextUtils.isEmpty(order.getOrderTypeName())){
        labels = new String[]{order.getOrderTypeName()};
        if (order.getDestinationType() == 2) {
          labels = new String[]{order.getOrderTypeName(),
              CommonUtil.getContext().getString(R.string.trip_multidestination)};
        }
      }
    }
    // The holder may be recycled, so labels from an earlier order are removed before new ones are
    // added.
    holder.mLabelGroup.removeAllViews();
    if (labels != null && labels.length > 0) {
      int padding = DensityUtil.dpToPx(2.0F);
      int paddingText = DensityUtil.dpToPx(8.0F);
      int margin = DensityUtil.dpToPx(8.0F);
      // At most four labels are shown; with six labels, indices 0 to 3 are added and the rest are
      // dropped.
      for (int i = 0; i < labels.length && i < 4; i++) {
        String label = labels[i];
        TextView textView = new TextView(context);
        textView.setText(label);
        textView.setPadding(paddingText, padding, paddingText, padding);
        textView.setText(label);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, 0, 0, 0);
        textView.setLayoutParams(layoutParams);
        holder.mLabelGroup.addView(textView);
      }
    }

    // Biz 9 shows the start point in a single info line, plus a payment prompt when a remaining
    // time is present, and hides start, end and rent-time views.
    if (order.getBiz() == 9) {
      holder.mTvStartPoint.setVisibility(View.GONE);
      holder.mTvEndPoint.setVisibility(View.GONE);
      holder.mTvRentTime.setVisibility(View.GONE);
      holder.mTravelInfo.setVisibility(View.VISIBLE);
      holder.mTravelInfo.setText(order.getStartPoint());
      if (TextUtils.isEmpty(order.getFormatRemainingTime())) {
        holder.mTravelPrompt.setVisibility(View.GONE);
      } else {
        holder.mTravelPrompt.setVisibility(View.VISIBLE);
        String remain = CommonUtil.getContext().getString(R.string.trip_pay_promt_prefix)
            + order.getFormatRemainingTime() + CommonUtil.getContext().getString(R.string.trip_pay_promt_end);
        holder.mTravelPrompt.setText(remain);
      }
    } else {
      holder.mTvStartPoint.setVisibility(View.VISIBLE);
      holder.mTvEndPoint.setVisibility(View.VISIBLE);
      holder.mTravelPrompt.setVisibility(View.GONE);
      holder.mTravelInfo.setVisibility(View.GONE);
      holder.mTvStartPoint.setText(order.getStartPoint());
      // For biz 1, 2 or 80, order types 5 and 6 show a day-rent or half-day-rent text instead of
      // the end point; all other cases show the end point.
      if (((order.getBiz() == 1) || (order.getBiz() == 2) ||  (order.getBiz() == 80)) && order.getOrderType() == 5) {
        holder.mTvEndPoint.setVisibility(View.GONE);
        holder.mTvRentTime.setVisibility(View.VISIBLE);
        holder.mTvRentTime.setText(R.string.trip_day_rent_describe);
      } else if (((order.getBiz() == 1) || (order.getBiz() == 2) ||  (order.getBiz() == 80)) && order.getOrderType() == 6) {
        holder.mTvEndPoint.setVisibility(View.GONE);
        holder.mTvRentTime.setVisibility(View.VISIBLE);
        holder.mTvRentTime.setText(R.string.trip_half_day_rent_describe);
      } else {
        holder.mTvEndPoint.setVisibility(View.VISIBLE);
        holder.mTvRentTime.setVisibility(View.GONE);
        holder.mTvEndPoint.setText(order.getEndPoint());
      }
    }

    UnionOrder.CarInfo carInfo = order.getCarInfoDTO();

    // The car block appears only for biz 17 with car info present and is hidden for every other
    // order, so recycled rows do not keep stale car data.
    if (order.getBiz() == 17 && carInfo != null) {
        holder.mCarInfoContainer.setVisibility(View.VISIBLE);
        holder.mTvCarName.setText(carInfo.getTypeName());
        if (TextUtils.isEmpty(carInfo.getSummaryTips())) {
            // INVISIBLE rather than GONE keeps the line's space in the layout when there is no
            // summary text.
            holder.mTvEndurance.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvEndurance.setVisibility(View.VISIBLE);
            holder.mTvEndurance.setText(carInfo.getSummaryTips());
        }
    } else {
        holder.mCarInfoContainer.setVisibility(View.GONE);
    }

    // New listeners replace the old ones on each bind, so they always close over the order
    // currently in the row.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (orderActionListener != null) {
          orderActionListener.onClick(order);
        }
      }
    });
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View v) {
        if (orderActionListener != null) {
          orderActionListener.onOrderLongClick(order,layoutPosition);
        }
        // Returning true consumes the long press even when no listener is set, so it never also
        // counts as a click.
        return true;
      }
    });
    // When groupType is 1 the business name is replaced by the trip_order_type_nurce string, as
    // resolveBizName shows.
    holder.mTvBizName.setText(resolveBizName(order.getBizName(), order.getGroupType()));
    holder.mTvOrderStatus.setText(order.getStatusName());
    holder.mTvTime.setText(order.getFormatUseTime());
  }

  /**
   * Applies the color scheme for in-service or finished rows; any other type value changes
   * nothing.
   */
  private void applyOrderStyle(OrderViewHolder holder, int type) {
    if (type == TYPE_ORDER_IN_SERVICE) {
      holder.mTvBizName.setTextColor(ContextCompat.getColor(context, R.color.white));
      holder.mTvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
      holder.mTvTime.setTextColor(ContextCompat.getColor(context, R.color.text_second));
      holder.mBottomContainer.setBackgroundResource(R.mipmap.trip_bg_list_undone);
      holder.mLine.setVisibility(View.INVISIBLE);
      // Every child is cast to TextView, which holds because bindOrder adds only TextViews to the
      // label group.
      int childCount = holder.mLabelGroup.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = holder.mLabelGroup.getChildAt(i);
        TextView label = (TextView) child;
        label.setTextColor(ContextCompat.getColor(context, R.color.white));
        label.setBackgroundResource(R.drawable.trip_item_in_biz_bg);
      }
    } else if (type == TYPE_ORDER_FINISHED) {
      holder.mTvBizName.setTextColor(ContextCompat.getColor(context, R.color.text_second));
      holder.mTvOrderStatus.setTextColor(ContextCompat.getColor(context, R.color.text_fourth));
      holder.mTvTime.setTextColor(ContextCompat.getColor(context, R.color.text_third));
      // Resource 0 clears the bottom background that an in-service binding may have set on this
      // recycled view.
      holder.mBottomContainer.setBackgroundResource(0);
      holder.mLine.setVisibility(View.VISIBLE);

      int childCount = holder.mLabelGroup.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = holder.mLabelGroup.getChildAt(i);
        TextView label = (TextView) child;
        label.setTextColor(ContextCompat.getColor(context, R.color.text_fourth));
        label.setBackgroundResource(R.drawable.trip_item_finish_biz_bg);
      }
    }
  }

  /**
   * With no orders the list is fully empty, with no heading or footer; otherwise it has one
   * heading row plus one footer when hasMore is true, so 7 orders with hasMore give 9 rows.
   */
  @Override public int getItemCount() {
    return allOrders.size() > 0 ? (hasMore ? allOrders.size() + 2: allOrders.size() + 1) : 0;
  }

  /**
   * Maps a position to a row kind. With 3 in-service and 4 finished entries and hasMore true: 0
   * heading, 1 in-service title, 2 to 3 in-service orders, 4 finished title, 5 to 7 finished
   * orders, and 8 footer.
   */
  @Override public int getItemViewType(int position) {
    int type;
    if (inServiceOrders.size() > 0 && finishedOrders.size() > 0) {
      if (position == 0) {
        type = TYPE_BIG_TITLE;
      } else if (position == 1) {
        type = TYPE_TITLE_IN_SERVICE;
      } else if (position < inServiceOrders.size() + 1) {
        type = TYPE_ORDER_IN_SERVICE;
      } else if (position == inServiceOrders.size() + 1) {
        type = TYPE_TITLE_FINISHED;
      } else {
        // The footer position equals the total entry count plus one, which is the last position
        // counted by getItemCount when hasMore is set.
        if (hasMore && position == (inServiceOrders.size() + finishedOrders.size() + 1)) {
          type = TYPE_NO_MORE;
        } else {
          type = TYPE_ORDER_FINISHED;
        }
      }
    } else if (inServiceOrders.size() > 0 && finishedOrders.size() == 0) {
      if (position == 0) {
        type = TYPE_BIG_TITLE;
      } else if (position == 1) {
        type = TYPE_TITLE_IN_SERVICE;
      } else {
        if (hasMore && position == (inServiceOrders.size() + 1)) {
          type = TYPE_NO_MORE;
        } else {
          type = TYPE_ORDER_IN_SERVICE;
        }
      }
    } else if (inServiceOrders.size() == 0 && finishedOrders.size() > 0) {
      if (position == 0) {
        type = TYPE_BIG_TITLE;
      } else if (position == 1) {
        type = TYPE_TITLE_FINISHED;
      } else {
        if (hasMore && position == (finishedOrders.size() + 1)) {
          type = TYPE_NO_MORE;
        } else {
          type = TYPE_ORDER_FINISHED;
        }
      }
    } else {
      // Reached only when both lists are empty, and then getItemCount is 0, so no position is
      // asked for.
      type = 0;
    }
    return type;
  }

  /**
   * Group type 1 overrides the server business name with a fixed string; every other group type
   * keeps bizName as given.
   */
  private String resolveBizName(String bizName, int groupType) {
    return groupType == 1 ? CommonUtil.getContext().getString(R.string.trip_order_type_nurce) : bizName;
  }

  /**
   * May be set at any time, because the row listeners read this field when tapped rather than when
   * bound.
   */
  public void setOrderActionListener(OrderActionListener listener) {
    this.orderActionListener = listener;
  }

  /**
   * Receives the bound order on tap, and on long press also receives the layout position recorded
   * when the row was bound.
   */
  public interface OrderActionListener {
    void onClick(UnionOrder order);

    void onOrderLongClick(UnionOrder order,int layoutPosition);
  }

  /**
   * Holder for both section title layouts; only the title text is bound.
   */
  public class TypeViewHolder extends RecyclerView.ViewHolder {

    public TextView mTvTitle;

    public TypeViewHolder(View itemView) {
      super(itemView);
      this.mTvTitle = (TextView) itemView.findViewById(R.id.menu_trip_item_title);
    }
  }

  /**
   * Holds every view that bindOrder and applyOrderStyle touch; all are looked up once when the
   * holder is created.
   */
  public class OrderViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvBizName;
    public TextView mTvOrderStatus;
    public TextView mTvTime;
    public TextView mTvRentTime;
    public TextView mTvStartPoint;
    public TextView mTvEndPoint;
    public View mBottomContainer;
    public View mLine;
    public TextView mTravelPrompt; // 支付剩余时间提示
    public TextView mTravelInfo;
    /**
     * Filled at bind time with up to four TextViews, one per label.
     */
    public LinearLayout mLabelGroup;
    public View mCarInfoContainer;
    public TextView mTvCarName;
    public TextView mTvEndurance;

    public OrderViewHolder(View itemView) {
      super(itemView);
      this.mTvBizName = (TextView) itemView.findViewById(R.id.menu_trip_tv_biz);
      this.mTvOrderStatus = (TextView) itemView.findViewById(R.id.menu_trip_tv_order_status);
      this.mTvTime = (TextView) itemView.findViewById(R.id.menu_trip_tv_time);

      this.mTvRentTime = (TextView) itemView.findViewById(R.id.menu_trip_tv_rent_time);
      this.mTvStartPoint = (TextView) itemView.findViewById(R.id.menu_trip_tv_start_point);
      this.mTvEndPoint = (TextView) itemView.findViewById(R.id.menu_trip_tv_end_point);
      this.mBottomContainer = itemView.findViewById(R.id.menu_trip_item_order_bottom_container);
      this.mLine = itemView.findViewById(R.id.menu_trip_v_line);
      this.mTravelPrompt = (TextView) itemView.findViewById(R.id.menu_trip_tv_travel_prompt);
      this.mTravelInfo = (TextView) itemView.findViewById(R.id.menu_trip_tv_travel_order_info);
      this.mLabelGroup = (LinearLayout) itemView.findViewById(R.id.menu_trip_ll_label_group);

      this.mCarInfoContainer = itemView.findViewById(R.id.ll_car_info);
      this.mTvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
      this.mTvEndurance = (TextView) itemView.findViewById(R.id.tv_endurance);

    }
  }

  /**
   * Holder for row 0, whose text depends only on isTrip.
   */
  public class BigTitleViewHolder extends RecyclerView.ViewHolder {
    public TextView mTvBigTitle;

    public BigTitleViewHolder(View itemView) {
      super(itemView);
      this.mTvBigTitle = (TextView) itemView.findViewById(R.id.menu_trip_tv_biz_title);
    }
  }

  /**
   * The footer row's layout is static, so the holder keeps no view references.
   */
  public class NoMoreDataViewHolder extends RecyclerView.ViewHolder {
    public NoMoreDataViewHolder(View itemView) {
      super(itemView);
    }
  }

}
