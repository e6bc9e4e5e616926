package cn.belvivo.valet.pages.order.cancel.cancel;

import cn.belvivo.common.travel.module.cancel.cancel.model.BaseCancelModel;
import cn.belvivo.valet.R;

import java.util.Collections;
import java.util.List;

/**
 * The valet cancel page's content: the valet's cancel rule under the state's wording.
 */
public class CancelContent extends BaseCancelModel {

    @Override
    public List<Integer> getCancelData() {
        return Collections.singletonList(R.string.vd_cancel_rule);
    }
}
