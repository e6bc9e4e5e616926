/*
 * Callbacks for the stages of a red packet: loaded with its ad info, failed, or opened with the
 * dialog and the vehicle details.
 */
package cn.belvivo.common.popup.redpacket;

import android.app.Dialog;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.travel.model.RedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;

public interface RedPacketListener{
    void onRedPacketLoaded(RedPackage redPackage, AdInfo adInfo);
    void onRedPacketFailed();
    void onRedPacketOpened(Dialog dialog, RedPackage redPackageData, AdInfo adInfo, RedPacketCarInfo carInfo);
}
