/*
 * Holds the log-tag prefix shared by the pay UI utilities and builds small padded strings for
 * channel names and list sizes.
 */
package belvivo.sdk.payui.util;

import belvivo.sdk.payui.dto.PayChannelAdapterDto;

import java.util.List;

public class PayChannelText {
    public static String tagPrefix = "pay_ui_";

    public static String channelDisplayName(PayChannelAdapterDto adapter) {
        // Uses the nested pay channel's name when there is one, else the adapter's own name,
        // padded with two spaces on each side.
        if (adapter.getPayChannel() != null) {
            return "  " + adapter.getPayChannel().getNameX() + "  ";
        }
        return "  " + adapter.getName() + "  ";
    }

    public static String describeList(List<String> list) {
        if (list == null) {
            return "\t list is null \t";
        }
        // For example, a list of 3 items gives " 3\t".
        return " " + list.size() + "\t";
    }
}
