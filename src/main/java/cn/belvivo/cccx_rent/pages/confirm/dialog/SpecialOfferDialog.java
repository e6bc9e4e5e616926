/*
 * Dialog that lists the special-offer packages handed to it and preselects the one whose rule code
 * matches the base dialog's selectedValue. No request is made: setPackages must be called before
 * the list is requested. Each package becomes a row with its rule code as id, its description as
 * title, its tips as the use limit and its formatted discount in yuan.
 */
package cn.belvivo.cccx_rent.pages.confirm.dialog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.belvivo.cccx_rent.dto.EnjoyPackageBean;
import cn.belvivo.cccx_rent.utils.MoneyUtil;
import cn.belvivo.common.coupon.ui.adapter.BaseCouponAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponListAdapter;
import cn.belvivo.common.coupon.ui.adapter.CouponSelectDialog;
import cn.belvivo.common.travel.model.ui.BaseNewCouponInfo;

/** The special offers (package rules) the estimate says the order can enjoy, to pick one; the rule code is the id. */
public class SpecialOfferDialog extends CouponSelectDialog<BaseNewCouponInfo> {
    private List<EnjoyPackageBean> packages;

    public SpecialOfferDialog(Context context, String selectedRuleCode, String initialValue) {
        super(context, selectedRuleCode, initialValue);
    }

    /**
     * The list is held as given and read when requestCoupons runs.
     */
    public void setPackages(List<EnjoyPackageBean> packages) {
        this.packages = packages;
    }

    @Override
    protected BaseCouponAdapter<BaseNewCouponInfo, ?> createAdapter() {
        return new CouponListAdapter();
    }

    @Override
    protected void requestCoupons(String initialValue) {
        List<BaseNewCouponInfo> list = new ArrayList<>();
        // Stays 0 without a match, so the first row counts as selected, including when no packages
        // were set.
        int selected = 0;
        // A null packages list is treated as empty, so an empty list is shown.
        for (EnjoyPackageBean item : packages == null ? new ArrayList<EnjoyPackageBean>() : packages) {
            BaseNewCouponInfo info = new BaseNewCouponInfo();
            info.setCouponNo(item.getRuleCode());
            info.setTitle(item.getRuleDesc());
            info.setUseLimit(item.getTips());
            info.setAmount(MoneyUtil.formatPrice(item.getDiscountAmount()));
            info.setAmountUnit("元");
            if (item.getRuleCode() != null && item.getRuleCode().equals(selectedValue)) {
                // Index before adding. Example: rules X, Y with selectedValue "Y" give selected 1.
                // With duplicate codes, the last match wins.
                selected = list.size();
            }
            list.add(info);
        }
        showList(list, selected);
    }
}
