/*
 * Shows a bottom-sheet dialog that lists an order's coupons and reports which one the user picks.
 * show() sizes the window, then loadData puts up the loading view and calls the subclass's
 * requestCoupons. The subclass answers with showCoupons or showError, which switch among the
 * loading, empty, error and list views. showCoupons puts a null head entry into the list for the
 * "don't use a coupon" row and stores the list in coupons, which the inner adapter renders.
 * Tapping an enabled row stores its number in couponNo, passes it with dialogTag to the
 * CouponSelectListener, and dismisses the dialog.
 */
package cn.belvivo.valet.pages.order.pay.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import cn.belvivo.common.travel.model.ui.BaseCouponInfo;
import cn.belvivo.common.travel.widget.PointsGrayLoadingView;
import cn.belvivo.common.utils.CollectionUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.valet.R;

import java.util.List;

public abstract class VDBasePayCouponDialog extends UXBottomDialog implements DialogInterface.OnDismissListener, View.OnClickListener {
  /**
   * Bounds, in dp, that clamp the window height computed in adjustWindowHeight.
   */
  private static final int MIN_DIALOG_HEIGHT = 410;
  private static final int MAX_DIALOG_HEIGHT = 470;

  private Context context;
  private View loadingContainer;
  private PointsGrayLoadingView loadingView;
  private View emptyContainer;
  private View errorContainer;
  private RecyclerView couponList;
  /**
   * Shared with the adapter: index 0 is the null no-coupon entry and later indexes are real
   * coupons; it stays null until the first non-empty showCoupons call.
   */
  private List<BaseCouponInfo> coupons;
  private CouponListAdapter adapter;
  /**
   * Number of the selected coupon: onBindViewHolder compares it to mark the selected row, and a
   * row tap overwrites it, with an empty string for the no-coupon row.
   */
  public String couponNo;
  private String orderNo;

  private CouponSelectListener selectListener;

  /**
   * Set by each non-empty showCoupons call and passed back unchanged to the listener on every
   * selection.
   */
  private int dialogTag;

  public VDBasePayCouponDialog(@NonNull Context context, String couponNo, String orderNo) {
    super(context);
    this.context = context;
    this.couponNo = couponNo;
    this.orderNo = orderNo;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    loadingContainer = findViewById(R.id.ll_loading_container);
    loadingView = findViewById(R.id.point_loading_view);
    emptyContainer = findViewById(R.id.ll_empty_coupons_container);
    errorContainer = findViewById(R.id.ll_error_coupons_container);

    couponList = findViewById(R.id.rv_list);
    couponList.setLayoutManager(new LinearLayoutManager(context));

    // Both clicks land in onClick below: close dismisses the dialog and retry reloads.
    findViewById(R.id.iv_dialog_close).setOnClickListener(this);
    findViewById(R.id.tv_coupon_try).setOnClickListener(this);

    // The dismiss hook stops the loading animation however the dialog closes.
    setOnDismissListener(this);
  }

  @Override
  public void show() {
    super.show();
    adjustWindowHeight();
    loadData();
  }

  private void adjustWindowHeight() {
    Window window = getWindow();
    if (window == null) {
      return;
    }

    int defaultCouponHeight = 150; // 优惠券高度
    int firstCouponHeightOffset = 45; // 第一张优惠券特殊高度
    int listTopHeightOffset = 52; // RecyclerView距离顶部高度
    // With these values the result is only ever 410 or 470: 0, 1 or 2 real coupons give 97, 247 or
    // 397, which clamp to 410, while three give 547, which clamps to 470.
    int newHeight = (CollectionUtil.isEmpty(coupons) ? 0 : coupons.size() - 1) * defaultCouponHeight + firstCouponHeightOffset + listTopHeightOffset;

    int height;
    if (newHeight < MIN_DIALOG_HEIGHT) {
      height = MIN_DIALOG_HEIGHT;
    }
    else if (newHeight > MAX_DIALOG_HEIGHT) {
      height = MAX_DIALOG_HEIGHT;
    }
    else {
      height = newHeight;
    }

    // Width fills the screen; height goes through DensityUtil.dpToPx, so the constants above are
    // in dp.
    WindowManager.LayoutParams params = window.getAttributes();
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = DensityUtil.dpToPx(height);
    window.setAttributes(params);
  }

  private void loadData() {
    // Only one state view is visible at a time, so the other three are hidden whenever loading
    // starts.
    showViews(loadingContainer);
    hideViews(emptyContainer, errorContainer, couponList);
    loadingView.startLoading();

    // The subclass has to answer through showCoupons or showError; otherwise the loading view
    // stays up.
    requestCoupons(orderNo);
  }

  /**
   * Runs the first time with coupons still null (adjustWindowHeight in show() precedes loadData),
   * so the dialog opens at the minimum height and is resized once coupons arrive.
   */
  protected void showCoupons(List<BaseCouponInfo> baseCouponInfos, int dialogTag) {
    // A null or empty result shows the empty state and leaves coupons and the adapter as they
    // were.
    if (CollectionUtil.isEmpty(baseCouponInfos)) {
      showViews(emptyContainer);
      hideViews(errorContainer, loadingContainer, couponList);
      loadingView.stopLoading();
    }
    else {
      showViews(couponList);
      hideViews(emptyContainer, loadingContainer, errorContainer);
      loadingView.stopLoading();

      //第一项为不使用优惠券，data为null
      baseCouponInfos.add(0, null);
      // The list passed in is kept by reference, so the caller's list now holds the null head and
      // is the same object the adapter reads.
      coupons = baseCouponInfos;
      // Resizes now that the count is known; see the worked heights in adjustWindowHeight.
      adjustWindowHeight();
      this.dialogTag = dialogTag;
      // The first non-empty result creates and attaches the adapter; later results, such as after
      // a retry, refresh it and scroll back to the no-coupon row.
      if (adapter == null) {
        adapter = new CouponListAdapter();
        couponList.setAdapter(adapter);
      }
      else {
        adapter.notifyDataSetChanged();
        couponList.scrollToPosition(0);
      }
    }
  }

  /**
   * Called by the subclass when the request fails; the retry button inside errorContainer reloads
   * through onClick.
   */
  protected void showError() {
    showViews(errorContainer);
    hideViews(emptyContainer, loadingContainer, couponList);
    loadingView.stopLoading();
  }

  /**
   * Implementations fetch the coupons for orderNo and report back through showCoupons or
   * showError.
   */
  protected abstract void requestCoupons(String orderNo);

  @Override
  protected View createContentView() {
    // Supplies the layout whose view ids onCreate looks up.
    return LayoutInflater.from(context).inflate(R.layout.common_travel_dialog_coupons, null);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_dialog_close) {
      dismiss();
    }
    else if (v.getId() == R.id.tv_coupon_try) {
      // The retry button goes through loadData, so the loading view is shown again during the
      // retry.
      loadData();
    }
  }

  public void setOnSelectCouponListener(CouponSelectListener onSelectCouponListener) {
    this.selectListener = onSelectCouponListener;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // dialog消失销毁加载动画
    loadingView.stopLoading();
  }

  private class CouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row 0 always gets typeNotUse and every other row typeCoupon, as decided in getItemViewType.
     */
    private final int typeNotUse = 1;
    private final int typeCoupon = 2;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder viewHolder;
      if (viewType == typeNotUse) {
        // Anonymous holder: the no-coupon row has no fields to bind, only a click handler.
        viewHolder = new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_travel_item_not_use_coupon, parent, false)) {
        };
      }
      else {
        viewHolder = new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vd_travel_item_coupon, parent, false));
      }

      return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      if (getItemViewType(position) == typeNotUse) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // An empty string means no coupon row matches couponNo, and the listener receives null
            // as the coupon.
            couponNo = "";
            if (selectListener != null) {
              selectListener.onCouponSelected(null, dialogTag);
            }

            dismiss();
          }
        });
      }
      else {
        CouponViewHolder viewHolder = (CouponViewHolder) holder;
        // Marked not recyclable, so view changes made on this holder, such as hiding mIvSelected
        // below, stay with it rather than being reused for another position.
        viewHolder.setIsRecyclable(false);

        // position indexes coupons directly because index 0 is the null head, so real coupons
        // start at 1.
        BaseCouponInfo couponInfo = coupons.get(position);

        viewHolder.mTvCouponTypeTitle.setText(couponInfo.getCouponTypeTitle());
        viewHolder.mTvCouponTypeDesc.setText(couponInfo.getCouponTypeDesc());
        viewHolder.mTvBizTypeTitle.setText(couponInfo.getBizTypeTitle());

        String[] couponLabels = couponInfo.getCouponLabels();
        fillLabels(viewHolder.mCouponLabels, couponLabels);

        viewHolder.mTvTimeLimit.setText(couponInfo.getTimeLimit());
        viewHolder.mTvUseLimit.setText(couponInfo.getUseLimit());

        // Selection takes precedence over the disabled state: a coupon whose number equals
        // couponNo gets the selected icon even when getDisable() is non-zero.
        if (couponInfo.getCouponNo().equals(couponNo)) { // 已选中的优惠券显示已选中icon
          viewHolder.mIvSelected.setImageResource(R.mipmap.common_travel_icon_select_small_selected);
        }
        else if (couponInfo.getDisable() == 0) { // 可用的优惠券
          viewHolder.mIvSelected.setImageResource(R.mipmap.common_travel_icon_select_small_select);
        }
        else { // 不可用的优惠券不显示icon
          viewHolder.mIvSelected.setVisibility(View.GONE);
        }

        // 最后一个item高度特殊处理
        if (position == coupons.size() - 1) {
          // Only the last row shows the spacer view; with three real coupons (size 4) that is
          // position 3.
          viewHolder.mHeight.setVisibility(View.VISIBLE);
        }
        else {
          viewHolder.mHeight.setVisibility(View.GONE);
        }

        // Disabled rows are dimmed to half opacity and lose their click handler, so only coupons
        // with getDisable() == 0 can be selected.
        if (couponInfo.getDisable() == 0) {
          viewHolder.itemView.setAlpha(1);
          viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // 点击优惠券赋值et优惠券编号
              couponNo = couponInfo.getCouponNo();
              if (selectListener != null) {
                selectListener.onCouponSelected(couponInfo, dialogTag);
              }

              dismiss();
            }
          });
        }
        else {
          viewHolder.itemView.setAlpha(0.5f);
          viewHolder.itemView.setOnClickListener(null);
        }
      }
    }

    /**
     * Rebuilds the label chips on every bind: old children are removed, then one single-line,
     * end-ellipsized TextView is added per label with an 8dp left margin. A null or empty array
     * leaves the container empty.
     */
    private void fillLabels(ViewGroup coupon_labels, String[] couponLabels) {
      coupon_labels.removeAllViews();
      if (!CollectionUtil.isEmpty(couponLabels)) {
        int verticalMargin = DensityUtil.dpToPx(2f);
        int horizontalMargin = DensityUtil.dpToPx(9f);
        int leftMargin = DensityUtil.dpToPx(8f);

        for (String couponLabel : couponLabels) {
          TextView textView = new TextView(getContext());
          textView.setText(couponLabel);
          textView.setPadding(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
          textView.setText(couponLabel);
          // COMPLEX_UNIT_DIP gives an 11dp size that does not follow the user's font scale.
          textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
          textView.setTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_gray_seven));
          textView.setSingleLine(true);
          textView.setBackgroundResource(R.drawable.common_travel_gray_three_shape);
          textView.setEllipsize(TextUtils.TruncateAt.END);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(leftMargin, 0, 0, 0);
          textView.setLayoutParams(params);

          coupon_labels.addView(textView);
        }
      }
    }

    @Override
    public int getItemViewType(int position) {
      // Ties the view type to position alone, so the null head at index 0 always renders as the
      // no-coupon row.
      return position == 0 ? typeNotUse : typeCoupon;
    }

    @Override
    public int getItemCount() {
      // Stays at 0 until showCoupons stores a non-empty list, so the list is blank during the
      // first load.
      return CollectionUtil.isEmpty(coupons) ? 0 : coupons.size();
    }

    /**
     * Caches the child views of one coupon row; mHeight is the trailing spacer that is shown only
     * for the last row.
     */
    private class CouponViewHolder extends RecyclerView.ViewHolder {
      private TextView mTvCouponTypeTitle;
      private TextView mTvCouponTypeDesc;
      private TextView mTvBizTypeTitle;
      private ViewGroup mCouponLabels;
      private TextView mTvTimeLimit;
      private TextView mTvUseLimit;
      private ImageView mIvSelected;
      private View mHeight;

      CouponViewHolder(View itemView) {
        super(itemView);

        mTvCouponTypeTitle = itemView.findViewById(R.id.tv_coupon_type_title);
        mTvCouponTypeDesc = itemView.findViewById(R.id.tv_coupon_type_desc);
        mTvBizTypeTitle = itemView.findViewById(R.id.tv_biz_type_title);
        mCouponLabels = itemView.findViewById(R.id.ll_coupon_labels);
        mTvTimeLimit = itemView.findViewById(R.id.tv_time_limit);
        mTvUseLimit = itemView.findViewById(R.id.tv_use_limit);
        mIvSelected = itemView.findViewById(R.id.iv_selected);
        mHeight = itemView.findViewById(R.id.v_height);
      }
    }
  }

  /**
   * GONE rather than INVISIBLE, so hidden state views take no layout space.
   */
  private void showViews(View... views) {
    for (View view : views) {
      view.setVisibility(View.VISIBLE);
    }
  }

  private void hideViews(View... views) {
    for (View view : views) {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Receives the tapped coupon, or null for the no-coupon row, plus the tag from the last
   * showCoupons call; it is called just before the dialog dismisses.
   */
  public interface CouponSelectListener {
    void onCouponSelected(BaseCouponInfo couponInfo, int tag);
  }
}
