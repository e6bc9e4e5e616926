/*
 * Shows the rental period as a start date, a rental-day count and an end date, all derived from
 * the two timestamps passed to setDate.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

public class RentOrderDateView extends RelativeLayout {
  private TextView startDateView;
  private TextView daysView;
  private TextView endDateView;

  public RentOrderDateView(Context context) {
    this(context, null);
  }

  public RentOrderDateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RentOrderDateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.layout_rent_date, this, true);
    initViews();
  }

  private void initViews() {
    startDateView = (TextView) findViewById(R.id.tv_start_date);
    daysView = (TextView) findViewById(R.id.tv_days);
    endDateView = (TextView) findViewById(R.id.tv_end_date);
  }

  public void setDate(long takeCarTime, long returnCarTime) {
    // The day count is computed by DateUtil2 from both times, so the two values must describe the
    // same rental.
    daysView.setText(DateUtil2.formatRentDays(getContext(), takeCarTime, returnCarTime, true));

    // Both dates use the same pattern resource so start and end read alike, and the pattern is
    // fetched again on every call.
    String startDate = TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), takeCarTime);
    String endDate = TimeFormatUtil.format(getResources().getString(R.string.data_format_regular_01), returnCarTime);
    startDateView.setText(startDate);
    endDateView.setText(endDate);
  }
}
