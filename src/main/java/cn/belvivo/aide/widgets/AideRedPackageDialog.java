package cn.belvivo.aide.widgets;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.belvivo.aide.entity.RedPacketEntity;

/**
 * The red packet an errand won: the packet's picture, which opens its link, and a close button
 * (the popup activity's dialog over the packet's material and link).
 */
public class AideRedPackageDialog extends ActivityPopupDialog {

    public AideRedPackageDialog(@NonNull Context context, RedPacketEntity packet) {
        super(context, packet.materialUrl, packet.linkUrl, (OnActivityPopupListener) null);
    }
}
