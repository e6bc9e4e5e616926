/*
 * Concrete two-line row for one pay channel. bindChannel sets the icon and title through the base
 * class, then the select level, yinlianIcon, up to two marketing tags, up to two discount
 * descriptions, and last the channelSeq override. For both pairs, the second view is kept only if
 * a spacer, measured on its first layout pass, is at least as wide as the sdk_pay_ui_4_dp
 * dimension. The outcome is cached per display name: tags in SpanHelper.attrCache, which
 * ThirdChannelWidget also uses, and descriptions in SpanHelper.attrExtraCache. Later binds then
 * skip the measurement.
 */
package belvivo.sdk.payui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.helper.PayStateHolder;
import belvivo.sdk.payui.helper.SpanHelper;
import belvivo.sdk.payui.util.PayChannelText;

import java.util.List;

public class TwoLineThirdChannelWidget extends TwoLinePayChannelBaseWidget {
    /**
     * Tag for this class's log lines; the inherited logTag names the base class instead.
     */
    public static final String logTag2 = PayChannelText.tagPrefix + "TwoLineThirdChannelWidget";
    public TwoLineThirdChannelWidget(Context context) {
        super(context);


    }

    public TwoLineThirdChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLineThirdChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Same one-shot layout check as dealMarketingTagGone, applied to bottomSummaryEmptyView and
     * the second description, with results stored in attrExtraCache instead of attrCache. A
     * listener is added on every call made while no flag is cached, and it removes itself on its
     * first run.
     */
    private void dealDiscountDescGone(final PayChannelAdapterDto channelAdapterDto, final boolean isTwoDesc) {
        bottomSummaryEmptyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Pixel comparison: a spacer 6 px wide against a dimension that resolves to 8 px
                // gives true. The second description is then hidden and flag_should_gone is stored
                // for this display name.
                boolean result = bottomSummaryEmptyView.getWidth() < context.getResources().getDimension(R.dimen.sdk_pay_ui_4_dp) ? true : false;
                bottomSummaryEmptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A flag stored in the meantime by another row with the same display name takes
                // precedence, and the visibility set by refreshDiscountDesc is left as is.
                if (!TextUtils.isEmpty(SpanHelper.attrExtraCache.get(PayChannelText.channelDisplayName(channelAdapterDto)))) {
                    return;
                }
                if (result) {
                    SpanHelper.attrExtraCache.put(PayChannelText.channelDisplayName(channelAdapterDto), "flag_should_gone");
                    bottomSummary2View.setVisibility(View.GONE);
                } else {
                    // With room and two descriptions, the second is shown and flag_not_gone is
                    // stored. With room and one description nothing is cached, so the check
                    // repeats on the next bind.
                    if (isTwoDesc) {
                        bottomSummary2View.setVisibility(View.VISIBLE);
                        SpanHelper.attrExtraCache.put(PayChannelText.channelDisplayName(channelAdapterDto), "flag_not_gone");
                    } else {
                        bottomSummary2View.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Waits for the next global layout, because marketingEmptyView has no width until laid out.
     * The listener unregisters itself before acting, so it runs once.
     */
    private void dealMarketingTagGone(final PayChannelAdapterDto channelAdapterDto, final boolean isTwoTag) {
        Logger2.info(logTag2, "dealMarketingTag_2Gone() -> 标签" + PayChannelText.channelDisplayName(channelAdapterDto));
        marketingEmptyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean result = marketingEmptyView.getWidth() < context.getResources().getDimension(R.dimen.sdk_pay_ui_4_dp) ? true : false;
                Logger2.info(logTag2, "dealMarketingTag_2Gone() -> tag 内部回调 \t" + PayChannelText.channelDisplayName(channelAdapterDto) + "\t reuslt = " + result + "\t isTwoTag=" + isTwoTag);
                marketingEmptyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (!TextUtils.isEmpty(SpanHelper.attrCache.get(PayChannelText.channelDisplayName(channelAdapterDto)))) {
                    //说明缓存中已经有标签内容了，不需要再进行空间计算了
                    return;
                }
                // Too narrow hides the second tag and records flag_should_gone, even when only one
                // tag exists, so later binds hide it without measuring.
                if (result) {
                    SpanHelper.attrCache.put(PayChannelText.channelDisplayName(channelAdapterDto), "flag_should_gone");
                    marketing2View.setVisibility(View.GONE);
                } else {
                    if (isTwoTag) {
                        SpanHelper.attrCache.put(PayChannelText.channelDisplayName(channelAdapterDto), "flag_not_gone");
                        marketing2View.setVisibility(View.VISIBLE);
                    } else {
                        marketing2View.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * ThirdChannelWidget joins every description into one view; this shows at most the first two
     * in separate views and drops entries past index 1. Example: ["A"] shows A and hides the
     * second view, while ["A", "B", "C"] shows A and B and sets isTwoDesc.
     */
    private void refreshDiscountDesc(final PayChannelAdapterDto channelAdapterDto) {

        List<String> discountDescriptions = channelAdapterDto.getPayChannel().getDiscountDesc();

        boolean isTwoDesc = false;
        if (discountDescriptions == null || discountDescriptions.size() == 0) {
            bottomSummary1View.setVisibility(View.GONE);
            bottomSummary2View.setVisibility(View.GONE);
        } else {
            if (discountDescriptions.size() == 1) {
                bottomSummary1View.setVisibility(View.VISIBLE);
                bottomSummary2View.setVisibility(View.GONE);

                bottomSummary1View.setText(discountDescriptions.get(0));
            } else {
                isTwoDesc = true;
                bottomSummary1View.setVisibility(View.VISIBLE);
                bottomSummary2View.setVisibility(View.VISIBLE);

                bottomSummary1View.setText(discountDescriptions.get(0));
                bottomSummary2View.setText(discountDescriptions.get(1));
            }
        }

        // A cached flag decides without measuring. flag_should_gone hides the second description,
        // and any other non-empty value shows it only when there are two. With no flag,
        // dealDiscountDescGone is scheduled.
        String flagDescCrowd = SpanHelper.attrExtraCache.get(PayChannelText.channelDisplayName(channelAdapterDto));
        if (TextUtils.isEmpty(flagDescCrowd)) {
            dealDiscountDescGone(channelAdapterDto, isTwoDesc);
        } else if (TextUtils.equals(flagDescCrowd, "flag_should_gone")) {
            // 缓存的内容是应该隐藏，那么即使只有一个描述也应该隐藏
            bottomSummary2View.setVisibility(View.GONE);
        } else {
            //缓存的内容是不应该隐藏，有两个描述时才显示
            bottomSummary2View.setVisibility(isTwoDesc ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same shape as refreshDiscountDesc, but for discount tags and attrCache. isTwoTag is true for
     * two or more tags, and only the first two are displayed.
     */
    private void refreshMarkingTag(PayChannelAdapterDto channelAdapterDto) {
        List<String> discountTags = channelAdapterDto.getPayChannel().getDiscountTag();
        Logger2.info(logTag2, "refreshMarkingTagUi() 刷新 标签 " + PayChannelText.channelDisplayName(channelAdapterDto) + PayChannelText.describeList(discountTags));
        boolean isTwoTag = false;
        if (discountTags == null || discountTags.size() == 0) {
            marketing1View.setVisibility(View.GONE);
            marketing2View.setVisibility(View.GONE);
        } else {
            if (discountTags.size() == 1) {
                marketing1View.setVisibility(View.VISIBLE);
                marketing2View.setVisibility(View.GONE);

                marketing1View.setText(discountTags.get(0));
            } else {
                isTwoTag = true;
                marketing1View.setVisibility(View.VISIBLE);
                marketing2View.setVisibility(View.VISIBLE);

                marketing1View.setText(discountTags.get(0));
                marketing2View.setText(discountTags.get(1));
            }
        }

        // ThirdChannelWidget writes attrCache under the same display-name key, so a flag measured
        // in either row kind applies to both.
        String flagTagCrowd = SpanHelper.attrCache.get(PayChannelText.channelDisplayName(channelAdapterDto));
        Logger2.info(logTag2, "refreshMarkingTagUi() 刷新 标签 " + PayChannelText.channelDisplayName(channelAdapterDto) + "\t flagTagCrowd=" + flagTagCrowd);
        if (TextUtils.isEmpty(flagTagCrowd)) {
            dealMarketingTagGone(channelAdapterDto, isTwoTag);
        } else if (TextUtils.equals(flagTagCrowd, "flag_should_gone")) {
            // 缓存的内容是应该隐藏，那么即使只有一个标签也应该隐藏
            marketing2View.setVisibility(View.GONE);
        } else {
            //缓存的内容是不应该隐藏，有两个标签时才显示
            marketing2View.setVisibility(isTwoTag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses level 8 when getSelected() is 1 and level 5 otherwise; bindChannel can replace it with
     * level 2.
     */
    private void refreshSelectState(PayChannelAdapterDto channelAdapterDto) {
        if (channelAdapterDto.getSelected() == 1) {
            setSelectState(8);
        } else {
            setSelectState(5);
        }
    }


    /**
     * Runs from the base constructor. It leaves only selectIcon visible on the right and starts
     * yinlianIcon hidden until bindChannel decides.
     */
    @Override
    protected void initViewVisibility() {
        rightSummaryView.setVisibility(View.GONE);
        rightContentView.setVisibility(View.GONE);
        selectIcon.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(View.GONE);
        yinlianIcon.setVisibility(View.GONE);
    }

    /**
     * For type 42, a non-empty sub-pay type of "24", "25" or "26" selects a string resource. Any
     * other case returns getNameX from the channel.
     */
    @Override
    protected String getWidgetTitle(PayChannelAdapterDto channelAdapterDto) {
        if (channelAdapterDto.getPayChannel().getChannelType() == 42) {
            String sunPayTyoes = PayStateHolder.payParam.getSubPayType();
            if (!TextUtils.isEmpty(sunPayTyoes)) {
                switch (sunPayTyoes) {
                    case "24":
                        return context.getString(R.string.sdk_pay_ui_huawei_pay);
                    case "25":
                        return context.getString(R.string.sdk_pay_ui_mi_pay);
                    case "26":
                        return context.getString(R.string.sdk_pay_ui_samang_pay);
                    default:
                }
            }
        }

        return channelAdapterDto.getPayChannel().getNameX();
    }

    /**
     * Picks a drawable per channel type, with 4 and 41 sharing one. Type 42 reads the global
     * sub-pay type: an empty value logs an error and falls back to the "25" icon. An unmatched
     * value falls out of the switch to sdk_pay_ui_icon_translate, as does any unlisted type after
     * an error log.
     */
    @Override
    protected int getIconRes(PayChannelAdapterDto channelAdapterDto) {
        if (channelAdapterDto.getPayChannel().getChannelType() == 1) {
            return R.drawable.sdk_pay_icon_alipay;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 2) {
            return R.drawable.sdk_pay_icon_wechat;
        } else if ((channelAdapterDto.getPayChannel().getChannelType() == 4)) {
            return R.drawable.sdk_pay_icon_unionpay;
        }else if (channelAdapterDto.getPayChannel().getChannelType() == 41) {
            return R.drawable.sdk_pay_icon_unionpay;
        }else if (channelAdapterDto.getPayChannel().getChannelType() == 42) {
            String sunPayTyoes = PayStateHolder.payParam.getSubPayType();
            if (TextUtils.isEmpty(sunPayTyoes)) {
                Logger2.error(logTag2, "参数中的 subPayType 为null");
                return R.drawable.sdk_pay_icon_mi_pay;
            } else {
                switch (sunPayTyoes) {
                    case "24":
                        return R.drawable.sdk_pay_icon_huawei_pay;
                    case "25":
                        return R.drawable.sdk_pay_icon_mi_pay;
                    case "26":
                        return R.drawable.sdk_pay_icon_samsung_pay;
                    default:
                }
            }
            return R.drawable.sdk_pay_ui_icon_translate;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 20) {
            return R.drawable.sdk_pay_icon_jianhang;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 6) {
            return R.drawable.sdk_pay_icon_zhaoshang;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 21) {
            return R.drawable.sdk_pay_icon_jdpay;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 24) {
            return R.drawable.sdk_pay_icon_gong_shang;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 27) {
            return R.drawable.sdk_pay_icon_bcm;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 96) {
            return R.drawable.sdk_pay_icon_e_cny;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 8) {
            return R.drawable.sdk_pay_icon_melrevan;
        } else if (channelAdapterDto.getPayChannel().getChannelType() == 31) {
            return R.drawable.sdk_pay_ecny_subchannel_nongye;
        } else {
            Logger2.error(logTag2, "出现了未知的类型. " + channelAdapterDto);
            return R.drawable.sdk_pay_ui_icon_translate;
        }
    }

    /**
     * super.bindChannel sets the icon and title first. The tag and description steps may only
     * schedule a measurement, so the second tag or description can change visibility after this
     * method returns, on the next layout pass.
     */
    @Override
    public void bindChannel(PayChannelAdapterDto dto) {
        super.bindChannel(dto);
        refreshSelectState(dto);
        if (dto.getPayChannel().getChannelType() == 42 || dto.getPayChannel().getChannelType() == 41) {
            Logger2.info(logTag2, "refreshUI() -> 应该出现银联图标 ， " + PayChannelText.channelDisplayName(dto));
            yinlianIcon.setVisibility(View.VISIBLE);
        } else {
            yinlianIcon.setVisibility(View.GONE);
        }

        refreshMarkingTag(dto);
        refreshDiscountDesc(dto);

        // Placed last, so level 2 overrides refreshSelectState for every row while channelSeq is
        // 1.
        if (PayStateHolder.channelSeq == 1) {
            rightContentView.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
            setSelectState(2);
        }
    }
}
