/*
 * Message element whose jump action casts the hosting page to OverJourneyActions and hands the URL
 * to its showTip.
 */
package cn.belvivo.common.travel.module.over.view.element;

import cn.belvivo.common.travel.over.OverJourneyActions;
import cn.belvivo.common.travel.module.base.element.MessageElement;

/**
 * @Description: 头部提示信息
 */
public class OverJourneyTipElement<V extends OverJourneyActions> extends MessageElement<V> {
    @Override
    protected void onMessageJump(String url) {
        ((OverJourneyActions) page).showTip(url);
    }
}
