/*
 * Shows the wallet-balance option of a payment screen and reports the user's toggle to a
 * BalanceSelectListener. The option comes either from a server-provided dynamic template or from a
 * local layout. bindBill hides the view when payInfo does not ask for balance payment. Otherwise
 * it looks up a template under pay_box_container in the bill's raw JSON and loads it into the
 * DynamicView, falling back to updateBalanceView when there is no template or loading fails;
 * bindPayInfo always takes the local path. Both binds store payInfo and the force flag that
 * onClick later reads, and the check icon's selected state comes only from the isSelect passed to
 * a bind.
 */
package cn.belvivo.common.travel.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.utils.UXFontUtils;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.R;
import cn.belvivo.common.travel.model.PullBill;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.MoneyFormatUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

public class BalanceBoxView extends FrameLayout implements View.OnClickListener {

    private TextView balanceInfoView, payMoneyView, payMoneyUnitView, balanceNameView;
    private ImageView selectedView, balanceIconView;
    private BalanceSelectListener selectListener;
    private PullBill.Bill.PayInfo payInfo;
    /**
     * Set by both bind methods; it lets onClick allow toggling even when the balance is not
     * enough.
     */
    private boolean forceBalancePay;
    private UXImageView balanceBgView;
    private DynamicView dynamicView;
    private View localBalanceContainer;

    public BalanceBoxView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Reports to balanceDynamicCallback: onHide when hidden, onResult(false, false) with no
     * template, onResult(true, true) after a template loads, and onResult(false, true) when
     * loading fails. bill is dereferenced once payInfo passes, so it must then be non-null.
     */
    public void bindBill(PullBill bill, PullBill.Bill.PayInfo payInfo, PullBill.CashbackDetail cashbackDetail, String skin, boolean isSelect, boolean forcePay, int selectedWay, int expand, BalanceDynamicCallback balanceDynamicCallback) {
        this.payInfo = payInfo;
        this.forceBalancePay = forcePay;

        if (payInfo == null || !payInfo.isShowBalancePay()) {//不需要展示个人钱包
            setVisibility(GONE);

            if(balanceDynamicCallback != null){
                balanceDynamicCallback.onHide();
            }
            return;
        }

        //查询是否有下发新的模版
        String keyContent = getDynamicContent(bill.getOriginData(), "pay_box_container");
        if(TextUtils.isEmpty(keyContent)){//无动态模版，使用本地样式
            if(balanceDynamicCallback != null){
                balanceDynamicCallback.onResult(false, false);
            }
            dynamicView.setVisibility(GONE);
            localBalanceContainer.setVisibility(VISIBLE);

            updateBalanceView(payInfo, cashbackDetail, skin, isSelect, forcePay);
            return;
        }

        //动态化模版
        JSONObject paramsObj = new JSONObject();
        // selectedWay and expand reach the template as extend data, while the whole parsed bill
        // JSON is wrapped under a data key as its binding data.
        paramsObj.put("selectedWay", selectedWay);
        paramsObj.put("expand", expand);

        dynamicView.setExtendData(paramsObj);
        dynamicView.setContainerId("pay_box_container");
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("data", JSON.parseObject(bill.getOriginData()));
        dynamicView.loadTemplate(CommonUtil.getContext(), keyContent, jsonObj, new DynamicView.LoadListener() {
            @Override
            public void onLoadSuccess() {
                if(balanceDynamicCallback != null){
                    balanceDynamicCallback.onResult(true, true);
                }
                // Visibility is set again here because the view may still be GONE from an earlier
                // bind that hid it.
                setVisibility(VISIBLE);
                dynamicView.setVisibility(VISIBLE);
                localBalanceContainer.setVisibility(GONE);
            }

            @Override
            public void onLoadStart() {

            }

            //有新模版但是加载模版加载失败时候，沿用之前本地的样式代码，不能空白
            @Override
            public void onLoadFailed() {
                if(balanceDynamicCallback != null){
                    balanceDynamicCallback.onResult(false, true);
                }

                dynamicView.setVisibility(GONE);
                localBalanceContainer.setVisibility(VISIBLE);

                updateBalanceView(payInfo, cashbackDetail, skin, isSelect, forcePay);
            }
        });
    }

    /**
     * Reads the dynamicProtocol string from the raw bill JSON and asks DynamicConditionUtils for
     * the content enabled under dynamicKey; returns an empty string when the JSON does not parse
     * to an object.
     */
    private String getDynamicContent(String originData, String dynamicKey) {
        JSONObject object = JSON.parseObject(originData);
        if (object != null) {
            String dynamicContent = object.getString("dynamicProtocol");

            String datas = DynamicConditionUtils.findOpenConditionKey(dynamicContent, dynamicKey);

            return datas;
        }
        return "";
    }

    private void updateBalanceView(PullBill.Bill.PayInfo payInfo, PullBill.CashbackDetail cashbackDetail
            , String skin, boolean isSelect, boolean forcePay) {
        //渠道曝光
        HashMap<String, String> paramsBuilder = new HashMap<>();
        String balanceId;
        String giftMoneyName;
        // A non-empty balance background from cashbackDetail selects the skinned style and
        // exposure id 1; otherwise the plain wallet style and id 2 are used.
        if (cashbackDetail != null && !TextUtils.isEmpty(cashbackDetail.getBalanceBg())) {//有皮肤渠道
            balanceId = "1";
            ImageLoader.from(balanceBgView)
                    .setUriString(cashbackDetail.getBalanceBg())
                    .setScaleType(ImageView.ScaleType.FIT_XY)
                    .setPadding(SizeUtil.dpToPx(8.0F))
                    .setPlaceholderResIdWithScale(R.drawable.common_travel_bg_list_pay, ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScale(R.drawable.common_travel_bg_list_pay, ImageView.ScaleType.FIT_XY)
                    .show();

            balanceNameView.setText("打车金钱包");
            balanceNameView.setTextColor(Color.parseColor("#4D3F32"));
            balanceInfoView.setTextColor(Color.parseColor("#8C745B"));
            balanceIconView.setImageResource(R.drawable.common_travel_purse_new);

            giftMoneyName = !TextUtils.isEmpty(cashbackDetail.getBackMoneyName())
                    ? cashbackDetail.getBackMoneyName() : "打车金";

        } else {
            balanceId = "2";
            balanceNameView.setText("个人钱包");
            balanceNameView.setTextColor(Color.parseColor("#43434A"));
            balanceInfoView.setTextColor(Color.parseColor("#9B9BA5"));
            balanceIconView.setImageResource(R.drawable.common_travel_purse);
            // Clears any background image that a previous skinned bind loaded into balanceBgView.
            balanceBgView.setImageResource(0);
            giftMoneyName = "赠额";
        }
        paramsBuilder.put("param1", balanceId);
        TrackUtil2.showEventWithParams("F1007059", null, paramsBuilder);

        // Every bind path that renders locally, including the template-failure fallback, reaches
        // this line, so it makes the view visible for all of them.
        setVisibility(VISIBLE);

        TrackUtil2.showEvent("E054708", null);

        TrackUtil2.showEvent("F549705", null);

        //个人钱包
        if (isSelect) {//选中可用余额
            payMoneyView.setVisibility(VISIBLE);
            payMoneyUnitView.setVisibility(VISIBLE);
            // Shows the balance part as a negative amount, with the unit view made visible beside
            // it.
            payMoneyView.setText("-" + MoneyFormatUtils.formatYuan(payInfo.getBalancePayAmount()));

            String balanceDes = "";
            // Each part appears only when above zero. With both positive, the text is 本金支付, the
            // principal, 元 and two spaces, then the gift name, 支付, the donated amount and 元; with
            // neither, it stays empty.
            if (payInfo.getPrincipalPayAmount() > 0) {
                balanceDes = balanceDes + "本金支付" + MoneyFormatUtils.formatYuan(payInfo.getPrincipalPayAmount()) + "元  ";
            }

            if (payInfo.getDonatePayAmount() > 0) {
                balanceDes = balanceDes + giftMoneyName
                        + "支付" + MoneyFormatUtils.formatYuan(payInfo.getDonatePayAmount()) + "元";
            }

            balanceInfoView.setText(balanceDes);

            selectedView.setSelected(true);
        } else {//未选中样式
            payMoneyView.setVisibility(GONE);
            payMoneyUnitView.setVisibility(GONE);

            // When unselected, the line shows the available balance instead, and the pay amount
            // and unit are hidden.
            String balanceDes = "剩余金额 " + MoneyFormatUtils.formatYuan(payInfo.getAvailableBalance()) + "元";
            balanceInfoView.setText(balanceDes);

            selectedView.setSelected(false);
        }
        UXFontUtils.setCaocaoNumTypeface(payMoneyView);

        // The check icon is rebuilt on every render, so a skin change takes effect at the next
        // bind.
        setNormalButton(skin);
    }

    void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_travel_balance_box_item, this, true);
        balanceInfoView = rootView.findViewById(R.id.tv_balance_info);
        payMoneyView = rootView.findViewById(R.id.tv_pay_money);
        payMoneyUnitView = rootView.findViewById(R.id.tv_pay_money_unit);
        selectedView = rootView.findViewById(R.id.iv_balance_selected);
        balanceBgView = rootView.findViewById(R.id.ux_balance_bg_view);
        balanceNameView = rootView.findViewById(R.id.tv_balance_name);
        balanceIconView = rootView.findViewById(R.id.iv_balance_icon);
        // Only the check icon is wired to onClick, through ClickProxy; the rest of the box has no
        // listener here.
        selectedView.setOnClickListener(new ClickProxy(this));

        localBalanceContainer = rootView.findViewById(R.id.rl_local_balance_container);
        dynamicView = rootView.findViewById(R.id.dy_balance_view);
    }

    //重置选择框样式
    private void setNormalButton(String skin) {
        if (selectedView != null) {
            // A skin icon replaces only the selected state and the unselected state keeps the
            // local normal radio drawable; without a skin icon, the local selector covers both
            // states.
            Drawable drawable = UXSkin.getDrawable(skin, "pay_selected_icon");
            if (drawable != null) {
                //选中状态使用皮肤图标
                StateListDrawable stateListDrawable = new StateListDrawable();

                Drawable nomalIcon = CommonUtil.getContext().getDrawable(R.drawable.common_travel_radiobtn_pay_normal);
                stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, nomalIcon);
                stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawable);

                selectedView.setImageDrawable(stateListDrawable);
            } else {
                selectedView.setImageResource(R.drawable.common_travel_pay_radio_selector);
            }
        }
    }

    /**
     * Local-only bind: it skips the template lookup and the dynamic callback and forces the local
     * container visible.
     */
    public void bindPayInfo(PullBill.Bill.PayInfo payInfo, PullBill.CashbackDetail cashbackDetail, String skin, boolean isSelect, boolean forcePay) {
        this.payInfo = payInfo;
        this.forceBalancePay = forcePay;

        if (payInfo == null || !payInfo.isShowBalancePay()) {//不需要展示个人钱包
            setVisibility(GONE);
            return;
        }

        dynamicView.setVisibility(GONE);
        localBalanceContainer.setVisibility(VISIBLE);
        updateBalanceView(payInfo, cashbackDetail, skin, isSelect, forcePay);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener. With one, a missing payInfo, or a balance that is
        // not enough while payment is not forced, only shows the toast.
        if (selectListener != null) {
            if (payInfo == null || (!payInfo.isBalanceEnough() && !forceBalancePay)) {
                ToastUtil.showMessage("当前订单须使用余额支付");
                return;
            }

            // The target is the opposite of the icon's current state. This method does not change
            // the icon, so the icon shows the new state only after a bind is called again with the
            // new isSelect.
            boolean targetSelected = !selectedView.isSelected();
            selectListener.onSelectChanged(targetSelected);
            HashMap<String, String> paramsBuilder = new HashMap<>();
            paramsBuilder.put("param1", targetSelected ? "1" : "0");
            TrackUtil2.clickEvent("E054709", null, paramsBuilder);
        }
    }

    public interface BalanceSelectListener {
        void onSelectChanged(boolean selected);
    }

    public interface BalanceDynamicCallback {
        void onResult(boolean success, boolean hasDynamic);

        void onHide();
    }

    public void setItemClickListener(BalanceSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public BalanceBoxView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
