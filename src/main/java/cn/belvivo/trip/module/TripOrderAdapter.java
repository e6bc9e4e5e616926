/*
 * Feeds a RecyclerView with a flat list of trip rows: a big header at position 0, then the
 * unfinished entries followed by the finished ones, and an optional trailing no-more row. The
 * adapter keeps both lists and their concatenation in allOrders. getItemViewType derives each
 * row's type from the two list sizes and dataFinished, and getItemCount adds the header and
 * no-more rows to allOrders. onBindViewHolder maps position p to allOrders index p - 1, and for
 * order rows it calls bindOrderItem, then applyStatusColors, then updateItemBottomMargin. Taps and
 * long presses on order rows go to the OrderActionListener set by the host.
 */
package cn.belvivo.trip.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.highlight.HighlightFormatter;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.uximage.UXImageViewWrapper;

import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.trip.R;
import cn.belvivo.trip.dto.UnionOrder;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class TripOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both section titles are read once from the global context when the class is initialized.
     */
    public static final String unfinishedTitle = CommonUtil.getContext().getString(R.string.trip_title_unfinish);
    public static final String finishedTitle = CommonUtil.getContext().getString(R.string.trip_title_finish);

    /**
     * Holds the unfinished entries followed by the finished entries; row position p shows index p
     * - 1 because row 0 is the big title.
     */
    private ArrayList<UnionOrder> allOrders = new ArrayList<>();
    /**
     * These two lists are kept apart from allOrders only for their sizes, which decide where each
     * section and title row falls in getItemViewType.
     */
    private List<UnionOrder> unfinishedOrders = new ArrayList<>();
    private List<UnionOrder> finishedOrders = new ArrayList<>();
    private OrderActionListener actionListener;
    /**
     * Chooses the text of the big title row in onBindViewHolder.
     */
    private boolean tripMode;
    /**
     * When true, getItemCount counts one extra no-more row after the last entry.
     */
    private boolean dataFinished;
    private Context context;

    // 标题
    private static final int TYPE_TITLE = 1;
    // 行程单
    private static final int TYPE_UNFINISHED = 2;
    // 历史行程
    private static final int TYPE_FINISHED = 4;
    //历史标题
    private static final int TYPE_FINISHED_TITLE = 3;
    // 顶部大标题
    private static final int TYPE_BIG_TITLE = 5;
    // 没有更多了
    private static final int TYPE_NO_MORE = 6;

    /**
     * When non-empty, each order row loads a dynamic view from this template into its bottom-right
     * container; null or empty skips that step.
     */
    private String dynamicTemplate;

    /**
     * Only rows bound after this call use the new template; rows already shown keep their content
     * until they are rebound.
     */
    public void setDynamicTemplate(String dynamicTemplate) {
        this.dynamicTemplate = dynamicTemplate;
    }

    public TripOrderAdapter(Context context, boolean tripMode, List<UnionOrder> unfinishedOrderList,
            List<UnionOrder> finishedOrderList) {
        // Both lists are copied into the adapter's own lists, so later adds or removes on the
        // caller's lists do not reach it; a null list counts as empty.
        this.context = context;
        this.tripMode = tripMode;

        allOrders.clear();
        unfinishedOrders.clear();
        finishedOrders.clear();

        if (unfinishedOrderList != null) {
            unfinishedOrders.addAll(unfinishedOrderList);
            allOrders.addAll(unfinishedOrderList);
        }

        if (finishedOrderList != null) {
            finishedOrders.addAll(finishedOrderList);
            allOrders.addAll(finishedOrderList);
        }
    }

    // 修改订单数据
    public void setOrders(List<UnionOrder> unfinishedOrderList, List<UnionOrder> finishedOrderList) {
        // Replaces all three lists with the new data in the same unfinished-then-finished order;
        // nothing here notifies the RecyclerView, so the caller has to do that for the change to
        // show.
        allOrders.clear();
        unfinishedOrders.clear();
        finishedOrders.clear();

        if (unfinishedOrderList != null) {
            unfinishedOrders.addAll(unfinishedOrderList);
            allOrders.addAll(unfinishedOrderList);
        }

        if (finishedOrderList != null) {
            finishedOrders.addAll(finishedOrderList);
            allOrders.addAll(finishedOrderList);
        }
    }

    /**
     * The listener may stay null; each click handler checks for that before calling it.
     */
    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_BIG_TITLE) {
            View titleView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.trip_big_title, parent, false);
            return new BigTitleViewHolder(titleView);
        }
        // Both section title types share one layout; onBindViewHolder fills them from the entry's
        // recycler title.
        if (viewType == TYPE_TITLE || viewType == TYPE_FINISHED_TITLE) {
            View titleView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.trip_item_title, parent, false);

            return new TitleViewHolder(titleView);
        } else if (viewType == TYPE_NO_MORE) {
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.trip_item_no_more, parent, false);
            return new NoMoreViewHolder(itemView);
        } else {
            // Every other type, including the 0 returned for empty data, gets the order layout.
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.trip_item_order, parent, false);

            return new OrderViewHolder(itemView);
        }
    }

    /**
     * Group type 1 replaces the business name with a fixed string resource; any other group type
     * keeps bizName as given.
     */
    private String resolveBizName(String bizName, int groupType) {
        if (groupType == 1) {
            return CommonUtil.getContext().getString(R.string.trip_order_type_nurce);
        }
        return bizName;
    }

    /**
     * Sets a 10 dp bottom margin when the next row is another order, so consecutive orders are
     * spaced apart, and 0 when the next row is a title, the no-more row or past the end.
     */
    private void updateItemBottomMargin(int position, OrderViewHolder viewHolder) {
        if (CollectionUtils.isEmpty(allOrders)) {
            return;
        }

        int nextPosition = position + 1;
        int nextItemType = getItemViewType(nextPosition);

        int margin = 0;
        // getItemViewType answers TYPE_UNFINISHED or TYPE_FINISHED even for positions past the
        // data, so the size check is what zeroes the margin on the last order. Example: with 3
        // unfinished and 2 finished entries the last order sits at position 5; next position 6
        // exceeds allOrders.size() of 5, so the margin is 0.
        if (nextPosition <= allOrders.size()
                && (nextItemType == TYPE_UNFINISHED || nextItemType == TYPE_FINISHED)) {
            margin = SizeUtil.dpToPx(10.0F);
        }

        // The margin is written on every bind because a recycled holder keeps the previous value;
        // the cast requires the item layout to carry MarginLayoutParams.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = margin;
        viewHolder.itemLayout.setLayoutParams(marginLayoutParams);
    }

    /**
     * Fills every part of an order row from one UnionOrder. Each branch sets visibility both ways
     * because a recycled holder keeps whatever the previous order left.
     */
    private void bindOrderItem(final OrderViewHolder holder, final UnionOrder order,
            final int position, int viewType) {

        String[] labels = order.getLabels();
        // 没有标签时用订单类型名作为标签
        if (order.getBiz() == 2 && (labels == null || labels.length == 0) && !TextUtils
                .isEmpty(order.getOrderTypeName())) {
            labels = new String[]{order.getOrderTypeName()};
            // Destination type 2 adds a second label with the multi-destination string after the
            // order type name.
            if (order.getDestinationType() == 2) {
                labels = new String[]{order.getOrderTypeName(), CommonUtil.getContext()
                        .getString(R.string.trip_multidestination)};
            }
        }
        // Labels are rebuilt from scratch on every bind, which also drops any labels hidden by the
        // previous overlap check.
        holder.labelGroup.removeAllViews();
        if (labels != null && labels.length > 0) {

            // Each label is an 11 dip single-line TextView with 8 dp side padding, 2 dp vertical
            // padding and a 6 dp start margin; its colours are set later by applyStatusColors.
            final int verticalPadding = DensityUtil.dpToPx(2.0F);
            final int horizontalPadding = DensityUtil.dpToPx(8.0F);
            int marginStart = DensityUtil.dpToPx(6.0F);
            TextView tv = null;
            for (int i = 0; i < labels.length; i++) {

                String currentLabel = labels[i];
                tv = new TextView(context);
                tv.setText(currentLabel);
                tv.setMaxLines(1);
                tv.setPadding(horizontalPadding, verticalPadding, horizontalPadding,
                        verticalPadding);
                tv.setText(currentLabel);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                tv.setEllipsize(TextUtils.TruncateAt.END);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(marginStart, 0, 0, 0);
                tv.setLayoutParams(layoutParams);
                holder.labelGroup.addView(tv);
            }

            // 从末尾起隐藏与状态文字重叠的标签
            tv.post(new Runnable() {
                @Override
                public void run() {
                    // Posting defers the check until the labels are laid out and their screen
                    // positions are valid. Walking from the last label, each one whose right edge
                    // plus horizontalPadding is not left of the status text is hidden, and the
                    // loop stops at the first label that fits, so earlier labels stay visible.
                    // Example: with status at x 600, a label at x 480 that is 100 px wide with 24
                    // px padding gives 604, which is not below 600, so it is hidden.
                    int[] statusLocationCoordinate = new int[2];
                    int[] tagLocationCoordinate = new int[2];
                    holder.statusView.getLocationOnScreen(statusLocationCoordinate);
                    for (int i = holder.labelGroup.getChildCount() - 1; i > -1; i--) {
                        View childView = holder.labelGroup.getChildAt(i);
                        childView.getLocationOnScreen(tagLocationCoordinate);
                        if (statusLocationCoordinate[0] > tagLocationCoordinate[0] + childView
                                .getWidth() + horizontalPadding) {
                            break;
                        }
                        childView.setVisibility(View.GONE);
                    }
                }
            });
        }

        // Business 9 shows a single info line with the start point text instead of the route, plus
        // a payment prompt only when a formatted remaining time is present.
        if (order.getBiz() == 9) {
            holder.startPointView.setVisibility(View.GONE);
            holder.startPointIcon.setVisibility(View.GONE);
            holder.endPointView.setVisibility(View.GONE);
            holder.endPointIcon.setVisibility(View.GONE);
            holder.startEndLine.setVisibility(View.GONE);
            holder.rentTimeView.setVisibility(View.GONE);
            holder.rentTimeIcon.setVisibility(View.GONE);

            holder.travelOrderInfoView.setVisibility(View.VISIBLE);
            holder.travelOrderInfoView.setText(order.getStartPoint());
            if (TextUtils.isEmpty(order.getFormatRemainingTime())) {
                holder.travelPromptView.setVisibility(View.GONE);
            } else {
                holder.travelPromptView.setVisibility(View.VISIBLE);
                // The prompt joins the prefix resource, the remaining time and the suffix resource
                // in that order.
                holder.travelPromptView.setText(CommonUtil.getContext()
                        .getString(R.string.trip_pay_promt_prefix) + order.getFormatRemainingTime()
                        + CommonUtil.getContext().getString(R.string.trip_pay_promt_end));
            }

        } else {
            holder.startPointView.setVisibility(View.VISIBLE);
            holder.startPointIcon.setVisibility(View.VISIBLE);
            holder.endPointView.setVisibility(View.VISIBLE);
            holder.endPointIcon.setVisibility(View.VISIBLE);
            holder.startEndLine.setVisibility(View.VISIBLE);
            holder.travelPromptView.setVisibility(View.GONE);
            holder.travelOrderInfoView.setVisibility(View.GONE);

            holder.startPointView.setText(order.getStartPoint());
            // For businesses 13, 1, 2 and 80, order type 5 replaces the end point with a rental
            // term line and falls back to the day-rent description when no term text is sent;
            // order type 6 does the same with the half-day description.
            if ((order.getBiz() == 13 || order.getBiz() == 1 || order.getBiz() == 2
                    || order.getBiz() == 80)
                    && order.getOrderType() == 5) {
                holder.endPointView.setVisibility(View.GONE);
                holder.endPointIcon.setVisibility(View.GONE);
                holder.startEndLine.setVisibility(View.GONE);
                holder.rentTimeView.setVisibility(View.VISIBLE);
                holder.rentTimeIcon.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(order.getDayRentTermText())) {
                    holder.rentTimeView.setText(R.string.trip_day_rent_describe);
                } else {
                    holder.rentTimeView.setText(order.getDayRentTermText());
                }
            } else if ((order.getBiz() == 13 || order.getBiz() == 1 || order.getBiz() == 2
                    || order.getBiz() == 80)
                    && order.getOrderType() == 6) {
                holder.endPointView.setVisibility(View.GONE);
                holder.endPointIcon.setVisibility(View.GONE);
                holder.startEndLine.setVisibility(View.GONE);
                holder.rentTimeView.setVisibility(View.VISIBLE);
                holder.rentTimeIcon.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(order.getDayRentTermText())) {
                    holder.rentTimeView.setText(R.string.trip_half_day_rent_describe);
                } else {
                    holder.rentTimeView.setText(order.getDayRentTermText());
                }
            } else {
                // Any other combination shows the usual start-to-end route.
                holder.endPointView.setVisibility(View.VISIBLE);
                holder.endPointIcon.setVisibility(View.VISIBLE);
                holder.startEndLine.setVisibility(View.VISIBLE);
                holder.rentTimeView.setVisibility(View.GONE);
                holder.rentTimeIcon.setVisibility(View.GONE);

                holder.endPointView.setText(order.getEndPoint());
            }
        }

        UnionOrder.CarInfo carInfo = order.getCarInfoDTO();
        // Car details appear only for business 17 with car info present, as the type name followed
        // by " | " and the summary tips when there are any, for example "TypeName | Tips".
        if (order.getBiz() == 17 && carInfo != null) {
            holder.carInfoView.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder(carInfo.getTypeName());
            if (!TextUtils.isEmpty(carInfo.getSummaryTips())) {
                builder.append(" | ");
                builder.append(carInfo.getSummaryTips());
            }
            holder.carNameView.setText(builder.toString());
        } else {
            holder.carInfoView.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind and capture this order, so a recycled row always
        // reports the order it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderClick(order);
                }
            }
        });

        // Returning true consumes the long press, so no click follows it. The index passed is the
        // layout position at bind time, which counts the big title row and is therefore one more
        // than the order's allOrders index.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (actionListener != null) {
                    actionListener.onOrderLongClick(order, position);
                }
                return true;
            }
        });
        holder.bizNameView.setText(resolveBizName(order.getBizName(), order.getGroupType()));
        holder.statusView.setText(order.getStatusName());
        holder.useTimeView.setText(order.getFormatUseTime());

        UnionOrder.CashbackInfo cashbackInfo = order.getCashbackInfo();

        // The cashback line shows only when tips text is present; it is hidden when cashbackInfo
        // is null, when the tips are empty, or when building the highlighted text throws.
        if (cashbackInfo != null) {
            String cashbackTips = cashbackInfo.getCashbackTips();

            if (TextUtils.isEmpty(cashbackTips)) {
                holder.cashbackAmountView.setVisibility(View.GONE);
            } else {
                try {
                    // The highlight string is parsed as JSON and applied to the tips text; a parse
                    // error lands in the catch and hides the line.
                    String highStr = cashbackInfo.getHighLight();
                    CharSequence highLightText = HighlightFormatter
                            .buildHighlightText(CommonUtil.getContext(), JSON.parseObject(highStr),
                                    cashbackTips);

                    holder.cashbackAmountView.setText(highLightText);
                    holder.cashbackAmountView.setVisibility(View.VISIBLE);
                    // Tapping the cashback amount opens the cashback web page through
                    // H5UrlBuilder.
                    holder.cashbackAmountView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            H5UrlBuilder.openWebView("vip/order-cash-back?pageStyle=3", true);
                        }
                    }));
                } catch (Exception e) {
                    holder.cashbackAmountView.setVisibility(View.GONE);
                }
            }
        } else {
            holder.cashbackAmountView.setVisibility(View.GONE);
        }

        // The container is emptied on every bind. A render that succeeds later appends its view
        // and also hides the cashback line. A render that fails hides the container. Load
        // callbacks from earlier binds of a recycled holder that arrive late are ignored.
        holder.rightBottomContainer.removeAllViews();
        holder.currentDynamicView = null;
        if (!TextUtils.isEmpty(dynamicTemplate)) {
            Logger3.i("TripAdapter: " + position, order.getOriginData());
            DynamicView dynamicView = new DynamicView(CommonUtil.getContext());
            // The new view is recorded on the holder before loadByCondition runs, so a callback
            // delivered during that call still sees itself as the current one.
            holder.currentDynamicView = dynamicView;
            dynamicView.setContainerId("journeyListBottomRight");
            // The order's raw data string is parsed to JSON and given to the template as its data.
            dynamicView.loadByCondition(CommonUtil.getContext(), dynamicTemplate, JSON.parseObject(order.getOriginData()), new DynamicView.LoadCallback() {
                @Override
                public void onLoadStart() {
                }

                @Override
                public void onLoadFailed() {
                    // Identity against the holder's current view, not equality, decides whether
                    // this callback is stale.
                    if (holder.currentDynamicView != dynamicView) {
                        return;
                    }
                    holder.rightBottomContainer.setVisibility(View.GONE);
                }

                @Override
                public void onLoadSuccess() {
                    if (holder.currentDynamicView != dynamicView) {
                        return;
                    }
                    holder.cashbackAmountView.setVisibility(View.GONE);
                    holder.rightBottomContainer.setVisibility(View.VISIBLE);
                    holder.rightBottomContainer.addView(dynamicView);
                }
            });
        }

    }

    /**
     * Colours the status text, its arrow and every label green for unfinished rows and grey for
     * finished rows; other view types change nothing. It casts each labelGroup child to TextView,
     * so it relies on bindOrderItem having just filled that group with labels and must run after
     * it.
     */
    private void applyStatusColors(OrderViewHolder holder, int viewType) {
        if (viewType == TYPE_UNFINISHED) {
            holder.statusView.setTextColor(ContextCompat
                    .getColor(context, R.color.trip_order_list_in_process_green));
            holder.statusArrowView.setBackground(ContextCompat
                    .getDrawable(context, R.drawable.trip_order_list_arrow_green));

            int childCount = holder.labelGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView labelTextView = (TextView) holder.labelGroup.getChildAt(i);
                labelTextView.setTextColor(ContextCompat
                        .getColor(context, R.color.trip_order_list_tag_light_green));
                labelTextView.setBackgroundResource(R.drawable.trip_item_in_biz_bg);
            }
        } else if (viewType == TYPE_FINISHED) {
            holder.statusView.setTextColor(ContextCompat
                    .getColor(context, R.color.trip_order_list_in_process_grey));
            holder.statusArrowView.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.trip_order_list_arrow_grey));

            int childCount = holder.labelGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView labelTextView = (TextView) holder.labelGroup.getChildAt(i);
                labelTextView.setTextColor(ContextCompat
                        .getColor(context, R.color.trip_order_list_tag_grey));
                labelTextView.setBackgroundResource(R.drawable.trip_item_finish_biz_bg);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The no-more row has no data and sits at allOrders.size() + 1, where
        // allOrders.get(position - 1) would be out of range, so it must return before that lookup.
        if (holder instanceof NoMoreViewHolder) {
            return;
        }

        // Row 0 is always the big title, and its text is chosen by tripMode.
        if (position == 0) {
            BigTitleViewHolder titleHolder = ((BigTitleViewHolder) holder);
            if (tripMode) {
                titleHolder.titleView.setText(R.string.trip_title_trip);
            } else {
                titleHolder.titleView.setText(R.string.trip_order_type_nurce);
            }

            return;
        }

        // Row p shows allOrders entry p - 1; for title rows that entry is the first of its
        // section, and its recycler title becomes the row text.
        UnionOrder order = allOrders.get(position - 1);
        int viewType = getItemViewType(position);

        switch (viewType) {
            case TYPE_TITLE:
                ((TitleViewHolder) holder).titleView.setText(order.getRecyclerTitle());
                break;
            case TYPE_FINISHED_TITLE:
                ((TitleViewHolder) holder).titleView.setText(order.getRecyclerTitle());
                break;
            case TYPE_UNFINISHED:
                OrderViewHolder unfinishedOrderViewHolder = (OrderViewHolder) holder;
                // Labels are built in bindOrderItem before applyStatusColors recolours them, and
                // the margin is set last; the position handed on for the long-press callback is
                // the holder's layout position.
                bindOrderItem(unfinishedOrderViewHolder, order, holder.getLayoutPosition(),
                        TYPE_UNFINISHED);
                applyStatusColors(unfinishedOrderViewHolder, TYPE_UNFINISHED);
                updateItemBottomMargin(position, unfinishedOrderViewHolder);
                break;

            case TYPE_FINISHED:
                OrderViewHolder finishedOrderViewHolder = (OrderViewHolder) holder;
                bindOrderItem(finishedOrderViewHolder, order, holder.getLayoutPosition(),
                        TYPE_FINISHED);
                applyStatusColors(finishedOrderViewHolder, TYPE_FINISHED);
                updateItemBottomMargin(position, finishedOrderViewHolder);
                break;

            default:
                break;
        }
    }

    /**
     * Derives the row type from the two list sizes alone. Row 0 is the big title and row 1 is the
     * title of the first non-empty section; when both sections exist, row unfinishedOrders.size()
     * + 1 is the finished title. Example: 3 unfinished and 2 finished entries with dataFinished
     * give 0 big title, 1 title, 2 and 3 unfinished, 4 finished title, 5 finished, 6 no more.
     */
    @Override
    public int getItemViewType(int position) {
        // 未完成行程和已完成行程同时不为空
        if (unfinishedOrders.size() > 0 && finishedOrders.size() > 0) {

            if (position == 0) {
                return TYPE_BIG_TITLE;
            }
            if (position == 1) {
                return TYPE_TITLE;
            }

            if (position < unfinishedOrders.size() + 1) {
                return TYPE_UNFINISHED;
            }

            if (position == unfinishedOrders.size() + 1) {
                return TYPE_FINISHED_TITLE;
            }

            // The no-more row comes right after the last finished entry and exists only when
            // dataFinished is set; every later position falls through to TYPE_FINISHED.
            if (dataFinished && position == unfinishedOrders.size() + finishedOrders.size() + 1) {
                return TYPE_NO_MORE;
            }
            return TYPE_FINISHED;
        }

        // With no data at all the type is 0, a case getItemCount avoids by returning 0.
        if (unfinishedOrders.size() <= 0 && finishedOrders.size() == 0) {
            return 0;
        }

        // With only unfinished entries, row 1 is their title and every later row is an unfinished
        // order, apart from the optional no-more row.
        if (unfinishedOrders.size() > 0 && finishedOrders.size() == 0) {

            if (position == 0) {
                return TYPE_BIG_TITLE;
            }
            if (position == 1) {
                return TYPE_TITLE;
            }

            if (dataFinished && position == unfinishedOrders.size() + 1) {
                return TYPE_NO_MORE;
            }
            return TYPE_UNFINISHED;
        }

        // With only finished entries, row 1 uses the finished title type and every later row is a
        // finished order, apart from the optional no-more row.
        if (unfinishedOrders.size() == 0 && finishedOrders.size() > 0) {
            if (position == 0) {
                return TYPE_BIG_TITLE;
            }
            if (position == 1) {
                return TYPE_FINISHED_TITLE;
            }

            if (dataFinished && position == finishedOrders.size() + 1) {
                return TYPE_NO_MORE;
            }
            return TYPE_FINISHED;
        }

        return 0;
    }

    /**
     * Counts every entry plus the big title row, plus one no-more row when dataFinished is set;
     * empty data yields 0, so even the big title is hidden. Example: 5 entries give 6 rows, or 7
     * with dataFinished.
     */
    @Override
    public int getItemCount() {
        int itemCount;

        if (allOrders.size() > 0) {
            int maxCount = 1;
            if (dataFinished) {
                maxCount = 2;
            }
            itemCount = allOrders.size() + maxCount;
        } else {
            itemCount = 0;
        }

        return itemCount;
    }

    /**
     * Only changes what getItemCount and getItemViewType report; the adapter is not notified here.
     */
    public void setDataFinish(boolean dataFinished) {
        this.dataFinished = dataFinished;
    }

    /**
     * Receives taps and long presses on order rows only; title and no-more rows get no listeners.
     */
    public interface OrderActionListener {
        void onOrderClick(UnionOrder order);

        void onOrderLongClick(UnionOrder order, int index);
    }

    /**
     * Holds the header row's text view, which onBindViewHolder fills according to tripMode.
     */
    public class BigTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public BigTitleViewHolder(View view) {
            super(view);

            titleView = (TextView) view.findViewById(R.id.menu_trip_tv_biz_title);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.menu_trip_item_title);
        }
    }

    /**
     * Looks up the order row's subviews once per inflated layout; bindOrderItem rewrites them on
     * every bind.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView bizNameView;
        public TextView statusView;
        public ImageView statusArrowView;
        public TextView useTimeView;
        public TextView startPointView;
        public TextView endPointView;
        public View startPointIcon;
        public View endPointIcon;
        public View startEndLine;
        public View bottomContainer;
        public TextView travelPromptView;
        public TextView travelOrderInfoView;
        public TextView rentTimeView;
        public View rentTimeIcon;
        public LinearLayout labelGroup;
        public TextView carNameView;
        public View carInfoView;
        public TextView cashbackAmountView;
        public LinearLayout itemLayout;
        public UXImageViewWrapper rightBottomContainer;
        /**
         * Holds the dynamic view started by the most recent bind; load callbacks compare against
         * it to drop results meant for an earlier order.
         */
        public DynamicView currentDynamicView;

        public OrderViewHolder(View view) {
            super(view);

            bizNameView = (TextView) view.findViewById(R.id.menu_trip_tv_biz);
            statusView = (TextView) view.findViewById(R.id.menu_trip_tv_order_status);
            statusArrowView = (ImageView) view
                    .findViewById(R.id.menu_trip_iv_order_status_arrow);
            useTimeView = (TextView) view.findViewById(R.id.menu_trip_tv_time);
            rentTimeView = (TextView) view.findViewById(R.id.menu_trip_tv_rent_time);
            rentTimeIcon = view.findViewById(R.id.iv_rent_time);
            startPointView = (TextView) view.findViewById(R.id.menu_trip_tv_start_point);
            startPointIcon = view.findViewById(R.id.iv_start_point);
            endPointView = (TextView) view.findViewById(R.id.menu_trip_tv_end_point);
            endPointIcon = view.findViewById(R.id.iv_end_point);
            startEndLine = view.findViewById(R.id.line_start_end);
            bottomContainer = view.findViewById(R.id.menu_trip_item_order_bottom_container);
            travelPromptView = (TextView) view.findViewById(R.id.menu_trip_tv_travel_prompt);
            travelOrderInfoView = (TextView) view.findViewById(R.id.menu_trip_tv_travel_order_info);
            labelGroup = (LinearLayout) view.findViewById(R.id.menu_trip_ll_label_group);
            carInfoView = view.findViewById(R.id.ll_car_info);
            carNameView = (TextView) view.findViewById(R.id.tv_car_name);
            cashbackAmountView = (TextView) view.findViewById(R.id.menu_trip_tv_cash_back_amount);
            itemLayout = (LinearLayout) view.findViewById(R.id.menu_trip_item_ll);
            rightBottomContainer = (UXImageViewWrapper) view.findViewById(R.id.right_bottom_container);
        }
    }

    /**
     * The no-more row is a static layout with nothing to bind.
     */
    public class NoMoreViewHolder extends RecyclerView.ViewHolder {

        public NoMoreViewHolder(View view) {
            super(view);
        }
    }
}
