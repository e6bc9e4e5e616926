/*
 * Shows a bottom dialog that describes one coupon package for sale: its title, face amount, pay
 * price, total coupon count, an optional maximum-saving line, HTML detail text and a list of the
 * package's items. onCreate fills every view from the model given to the constructor and sends a
 * show tracking event. onClick then handles three views: expanding the collapsed purchase area,
 * closing, and buying, where the buy callback receives that same model. The view fields that
 * onClick reads are assigned only in onCreate.
 */
package cn.belvivo.common.sale.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.payui.util.NumberFontHelper;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.NewSaleCouponItemModel;
import cn.belvivo.common.travel.model.NewSaleCouponModel;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.utils.CollectionUtils;

import java.util.HashMap;

public class CouponDetailDialog extends UXTempBottomDialog implements View.OnClickListener {


    /**
     * Model supplied at construction. onCreate reads it for display, and onClick reads it for
     * tracking and the buy callback.
     */
    private NewSaleCouponModel coupon;
    private NewSaleCouponAdapter couponAdapter;

    private View useClickContainer;//点击使用领取的容器
    private View useContainer;//展开后使用领取的容器
    private TextView saleCouponView;
    private LinearLayout buyButtonContainer;

    private Activity activity;

    /**
     * May be null; the buy click checks it before calling.
     */
    private OnCouponBuyListener listener;

    public CouponDetailDialog(@NonNull Activity context, NewSaleCouponModel newSaleCouponModel, OnCouponBuyListener buyListener) {
        super(context);
        this.coupon = newSaleCouponModel;
        this.activity = context;
        this.listener = buyListener;
    }

    /**
     * Adds up getNumber of every package item and returns 0 when the list is empty. For example,
     * items with numbers 2 and 3 give 5, which onCreate shows as 共5张.
     */
    private int countCoupons() {
        int count = 0;
        if (!CollectionUtils.isEmpty(coupon.getPackages())) {

            for (NewSaleCouponItemModel item : coupon.getPackages()) {
                count += item.getNumber();
            }

        }

        return count;

    }

    @Override
    protected View createContentView() {
        View rootView = LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_new_sale_coupon_dialog, null, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {

        // Replaces the collapsed area with the expanded purchase area. Nothing in this class makes
        // the collapsed area visible again.
        if (v.getId() == R.id.ll_use_click_container) {
            useClickContainer.setVisibility(View.GONE);
            useContainer.setVisibility(View.VISIBLE);

            HashMap<String, String> param = new HashMap<>();
            param.put("param1", coupon.getSkuNo());
            // Both clicks share one event code, and param2 tells them apart: "1" for this expand
            // click, "2" for the buy click.
            param.put("param2", "1");

            TrackUtil2.trackClick("F055417", null, param);

        } else if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.buy_button_container) {

            // The buy click is tracked even when no listener was given.
            if (listener != null) {
                listener.onBuy(coupon);
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("param1", coupon.getSkuNo());
            param.put("param2", "2");

            TrackUtil2.trackClick("F055417", null, param);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View closeView = findViewById(R.id.iv_close);
        TextView tvTitle = findViewById(R.id.tv_main_title);
        TextView tvCouponMoney = findViewById(R.id.tv_coupon_money);
        TextView tvTotalCount = findViewById(R.id.tv_total_count);
        RecyclerView recycleView = findViewById(R.id.recycle_view);

        useClickContainer = findViewById(R.id.ll_use_click_container);

        useContainer = findViewById(R.id.ll_use_container);
        TextView tvCouponExtInfo = findViewById(R.id.tv_coupon_ext_info);
        TextView tvSaleMoney = findViewById(R.id.tv_sale_money);

        buyButtonContainer = findViewById(R.id.buy_button_container);

        saleCouponView = findViewById(R.id.tv_sale_coupon);

        // The pay price is formatted through MoneyFormatUtils.formatYuan, and then the number font
        // is applied to the view.
        tvSaleMoney.setText(MoneyFormatUtils.formatYuan(coupon.getPayPrice()));
        NumberFontHelper.applyNumberFont(tvSaleMoney);

        tvTitle.setText("购买" + coupon.getTitle() + "套餐");
        tvCouponMoney.setText(MoneyFormatUtils.formatYuan(coupon.getAmount()));
        // The %d placeholder takes the summed item numbers from countCoupons.
        tvTotalCount.setText(String.format("共%d张", countCoupons()));

        useClickContainer.setOnClickListener(new ClickProxy(this));
        // The saving line appears only for a nonzero maximum amount. The amount sits inside a font
        // color tag, so Html.fromHtml renders just that figure in the given color.
        if (coupon.getMaxAmount() != 0) {
            String text = "最高省<font color='#FA6400'>" + MoneyFormatUtils.formatYuan(coupon.getMaxAmount()) + "</font>元";
            saleCouponView.setText(Html.fromHtml(text));
            saleCouponView.setVisibility(View.VISIBLE);
        } else {
            saleCouponView.setVisibility(View.GONE);
        }

        // Item detail is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        tvCouponExtInfo.setText(Html.fromHtml(coupon.getItemDetail()));

        buyButtonContainer.setOnClickListener(new ClickProxy(this));

        // The adapter gets the same package list that countCoupons sums, so the rows and the total
        // describe the same items.
        couponAdapter = new NewSaleCouponAdapter(R.layout.common_travel_item_new_sale_coupon, coupon.getPackages());

        recycleView.setLayoutManager(new LinearLayoutManager(CommonUtil.getContext()));

        recycleView.setAdapter(couponAdapter);


        // Close is wired to this dialog directly, while expand and buy go through ClickProxy.
        closeView.setOnClickListener(this);
        HashMap<String, String> param = new HashMap<>();
        param.put("param1", coupon.getSkuNo());
        // The show event carries only param1 and is sent each time onCreate runs.
        TrackUtil2.trackShow("F055416", null, param);
    }


    /**
     * Callback that receives the dialog's coupon model when the buy area is tapped.
     */
    public interface OnCouponBuyListener {
        void onBuy(NewSaleCouponModel coupon);
    }
}
