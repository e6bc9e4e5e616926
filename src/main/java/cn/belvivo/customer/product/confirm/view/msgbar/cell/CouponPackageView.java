/*
 * A message-bar cell that advertises a paid coupon bundle and opens a purchase dialog when its buy
 * label is tapped. setData first hides the cell and shows it again only when the content carries
 * extend info with a non-empty package list. It fills in the first coupon's amount, unit and
 * count, the summed count over all packages and the price label, then logs an exposure event. The
 * click handler builds a SaleCouponModel from the same extend info and packages and keeps the
 * dialog in buyDialog, so a tap while it is showing is ignored; it then logs a click event.
 */
package cn.belvivo.customer.product.confirm.view.msgbar.cell;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.sale.coupon.SaleCouponBuyDialog;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.product.confirm.view.msgbar.ReminderTextBuilder;
import cn.belvivo.vip.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 券礼包
 * @ClassName CouponPackageView
 */
public class CouponPackageView extends LinearLayout {

    private TextView firstCouponView;
    private TextView firstCouponUnitView;
    private TextView firstCouponCountView;
    private TextView couponCountView;
    private View couponCountContainer;
    private TextView mainTitleView;
    private TextView seeView;

    /**
     * The dialog last opened from the buy label; checked before another one is opened.
     */
    private SaleCouponBuyDialog buyDialog;

    public CouponPackageView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.customer_msgbar_coupon_package, this);
        // Children are not clipped to their own bounds, so layout content may draw outside them.
        setClipChildren(false);
        firstCouponView = findViewById(R.id.tv_first_coupon);
        firstCouponUnitView = findViewById(R.id.tv_first_coupon_unit);
        firstCouponCountView = findViewById(R.id.tv_first_coupon_count);
        couponCountView = findViewById(R.id.tv_coupon_count);
        couponCountContainer = findViewById(R.id.ll_coupon_count_container);
        mainTitleView = findViewById(R.id.tv_main_title);
        seeView = findViewById(R.id.tv_see);

        // Loading the bundled font from the application's assets can throw. On failure the error
        // is only printed, and both number views keep the typeface from the layout.
        try {
            Typeface typeface = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
            firstCouponView.setTypeface(typeface);
            firstCouponCountView.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setData(ConfirmMessageInfo.MsgBarContent content, String cityCode, SaleCouponPayDialog.RefreshListener refreshListener) {
        // Hidden first, so any early return below leaves the cell gone rather than showing data
        // from an earlier bind.
        setVisibility(GONE);
        ConfirmMessageInfo.ExtendInfo extendInfo = content.getExtendInfo();
        if (extendInfo == null) {
            return;
        }
        List<SaleCouponItemModel> packages = extendInfo.getPackages();
        if (CollectionUtils.isEmpty(packages)) {
            return;
        }
        String reminderContentMap = content.getMainReminderContentMap();
        CharSequence mainTitle = ReminderTextBuilder.buildReminderText(content.getMainTitle(), reminderContentMap, ContextCompat.getColor(getContext(), R.color.customer_4B2A2A));
        mainTitleView.setText(mainTitle);

        // Adds up getNumber over every package. For packages holding 2 and 3 coupons, totalCount
        // is 5, while the first-coupon count view shows 2.
        int count = 0;
        for (SaleCouponItemModel couponItem : packages) {
            count += couponItem.getNumber();
        }
        // Copied into a final local so the click listener can capture it.
        final int totalCount = count;

        SaleCouponItemModel item = packages.get(0);
        // The total-count container is hidden when there is a single package and shown for two or
        // more.
        if (packages.size() == 1) {
            couponCountContainer.setVisibility(GONE);
        } else {
            couponCountContainer.setVisibility(VISIBLE);
        }
        firstCouponView.setText(item.getCouponAmount());
        firstCouponUnitView.setText(item.getUnit());
        firstCouponCountView.setText(item.getNumber() + "");
        couponCountView.setText(totalCount + "");
        // The price label is the formatted pay price followed by a fixed purchase suffix.
        seeView.setText(MoneyFormatUtils.formatYuan(extendInfo.getPayPrice()) + "元购买");
        setVisibility(VISIBLE);

        // An exposure is logged each time setData binds a non-empty package list, keyed by the SKU
        // number.
        Map<String, String> params = new HashMap<>();
        params.put("param1", extendInfo.getSkuNo());
        TrackUtil2.trackExposure("F055414", null, params);
        seeView.setOnClickListener(new ClickProxy(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is attached to the activity reported by ActivityStateMonitor, not
                // necessarily this view's context; a missing or finishing activity makes the tap
                // do nothing.
                Activity activity = ActivityStateMonitor.getCurrentActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (buyDialog != null && buyDialog.isShowing()) {
                    return;
                }
                if (extendInfo == null || CollectionUtils.isEmpty(packages)) {
                    return;
                }
                // The model carries the cityCode and refreshListener from the setData call that
                // installed this listener. Binding again replaces the listener, and these values
                // with it.
                SaleCouponModel model = new SaleCouponModel();
                model.setMainTitle(extendInfo.getCouponTitle());
                model.setCouponMany(extendInfo.getAmount());
                model.setSaleMoney(extendInfo.getPayPrice());
                model.setTotalCount(totalCount);
                model.setUseInfo(extendInfo.getDepiction());
                model.setSpuNo(extendInfo.getSpuNo());
                model.setSkuNo(extendInfo.getSkuNo());
                model.setCityCode(cityCode);
                model.setCoupons(packages);
                buyDialog = new SaleCouponBuyDialog(activity, model, refreshListener);
                buyDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("param1", extendInfo.getSkuNo());
                // param2 records which view was tapped: 2 for the tv_see label, 1 otherwise.
                params.put("param2", v.getId() == R.id.tv_see ? "2" : "1");
                params.put("param3", "1");
                TrackUtil2.trackEvent("F055415", null, params);
            }

        }));
    }

}
