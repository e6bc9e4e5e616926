package cn.belvivo.common.travel.module.over.view;

import cn.belvivo.common.base.ViewSlot;

/**
 * Exposes seven ViewSlot values through ordinal getters, first through seventh.
 */
public interface VipBarListenerProvider {

  ViewSlot getFirstSlot();

  ViewSlot getSecondSlot();

  ViewSlot getThirdSlot();

  ViewSlot getFourthSlot();

  ViewSlot getFifthSlot();

  ViewSlot getSixthSlot();

  ViewSlot getSeventhSlot();
}
