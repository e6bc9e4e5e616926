/*
 * Order card showing pick-up and return date, weekday and time, the rental day count, and an
 * optional discount label. setDate first fills every field from the estimated pick and return
 * times, then for order statuses 4, 5 and 10 overwrites the return side and day count with the
 * actual return time. The discount label and the line image change together depending on the
 * order's discount rule.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentOrderDTO;
import cn.belvivo.cccx_rent.utils.DayCountUtil;
import cn.belvivo.common.utils.DensityUtil;

public class RentOrderDateCard extends RelativeLayout {

  public RentOrderDateCard(Context context) {
    this(context, null);
  }

  public RentOrderDateCard(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RentOrderDateCard(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.layout_rent_date, this, true);
    startDateView = findViewById(R.id.tv_start_date);
    startWeekView = findViewById(R.id.tv_start_week);
    startTimeView = findViewById(R.id.tv_start_time);
    daysView = findViewById(R.id.tv_days);
    endDateView = findViewById(R.id.tv_end_date);
    endWeekView = findViewById(R.id.tv_end_week);
    endTimeView = findViewById(R.id.tv_end_time);
    discountView = findViewById(R.id.tv_discount);
    lineImage = findViewById(R.id.img_line);

    // The discount label gets gray text, a gray ticket background and 5dp left and right padding
    // once here; setDate only shows, hides or sets its text.
    discountView.setTextColor(discountView.getContext().getResources().getColor(R.color.gray_88888E));
    discountView.setBackgroundResource(R.drawable.bg_line_ticket_gray);
    discountView.setPadding(SizeUtil.dpToPx(5), 0, SizeUtil.dpToPx(5), 0);
  }

  private TextView startDateView;
  private TextView startWeekView;
  private TextView startTimeView;
  private TextView daysView;
  private TextView endDateView;
  private TextView endWeekView;
  private TextView endTimeView;
  private TextView discountView;
  private ImageView lineImage;

  private void findViews() {
    startDateView = findViewById(R.id.tv_start_date);
    startWeekView = findViewById(R.id.tv_start_week);
    startTimeView = findViewById(R.id.tv_start_time);
    daysView = findViewById(R.id.tv_days);
    endDateView = findViewById(R.id.tv_end_date);
    endWeekView = findViewById(R.id.tv_end_week);
    endTimeView = findViewById(R.id.tv_end_time);
    discountView = findViewById(R.id.tv_discount);
    lineImage = findViewById(R.id.img_line);

    discountView.setTextColor(discountView.getContext().getResources().getColor(R.color.gray_88888E));
    discountView.setBackgroundResource(R.drawable.bg_line_ticket_gray);
    discountView.setPadding(SizeUtil.dpToPx(5), 0, SizeUtil.dpToPx(5), 0);
  }

  public void setDate(RentOrderDTO orderDTO) {
    // A null orderDTO leaves the card unchanged; a non-null one is assumed to hold a non-null
    // order.
    if (orderDTO != null) {
      daysView.setText(String.format(getContext().getString(R.string.days_num), DayCountUtil.daysBetween(orderDTO.getOrder().getEstimatePickTime(), orderDTO.getOrder().getEstimateReturnTime())));
      daysView.setTextColor(getResources().getColor(R.color.gray_88888E));
      startWeekView.setText(DayCountUtil.formatWeek(orderDTO.getOrder().getEstimatePickTime()));
      endWeekView.setText(DayCountUtil.formatWeek(orderDTO.getOrder().getEstimateReturnTime()));
      startTimeView.setText(DayCountUtil.formatTime(orderDTO.getOrder().getEstimatePickTime()));
      endTimeView.setText(DayCountUtil.formatTime(orderDTO.getOrder().getEstimateReturnTime()));
      startDateView.setText(DayCountUtil.formatDate(orderDTO.getOrder().getEstimatePickTime()));
      endDateView.setText(DayCountUtil.formatDate(orderDTO.getOrder().getEstimateReturnTime()));

      // This switch must follow the estimated-value assignments above, since it replaces them. For
      // status 4, 5 or 10 the end date, weekday, time and day count use getActualReturnTime while
      // the start keeps the estimated pick time; any other status keeps the estimates.
      switch (orderDTO.getOrder().getOrderStatus()) {
        case 4:
        case 5:
        case 10:
          endWeekView.setText(DayCountUtil.formatWeek(orderDTO.getOrder().getActualReturnTime()));
          endTimeView.setText(DayCountUtil.formatTime(orderDTO.getOrder().getActualReturnTime()));
          endDateView.setText(DayCountUtil.formatDate(orderDTO.getOrder().getActualReturnTime()));
          daysView.setText(String.format(getContext().getString(R.string.days_num), DayCountUtil.daysBetween(orderDTO.getOrder().getEstimatePickTime(), orderDTO.getOrder().getActualReturnTime())));
          break;
      }
      // When NullUtil.em returns true for the discount rule, the label is hidden and the mipmap
      // arrow is used; otherwise the label shows the rule text next to the drawable arrow of the
      // same name.
      if (NullUtil.em(orderDTO.getOrder().getDiscountRule())) {
        DensityUtil.hide(discountView);
        lineImage.setImageResource(R.mipmap.icon_line_arrow_normal);
      } else {

        DensityUtil.showView(discountView);
        lineImage.setImageResource(R.drawable.icon_line_arrow_normal);
        discountView.setText(orderDTO.getOrder().getDiscountRule());
      }

    }
  }
}
