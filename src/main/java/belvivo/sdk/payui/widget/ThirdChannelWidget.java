/*
 * Renders one pay-channel row. bindData lets the base class bind first. It then fills up to two
 * marketing tags, the select-icon level, the joined discount text and yinlianIcon, and finally
 * applies a channelSeq override. Whether the second tag fits is measured once per display name, on
 * the first layout pass of the marketingEmpty spacer, and stored in SpanHelper.attrCache. Later
 * binds of any row with the same display name, including TwoLineThirdChannelWidget rows, reuse
 * that flag instead of measuring. The title and icon come from the channel type and, for type 42,
 * from the global sub-pay type.
 */
package belvivo.sdk.payui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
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

public class ThirdChannelWidget extends PayChannelBaseWidget {
    public static final String logTag = PayChannelText.tagPrefix + "ThirdChannelWidget";

    public ThirdChannelWidget(Context context) {
        super(context);


    }

    public ThirdChannelWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdChannelWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Defers the fit check to the next global layout, because the spacer has no width before it is
     * laid out. The listener removes itself on its first call, so it measures once. Each call of
     * this method adds its own listener, so rebinding before layout leaves several pending.
     */
    private void dealMarketingGone(final PayChannelAdapterDto channelAdapterDto, final boolean isTwoTag) {
        Logger2.info(logTag, "dealMarketing_2Gone() -> " + PayChannelText.channelDisplayName(channelAdapterDto));
        marketingEmpty.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getDimension returns pixels, so this compares pixels. If the dimension resolves
                // to 8 px and the spacer is 6 px wide, result is true and the second tag is
                // hidden. A spacer of 8 px or more leaves the choice to isTwoTag.
                boolean result = marketingEmpty.getWidth() < context.getResources().getDimension(R.dimen.sdk_pay_ui_4_dp) ? true : false;
                marketingEmpty.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Logger2.info(logTag, "dealMarketing_2Gone() -> 内部回调 reuslt = " + result);
                // A flag stored for this display name in the meantime takes precedence, since
                // another row may have measured first. The views then keep what refreshMarkingTag
                // set.
                if (!TextUtils.isEmpty(SpanHelper.attrCache.get(PayChannelText.channelDisplayName(channelAdapterDto)))) {
                    return;
                }

                // Only two outcomes are cached: too narrow stores flag_should_gone, and room with
                // two tags stores flag_not_gone. With room and one tag nothing is stored, so the
                // next bind measures again.
                if (result) {
                    marketing2Text.setVisibility(View.GONE);
                    SpanHelper.attrCache.put(PayChannelText.channelDisplayName(channelAdapterDto), "flag_should_gone");
                } else {
                    if (isTwoTag) {
                        SpanHelper.attrCache.put(PayChannelText.channelDisplayName(channelAdapterDto), "flag_not_gone");
                        marketing2Text.setVisibility(View.VISIBLE);
                    } else {
                        marketing2Text.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * All descriptions go into the single bottomSummary view, each followed by a space: ["A", "B"]
     * becomes "A B ". A null or empty list hides the view instead.
     */
    private void refreshDiscountDesc(final PayChannelAdapterDto channelAdapterDto) {

        List<String> discountDescriptions = channelAdapterDto.getPayChannel().getDiscountDesc();
        if (discountDescriptions == null || discountDescriptions.size() == 0) {
            hideDiscountDesc();
        } else {
            showDiscountDesc();
            StringBuilder builder = new StringBuilder();
            for (String discountDesc : discountDescriptions) {
                builder.append(discountDesc).append(" ");
            }

            bottomSummary.setText(builder.toString());

        }
    }

    /**
     * Only the first two tags are shown, and a third or later entry is ignored. isTwoTag is true
     * for any list of two or more and feeds both the cached branch and the deferred measurement.
     */
    private void refreshMarkingTag(PayChannelAdapterDto channelAdapterDto) {
        List<String> discountTags = channelAdapterDto.getPayChannel().getDiscountTag();
        boolean isTwoTag = false;
        if (discountTags == null || discountTags.size() == 0) {

            marketing1Text.setVisibility(View.GONE);
            marketing2Text.setVisibility(View.GONE);
        } else {
            if (discountTags.size() == 1) {
                marketing1Text.setVisibility(View.VISIBLE);
                marketing2Text.setVisibility(View.GONE);

                marketing1Text.setText(discountTags.get(0));
            } else {
                isTwoTag = true;
                marketing1Text.setVisibility(View.VISIBLE);
                marketing2Text.setVisibility(View.VISIBLE);

                marketing1Text.setText(discountTags.get(0));
                marketing2Text.setText(discountTags.get(1));
            }
        }

        // The cache is read on every bind. With no flag the measurement is scheduled. With
        // flag_should_gone the second tag is hidden even if two exist. Any other non-empty value
        // shows it only when there are two tags.
        String flagTagCrowd = SpanHelper.attrCache.get(PayChannelText.channelDisplayName(channelAdapterDto));
        Logger2.info(logTag, "refreshMarkingTagUi() 刷新 标签 " + PayChannelText.channelDisplayName(channelAdapterDto) + "\t flagTagCrowd=" + flagTagCrowd);
        if (TextUtils.isEmpty(flagTagCrowd)) {
            dealMarketingGone(channelAdapterDto, isTwoTag);
        } else if (TextUtils.equals(flagTagCrowd, "flag_should_gone")) {
            // 缓存的内容是应该隐藏，那么即使只有一个标签也应该隐藏
            marketing2Text.setVisibility(View.GONE);
        } else {
            //缓存的内容是不应该隐藏，有两个标签时显示
            marketing2Text.setVisibility(isTwoTag ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses select drawable level 8 when getSelected() is 1 and level 5 for any other value.
     * bindData may overwrite this with level 2 afterwards.
     */
    private void refreshSelectState(PayChannelAdapterDto channelAdapterDto) {
        if (channelAdapterDto.getSelected() == 1) {
            setSelectState(8);
        } else {
            setSelectState(5);
        }
    }

    private void hideDiscountDesc() {
        bottomSummary.setVisibility(View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void showDiscountDesc() {
        bottomSummary.setVisibility(View.VISIBLE);
    }


    /**
     * Fixed layout for this row kind: on the right only the select icon shows. yinlianIcon starts
     * hidden, and bindData turns it on for types 41 and 42.
     */
    @Override
    protected void applyVisibility() {
        rightSummary.setVisibility(View.GONE);
        rightContent.setVisibility(View.GONE);
        selectIcon.setVisibility(View.VISIBLE);
        arrowIcon.setVisibility(View.GONE);
        yinlianIcon.setVisibility(View.GONE);
    }

    /**
     * Type 42 takes its title from the sub-pay type in PayStateHolder.payParam: "24", "25" and
     * "26" map to string resources. An empty or other sub-type, and every other channel type,
     * falls back to getNameX.
     */
    @Override
    protected String getTitle(PayChannelAdapterDto channelAdapterDto) {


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
     * Maps the channel type to a drawable, with types 4 and 41 sharing one. For type 42 the
     * sub-pay type picks the icon. An empty sub-type logs an error and returns the same drawable
     * as "25", and an unmatched value returns sdk_pay_ui_icon_translate. Any unlisted type also
     * logs an error and returns sdk_pay_ui_icon_translate.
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
                Logger2.error(logTag, "参数中的 subPayType 为null");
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
            Logger2.error(logTag, "出现了未知的类型. " + channelAdapterDto);
            return R.drawable.sdk_pay_ui_icon_translate;
        }
    }

    /**
     * super.bindData runs first, so the steps below override what it set. The channelSeq check
     * comes last, so its level 2 replaces the level set by refreshSelectState.
     */
    @Override
    public void bindData(PayChannelAdapterDto dto) {
        super.bindData(dto);
        refreshMarkingTag(dto);
        refreshSelectState(dto);
        refreshDiscountDesc(dto);
        // Only types 41 and 42 show yinlianIcon. Every other type sets it to GONE, so a row
        // rebound to another channel does not keep it.
        if (dto.getPayChannel().getChannelType() == 42 || dto.getPayChannel().getChannelType() == 41) {
            Logger2.info(logTag, "refreshUI() -> 应该出现银联图标 ， " + dto);
            yinlianIcon.setVisibility(View.VISIBLE);
        } else {
            yinlianIcon.setVisibility(View.GONE);
        }

        // While PayStateHolder.channelSeq is 1, every row gets level 2 regardless of getSelected,
        // with rightContent hidden and selectIcon shown.
        if (PayStateHolder.channelSeq == 1) {
            rightContent.setVisibility(View.GONE);
            selectIcon.setVisibility(View.VISIBLE);
            setSelectState(2);
        }
    }
}
