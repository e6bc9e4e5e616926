/*
 * Shows a single-line super VIP notice bar, either with a see action or without one, and tracks
 * exposure and clicks for each mode. With the see action on, tapping the bar or receiving a
 * discount pop-up event calls the inherited loadVipCoupons(true). The view registers itself with
 * the EventBus in initViews and unregisters on detach.
 */
package cn.belvivo.customer.product.home.notice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.ClickProxy;

import cn.belvivo.common.travel.util.TrackUtil2;
import cn.belvivo.common.travel.widget.home.notice.parts.coupon.CustomerCouponView;
import cn.belvivo.customer.provider.dynamic.DiscountPopViewClickService;
import cn.belvivo.vip.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SupVipNoticeView extends CustomerCouponView implements View.OnClickListener {

    private TextView titleText;
    private TextView seeText;

    /**
     * Set by setData; gates both the click and the event handler.
     */
    private boolean hasSeeAction;

    public SupVipNoticeView(@NonNull Context context) {
        super(context);
    }

    public SupVipNoticeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SupVipNoticeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * EventBus subscriber; ignored unless the see action is on.
     */
    @Subscribe
    public void discountClick(DiscountPopViewClickService.DiscountPopViewEvent event) {
        if (hasSeeAction) {
            loadVipCoupons(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_view_super_vip_notice;
    }

    @Override
    protected void initViews() {
        super.initViews();
        EventBus.getDefault().register(this);

        titleText = findViewById(R.id.tv_content);
        seeText = findViewById(R.id.tv_see);
        // The whole bar is the click target, wrapped in ClickProxy; onClick accepts only this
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
     * Each call records the exposure event for the chosen mode, so repeated calls track
     * repeatedly.
     */
    public void setData(String content, boolean hasSeeAction) {
        this.hasSeeAction = hasSeeAction;
        titleText.setText(content);
        if (hasSeeAction) {
            seeText.setVisibility(VISIBLE);
            TrackUtil2.trackAction("F054503");
        } else {
            // 续费超级会员
            seeText.setVisibility(GONE);
            TrackUtil2.trackAction("F054505");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the register call in initViews.
        EventBus.getDefault().unregister(this);
    }
}
