/*
 * Maps a PrimitiveMarketingBean onto a new MsgData with a nested MarketingBean, copying each field
 * one to one.
 */
package branonix.sdk.msgui.util;

import android.text.TextUtils;

import branonix.sdk.msgui.bean.MsgData;
import branonix.sdk.msgui.bean.PrimitiveMarketingBean;

/**
 * Turns raw marketing data into the floating message the manager shows.
 */
public class MarketingMsgConverter {

    /**
     * bean must be non-null, because its getters are called without a check.
     */
    public static MsgData convert(PrimitiveMarketingBean bean) {
        MsgData msgData = new MsgData();
        // TextUtils.isEmpty treats null and "" alike, so either one gives type "2"; any other
        // value passes through, e.g. "5" stays "5".
        msgData.setType(TextUtils.isEmpty(bean.getType()) ? "2" : bean.getType());
        // Display time belongs on the top-level MsgData, not on the marketing part.
        msgData.setDisplayTime(bean.getDisplayTime());
        MsgData.MarketingBean marketing = new MsgData.MarketingBean();
        marketing.setTaskId(bean.getTaskId());
        marketing.setMsgTextId(bean.getMsgTextId());
        marketing.setScene(bean.getScene());
        marketing.setTitle(bean.getTitle());
        marketing.setContent(bean.getContent());
        marketing.setIconUrl(bean.getIconUrl());
        marketing.setUrl(bean.getUrl());
        marketing.setParams(bean.getParams());
        marketing.setAnimation(bean.getAnimation());
        msgData.setMarketing(marketing);
        return msgData;
    }
}
