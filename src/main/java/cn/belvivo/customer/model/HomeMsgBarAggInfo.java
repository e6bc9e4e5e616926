/*
 * Holds two lists of MsgBarAggInfo entries, one called common and one called fixed, in a plain
 * bean that extends OriginDataAware; each getter returns the stored list as is, null if never set.
 */
package cn.belvivo.customer.model;

import com.belvivo.rxretrofit.OriginDataAware;

import java.util.List;

public class HomeMsgBarAggInfo extends OriginDataAware {

    private List<MsgBarAggInfo> commonBar;

    private List<MsgBarAggInfo> fixedBar;

    public List<MsgBarAggInfo> getCommonBar() {
        return commonBar;
    }

    public List<MsgBarAggInfo> getFixedBar() {
        return fixedBar;
    }

    public void setCommonBar(List<MsgBarAggInfo> commonBar) {
        this.commonBar = commonBar;
    }

    public void setFixedBar(List<MsgBarAggInfo> fixedBar) {
        this.fixedBar = fixedBar;
    }
}
