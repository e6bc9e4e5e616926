/*
 * Fills one merchant row from a list entry: logo, name, per-person price, score, booking badge,
 * distance and area, rank tags, up to two deals and the visitors strip. render runs these steps on
 * each bind. At the end it shows an empty placeholder when both deal views and the visitors view
 * are gone. Clicks go through two shared listeners that read their target from view tags: the
 * merchant code on the info block and visitors view, and the product URL on each deal view.
 */
package cn.belvivo.cccx_go.pages.merchant;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.map.amap.search.utils.AMapUtils;
import belvivo.sdk.map.base.model.CaocaoLatLng;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.GoFormatContentDTO;
import cn.belvivo.cccx_go.dto.MerchantListDataDTO;
import cn.belvivo.cccx_go.location.UserSession;
import cn.belvivo.cccx_go.pages.addressdetail.AddressDetailActivity;
import cn.belvivo.cccx_go.pages.merchant.view.GoMerchantMealView;
import cn.belvivo.cccx_go.pages.merchant.view.GoMerchantVisitorsView;
import cn.belvivo.cccx_go.pages.merchant.view.GoTagGroupView;
import cn.belvivo.cccx_go.router.GoRouter;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.view.ShapeTextView;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.cccx_go.widgets.StarLayoutView;
import cn.belvivo.common.utils.ViewUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantListHolder extends RecyclerView.ViewHolder {

    /**
     * Used for resources and as the starting context for navigation from the click listeners.
     */
    private Context mContext;

    private View merchantInfoLayout;
    private CCImageView merchantLogo;
    private TextView merchantTitle;
    private TextView merchantPreOrder;
    private ShapeTextView merchantLocation;
    private StarLayoutView merchantScore;
    private TextView tvMerchantScore;
    private TextView merchantPerCost;
    private GoTagGroupView merchantTag;
    private GoMerchantMealView merchantMealFirst;
    private GoMerchantMealView merchantMealSecond;
    private GoMerchantVisitorsView mMerchantVisitorsInfo;
    private View mMerchantEmptyInflate;


    /**
     * Square logo size in pixels, read once from merchant_list_item_logo_size and used to resize
     * the image.
     */
    private int mLogoSize;

    /**
     * Equals the literal 2 that render compares getCategoryType against to pick the hotel price
     * text.
     */
    public static final int CATEGORY_TYPE_HOTEL = 2;

    public MerchantListHolder(Context context) {
        // Inflating with a null parent drops the root's layout_ attributes from the XML, and the
        // RecyclerView assigns default layout params instead.
        this(context, LayoutInflater.from(context).inflate(R.layout.view_merchant_list_item, null));
    }

    public MerchantListHolder(Context mContext, View itemView) {
        super(itemView);

        this.mContext = mContext;
        merchantInfoLayout = itemView.findViewById(R.id.layout_merchant_info);
        merchantLogo = itemView.findViewById(R.id.merchant_logo);
        merchantTitle = itemView.findViewById(R.id.merchant_title);
        merchantPreOrder = itemView.findViewById(R.id.merchant_pre_order);
        merchantLocation = itemView.findViewById(R.id.merchant_location);
        merchantScore = itemView.findViewById(R.id.merchant_score);
        tvMerchantScore = itemView.findViewById(R.id.tv_merchant_score);
        merchantPerCost = itemView.findViewById(R.id.merchant_per_cost);
        merchantTag = itemView.findViewById(R.id.merchant_tag);
        merchantMealFirst = itemView.findViewById(R.id.merchant_meal_first);
        merchantMealSecond = itemView.findViewById(R.id.merchant_meal_second);
        mMerchantVisitorsInfo = (GoMerchantVisitorsView)itemView.findViewById(R.id.merchant_visitors_info);
        mMerchantEmptyInflate = itemView.findViewById(R.id.merchant_empty_inflate);

        mLogoSize = mContext.getResources().getDimensionPixelSize(R.dimen.merchant_list_item_logo_size);
        // The listener is fixed here; the merchant code it needs is set as the tag on every
        // render.
        merchantInfoLayout.setOnClickListener(mOnMerchantDetailClickListener);
    }

    public void render(MerchantListDataDTO.ListBean itemData){
        // 商家
        merchantInfoLayout.setTag(itemData.getMerchantCode());
        // Both tags carry the merchant code read by mOnMerchantDetailClickListener; they are
        // rewritten on each bind because holders are recycled across merchants.
        mMerchantVisitorsInfo.setTag(itemData.getMerchantCode());

        // A missing cover passes a null URL to the loader, which has a placeholder image set.
        GoFormatContentDTO.CoverBean coverBean = GoFormatContentDTO.getShowCover(itemData.getCovers(), 0);
        ImageLoader2.with(merchantLogo)
                .resize(mLogoSize, mLogoSize)
                .load(coverBean == null ? null : coverBean.getUrl())
                .radius(ViewUtil.dpToPx(8.0F))
                .placeholder(R.drawable.go_1802_img_nopicture)
                .show();

        merchantTitle.setText(itemData.getMerchantName());
      
        //人均消费为空或为0时不显示
        if (TextUtils.isEmpty(itemData.getPreConsumption()) || 0 == parseDoubleToInt(itemData.getPreConsumption())) {
            // Unparseable values also count as 0 here, since parseDoubleToInt returns 0 on any
            // parse failure; "0.8" truncates to 0 as well.
            merchantPerCost.setText("");
        } else {
            // Category type 2, the hotel type, selects the hotel wording; the number comes from
            // convertPreConsumptionPrice, so "58.9" shows as 58.
            int per_cost_text = 2 == itemData.getCategoryType() ? R.string.go_merchant_hotel_per_consumption_price : R.string.go_merchant_per_consumption_price;
            String preConsumption = String.format(mContext.getResources().getString(per_cost_text),
                    convertPreConsumptionPrice(itemData.getPreConsumption()));
            merchantPerCost.setText(preConsumption);
        }

        // A score of 0 hides both the stars and the text; otherwise the text is the score followed
        // by the unit string.
        if (itemData.getScore() == 0) {
            merchantScore.setVisibility(View.GONE);
            tvMerchantScore.setVisibility(View.GONE);
        } else {
            merchantScore.setVisibility(View.VISIBLE);
            tvMerchantScore.setVisibility(View.VISIBLE);
            merchantScore.setScore(itemData.getScore());
            tvMerchantScore.setText(itemData.getScore()+ mContext.getResources().getString(R.string.go_merchant_score_unit));
        }

        // 是否可预订
        MerchantListDataDTO.ListBean.PreOrderInfo preOrderInfo = itemData.getPreOrderInfo();
        // The booking badge shows for any nonzero status and hides when the info is missing.
        if (preOrderInfo != null && preOrderInfo.getStatus() != 0) {
            merchantPreOrder.setVisibility(View.VISIBLE);
        } else {
            merchantPreOrder.setVisibility(View.GONE);
        }

        // 距离 商圈
        calculateDistance(itemData.getBusinessDistrictName(), itemData.getMerchantPoi());

        // 榜单
        renderTag(itemData.getBestRankList());

        // 商家活动
        renderMeal(itemData.getBusinessActivityList());

        // 探店用户
        mMerchantVisitorsInfo.setVisitors(itemData.getPublisher(), itemData.getStat() == null ? 0 : itemData.getStat().getContent());
        // Same detail listener as the info block, reading the merchant code tagged at the top of
        // render.
        mMerchantVisitorsInfo.setOnClickListener(mOnMerchantDetailClickListener);

        // Reads visibilities only after renderMeal and setVisitors have set them, so this must
        // stay after those calls. With no deals and no visitors, the placeholder is shown.
        boolean empty = (View.GONE == merchantMealFirst.getVisibility() && View.GONE == merchantMealSecond.getVisibility() && View.GONE == mMerchantVisitorsInfo.getVisibility());
        mMerchantEmptyInflate.setVisibility(empty ? View.VISIBLE : View.GONE);

    }

    /**
     * 计算距离
     * @param businessDistrictName
     * @param merchantPoiBean
     */
    private void calculateDistance(String businessDistrictName, MerchantListDataDTO.ListBean.MerchantPoiBean merchantPoiBean){
        // Distance is a straight line from the session's coordinates to the merchant; without
        // merchant coordinates the location text is cleared.
        if (merchantPoiBean != null) {
            float distance = AMapUtils.calculateLineDistance(new CaocaoLatLng(UserSession.getLatitude(), UserSession.getLongitude()),
                    new CaocaoLatLng(merchantPoiBean.getLat(), merchantPoiBean.getLng()));
            String distanceStr = null;
            // Over 1000 m shows kilometres with one decimal, rounded half up: 1234 m becomes 1.2
            // km. Up to and including 1000 m shows whole metres, truncated: 856.7 m becomes 856 m.
            if (distance > 1000.0F) {
                distance = distance / 1000.0F;
                distanceStr = new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + mContext.getResources().getString(R.string.go_merchant_distance_unit_km);
            } else {
                distanceStr = (int)distance + mContext.getResources().getString(R.string.go_merchant_distance_unit_m);
            }
            // The business district follows the distance after a bar; when it is empty, the
            // merchant address is used instead.
            if (!TextUtils.isEmpty(businessDistrictName)) {
                merchantLocation.setText(distanceStr + "|" + businessDistrictName);
            } else {
                merchantLocation.setText(distanceStr + "|" + merchantPoiBean.getAddress());
            }

        } else {
            merchantLocation.setText("");
        }
    }

    /**
     * 展示标签
     * @param bestRankList
     */
    private void renderTag(List<MerchantListDataDTO.ListBean.BestRankBean> bestRankList){
        if (bestRankList != null && bestRankList.size() != 0) {
            merchantTag.setVisibility(View.VISIBLE);
            List<String> list = new ArrayList();
            int i = 0;
            for(; i < bestRankList.size(); ++i) {
                // Each rank becomes one tag from the rank description format, filled with the rank
                // name and then the rank number.
                list.add(String.format(mContext.getResources().getString(R.string.go_merchant_rank_desc), new Object[]{bestRankList.get(i).getRankName(), bestRankList.get(i).getRankNo()}));
            }

            merchantTag.setTags(list);
        } else {
            merchantTag.setVisibility(View.GONE);
        }
    }

    private void renderMeal(List<MerchantListDataDTO.ListBean.BusinessActivityListBean> businessActivityList){
        // A null list hides both deal views. Otherwise each slot shows only if the list reaches it
        // and its entry is non-null, and entries past the second are ignored.
        if (businessActivityList == null) {
            merchantMealFirst.setVisibility(View.GONE);
            merchantMealSecond.setVisibility(View.GONE);
        } else {
            if (businessActivityList.size() >= 1 && businessActivityList.get(0) != null) {

                MerchantListDataDTO.ListBean.BusinessActivityListBean activityListBean = businessActivityList.get(0);

                merchantMealFirst.setVisibility(View.VISIBLE);
                merchantMealFirst.setPrice(activityListBean.getPrice(), activityListBean.getOriginalPrice(), activityListBean.getProductName());
                // The product URL tag is what mOnMealClickListener opens.
                merchantMealFirst.setTag(activityListBean.getProductUrl());
                merchantMealFirst.setOnClickListener(mOnMealClickListener);

            } else {
                merchantMealFirst.setVisibility(View.GONE);
            }

            if (businessActivityList.size() > 1 && businessActivityList.get(1) != null) {

                MerchantListDataDTO.ListBean.BusinessActivityListBean activityListBean = businessActivityList.get(1);

                merchantMealSecond.setVisibility(View.VISIBLE);
                merchantMealSecond.setPrice(activityListBean.getPrice(), activityListBean.getOriginalPrice(), activityListBean.getProductName());
                merchantMealSecond.setTag(activityListBean.getProductUrl());
                merchantMealSecond.setOnClickListener(mOnMealClickListener);

            } else {
                merchantMealSecond.setVisibility(View.GONE);
            }
        }
    }

    private String convertPreConsumptionPrice(String mPreConsumption) {
        int price = 0;
        try {
            // Truncates toward zero; null or malformed text throws inside the try and yields "0".
            price = (int)Double.parseDouble(mPreConsumption);
        } catch (Exception e) {
        }

        return String.valueOf(price);
    }


    private View.OnClickListener mOnMerchantDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null tag, from a merchant without a code, makes the click do nothing; a non-null
            // tag must be a String.
            if (v.getTag() != null) {
                String merchantCode = (String)v.getTag();
                AddressDetailActivity.startByMerchantCode(mContext, merchantCode);
            }
        }
    };

    private View.OnClickListener mOnMealClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                // String.valueOf accepts any tag type; the resulting URL is handed to
                // GoRouter.open.
                String mealUrl = String.valueOf(v.getTag());
                GoRouter.open(mContext, mealUrl);
            }

        }
    };

    public int parseDoubleToInt(String objectValue) {

        int retValue = 0;
        try {
            // Same truncating parse as convertPreConsumptionPrice but returns the int; render
            // hides the price on a 0 result.
            retValue = (int)Double.parseDouble(objectValue) ;
        } catch (Exception e) {
        }
        return retValue;
    }
}
