/*
 * Binds a RecyclerView list of fare estimates, where each EstimatePriceInfo row is either a brand
 * group holding a nested list of sub-entries or a single vehicle row with optional carpool,
 * pricing, label and add-on controls. convert picks the row kind and hands off to bindBrandItem or
 * bindCarItem. Both read the shown price through getDisplayPrice, which depends on login state,
 * the A/B value from VipRateConfig and the showOriginalPrice flag. Selection lives on the data
 * items: click handlers flip their selected and animation flags, call notifyDataSetChanged so
 * every row rebinds from that state, then report to OnEstimateActionListener. Limit-activity
 * badges on page type 1 are hidden and queued while binding, revealed later by
 * startPendingAnimations and cancelled by clear.
 */
package cn.belvivo.customer.product.confirm.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.ui.select.UXUISwitchButton;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.complaint.recycle.BaseQuickAdapter;
import cn.belvivo.complaint.recycle.BaseViewHolder;
import cn.belvivo.customer.model.CaoCaoCar;
import cn.belvivo.customer.model.CustomizedCarInfo;
import cn.belvivo.customer.model.GuideTip;
import cn.belvivo.customer.model.confirm.EstimatePriceInfo;
import cn.belvivo.customer.product.confirm.view.CaoCaoCarListView;
import cn.belvivo.customer.product.confirm.view.ConfirmLabelView;
import cn.belvivo.customer.product.confirm.view.CustomCarView;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself from bindCarItem as its own item-child click listener, so taps on a car row or
 * its carpool block arrive in onItemChildClick with the adapter position.
 */
public class EstimateAdapter extends BaseQuickAdapter<EstimatePriceInfo, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * May be null. Each path that calls it checks for null first, and onItemChildClick changes no
     * selection at all when it is missing.
     */
    private OnEstimateActionListener listener;
    /**
     * When true, selecting a car row clears the selection of every other top-level item. Enabled
     * rows then draw their check as a radio button instead of a checkbox.
     */
    private boolean singleSelect = false;
    /**
     * When false, the selection marks on car rows and single-entry brand rows stay hidden. This
     * also blocks their content-click forwarding, because those handlers require the mark to be
     * visible.
     */
    private boolean showCheckBox = true;
    /**
     * Read through isShowOriginalPrice. For a logged-out user in group A, true shows the
     * undiscounted price and swaps the discount block for the loginSee view. The value is also
     * passed to the nested sub-entry adapter.
     */
    private boolean showOriginalPrice = true;
    /**
     * Switches on the vehicle icons and, for car rows, the guide-tip banner. When false, car rows
     * instead try to fit a picture label beside the name.
     */
    private boolean newStyle;
    /**
     * Passed unchanged to the nested add-on views when they bind.
     */
    private String cityCode;
    /**
     * Fixed at class load from the screen width at that moment. For example, a 1080 px wide screen
     * at density 3 gives 1080 - 210 = 870 px. Car rows use it, less 64 dp when the car icon shows,
     * to decide where the ad text fits.
     */
    public static final int brandCardWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(70);
    /**
     * Screen width less 82 dp in total, which is 834 px on the same 1080 px, density-3 screen.
     * bindCarItem subtracts the measured content and name widths from it to see whether a picture
     * label fits.
     */
    public static final int carCardWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(32) - SizeUtil.dpToPx(50);

    /**
     * Posts the staggered badge reveals. It is created in the constructor on that thread's looper,
     * and clear removes everything it still holds.
     */
    private Handler handler;
    /**
     * Badge views hidden during binding and waiting for startPendingAnimations. The order in which
     * they were bound sets their reveal delay.
     */
    private List<ImageView> pendingBadges;
    /**
     * True from construction until startPendingAnimations or clear runs. While true, bound limit
     * badges are queued instead of shown; afterwards they are shown at once.
     */
    private boolean animateBadges;

    /**
     * Selects page-specific behaviour. Type 1 enables limit badges, and type 2 hides the recommend
     * tag and the nested carpool option and switches the add-on view source. Types 3 and 4 do not
     * touch the bottom divider.
     */
    private int pageType;

    /**
     * The list is raw-typed and handed straight to the base adapter, and the listener may be null.
     * Badge queueing starts enabled, so rows bound before startPendingAnimations hold their badges
     * back.
     */
    public EstimateAdapter(int layoutResId, @Nullable List data, int pageType, OnEstimateActionListener listener) {
        super(layoutResId, data);
        this.listener = listener;
        handler = new Handler();
        pendingBadges = new ArrayList<>();
        animateBadges = true;
        this.pageType = pageType;
    }

    /**
     * Turns off the pending selection pop of every top-level item except the one at pos, so only
     * the row just tapped plays it on the following rebind. Carpool entries of other rows keep
     * their own flags.
     */
    private void clearAnimFlagsExcept(int pos) {
        List<EstimatePriceInfo> list = getData();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                EstimatePriceInfo item = list.get(i);
                if (i != pos) {
                    item.setNeedShowAnim(false);
                }
            }
        }
    }

    /**
     * 取消其他条目的选中
     */
    private void deselectOthers(int pos) {
        // Only top-level items are cleared; nested brand entries and other rows' carpool entries
        // keep their selection. For a brand item, bindBrandItem recomputes the flag from its
        // sub-entries on the next bind.
        List<EstimatePriceInfo> list = getData();
        if (!CollectionUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                EstimatePriceInfo item = list.get(i);
                if (i != pos) {
                    item.setSelected(0);
                }
            }
        }
    }

    /**
     * 品牌的优惠信息（最大优惠差价）
     */
    private void bindBrandDiscount(int price, TextView mTitleDiscountTv, View mTopPriceContainer, TextView topPriceDiscountIcon, TextView loginSee) {
        // 登录之后的样式展示
        if (UserPrefs.getUser() != null) {
            // Logged-in users see the brand's largest discount, and the block is hidden when that
            // discount is zero.
            bindPriceText(price, mTitleDiscountTv, mTopPriceContainer);
            return;
        }

        // 未登录的样式展示，先关判断是否打AB
        String extra = VipRateConfig.getInstance().getTrackExtra();

        // Logged out, group A with showOriginalPrice replaces the discount block with the loginSee
        // view. Group A without it and group B also show the discount icon. Any other value, null
        // included, shows the plain amount.
        if (TextUtils.equals(extra, "A")) {
            //未登录显示原价
            if (isShowOriginalPrice()) {
                mTopPriceContainer.setVisibility(View.GONE);
                loginSee.setVisibility(View.VISIBLE);
            } else {
                topPriceDiscountIcon.setVisibility(View.VISIBLE);
                bindPriceText(price, mTitleDiscountTv, mTopPriceContainer);
            }
        } else if (TextUtils.equals(extra, "B")) {
            //未登录显示折扣价
            topPriceDiscountIcon.setVisibility(View.VISIBLE);
            bindPriceText(price, mTitleDiscountTv, mTopPriceContainer);
        } else {
            bindPriceText(price, mTitleDiscountTv, mTopPriceContainer);
        }
    }

    /**
     * 单个车型的优惠差价信息
     */
    private void bindDiscountInfo(EstimatePriceInfo info, TextView mTitleDiscountTv, View mTopPriceContainer, TextView topPriceDiscountIcon, TextView loginSee) {
        // 登录之后的样式展示
        if (UserPrefs.getUser() != null) {
            // Same branching as bindBrandDiscount, but the amount is this single item's
            // discountDiff.
            bindDiscountDiffText(info, mTitleDiscountTv, mTopPriceContainer);
            return;
        }

        // 未登录的样式展示，先关判断是否打AB
        String extra = VipRateConfig.getInstance().getTrackExtra();

        if (TextUtils.equals(extra, "A")) {
            //未登录显示原价
            if (isShowOriginalPrice()) {
                mTopPriceContainer.setVisibility(View.GONE);
                loginSee.setVisibility(View.VISIBLE);
            } else {
                topPriceDiscountIcon.setVisibility(View.VISIBLE);
                bindDiscountDiffText(info, mTitleDiscountTv, mTopPriceContainer);
            }
        } else if (TextUtils.equals(extra, "B")) {
            //未登录显示折扣价
            topPriceDiscountIcon.setVisibility(View.VISIBLE);
            bindDiscountDiffText(info, mTitleDiscountTv, mTopPriceContainer);
        } else {
            bindDiscountDiffText(info, mTitleDiscountTv, mTopPriceContainer);
        }
    }

    /**
     * 是否包含优先呼叫产品
     */
    private boolean hasPriorityCall(EstimatePriceInfo info) {
        // Null-safe at each level. Only the exact string "1" counts, so null or any other text
        // reads as false.
        return info != null && info.getCallCustomizedCarInfo() != null && TextUtils.equals("1", info.getCallCustomizedCarInfo().getShowPriorityCall());
    }

    /**
     * 显示优惠金额，为0时隐藏优惠区域
     */
    private void bindPriceText(int fare, TextView mTitleDiscountTv, View mTopPriceContainer) {
        // The text is set first in every case. The container is then hidden when the raw amount is
        // zero or its formatted text is exactly "0", so a nonzero amount that formats to "0" is
        // hidden as well.
        String fareStr = MoneyFormatUtils.formatYuanOneDecimalRounded(fare);
        mTitleDiscountTv.setText(fareStr);

        if ("0".equals(fareStr) || fare == 0) {
            mTopPriceContainer.setVisibility(View.GONE);
        } else {
            mTopPriceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示车型的优惠差价，为0时隐藏优惠区域
     */
    private void bindDiscountDiffText(EstimatePriceInfo info, TextView mTitleDiscountTv, View mTopPriceContainer) {
        // Mirrors bindPriceText for the item's discountDiff.
        String discountStr = MoneyFormatUtils.formatYuanOneDecimalRounded(info.getDiscountDiff());
        mTitleDiscountTv.setText(discountStr);

        if ("0".equals(discountStr) || info.getDiscountDiff() == 0) {
            mTopPriceContainer.setVisibility(View.GONE);
        } else {
            mTopPriceContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills a brand group row. With one sub-entry it behaves like a single car; with several it
     * shows a price range, the largest discount and a nested list whose bottom container expands
     * or collapses. It also derives the brand's own selection from its sub-entries. convert only
     * calls it when the sub-list is not empty.
     */
    private void bindBrandItem(BaseViewHolder holder, EstimatePriceInfo info, View bottomContainer, View brandContainer) {
        holder.setText(R.id.tv_brand_name, info.getBrandName());
        ImageView checkBox = holder.getView(R.id.iv_brand_car_check);
        TextView tv_brand_by_meter = holder.getView(R.id.tv_brand_by_meter);
        View rl_brand_top_price_container = holder.getView(R.id.rl_brand_top_price_container);
        ImageView brandNote = holder.getView(R.id.iv_brand_note);
        TextView brandEstimateTv = holder.getView(R.id.tv_brand_estimate_price);

        View couponContainer = holder.getView(R.id.ll_brand_coupon_container);
        TextView tv_brand_coupon_type = holder.getView(R.id.tv_brand_coupon_name);
        TextView couponInfo = holder.getView(R.id.tv_brand_coupon_amount);
        View llContentView = holder.getView(R.id.ll_brand_content_view);

        View startEndPriceContainer = holder.getView(R.id.ll_start_end_price_container);
        TextView startPrice = holder.getView(R.id.tv_brand_estimate_start_price);
        TextView endPrice = holder.getView(R.id.tv_brand_estimate_end_price);
        TextView txtSePriceLoginSee = holder.getView(R.id.tv_brand_login_see);
        TextView topPriceDiscountIcon = holder.getView(R.id.tv_brand_new_customer);
        UXImageView brandCar = holder.getView(R.id.ux_brand_car_icon);

        // The brand check uses the checkbox drawable whatever singleSelect says. Its state is set
        // near the end from the sub-entries.
        checkBox.setImageResource(R.drawable.customer_confirm_check_box_selector);
        List<EstimatePriceInfo> subList = info.getSubEstimateList();

        brandNote.setVisibility(View.GONE);

        UXFontUtils.setCaocaoNumTypeface(brandEstimateTv);

        View ll_more_container = holder.getView(R.id.ll_more_container);
        View tv_more_info = holder.getView(R.id.tv_more_info);

        // The more-services header appears only above the row flagged as the first brand, and its
        // info text only when that item asks for it.
        ll_more_container.setVisibility(info.isFirstBrand() ? View.VISIBLE : View.GONE);
        tv_more_info.setVisibility(info.isShowMoreService() ? View.VISIBLE : View.GONE);

        if (newStyle) {
            ImageLoader.from(brandCar).load(info.getVehicleIconUrl()).enable(true).show();
            brandCar.setVisibility(View.VISIBLE);
        } else {
            brandCar.setVisibility(View.GONE);
        }

        // Default coupon label for multi-entry brands; the single-entry branch overwrites it.
        tv_brand_coupon_type.setText("最高");

        // One sub-entry: no nested list is shown, and the brand row shows that entry's price,
        // discount and selection mark directly.
        if (subList.size() == 1) {
            //取第一个用于显示详情
            EstimatePriceInfo firstInfo = subList.get(0);
            if (showCheckBox) {
                // The mark follows the sole entry's selection. It must be visible for the content
                // click below to forward.
                brandNote.setVisibility(firstInfo.getSelected() == 1 ? View.VISIBLE : View.GONE);
            } else {
                brandNote.setVisibility(View.GONE);
            }

            int price = getDisplayPrice(firstInfo);

            // Prices of 100000 or more get the smaller 16 dip text, so 99999 shows at 20 dip and
            // 100000 at 16 dip.
            brandEstimateTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, price >= 100000 ? 16 : 20);
            brandEstimateTv.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(price));

            //不需要展开
            bindDiscountInfo(firstInfo, couponInfo, couponContainer, topPriceDiscountIcon, txtSePriceLoginSee);
            // Replaces the default label set above. The nested list container stays hidden for a
            // single entry.
            tv_brand_coupon_type.setText("惠");
            bottomContainer.setVisibility(View.GONE);

            // Forwards the sole entry, not the brand item. It only does so while the mark is
            // visible and the by-meter text is hidden, that is, when the entry is selected and a
            // price is shown.
            llContentView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && brandNote.getVisibility() == View.VISIBLE && tv_brand_by_meter.getVisibility() == View.GONE) {
                        //单车型品牌点击联动品牌下第一个车型的处理
                        listener.onEstimateClick(firstInfo);
                    }
                }
            }));

            brandEstimateTv.setVisibility(View.VISIBLE);
            startEndPriceContainer.setVisibility(View.GONE);
        } else {
            // Range over sub-entries: when none is selected every entry counts, otherwise only the
            // selected ones do. Prices 30 and 45 with only the 45 entry selected give min = max =
            // 45, so a single price shows.
            int maxPrice = maxDisplayPrice(subList, !hasSelected(subList));
            int minPrice = minDisplayPrice(subList, !hasSelected(subList));

            // Equal bounds show one price at a fixed 20 dip, without the 100000 size rule used for
            // single entries. Otherwise the start/end pair shows min and max.
            if (maxPrice == minPrice) {
                brandEstimateTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                brandEstimateTv.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(maxPrice));
                brandEstimateTv.setVisibility(View.VISIBLE);
                startEndPriceContainer.setVisibility(View.GONE);
            } else {
                brandEstimateTv.setVisibility(View.GONE);
                startEndPriceContainer.setVisibility(View.VISIBLE);
                startPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(minPrice));
                endPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(maxPrice));
            }

            // Uses the same counting rule as the price range, so with some entries selected only
            // their discounts compete for the largest value.
            int couponAmountInt = maxDiscountDiff(subList, !hasSelected(subList));//多个车型，显示最大优惠差价
            bindBrandDiscount(couponAmountInt, couponInfo, couponContainer, topPriceDiscountIcon, txtSePriceLoginSee);
            // The nested list is rebuilt on every bind with a fresh layout manager and adapter.
            // Nested scrolling is off so it does not scroll on its own inside the outer list.
            RecyclerView recyclerView = holder.getView(R.id.recycle_view);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));
            // Content taps in the nested list forward the sub-entry to onEstimateClick, and
            // selection changes go to onCarpoolChanged. This adapter always answers false to the
            // nested adapter.
            EstimatePriceAdapter adapter = new EstimatePriceAdapter(R.layout.customer_sub_estimate_item, subList, 3, new EstimatePriceAdapter.EstimateItemListener() {
                @Override
                public void onContentClick(EstimatePriceInfo info) {
                    if (listener != null) {
                        listener.onEstimateClick(info);
                    }
                }

                @Override
                public boolean onSelectChanged(EstimatePriceInfo info) {
                    if (listener != null) {
                        listener.onCarpoolChanged(info);
                    }
                    return false;
                }
            });

            // Page type 2 hides the carpool option in the nested rows.
            if (pageType == 2) {
                adapter.setShowCarpool(false);
            }
            adapter.setUseOriginalPrice(showOriginalPrice);
            recyclerView.setAdapter(adapter);

            //品牌处理动画
            if (info.isBrandAnim()) {
                // The flag is consumed before animating. Later rebinds, for example from another
                // row's click, then set visibility directly instead of replaying the animation.
                info.setBrandAnim(false);
                // Measures the container at no more than screen width and with unbounded height.
                // This gives the natural height that the expand or collapse animation runs to or
                // from.
                bottomContainer.measure(View.MeasureSpec.makeMeasureSpec(DeviceUtil.getWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (hasSelected(subList)) {
                    expandView(bottomContainer.getMeasuredHeight(), bottomContainer);
                } else {
                    collapseView(bottomContainer.getMeasuredHeight(), bottomContainer);
                }
            } else {
                // Without a pending animation, the nested list shows only while some sub-entry is
                // selected.
                bottomContainer.setVisibility(hasSelected(subList) ? View.VISIBLE : View.GONE);
            }
        }
        // The brand's check and stored selection are recomputed from its sub-entries on each bind,
        // so any value set on the brand item elsewhere is replaced here.
        checkBox.setSelected(hasSelected(subList));
        info.setSelected(hasSelected(subList) ? 1 : 0);
        brandContainer.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the brand's current state and pushes the result to every sub-entry.
                // A partly selected brand, which is stored as selected, therefore becomes fully
                // unselected on tap. brandAnim makes the next bind animate the nested list.
                int select = info.getSelected() == 1 ? 0 : 1;
                for (EstimatePriceInfo subInfo : subList) {
                    subInfo.setSelected(select);
                }
                info.setSelected(select);
                info.setBrandAnim(true);

                // Every row rebinds before the listener hears of the change.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onBrandSelectChanged(info);
                }
            }
        }));

        //是否显示价格信息（显示文案时，显示打表计价，隐藏价格信息区域）
        final String showMsg = getDefaultShowMsg(subList);

        // When any sub-entry asks for a default message, the price block and coupon are hidden and
        // the message shown instead. This also disables the single-entry content click above,
        // which requires the by-meter text to be hidden.
        if (TextUtils.isEmpty(showMsg)) {
            tv_brand_by_meter.setVisibility(View.GONE);
            rl_brand_top_price_container.setVisibility(View.VISIBLE);
        } else {
            rl_brand_top_price_container.setVisibility(View.GONE);
            couponContainer.setVisibility(View.GONE);
            tv_brand_by_meter.setText(showMsg);
            tv_brand_by_meter.setVisibility(View.VISIBLE);
        }

        // The bottom rounded view is hidden only on the last row of the whole list.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.setGone(R.id.view_bottom_radius_view, true);
        } else {
            holder.setGone(R.id.view_bottom_radius_view, false);
        }
    }

    /**
     * 拼车的预估价格显示
     */
    private int getCarPoolDisplayPrice(EstimatePriceInfo info) {
        // Same decision as getDisplayPrice, but over the carpool price pair. The original carpool
        // price appears only for a logged-out user in group A with showOriginalPrice on.
        int price;

        if (UserPrefs.getUser() != null) {
            // 登录之后的样式展示
            price = info.getCarPoolDiscountEstimatePrice();
            return price;
        }

        price = info.getCarPoolDiscountEstimatePrice();

        // 未登录的样式展示，先关判断是否打AB
        String extra = VipRateConfig.getInstance().getTrackExtra();
        if (TextUtils.equals(extra, "A")) {
            //未登录显示原价
            price = isShowOriginalPrice() ? info.getCarPoolEstimatePrice() : info.getCarPoolDiscountEstimatePrice();
        } else if (TextUtils.equals(extra, "B")) {
            //未登录显示折扣价
            price = info.getCarPoolDiscountEstimatePrice();
        }

        return price;
    }

    /**
     * 显示预估的具体价格：未登录、实验为A且展示原价时显示车型原价，否则显示折扣价格
     */
    private int getDisplayPrice(EstimatePriceInfo info) {
        // Worked case: with estimate 50 and discount 42, the result is 42 when logged in, in group
        // B or in any other group. It is 50 only when logged out, in group A, with
        // showOriginalPrice true.
        int price;
        if (UserPrefs.getUser() != null) {
            // 登录之后的样式展示
            price = info.getDiscountEstimatePrice();
            return price;
        }

        price = info.getDiscountEstimatePrice();

        // 未登录的样式展示，先关判断是否打AB
        String extra = VipRateConfig.getInstance().getTrackExtra();
        if (TextUtils.equals(extra, "A")) {
            //未登录显示原价
            price = isShowOriginalPrice() ? info.getEstimatePrice() : info.getDiscountEstimatePrice();
        } else if (TextUtils.equals(extra, "B")) {
            //未登录显示折扣价
            price = info.getDiscountEstimatePrice();
        }
        return price;
    }

    private boolean isShowOriginalPrice() {
        return showOriginalPrice;
    }


    /**
     * True only when the item carries that nested entry and the entry carries its extension info.
     * bindCarItem uses it to choose the list view over the priority-call view.
     */
    private boolean hasCaoCaoCar(EstimatePriceInfo info) {
        return info.getCaoCaoCar() != null && info.getCaoCaoCar().getCaoCaoCarExtInfo() != null;
    }

    /**
     * 限时活动标签展示动画
     */
    private void playPopAnimation(ImageView view) {
        // Pops a badge in over 300 ms, scaling from 0.6 to full size while alpha goes from 0 to 1.
        // The alpha is applied through an update listener, not a property animator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f);
        ValueAnimator alpha = ValueAnimator.ofFloat(0f, 1.0f);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((float) animation.getAnimatedValue());
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleX, scaleY, alpha);
        set.start();
    }

    /**
     * 绑定车型数据
     */
    private void bindCarItem(BaseViewHolder holder, EstimatePriceInfo info) {
        // Items with service type 0 and no order channel are skipped entirely, so none of the
        // row's child views are bound for them.
        if (info.getServiceType() == 0 && TextUtils.isEmpty(info.getOrderChannel())) {
            return;
        }

        TextView carName = holder.getView(R.id.tv_car_name);
        ConfirmLabelView confirmLabelView = holder.getView(R.id.confirm_label_view);
        TextView tvCarCouponInfo = holder.getView(R.id.tv_coupon_info);

        TextView tvCarCouponInfoBottom = holder.getView(R.id.tv_coupon_info_bottom);

        ImageView note = holder.getView(R.id.iv_note);
        View couponContainer = holder.getView(R.id.ll_coupon_container);
        TextView couponInfo = holder.getView(R.id.tv_coupon_amount);
        TextView topPriceDiscountIcon = holder.getView(R.id.tv_new_customer);
        TextView txtSePriceLoginSee = holder.getView(R.id.tv_login_see);
        TextView estimateTv = holder.getView(R.id.tv_estimate_price);
        LinearLayout carpoolContainer = holder.getView(R.id.ll_carpool_container);
        ImageView carpoolNote = holder.getView(R.id.iv_carpool_select);
        ImageView ivLimitImg = holder.getView(R.id.iv_limit_icon);
        UXImageView mIvUserIcon = holder.getView(R.id.iv_user_icon);
        // The badge view's hash in this log matches the one logged when startPendingAnimations
        // reveals it.
        Logger2.log("EstimateAdapter", "convert" + info.getOrderChannel() + "===" + info.getServiceType() + "item:" + ivLimitImg.hashCode());
        TextView carpoolPriceInfo = holder.getView(R.id.tv_carpool_price_info);
        TextView carpoolPrice = holder.getView(R.id.tv_carpool_price);
        ImageView carNote = holder.getView(R.id.iv_car_check);
        TextView tv_by_meter = holder.getView(R.id.tv_by_meter);
        View rl_top_price_container = holder.getView(R.id.rl_top_price_container);
        View llContentView = holder.getView(R.id.ll_content_view);
        ImageView labelImage = holder.getView(R.id.ux_label_icon);
        TextView tv_taxi_info = holder.getView(R.id.tv_taxi_info);
        UXImageView iv_car_icon = holder.getView(R.id.ux_car_icon);
        TextView tv_left = holder.getView(R.id.tv_left_label);
        TextView tv_right = holder.getView(R.id.tv_right_label);
        View ll_recommend_container = holder.getView(R.id.ll_recommend_container);
        UXImageView iv_fee_icon = holder.getView(R.id.ux_fee_icon);
        TextView estimatePriceInfo = holder.getView(R.id.tv_estimate_info);
        ImageView iv_recommend = holder.getView(R.id.iv_recommend_icon);
        TextView tv_tag = holder.getView(R.id.tv_tag);
        CustomCarView custom_car_view = holder.getView(R.id.custom_car_view);
        CaoCaoCarListView caocao_car_view = holder.getView(R.id.caocao_car_view);
        TextView tv_balance_money = holder.getView(R.id.tv_balance_money);
        View ll_balance_container = holder.getView(R.id.ll_balance_container);
        //按照金额估价
        if (info.getPricingValuationType() == 1 && !TextUtils.isEmpty(info.getPricingValuationIcon())){
            //金额估价图片不为空 则展示图片
            ImageLoader.from(iv_fee_icon).load(info.getPricingValuationIcon()).enable(true).show();
            // Pricing valuation type 1 with an icon URL swaps the estimate info text for that
            // image; every other case shows the text.
            estimatePriceInfo.setVisibility(View.GONE);
            iv_fee_icon.setVisibility(View.VISIBLE);
        }else{
            estimatePriceInfo.setVisibility(View.VISIBLE);
            iv_fee_icon.setVisibility(View.GONE);
        }

        // New style looks up tips by type: 1 for the left text, 2 for the right text and 3 for the
        // recommend tag. It also loads the car icon, and old style hides both.
        if (newStyle) {
            String recommendTip = getRecommendTip(info.getGuideTips());
            String primaryTip = getPrimaryTip(info.getGuideTips());
            String labelTip = getLabelTip(info.getGuideTips());

            boolean hasText = false;

            // Defaults are reset on each bind because the recommend branch below replaces the
            // background, left text colour and icon.
            ll_recommend_container.setBackgroundResource(R.drawable.customer_green_top_12_radius_shape);
            iv_recommend.setImageResource(R.drawable.customer_confirm_recommend_icon);
            tv_left.setTextColor(Color.parseColor("#FF31A674"));

            if (!TextUtils.isEmpty(primaryTip)) {
                tv_left.setText(primaryTip);
                tv_left.setVisibility(View.VISIBLE);
                hasText = true;
            } else {
                tv_left.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(labelTip)) {
                tv_right.setText(labelTip);
                tv_right.setVisibility(View.VISIBLE);
                hasText = true;
            } else {
                tv_right.setVisibility(View.GONE);
            }

            //pageType 为 2 时不展示推荐标签
            if (!TextUtils.isEmpty(recommendTip) && pageType != 2) {
                // A recommend tag, skipped on page type 2, switches the banner background, left
                // text colour and icon. It also hides the right text even if it was set above.
                tv_tag.setVisibility(View.VISIBLE);
                tv_tag.setText(recommendTip);
                ll_recommend_container.setBackgroundResource(R.drawable.customer_red_top_12_radius_shape);
                tv_left.setTextColor(Color.parseColor("#FA6400"));
                iv_recommend.setImageResource(R.drawable.customer_confirm_img_recommend_sale);
                tv_right.setVisibility(View.GONE);
                hasText = true;
            } else {
                tv_tag.setVisibility(View.GONE);
            }

            // The banner shows only if at least one of the three tips produced text.
            if (hasText) {
                ll_recommend_container.setVisibility(View.VISIBLE);
            } else {
                ll_recommend_container.setVisibility(View.GONE);
            }

            ImageLoader.from(iv_car_icon).load(info.getVehicleIconUrl()).enable(true).show();

            iv_car_icon.setVisibility(View.VISIBLE);
        } else {
            iv_car_icon.setVisibility(View.GONE);
            ll_recommend_container.setVisibility(View.GONE);
        }

        // Disabled items get the disabled check drawable. Enabled ones use a radio drawable under
        // singleSelect and a checkbox otherwise. onItemChildClick ignores taps on disabled items.
        if (info.getEnable()) {
            carNote.setImageResource((singleSelect) ? R.drawable.common_travel_radio_selector : R.drawable.customer_confirm_check_box_selector);
        } else {
            carNote.setImageResource(R.drawable.customer_checkbox_disable_selected);
        }
        carName.setText(info.getServiceTypeName());
        // The mark is INVISIBLE rather than GONE so it keeps its space. It shows when either the
        // car or its carpool option is selected.
        if (showCheckBox) {
            EstimatePriceInfo carpool = info.getCarpoolPriceInfo();
            if (info.getSelected() == 1 || (carpool != null && carpool.getSelected() == 1)) {
                note.setVisibility(View.VISIBLE);
            } else {
                note.setVisibility(View.INVISIBLE);
            }
        } else {
            note.setVisibility(View.INVISIBLE);
        }

        // Forwards only while the mark is visible and the price block is shown. Unselected rows
        // and rows showing a by-meter or default message therefore ignore content taps.
        llContentView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && note.getVisibility() == View.VISIBLE && rl_top_price_container.getVisibility() == View.VISIBLE) {
                    listener.onEstimateClick(info);
                }
            }
        }));
        UXFontUtils.setCaocaoNumTypeface(estimateTv);
        UXFontUtils.setCaocaoNumTypeface(carpoolPrice);
        // Uses the same 100000 text-size rule as brand rows.
        int price = getDisplayPrice(info);
        estimateTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, price >= 100000 ? 16 : 20);
        estimateTv.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(price));

        //单个车型显示优惠信息
        bindDiscountInfo(info, couponInfo, couponContainer, topPriceDiscountIcon, txtSePriceLoginSee);

        // The check state follows the item alone, unlike the mark above, which also reflects the
        // carpool option.
        carNote.setSelected(info.getSelected() == 1);

        // The carpool block exists only when the item carries a carpool entry. Its price line uses
        // that entry's getDisplayPrice, and its large number uses getCarPoolDisplayPrice.
        carpoolContainer.setVisibility(info.getCarpoolPriceInfo() != null ? View.VISIBLE : View.GONE);
        EstimatePriceInfo carpoolInfo = info.getCarpoolPriceInfo();
        if (carpoolInfo != null) {
            try {
                // Any formatting error is printed and skipped, so the rest of the row still binds.
                carpoolPriceInfo.setText(Html.fromHtml("未拼成<font color='#43434A'>" + MoneyFormatUtils.formatYuanOneDecimalRounded(getDisplayPrice(carpoolInfo)) + "</font>元"));
                int displayPrice = getCarPoolDisplayPrice(carpoolInfo);
                carpoolPrice.setText(MoneyFormatUtils.formatYuanOneDecimalRounded(displayPrice));
                carpoolPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, displayPrice >= 100000 ? 16 : 20);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Failed code 20000 forces the carpool entry unselected on every bind and switches its
            // radio to the disabled drawable below. onItemChildClick shows its failure text
            // instead of toggling it.
            if (carpoolInfo.getFailedCode() == 20000L) {
                carpoolInfo.setSelected(0);
            }
            carpoolNote.setSelected(carpoolInfo.getSelected() == 1);
        }

        if (carpoolInfo != null && carpoolInfo.getFailedCode() == 20000L) {
            carpoolNote.setImageResource(R.drawable.common_travel_radiobtn_diable);
        } else {
            carpoolNote.setImageResource(R.drawable.common_travel_radio_selector);
        }

        // Resets the price, by-meter and taxi views before the extension JSON may change them, so
        // a rebind starts from the price-shown state.
        rl_top_price_container.setVisibility(View.VISIBLE);
        tv_by_meter.setVisibility(View.GONE);
        tv_taxi_info.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.getExtInfo())) {
            // Parsed with fastjson: a missing key reads as false or null. An exception from
            // malformed JSON ends this row's binding in convert's catch.
            JSONObject infoExt = JSON.parseObject(info.getExtInfo());

            if (TextUtils.equals(info.getOrderChannelType(), "internal")) {
                // Internal channel: a metered taxi either keeps the price and adds a label line,
                // or hides the price and coupon in favour of the meter text. Non-metered internal
                // items stay as reset above.
                boolean isMeteredTaxi = infoExt.getBooleanValue("isMeteredTaxi");
                boolean isShowEstimate = infoExt.getBooleanValue("isShowEstimate");

                String meteredEstimateText = infoExt.getString("meteredEstimateText");
                String meteredLabelText = infoExt.getString("meteredLabelText");
                if (isMeteredTaxi) {
                    if (isShowEstimate) {
                        tv_taxi_info.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(meteredLabelText)) {
                            tv_taxi_info.setText(meteredLabelText);
                        }
                    } else {
                        tv_by_meter.setVisibility(View.VISIBLE);
                        couponContainer.setVisibility(View.GONE);
                        rl_top_price_container.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(meteredEstimateText)) {
                            tv_by_meter.setText(meteredEstimateText);
                        }
                    }
                }
            } else {
                // Other channels: isShowDefaultMsg hides the price and coupon in favour of the
                // default message. Unlike getDefaultShowMsg there is no fallback text, so an empty
                // message leaves the view's previous text.
                String defaultShowMsg = infoExt.getString("defaultShowMsg");
                boolean isShowDefaultMsg = infoExt.getBooleanValue("isShowDefaultMsg");

                if (isShowDefaultMsg) {
                    tv_by_meter.setVisibility(View.VISIBLE);
                    couponContainer.setVisibility(View.GONE);
                    rl_top_price_container.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(defaultShowMsg)) {
                        tv_by_meter.setText(defaultShowMsg);
                    }
                }
            }
        }

        // These ids route to onItemChildClick. The same listener is set again on every bind,
        // replacing itself.
        holder.addOnClickListener(R.id.ll_car_container, R.id.ll_carpool_container);

        setOnItemChildClickListener(this);

        mIvUserIcon.setVisibility(View.GONE);
        ll_balance_container.setVisibility(View.GONE);

        // Only one badge shows, in this order of priority: the balance grant amount, the limit
        // activity on page type 1, then the user coupon icon.
        if (!TextUtils.isEmpty(info.getBalanceV2GrantAmount())) {//展示余额赠送金额
            tv_balance_money.setText(info.getBalanceV2GrantAmount());
            ll_balance_container.setVisibility(View.VISIBLE);
            ivLimitImg.setVisibility(View.GONE);
        } else if (pageType == 1 && info.hasLimitActivity()) {
            // Before startPendingAnimations or clear runs, the badge is hidden and queued so it
            // pops in later. After either, it shows at once.
            if (animateBadges) {
                ivLimitImg.setVisibility(View.GONE);
                pendingBadges.add(ivLimitImg);
            } else {
                ivLimitImg.setVisibility(View.VISIBLE);
            }
        } else if (!TextUtils.isEmpty(info.userCouponIcon())) {
            ivLimitImg.setVisibility(View.GONE);
            mIvUserIcon.setVisibility(View.VISIBLE);
            ImageLoader.from(mIvUserIcon).load(info.userCouponIcon()).enable(true).show();

            TrackUtil2.exposure("F5631797", null);
        } else {
            ivLimitImg.setVisibility(View.GONE);
        }

        // Page types 3 and 4 do not touch the bottom divider. Other pages hide it only on the last
        // row.
        if (pageType != 3 && pageType != 4) {
            if (holder.getAdapterPosition() == getData().size() - 1) {
                holder.setGone(R.id.v_bottom, true);
            } else {
                holder.setGone(R.id.v_bottom, false);
            }
        }

        // Plays the selection pop once, for the item first and otherwise for its carpool entry.
        // The flag is then cleared so later rebinds do not replay it.
        if (info.isNeedShowAnim()) {
            playScaleInAnimation(carNote);
            info.setNeedShowAnim(false);
        } else if (carpoolInfo != null && carpoolInfo.isNeedShowAnim()) {
            playScaleInAnimation(carpoolNote);
            carpoolInfo.setNeedShowAnim(false);
        }

        labelImage.setVisibility(View.INVISIBLE);
        // Old style only. The name and content views are measured now so their widths are ready
        // when the picture label loads asynchronously; the label stays INVISIBLE unless it fits.
        if (!newStyle) {
            carName.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> picLabels = info.getPicConfiguredTips();
            if (!CollectionUtils.isEmpty(picLabels) && !TextUtils.isEmpty(picLabels.get(0))) {
                if (tv_taxi_info.getVisibility() != View.VISIBLE) {
                    // Skipped while the taxi label line is shown. Only the first picture tip is
                    // used.
                    ImageLoader.loadUrl(CommonUtil.getContext(), picLabels.get(0), new ImageLoader.LoadCallback() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            int bitmapHeight = bitmap.getHeight();
                            int bitmapWidth = bitmap.getWidth();
                            // Scales the bitmap to 20 dp high and keeps its aspect ratio. A 120 x
                            // 40 bitmap has ratio 3, so at density 3 the label is 60 px high and
                            // 180 px wide.
                            float imageRatio = (float) bitmapWidth / bitmapHeight;

                            int targetHeight = SizeUtil.dpToPx(20);
                            int targetWidth = (int) (targetHeight * imageRatio);
                            ViewGroup.LayoutParams layoutParams = labelImage.getLayoutParams();
                            layoutParams.width = targetWidth;
                            layoutParams.height = targetHeight;
                            labelImage.setLayoutParams(layoutParams);

                            labelImage.setImageBitmap(bitmap);

                            // Free width is carCardWidth minus the content and name widths. For
                            // example, 834 - 500 - 200 = 134 px, so a 180 px label stays
                            // INVISIBLE.
                            int contentWidth = carCardWidth - llContentView.getMeasuredWidth() - carName.getMeasuredWidth();

                            // 剩余宽度放不下图片标签时不展示
                            if (targetWidth > contentWidth) {
                                labelImage.setVisibility(View.INVISIBLE);
                                Logger2.log("getMeasuredWidth", (targetWidth - contentWidth) + "");
                            } else {
                                labelImage.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onFailure(String errorInfo) {
                        }

                        @Override
                        public void onSuccessWithEmptyBitmap() {
                        }
                    });
                }
            }
        }

        List<String> adLabel = info.getAdTips();

        if (!CollectionUtils.isEmpty(adLabel)) {
            String showBonnerInfo = adLabel.get(0);
            // Only the first ad tip is used, and it is cut to its first 10 characters plus an
            // ellipsis when longer. A 12-character tip becomes 10 characters followed by "...".
            if (!TextUtils.isEmpty(showBonnerInfo) && showBonnerInfo.length() > 10) {
                showBonnerInfo = showBonnerInfo.substring(0, 10) + "...";
            }
            // Both views get the same text. The one beside the content is shown unless the width
            // check below moves it to the bottom line.
            tvCarCouponInfo.setText(showBonnerInfo);
            tvCarCouponInfoBottom.setText(showBonnerInfo);
            tvCarCouponInfo.setVisibility(View.VISIBLE);
        } else {
            tvCarCouponInfo.setVisibility(View.GONE);
        }

        List<String> configuredTips = info.getConfiguredTips();

        if (!CollectionUtils.isEmpty(configuredTips)) {
            // Special cars draw their labels in a different fixed colour.
            confirmLabelView.setLabels(configuredTips, info.isSpecialCar() ? "#B3926B" : "#9B9BA5");
            confirmLabelView.setVisibility(View.VISIBLE);
        } else {
            confirmLabelView.setVisibility(View.GONE);
        }

        // With both an ad tip and labels, the ad moves to the bottom line when the space left
        // after the content and the widest label is narrower than the ad text. For example, 870 -
        // 500 - 200 = 170 px is less than 220 px, so the ad goes below.
        if (!CollectionUtils.isEmpty(adLabel) && !CollectionUtils.isEmpty(configuredTips)) {
            llContentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvCarCouponInfoBottom.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int cardWidth = brandCardWidth;
            // A visible car icon takes 64 dp of the card width.
            if (iv_car_icon.getVisibility() == View.VISIBLE) {
                cardWidth = brandCardWidth - SizeUtil.dpToPx(64);
            }

            if (cardWidth - llContentView.getMeasuredWidth() - confirmLabelView.getMaxWidth() < tvCarCouponInfoBottom.getMeasuredWidth()) {
                tvCarCouponInfo.setVisibility(View.GONE);
                tvCarCouponInfoBottom.setVisibility(View.VISIBLE);
            } else {
                tvCarCouponInfo.setVisibility(View.VISIBLE);
                tvCarCouponInfoBottom.setVisibility(View.GONE);
            }
        }

        //是否包含曹操专车
        if (hasCaoCaoCar(info)) {
            // Rows with that nested entry hand binding to the list view. When the user changes an
            // option, an unselected item is selected unless the A/B result is "B". The option
            // entry goes to onCarpoolChanged in either case.
            caocao_car_view.bindData(info, showCheckBox, cityCode);
            caocao_car_view.setSelectListener(new CaoCaoCarListView.SelectListener() {
                @Override
                public void onNoteClick(EstimatePriceInfo info) {
                    if (listener != null) {
                        listener.onEstimateClick(info);
                    }
                }

                @Override
                public void onSelectChanged(EstimatePriceInfo info, EstimatePriceInfo optsPriceInfo, boolean fromUser, String abResult) {
                    if (!TextUtils.equals("B", abResult) && fromUser && info.getSelected() == 0) {
                        info.setSelected(1);
                        notifyDataSetChanged();
                    }

                    if (listener != null) {
                        listener.onCarpoolChanged(optsPriceInfo);
                    }
                }
            });
        } else if (hasPriorityCall(info)) {
            // Priority-call rows: the switch records the user's choice on the shared
            // CustomizedCarInfo. Turning it on also selects the item if needed, rebinds and
            // reports the item.
            final CustomizedCarInfo callCustomizedCarInfo = info.getCallCustomizedCarInfo();

            custom_car_view.setCheckedChangeListener(new UXUISwitchButton
                    .CheckedChangeListener() {
                @Override
                public void onCheckedChanged(UXUISwitchButton button, boolean isConfirm) {
                    if (isConfirm) {
                        callCustomizedCarInfo.setUserActionCall(Boolean.TRUE);
                        if (info.getSelected() != 1) {
                            info.setSelected(1);
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onCarpoolChanged(info);
                            }
                        }
                    } else {
                        callCustomizedCarInfo.setUserActionCall(Boolean.FALSE);
                    }

                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("param2", isConfirm ? "1" : "0");
                    TrackUtil2.click("F057410", null, maps);
                }
            });

            // The switch shows off for unselected items. For selected ones it starts from the
            // default, and an explicit user choice, when present, overrides it.
            int showOpen = 0;

            if (info.getSelected() == 1) {
                showOpen = callCustomizedCarInfo.getDefaultPriorityCall();

                if (callCustomizedCarInfo.getUserActionCall() != null) {
                    showOpen = callCustomizedCarInfo.getUserActionCall() ? 1 : 0;
                }
            }

            // Page type 2 binds the add-on view with source 3, and every other page with source 2.
            custom_car_view.setSource(pageType == 2 ? 3 : 2);
            custom_car_view.setData(callCustomizedCarInfo.getTips(), callCustomizedCarInfo.getLabels(), showOpen, cityCode);
            custom_car_view.setVisibility(View.VISIBLE);

            TrackUtil2.exposure("F057409", null);
        } else {
            // Neither add-on applies, so both views are hidden.
            custom_car_view.setVisibility(View.GONE);
            caocao_car_view.setVisibility(View.GONE);
        }
    }

    /**
     * 选中动画
     */
    private void playScaleInAnimation(ImageView view) {
        //组合动画: 缩放+透明度
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f);
        // Selection pop, faster and from a smaller start than the badge pop: 200 ms, scaling from
        // 0.1 to full size while alpha goes from 0 to 1.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f);
        ValueAnimator alpha = ValueAnimator.ofFloat(0f, 1.0f);
        alpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setAlpha((float) animation.getAnimatedValue());
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleX, scaleY, alpha);
        set.start();
    }

    /**
     * 曹操不是AB实验数据下的，取消默认选中的属性
     */
    private void resetCaoCaoSelection(EstimatePriceInfo info) {
        // For an item whose nested entry has an A/B result other than "B", an unselected parent
        // also unselects that entry. With "B" the entry keeps its own selection.
        EstimatePriceInfo caoCaopriceInfo = info.getCaoCaoCar();
        CaoCaoCar caoCaoCar = caoCaopriceInfo != null ? caoCaopriceInfo.getCaoCaoCarExtInfo() : null;

        // A missing nested entry or missing extension info leaves everything unchanged.
        if (caoCaoCar != null && !TextUtils.equals("B", caoCaoCar.getSelectAbResult()) && info.getSelected() == 0) {
            caoCaopriceInfo.setSelected(0);
        }
    }

    /**
     * The setters below only store values, which are read when rows bind. Rows already on screen
     * keep the old look until they rebind.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setShowOriginalPrice(boolean showOriginalPrice) {
        this.showOriginalPrice = showOriginalPrice;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setNewStyle(boolean newStyle) {
        this.newStyle = newStyle;
    }

    /**
     * Sets the view visible first so the growth is seen, then animates its layout height from 0 to
     * targetHeight over 300 ms. The height stays at that fixed pixel value after the end.
     */
    protected void expandView(int targetHeight, View expandView) {
        expandView.setVisibility(View.VISIBLE);
        final ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = expandView.getLayoutParams();
                params.height = value;
                expandView.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }


    /**
     * Cancels every queued reveal, since a null token removes all callbacks and messages. It also
     * drops the queued views and stops further queueing, so later binds show badges at once.
     */
    public void clear() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (!CollectionUtils.isEmpty(pendingBadges)) {
            pendingBadges.clear();
        }
        animateBadges = false;
    }


    /**
     * Call after the rows have been bound. The i-th queued badge appears after (i + 1) x 300 ms,
     * so three badges reveal at 300, 600 and 900 ms, and later binds show badges directly.
     */
    public void startPendingAnimations() {
        try {
            for (int i = 0; i < pendingBadges.size(); i++) {
                final ImageView badge = pendingBadges.get(i);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Alpha is zeroed before the view becomes visible, so it does not show at
                        // full opacity before the pop starts.
                        badge.setAlpha(0.0f);
                        badge.setVisibility(View.VISIBLE);
                        Logger2.log("EstimateAdapter", badge.hashCode() + "-1");
                        playPopAnimation(badge);
                    }
                }, (i + 1) * 300);
            }
            animateBadges = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the row kind from the item. Brand items with sub-entries show only the brand block,
     * brand items without sub-entries hide every block, and other items show the car and normal
     * blocks. The bottom container is hidden first, and only bindBrandItem may show it again.
     */
    @Override
    protected void convert(BaseViewHolder holder, EstimatePriceInfo info) {
        try {
            View brandContainer = holder.getView(R.id.ll_brand_container);
            View carContainer = holder.getView(R.id.ll_car_container);
            View carpoolContainer = holder.getView(R.id.ll_carpool_container);
            View bottomContainer = holder.getView(R.id.ll_bottom_container);
            View llNormalContainer = holder.getView(R.id.ll_normal_container);

            if (info.isBrandItem()) {
                if (CollectionUtils.isEmpty(info.getSubEstimateList())) {
                    brandContainer.setVisibility(View.GONE);
                    carContainer.setVisibility(View.GONE);
                    carpoolContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                } else {
                    brandContainer.setVisibility(View.VISIBLE);
                    carContainer.setVisibility(View.GONE);
                    carpoolContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);

                    bindBrandItem(holder, info, bottomContainer, brandContainer);
                }

                llNormalContainer.setVisibility(View.GONE);
            } else {
                brandContainer.setVisibility(View.GONE);
                carContainer.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
                llNormalContainer.setVisibility(View.VISIBLE);

                bindCarItem(holder, info);
            }
            // Holders are kept out of RecyclerView's reuse pool, so views captured by listeners
            // and by the badge queue stay tied to this row.
            holder.setIsRecyclable(false);
        } catch (Exception e) {
            // Any exception stops binding this row at that point. It is printed, and the row keeps
            // what was already set.
            e.printStackTrace();
        }
    }


    /**
     * Returns the largest positive discountDiff among the counted entries; canSelected counts all
     * entries, otherwise only selected ones count. It starts at 0, so an empty list or diffs that
     * are all zero or negative give 0.
     */
    public int maxDiscountDiff(List<EstimatePriceInfo> containerList, boolean canSelected) {
        int tempDiscountDiffPrice = 0;

        for (EstimatePriceInfo estimatePriceInfo : containerList) {
            if (estimatePriceInfo.getDiscountDiff() > tempDiscountDiffPrice) {
                if (estimatePriceInfo.getSelected() == 1 || canSelected) {
                    tempDiscountDiffPrice = estimatePriceInfo.getDiscountDiff();
                }
            }
        }

        return tempDiscountDiffPrice;
    }

    /**
     * Largest display price among the counted entries, under the same canSelected rule. It is 0
     * when nothing counts or every price is 0 or below.
     */
    public int maxDisplayPrice(List<EstimatePriceInfo> containerList, boolean canSelected) {
        int tempBrandMaxPrice = 0, tempPrice = 0;

        for (EstimatePriceInfo estimatePriceInfo : containerList) {
            tempPrice = getDisplayPrice(estimatePriceInfo);
            if (tempPrice > tempBrandMaxPrice) {
                if (estimatePriceInfo.getSelected() == 1 || canSelected) {
                    tempBrandMaxPrice = tempPrice;
                }
            }
        }

        return tempBrandMaxPrice;
    }


    /**
     * Smallest display price under the same rule. It starts at Integer.MAX_VALUE, which is
     * returned for an empty list or when nothing counts. In bindBrandItem the list is non-empty
     * and canSelected is true whenever nothing is selected, so at least one entry counts there.
     */
    public int minDisplayPrice(List<EstimatePriceInfo> containerList, boolean canSelected) {
        int tempBrandMinPrice = Integer.MAX_VALUE, tempPrice;

        for (EstimatePriceInfo estimatePriceInfo : containerList) {
            tempPrice = getDisplayPrice(estimatePriceInfo);
            if (tempPrice < tempBrandMinPrice) {
                if (estimatePriceInfo.getSelected() == 1 || canSelected) {
                    tempBrandMinPrice = tempPrice;
                }
            }
        }

        return tempBrandMinPrice;
    }

    /**
     * Content of the first tip of type 1, or an empty string when the list is empty or has no such
     * tip.
     */
    public String getPrimaryTip(List<GuideTip> tips) {
        String result = "";
        if (!CollectionUtils.isEmpty(tips)) {
            for (GuideTip tip : tips) {
                if (1 == tip.getType()) {
                    result = tip.getContent();
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Handles taps on the two ids registered in bindCarItem: the carpool block toggles the carpool
     * entry, and any other id toggles the item itself. Each toggle arms the selection pop for a
     * new selection, clears other rows' pop flags, rebinds all rows and reports to
     * onCarpoolChanged.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        EstimatePriceInfo item = (EstimatePriceInfo) adapter.getItem(position);
        if (view.getId() == R.id.ll_carpool_container) {
            EstimatePriceInfo carpoolInfo = item.getCarpoolPriceInfo();
            if (carpoolInfo != null) {
                // A carpool entry with failed code 20000 is never toggled; its failure text is
                // shown as a toast instead.
                boolean its16023 = carpoolInfo.getFailedCode() == 20000;
                if (its16023) {
                    ToastUtil.showMessage(carpoolInfo.getFailedDesc());
                } else {
                    if (listener != null) {
                        // Toggles between 1 and 0. The pop animation is armed only when the entry
                        // becomes selected.
                        carpoolInfo.setSelected((carpoolInfo.getSelected() == 1) ? 0 : 1);
                        carpoolInfo.setNeedShowAnim(carpoolInfo.getSelected() == 1);
                        clearAnimFlagsExcept(position);
                        notifyDataSetChanged();
                        listener.onCarpoolChanged(carpoolInfo);
                    }
                }
            }
        } else if (listener != null && item != null && item.getEnable()) {
            // Only enabled items react, and only when a listener is set. The item is toggled and,
            // under singleSelect, every other top-level item is cleared.
            item.setSelected((item.getSelected() == 1) ? 0 : 1);
            item.setNeedShowAnim(item.getSelected() == 1);
            clearAnimFlagsExcept(position);
            if (singleSelect) {
                deselectOthers(position);
            }

            if (item.getCallCustomizedCarInfo() != null) {
                //如果没有选中则认为不呼叫
                if (item.getSelected() == 0) {
                    // Deselecting turns the priority call off when it was on by user choice or by
                    // default. Selecting resets the user choice to the default, so the switch is
                    // shown from the default on the next bind.
                    if ((item.getCallCustomizedCarInfo().getUserActionCall() != null && item.getCallCustomizedCarInfo().getUserActionCall())
                            || item.getCallCustomizedCarInfo().getDefaultPriorityCall() == 1) {
                        item.getCallCustomizedCarInfo().setUserActionCall(Boolean.FALSE);
                    }
                } else {
                    //选中后，按照默认展示进行展示并进行同步
                    item.getCallCustomizedCarInfo().setUserActionCall(item.getCallCustomizedCarInfo().getDefaultPriorityCall() == 1);
                }
            }

            // Runs after the toggle, so an item that just became unselected also clears its nested
            // entry's selection when the A/B rule allows.
            resetCaoCaoSelection(item);
            notifyDataSetChanged();
            listener.onCarpoolChanged(item);
        }
    }

    /**
     * Callbacks for the screen that hosts the list. This adapter ignores the boolean returned by
     * onCarpoolChanged.
     */
    public interface OnEstimateActionListener {
        /**
         * Receives the car item, or the sub-entry for single-entry brands and nested lists, when
         * the user taps its content.
         */
        void onEstimateClick(EstimatePriceInfo info);

        /**
         * Called after a brand tap has already pushed the new selection into every sub-entry and
         * rebound the list.
         */
        void onBrandSelectChanged(EstimatePriceInfo brandItem);

        /**
         * Called for car, carpool, nested and add-on selection changes with the entry that
         * changed; the add-on list passes its option entry.
         */
        boolean onCarpoolChanged(EstimatePriceInfo info);
    }

    /**
     * Content of the first type 3 tip, used as the recommend tag, or an empty string.
     */
    public String getRecommendTip(List<GuideTip> tips) {
        String result = "";
        if (!CollectionUtils.isEmpty(tips)) {
            for (GuideTip tip : tips) {
                if (3 == tip.getType()) {
                    result = tip.getContent();
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Content of the first type 2 tip, shown as the right banner text, or an empty string.
     */
    public String getLabelTip(List<GuideTip> tips) {
        String result = "";
        if (!CollectionUtils.isEmpty(tips)) {
            for (GuideTip tip : tips) {
                if (2 == tip.getType()) {
                    result = tip.getContent();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * False for an empty list. Any selected value other than 1 does not count.
     */
    public boolean hasSelected(List<EstimatePriceInfo> priceInfos) {
        for (EstimatePriceInfo i : priceInfos) {
            if (i.getSelected() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans entries in order and returns the message of the first one whose extension JSON has
     * isShowDefaultMsg true, using a fixed fallback text when that message is empty. Entries with
     * empty extension info are skipped. If none asks, it returns an empty string, which callers
     * test with TextUtils.isEmpty.
     */
    public String getDefaultShowMsg(List<EstimatePriceInfo> priceInfos) {
        //是否显示价格信息（显示文案时，显示打表计价，隐藏价格信息区域）
        String showMsg = "";
        for (EstimatePriceInfo i : priceInfos) {
            if (!TextUtils.isEmpty(i.getExtInfo())) {
                JSONObject infoExt = JSON.parseObject(i.getExtInfo());

                String defaultShowMsg = infoExt.getString("defaultShowMsg");
                boolean isShowDefaultMsg = infoExt.getBooleanValue("isShowDefaultMsg");

                if (isShowDefaultMsg) {
                    if (TextUtils.isEmpty(defaultShowMsg)) {
                        // Fallback text used when the flag is set but no message is given.
                        defaultShowMsg = "打表计价";
                    }
                    showMsg = defaultShowMsg;
                    break;
                }
            }
        }
        return showMsg;
    }

    /**
     * Opposite of expandView: the view is made visible, its height runs from targetHeight to 0
     * over 300 ms, and it is set GONE at the end.
     */
    protected void collapseView(int targetHeight, View expandView) {
        expandView.setVisibility(View.VISIBLE);
        final ValueAnimator animator = ValueAnimator.ofInt(targetHeight, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = expandView.getLayoutParams();
                params.height = value;
                expandView.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                expandView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }
}
