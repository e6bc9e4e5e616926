/*
 * Builds a coupon-sale notice bar from a confirm-message payload and opens a buy dialog when it is
 * tapped. setData validates the payload, keeps its first message's extend info and package list,
 * then fills the title, price, up to two coupon rows and a total count before making the view
 * visible. setActivityAndCity and setRefreshMessageBar supply the activity, city code and listener
 * that onClick later passes into SaleCouponBuyDialog. onClick does nothing until setData has
 * stored data and a live activity has been given. Both show and click events are reported through
 * TrackUtil2 with the SKU number.
 */
package cn.belvivo.customer.product.confirm.view.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.sale.coupon.SaleCouponBuyDialog;
import cn.belvivo.common.sale.coupon.SaleCouponPayDialog;
import cn.belvivo.common.travel.model.SaleCouponItemModel;
import cn.belvivo.common.travel.model.SaleCouponModel;
import cn.belvivo.common.travel.model.order.ReminderTextStyle;
import cn.belvivo.common.travel.model.ui.ReminderContent;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.util.SpanTextUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.vip.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleCouponNotice extends FrameLayout implements View.OnClickListener {

    private TextView tvMainTitle;
    private TextView tvSee;
    private TextView tvFirstCoupon;
    private TextView tvFirstCouponUnit;
    private TextView tvFirstCouponCount;
    private View llSecondContainer;
    private TextView tvSecondCoupon;
    private TextView tvSecondCouponUnit;
    private TextView tvSecondCouponCount;
    private View llCouponCountContainer;
    private TextView tvCouponCount;
    private TextView tvSaleMoney;
    /**
     * Kept after the dialog is shown so a repeated tap is ignored while this dialog is still
     * showing.
     */
    private SaleCouponBuyDialog saleCouponDialog;

    /**
     * Written only by a setData call that passes all checks; onClick reads it to build the dialog
     * model.
     */
    private ConfirmMessageInfo.ExtendInfo extendInfo;

    /**
     * Set by setActivityAndCity; onClick returns early while this is null or finishing.
     */
    private Activity activity;
    private String cityCode;
    private List<SaleCouponItemModel> coupons;
    /**
     * Sum of every package's number, recomputed on each successful setData and passed to the
     * dialog.
     */
    private int totalCount;

    private SaleCouponPayDialog.RefreshListener refreshListener;

    public SaleCouponNotice(@NonNull Context context) {
        super(context);
        init();
    }

    public SaleCouponNotice(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 解析提醒样式Map
     */
    private Map<String, ReminderTextStyle> parseReminderStyles(String reminderContentJson) {
        // Both an empty string and a parse error give null, which buildReminderContent treats as
        // no highlight styles.
        if (TextUtils.isEmpty(reminderContentJson)) {
            return null;
        }
        try {
            // The anonymous TypeReference subclass keeps the generic Map<String,
            // ReminderTextStyle> type, so fastjson builds ReminderTextStyle values instead of
            // plain maps.
            return JSON.parseObject(reminderContentJson, new TypeReference<Map<String, ReminderTextStyle>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构建统一提醒文案模型
     */
    private ReminderContent buildReminderContent(String templateText, String reminderContentJson) {
        Map<String, ReminderTextStyle> styleMap = parseReminderStyles(reminderContentJson);
        ReminderContent reminderContent = new ReminderContent();
        reminderContent.setTemplateText(templateText);
        List<ReminderContent.ContentStyle> contentStyles = new ArrayList<>();
        if (styleMap != null) {
            // Each map key becomes the placeholder symbol, and its style's color and text become
            // the colored value substituted for it.
            for (Map.Entry<String, ReminderTextStyle> entry : styleMap.entrySet()) {
                ReminderContent.ContentStyle contentStyle = new ReminderContent.ContentStyle();
                contentStyle.setSymbol(entry.getKey());
                contentStyle.setColor(entry.getValue().getColor());
                contentStyle.setValue(entry.getValue().getText());
                contentStyles.add(contentStyle);
            }
        }
        reminderContent.setContentStyles(contentStyles);
        return reminderContent;
    }

    /**
     * 生成提醒富文本
     */
    private CharSequence buildReminderText(String templateText, String reminderContentJson, int defaultColor) {
        ReminderContent reminderContent = buildReminderContent(templateText, reminderContentJson);
        // An empty template yields null, so setData then sets null text on the title view.
        if (TextUtils.isEmpty(reminderContent.getTemplateText())) {
            return null;
        }
        List<SpanTextUtil.HighlightRule> highlightRules = new ArrayList<>();
        if (reminderContent.getContentStyles() != null) {
            for (ReminderContent.ContentStyle contentStyle : reminderContent.getContentStyles()) {
                // Starts from the caller's default and only changes if the style has a color that
                // Color.parseColor accepts; an unparseable string such as "red!" throws, is
                // caught, and leaves the default, white when called from setData.
                int targetColor = defaultColor;
                try {
                    if (!TextUtils.isEmpty(contentStyle.getColor())) {
                        targetColor = Color.parseColor(contentStyle.getColor());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                highlightRules.add(new SpanTextUtil.HighlightRule(contentStyle.getSymbol(), contentStyle.getValue(), targetColor));
            }
        }
        return SpanTextUtil.applyColorSpans(reminderContent.getTemplateText(), highlightRules);
    }


    private void init() {
        // Inflates with the context from CommonUtil rather than this view's own; attachToRoot true
        // adds the layout as children of this FrameLayout, so the findViewById calls below work.
        LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.customer_notice_sale_coupon, this, true);
        bindViews();
    }

    private void bindViews() {
        tvMainTitle = findViewById(R.id.tv_main_title);
        tvSee = findViewById(R.id.tv_see);
        tvFirstCoupon = findViewById(R.id.tv_first_coupon);
        tvFirstCouponUnit = findViewById(R.id.tv_first_coupon_unit);
        tvFirstCouponCount = findViewById(R.id.tv_first_coupon_count);

        llSecondContainer = findViewById(R.id.ll_second_container);
        tvSecondCoupon = findViewById(R.id.tv_second_coupon);
        tvSecondCouponUnit = findViewById(R.id.tv_second_coupon_unit);
        tvSecondCouponCount = findViewById(R.id.tv_second_coupon_count);

        llCouponCountContainer = findViewById(R.id.ll_coupon_count_container);
        tvCouponCount = findViewById(R.id.tv_coupon_count);

        tvSaleMoney = findViewById(R.id.tv_sale_money);
        View llSaleContainer = findViewById(R.id.ll_sale_container);

        UXFontUtils.setCaocaoNumTypeface(tvSaleMoney);
        UXFontUtils.setCaocaoNumTypeface(tvFirstCoupon);
        UXFontUtils.setCaocaoNumTypeface(tvFirstCouponCount);
        UXFontUtils.setCaocaoNumTypeface(tvSecondCoupon);
        UXFontUtils.setCaocaoNumTypeface(tvSecondCouponCount);
        UXFontUtils.setCaocaoNumTypeface(tvCouponCount);

        // Both targets share this listener through ClickProxy; onClick tells them apart by view
        // id.
        tvSee.setOnClickListener(new ClickProxy(this));
        llSaleContainer.setOnClickListener(new ClickProxy(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_see || v.getId() == R.id.ll_sale_container) {
            // Guards in order: a live activity, no dialog already showing, and data stored by a
            // successful setData.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (saleCouponDialog != null && saleCouponDialog.isShowing()) {
                return;
            }
            if (extendInfo == null || CollectionUtils.isEmpty(coupons)) {
                return;
            }
            // Combines extendInfo fields with totalCount from setData and cityCode from
            // setActivityAndCity.
            SaleCouponModel saleCouponModel = new SaleCouponModel();
            saleCouponModel.setMainTitle(extendInfo.getCouponTitle());
            saleCouponModel.setCouponMany(extendInfo.getAmount());
            saleCouponModel.setSaleMoney(extendInfo.getPayPrice());
            saleCouponModel.setTotalCount(totalCount);
            saleCouponModel.setUseInfo(extendInfo.getDepiction());
            saleCouponModel.setSpuNo(extendInfo.getSpuNo());
            saleCouponModel.setSkuNo(extendInfo.getSkuNo());
            saleCouponModel.setCityCode(cityCode);
            saleCouponModel.setCoupons(coupons);


            // A new dialog is built on each accepted tap; refreshListener is null unless
            // setRefreshMessageBar was called first.
            saleCouponDialog = new SaleCouponBuyDialog(activity, saleCouponModel, refreshListener);
            saleCouponDialog.show();

            HashMap<String, String> map = new HashMap<>();
            map.put("param1", extendInfo.getSkuNo());
            // Records which target was tapped: "2" for the see link, "1" for the sale container.
            map.put("param2", (v.getId() == R.id.tv_see) ? "2" : "1");
            map.put("param3", "1");
            TrackUtil2.click("F055415", null, map);
        }
    }

    /**
     * 设置页面和城市代码
     *
     * @param activity 上下文
     * @param cityCode 城市代码
     */
    public void setActivityAndCity(Activity activity, String cityCode) {
        this.activity = activity;
        this.cityCode = cityCode;
    }

    /**
     * 重新赋值
     *
     * @param confirmMessageInfo
     */
    public void setData(ConfirmMessageInfo confirmMessageInfo) {
        // Hidden first so every early return leaves the bar gone; coupons and extendInfo from an
        // earlier successful call stay stored on those returns.
        setVisibility(GONE);
        if (confirmMessageInfo == null) {
            return;
        }

        List<ConfirmMessageInfo.MsgBarContent> contentList = confirmMessageInfo.getMsgBarContentList();
        if (CollectionUtils.isEmpty(contentList)) {
            return;
        }

        // Only the first message content is used; any others in the list are ignored.
        ConfirmMessageInfo.MsgBarContent content = contentList.get(0);
        if (content == null) {
            return;
        }

        ConfirmMessageInfo.ExtendInfo extendInfo = content.getExtendInfo();
        if (extendInfo == null) {
            return;
        }
        List<SaleCouponItemModel> packageList = extendInfo.getPackages();
        if (CollectionUtils.isEmpty(packageList)) {
            return;
        }

        // Stored only after every null and empty check has passed.
        this.coupons = packageList;
        this.extendInfo = extendInfo;

        // White is the highlight color for any placeholder whose style has no valid color.
        CharSequence charSequence = buildReminderText(content.getMainTitle(), content.getMainReminderContentMap(), ContextCompat.getColor(getContext(), R.color.customer_white));
        tvMainTitle.setText(charSequence);
        tvSaleMoney.setText(MoneyFormatUtils.formatYuan(extendInfo.getPayPrice()));

        // Reset before summing so repeated setData calls don't accumulate; packages with numbers 3
        // and 2 give 5.
        totalCount = 0;
        for (SaleCouponItemModel couponItem : packageList) {
            totalCount += couponItem.getNumber();
        }
        tvCouponCount.setText(totalCount + "");

        SaleCouponItemModel firstCoupon = packageList.get(0);
        SaleCouponItemModel secondCoupon = null;

        // One package shows a single row; two show both rows; three or more show the first two
        // rows plus the total-count container, so for four packages the third and fourth appear
        // only in totalCount.
        if (packageList.size() == 1) {
            llSecondContainer.setVisibility(GONE);
            llCouponCountContainer.setVisibility(GONE);
        } else if (packageList.size() == 2) {
            llSecondContainer.setVisibility(VISIBLE);
            llCouponCountContainer.setVisibility(GONE);
            secondCoupon = packageList.get(1);
        } else {
            llSecondContainer.setVisibility(VISIBLE);
            llCouponCountContainer.setVisibility(VISIBLE);
            secondCoupon = packageList.get(1);
        }

        tvFirstCoupon.setText(firstCoupon.getCouponAmount());
        tvFirstCouponUnit.setText(firstCoupon.getUnit());
        tvFirstCouponCount.setText(firstCoupon.getNumber() + "");
        if (secondCoupon != null) {
            tvSecondCoupon.setText(secondCoupon.getCouponAmount());
            tvSecondCouponUnit.setText(secondCoupon.getUnit());
            tvSecondCouponCount.setText(secondCoupon.getNumber() + "");
        }

        // Made visible only once every view has been filled.
        setVisibility(VISIBLE);

        // Exposure event, sent once per successful setData.
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", extendInfo.getSkuNo());
        TrackUtil2.show("F055414", null, map);
    }

    /**
     * 设置刷新消息条的回调，打开购券弹窗时传入
     */
    public void setRefreshMessageBar(SaleCouponPayDialog.RefreshListener listener) {
        // Read only when onClick creates a dialog, so it must be set before the tap for that
        // dialog to receive it.
        refreshListener = listener;
    }
}
