package cn.belvivo.common.travel.over;

import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import cn.belvivo.common.travel.model.ui.BaseDriverInfo;
import cn.belvivo.common.travel.model.ui.BaseDriverMenuInfo;
import cn.belvivo.common.travel.model.ui.BaseMessage;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyFeeDetail;
import cn.belvivo.common.travel.model.ui.BaseOverJourneyShare;

import java.util.List;

/**
 * <p>完单页面</p>
 */
public interface OverJourneyView extends BaseView<OverJourneyPresenterBase> {
    /**
     * 显示完单信息
     */
    <E extends BaseDriverMenuInfo> void showSummary(BaseMessage driverMessage,
                                                    BaseDriverInfo driverInfo,
                                                    List<E> driverMenus,
                                                    BaseOverJourneyFeeDetail feeDetail,
                                                    BaseOverJourneyShare share);

    /**
     * 隐藏loading
     */
    void hideLoading();
}
