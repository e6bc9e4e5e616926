package cn.belvivo.common.travel.module.over.view;

import cn.belvivo.common.base.ViewSlot;

/**
 * Exposes the seven ViewSlot panels of the finished-trip page.
 */
public interface VipBarListenerProvider {

  ViewSlot getTitleSlot();

  ViewSlot getLocationSlot();

  ViewSlot getMessageSlot();

  ViewSlot getFeeSlot();

  ViewSlot getButtonSlot();

  ViewSlot getDriverSlot();

  ViewSlot getShareSlot();
}
