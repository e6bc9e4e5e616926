/*
 * Turns server pay-way JSON into adapter DTOs and derives amounts and summary text from shared
 * PayStateHolder state. parseChannelList maps pay-way codes 20, 11, 10 and 30 to adapters and
 * records the code-10 adapter as the default channel, and parseIntimatePayWay extracts the first
 * code-20 entry. computePayAmount and buildPayAmountSummary then read channelList, the default
 * channel, payParam, channelSeq and payChannelData, so those must be filled in first. Amounts are
 * integer fen, which formatYuan turns into yuan text.
 */
package belvivo.sdk.payui.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.payui.R;
import belvivo.sdk.payui.UXPayUIParam;
import belvivo.sdk.payui.dto.IntimatePayWayDto;
import belvivo.sdk.payui.dto.PayChannelAdapterDto;
import belvivo.sdk.payui.dto.PayChannelDataDto;
import belvivo.sdk.payui.dto.PayWayBaseDto;
import belvivo.sdk.payui.dto.PayWayDto;
import belvivo.sdk.payui.dto.ThirdChannelPayWayDto;
import belvivo.sdk.payui.helper.PayStateHolder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PayChannelUtil {
    public static final String logTag = PayChannelText.tagPrefix + "PayChannelUtil";

    /**
     * Only intimateNum is copied besides the base data, so availability and amounts keep their
     * default values.
     */
    private static PayChannelAdapterDto toIntimateAdapter(PayWayDto payWayDto) {
        PayChannelAdapterDto adapterDto = new PayChannelAdapterDto();
        adapterDto.setPayWayBaseDto(payWayDto);
        adapterDto.setIntimateNum(payWayDto.getIntimateNum());
        return adapterDto;
    }

    /**
     * Copies availability and the available amount the same way toBalancePayAdapter does for code
     * 10.
     */
    private static PayChannelAdapterDto toCompanyPayAdapter(PayWayDto payWayDto) {
        PayChannelAdapterDto adapterDto = new PayChannelAdapterDto();
        adapterDto.setPayWayBaseDto(payWayDto);
        adapterDto.setIsAvailable(payWayDto.getIsAvailable());
        adapterDto.setAvailableAmount(payWayDto.getAvailableAmount());
        return adapterDto;
    }

    private static PayChannelAdapterDto toBalancePayAdapter(PayWayDto payWayDto) {
        PayChannelAdapterDto adapterDto = new PayChannelAdapterDto();
        adapterDto.setPayWayBaseDto(payWayDto);
        adapterDto.setIsAvailable(payWayDto.getIsAvailable());
        adapterDto.setAvailableAmount(payWayDto.getAvailableAmount());
        return adapterDto;
    }

    private static PayChannelAdapterDto toThirdChannelAdapter(PayWayDto payWayDto) {
        PayChannelAdapterDto adapterDto = new PayChannelAdapterDto();
        adapterDto.setPayWayBaseDto(payWayDto);
        // Serialises the nested pay channel to JSON and parses it into a PayChannelBean, so the
        // adapter gets a typed channel object.
        ThirdChannelPayWayDto.PayChannelBean channelBean = JSON.parseObject(payWayDto.getPayChannel().toJSONString(),
                ThirdChannelPayWayDto.PayChannelBean.class);
        adapterDto.setPayChannel(channelBean);
        //当没有subPayType时，渠道42不显示
        if (channelBean.getChannelType() == 42 && TextUtils.isEmpty(PayStateHolder.payParam.getSubPayType())) {
            return null;
        }
        return adapterDto;
    }

    /**
     * 构建支付摘要信息，各部分以 " | " 分隔
     */
    public static String buildPayAmountSummary() {
        List<PayChannelAdapterDto> channelList = PayStateHolder.channelList;
        // Returns null when there are no channels, and also later when no part applies.
        if (channelList == null || channelList.size() == 0) {
            return null;
        }

        PayChannelAdapterDto companyPay = null;
        PayWayBaseDto balancePay = null;
        PayWayBaseDto thirdChannelPay = null;

        for (PayChannelAdapterDto adapterDto : PayStateHolder.channelList) {
            // With several matching entries of the same code, a later one replaces an earlier one.
            if (adapterDto.getPayWay() == 10) {
                if (PayStateHolder.getSelectedIntimateUser() != null) {
                    continue;   // 已选亲密账户时不计入
                } else if (adapterDto.getIsAvailable() == 1 && adapterDto.getSelected() == 1) {
                    balancePay = adapterDto;
                } else if (adapterDto.getIsAvailable() == 0 && PayStateHolder.payParam.getTradeType() != 11
                        && PayStateHolder.channelSeq != 2 && (adapterDto.getAvailableDonateAmount() > 0 || adapterDto.getAvailableRealAmount() > 0)) {
                    balancePay = adapterDto;
                }
            } else if (adapterDto.getPayWay() == 11) {
                if (adapterDto.getIsAvailable() == 0 && adapterDto.getAvailableAmount() > 0) {
                    companyPay = adapterDto;
                }
            } else if (adapterDto.getPayWay() == 30) {
                if (adapterDto.getSelected() == 1) {
                    thirdChannelPay = adapterDto;
                }
            }
        }

        List<String> list = new ArrayList<>();

        // Parts are added in a fixed order: the code-11 amount, then the real and donated amounts,
        // then the third-channel amount.
        if (companyPay != null) {
            String amount = formatYuan(companyPay.getAvailableAmount());
            list.add(CommonUtil.getContext().getString(R.string.sdk_pay_ui_company_pay_amount, amount));
        }

        if (balancePay != null) {
            if (balancePay.getAvailableRealAmount() > 0) {
                String amount = formatYuan(balancePay.getAvailableRealAmount());
                list.add(CommonUtil.getContext().getString(R.string.pay_real_amount, amount));
            }
            if (balancePay.getAvailableDonateAmount() > 0) {
                String amount = formatYuan(balancePay.getAvailableDonateAmount());
                list.add(CommonUtil.getContext().getString(R.string.pay_donate_amount, amount));
            }
        }

        // The third-channel part is added only when a selected code-30 channel is combined with a
        // code-10 or code-11 part and the online amount is positive.
        if ((balancePay != null || companyPay != null) && thirdChannelPay != null) {
            long payAmount = PayStateHolder.payChannelData.getOnlinePayAmount();
            if (payAmount > 0 && !TextUtils.isEmpty(thirdChannelPay.getName())) {
                // A name that ends in "支付" uses the first format string, and any other name uses
                // the second.
                if (thirdChannelPay.getName().endsWith("支付")) {
                    list.add(CommonUtil.getContext().getString(R.string.sdk_pay_ui_third_pay_amount,
                            thirdChannelPay.getName(), formatYuan(payAmount)));
                } else {
                    list.add(CommonUtil.getContext().getString(R.string.sdk_pay_ui_third_pay_amount2,
                            thirdChannelPay.getName(), formatYuan(payAmount)));
                }
            }
        }

        if (list.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        // For example, parts A and B join to "A | B".
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            sb.append(list.get(i));
        }

        return sb.toString();
    }

    /**
     * 分转换为元，整数时不带小数
     */
    public static String formatYuan(long fen) {
        // For example, 1200 fen gives 12.0, whose int part equals it, so the result is "12"; 1250
        // fen gives 12.5, so the result is "12.5".
        double yuan = fen / 100.0;
        int yuanInt = (int) yuan;
        String yuanStr = "" + yuanInt;
        if (yuanInt != yuan) {
            yuanStr = "" + yuan;
        }
        return yuanStr;
    }

    /**
     * 显示金额
     */
    public static String formatDisplayAmount(PayChannelDataDto channelData, boolean containDiscount) {
        // The int result is widened to long for formatYuan.
        int payAmount = computePayAmount(channelData, containDiscount);
        return formatYuan(payAmount);
    }

    public static int computePayAmount(PayChannelDataDto channelData, boolean containDiscount) {
        // Without containDiscount, the raw payAmount is returned untouched.
        int payAmount = channelData.getPayAmount();
        if (!containDiscount) {
            return payAmount;
        }

        List<PayChannelAdapterDto> channelList = PayStateHolder.channelList;
        if (channelList == null || channelList.size() == 0) {
            return payAmount;
        }

        // With an intimate user selected, no deduction is applied.
        if (PayStateHolder.getSelectedIntimateUser() != null) {
            return payAmount;
        }

        UXPayUIParam payParam = PayStateHolder.payParam;
        // A non-empty useBalance means the server's onlinePayAmount is returned directly.
        if (payParam != null && !TextUtils.isEmpty(payParam.getUseBalance())) {
            return channelData.getOnlinePayAmount();
        }

        if (PayStateHolder.getDefaultChannel() != null && PayStateHolder.getDefaultChannel().getIsAvailable() == 0
                && PayStateHolder.payParam.getTradeType() != 11 && PayStateHolder.channelSeq != 2
                && (PayStateHolder.getDefaultChannel().getAvailableDonateAmount() > 0 || PayStateHolder.getDefaultChannel().getAvailableRealAmount() > 0)) {
            // Subtracts the default channel's real and donated amounts; for example, payAmount
            // 3000 with real 500 and donated 200 gives 2300.
            return payAmount - PayStateHolder.getDefaultChannel().getAvailableRealAmount() - PayStateHolder.getDefaultChannel().getAvailableDonateAmount();
        }

        return payAmount;
    }

    /**
     * 将服务端的json数据解析成对应的实体类
     */
    public static ArrayList<PayChannelAdapterDto> parseChannelList(List<JSONObject> dataList) {
        // The output keeps the input order, and entries with unknown codes are logged and skipped.
        ArrayList<PayChannelAdapterDto> adapterList = new ArrayList<>();

        for (JSONObject data : dataList) {
            PayWayDto payWayDto = JSON.parseObject(data.toJSONString(), PayWayDto.class);
            int pWay = payWayDto.getPayWay();
            switch (pWay) {
                case 20: {
                    adapterList.add(toIntimateAdapter(payWayDto));
                    break;
                }

                case 11: {
                    adapterList.add(toCompanyPayAdapter(payWayDto));
                    break;
                }

                case 10: {
                    PayChannelAdapterDto adapterDto = toBalancePayAdapter(payWayDto);
                    // The code-10 adapter is left out of the list when payParam says balance pay
                    // is in front, but it is stored as the default channel either way; with
                    // several code-10 entries, the last one stays the default.
                    if (!PayStateHolder.payParam.isBalancePayInFront()) {
                        adapterList.add(adapterDto);
                    }
                    PayStateHolder.setDefaultChannel(adapterDto);

                    break;
                }

                case 30: {
                    PayChannelAdapterDto adapterDto = toThirdChannelAdapter(payWayDto);
                    if (adapterDto != null) {
                        adapterList.add(adapterDto);
                    }
                    break;
                }

                default: {
                    Logger2.error(logTag, "出现了未知的数据类型. -> " + data.toJSONString());
                    break;
                }
            }
        }

        return adapterList;
    }

    /**
     * 解析亲密账户的支付信息
     */
    @Nullable
    public static IntimatePayWayDto parseIntimatePayWay(List<JSONObject> dataList) {
        // Returns on the first code-20 entry, or null when there is none.
        for (JSONObject data : dataList) {
            PayWayDto payWayDto = JSON.parseObject(data.toJSONString(), PayWayDto.class);
            if (payWayDto.getPayWay() == 20) {

                //亲密付
                IntimatePayWayDto intimateDto = new IntimatePayWayDto(payWayDto);

                intimateDto.setIntimateNum(payWayDto.getIntimateNum());

                List<IntimatePayWayDto.IntimateUsersBean> usersBeanList = new ArrayList<>();

                // Each user JSON object is parsed into a bean, in the order the server sent them.
                for (JSONObject item : payWayDto.getIntimateUsers()) {
                    IntimatePayWayDto.IntimateUsersBean item1 = JSON.parseObject(item.toJSONString(), IntimatePayWayDto.IntimateUsersBean.class);
                    usersBeanList.add(item1);
                }

                intimateDto.setIntimateUsers(usersBeanList);
                return intimateDto;
            }
        }
        return null;
    }

}
