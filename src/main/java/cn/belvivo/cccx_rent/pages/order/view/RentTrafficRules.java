/*
 * Shows the traffic-rule notice text held in DailyPriceCache. Tapping the row logs a click and
 * opens the rules page for the city in LocationCache.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.utils.UrlUtil;

/**
 * 订单界面的交规提示
 */
public class RentTrafficRules extends LinearLayout {

  /**
   * The city code is read at click time, so the opened page follows the location cached then, not
   * at construction.
   */
  private final OnClickListener clickListener = new OnClickListener() {
    @Override public void onClick(View v) {
      StatTracker.onClick("MD00007", null);
      Router.open(UrlUtil.getTrafficRuleUrl(LocationCache.getCityCode()));
    }
  };

  public RentTrafficRules(Context context) {
    this(context, null);
  }

  public RentTrafficRules(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RentTrafficRules(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    LayoutInflater.from(context).inflate(R.layout.rent_order_traffic_rules_view, this, true);
    setOrientation(LinearLayout.HORIZONTAL);
    TextView viewTrafficRules = (TextView) findViewById(R.id.view_traffic_rules);
    // Visibility and text are decided once, here in the constructor, so a later change in
    // DailyPriceCache shows only after the view is rebuilt. With no text the row is hidden and
    // never gets a click listener.
    if(TextUtils.isEmpty(DailyPriceCache.getTrafficRuleText())){
      setVisibility(GONE);
    }else{
      viewTrafficRules.setText(DailyPriceCache.getTrafficRuleText());
      setVisibility(VISIBLE);
      setOnClickListener(clickListener);
    }
  }

}
