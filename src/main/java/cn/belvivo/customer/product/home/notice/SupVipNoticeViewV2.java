/*
 * Shows the super VIP notice as three text parts with an optional see icon, with the middle value
 * in a bundled font. Tapping the bar, or a discount pop-up event on the EventBus, calls the
 * inherited loadVipCoupons(true) only while the see action is on. Clicks and exposures are tracked
 * for both modes. Registration with the EventBus happens in initViews and is undone on detach.
 */
package cn.belvivo.customer.product.home.notice;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.notice.parts.coupon.CustomerCouponView;
import cn.belvivo.customer.provider.dynamic.DiscountPopViewClickService;
import cn.belvivo.vip.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SupVipNoticeViewV2 extends CustomerCouponView implements View.OnClickListener {

    private TextView leftText;
    private TextView valueText;
    private TextView rightText;
    private ImageView seeIcon;

    /**
     * Set by setData; both onClick and discountClick check it.
     */
    private boolean hasSeeAction;

    public SupVipNoticeViewV2(@NonNull Context context) {
        super(context);
    }

    public SupVipNoticeViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SupVipNoticeViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subscriber for the discount pop-up event; does nothing without the see action.
     */
    @Subscribe
    public void discountClick(DiscountPopViewClickService.DiscountPopViewEvent event) {
        if (hasSeeAction) {
            loadVipCoupons(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_super_vip_notice_v2;
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);

        leftText = findViewById(R.id.tv_content_left);
        valueText = findViewById(R.id.tv_content_value);
        rightText = findViewById(R.id.tv_content_right);
        seeIcon = findViewById(R.id.iv_see);
        // The whole bar is the click target, wrapped in ClickProxy; onClick reacts only to this
        // view.
        setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onClick(View v) {
        if (v == this) {
            if (hasSeeAction) {
                loadVipCoupons(true);
                // 点击查看按钮
                TrackUtil2.trackEvent("F054504");
            } else {
                // 续费超级会员
                TrackUtil2.trackEvent("F054506");
            }
        }
    }

    /**
     * Fills the left, value and right texts, shows or hides the see icon, and tracks the matching
     * exposure event on every call.
     */
    public void setData(String leftContent, String valueContent, String rightContent, boolean hasSeeAction) {
        this.hasSeeAction = hasSeeAction;
        leftText.setText(leftContent);
        valueText.setText(valueContent);
        rightText.setText(rightContent);
        if (hasSeeAction) {
            seeIcon.setVisibility(VISIBLE);
            TrackUtil2.trackAction("F054503");
        } else {
            // 续费超级会员
            seeIcon.setVisibility(GONE);
            TrackUtil2.trackAction("F054505");
        }
        // The font is loaded from assets on every call. If it is missing or fails to load, the
        // error is printed and the value keeps its current typeface.
        try {
            Typeface rankTypeface = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
            valueText.setTypeface(rankTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
