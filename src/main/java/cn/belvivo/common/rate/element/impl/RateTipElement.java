/*
 * Message element that hands each tip from onMessageJump to the page's showErrorMessage.
 */
package cn.belvivo.common.rate.element.impl;

import cn.belvivo.common.rate.ui.RateActions;
import cn.belvivo.common.travel.module.base.element.MessageElement;

public class RateTipElement<V extends RateActions> extends MessageElement<V> {

    @Override
    protected void onMessageJump(String tip) {
        page.showErrorMessage(tip);
    }
}
