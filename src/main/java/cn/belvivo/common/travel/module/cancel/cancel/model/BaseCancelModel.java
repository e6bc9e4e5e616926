package cn.belvivo.common.travel.module.cancel.cancel.model;

import java.util.List;

/**
 * What the cancel page shows besides the state's wording: the business's cancel rules, as string resources.
 */
public abstract class BaseCancelModel {

    public abstract List<Integer> getCancelData();
}
