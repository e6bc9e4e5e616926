/*
 * Horizontal row of round visitor avatars that ends in a count text. The constructor adds the
 * count text as the only child. Each bind formats and measures that text and divides the width
 * left beside it by one avatar slot to get how many avatars fit. It then inserts extra avatar
 * views before the text when needed, never removing any. Finally it loads photos, puts a more icon
 * in the last slot when visitors outnumber the slots, and hides the rest.
 */
package cn.belvivo.cccx_go.pages.merchant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MerchantListDataDTO;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;
import cn.belvivo.common.utils.ViewUtil;

import java.util.List;

public class GoMerchantVisitorsView extends LinearLayout {

    private int screenWidth;

    private int avatarSize;

    private int avatarSpacing;

    /**
     * Width estimated from the screen width minus the merchant paddings and a 12dp gap, not from
     * this view's measured width.
     */
    private int contentWidth;

    private TextView countText;


    public GoMerchantVisitorsView(Context context) {
        this(context, null);
    }

    public GoMerchantVisitorsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantVisitorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        avatarSize = ViewUtil.dpToPx(16);
        avatarSpacing = ViewUtil.dpToPx(8);

        calcContentWidth();

        addCountText();
    }

    private void calcContentWidth() {
        //内容宽度需要单独算
        int left = getResources().getDimensionPixelSize(R.dimen.merchant_left_padding);
        int right = getResources().getDimensionPixelSize(R.dimen.merchant_right_padding);

        //间隔
        int space = ViewUtil.dpToPx(12);

        contentWidth = screenWidth - left - right - space;
    }

    public void setVisitors(List<MerchantListDataDTO.ListBean.PublisherBean> visitors, int totalVisitors) {
        if(visitors != null && visitors.size() > 0) {
            bindVisitors(visitors.size(), visitors, totalVisitors);

            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void bindVisitors(int size, List<MerchantListDataDTO.ListBean.PublisherBean> visitors, int totalVisitors) {
        int maxVisibleCount = calcMaxVisible(totalVisitors);

        int showAvatarCount = Math.min(size, maxVisibleCount);

        // The +1 accounts for the count text child: with only it present and 5 avatars to show, 5
        // views are added.
        int addAvatarCount = showAvatarCount + 1 - getChildCount();

        if(addAvatarCount > 0) {
            for (int i = 0; i < addAvatarCount; i++) {
                //头像插在 countText 之前，countText 保持在最后
                addView(createAvatarView(), getChildCount() - 1);
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            // Skips the count text, which stays the last child because avatars are inserted before
            // it.
            if(!(getChildAt(i) instanceof CCImageView)) {
                continue;
            }
            CCImageView avatar = (CCImageView) getChildAt(i);
            if(i >= visitors.size()) {
                avatar.setVisibility(GONE);
            } else  if(i == maxVisibleCount - 1 && maxVisibleCount < visitors.size()) {
                avatar.setImageResource(R.drawable.go_1801_ic_more);
                avatar.setVisibility(VISIBLE);
            } else if(i < visitors.size() && i < maxVisibleCount) {
                MerchantListDataDTO.ListBean.PublisherBean visitor = visitors.get(i);
                ImageLoader2.with(avatar).circle().load(visitor == null ? null : visitor.getHeadPhoto())
                        .placeholder(R.drawable.go_common_img_avatar_default)
                        .show();
                avatar.setVisibility(VISIBLE);
            } else {
                avatar.setVisibility(GONE);
            }
        }
    }

    private int calcMaxVisible(int totalVisitors) {
        countText.setText(String.format(getResources().getString(R.string.go_merchant_visitor_desc), totalVisitors));

        // Both specs are 0, which is UNSPECIFIED, so the text reports its natural width.
        countText.measure(0, 0);

        int countWidth = countText.getMeasuredWidth();

        // With 636px of content, a 156px count and 32px avatars spaced 16px, (636 - 156) / 48
        // gives 10 slots; a count wider than the content gives zero or less, and every avatar is
        // hidden.
        return (contentWidth - countWidth) / (avatarSize + avatarSpacing);
    }

    private void addCountText() {
        if(countText == null) {
            countText = new TextView(getContext());

            countText.setTextColor(0xFF696970);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ViewUtil.dpToPx(12);
            countText.setLayoutParams(layoutParams);

            addView(countText);
        }
    }

    private CCImageView createAvatarView() {
        CCImageView avatarView = new CCImageView(getContext());

        LayoutParams layoutParams = new LayoutParams(avatarSize, avatarSize);
        // Evaluated before insertion, so a count of one means only the count text exists and the
        // first avatar gets no left margin.
        layoutParams.leftMargin = getChildCount() == 1 ? 0 : avatarSpacing;
        avatarView.setLayoutParams(layoutParams);

        return avatarView;
    }
}
