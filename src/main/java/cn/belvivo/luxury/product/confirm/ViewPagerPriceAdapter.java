/*
 * Shows one pre-inflated price card per ConfirmPriceModel in a ViewPager. All cards are built once
 * in the constructor, and the pager's side padding lets neighbouring cards show at the edges.
 * updateScaleAndAlpha takes a page position and offset, as a ViewPager scroll supplies them. It
 * grows and fades in the card at position + 1 while shrinking and fading the card at position, and
 * resets every other card to the minimum look. Tapping a card passes its model to the
 * PriceClickListener.
 */
package cn.belvivo.luxury.product.confirm;

import android.graphics.Paint;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.AppContext;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.model.ConfirmPriceModel;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerPriceAdapter extends PagerAdapter {
    /**
     * Cards scale between 0.78 and 1. Name, price and coupon text fade between 0 and 1, and the
     * car image fades between 0.5 and 1.
     */
    private static final float MIN_SCALE = 0.78f;
    private static final float MAX_SCALE = 1f;
    private static final float HALF_ALPHA = 0.5f;
    private static final float MIN_ALPHA = 0f;
    private static final float MAX_ALPHA = 1f;

    private List<ConfirmPriceModel> priceModels;
    private List<View> itemViews;
    private int currentPosition;
    private PriceClickListener clickListener;
    private ViewPager viewPager;
    private int itemWidth;

    public ViewPagerPriceAdapter(List<ConfirmPriceModel> priceModels, ViewPager viewPager,
                                 PriceClickListener clickListener) {
        this.priceModels = priceModels;
        this.clickListener = clickListener;
        // itemWidth must be set before createItemViews, because bindItem sizes each card's views
        // from it.
        itemWidth = DeviceUtil.getWidth() - SizeUtil.dpToPx(16f);
        itemViews = createItemViews();
        this.viewPager = viewPager;
        int shadowWidth = SizeUtil.dpToPx(45f);
        // Example at 1 px per dp, with itemWidth 360: (360 - 144) / 2 = 108, minus 45 gives 63,
        // plus 144 gives 207. The padding is then (360 - 207) / 2 = 76 on each side.
        int pagerPadding = (itemWidth - ((itemWidth - SizeUtil.dpToPx(144f)) / 2 - shadowWidth + SizeUtil.dpToPx(144f))) / 2;
        this.viewPager.setPadding(pagerPadding, 0, pagerPadding, 0);
    }

    public void updateScaleAndAlpha(int currentPosition, float positionOffset) {
        this.currentPosition = currentPosition;
        try {
            // tag is never below cur, so curPositionOffset is always 1 - positionOffset and
            // tagPositionOffset is always positionOffset.
            int cur = this.currentPosition;
            // The neighbour is the next card, except when the current one is the last card;
            // then cur == tag and nothing is animated.
            int tag = this.currentPosition == (itemViews.size() - 1) ? this.currentPosition
                : (this.currentPosition + 1);

            //positionOffset从0-1是递增的
            if (cur == tag) {
                // On the last card nothing is changed at all, including the other cards.
                return;
            }

            View curRoot = itemViews.get(cur);
            View tagRoot = itemViews.get(tag);

            ImageView curIcon = (ImageView) curRoot.findViewById(R.id.iv_car_icon);
            LinearLayout curInfo = (LinearLayout) curRoot.findViewById(R.id.ll_price_container);
            TextView curTips = (TextView) curRoot.findViewById(R.id.tv_coupon_info);
            TextView curName = (TextView) curRoot.findViewById(R.id.tv_car_name);

            ImageView tagIcon = (ImageView) tagRoot.findViewById(R.id.iv_car_icon);
            LinearLayout tagInfo = (LinearLayout) tagRoot.findViewById(R.id.ll_price_container);
            TextView tagTips = (TextView) tagRoot.findViewById(R.id.tv_coupon_info);
            TextView tagName = (TextView) tagRoot.findViewById(R.id.tv_car_name);

            /**放大缩小比例**/
            float curPositionOffset = cur > tag ? positionOffset : 1 - positionOffset;
            float tagPositionOffset = cur >= tag ? 1 - positionOffset : positionOffset;

            // Example with positionOffset 0.25: curScale = 0.78 + 0.22 × 0.75 = 0.945 and tagScale
            // = 0.835. Text alphas are 0.75 and 0.25, and image alphas are 0.875 and 0.625.
            float curScale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * curPositionOffset;
            float tagScale = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * tagPositionOffset;

            float curAlpha = MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * curPositionOffset;
            float tagAlpha = MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * tagPositionOffset;
            float curImgAlpha = HALF_ALPHA + (MAX_ALPHA-HALF_ALPHA)  * curPositionOffset;
            float tagImgAlpha = HALF_ALPHA + (MAX_ALPHA-HALF_ALPHA)  * tagPositionOffset;
            LogWriter.e("OnPageChangeListener", "curScale:"+curScale+" tagScale:"+tagScale);
            if (curRoot != null) {
                curRoot.setScaleX(curScale);
                curRoot.setScaleY(curScale);
                curIcon.setAlpha(curImgAlpha);
                curInfo.setAlpha(curAlpha);
                curTips.setAlpha(curAlpha);
                curName.setAlpha(curAlpha);
            }

            if (tagRoot != null) {
                tagRoot.setScaleX(tagScale);
                tagRoot.setScaleY(tagScale);
                tagIcon.setAlpha(tagImgAlpha);
                tagInfo.setAlpha(tagAlpha);
                tagTips.setAlpha(tagAlpha);
                tagName.setAlpha(tagAlpha);
            }

            // Every card other than the two animated ones goes back to MIN_SCALE, half image alpha
            // and hidden text. Scale is written only when it differs from MIN_SCALE.
            for (int i=0;i<itemViews.size();i++){
                if(i!=cur&&i!=tag){
                    View view=itemViews.get(i);
                    if(view!=null){
                        if(view.getScaleX()!=MIN_SCALE){
                            view.setScaleX(MIN_SCALE);
                        }
                        if(view.getScaleY()!=MIN_SCALE){
                            view.setScaleY(MIN_SCALE);
                        }

                        ImageView iconView = (ImageView) view.findViewById(R.id.iv_car_icon);
                        LinearLayout infoView = (LinearLayout) view.findViewById(R.id.ll_price_container);
                        TextView tipsView = (TextView) view.findViewById(R.id.tv_coupon_info);
                        TextView nameView = (TextView) view.findViewById(R.id.tv_car_name);
                        iconView.setAlpha(HALF_ALPHA);
                        infoView.setAlpha(MIN_ALPHA);
                        tipsView.setAlpha(MIN_ALPHA);
                        nameView.setAlpha(MIN_ALPHA);
                    }
                }
            }

        } catch (Exception e) {
            // Any exception, such as a view id missing from a card, is printed and ends the update
            // at that point.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // The count comes from the views built in the constructor, so later changes to the model
        // list do not change it.
        return itemViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the card view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view instance is added back each time; destroyItem removes it from the
        // container but keeps it in itemViews.
        container.addView(itemViews.get(position));
        return itemViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(itemViews.get(position));
    }

    /**
     * Builds cards in list order, so page index equals model index. Inflating with a null root
     * leaves the root's own layout params unapplied.
     */
    public ArrayList<View> createItemViews() {
        ArrayList<View> itemViews = new ArrayList<>();
        for (ConfirmPriceModel model : priceModels) {
            View itemView = LayoutInflater.from(AppContext.AppContext).inflate(R.layout.luxury_confirm_price_item, null);
            bindItem(itemView, model);
            itemViews.add(itemView);
        }
        return itemViews;
    }

    private void bindItem(View itemView, final ConfirmPriceModel model) {
        TextView tvCarName = (TextView) itemView.findViewById(R.id.tv_car_name);
        TextView couponInfo = (TextView) itemView.findViewById(R.id.tv_coupon_info);
        TextView realMoney = (TextView) itemView.findViewById(R.id.tv_real_money);
        TextView totalMoney = (TextView) itemView.findViewById(R.id.tv_total_money);
        UXImageView ivCarIcon = (UXImageView) itemView.findViewById(R.id.iv_car_icon);
        View container=itemView.findViewById(R.id.ll_price_container);

        tvCarName.setText(model.getCarTypeAndName());

        try {
            // Example: with itemWidth 360 at 1 px per dp, the price container, name and coupon
            // views get width 344. The catch covers any of them having no layout params.
            int width = itemWidth - SizeUtil.dpToPx(16f);
            container.getLayoutParams().width=width;
            tvCarName.getLayoutParams().width = width;
            couponInfo.getLayoutParams().width = width;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(model.getCouponInfo())) {
            couponInfo.setVisibility(View.VISIBLE);
            couponInfo.setText(model.getCouponInfo());
        } else {
            couponInfo.setVisibility(View.GONE);
        }

        //真实金额
        String rmb = AppContext.AppContext.getString(R.string.luxury_rmb);
        try {
            realMoney.setText(rmb + MoenyUtils.changeF2Y(model.getRealMoney()+""));
            //总额与真实金额不同时显示总额
            if(model.getRealMoney() != model.getTotalMoney()) {
                totalMoney.setVisibility(View.VISIBLE);
                totalMoney.setText(rmb + MoenyUtils.changeF2Y(model.getTotalMoney()+""));
                totalMoney.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                totalMoney.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(model.getCarUrl())) {
            ImageLoader.with(ivCarIcon)
                .fadeIn(true)
                .scaleType(ImageView.ScaleType.FIT_XY)
                .url(model.getCarUrl())
                .show();
        } else {
            // Resource 0 leaves the card without a car image when the model has no URL.
            ivCarIcon.setImageResource(0);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener captures its own card's model, and a null clickListener makes taps
                // do nothing.
                if(clickListener != null) {
                    clickListener.onPriceClick(model);
                }
            }
        });
    }

    public interface PriceClickListener {
        void onPriceClick(ConfirmPriceModel priceModel);
    }
}
