/*
 * Bottom-sheet dialog that shows an amount and a list of payment channels, and hands the chosen
 * channel to PayConfirmListener when confirm is tapped. onCreate builds the rows from the
 * ChargeInfo channels through bindChannels, or falls back to three built-in rows;
 * createChannelView inflates each row, fills its discount texts and icon, and wires its click
 * handler. The current choice lives in the shared fields channelType, subChannelList and
 * hasDiscount, which selectChannel and row clicks write and the confirm handler reads. Rows are
 * matched to channels by their child index in channelContainer, so the container order must follow
 * the channel array order.
 */
package cn.belvivo.menu.module.charge2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.MoenyUtils;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.menu.Dto.ChargeInfo;
import cn.belvivo.menu.R;
import cn.belvivo.pay.ecny.EcnySubChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayChannelDialog extends UXBottomDialog {

    private ChargeInfo chargeInfo;
    private int amount;
    private PayConfirmListener listener;
    /**
     * True when the chosen channel's discount flag is 1; it is passed to the listener as isCoupon.
     */
    private boolean hasDiscount;
    /**
     * Fixed at construction and forwarded unchanged on confirm; it also decides whether the type
     * 42 row is shown and with which icon and title.
     */
    public String payType;
    /**
     * Set to 1 in onCreate before the rows exist, and stays 1 when no row gets selected, for
     * example when every bound row is hidden.
     */
    private int channelType;
    /**
     * Null until a selection copies a channel's sub-channels into it.
     */
    private ArrayList<EcnySubChannel> subChannelList;
    /**
     * Assigned in onCreate, so every method that builds or selects rows must run after that.
     */
    private LinearLayout channelContainer;

    public PayChannelDialog(@NonNull Activity activity, int amount, ChargeInfo chargeInfo, String payType, PayConfirmListener listener) {
        super(activity);
        this.amount = amount;
        this.chargeInfo = chargeInfo;
        this.payType = payType;
        this.listener = listener;
    }

    /**
     * Checks the row at index and copies that channel's discount flag, type and sub-channels into
     * the selection fields. It does not clear other rows, so it is only called right after a
     * rebuild, when all rows start unchecked.
     */
    private void selectChannel(int index, cn.belvivo.menu.Dto.ChargeInfo.PayChannelDTO[] payChannel) {

        // An out-of-range index does nothing, which includes the -1 that bindChannels passes when
        // no row is visible.
        if (payChannel == null || payChannel.length == 0 || index < 0 || index > payChannel.length - 1) {
            return;
        }

        View childAt = channelContainer.getChildAt(index);
        if (childAt == null) {
            return;
        }
        ImageView iv_select = childAt.findViewById(R.id.menu_charge_type_iv_select);
        if (iv_select == null) {
            return;
        }
        iv_select.setSelected(true);
        hasDiscount = payChannel[index].getHasDiscount() == 1;
        channelType = payChannel[index].getChannelType();
        subChannelList = payChannel[index].getSubChannelList();
    }

    /**
     * Builds one row, shows up to four discount descriptions and up to three tags, sets the icon,
     * and sets the check mark from select. The row may come back GONE (type 42 without a matching
     * payType), and bindChannels relies on that to skip it.
     */
    private View createChannelView(ChargeInfo.PayChannelDTO channel, boolean select) {
        ViewGroup channelView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.menu_item_charge_paytype2, null, false);

        if (null != channel.getDiscountDesc() && channel.getDiscountDesc().length > 0) {
            channelView.findViewById(R.id.menu_charge_type_ll_discount_desc).setVisibility(View.VISIBLE);
            TextView tv_desc_one = channelView.findViewById(R.id.menu_charge_type_tv_discount_desc_one);
            TextView tv_desc_two = channelView.findViewById(R.id.menu_charge_type_tv_discount_desc_two);
            TextView tv_desc_three = channelView.findViewById(R.id.menu_charge_type_tv_discount_desc_three);
            TextView tv_desc_four = channelView.findViewById(R.id.menu_charge_type_tv_discount_desc_four);

            String[] discountDesc = channel.getDiscountDesc();

            if (discountDesc != null) {
                // All four labels are hidden first, and those that have text become INVISIBLE
                // rather than VISIBLE, so they still get laid out while updateEllipsis decides
                // afterwards whether to show them. For example, two descriptions leave labels one
                // and two INVISIBLE and labels three and four GONE.
                setViewsGone(tv_desc_one, tv_desc_two, tv_desc_three, tv_desc_four);
                if (discountDesc.length > 0) {
                    setViewsInvisible(tv_desc_one);
                    tv_desc_one.setText(discountDesc[0]);
                }
                if (discountDesc.length > 1) {
                    setViewsInvisible(tv_desc_two);
                    tv_desc_two.setText(discountDesc[1]);
                }
                if (discountDesc.length > 2) {
                    setViewsInvisible(tv_desc_three);
                    tv_desc_three.setText(discountDesc[2]);
                }
                if (discountDesc.length > 3) {
                    setViewsInvisible(tv_desc_four);
                    tv_desc_four.setText(discountDesc[3]);
                }
                // All four labels are passed, but the posted check changes a label only if it has
                // a layout.
                updateEllipsis(tv_desc_one, tv_desc_two, tv_desc_three, tv_desc_four);
            } else {
                setViewsGone(tv_desc_one, tv_desc_two, tv_desc_three, tv_desc_four);
            }
        } else {
            channelView.findViewById(R.id.menu_charge_type_ll_discount_desc).setVisibility(View.GONE);
        }

        ImageView iv_pay_channel_icon = channelView.findViewById(R.id.menu_charge_type_iv_icon);
        ImageView iv_union_pay_back = channelView.findViewById(R.id.menu_charge_type_iv_union_pay_back);
        TextView channel_title = channelView.findViewById(R.id.menu_charge_type_tv_title);
        TextView tv_discount_tag_one = channelView.findViewById(R.id.menu_charge_type_tv_discount_tag_one);
        TextView tv_discount_tag_two = channelView.findViewById(R.id.menu_charge_type_tv_discount_tag_two);
        TextView tv_discount_tag_three = channelView.findViewById(R.id.menu_charge_type_tv_discount_tag_three);
        ImageView iv_select = channelView.findViewById(R.id.menu_charge_type_iv_select);
        channel_title.setText(channel.getName());
        // For type 42 this may hide the whole row and replace the title set just above.
        setChannelIcon(channelView, iv_pay_channel_icon, iv_union_pay_back, channel_title, channel);

        String[] discountTag = channel.getDiscountTag();
        if (discountTag != null) {
            // Same hide, then reserve, then check-after-layout sequence as the descriptions, for
            // up to three tags.
            setViewsGone(tv_discount_tag_one, tv_discount_tag_two, tv_discount_tag_three);
            if (discountTag.length > 0) {
                setViewsInvisible(tv_discount_tag_one);
                tv_discount_tag_one.setText(discountTag[0]);
            }
            if (discountTag.length > 1) {
                setViewsInvisible(tv_discount_tag_two);
                tv_discount_tag_two.setText(discountTag[1]);
            }
            if (discountTag.length > 2) {
                setViewsInvisible(tv_discount_tag_three);
                tv_discount_tag_three.setText(discountTag[2]);
            }
            updateEllipsis(tv_discount_tag_one, tv_discount_tag_two, tv_discount_tag_three);
        } else {
            setViewsGone(tv_discount_tag_one, tv_discount_tag_two, tv_discount_tag_three);
        }

        // A click unchecks every row, sends a click event with the channel type as param1, then
        // checks this row and copies this channel into the selection fields. The loop assumes
        // every child has the select image, which holds because every row is built by this method.
        channelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasDiscount = channel.getHasDiscount() == 1;
                int childCount = channelContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    channelContainer
                            .getChildAt(i)
                            .findViewById(R.id.menu_charge_type_iv_select)
                            .setSelected(false);
                }

                Map<String, String> map = new HashMap<>();
                map.put("param1", "" + channel.getChannelType());

                TrackUtil2.trackClick("E047906", null, map);

                iv_select.setSelected(true);
                channelType = channel.getChannelType();
                subChannelList = channel.getSubChannelList();
            }
        });
        // bindChannels always passes false here and checks a row afterwards through selectChannel,
        // which also fills the selection fields.
        iv_select.setSelected(select);
        return channelView;
    }

    /**
     * Fallback rows for types 1, 2 and 4, named from string resources, with the first one checked.
     * Only the check mark is set: channelType matches it through its onCreate default of 1, while
     * hasDiscount and subChannelList stay unset until a row is clicked.
     */
    private void addDefaultChannels() {
        channelContainer.removeAllViews();
        View ali_channel = createChannelView(new ChargeInfo.PayChannelDTO(1, mContext.getString(R.string.menu_charge_pay_way_alipay)), true);
        channelContainer.addView(ali_channel);
        View wechat_channel = createChannelView(new ChargeInfo.PayChannelDTO(2, mContext.getString(R.string.menu_charge_pay_way_wechat)), false);
        channelContainer.addView(wechat_channel);
        View union_channel = createChannelView(new ChargeInfo.PayChannelDTO(4, mContext.getString(R.string.menu_charge_pay_way_union)), false);
        channelContainer.addView(union_channel);
    }

    /**
     * Runs after layout via post, since getLayout is null before the view is measured; a label is
     * hidden if its first line is ellipsized, else shown.
     */
    private void updateEllipsis(TextView... viewList) {
        for (TextView view : viewList) {

            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view.getLayout() != null) {
                        // Only the first line is tested, so ellipsis on a later line leaves the
                        // label shown.
                        if (view.getLayout().getEllipsisCount(0) > 0) {
                            setViewsGone(view);
                        } else {
                            setViewsVisible(view);
                        }
                    }
                }
            });
        }
    }

    /**
     * Maps the channel type to an icon; unknown types keep the layout's default icon. Types 4 and
     * 41 share one icon, and 41 also shows the back image.
     */
    private void setChannelIcon(ViewGroup channelView, ImageView iv_pay_channel_icon, ImageView iv_union_pay_back, TextView channel_title, ChargeInfo.PayChannelDTO payChannelDTO) {
        switch (payChannelDTO.getChannelType()) {
            case 1:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_alipay);
                break;
            case 2:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_wechat);
                break;
            case 4:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_unionpay);
                break;
            case 41:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_unionpay);
                iv_union_pay_back.setVisibility(View.VISIBLE);
                break;
            case 96:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_e_cny);
                break;
            case 21:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_jdpay);
                break;
            case 27:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_bcm);
                break;
            case 6:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_zhaoshang);
                break;
            case 24:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_gong_shang);
                break;
            case 20:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_jianhang);
                break;
            case 31:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_ecny_subchannel_nongye);
                break;
            case 8:
                iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_melrevan);
                break;
            case 42:
                // The row is hidden first, so it ends up GONE on every path where setupMobilePay
                // finds no known payType.
                channelView.setVisibility(View.GONE);
                setupMobilePay(channelView, iv_pay_channel_icon, iv_union_pay_back, channel_title);
                break;
            default:
                break;

        }
    }

    /**
     * Shows the row with a brand icon and title for payType "26", "25" or "24"; any other value
     * hides it again. The title set here overrides the channel name.
     */
    private void setMobilePayView(ViewGroup channelView, ImageView iv_pay_channel_icon, ImageView iv_union_pay_back, TextView channel_title) {
        channelView.setVisibility(View.VISIBLE);
        iv_union_pay_back.setVisibility(View.VISIBLE);
        if ("26".equals(payType)) {
            iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_samsung_pay);
            channel_title.setText("Samsung Pay");
        } else if ("25".equals(payType)) {
            iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_mi_pay);
            channel_title.setText("Mi Pay");
        } else if ("24".equals(payType)) {
            iv_pay_channel_icon.setImageResource(R.drawable.sdk_pay_icon_huawei_pay);
            channel_title.setText("Huawei Pay");
        } else {
            channelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected View createContentView() {
        // onCreate looks up iv_close, tv_amount, the channel container and confirmPay in this
        // layout without null checks.
        return LayoutInflater.from(mContext).inflate(R.layout.menu_dialog_charge_channel_list, null);
    }

    void setupMobilePay(ViewGroup channelView, ImageView iv_pay_channel_icon, ImageView iv_union_pay_back, TextView channel_title) {
        // The "setype_unkonw" marker skips the lookup, so the row stays GONE.
        if (!"setype_unkonw".equals(payType)) {
            setMobilePayView(channelView, iv_pay_channel_icon, iv_union_pay_back, channel_title);
        }
    }

    public void setViewsGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The first visible channel with selected == 1 wins; if none is marked, the first visible row is
     * selected. A null or empty array leaves the container untouched.
     */
    public void bindChannels(ChargeInfo chargeInfo) {
        // chargeInfo must be non-null, because it is dereferenced before any check.
        final cn.belvivo.menu.Dto.ChargeInfo.PayChannelDTO[] payChannel = chargeInfo.getPayChannel();
        if (payChannel != null && payChannel.length > 0) {
            channelContainer.removeAllViews();
            int selectIndex = -1;
            int firstVisibleIndex = -1;
            for (int i = 0; i < payChannel.length; i++) {
                cn.belvivo.menu.Dto.ChargeInfo.PayChannelDTO channel = payChannel[i];
                View channelView = createChannelView(channel, false);
                channelView.setTag(channel);
                channelContainer.addView(channelView);
                // Visibility is read right after the row is built, so a row that setChannelIcon
                // hid can be neither the default nor the marked choice.
                boolean visible = channelView.getVisibility() == View.VISIBLE;
                if (firstVisibleIndex <= -1 && visible) {
                    firstVisibleIndex = i;
                }
                if (selectIndex <= -1 && visible && channel.getSelected() == 1) {
                    selectIndex = i;
                }
            }
            // For example, channels [type 42 hidden, type 1, type 2 marked selected] give
            // firstVisibleIndex 1 and selectIndex 2, so row 2 is checked.
            if (selectIndex > -1) {
                selectChannel(selectIndex, payChannel);
            } else {
                selectChannel(firstVisibleIndex, payChannel);
            }
            // The show event is sent only when server channels were bound, not for the fallback
            // rows.
            TrackUtil2.trackShow("F547458");
        }
    }

    public void setViewsInvisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before the rows are built, since selectChannel in bindChannels may overwrite it
        // straight away.
        channelType = 1;

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView tv_amount = findViewById(R.id.tv_amount);
        try {
            // amount is formatted through changeF2Y from its string form; if that throws, the text
            // keeps its layout value and the error is only printed.
            tv_amount.setText(MoenyUtils.changeF2Y(amount + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        channelContainer = findViewById(R.id.menu_charge_pay_channel_container);
        // This repeats bindChannels' own guard so that a null ChargeInfo also falls back to the
        // default rows.
        if (chargeInfo != null && chargeInfo.getPayChannel() != null && chargeInfo.getPayChannel().length > 0) {
            bindChannels(chargeInfo);
        } else {
            addDefaultChannels();
        }

        findViewById(R.id.confirmPay).setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back; with no listener, confirm only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onPayConfirmed(channelType, payType, subChannelList, hasDiscount);
                }
            }
        }));
    }

    public void setViewsVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Each show sets the window height to 480 dp converted to pixels, after super.show() has
        // created the window.
        layoutParams.height = SizeUtil.dpToPx(480);
        getWindow().setAttributes(layoutParams);
    }

    public interface PayConfirmListener {
        /**
         * isCoupon receives hasDiscount, and subChannelList may be null when the chosen row has
         * none or no row was selected.
         */
        void onPayConfirmed(int channelType, String payType, ArrayList<EcnySubChannel> subChannelList, boolean isCoupon);
    }
}
