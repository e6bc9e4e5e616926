/*
 * Shows the stores that offer one car model as a vertical list, and sends a tapped store on to
 * order confirmation, the price calendar or navigation. setData must run before any tap, because
 * the three click handlers read the order parameters and circle info it stores. Outside the
 * recommend-order screen, the view is shown only when the circle info says the store list is
 * expanded. Its height is then fixed to a value from getItemHeight, which replays for each row the
 * tag wrapping that StoreTagsGroup performs. In the recommend-order screen the list is always
 * shown and gets a one-pixel footer divider.
 */
package cn.belvivo.cccx_rent.pages.car.list.store;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.BestCouponInfoListBean;
import cn.belvivo.cccx_rent.dto.CarModelStoreFeeBean;
import cn.belvivo.cccx_rent.dto.CircleDTO;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;
import cn.belvivo.cccx_rent.pages.car.OrderCarActivity;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.CouponTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.DepositTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.DiscountTagView;
import cn.belvivo.cccx_rent.pages.car.list.store.tag.ServiceTagView;
import cn.belvivo.cccx_rent.pages.car.view.OrderSettingsView;
import cn.belvivo.cccx_rent.pages.circle.calendar.PriceCalendarRequest;
import cn.belvivo.cccx_rent.pages.home.card.record.StoreRecordManager;
import cn.belvivo.cccx_rent.pages.recommend.RecommendOrderActivity;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderCarStoreListView extends RelativeLayout {

  private RecyclerView recyclerView;
  OrderCarStoreAdapter adapter;
  private OrderCarParam orderParam;
  private CircleDTO circleInfo;
  /**
   * Not null once setData has run, because a null input becomes an empty list; getItemHeight loops
   * over it without a null check.
   */
  private List<CarModelStoreFeeBean.StoreFeeInfosBean> storeFeeInfos;
  private int itemHeightCache;

  public OrderCarStoreListView(Context context) {
    this(context, null);
  }

  public OrderCarStoreListView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public OrderCarStoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflates the layout into this view itself, which is why recycler_view can then be looked up
    // on this view.
    LayoutInflater.from(context).inflate(R.layout.rent_view_order_car_store_list_view, this, true);

    recyclerView = findViewById(R.id.recycler_view);
    adapter = new OrderCarStoreAdapter(context);
    addDivider(adapter);
    // The listener is set before the adapter is attached to the RecyclerView, so every holder the
    // adapter creates receives these handlers.
    adapter.setListener(new OrderCarStoreHolder.OrderCarStoreListener() {
      @Override
      public void onItemClick(int position, CarModelStoreFeeBean.StoreFeeInfosBean storeFeeInfo) {
        // A logged-out user is only sent to login; the tap has to be repeated after logging in.
        if (!UserUtils.isLogin()) {
          LoginUtils.toLogin();
        } else {
          // The host activity decides which order-settings check runs; a host that is neither
          // screen skips the check and goes straight to confirmation.
          BaseActivityRent activity = (BaseActivityRent) ActivityUtil2.getActivity(getContext());
          if (activity instanceof OrderCarActivity) {
            OrderSettingsView orderSetting = activity.findViewById(R.id.view_order_settings);
            // A missing settings view does not block the order; only a failed rent time check
            // stops it.
            if (orderSetting != null && !orderSetting.validateRentTime()) {
              return;
            }
          } else if (activity instanceof RecommendOrderActivity) {
            if (!((RecommendOrderActivity) activity).checkOrderSettings()) {
              return;
            }
          }

          // Passes the circle info, the order parameters and the tapped store to order
          // confirmation, started for a result, and then records the tapped store's code with
          // StoreRecordManager.
          Router.build("/rent/confirm_order")
              .withSerializable("recommendCircleDTO", OrderCarStoreListView.this.circleInfo)
              .withSerializable("order_setting_param", OrderCarStoreListView.this.orderParam)
              .withSerializable("pickCarStore", storeFeeInfo)
              .navigation(activity, 10005);
          //开单埋点
          StoreRecordManager.getInstance(getContext()).record("2", storeFeeInfo.getStoreCode());
        }
      }

      @Override
      public void onCalendarClick(int position, CarModelStoreFeeBean.StoreFeeInfosBean storeFeeInfo) {
        if (!UserUtils.isLogin()) {
          LoginUtils.toLogin();
        } else {
          // The click is tracked with the city, car model and store codes before the calendar
          // request is built.
          StatTracker.onClick("M000114",
              null,
              TrackParamUtil.buildParams(LocationCache.getCityCode(),
                  circleInfo.getCarModelCode(),
                  storeFeeInfo.getStoreCode()));

          PriceCalendarRequest needParam =
              new PriceCalendarRequest();
          // The pick type decides which pick fields are filled: type 1 sends the address
          // coordinates and title plus this store's code, type 2 sends only the store code, and
          // any other type sends neither.
          if (1 == orderParam.getPickType()) {
            needParam.setPickLng(orderParam.getAddress().getLng());
            needParam.setPickLat(orderParam.getAddress().getLat());
            needParam.setPickAddress(orderParam.getAddress().getTitle());
            needParam.setEstimatePickStoreCode(storeFeeInfo.getStoreCode());
          } else if (2 == orderParam.getPickType()) {
            needParam.setEstimatePickStoreCode(storeFeeInfo.getStoreCode());
          }

          // These fields are set for every pick type, and the times come straight from the order
          // parameters stored by setData.
          needParam.setEstimatePickTime(orderParam.getRentStartTime());
          needParam.setPickCarType(orderParam.getPickType());
          needParam.setOrderCity(LocationCache.getCityCode());
          needParam.setEstimateReturnTime(orderParam.getRentEndTime());
          needParam.setCarModelCode(circleInfo.getCarModelCode());

          needParam.setEntranceType(1);
          needParam.setEditable(false);

          Router.build("/rent/price_calendar")
              .withParcelable("key_request_param", needParam)
              .withTransition(R.anim.bottom_dialog_in, R.anim.dialog_animation_none)
              .navigation(ActivityUtil2.getActivity(getContext()));
        }
      }

      @Override
      public void onNavigationClick(int position, CarModelStoreFeeBean.StoreFeeInfosBean storeFeeInfo) {
        // Unlike the other two handlers, this one does not check login. The order parameters turn
        // the store into pick info, and any null or empty text field is sent as an empty string.
        PickCarInfoBean pickCarInfoBean = orderParam.convertPickCarInfoBean(getContext(), storeFeeInfo);

        Router.build("/rent/order/navigation")
              .withInt("navigationType", 1)
              .withInt("arriveType", pickCarInfoBean.getPickCarType())
              .withString("storeName", pickCarInfoBean.getStoreName())
              .withString("address", TextUtils.isEmpty(pickCarInfoBean.getPickAddress()) ? "" : pickCarInfoBean.getPickAddress())
              .withDouble("lat", pickCarInfoBean.getLat())
              .withDouble("lng", pickCarInfoBean.getLng())
              .withString("serviceBeginTime", TextUtils.isEmpty(pickCarInfoBean.getStoreServiceBeginTime()) ? "" : pickCarInfoBean.getStoreServiceBeginTime())
              .withString("serviceEndTime", TextUtils.isEmpty(pickCarInfoBean.getStoreServiceEndTime()) ? "" : pickCarInfoBean.getStoreServiceEndTime())
              .navigation();
      }
    });

    // A vertical LinearLayoutManager stacks one store per row.
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);

  }

  /**
   * Order matters here: the fields and storeFeeInfos are set before getItemHeight runs, because it
   * reads all of them.
   */
  public void setData(OrderCarParam orderCarParam, CircleDTO modelInfo, List<CarModelStoreFeeBean.StoreFeeInfosBean> newList) {
    this.orderParam = orderCarParam;
    this.circleInfo = modelInfo;

    if (newList == null) {
      storeFeeInfos = new ArrayList<>();
    } else {
      storeFeeInfos = newList;
    }

    adapter.setData(circleInfo, storeFeeInfos);

    // Visibility and height depend on the host screen. In the recommend-order screen the list is
    // always shown and its height is left untouched.
    if (ActivityUtil2.getActivity(getContext()) instanceof RecommendOrderActivity) {
      // 推荐下单
      setVisibility(VISIBLE);
    } else {
      // The height is written only when it differs from the current layout height, so a repeat
      // call with the same rows requests no new layout. Example: rows computed at 540 px against a
      // current height of 400 px set the height to 540 px and request layout.
      if (modelInfo.isStoreListExpand()) {
        setVisibility(VISIBLE);

        int itemHeight = getItemHeight();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && itemHeight != layoutParams.height) {
          LogUtil.debug("OrderCarStoreListView", "itemHeight  " + itemHeight + ". layoutParams.height " + layoutParams.height);
          layoutParams.height = itemHeight;
          requestLayout();
        }
      } else {
        setVisibility(GONE);
      }
    }

  }

  /**
   * Predicts the total px height of all rows without measuring any view, by replaying for each row
   * the wrapping StoreTagsGroup performs, with tag widths measured at the tag text size. The
   * available width is the screen width minus the store left margin and the tag right margin. Each
   * row adds the top margin, the first-line key height, the tag block height (last tag top plus
   * one tag height) and the bottom padding.
   */
  public int getItemHeight() {
    long now = System.currentTimeMillis();
    int tagTopMargin = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_top_margin);
    int tagLine1Key = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line1_height) + getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line1_top_margin);
    int bottom_padding = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_bottom_padding);

    int contentWidth = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(R.dimen.rent_car_store_left_margin) - getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_right_margin);

    int cellWidthGap = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line2_child_width_gap);
    int cellHeightGap = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line2_child_height_gap);
    int line2_child_height = getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_line2_child_height);

    TextPaint paint = new TextPaint();
    paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.rent_car_store_tags_text_size));

    int totalHeight = 0;
    for (int i = 0; i < storeFeeInfos.size(); i++) {
      CarModelStoreFeeBean.StoreFeeInfosBean item = storeFeeInfos.get(i);

      // A cached best coupon for this model and store adds a coupon tag. A row with no tags
      // object, or with no coupon, no discount and no deposit tags, counts as a single tag line,
      // even if it has service tags.
      BestCouponInfoListBean couponInfo = BestCouponCache.getInstance().get(circleInfo.getCarModelCode(), item.getStoreCode());
      boolean hasCoupon = couponInfo != null;
      boolean noDiscount = item.getTags() == null || LoginUtils.isEmpty(item.getTags().getDiscountTag());
      boolean noDeposit = item.getTags() == null || LoginUtils.isEmpty(item.getTags().getDepositTag());

      if (item.getTags() == null || (!hasCoupon && noDiscount && noDeposit)) {
        // 只有一行标签一行内容的情况，totalHeight累加：(topMargin + line1key + 高度高度(lineheight) + 底部padding)
        totalHeight += tagTopMargin + tagLine1Key
            + line2_child_height
            + bottom_padding;
      } else {
        int childTop = 0;
        int childLeft = 0;

        // The coupon tag always opens the tag block at the left edge, so it is placed without a
        // wrap check.
        if (hasCoupon) {
          String desc = couponInfo.getCouponTagDesc();
          int childWidth = CouponTagView.measureTagWidth(paint, desc);

          LogUtil.debug("OrderCarItemView-StoreTagsGroup", "CouponTag desc " + desc + "， onMeasure i " + i + ", childLeft " + childLeft + ", childTop " + childTop + ", childWidth " + childWidth);

          childLeft += (childWidth + cellWidthGap);
        }

        if (item.getTags().getDiscountTag() != null) {
          for (CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean tag : item.getTags().getDiscountTag()) {
            int childWidth = DiscountTagView.measureTagWidth(paint, tag.getTagDesc());

            // Uses the same wrap rule as StoreTagsGroup. Example with contentWidth 300 and gap 8:
            // at left 266 a 40 px tag gives 314, so the tag starts a new line at left 0 and
            // childTop grows by one tag height plus the height gap.
            if (childLeft + cellWidthGap + childWidth > contentWidth) {
              childTop += (line2_child_height + cellHeightGap);
              childLeft = 0;
            }

            LogUtil.debug("OrderCarItemView-StoreTagsGroup", "DiscountTag desc " + tag.getTagDesc() + "， onMeasure i " + i + ", childLeft " + childLeft + ", childTop " + childTop + ", childWidth " + childWidth + "， cellWidthGap " + cellWidthGap);

            childLeft += (childWidth + cellWidthGap);
          }
        }

        if (item.getTags().getDepositTag() != null) {
          for (CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean tag : item.getTags().getDepositTag()) {
            int childWidth = DepositTagView.measureTagWidth(paint, tag.getTagDesc());

            if (childLeft + cellWidthGap + childWidth > contentWidth) {
              childTop += (line2_child_height + cellHeightGap);
              childLeft = 0;
            }

            LogUtil.debug("OrderCarItemView-StoreTagsGroup", "DepositTag desc " + tag.getTagDesc() + "， onMeasure i " + i + ", childLeft " + childLeft + ", childTop " + childTop + ", childWidth " + childWidth);

            childLeft += (childWidth + cellWidthGap);
          }
        }

        if (item.getTags().getSupportServiceTags() != null) {
          // Only the first five service tags are counted.
          int count = Math.min(item.getTags().getSupportServiceTags().size(), 5);
          for (int j = 0; j < count; j++) {
            CarModelStoreFeeBean.StoreFeeInfosBean.TagsBeanX.TagBean tag = item.getTags().getSupportServiceTags().get(j);

            int childWidth = ServiceTagView.measureTagWidth(paint, tag.getTagDesc());

            if (childLeft + cellWidthGap + childWidth > contentWidth) {
              childTop += (line2_child_height + cellHeightGap);
              childLeft = 0;
            }

            LogUtil.debug("OrderCarItemView-StoreTagsGroup", "ServiceTags desc " + tag.getTagDesc() + "， onMeasure i " + i + ", childLeft " + childLeft + ", childTop " + childTop + ", childWidth " + childWidth + "， cellWidthGap " + cellWidthGap);

            childLeft += (childWidth + cellWidthGap);
          }
        }

        // totalHeight累加：(topMargin + line1key + (child top + child height) + 底部padding)
        // 单位px
        totalHeight += (tagTopMargin + tagLine1Key
            + (childTop +
            line2_child_height)
            + bottom_padding);

        LogUtil.debug("OrderCarItemView-StoreTagsGroup", "ITEM END i " + i + ", childTop " + childTop + ", contentWidth " + contentWidth + ", totalHeight " + totalHeight);

      }
    }

    LogUtil.debug("OrderCarItemView", "exactlyWidth totalHeight " + totalHeight);

    LogUtil.debug("InfoTime", "cost " + (System.currentTimeMillis() - now));

    // An empty list sums to 0, which is replaced by the height of one single-line row so the view
    // still gets a row's height.
    return totalHeight == 0 ? tagTopMargin + tagLine1Key + line2_child_height + bottom_padding : totalHeight;
  }

  /**
   * 刷新数据，重置列表
   */
  public void refresh() {
    // Delegates to the adapter; the list kept here and the view's fixed height are left unchanged.
    adapter.clearItems();
  }

  /**
   * Only the recommend-order screen gets a footer: a 1 px line in the global line color with 16 dp
   * margins on both sides. Other hosts get no footer.
   */
  private void addDivider(OrderCarStoreAdapter adapter) {
    Object ac = ActivityUtil2.getActivity(getContext());
    if (ac instanceof RecommendOrderActivity) {
      ImageView divide = new ImageView(getContext());
      RelativeLayout.MarginLayoutParams layoutParams =
          new RelativeLayout.MarginLayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
              , getDivideSize());
      layoutParams.leftMargin = DensityUtil.dpToPx(16.0F);
      layoutParams.rightMargin = DensityUtil.dpToPx(16.0F);
      divide.setBackgroundResource(R.color.rent_global_line_color);
      divide.setLayoutParams(layoutParams);
      adapter.setFooterView(divide);
    }
  }

  /**
   * Rebinds every row from the current list; the height fixed in setData is not recomputed.
   */
  public void notifyDataChanged() {
    adapter.notifyDataSetChanged();
  }

  private int getDivideSize() {
    return 1;
  }

  /**
   * The header is handed to the adapter, which owns header and footer placement.
   */
  public void addHeaderView(View headerView) {
    adapter.setHeaderView(headerView);
  }
}
